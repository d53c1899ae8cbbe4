/*
 * Lets the user choose a city and area from the restaurant's geofences, and picks them
 * automatically from the device position where possible. Geofences come from Global.GEOFENCE_LIST
 * or, when that is empty, from a geofence request whose reply reaches onResult. Either way control
 * moves through checkLocationPermission, checkLocationSettings and fetchLastLocation, then to
 * startLocationUpdates when no cached fix exists. A refused permission or declined settings
 * request falls back to showCities, which fills the city spinner for manual choice. The Select
 * button stores a copy of the chosen city, holding only the chosen area, in Global, then
 * broadcasts update events.
 */
package com.alrino.blinkrestaurant.api;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.chivorn.smartmaterialspinner.SmartMaterialSpinner;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.gson.Gson;
import com.google.maps.android.PolyUtil;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.alrino.blinkrestaurant.R;
import com.alrino.blinkrestaurant.models.LanguageModel;
import com.alrino.blinkrestaurant.models.RestaurantGeofenceResponse;
import com.alrino.blinkrestaurant.utilities.Constant;
import com.alrino.blinkrestaurant.utilities.Global;
import com.alrino.blinkrestaurant.utilities.Utility;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Receives the geofence reply as a ResultListener, handles the cancel, select and language buttons
 * as a click listener, and is set as the language screen's listener.
 */
public class LocationSelectFragment extends Fragment implements ApiRepository.ResultListener, View.OnClickListener, LanguageFragment.LanguageListener {

    public KProgressHUD    progressHud;
    public TextView        languageText;
    public SmartMaterialSpinner<String> citySpinner, areaSpinner;

    /**
     * Spinner positions and the indexes stored by setIndex all refer to positions in this list; in
     * the request path only cities with at least one geofence are kept.
     */
    public ArrayList<RestaurantGeofenceResponse.Data> geofenceData = new ArrayList<>();
    /**
     * Names are localized; cityNames keeps the order of geofenceData, so a position in one is the
     * same position in the other.
     */
    public ArrayList<String> cityNames = new ArrayList<>();
    public ArrayList<String> areaNames = new ArrayList<>();

    /**
     * locationFound is set once a fix falls inside some area polygon; both flags start false.
     */
    public boolean fromMain, locationFound = false;
    /**
     * Resolved when the fragment is constructed; onCreateView shows its local name.
     */
    public LanguageModel.Data localLanguage = Constant.languageList.get(Utility.getLanguageIndex());

    /**
     * Null until startLocationUpdates runs; kept so onDestroy can stop those updates.
     */
    public LocationCallback locationCallback;
    /**
     * Localized names that the Select button looks up in geofenceData; both must be non-empty to
     * proceed.
     */
    public String           selectedCity, selectedArea;

    public LocationSelectFragment() {

        // Required empty public constructor
    }


    /**
     * Static forward to fetchLastLocation for code that holds only a fragment reference.
     */
    public static void requestLastLocation(LocationSelectFragment fragment) {
        fragment.fetchLastLocation();
    }


    /**
     * Static forward to showCities, the manual-choice fallback.
     */
    public static void showCityList(LocationSelectFragment fragment) {
        fragment.showCities();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_location, container, false);

        // Arguments must be supplied; a missing key counts as opened from the main screen, which
        // keeps cancel visible and skips the language picker setup.
        fromMain = getArguments().getBoolean("FROM_MAIN",true);

        // Outside the main screen the user must choose, so cancel is hidden; the picker appears
        // only when more than one language exists.
        if (!fromMain) {
            view.findViewById(R.id.btn_cancel).setVisibility(View.INVISIBLE);
            if (Constant.languageList.size() > 1) {
                view.findViewById(R.id.layout_language).setVisibility(View.VISIBLE);
            }
            view.findViewById(R.id.layout_language).setOnClickListener(this);
        }

        languageText = view.findViewById(R.id.text_language);
        citySpinner = view.findViewById(R.id.spinner_city);
        areaSpinner = view.findViewById(R.id.spinner_area);

