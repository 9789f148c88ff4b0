/*
 * Decides an access level of type w for a URL, based on its host and a context object. A context
 * type listed in publicTypes gives PUBLIC. A host equal to, or a subdomain of, an entry in
 * privateHosts gives PRIVATE. An optional filter can also mark the URL PRIVATE or make the result
 * null. When the resolver path returns a non-null result, it overrides that choice. Both sets are
 * copied in the constructor.
 */
package com.bytedance.sdk.component.a;

import android.net.Uri;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.LinkedHashSet;
import java.util.Set;

class t {
    private final u resolver;
    private final Set<String> privateHosts;
    private final Set<String> publicTypes;
    private final v listeners = q.a;
    private k.b filter;

    t(@Nullable u resolver, @NonNull Set<String> privateHosts, @NonNull Set<String> publicTypes) {
        this.resolver = resolver;
        this.privateHosts = new LinkedHashSet<>(privateHosts);
        this.publicTypes = new LinkedHashSet<>(publicTypes);
    }

    @MainThread
    final w a(boolean checkResolver, String url, b context) throws u.a {
        synchronized (this) {
            Uri uri = Uri.parse(url);
            String host = uri.getHost();
            // Strings with no host part return null before any list or filter is consulted.
            if (host == null) {
                return null;
            }

            w policy = null;
            // PUBLIC is set first so that a private-host match below can override it.
            if (publicTypes.contains(context.a())) {
                policy = w.PUBLIC;
            }
            // hosts listed as private, including their subdomains
            for (String privateHost : privateHosts) {
                // The leading dot stops partial-name matches: for the entry "example.com",
                // "api.example.com" matches but "myexample.com" does not.
                if (uri.getHost().equals(privateHost) || host.endsWith("." + privateHost)) {
                    policy = w.PRIVATE;
                    break;
                }
            }
            // The filter is consulted only when neither set matched. If its two-argument check
            // passes, null is returned at once and the resolver is skipped.
            if (policy == null && filter != null && filter.a(url)) {
                if (filter.a(url, context.a())) {
                    return null;
                }
                policy = w.PRIVATE;
            }

            w resolved;
            // Only the checkResolver path can query the resolver. Through b, checkAccessPolicy
            // always returns null, so the policy chosen above stands.
            if (checkResolver) {
                resolved = a(url, context);
            } else {
                resolved = b(url, context);
            }
            return resolved != null ? resolved : policy;
        }
    }

    @MainThread
    final synchronized w a(@NonNull String url,
            @NonNull b context) throws u.a {
        return checkAccessPolicy(url, context, true);
    }

    final synchronized w b(@NonNull String url, @NonNull b context) {
        return checkAccessPolicy(url, context, false);
    }

    void a(@Nullable k.b filter) {
        this.filter = filter;
    }

    void a(v.a listener) {
        // The listener holder comes from q.a and may be null; in that case registration is
        // silently skipped.
        if (listeners != null) {
            listeners.a(listener);
        }
    }

    void b(v.a listener) {
        if (listeners != null) {
            listeners.b(listener);
        }
    }



    private w checkAccessPolicy(@NonNull String url,
            @NonNull b context, boolean useResolver) {
        // Checks the resolver's result in a fixed order. If the context type is in field c, the
        // result is null. If it is in field b, the result is PRIVATE. If field a compares lower
        // than context.b(), the result is null. Otherwise the result is field a.
        if (useResolver && resolver != null) {
            u.c policy = resolver.a(url, privateHosts);
            if (policy.c.contains(context.a())) {
                return null;
            }
            if (policy.b.contains(context.a())) {
                return w.PRIVATE;
            }
            if (policy.a.compareTo(context.b()) < 0) {
                return null;
            }
            return policy.a;
        }
        return null;
    }
}
