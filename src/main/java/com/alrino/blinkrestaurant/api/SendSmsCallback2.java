package com.alrino.blinkrestaurant.api;

import com.alrino.blinkrestaurant.models.login.SendSmsResponse;
import com.alrino.blinkrestaurant.utilities.Constant;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SendSmsCallback2  implements Callback<SendSmsResponse> {
	public final ApiRepository presenter;

	public SendSmsCallback2(ApiRepository presenter) {
		this.presenter = presenter;
	}

	/**
	 * Both outcomes are forwarded to ApiRepository with this presenter. Responses also carry the
	 * fixed code 42.
	 */
	@Override
	public void onFailure(Call<SendSmsResponse> call, Throwable throwable) {
		ApiRepository.dispatchFailure(presenter, throwable);
	}

	@Override
	public void onResponse(Call<SendSmsResponse> call, Response<SendSmsResponse> response) {
		ApiRepository.dispatchResponse(presenter, response, Constant.REQUEST_SEND_SMS);
	}
}
