package com.bytedance.sdk.component.a;

/**
 * Access levels, from less to more privileged: t compares them by this order.
 */
enum w {
    /**
     * The ranking is the declaration order, so a level inserted between these shifts every
     * comparison.
     */
    PUBLIC,
    PRIVATE
}
