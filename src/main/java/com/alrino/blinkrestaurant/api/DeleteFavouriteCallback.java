/*
 * Returns the favourite-removal call's outcome to the owning ApiRepository. A failed call goes to
 * dispatchFailure. Any HTTP response goes to dispatchResponse under
 * REQUEST_DELETE_FAVOURITE_DISHES, which FavouriteClickListener.onResult uses to choose removal
 * over addition.
 */
package com.alrino.blinkrestaurant.api;

import com.alrino.blinkrestaurant.models.AddFavouriteDishResponse;
import com.alrino.blinkrestaurant.utilities.Constant;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Deleting a favourite dish (deleteDishFavourite), under code 76.
 */
public class DeleteFavouriteCallback implements Callback<AddFavouriteDishResponse> {
    public final ApiRepository owner;

    public DeleteFavouriteCallback(ApiRepository owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(Call<AddFavouriteDishResponse> call, Throwable t) {
        ApiRepository.dispatchFailure(owner, t);
    }

    @Override
    public void onResponse(Call<AddFavouriteDishResponse> call, Response<AddFavouriteDishResponse> response) {
        ApiRepository.dispatchResponse(owner, response, Constant.REQUEST_DELETE_FAVOURITE_DISHES);
    }
}
