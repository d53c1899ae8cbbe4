/*
 * Hands order-list answers to the shared ApiRepository handlers under
 * Constant.REQUEST_ORDER_DETAIL. The data stays a raw JsonElement so either answer shape fits, and
 * the listener parses it; OrderListFragment does this with OrderParser.
 */
package com.alrino.blinkrestaurant.api;

import com.alrino.blinkrestaurant.models.order.OrderResponse;
import com.alrino.blinkrestaurant.utilities.Constant;
import com.google.gson.JsonElement;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Passes user_order_list answers (one order for the detail, a page for the list) to the
 * repository's shared handlers with code 32.
 */
public class OrderDetailCallback implements Callback<OrderResponse<JsonElement>> {
    /**
     * The repository whose listener gets the outcome, success or failure.
     */
    public final ApiRepository host;

    public OrderDetailCallback(ApiRepository host) {
        this.host = host;
    }

    @Override
    public void onFailure(Call<OrderResponse<JsonElement>> call, Throwable t) {
        ApiRepository.dispatchFailure(this.host, t);
    }

    @Override
    public void onResponse(Call<OrderResponse<JsonElement>> call, Response<OrderResponse<JsonElement>> response) {
        ApiRepository.dispatchResponse(this.host, response, Constant.REQUEST_ORDER_DETAIL);
    }
}
