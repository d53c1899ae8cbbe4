/*
 * Handles the Retrofit result of the get-address request and hands it to the owning
 * ApiRepository's listener under Constant.REQUEST_GET_ADDRESS. A 401 response sends a local
 * Constant.PUSH_LOGOUT broadcast through Global.CONTEXT and stops there. Otherwise status 200
 * passes the body, while any other status or a transport failure passes null, and nothing is sent
 * while the listener is null.
 */
package com.alrino.blinkrestaurant.api;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.content.Intent;

import com.google.gson.JsonElement;
import com.alrino.blinkrestaurant.models.address.GetAddressResponse;
import com.alrino.blinkrestaurant.utilities.Constant;
import com.alrino.blinkrestaurant.utilities.Global;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetAddressCallback implements Callback<GetAddressResponse<JsonElement>> {
    /**
     * The listener is read from the owner at callback time, so whichever listener is set when the
     * response arrives receives it.
     */
    public final ApiRepository owner;

    public GetAddressCallback(ApiRepository owner) {
        this.owner = owner;
    }

    public void onResponse(Call<GetAddressResponse<JsonElement>> call, Response<GetAddressResponse<JsonElement>> response) {
        // The listener is never called for 401, so a caller waiting for REQUEST_GET_ADDRESS gets
        // no result in that case.
        if (response.code() == 401) {
            LocalBroadcastManager.getInstance(Global.CONTEXT).sendBroadcast(new Intent(Constant.PUSH_LOGOUT));
            return;
        }
        if (this.owner.listener != null) {
            if (response.code() == 200) {
                this.owner.listener.onResult(Constant.REQUEST_GET_ADDRESS, response.body());
            } else {
                this.owner.listener.onResult(Constant.REQUEST_GET_ADDRESS, null);
            }
        }
    }

    public void onFailure(Call<GetAddressResponse<JsonElement>> call, Throwable t) {
        if (this.owner.listener != null) {
            this.owner.listener.onResult(Constant.REQUEST_GET_ADDRESS, null);
        }
    }
}
