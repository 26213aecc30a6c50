/*
 * Holds permissions checkPermissions demands; this empty array makes that loop never throw.
 */
package com.vivo.mobilead.util.manifest;

public class PermissionList {

    /**
     * 必填权限
     */
    public static final String[] requiredPermissions = new String[]{
    };

}
