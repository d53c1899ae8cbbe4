/*
 * Retrofit callback for the logout request that treats the two outcomes differently: a successful
 * HTTP status bypasses the repository and signals sign-out by a local broadcast, while anything
 * else goes back through ApiRepository.
 */
package com.alrino.blinkrestaurant.api;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alrino.blinkrestaurant.utilities.Constant;
import com.alrino.blinkrestaurant.utilities.Global;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Once the backend has ended the session, PUSH_LOGOUT signs the app out (MainActivity's receiver);
 * a failure reaches the listener as a message and the user stays signed in.
 */
public class LogoutCallback implements Callback<JSONObject> {
    public final ApiRepository owner;

    public LogoutCallback(ApiRepository owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(Call<JSONObject> call, Throwable t) {
        ApiRepository.dispatchFailure(owner, t);
    }

    @Override
    public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
        if (response.isSuccessful()) {
            // The broadcast goes through Global.CONTEXT, not the requesting screen, so it is sent
            // even if that screen has gone; the response body is never read.
            LocalBroadcastManager.getInstance(Global.CONTEXT).sendBroadcast(new Intent(Constant.PUSH_LOGOUT));
        } else {
            // An HTTP error status reaches the listener under Constant.REQUEST_LOGOUT.
            ApiRepository.dispatchResponse(owner, response, Constant.REQUEST_LOGOUT);
        }
    }
}
