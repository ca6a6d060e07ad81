package com.seltetix.create.app.v2.kontakt.permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * Checks the location permission that beacon scanning needs. When it is granted the callback
 * hears so at once; otherwise the user is asked, and the callback hears that it is not granted
 * (yet).
 */
public class PermissionChecker {

    public static final int LOCATION_REQUEST_CODE = 121;

    public interface Callback {
        void onPermissionGranted();

        void onPermissionRejected();
    }

    public void requestLocationPermission(Activity activity, Callback callback) {
        // Only coarse location is checked, though both are requested. Coarse alone counts as
        // granted.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            callback.onPermissionGranted();
            return;
        }
        ActivityCompat.requestPermissions(activity,
                new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION},
                LOCATION_REQUEST_CODE);
        // This runs right after asking, before the user answers. The real answer reaches the
        // activity's onRequestPermissionsResult with LOCATION_REQUEST_CODE.
        callback.onPermissionRejected();
    }
}
