package com.seltetix.create.app.v2.kontakt.permission;

/**
 * A screen that can ask the user for the permissions the beacon scan needs.
 */
public interface PermissionCheckerHoster {
    /**
     * Asks the user, then answers through the given callback.
     */
    void requestPermission(PermissionChecker.Callback callback);
}
