/*
 * Runs off the main thread to pick one of the saved addresses for the cart's selected branch, then
 * reports the outcome to the cart fragment on the main thread. doInBackground keeps the addresses
 * the branch serves: those inside any of its geofence polygons when it has geofences, otherwise
 * those closer than some delivery radius. It then takes the first one, in Utility.sortByDistance
 * order, that lies within 0.2 of Global.LATITUDE/LONGITUDE, and copies the matching zone's terms
 * into fields. onPostExecute reads those fields and the found flag, so they are the state shared
 * between the two phases.
 */
package com.alrino.blinkrestaurant.api;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.PolyUtil;
import com.alrino.blinkrestaurant.models.address.AddressData;
import com.alrino.blinkrestaurant.models.category.RestaurantBranchDeliveryRadiuses;
import com.alrino.blinkrestaurant.models.category.RestaurantBranchGeofence;
import com.alrino.blinkrestaurant.models.category.RestaurantBranches;
import com.alrino.blinkrestaurant.utilities.Global;
import com.alrino.blinkrestaurant.utilities.Utility;

import java.util.ArrayList;

/**
 * Picks a saved address close to the current location that the selected branch delivers to,
 * and fills in the delivery details for it.
 */
public class DeliveryAddressTask extends AsyncTask<Void, Void, AddressData> {

    /**
     * Read only in doInBackground; every entry needs parseable lat and long strings or
     * Double.parseDouble throws.
     */
    public final ArrayList<AddressData> addresses;
    /**
     * These three delivery terms come from the matched geofence or radius and stay empty strings
     * unless found becomes true.
     */
    public String maxDeliveryTime = "";
    public String deliveryCharges = "";
    public String minOrder = "";
    /**
     * Set only inside the result != null branch, so when it is true onPostExecute can use result
     * without a null check.
     */
    public boolean found = false;
    public final CartFragment cartFragment;

    public DeliveryAddressTask(CartFragment fragment, ArrayList<AddressData> addresses) {
        this.cartFragment = fragment;
        this.addresses = addresses;
    }

    @Override
    public AddressData doInBackground(Void... voids) {
        // The fragment's restaurant and branchIndex must already be set before execute(), since
        // the branch is read through them here.
        RestaurantBranches branch = cartFragment.restaurant.getRestaurantBranches().get(cartFragment.branchIndex);
        double branchLat = Double.parseDouble(branch.getLat());
        double branchLng = Double.parseDouble(branch.getLng());
        // Radii are tried in the order Utility.sortByRadius returns, and the first radius larger
        // than the distance wins, so that order decides which radius accepts an address and whose
        // terms are used.
        ArrayList<RestaurantBranchDeliveryRadiuses> radiuses = Utility.sortByRadius(branch.getRestaurantBranchDeliveryRadiuses());

        ArrayList<AddressData> filteredAddresses = new ArrayList<>();
        // Geofences take precedence: when a branch has any, its radii are ignored entirely.
        if (branch.getRestaurantBranchGeofence().size() > 0) {
            for (AddressData address : addresses) {
                for (RestaurantBranchGeofence geofence : branch.getRestaurantBranchGeofence()) {
                    LatLng latLng = new LatLng(Double.parseDouble(address.getLat()), Double.parseDouble(address.getLong_()));
                    if (PolyUtil.containsLocation(latLng, geofence.getGeoFence(), true)) {
                        filteredAddresses.add(address);
                        // Stopping at the first containing polygon adds an address once even when
                        // overlapping fences both contain it.
                        break;
                    }
                }
            }
        } else {
            for (AddressData address : addresses) {
                LatLng latLng = new LatLng(Double.parseDouble(address.getLat()), Double.parseDouble(address.getLong_()));
                double distance = Utility.distance(latLng.latitude, latLng.longitude, branchLat, branchLng);

                for (RestaurantBranchDeliveryRadiuses radius : radiuses) {
                    if (Float.parseFloat(radius.getRadius()) > distance) {
                        filteredAddresses.add(address);
                        // Stopping at the first larger radius keeps each address from being added
                        // once per qualifying radius.
                        break;
                    }
                }
            }
        }

        AddressData result = null;
        if (filteredAddresses.size() > 0) {
            // Sorted in place, so the scan below picks the first address under the threshold in
            // that order.
            Utility.sortByDistance(filteredAddresses);

            for (AddressData address : filteredAddresses) {
                LatLng latLng = new LatLng(Double.parseDouble(address.getLat()), Double.parseDouble(address.getLong_()));
                double distance = Utility.distance(latLng.latitude, latLng.longitude, Global.LATITUDE, Global.LONGITUDE);
                // With addresses at distances 0.5 and 0.1 from the current position, only the
                // second is taken; if none is below 0.2, result stays null and found stays false.
                if (distance < 0.2) {
                    result = address;
                    break;
                }
            }

            if (result != null) {
                // The same geofence-or-radius test is repeated for the chosen address, this time
                // to read terms from the first zone that matches it.
                if (branch.getRestaurantBranchGeofence().size() > 0) {
                    for (RestaurantBranchGeofence geofence : branch.getRestaurantBranchGeofence()) {
                        LatLng latLng = new LatLng(Double.parseDouble(result.getLat()), Double.parseDouble(result.getLong_()));
                        if (PolyUtil.containsLocation(latLng, geofence.getGeoFence(), true)) {
                            found = true;
                            maxDeliveryTime = geofence.getMax_delivery_time();
                            deliveryCharges = geofence.getDelivery_charges();
                            minOrder = geofence.getMin_order();
                            break;
                        }
                    }
                } else {
                    double distance = Utility.distance(Double.parseDouble(result.getLat()), Double.parseDouble(result.getLong_()),
                            branchLat, branchLng);
                    for (RestaurantBranchDeliveryRadiuses radius : radiuses){
                        if (Float.parseFloat(radius.getRadius()) > distance) {
                            found = true;
                            maxDeliveryTime = radius.getMaxDeliveryTime();
                            deliveryCharges = radius.getDeliveryCharges();
                            minOrder = radius.getMinOrder();
                            break;
                        }
                    }
                }
            }
        }
        return result;
    }

    @Override
    public void onPostExecute(AddressData result) {
        super.onPostExecute(result);

        // When nothing was found, hiding the loader and showing the select button leaves the
        // choice to the user.
        if (found) {
            String addressText = TextUtils.concat(result.getHouseNum(), ", ", result.getStreet()).toString();
            // Stored address text replaces the area, city, state and country parts, giving e.g.
            // "12, Main St, near the park".
            if (result.getAddressText() != null) {
                addressText = TextUtils.concat(addressText, ", ", result.getAddressText()).toString();
            } else {
                addressText = TextUtils.concat(addressText, ", ", result.getArea(), ", ", result.getCity(),
                        ", ", result.getState(), ", ", result.getCountry()).toString();
            }
            cartFragment.orderData.put("DELIVERY_TIME", maxDeliveryTime);
            cartFragment.orderData.put("DELIVERY_CHARGE", deliveryCharges);
            cartFragment.orderData.put("MIN_ORDER", minOrder);
            cartFragment.orderData.put("DELIVERY_ADDRESS", addressText);
            cartFragment.orderData.put("DELIVERY_ADDRESS_ID", result.getId());
            // Called only after orderData holds all five delivery keys.
            cartFragment.onClosed();
        } else {
            cartFragment.addressLoader.setVisibility(View.GONE);
            cartFragment.selectAddressButton.setVisibility(View.VISIBLE);
        }
    }
}
