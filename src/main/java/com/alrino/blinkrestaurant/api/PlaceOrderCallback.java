package com.alrino.blinkrestaurant.api;

import com.alrino.blinkrestaurant.models.order.PlaceOrderResponse;
import com.alrino.blinkrestaurant.utilities.Constant;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callback handler for place order API responses.
 * Dispatches to ApiRepository with request code 38.
 */
public class PlaceOrderCallback implements Callback<PlaceOrderResponse> {
    public final ApiRepository owner;

    public PlaceOrderCallback(ApiRepository owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(Call<PlaceOrderResponse> call, Throwable t) {
        // Retrofit calls this when no HTTP response arrived, such as a network or conversion
        // error.
        ApiRepository.dispatchFailure(owner, t);
    }

    @Override
    public void onResponse(Call<PlaceOrderResponse> call, Response<PlaceOrderResponse> response) {
        // 38 tells ApiRepository this is the place-order request.
        ApiRepository.dispatchResponse(owner, response, Constant.REQUEST_PLACE_ORDER);
    }
}
