/*
 * Forwards the password-reset answer to ApiRepository's shared handlers, tagged
 * Constant.REQUEST_RESET_PASS. A network failure goes to dispatchFailure; owner's listener
 * receives both.
 */
package com.alrino.blinkrestaurant.api;

import com.alrino.blinkrestaurant.models.login.ResetPasswordResponse;
import com.alrino.blinkrestaurant.utilities.Constant;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ResetPasswordCallback implements Callback<ResetPasswordResponse> {
    /**
     * Fixed at construction; the callback keeps no other state.
     */
    public final ApiRepository owner;

    public ResetPasswordCallback(ApiRepository owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(Call<ResetPasswordResponse> call, Throwable t) {
        ApiRepository.dispatchFailure(owner, t);
    }

    @Override
    public void onResponse(Call<ResetPasswordResponse> call, Response<ResetPasswordResponse> response) {
        ApiRepository.dispatchResponse(owner, response, Constant.REQUEST_RESET_PASS);
    }
}
