/*
 * Passes both outcomes of the send-SMS Retrofit call to ApiRepository's static dispatchers
 * together with the stored handler; responses also carry the Constant.REQUEST_SEND_SMS code.
 */
package com.alrino.blinkrestaurant.api;

import com.alrino.blinkrestaurant.models.login.SendSmsResponse;
import com.alrino.blinkrestaurant.utilities.Constant;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SendSmsCallback implements Callback<SendSmsResponse> {
    public final ApiRepository handler;

    public SendSmsCallback(ApiRepository handler) {
        this.handler = handler;
    }

    @Override
    public void onFailure(Call<SendSmsResponse> call, Throwable t) {
        ApiRepository.dispatchFailure(this.handler, t);
    }


    @Override
    public void onResponse(Call<SendSmsResponse> call, Response<SendSmsResponse> response) {
        // Retrofit calls onResponse for error HTTP statuses too, so dispatchResponse receives
        // those as well.
        ApiRepository.dispatchResponse(this.handler, response, Constant.REQUEST_SEND_SMS);
    }


}
