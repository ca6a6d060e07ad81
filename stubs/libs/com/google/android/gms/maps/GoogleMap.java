// Stand-in for Play Services' GoogleMap: keeps the camera (target and zoom) and the my-location
// flag its callers set, and shows them as text in the map fragment's plain view.
package com.google.android.gms.maps;

import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;

public final class GoogleMap {

    private final TextView view;
    private LatLng cameraTarget;
    private float zoom = 2f;
    private boolean myLocationEnabled;

    GoogleMap(TextView view) {
        this.view = view;
        show();
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        show();
    }

    public void moveCamera(CameraUpdate update) {
        if (update.target != null) {
            cameraTarget = update.target;
        }
        if (update.zoom != null) {
            zoom = update.zoom;
        }
        show();
    }

    /** Moves at once; the stand-in has no animation. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    private void show() {
        view.setText("Map\n" + (cameraTarget == null ? "no position" : cameraTarget.latitude + ", " + cameraTarget.longitude)
                + "\nzoom " + zoom + (myLocationEnabled ? "\nmy location on" : ""));
    }
}
