// Stand-in for Play services maps (not served here): called with the GoogleMap once a map fragment's view exists.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
