/*
 * Forwards the branch's restaurant answer to ApiRepository's shared handlers, tagged
 * Constant.REQUEST_RESTAURANT, and a network failure to dispatchFailure. The data stays a raw
 * JsonElement, so the listener does the parsing.
 */
package com.alrino.blinkrestaurant.api;

import com.google.gson.JsonElement;
import com.alrino.blinkrestaurant.models.category.IndividualCategoryResponse;
import com.alrino.blinkrestaurant.utilities.Constant;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The selected branch's restaurant (getRestaurantBranch), under code 64.
 */
public class RestaurantBranchCallback implements Callback<IndividualCategoryResponse<JsonElement>> {
    /**
     * The repository whose listener receives either outcome; fixed at construction.
     */
    public final ApiRepository owner;

    public RestaurantBranchCallback(ApiRepository owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(Call<IndividualCategoryResponse<JsonElement>> call, Throwable t) {
        ApiRepository.dispatchFailure(owner, t);
    }

    @Override
    public void onResponse(Call<IndividualCategoryResponse<JsonElement>> call, Response<IndividualCategoryResponse<JsonElement>> response) {
        ApiRepository.dispatchResponse(owner, response, Constant.REQUEST_RESTAURANT);
    }
}
