/*
 * Stand-in for Google's Maps SDK (a renderer, not rebuilt here). See README, "stubs/".
 */
package com.google.android.gms.maps.model;

public final class CameraPosition {
    public final LatLng target;

    public CameraPosition(LatLng target) {
        this.target = target;
    }
}
