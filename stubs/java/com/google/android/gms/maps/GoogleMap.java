/*
 * Stand-in for Google's Maps SDK (a renderer, not rebuilt here): a map that draws nothing and keeps
 * its camera, which starts at a fixed point and is moved by moveCamera. See README, "stubs/".
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class GoogleMap {
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(30.0444, 31.2357));

    GoogleMap() {
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public void moveCamera(CameraUpdate update) {
        cameraPosition = new CameraPosition(update.target);
    }
}
