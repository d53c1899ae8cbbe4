/*
 * Relays the password-change call's outcome to the owning ApiRepository. A transport or processing
 * failure goes to dispatchFailure. Any HTTP response, success or error status, goes to
 * dispatchResponse tagged with REQUEST_CHANGE_PASS, so the repository's listener can tell it
 * apart.
 */
package com.alrino.blinkrestaurant.api;

import com.alrino.blinkrestaurant.models.ChangePassResponse;
import com.alrino.blinkrestaurant.utilities.Constant;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The answer to a change of password. Dispatches to ApiRepository with request code 7.
 */
public class ChangePasswordCallback implements Callback<ChangePassResponse> {
    public final ApiRepository owner;

    public ChangePasswordCallback(ApiRepository owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(Call<ChangePassResponse> call, Throwable t) {
        ApiRepository.dispatchFailure(owner, t);
    }

    @Override
    public void onResponse(Call<ChangePassResponse> call, Response<ChangePassResponse> response) {
        ApiRepository.dispatchResponse(owner, response, Constant.REQUEST_CHANGE_PASS);
    }
}
