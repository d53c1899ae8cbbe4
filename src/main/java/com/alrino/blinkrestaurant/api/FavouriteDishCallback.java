/*
 * Delivers the favourite-dishes call's result to the owning ApiRepository. A failed call goes to
 * dispatchFailure. Any HTTP response, whatever its status, goes to dispatchResponse tagged
 * REQUEST_FAVOURITE_DISHES, which HomeFragment.onResult uses to fill the global favourites.
 */
package com.alrino.blinkrestaurant.api;

import com.alrino.blinkrestaurant.models.FavouriteDishResponse;
import com.alrino.blinkrestaurant.utilities.Constant;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The signed-in user's favourite dishes (getDishFavourite), under code 74.
 */
public class FavouriteDishCallback implements Callback<FavouriteDishResponse> {
    public final ApiRepository owner;

    public FavouriteDishCallback(ApiRepository owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(Call<FavouriteDishResponse> call, Throwable t) {
        ApiRepository.dispatchFailure(owner, t);
    }

    @Override
    public void onResponse(Call<FavouriteDishResponse> call, Response<FavouriteDishResponse> response) {
        ApiRepository.dispatchResponse(owner, response, Constant.REQUEST_FAVOURITE_DISHES);
    }
}
