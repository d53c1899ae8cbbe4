/*
 * Lets the user add an address inside the selected geofence. The view shows the area and city from
 * Global.SELECTED_GEOFENCE and hosts a map in a child MapHostFragment. On save, it posts the house
 * number, the street and the map's camera target through ApiRepository, which reports back to
 * onResult. onCreateView wires up the broadcast receiver, the location API client and the map.
 * onMapReady then stores the GoogleMap that the double-tap receiver, the save handler and the
 * permission result read, each after a null check. A connection failure or suspension pops this
 * screen; if the pop throws, it is deferred to onResume.
 */
package com.alrino.blinkrestaurant.api;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.tasks.Task;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.alrino.blinkrestaurant.R;
import com.alrino.blinkrestaurant.models.RestaurantGeofenceResponse;
import com.alrino.blinkrestaurant.models.address.AddAddressRequest;
import com.alrino.blinkrestaurant.models.address.AddressData;
import com.alrino.blinkrestaurant.models.address.GetAddressResponse;
import com.alrino.blinkrestaurant.parsers.AddressParser;
import com.alrino.blinkrestaurant.utilities.Constant;
import com.alrino.blinkrestaurant.utilities.Global;
import com.alrino.blinkrestaurant.utilities.Utility;

import java.util.ArrayList;

/**
 * A simple {@link Fragment} subclass.
 */
public class AddressSaveFragment extends Fragment implements View.OnClickListener, ApiRepository.ResultListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, OnMapReadyCallback, GoogleMap.OnCameraIdleListener {
    /**
     * Connected in onCreateView and disconnected in onDestroy; its connection callbacks come back
     * to this fragment.
     */
    public GoogleApiClient apiClient;
    /**
     * Null until onMapReady runs, so every reader outside that method checks it first.
     */
    public GoogleMap googleMap;
    public EditText mEtHouseNum, mEtStreet;
    public MapHostFragment mapFragment;
    public KProgressHUD pHud;
    /**
     * Set when popBackStack throws inside a connection callback, so that onResume can retry the
     * pop.
     */
    public boolean isOnResumeToBePopped = false;
    /**
     * Receives the parsed address list on a successful result; if it is null the list is dropped,
     * but the screen still closes.
     */
    public AddressSaveFragment.AddressSelectListener mCallback;


    /**
     * Receives the parsed address list from onResult.
     */
    public interface AddressSelectListener {
        void onAddressSelected(ArrayList<AddressData> address);
    }

