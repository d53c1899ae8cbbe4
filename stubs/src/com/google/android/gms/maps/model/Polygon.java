// Stand-in for Play services maps (not served here): a polygon on a GoogleMap, holding its outline and styling.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Keeps its points and styling in plain fields and draws nothing, unlike the Maps SDK polygon,
 * which shows on the map.
 */
public final class Polygon {

    private final List<LatLng> points;
    private final boolean clickable;
    private float strokeWidth = 10f;
    private int strokeColor = 0xFF000000;
    private int fillColor = 0x00000000;

    /** Made by GoogleMap.addPolygon. */
    public Polygon(PolygonOptions options) {
        this.points = Collections.unmodifiableList(new ArrayList<>(options.getPoints()));
        this.clickable = options.isClickable();
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public boolean isClickable() {
        return clickable;
    }

    public void setStrokeWidth(float width) {
        this.strokeWidth = width;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public void setStrokeColor(int color) {
        this.strokeColor = color;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public void setFillColor(int color) {
        this.fillColor = color;
    }

    public int getFillColor() {
        return fillColor;
    }
}
