package com.bytedance.sdk.component.a;

/**
 * The context of a call.
 */
interface b {
    /** Its type name. */
    String a();

    /** The level it needs. */
    w b();
}