    // Broadcast receiver for map events sent through the local broadcast helper
    public BroadcastReceiver broadcastreceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getSerializableExtra("EVENT") != null) {
                final CartEvent event = (CartEvent) intent.getSerializableExtra("EVENT");
                if (event != null) {
                    // Only the "double_tapped_map" event is handled; any other event name is
                    // ignored.
                    if (event.name.equals("double_tapped_map")) {
                        final GoogleMap map = googleMap;
                        if (map != null) {
                            // Zoom and rotate gestures stay off until the next camera change, when
                            // the listener below turns them back on; the animateCamera call causes
                            // that change. For example, at zoom 15 the camera animates to zoom 16
                            // over 400 ms around the same target. The listener stays set
                            // afterwards and replaces any earlier one.
                            map.getUiSettings().setZoomGesturesEnabled(false);
                            googleMap.getUiSettings().setRotateGesturesEnabled(false);
                            googleMap.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {
                                @Override
                                public void onCameraChange(CameraPosition cameraPosition) {
                                    googleMap.getUiSettings().setZoomGesturesEnabled(true);
                                    googleMap.getUiSettings().setRotateGesturesEnabled(true);
                                }
                            });
                            // Zoom into the map
                            googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(googleMap.getCameraPosition().target, googleMap.getCameraPosition().zoom + 1), 400, null);
                        }
                    }
                }
            }
        }
    };

    public AddressSaveFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_address_save, container, false);

        // Register receiver for map events
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(broadcastreceiver, new IntentFilter("EVENT_UPDATE"));

        // Show progressHud for network related tasks
        pHud = KProgressHUD.create(getActivity())
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel(getString(R.string.please_wait))
                .setCancellable(false)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f);

        // Map for picking the address location
        mapFragment = new MapHostFragment();
        // The map is attached through the child fragment manager, so it lives and dies with this
        // fragment.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.map, mapFragment);
        transaction.commit();
        // Create an API client for location services
        apiClient = new GoogleApiClient.Builder(getActivity())
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
        // onConnected does nothing, so the connection only matters through the failure and
        // suspension callbacks, which close the screen.
        apiClient.connect();
        mapFragment.getMapAsync(this);

        // Save button
        Button btnSave = view.findViewById(R.id.btn_save);

        // EditText(s) to add address
        mEtHouseNum = view.findViewById(R.id.editText_house_num);
        mEtStreet = view.findViewById(R.id.editText_street);

        // Texts to show area and city
        TextView area = view.findViewById(R.id.text_area);
        TextView city = view.findViewById(R.id.text_city);
        // Requires SELECTED_GEOFENCE to be set and to hold at least one geofence, or get(0)
        // throws. Only the first geofence is used, here, in the saved address text and in the map
        // polygon.
        area.setText(Utility.getDefaultLanguageValue(Global.SELECTED_GEOFENCE.getGeofences().get(0).getArea_name()));
        city.setText(Utility.getDefaultLanguageValue(Global.SELECTED_GEOFENCE.getCity()));

        btnSave.setOnClickListener(this);
        view.findViewById(R.id.btn_back).setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(View view) {
        // The keyboard is hidden on every click, including back.
        Utility.hideSoftKeyboard(getActivity());
        switch (view.getId()) {

            case R.id.btn_back:
                getActivity().onBackPressed();
                break;

            case R.id.btn_save:
                // return early if any of the edit text is empty
                if (mEtHouseNum.getText().toString().equalsIgnoreCase("")
                        || mEtStreet.getText().toString().equalsIgnoreCase("")) {
                    // Only an exact empty string is rejected, so a field holding just spaces
                    // passes.
                    Toast.makeText(getActivity(), R.string.field_cannot_be_left_empty, Toast.LENGTH_SHORT).show();
                    return;
                }

                // Preparing params for add address
                AddAddressRequest request = new AddAddressRequest();
                // Area name and city joined by a comma, e.g. "Area, City"; the typed house number
                // and street are sent as separate fields.
                request.setAddressText(Utility.getDefaultLanguageValue(Global.SELECTED_GEOFENCE.getGeofences().get(0).getArea_name())
                        + ", " +
                        Utility.getDefaultLanguageValue(Global.SELECTED_GEOFENCE.getCity()));
                request.setStreet(mEtStreet.getText().toString());
                request.setHousenum(mEtHouseNum.getText().toString());
                // The saved position is the camera target, meaning wherever the map was panned,
                // not the device location. Before onMapReady, it is where the map opens.
                request.setLat(googleMap != null ? googleMap.getCameraPosition().target.latitude : Global.LATITUDE);
                request.setLng(googleMap != null ? googleMap.getCameraPosition().target.longitude : Global.LONGITUDE);

                ApiRepository handler = new ApiRepository();
                // Without this listener, ApiRepository would have no target for the results that
                // onResult handles.
                handler.listener = AddressSaveFragment.this;
                // Retrofit service used to add the address on the server
                ApiService service = ApiClient.getService();

                // The authentication value is derived from an unauthenticated request, then the call is sent with it
                service.addAddress(Utility.getAuthentication(service.addAddress("", request).request()), request)
                        .enqueue(new AddAddressCallback(handler));
                // The HUD is non-cancellable; onResult dismisses it at its end for every key, even
                // after an exception, but not when the activity is already gone.
                pHud.show();
                break;
        }
    }

    /**
     * Asks the user to turn on location services when neither GPS nor network location is enabled.
     *
     * @param mainFragment the fragment asking for the location settings
     * @return true if the location settings check was started
     */
    static public boolean requestLocationSettings(final AddressSaveFragment mainFragment) {
        // False means a provider is already on. For the location button this lets the map do its
        // default move to the user location. True consumes the click while the settings check
        // runs.
        boolean intentSwitch = false;
        LocationManager locationManager = (LocationManager) mainFragment.getActivity().getSystemService(Context.LOCATION_SERVICE);
        boolean gps_enabled = false;
        boolean network_enabled = false;
        try {
            // A provider that throws on this query is treated as disabled.
            gps_enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception ignored) {
        }
        try {
            network_enabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception ignored) {
        }
        if (!gps_enabled && !network_enabled) {
            // This request only feeds the settings check (high accuracy, 1000 ms interval, 500 ms
            // fastest); no location updates are requested here.
            LocationRequest locationRequest = LocationRequest.create();
            locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            locationRequest.setInterval(1000);
            locationRequest.setFastestInterval(500);
            LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
            intentSwitch = true;
            builder.setAlwaysShow(true);
            Task<LocationSettingsResponse> result =
                    LocationServices.getSettingsClient(mainFragment.getActivity()).checkLocationSettings(builder.build());
            // Activity-scoped listeners are removed when that activity stops, so late results do
            // not reach a stopped screen.
            result.addOnSuccessListener(mainFragment.getActivity(), new LocationSettingsSuccessListener(mainFragment));
            result.addOnFailureListener(mainFragment.getActivity(), new LocationSettingsFailureListener(mainFragment));
        }
        // True is returned as soon as the check starts, before its outcome is known.
        return intentSwitch;
    }


    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        try {
            if (getFragmentManager() != null) {
                // If the fragment manager throws here, the flag set below defers the pop to the
                // next onResume.
                getFragmentManager().popBackStack();
            }
        } catch (Exception ignored) {
            isOnResumeToBePopped = true;
        }
    }

    @Override
    public void onConnected(Bundle bundle) {

    }

    @Override
    public void onConnectionSuspended(int i) {
        try {
            if (getFragmentManager() != null) {
                getFragmentManager().popBackStack();
            }
        } catch (Exception ignored) {
            this.isOnResumeToBePopped = true;
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Stored before anything else, because every later step and the other callbacks go through
        // the field.
        this.googleMap = googleMap;
        // Check required permissions and add the "location button" to the map.
        if (getActivity() != null) {
            // The request branch runs only when both fine and coarse are missing; with coarse
            // alone granted, the else branch enables the my-location layer.
            if (ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                // Fine location is requested with code 99, the code onRequestPermissionsResult
                // matches, only when no rationale is due; otherwise nothing is requested and the
                // layer stays off.
                if (getActivity() != null && ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                        !ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), android.Manifest.permission.ACCESS_FINE_LOCATION)) {
                    // No explanation needed, we can request the permission.
                    requestPermissions(new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION},
                            99);
                }
            } else {
                this.googleMap.setMyLocationEnabled(true);
                this.googleMap.getUiSettings().setMyLocationButtonEnabled(true);
            }
        }

        // Location button click
        this.googleMap.setOnMyLocationButtonClickListener(new GoogleMap.OnMyLocationButtonClickListener() {
            @Override
            public boolean onMyLocationButtonClick() {
                return requestLocationSettings(AddressSaveFragment.this);
            }
        });

        // Outlines the first geofence's points. The stroke is fully opaque, and the fill uses the
        // same RGB with alpha 0x30, about 19% opacity, so the map stays visible inside the area.
        final Polygon polygon = this.googleMap.addPolygon(new PolygonOptions()
                .clickable(true)
                .addAll(Global.SELECTED_GEOFENCE.getGeofences().get(0).getGeoFence()));
        polygon.setStrokeWidth(Utility.getValueOfPixel(getContext(), 1));
        polygon.setStrokeColor(0xFF388E3C);
        polygon.setFillColor(0x30388E3C);

        // onCameraIdle is empty, so idle events currently change nothing.
        this.googleMap.setOnCameraIdleListener(this);

        // Move the camera to the stored coordinates
        this.googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Global.LATITUDE, Global.LONGITUDE), 15));

        // Inside the map fragment's view, the view with id 2 is looked up under the parent of the
        // view with id 1. Its RelativeLayout rules are then edited in place.
        if (this.mapFragment != null && this.mapFragment.getView() != null) {
            View view = (View) this.mapFragment.getView().findViewById(Integer.parseInt("1")).
                    getParent();
            RelativeLayout.LayoutParams layoutparms = (RelativeLayout.LayoutParams) view.findViewById(Integer.parseInt("2")).
                    getLayoutParams();
            // Adding a rule with 0 removes it, so top alignment is cleared before bottom alignment
            // is set. With both rules, the view would stretch between the edges.
            layoutparms.addRule(
                    RelativeLayout.ALIGN_PARENT_TOP, 0);
            layoutparms.addRule(
                    RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            // right and bottom margins
            layoutparms.setMargins(0, 0,
                    Utility.getValueOfPixel(getContext(), 20), Utility.getValueOfPixel(getContext(), 20));
        }

    }

    @Override
    public void onCameraIdle() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (getContext() != null) {
            switch (requestCode) {
                case 99: {
                    // If request is cancelled, the result arrays are empty.
                    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                            && ContextCompat.checkSelfPermission(getContext(), android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        // Permission granted: show the my-location layer and button
                        if (this.googleMap != null) {
                            // Both the result array and the live permission state must show fine
                            // location granted; an empty array, as on a cancelled request, leaves
                            // the layer off.
                            this.googleMap.setMyLocationEnabled(true);
                            this.googleMap.getUiSettings().setMyLocationButtonEnabled(true);
                        }
                    }
                }
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Carries out a pop that failed earlier in onConnectionFailed or onConnectionSuspended.
        if (isOnResumeToBePopped && getFragmentManager() != null) {
            getFragmentManager().popBackStack();
        }
    }

    /**
     * Pairs with the registration and the connection in onCreateView.
     */
    @Override
    public void onDestroy() {
        // Unregister broadcast receiver
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(broadcastreceiver);
        // Undoes the receiver registration and the connect from onCreateView; without it the
        // receiver would keep calling into a destroyed fragment.
        apiClient.disconnect();
        super.onDestroy();
    }

    @Override
    public void onResult(int key, Object result) {
        // Results that arrive after detachment are dropped, including the HUD dismissal below.
        if (getActivity() == null) {
            return;
        }
        try {
            switch (key) {
                case Constant.REQUEST_FAILED:
                    // The failure result is cast to String; any other type throws and ends in the
                    // generic error toast below.
                    Toast.makeText(getActivity(), (String) result, Toast.LENGTH_SHORT).show();
                    break;

                case Constant.REQUEST_GET_ADDRESS:
                    GetAddressResponse response = (GetAddressResponse) result;
                    // Only REQUEST_GET_ADDRESS is parsed; other keys, and any status other than
                    // the string "200", only reach the HUD dismissal. The data is turned back into
                    // a JSON tree so that AddressParser can build the list.
                    if (response.getResponse().getStatus().equalsIgnoreCase("200")) {
                        JsonElement element = new Gson().toJsonTree(response.getResponse().getData());
                        AddressParser parser = new AddressParser();
                        if (mCallback != null) {
                            mCallback.onAddressSelected(parser.parse(element));
                        }

                        // The screen closes only on a "200" status, after the listener has been
                        // given the list.
                        getActivity().onBackPressed();
                    }
            }
        } catch (Exception e) {
            // Catches failed casts and null fields in the response, and shows the generic error
            // message.
            Toast.makeText(getActivity(), Constant.CATCH_ERROR, Toast.LENGTH_SHORT).show();
        }
        pHud.dismiss();
    }
}
