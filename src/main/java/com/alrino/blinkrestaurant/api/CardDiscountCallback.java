/*
 * Routes the card-discount lookup's outcome to its ApiRepository, which gives the listener a
 * parsed body under REQUEST_CARD_DISCOUNT, or an error string under REQUEST_FAILED.
 * ApiRepository.getCardDiscounts is the method that enqueues it.
 */
package com.alrino.blinkrestaurant.api;

import com.alrino.blinkrestaurant.models.payment.CardDiscountResponse;
import com.alrino.blinkrestaurant.utilities.Constant;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The card discounts by BIN (code 57).
 */
public class CardDiscountCallback implements Callback<CardDiscountResponse> {
    public final ApiRepository owner;

    public CardDiscountCallback(ApiRepository owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(Call<CardDiscountResponse> call, Throwable t) {
        ApiRepository.dispatchFailure(owner, t);
    }

    @Override
    public void onResponse(Call<CardDiscountResponse> call, Response<CardDiscountResponse> response) {
        ApiRepository.dispatchResponse(owner, response, Constant.REQUEST_CARD_DISCOUNT);
    }
}
