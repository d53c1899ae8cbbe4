// Stand-in for Play services location (not served here): result of a successful location settings check.
package com.google.android.gms.location;

public class LocationSettingsResponse {

    LocationSettingsResponse() {
    }
}
