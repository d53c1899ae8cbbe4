/*
 * Forwards the use-promo Retrofit response to ApiRepository.dispatchResponse tagged with
 * Constant.REQUEST_USE_PROMO, and any failure to ApiRepository.dispatchFailure, each time passing
 * the owning repository.
 */
package com.alrino.blinkrestaurant.api;

import com.alrino.blinkrestaurant.models.order.PromoUseResponse;
import com.alrino.blinkrestaurant.utilities.Constant;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PromoUseCallback implements Callback<PromoUseResponse> {
    public final ApiRepository owner;

    public PromoUseCallback(ApiRepository owner) {
        this.owner = owner;
    }

    public void onResponse(Call<PromoUseResponse> call, Response<PromoUseResponse> response) {
        ApiRepository.dispatchResponse(this.owner, response, Constant.REQUEST_USE_PROMO);
    }

    public void onFailure(Call<PromoUseResponse> call, Throwable t) {
        ApiRepository.dispatchFailure(this.owner, t);
    }
}
