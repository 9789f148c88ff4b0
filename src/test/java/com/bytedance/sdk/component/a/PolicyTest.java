/*
 * Asserts the level, or null, that t.a is expected to give for a url under a context made by ctx.
 * The shared policy gets null as its first argument, example.com as a host set and pub as a type
 * set. The tests vary the url's host, a k.b installed through policy.a, and a lambda returning a
 * u.c passed as the first argument.
 */
package com.bytedance.sdk.component.a;

import static com.bytedance.sdk.component.a.w.PRIVATE;
import static com.bytedance.sdk.component.a.w.PUBLIC;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class PolicyTest {
    final t policy = new t(null, set("example.com"), set("pub"));

    static Set<String> set(String... names) {
        return new HashSet<>(Arrays.asList(names));
    }

    static b ctx(String type, w level) {
        return new b() {
            public String a() { return type; }
            public w b() { return level; }
        };
    }

    @Test
    public void privateHostsOverridePublicTypesAndAUrlWithoutHostGetsNothing() {
        assertEquals(PRIVATE, policy.a(false, "https://example.com/x", ctx("pub", PUBLIC)));
        // A subdomain is expected to match example.com while notexample.com below does not, so the
        // match is not a plain string suffix.
        assertEquals(PRIVATE, policy.a(false, "https://a.example.com/x", ctx("other", PUBLIC)));
        assertEquals(PUBLIC, policy.a(false, "https://notexample.com/", ctx("pub", PUBLIC)));
        assertNull(policy.a(false, "https://notexample.com/", ctx("other", PUBLIC)));
        // A url with no host, such as about:blank, is expected to get null even for the pub type.
        assertNull(policy.a(false, "about:blank", ctx("pub", PUBLIC)));
    }

    @Test
    public void aClaimingFilterDeniesOrGivesPrivateWhenNothingElseDid() {
        policy.a(new k.b() {
            public boolean a(String url) { return url.contains("claimed"); }
            public boolean a(String url, String type) { return !type.equals("good"); }
        });
        // The k.b claims any url containing "claimed" and rejects every type but good. So the bad
        // type is expected to get null and good to get PRIVATE, while pub still gets PUBLIC.
        assertNull(policy.a(false, "https://claimed.org/", ctx("bad", PUBLIC)));
        assertEquals(PRIVATE, policy.a(false, "https://claimed.org/", ctx("good", PUBLIC)));
        assertEquals(PUBLIC, policy.a(false, "https://claimed.org/", ctx("pub", PUBLIC)));
        assertNull(policy.a(false, "https://other.org/", ctx("good", PUBLIC)));
    }

    @Test
    public void aResolverResultOverridesWithItsDeniedAndPrivateNamesAndLevel() {
        t r = new t((url, hosts) -> new u.c(PUBLIC, set("priv", "both"), set("denied", "both")),
                set("example.com"), set());
        assertNull(r.a("https://x.org/", ctx("denied", PUBLIC)));
        // A name in both of the lambda's sets is expected to get null, so the denied set outranks
        // the private one.
        assertNull(r.a("https://x.org/", ctx("both", PUBLIC)));
        assertEquals(PRIVATE, r.a("https://x.org/", ctx("priv", PUBLIC)));
        assertEquals(PUBLIC, r.a("https://x.org/", ctx("any", PUBLIC)));
        assertNull(r.a("https://x.org/", ctx("any", PRIVATE)));
        assertEquals(PUBLIC, r.a(true, "https://example.com/", ctx("any", PUBLIC)));
        // With false, the example.com host set is expected to give PRIVATE; with true, the
        // lambda's PUBLIC is expected instead.
        assertEquals(PRIVATE, r.a(false, "https://example.com/", ctx("any", PUBLIC)));
    }
}
