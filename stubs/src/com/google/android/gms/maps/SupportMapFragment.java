// Stand-in for Play services maps (not served here): a fragment whose view hosts a tile-less GoogleMap, handed out through getMapAsync.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class SupportMapFragment extends Fragment {

    /** Ids of the control layer and of its my-location button, which callers look up in the map view. */
    static final int CONTROLS_ID = 1;
    static final int MY_LOCATION_BUTTON_ID = 2;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<OnMapReadyCallback> pending = new ArrayList<>();
    private GoogleMap map;

    /**
     * The view is a FrameLayout holding a RelativeLayout control layer (id 1) with the my-location button (id 2)
     * at its top right; callbacks waiting in getMapAsync run on the next main-looper turn, once the view is set.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(requireContext());
        // The map takes every touch (to pan and zoom), as the real map view does.
        root.setClickable(true);
        // Touches are only consumed here. Unlike the real map view, no gesture pans or zooms the
        // camera or fires its listeners.
        RelativeLayout controls = new RelativeLayout(requireContext());
        controls.setId(CONTROLS_ID);
        ImageView myLocationButton = new ImageView(requireContext());
        myLocationButton.setId(MY_LOCATION_BUTTON_ID);
        myLocationButton.setImageResource(android.R.drawable.ic_menu_mylocation);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        controls.addView(myLocationButton, params);
        root.addView(controls, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        if (map == null) {
            map = new GoogleMap(requireContext().getApplicationContext());
        }
        map.attachMyLocationButton(myLocationButton);
        handler.post(this::deliverPending);
        return root;
    }

    @Override
    public void onDestroyView() {
        if (map != null) map.attachMyLocationButton(null);
        super.onDestroyView();
    }

    /** Calls back on the main looper with the map once this fragment's view exists (at once if it already does). */
    public void getMapAsync(OnMapReadyCallback callback) {
        pending.add(callback);
        if (map != null && getView() != null) {
            handler.post(this::deliverPending);
        }
    }

    private void deliverPending() {
        if (map == null || getView() == null) return;
        List<OnMapReadyCallback> ready = new ArrayList<>(pending);
        pending.clear();
        for (OnMapReadyCallback callback : ready) {
            callback.onMapReady(map);
        }
    }
}
