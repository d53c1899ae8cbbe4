/*
 * Retrofit callback for the menu request: failures and every HTTP response, successful or not, go
 * to the owning ApiRepository, with responses tagged Constant.REQUEST_ALL_MENU.
 */
package com.alrino.blinkrestaurant.api;

import com.alrino.blinkrestaurant.models.order.MenuResponse;
import com.alrino.blinkrestaurant.utilities.Constant;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The branch's menu (getAllmenu), under code 60.
 */
public class MenuCallback implements Callback<MenuResponse> {
    /**
     * The repository whose listener receives the dispatched menu result.
     */
    public final ApiRepository owner;

    public MenuCallback(ApiRepository owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(Call<MenuResponse> call, Throwable t) {
        ApiRepository.dispatchFailure(owner, t);
    }

    @Override
    public void onResponse(Call<MenuResponse> call, Response<MenuResponse> response) {
        ApiRepository.dispatchResponse(owner, response, Constant.REQUEST_ALL_MENU);
    }
}
