/*
 * Forwards the outcome of the token-based authorize call to its ApiRepository: failures through
 * dispatchFailure, and every HTTP response through dispatchResponse under
 * REQUEST_AUTHORIZE_PAYMENT. AuthorizeWithoutTokenCallback uses that same code, so the listener
 * cannot tell the two apart by code.
 */
package com.alrino.blinkrestaurant.api;

import com.alrino.blinkrestaurant.models.payment.AuthorizeResponse;
import com.alrino.blinkrestaurant.utilities.Constant;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A payment authorized with a card token (code 54).
 */
public class AuthorizeCallback implements Callback<AuthorizeResponse> {
    public final ApiRepository owner;

    public AuthorizeCallback(ApiRepository owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(Call<AuthorizeResponse> call, Throwable t) {
        ApiRepository.dispatchFailure(owner, t);
    }

    @Override
    public void onResponse(Call<AuthorizeResponse> call, Response<AuthorizeResponse> response) {
        ApiRepository.dispatchResponse(owner, response, Constant.REQUEST_AUTHORIZE_PAYMENT);
    }
}
