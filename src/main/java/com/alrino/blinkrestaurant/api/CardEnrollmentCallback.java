/*
 * Routes the outcome of a dSecure call to its ApiRepository under REQUEST_CONFIRM_DETAIL, or as
 * REQUEST_FAILED with an error string. The one type fits both checkEnrollment and enrollCard,
 * since both return ConfirmDetailResponse.
 */
package com.alrino.blinkrestaurant.api;

import com.alrino.blinkrestaurant.models.payment.ConfirmDetailResponse;
import com.alrino.blinkrestaurant.utilities.Constant;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The 3-D Secure enrollment check of a saved card (code 51).
 */
public class CardEnrollmentCallback implements Callback<ConfirmDetailResponse> {
    public final ApiRepository owner;

    public CardEnrollmentCallback(ApiRepository owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(Call<ConfirmDetailResponse> call, Throwable t) {
        ApiRepository.dispatchFailure(owner, t);
    }

    @Override
    public void onResponse(Call<ConfirmDetailResponse> call, Response<ConfirmDetailResponse> response) {
        ApiRepository.dispatchResponse(owner, response, Constant.REQUEST_CONFIRM_DETAIL);
    }
}
