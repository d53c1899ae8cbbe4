/*
 * A Retrofit callback for the create-token request that passes both success and failure to
 * ApiRepository's static dispatch helpers, along with the repository it was built with.
 */
package com.alrino.blinkrestaurant.api;

import com.alrino.blinkrestaurant.models.payment.CreateTokenResponse;
import com.alrino.blinkrestaurant.utilities.Constant;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TokenRequestCallback implements Callback<CreateTokenResponse> {
    public final ApiRepository presenter;
    
    public TokenRequestCallback(final ApiRepository presenter) {
        this.presenter = presenter;
    }
    
    @Override
    public void onFailure(final Call<CreateTokenResponse> call, final Throwable t) {
        ApiRepository.dispatchFailure(this.presenter, t);
    }
    
    @Override
    public void onResponse(final Call<CreateTokenResponse> call, final Response<CreateTokenResponse> response) {
        // The REQUEST_CREATE_TOKEN tag lets the shared dispatcher tell which request this response
        // answers.
        ApiRepository.dispatchResponse(this.presenter, response, Constant.REQUEST_CREATE_TOKEN);
    }
}
