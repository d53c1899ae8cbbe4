/*
 * Turns Retrofit's outcome for the add-address call into a call on its ApiRepository, so the
 * screen listening there gets either the parsed address response or a REQUEST_FAILED message.
 */
package com.alrino.blinkrestaurant.api;

import com.google.gson.JsonElement;
import com.alrino.blinkrestaurant.models.address.GetAddressResponse;
import com.alrino.blinkrestaurant.utilities.Constant;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callback handler for the add-address API response.
 * Dispatches to ApiRepository with request code 14.
 */
public class AddAddressCallback implements Callback<GetAddressResponse<JsonElement>> {
    /**
     * The repository whose listener gets the result; if that listener is null when the answer
     * arrives, the result is dropped.
     */
    public final ApiRepository owner;

    public AddAddressCallback(ApiRepository owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(Call<GetAddressResponse<JsonElement>> call, Throwable t) {
        // Retrofit calls this when no HTTP response was received.
        ApiRepository.dispatchFailure(owner, t);
    }

    @Override
    public void onResponse(Call<GetAddressResponse<JsonElement>> call, Response<GetAddressResponse<JsonElement>> response) {
        // 14 tells ApiRepository this is the address request. The response is typed with
        // JsonElement, so its data shape is not fixed here.
        ApiRepository.dispatchResponse(owner, response, Constant.REQUEST_GET_ADDRESS);
    }
}
