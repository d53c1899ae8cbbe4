/*
 * Runs the delivery test for one address row on a background thread, then applies the result to
 * that row's views on the main thread. doInBackground reads the branch, the branch position and
 * the sorted radiuses from the adapter, and keeps the matching zone's time, charge and minimum
 * order in this task's fields. onPostExecute either shows the error text, or sets a click listener
 * that copies those fields into the adapter's coordinates map and then calls the adapter's
 * listener with the row position.
 */
package com.alrino.blinkrestaurant.api;

import android.os.AsyncTask;
import android.view.View;

import com.alrino.blinkrestaurant.R;
import com.alrino.blinkrestaurant.models.address.AddressData;
import com.alrino.blinkrestaurant.models.category.RestaurantBranchDeliveryRadiuses;
import com.alrino.blinkrestaurant.models.category.RestaurantBranchGeofence;
import com.alrino.blinkrestaurant.utilities.Utility;
import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.PolyUtil;

/**
 * In select mode, checks whether the branch delivers to one address row (its geofences, else its
 * radiuses, as DeliveryAddressTask does). A deliverable row, when clicked, fills in the delivery
 * details and tells the listener; any other row shows that the branch does not deliver there.
 */
public class AddressCheckTask extends AsyncTask<Void, Void, Boolean> {
    public final AddressListAdapter adapter;
    public final AddressData address;
    public final AddressListAdapter.AddressViewHolder holder;
    public final String addressText;
    public final int position;
    /**
     * Set only when a zone matches and left null on a false result; the click listener that reads
     * them is set only after a true one.
     */
    public String maxDeliveryTime, deliveryCharges, minOrder;

    public AddressCheckTask(AddressListAdapter adapter, AddressData address, AddressListAdapter.AddressViewHolder holder, String addressText, int position) {
        this.adapter = adapter;
        this.address = address;
        this.holder = holder;
        this.addressText = addressText;
        this.position = position;
    }

    @Override
    public Boolean doInBackground(Void... voids) {
        // The coordinates are stored as strings, so a null or non-numeric value throws here, and
        // this method does not catch it.
        LatLng latLng = new LatLng(Double.parseDouble(address.getLat()), Double.parseDouble(address.getLong_()));
        // When the branch has any geofence, radiuses are never checked, even if no fence contains
        // the point.
        if (adapter.branches.getRestaurantBranchGeofence().size() > 0) {
            for (RestaurantBranchGeofence geofence : adapter.branches.getRestaurantBranchGeofence()) {
                // The final true asks for geodesic edges; the first fence that contains the point
                // wins, so overlapping fences are settled by list order.
                if (PolyUtil.containsLocation(latLng, geofence.getGeoFence(), true)) {
                    maxDeliveryTime = geofence.getMax_delivery_time();
                    deliveryCharges = geofence.getDelivery_charges();
                    minOrder = geofence.getMin_order();
                    return true;
                }
            }
            return false;
        }
        double distance = Utility.distance(latLng.latitude, latLng.longitude, adapter.lat, adapter.lng);
        // Only the first radius greater than the distance is used, so the list must ascend. With
        // radii 3 and 5 and a distance of 4, 3 fails and 5 matches; with a distance of exactly 5,
        // the test is strict, so no band matches.
        for (RestaurantBranchDeliveryRadiuses radius : adapter.sortedRadiuses) {
            if (Float.parseFloat(radius.getRadius()) > distance) {
                maxDeliveryTime = radius.getMaxDeliveryTime();
                deliveryCharges = radius.getDeliveryCharges();
                minOrder = radius.getMinOrder();
                return true;
            }
        }
        return false;
    }

    @Override
    public void onPostExecute(Boolean deliverable) {
        if (!deliverable) {
            holder.errorText.setText(R.string.sorry_this_restaurant_does_not_deliver_to_your_location);
            holder.errorText.setVisibility(View.VISIBLE);
            return;
        }
        holder.errorText.setVisibility(View.GONE);
        holder.parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All rows write to the adapter's one coordinates map under fixed keys, so each
                // click overwrites the previous row's values before the listener is told.
                adapter.coordinates.put("DELIVERY_TIME", maxDeliveryTime);
                adapter.coordinates.put("DELIVERY_CHARGE", deliveryCharges);
                adapter.coordinates.put("MIN_ORDER", minOrder);
                adapter.coordinates.put("DELIVERY_ADDRESS", addressText);
                adapter.coordinates.put("DELIVERY_ADDRESS_ID", address.getId());
                adapter.listener.onItemClicked(position);
            }
        });
    }
}
