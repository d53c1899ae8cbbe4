package com.alrino.blinkrestaurant.api;

import com.alrino.blinkrestaurant.models.payment.CreateTokenResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TokenRequestCallback implements Callback<CreateTokenResponse> {
    public final ResponseHandler presenter;
    
    public TokenRequestCallback(final ResponseHandler presenter) {
        this.presenter = presenter;
    }
    
    @Override
    public void onFailure(final Call<CreateTokenResponse> call, final Throwable t) {
        ResponseHandler.dispatchFailure(this.presenter, t);
    }
    
    @Override
    public void onResponse(final Call<CreateTokenResponse> call, final Response<CreateTokenResponse> response) {
        ResponseHandler.dispatchResponse(this.presenter, response, 53);
    }
}
