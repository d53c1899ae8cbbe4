/*
 * Retrofit callback that hands both outcomes of an update-detail call to the shared ApiRepository.
 * Transport or conversion failures go through dispatchFailure. Any HTTP response, including error
 * codes, goes through dispatchResponse tagged with Constant.REQUEST_UPDATE_DETAIL, so the listener
 * can tell this answer from the others.
 */
package com.alrino.blinkrestaurant.api;

import com.alrino.blinkrestaurant.models.UpdateDetailResponse;
import com.alrino.blinkrestaurant.utilities.Constant;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The answer to a change of email or phone. Dispatches to ApiRepository with request code 78.
 */
public class UpdateDetailCallback implements Callback<UpdateDetailResponse> {
    /**
     * The repository whose listener gets the outcome; it is fixed at construction.
     */
    public final ApiRepository owner;

    public UpdateDetailCallback(ApiRepository owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(Call<UpdateDetailResponse> call, Throwable t) {
        ApiRepository.dispatchFailure(owner, t);
    }

    @Override
    public void onResponse(Call<UpdateDetailResponse> call, Response<UpdateDetailResponse> response) {
        ApiRepository.dispatchResponse(owner, response, Constant.REQUEST_UPDATE_DETAIL);
    }
}
