/*
 * Stand-in for Google's Maps SDK (a renderer, not rebuilt here). See README, "stubs/".
 */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
