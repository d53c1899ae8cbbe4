/*
 * Retrofit callback that sends transport failures and every HTTP response for the loyalty-points
 * request to its ApiRepository, tagging responses with Constant.REQUEST_RESTAURANT_POINT so the
 * listener can identify them.
 */
package com.alrino.blinkrestaurant.api;

import com.alrino.blinkrestaurant.models.LoyaltyResponse;
import com.alrino.blinkrestaurant.utilities.Constant;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The user's loyalty points at a restaurant. Dispatches to ApiRepository with request code 73.
 */
public class LoyaltyCallback implements Callback<LoyaltyResponse> {
    public final ApiRepository owner;

    public LoyaltyCallback(ApiRepository owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(Call<LoyaltyResponse> call, Throwable t) {
        ApiRepository.dispatchFailure(owner, t);
    }

    @Override
    public void onResponse(Call<LoyaltyResponse> call, Response<LoyaltyResponse> response) {
        // Error statuses are passed on unfiltered as well.
        ApiRepository.dispatchResponse(owner, response, Constant.REQUEST_RESTAURANT_POINT);
    }
}
