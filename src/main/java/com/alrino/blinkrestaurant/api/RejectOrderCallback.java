/*
 * Forwards the answer to logging a failed card payment to ApiRepository's shared handlers. A
 * network failure goes to dispatchFailure instead.
 */
package com.alrino.blinkrestaurant.api;

import com.alrino.blinkrestaurant.models.order.RejectOrderResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A failed card payment logged against its order (code 33).
 */
public class RejectOrderCallback implements Callback<RejectOrderResponse> {
    public final ApiRepository owner;

    public RejectOrderCallback(ApiRepository owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(Call<RejectOrderResponse> call, Throwable t) {
        ApiRepository.dispatchFailure(owner, t);
    }

    @Override
    public void onResponse(Call<RejectOrderResponse> call, Response<RejectOrderResponse> response) {
        // The code is written as the literal 33 rather than a named Constant, so the listener must
        // match that number.
        ApiRepository.dispatchResponse(owner, response, 33);
    }
}
