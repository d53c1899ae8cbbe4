/*
 * Forwards the restaurant-geofence call's outcome to the owning ApiRepository. Failures reach
 * dispatchFailure. Every HTTP response, successful or not, reaches dispatchResponse under
 * REQUEST_RESTAURANT_GEOFENCE, so its listener can recognise the answer.
 */
package com.alrino.blinkrestaurant.api;

import com.alrino.blinkrestaurant.models.RestaurantGeofenceResponse;
import com.alrino.blinkrestaurant.utilities.Constant;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GeofenceCallback implements Callback<RestaurantGeofenceResponse> {
    public final ApiRepository owner;

    public GeofenceCallback(ApiRepository owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(Call<RestaurantGeofenceResponse> call, Throwable t) {
        ApiRepository.dispatchFailure(owner, t);
    }

    @Override
    public void onResponse(Call<RestaurantGeofenceResponse> call, Response<RestaurantGeofenceResponse> response) {
        ApiRepository.dispatchResponse(owner, response, Constant.REQUEST_RESTAURANT_GEOFENCE);
    }
}
