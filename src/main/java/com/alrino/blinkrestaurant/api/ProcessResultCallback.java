/*
 * Forwards the processed 3-D Secure answer to ApiRepository's shared handlers, tagged
 * Constant.REQUEST_PROCESS_RESULT. A network failure goes to dispatchFailure instead, with no tag.
 */
package com.alrino.blinkrestaurant.api;

import com.alrino.blinkrestaurant.models.payment.ProcessResultResponse;
import com.alrino.blinkrestaurant.utilities.Constant;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The processed 3-D Secure (ACS) result (code 52).
 */
public class ProcessResultCallback implements Callback<ProcessResultResponse> {
    /**
     * The repository whose listener gets the result; fixed at construction.
     */
    public final ApiRepository owner;

    public ProcessResultCallback(ApiRepository owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(Call<ProcessResultResponse> call, Throwable t) {
        ApiRepository.dispatchFailure(owner, t);
    }

    @Override
    public void onResponse(Call<ProcessResultResponse> call, Response<ProcessResultResponse> response) {
        ApiRepository.dispatchResponse(owner, response, Constant.REQUEST_PROCESS_RESULT);
    }
}
