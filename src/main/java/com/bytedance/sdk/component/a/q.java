package com.bytedance.sdk.component.a;

/**
 * One v for the whole process, shared by every reader of q.a.
 */
class q {
    /** The shared listener set. */
    static final v a = new v();
}
