/*
 * Forwards the payment-methods answer to ApiRepository's shared handlers, tagged
 * Constant.REQUEST_PAYMENT_METHOD so the listener can tell it from other results. Network failures
 * go through dispatchFailure instead.
 */
package com.alrino.blinkrestaurant.api;

import com.alrino.blinkrestaurant.models.payment.PaymentMethodResponse;
import com.alrino.blinkrestaurant.utilities.Constant;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The payment methods offered (code 58).
 */
public class PaymentMethodsCallback implements Callback<PaymentMethodResponse> {
    /**
     * The repository whose listener receives either outcome.
     */
    public final ApiRepository owner;

    public PaymentMethodsCallback(ApiRepository owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(Call<PaymentMethodResponse> call, Throwable t) {
        ApiRepository.dispatchFailure(owner, t);
    }

    @Override
    public void onResponse(Call<PaymentMethodResponse> call, Response<PaymentMethodResponse> response) {
        ApiRepository.dispatchResponse(owner, response, Constant.REQUEST_PAYMENT_METHOD);
    }
}
