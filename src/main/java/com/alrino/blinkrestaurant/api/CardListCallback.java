/*
 * Routes the saved-card list's outcome to its ApiRepository under REQUEST_CARD_LIST, or as
 * REQUEST_FAILED. CardListFragment.loadCards enqueues it with the fragment's own repository, whose
 * listener is that fragment.
 */
package com.alrino.blinkrestaurant.api;

import com.alrino.blinkrestaurant.models.payment.CardResponse;
import com.alrino.blinkrestaurant.utilities.Constant;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The signed-in user's saved cards (code 55).
 */
public class CardListCallback implements Callback<CardResponse> {
    public final ApiRepository owner;

    public CardListCallback(ApiRepository owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(Call<CardResponse> call, Throwable t) {
        ApiRepository.dispatchFailure(owner, t);
    }

    @Override
    public void onResponse(Call<CardResponse> call, Response<CardResponse> response) {
        ApiRepository.dispatchResponse(owner, response, Constant.REQUEST_CARD_LIST);
    }
}
