/*
 * Retrofit callback for the promo validation request; it hands failures and responses to the
 * static ApiRepository dispatchers along with its host.
 */
package com.alrino.blinkrestaurant.api;

import com.alrino.blinkrestaurant.models.order.PromoDetailResponse;
import com.alrino.blinkrestaurant.utilities.Constant;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PromoDetailCallback implements Callback<PromoDetailResponse> {
    public final ApiRepository host;

    public PromoDetailCallback(ApiRepository host) {
        this.host = host;
    }

    @Override
    public void onFailure(Call<PromoDetailResponse> call, Throwable t) {
        ApiRepository.dispatchFailure(this.host, t);
    }

    @Override
    public void onResponse(Call<PromoDetailResponse> call, Response<PromoDetailResponse> response) {
        // REQUEST_VALIDATE_PROMO goes along with the response, so the shared dispatcher is told
        // which request this reply answers.
        ApiRepository.dispatchResponse(this.host, response, Constant.REQUEST_VALIDATE_PROMO);
    }
}
