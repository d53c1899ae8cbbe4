// Stand-in for Play services location (not served here): the parameters of a location request.
package com.google.android.gms.location;

public class LocationRequest {

    public static final int PRIORITY_HIGH_ACCURACY = 100;

    /**
     * Defaults to high accuracy here, unlike the library's balanced-power default.
     */
    int priority = PRIORITY_HIGH_ACCURACY;
    long interval = 3600000L;
    long fastestInterval = 600000L;
    long maxWaitTime;

    private LocationRequest() {
    }

    public static LocationRequest create() {
        return new LocationRequest();
    }

    public LocationRequest setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public LocationRequest setInterval(long millis) {
        this.interval = millis;
        return this;
    }

    public LocationRequest setFastestInterval(long millis) {
        this.fastestInterval = millis;
        return this;
    }

    /** Batching hint; the stand-in delivers every fix as soon as it arrives. */
    public LocationRequest setMaxWaitTime(long millis) {
        this.maxWaitTime = millis;
        return this;
    }
}
