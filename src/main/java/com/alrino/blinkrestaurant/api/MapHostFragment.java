/*
 * Wraps the map view that SupportMapFragment creates in a GestureFrameLayout, so touches reach
 * that layout before the map.
 */
package com.alrino.blinkrestaurant.api;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.SupportMapFragment;

/**
 * The map AddressSaveFragment picks a place on, inside a GestureFrameLayout whose double tap zooms
 * it.
 */
public class MapHostFragment extends SupportMapFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        GestureFrameLayout layout = new GestureFrameLayout(getActivity());
        // The map view returned by the superclass becomes the wrapper's only child, and the
        // wrapper is returned in its place.
        layout.addView(super.onCreateView(inflater, layout, savedInstanceState));
        return layout;
    }
}
