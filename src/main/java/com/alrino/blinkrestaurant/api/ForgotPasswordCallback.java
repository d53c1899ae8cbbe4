/*
 * Passes the outcome of a Retrofit forgot-password call to ApiRepository's static helpers.
 * Failures go to dispatchFailure, and every response, whether successful or not, goes to
 * dispatchResponse tagged REQUEST_FORGOT_PASS.
 */
package com.alrino.blinkrestaurant.api;

import com.alrino.blinkrestaurant.models.login.ForgotPasswordResponse;
import com.alrino.blinkrestaurant.utilities.Constant;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForgotPasswordCallback implements Callback<ForgotPasswordResponse> {
    public final ApiRepository handler;

    public ForgotPasswordCallback(ApiRepository handler) {
        this.handler = handler;
    }

    @Override
    public void onFailure(Call<ForgotPasswordResponse> call, Throwable t) {
        // Network or conversion errors arrive here instead of as a response.
        ApiRepository.dispatchFailure(this.handler, t);
    }

    @Override
    public void onResponse(Call<ForgotPasswordResponse> call, Response<ForgotPasswordResponse> response) {
        // 8 identifies the forgot-password request
        ApiRepository.dispatchResponse(this.handler, response, Constant.REQUEST_FORGOT_PASS);
    }
}
