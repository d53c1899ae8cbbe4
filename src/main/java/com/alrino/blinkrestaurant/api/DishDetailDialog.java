/*
 * Builds one label per cart variant of the dish and shows them as an AlertDialog list. A label is
 * the names of the variant's chosen sub-options joined by commas, then " x " and its quantity.
 * cartKeys records each label's variant key in the same order, so a tapped index maps back to its
 * entry. A tap lowers that variant by one, removing it from both Global maps at zero, then reports
 * the sum of the remaining variants to listener; dismissal is reported too.
 */
package com.alrino.blinkrestaurant.api;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.alrino.blinkrestaurant.models.order.DishOptions;
import com.alrino.blinkrestaurant.models.order.DishSubOptions;
import com.alrino.blinkrestaurant.models.order.Dishes;
import com.alrino.blinkrestaurant.utilities.Global;
import com.alrino.blinkrestaurant.utilities.Utility;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Lists a dish's cart variants (chosen sub-options and quantity); tapping one takes one of it out
 * of the cart and reports the dish's new total.
 */
public class DishDetailDialog implements DialogInterface.OnClickListener, DialogInterface.OnDismissListener {
    public Context context;
    public Dishes dish;
    public OnDishDetailListener listener;
    public ArrayList<String> cartKeys = new ArrayList<>();

    public DishDetailDialog(Context context, Dishes dish) {
        this.context = context;
        this.dish = dish;
    }

    public void show() {
        ArrayList<String> labels = new ArrayList<>();
        // The dish must be in the cart when show runs: otherwise get returns null and the loop
        // throws.
        for (String cartKey : Global.CART_ITEM_QUANTITY.get(dish.getId()).keySet()) {
            cartKeys.add(cartKey);
            ArrayList<String> names = new ArrayList<>();
            for (DishOptions option : Global.CART_ITEM.get(dish.getId()).get(cartKey).getDishOptions()) {
                for (DishSubOptions sub : option.getDishSubOptions()) {
                    names.add(Utility.getCurrentLanguageValue(sub.getName()));
                }
            }
            // Example: sub-options "Large" and "Extra cheese" with quantity 2 give "Large, Extra
            // cheese x 2". A variant with no sub-options gives " x 2".
            labels.add(TextUtils.join(", ", names) + " x " + Global.CART_ITEM_QUANTITY.get(dish.getId()).get(cartKey));
        }
        new AlertDialog.Builder(context)
                .setTitle(Utility.getCurrentLanguageValue(dish.getName()))
                .setItems(labels.toArray(new String[0]), this)
                .setOnDismissListener(this)
                .show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        LinkedHashMap<String, Integer> quantities = Global.CART_ITEM_QUANTITY.get(dish.getId());
        String cartKey = cartKeys.get(which);
        // Example: a variant at 1 drops to 0, so it is removed from both maps instead of being
        // stored at zero. The dish's own entry stays even after its last variant goes, and total
        // is then 0.
        int quantity = quantities.get(cartKey) - 1;
        if (quantity > 0) {
            quantities.put(cartKey, quantity);
        } else {
            quantities.remove(cartKey);
            Global.CART_ITEM.get(dish.getId()).remove(cartKey);
        }
        int total = 0;
        for (Integer variantQuantity : quantities.values()) {
            total += variantQuantity;
        }
        // listener may be null; it must be set before the user taps to receive the new total.
        if (listener != null) listener.onDishQuantityChanged(dish, total);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (listener != null) listener.onDialogDismissed();
    }

    public interface OnDishDetailListener {
        void onDishQuantityChanged(Dishes dish, int quantityChanged);

        void onDialogDismissed();
    }
}
