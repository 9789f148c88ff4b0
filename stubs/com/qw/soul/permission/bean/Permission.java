// Replacement for SoulPermission's permission result (not served): a permission name.
package com.qw.soul.permission.bean;

public class Permission {

    public final String permissionName;

    public Permission(String permissionName) {
        this.permissionName = permissionName;
    }
}
