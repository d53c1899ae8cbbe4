/*
 * A Retrofit Callback for UserLocationResponse calls that lets no result reach any listener.
 */
package com.alrino.blinkrestaurant.api;

import com.alrino.blinkrestaurant.models.UserLocationResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

// Ignores both the response and the failure.
public class UserLocationCallback implements Callback<UserLocationResponse> {

    /**
     * The ApiRepository argument is accepted but not stored, so no listener is told about either
     * outcome.
     */
    public UserLocationCallback(ApiRepository presenter){
    }

    @Override
    public void onFailure(Call<UserLocationResponse> call, Throwable t) {
    }

    @Override
    public void onResponse(Call<UserLocationResponse> call, Response<UserLocationResponse> response) {
    }
}
