/*
 * Retrofit callback for the add-favourite-dish request; it hands both outcomes to static
 * ApiRepository helpers along with the host it was built with.
 */
package com.alrino.blinkrestaurant.api;

import com.alrino.blinkrestaurant.models.AddFavouriteDishResponse;
import com.alrino.blinkrestaurant.utilities.Constant;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddFavouriteCallback implements Callback<AddFavouriteDishResponse> {
    public final ApiRepository host;

    public AddFavouriteCallback(ApiRepository host) {
        this.host = host;
    }

    @Override
    public void onFailure(Call<AddFavouriteDishResponse> call, Throwable t) {
        ApiRepository.dispatchFailure(this.host, t);
    }

    @Override
    public void onResponse(Call<AddFavouriteDishResponse> call, Response<AddFavouriteDishResponse> response) {
        // The REQUEST_ADD_FAVOURITE_DISHES constant goes along with the response, so the shared
        // dispatcher is told which request this reply answers.
        ApiRepository.dispatchResponse(this.host, response, Constant.REQUEST_ADD_FAVOURITE_DISHES);
    }
}
