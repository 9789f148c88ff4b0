package com.bytedance.sdk.component.a;

/**
 * Holds only the nested filter type b.
 */
interface k {
    /** The URL filter. */
    interface b {
        /** Whether it claims the url. */
        boolean a(String url);

        /** Whether the type name is denied for the url. */
        boolean a(String url, String type);
    }
}
