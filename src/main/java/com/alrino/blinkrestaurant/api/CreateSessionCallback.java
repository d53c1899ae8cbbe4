/*
 * Hands the session-creation call's result to the owning ApiRepository. A failed call goes to
 * dispatchFailure. Any HTTP response, including non-2xx ones, goes to dispatchResponse tagged
 * REQUEST_CREATE_SESSION, so the listener can recognise it.
 */
package com.alrino.blinkrestaurant.api;

import com.alrino.blinkrestaurant.models.payment.CardSessionResponse;
import com.alrino.blinkrestaurant.utilities.Constant;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A payment session for the new card's details (code 49).
 */
public class CreateSessionCallback implements Callback<CardSessionResponse> {
    public final ApiRepository owner;

    public CreateSessionCallback(ApiRepository owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(Call<CardSessionResponse> call, Throwable t) {
        ApiRepository.dispatchFailure(owner, t);
    }

    @Override
    public void onResponse(Call<CardSessionResponse> call, Response<CardSessionResponse> response) {
        ApiRepository.dispatchResponse(owner, response, Constant.REQUEST_CREATE_SESSION);
    }
}
