/*
 * Stand-in for Google's Maps SDK (a renderer, not rebuilt here). See README, "stubs/".
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {
    final LatLng target;

    CameraUpdate(LatLng target) {
        this.target = target;
    }
}
