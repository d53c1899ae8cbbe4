/*
 * Retrofit callback for the wallet call. Failures go to ApiRepository.dispatchFailure. Every HTTP
 * response, including error codes, goes to dispatchResponse tagged Constant.REQUEST_WALLET_DATA,
 * so the repository's listener can route it.
 */
package com.alrino.blinkrestaurant.api;

import com.alrino.blinkrestaurant.models.WalletResponse;
import com.alrino.blinkrestaurant.utilities.Constant;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The user's wallet balance. Dispatches to ApiRepository with request code 48.
 */
public class WalletCallback implements Callback<WalletResponse> {
    /**
     * The repository whose listener receives the outcome; it is fixed at construction.
     */
    public final ApiRepository owner;

    public WalletCallback(ApiRepository owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(Call<WalletResponse> call, Throwable t) {
        ApiRepository.dispatchFailure(owner, t);
    }

    @Override
    public void onResponse(Call<WalletResponse> call, Response<WalletResponse> response) {
        ApiRepository.dispatchResponse(owner, response, Constant.REQUEST_WALLET_DATA);
    }
}