        languageText.setText(localLanguage.getName_local());

        citySpinner.setOnItemSelectedListener(new SpinnerSelectionListener(this));
        areaSpinner.setOnItemSelectedListener(new AreaSpinnerItemListener(this));
        view.findViewById(R.id.btn_select).setOnClickListener(this);
        view.findViewById(R.id.btn_cancel).setOnClickListener(this);

        // Progress HUD Initialization
        progressHud = KProgressHUD.create(getActivity())
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel(getString(R.string.please_wait))
                .setCancellable(false)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f);

        // Cached geofences skip the network request; otherwise the HUD stays up until onResult or
        // the location flow dismisses it.
        if (Global.GEOFENCE_LIST.size() > 0) {
            geofenceData.addAll(Global.GEOFENCE_LIST);
            checkLocationPermission();
        } else {
            ApiRepository apiRepository = new ApiRepository();
            apiRepository.listener = this;
            int restaurantId = Global.REST_ID;
            ApiService apiService = ApiClient.getService();
            // A first request is built only to compute its authentication value
            apiService.getGeofences(Utility.getAuthentication(apiService.getGeofences("", restaurantId).request()), restaurantId)
                    .enqueue(new GeofenceCallback(apiRepository));
            progressHud.show();
        }

        return view;
    }


    /**
     * Returns the areas of the first city whose localized name equals cityName, in geofence order,
     * or an empty list when none matches. With cities [A, B] and cityName "B", only B's area names
     * come back.
     */
    public final ArrayList<String> getAreasForCity(String cityName) {
        ArrayList<String> areaNames = new ArrayList<>();
        for (RestaurantGeofenceResponse.Data geofence : geofenceData) {
            if (Utility.getCurrentLanguageValue(geofence.getCity()).equals(cityName)) {
                for (RestaurantGeofenceResponse.Geofences area : geofence.getGeofences()) {
                    areaNames.add(Utility.getCurrentLanguageValue(area.getArea_name()));
                }
                break;
            }
        }
        return areaNames;
    }


    /**
     * Location Code Block
     */

    @SuppressLint("InlinedApi")
    public final void checkLocationPermission() {
        // An asynchronous reply can arrive after the fragment is detached.
        if (getActivity() == null) return;
        if (ContextCompat.checkSelfPermission(getActivity(), ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            checkLocationSettings();
        } else {
            // After an earlier refusal no prompt is shown and the user picks manually.
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), ACCESS_FINE_LOCATION)) {
                showCities();
            } else {
                // Request code 99 is matched in onRequestPermissionsResult.
                requestPermissions(new String[]{ACCESS_FINE_LOCATION}, 99);
            }
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (getContext() == null) return;
        if (requestCode == 99) {
            // An empty result array means the request was interrupted, and it falls back just like
            // a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (ContextCompat.checkSelfPermission(getContext(), ACCESS_FINE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED) {
                    this.checkLocationSettings();
                } else {
                    showCities();
                }
            } else {
                showCities();
            }
        }
    }


    /**
     * Lists every city and preselects the first, then ends the wait; with no cities the spinner
     * stays empty.
     */
    public final void showCities() {
        cityNames.clear();
        cityNames.addAll(getCityNames(geofenceData));
        citySpinner.setItem(cityNames);
        if (cityNames.size() > 0) citySpinner.setSelection(0);
        progressHud.dismiss();
    }


    public final void checkLocationSettings() {
        LocationManager lm = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        boolean gps_enabled = false;
        boolean network_enabled = false;
        // A provider lookup that throws leaves its flag false, so that provider counts as
        // disabled.
        try {
            gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception e) { }
        try {
            network_enabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception e) { }
        // The settings check runs only when both providers are off; setAlwaysShow asks Play
        // services to show its dialog. Both listeners are bound to the activity, so they are
        // dropped when it stops.
        if (!gps_enabled && !network_enabled) { // Check if location settings are disabled
            LocationRequest locationRequest   = LocationRequest.create();
            locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            locationRequest.setInterval(1000);
            locationRequest.setFastestInterval(500);
            LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
            builder.setAlwaysShow(true);
            SettingsClient           client = LocationServices.getSettingsClient(getActivity());
            Task<LocationSettingsResponse> task   = client.checkLocationSettings(builder.build());
            task.addOnSuccessListener(getActivity(), new SettingsSuccessListener(this));
            task.addOnFailureListener(getActivity(), new SettingsFailureListener(this));
        } else {
            fetchLastLocation();
        }
    }


    public final void fetchLastLocation() {

        // Both fine and coarse permission must be granted; otherwise the method returns without
        // changing the screen.
        if (ContextCompat.checkSelfPermission(getActivity(), ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(getActivity(), ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        FusedLocationProviderClient fusedLocationClient = LocationServices.getFusedLocationProviderClient(getActivity());
        fusedLocationClient.getLastLocation()
                .addOnSuccessListener(new OnSuccessListener<Location>() {
                    @Override
                    public void onSuccess(Location location) {
                        // getLastLocation yields null when no cached fix exists, so live updates
                        // are started instead.
                        if (location != null) {
                            matchLocationToGeofence(LocationSelectFragment.this, location);
                        } else {
                            startLocationUpdates(LocationSelectFragment.this);
                        }
                    }
                });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result for request code 100: RESULT_OK retries fetchLastLocation, and any other result,
        // such as a cancel, shows the manual list.
        if (requestCode == 100) {
            if (resultCode == Activity.RESULT_OK) {
                fetchLastLocation();
            } else {
                showCities();
            }
        }
    }


    @SuppressLint("MissingPermission")
    public static void startLocationUpdates(LocationSelectFragment fragment) {

        FusedLocationProviderClient fusedLocationClient = LocationServices.getFusedLocationProviderClient(fragment.getActivity());

        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(1000);
        locationRequest.setFastestInterval(500);

        // Updates are requested every 1000 ms and accepted as often as every 500 ms;
        // setMaxWaitTime lets them be batched and delivered up to 10000 ms late.
        locationRequest.setMaxWaitTime(10000);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(locationRequest);
        LocationSettingsRequest locationSettingsRequest = builder.build();
        // Check whether location settings are satisfied
        SettingsClient settingsClient = LocationServices.getSettingsClient(fragment.getActivity());
        // The returned task is not observed here.
        settingsClient.checkLocationSettings(locationSettingsRequest);

        // Unlike fetchLastLocation, this bails out only when both permissions are missing.
        if (ContextCompat.checkSelfPermission(fragment.getActivity(), ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(fragment.getActivity(), ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            fragment.showCities();
            return;
        }

        // Stored on the fragment so onDestroy can remove it; updates are delivered on the calling
        // thread's looper.
        fragment.locationCallback = new LocationUpdateCallback(fragment, fusedLocationClient);
        fusedLocationClient.requestLocationUpdates(
                locationRequest, fragment.locationCallback, Looper.myLooper());
    }


    @Override
    public void onDestroy() {
        // Updates that found no location yet stop with the screen.
        if (locationCallback != null)
            LocationServices.getFusedLocationProviderClient(getActivity()).removeLocationUpdates(locationCallback);
        super.onDestroy();
    }


    /**
     * Tests the fix against each area polygon, with geodesic edges. On a hit it rebuilds the city
     * list and selects the city at its geofenceData index, which equals its spinner position; it
     * then loads and selects that city's areas.
     */
    public static void matchLocationToGeofence(LocationSelectFragment fragment, Location location) {
        for (RestaurantGeofenceResponse.Data city : fragment.geofenceData) {
            for (RestaurantGeofenceResponse.Geofences area : city.getGeofences()) {
                if (PolyUtil.containsLocation(new LatLng(location.getLatitude(), location.getLongitude()),
                        area.getGeoFence(), true)) {
                    fragment.locationFound = true;
                    fragment.cityNames.clear();
                    fragment.cityNames.addAll(fragment.getCityNames(fragment.geofenceData));
                    fragment.citySpinner.setItem(fragment.cityNames);
                    fragment.citySpinner.setSelection(fragment.geofenceData.indexOf(city));

                    fragment.selectedCity = Utility.getCurrentLanguageValue(city.getCity());
                    fragment.areaNames.clear();
                    fragment.areaNames.addAll(fragment.getAreasForCity(fragment.selectedCity));
                    fragment.areaSpinner.setItem(fragment.areaNames);
                    // This position matches the spinner because getAreasForCity picked this same
                    // city by its name.
                    fragment.areaSpinner.setSelection(city.getGeofences().indexOf(area));
                    // break leaves only the area loop, so the city loop keeps scanning and a later
                    // city containing the same point would replace this selection.
                    break;
                }
            }
        }
        // cityNames is empty only if nothing filled it yet, which on a fresh screen means no
        // polygon contained the fix.
        if (fragment.cityNames.size() <= 0) fragment.showCities();
        fragment.progressHud.dismiss();
    }


    /**
     * Builds one localized name per entry, in the same order as data, so index i in the result is
     * index i in data.
     */
    public final ArrayList<String> getCityNames(ArrayList<RestaurantGeofenceResponse.Data> data) {
        ArrayList<String> cityList = new ArrayList<>();
        for (RestaurantGeofenceResponse.Data city : data) {
            cityList.add(Utility.getCurrentLanguageValue(city.getCity()));
        }
        return cityList;
    }


    /**
     * Returns early if detached; REQUEST_FAILED shows the error text exactly as received.
     */
    @Override
    public void onResult(int responseType, Object responseData) {
        if (getActivity() == null) return;
        switch (responseType) {
            case Constant.REQUEST_RESTAURANT_GEOFENCE:
                try {
                    RestaurantGeofenceResponse response = (RestaurantGeofenceResponse) responseData;
                    // The status is compared as text. Cities with no areas are dropped, and the
                    // kept ones are appended to the shared cache so later screens skip the
                    // request.
                    if (response.getResponse().getStatus().equalsIgnoreCase("200")) {
                        for (RestaurantGeofenceResponse.Data city : response.getResponse().getData()) {
                            if (city.getGeofences().size() > 0) {
                                geofenceData.add(city);
                            }
                        }
                        Global.GEOFENCE_LIST.addAll(geofenceData);
                        checkLocationPermission();
                    } else {
                        progressHud.dismiss();
                        Toast.makeText(getActivity(), Utility.getCurrentLanguageValue(response.getResponse().getMsg()), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    progressHud.dismiss();
                    Toast.makeText(getActivity(), Constant.CATCH_ERROR, Toast.LENGTH_SHORT).show();
                }
                break;

            case Constant.REQUEST_FAILED:
                try {
                    progressHud.dismiss();
                    String response = (String) responseData;
                    Toast.makeText(getActivity(), response, Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    progressHud.dismiss();
                    Toast.makeText(getActivity(), Constant.CATCH_ERROR, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                // Cancel is refused when the user must pick a location first.
                if (!fromMain) {
                    Toast.makeText(getContext(), R.string.select_city_and_area_to_proceed, Toast.LENGTH_SHORT).show();
                } else {
                    getActivity().onBackPressed();
                }
                break;

            case R.id.btn_select:

                if (TextUtils.isEmpty(selectedCity) || TextUtils.isEmpty(selectedArea)) {
                    Toast.makeText(getContext(), R.string.select_both_city_and_area, Toast.LENGTH_SHORT).show();
                    return;
                }

                RestaurantGeofenceResponse.Data selectedCityInfo = null;
                RestaurantGeofenceResponse.Geofences selectedAreaInfo = null;

                for (RestaurantGeofenceResponse.Data cityData : geofenceData) {
                    if (Utility.getCurrentLanguageValue(cityData.getCity()).equals(selectedCity)) {
                        // The Gson round trip makes a separate copy, so cutting down its area list
                        // below leaves geofenceData and the cache untouched; its index records the
                        // city's position in geofenceData.
                        selectedCityInfo = new Gson().fromJson(new Gson().toJson(cityData), RestaurantGeofenceResponse.Data.class);
                        selectedCityInfo.setIndex(geofenceData.indexOf(cityData));
                        for (RestaurantGeofenceResponse.Geofences area : selectedCityInfo.getGeofences()) {
                            if (Utility.getCurrentLanguageValue(area.getArea_name()).equals(selectedArea)) {
                                selectedAreaInfo = area;
                                // The area index is its position in the full area list, taken
                                // before that list is cut down to this one area.
                                area.setIndex(selectedCityInfo.getGeofences().indexOf(area));
                                break;
                            }
                        }
                        // The copy ends up holding only the chosen area, which is why get(0) below
                        // reads it.
                        selectedCityInfo.getGeofences().clear();
                        selectedCityInfo.getGeofences().add(selectedAreaInfo);
                        break;
                    }
                }

                // Assigned before the null check, so an unmatched city also leaves this null.
                Global.SELECTED_GEOFENCE = selectedCityInfo;

                if (selectedCityInfo == null) {
                    Toast.makeText(getContext(), R.string.some_error_occurred, Toast.LENGTH_SHORT).show();
                    return;
                }

                // rest_brId and the coordinates are strings parsed here; a non-numeric value
                // throws.
                int branchId = Integer.parseInt(selectedCityInfo.getGeofences().get(0).getRest_brId());
                Utility.setBranchGeofence(Global.SELECTED_GEOFENCE);

                // Retrieve Lat & Long
                Global.LATITUDE = Double.parseDouble(Global.SELECTED_GEOFENCE.getGeofences().get(0).getLat());
                Global.LONGITUDE = Double.parseDouble(Global.SELECTED_GEOFENCE.getGeofences().get(0).getLng());

                LinkedHashMap<String, String> data = new LinkedHashMap<>();
                data.put("UpdateArea", "UpdateArea");
                // Every successful selection sends an UpdateArea event on the local EVENT_UPDATE
                // action.
                LocalBroadcastManager.getInstance(Global.CONTEXT).sendBroadcast(new Intent("EVENT_UPDATE").putExtra("EVENT", new CartEvent(data)));

                // A LOCATION event follows when the screen was not opened from main, the branch
                // changed, or no restaurant is loaded yet. For example, with BRANCH_ID 3 and a
                // chosen area on branch 5, BRANCH_ID becomes 5 before the broadcast.
                if (!fromMain || Global.BRANCH_ID != branchId || Global.RESTAURANT == null) {
                    Global.BRANCH_ID = Integer.parseInt(Global.SELECTED_GEOFENCE.getGeofences().get(0).getRest_brId());
                    LinkedHashMap<String, String> eventData = new LinkedHashMap<>();
                    eventData.put("LOCATION", "LOCATION");
                    LocalBroadcastManager.getInstance(Global.CONTEXT).sendBroadcast(new Intent("EVENT_UPDATE").putExtra("EVENT", new CartEvent(eventData)));
                }
                // Outside main, the host activity finishes with RESULT_OK; from main, the screen
                // just goes back.
                if (!fromMain) {
                    getActivity().setResult(Activity.RESULT_OK);
                    getActivity().finish();
                } else {
                    getActivity().onBackPressed();
                }
                break;

            case R.id.layout_language:
                LanguageFragment languageFragment = new LanguageFragment();
                languageFragment.listener = this;
                // The language screen is added on top with a back-stack entry.
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.addToBackStack("LocationSearchFragment");
                // The language screen is added over this fragment rather than replacing it, so
                // going back returns to the current spinners.
                transaction.add(R.id.frameLayout, languageFragment);
                transaction.commit();
                break;
        }
    }

}
