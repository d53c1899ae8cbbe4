/*
 * Passes the order-confirmation call's outcome to the owning ApiRepository. Network or conversion
 * failures reach dispatchFailure. Each HTTP response, error statuses included, reaches
 * dispatchResponse marked REQUEST_CONFIRM_ORDER, so the listener can route it.
 */
package com.alrino.blinkrestaurant.api;

import com.alrino.blinkrestaurant.models.order.ConfirmOrderResponse;
import com.alrino.blinkrestaurant.utilities.Constant;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A card-paid order confirmed with its payment (code 39).
 */
public class ConfirmOrderCallback implements Callback<ConfirmOrderResponse> {
    public final ApiRepository owner;

    public ConfirmOrderCallback(ApiRepository owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(Call<ConfirmOrderResponse> call, Throwable t) {
        ApiRepository.dispatchFailure(owner, t);
    }

    @Override
    public void onResponse(Call<ConfirmOrderResponse> call, Response<ConfirmOrderResponse> response) {
        ApiRepository.dispatchResponse(owner, response, Constant.REQUEST_CONFIRM_ORDER);
    }
}
