/*
 * Computes sunrise and sunset in epoch milliseconds for the day nearest a given time at a latitude
 * and longitude, and sets polarState from the result. Results are left in the public fields, and
 * each call overwrites the last; the static instance field is not set here.
 */
package com.alrino.blinkrestaurant.api;

public class SunTimeCalculator {

    public static SunTimeCalculator instance;

    public long sunrise;
    public long sunset;
    public int polarState;

    public void calculate(long baseTime, double lat, double lng) {

        // Jan 1, 2000 12:00 UTC in epoch milliseconds
        long jan1_2000 = 946728000000l;

        // Days since the reference, as a float: a time one day after it gives 1.0.
        float jDate = (baseTime - jan1_2000) / 86400000f;
        float jc = 0.01720197f * jDate + 6.24006f;
        double mAnomaly = jc;
        double center = Math.sin(mAnomaly) * 0.03341960161924362;
        double trueAnomaly = Math.sin(2.0f * jc) * 0.00034906598739326 + (center + mAnomaly);
        double tLong = Math.sin(jc * 3.0f) * 5.236000106378924e-06 + trueAnomaly + 1.796593063 + Math.PI;
        double rRatio = -lng / 360.0;
        double jOffset = jDate - 0.0009f;
        // Rounds to a whole day after shifting by the longitude term, so transit is computed for
        // that day; lng 90 gives rRatio -0.25.
        double jStar = Math.round(jOffset - rRatio) + 0.0009f;
        double transit = Math.sin(mAnomaly) * 0.0053 + (jStar + rRatio);
        double sTransit = Math.sin(2.0 * tLong) * -0.0069 + transit;
        double sDeclination = Math.asin(Math.sin(0.4092797040939331) * Math.sin(tLong));
        double latRad = 0.01745329238474369 * lat;

        double v = Math.sin(-0.10471975803375244) - Math.sin(sDeclination) * Math.sin(latRad);
        double w = v / (Math.cos(sDeclination) * Math.cos(latRad));

        // A w outside (-1, 1) means no crossing that day: both times become -1, and polarState is
        // 1 for w at or above 1 and 0 at or below -1.
        if (w >= 1) {
            polarState = 1;
            sunrise = -1;
            sunset = -1;
            return;
        } else if (w <= -1) {
            polarState = 0;
            sunrise = -1;
            sunset = -1;
            return;
        }

        // Converts the angle to a fraction of a day. w of 0 gives acos of π/2, so 0.25, which puts
        // sunrise 21,600,000 ms before transit and sunset the same time after it.
        float hAngle = (float) (Math.acos(w) /(2*Math.PI));

        sunrise = jan1_2000 + (Math.round(((sTransit - hAngle) * 86400000.0)));
        sunset = jan1_2000 + (Math.round(((sTransit + hAngle) * 86400000.0)));
        // polarState is 0 only when baseTime lies strictly after sunrise and before sunset.
        if (sunrise < baseTime && sunset > baseTime)
            polarState = 0;
        else
            polarState = 1;
    }

}
