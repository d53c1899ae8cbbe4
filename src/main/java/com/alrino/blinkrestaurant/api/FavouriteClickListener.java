/*
 * Toggles a dish's favourite state from its row. Whether the dish id is in
 * Global.FAVOURITE_DISHES_MAP decides between a delete call and an add call. Each call is answered
 * through a fresh ApiRepository whose listener is this object. The answer updates the global
 * favourites through Utility, then redraws the adapter and broadcasts a notifyDataSetChanged
 * CartEvent so home's pages redraw too.
 */
package com.alrino.blinkrestaurant.api;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alrino.blinkrestaurant.models.AddFavouriteDishResponse;
import com.alrino.blinkrestaurant.models.order.Dishes;
import com.alrino.blinkrestaurant.utilities.Constant;
import com.alrino.blinkrestaurant.utilities.Global;
import com.alrino.blinkrestaurant.utilities.Utility;

/**
 * A dish row's favourite mark: marks the dish as favourite at the backend, or unmarks it when it
 * is one, then updates Global's favourites.
 */
public class FavouriteClickListener implements View.OnClickListener, ApiRepository.ResultListener {
    public final DishCartAdapter adapter;
    public final Dishes dish;

    public FavouriteClickListener(DishCartAdapter adapter, Dishes dish) {
        this.adapter = adapter;
        this.dish = dish;
    }

    @Override
    public void onClick(View v) {
        ApiRepository apiRepository = new ApiRepository();
        apiRepository.listener = this;
        ApiService apiService = ApiClient.getService();
        // The map's value is the favourite record's id, which the delete call takes, not the dish
        // id.
        String favouriteId = Global.FAVOURITE_DISHES_MAP.get(dish.getId());
        if (favouriteId != null) {
            // Each call is first built with an empty token only to obtain its Request. That
            // Request goes to Utility.getAuthentication, and the result is the first argument of
            // the call actually enqueued.
            apiService.deleteDishFavourite(Utility.getAuthentication(apiService.deleteDishFavourite("", favouriteId).request()), favouriteId)
                    .enqueue(new DeleteFavouriteCallback(apiRepository));
        } else {
            // The dish id must be numeric; parseInt throws before any call is made otherwise.
            int dishId = Integer.parseInt(dish.getId());
            apiService.addFavouriteDish(Utility.getAuthentication(apiService.addFavouriteDish("", Global.REST_ID, Global.BRANCH_ID, dishId).request()), Global.REST_ID, Global.BRANCH_ID, dishId)
                    .enqueue(new AddFavouriteCallback(apiRepository));
        }
    }

    @Override
    public void onResult(int responseType, Object responseData) {
        if (responseType == Constant.REQUEST_FAILED) {
            Toast.makeText(Global.CONTEXT, (String) responseData, Toast.LENGTH_SHORT).show();
            return;
        }
        AddFavouriteDishResponse response = (AddFavouriteDishResponse) responseData;
        // Status is compared as the string "200", ignoring case. Any other status shows the
        // backend message and leaves favourites unchanged, though the redraw and broadcast below
        // still run.
        if (!response.getResponse().getStatus().equalsIgnoreCase("200")) {
            Toast.makeText(Global.CONTEXT, Utility.getCurrentLanguageValue(response.getResponse().getMsg()), Toast.LENGTH_SHORT).show();
        } else if (responseType == Constant.REQUEST_ADD_FAVOURITE_DISHES) {
            Utility.addFavouriteDish(dish, response.getResponse().getData());
        } else {
            Utility.removeFavouriteDish(dish.getId());
        }
        // Other lists showing the dish (home's pages) refresh too.
        adapter.notifyDataSetChanged();
        LocalBroadcastManager.getInstance(Global.CONTEXT).sendBroadcast(new Intent("EVENT_UPDATE").putExtra("EVENT", new CartEvent("notifyDataSetChanged")));
    }
}
