/*
 * Sends the card-deletion call's result to the owning ApiRepository. Failures reach
 * dispatchFailure. Every HTTP response, whatever its status, reaches dispatchResponse tagged
 * REQUEST_CARD_DELETE, so the listener can route it.
 */
package com.alrino.blinkrestaurant.api;

import com.alrino.blinkrestaurant.models.payment.DeleteCardResponse;
import com.alrino.blinkrestaurant.utilities.Constant;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A saved card deleted (code 56).
 */
public class DeleteCardCallback implements Callback<DeleteCardResponse> {
    public final ApiRepository owner;

    public DeleteCardCallback(ApiRepository owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(Call<DeleteCardResponse> call, Throwable t) {
        ApiRepository.dispatchFailure(owner, t);
    }

    @Override
    public void onResponse(Call<DeleteCardResponse> call, Response<DeleteCardResponse> response) {
        ApiRepository.dispatchResponse(owner, response, Constant.REQUEST_CARD_DELETE);
    }
}
