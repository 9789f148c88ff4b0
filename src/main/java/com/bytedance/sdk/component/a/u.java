package com.bytedance.sdk.component.a;

import java.util.Set;

/**
 * Resolves the access policy of a url.
 */
interface u {
    c a(String url, Set<String> privateHosts);

    /** Thrown when a url can't be resolved. */
    class a extends RuntimeException {
    }

    /** A resolved policy: level a, the names b that get PRIVATE, the names c that are denied. */
    class c {
        /**
         * The sets are kept as handed in, not copied, so callers must not change them afterwards.
         */
        final w a;
        final Set<String> b;
        final Set<String> c;

        c(w a, Set<String> b, Set<String> c) {
            this.a = a;
            this.b = b;
            this.c = c;
        }
    }
}
