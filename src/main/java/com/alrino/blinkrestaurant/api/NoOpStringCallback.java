package com.alrino.blinkrestaurant.api;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A String callback whose constructor and both result methods do nothing. The given repository is
 * not kept, so the call's outcome is dropped.
 */
public class NoOpStringCallback implements Callback<String> {
    public NoOpStringCallback(ApiRepository responseHandler) {

    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {

    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {

    }
}
