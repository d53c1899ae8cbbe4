/*
 * Reports the address-deletion call to the owning ApiRepository. A failed call goes to
 * dispatchFailure. Any HTTP response, successful or not, goes to dispatchResponse under
 * REQUEST_DELETE_ADDRESS, which lets the repository's listener tell this answer apart from others.
 */
package com.alrino.blinkrestaurant.api;

import com.alrino.blinkrestaurant.models.address.DeleteAddressResponse;
import com.alrino.blinkrestaurant.utilities.Constant;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The answer to deleting a saved address. Dispatches to ApiRepository with request code 15.
 */
public class DeleteAddressCallback implements Callback<DeleteAddressResponse> {
    public final ApiRepository owner;

    public DeleteAddressCallback(ApiRepository owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(Call<DeleteAddressResponse> call, Throwable t) {
        ApiRepository.dispatchFailure(owner, t);
    }

    @Override
    public void onResponse(Call<DeleteAddressResponse> call, Response<DeleteAddressResponse> response) {
        ApiRepository.dispatchResponse(owner, response, Constant.REQUEST_DELETE_ADDRESS);
    }
}
