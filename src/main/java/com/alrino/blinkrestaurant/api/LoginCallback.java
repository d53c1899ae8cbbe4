/*
 * Retrofit callback for the sign-in request: transport failures and every HTTP response go to the
 * owning ApiRepository, with responses tagged Constant.REQUEST_LOGIN so its listener can tell them
 * apart.
 */
package com.alrino.blinkrestaurant.api;

import com.alrino.blinkrestaurant.models.login.LoginResponse;
import com.alrino.blinkrestaurant.utilities.Constant;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginCallback implements Callback<LoginResponse> {
    public final ApiRepository owner;

    public LoginCallback(ApiRepository owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(Call<LoginResponse> call, Throwable t) {
        ApiRepository.dispatchFailure(owner, t);
    }

    @Override
    public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
        // Error statuses are not filtered here; dispatchResponse receives them as well.
        ApiRepository.dispatchResponse(owner, response, Constant.REQUEST_LOGIN);
    }
}
