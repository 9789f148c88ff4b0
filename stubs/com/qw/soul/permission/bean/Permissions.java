// Replacement for SoulPermission's permission list (not served): the names to check and request.
package com.qw.soul.permission.bean;

public class Permissions {

    public final String[] names;

    private Permissions(String[] names) {
        this.names = names;
    }

    public static Permissions build(String... names) {
        return new Permissions(names);
    }
}
