/*
 * Registers and removes listeners of the empty type a in a copy-on-write set; a listener added
 * twice is stored once.
 */
package com.bytedance.sdk.component.a;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * A set of listeners.
 */
class v {
    private final Set<a> listeners = new CopyOnWriteArraySet<>();

    void a(a listener) {
        listeners.add(listener);
    }

    void b(a listener) {
        listeners.remove(listener);
    }

    interface a {
    }
}
