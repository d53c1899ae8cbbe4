package com.alrino.blinkrestaurant.api;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.alrino.blinkrestaurant.R;
import com.alrino.blinkrestaurant.models.order.DishOptions;
import com.alrino.blinkrestaurant.models.order.DishSubOptions;

import java.util.ArrayList;
import java.util.Set;

/**
 * Handles confirm and cancel in the dish options dialog. The fields adapter and dialog must be
 * set before a click, but listener may stay null.
 */
public class DishOptionsClickListener implements View.OnClickListener {

    public DishOptions dishOptions;
    public DishSubOptionAdapter adapter;
    public OptionsSelectListener listener;

    public AlertDialog dialog;
    public Context context;

    public DishOptionsClickListener(Context context, DishOptions dishOptions) {
        this.context = context;
        this.dishOptions = dishOptions;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm:
                ArrayList<DishSubOptions> selectedOptions = new ArrayList<>();
                Set<Integer> keys = adapter.selections.keySet();
                float totalPrice = 0.0f;
                float totalTaxPrice = 0.0f;
                for (Integer key : keys) {
                    // Prices arrive as strings. A value that is not numeric throws
                    // NumberFormatException.
                    totalPrice += Float.parseFloat(adapter.selections.get(key).getPrice());
                    totalTaxPrice += Float.parseFloat(adapter.selections.get(key).getTaxPrice());
                }
                // With no selections the dialog stays open. Both checks come before the prices
                // below are changed, so a refused confirm leaves them as they were.
                if (keys.size() == 0) {
                    Toast.makeText(context, context.getResources().getString(R.string.select_an_options), Toast.LENGTH_SHORT).show();
                    return;
                }
                // The minimum is parsed from a string on every confirm.
                if (keys.size() < Integer.parseInt(dishOptions.getMin_multi_select_count())) {
                    Toast.makeText(context, context.getResources().getString(R.string.please_select_at_least) + " " + dishOptions.getMin_multi_select_count() + " " + context.getResources().getString(R.string.options) + ".", Toast.LENGTH_SHORT).show();
                    return;
                }
                // every selected option carries the combined price and tax price
                for (Integer key : keys) {
                    // For example, selections priced 2.50 and 1.00 each end up with price "3.5".
                    // The selected objects themselves are changed.
                    adapter.selections.get(key).setPrice(String.valueOf(totalPrice));
                    adapter.selections.get(key).setTaxPrice(String.valueOf(totalTaxPrice));
                    selectedOptions.add(adapter.selections.get(key));
                }

                if (listener != null) listener.onOptionsSelected(false, dishOptions.getId(), selectedOptions);
                dialog.dismiss();
                break;

            case R.id.btn_cancel:
                // On cancel the list is null and cancelled is true.
                if (listener != null) listener.onOptionsSelected(true, dishOptions.getId(), null);
                dialog.dismiss();
                break;
        }
    }

    public interface OptionsSelectListener {
        void onOptionsSelected(boolean cancelled, String option_id, ArrayList<DishSubOptions> selectedOptions);
    }
}
