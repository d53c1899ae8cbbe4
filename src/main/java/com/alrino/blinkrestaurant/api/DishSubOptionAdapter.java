/*
 * Binds a dish option's sub-options as rows, each showing a localized name and, when non-zero, a
 * price with the restaurant's currency symbol. The constructor reads the option's maximum
 * multi-select count. Each row's tap goes to a DishOptionClickListener that gets this adapter, the
 * holder, the position and the item. Every position has its own view type, so a holder is only
 * rebound for the position it was made for.
 */
package com.alrino.blinkrestaurant.api;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alrino.blinkrestaurant.R;
import com.alrino.blinkrestaurant.models.order.DishOptions;
import com.alrino.blinkrestaurant.models.order.DishSubOptions;
import com.alrino.blinkrestaurant.utilities.Global;
import com.alrino.blinkrestaurant.utilities.Utility;

import java.util.LinkedHashMap;

public class DishSubOptionAdapter extends RecyclerView.Adapter {
    public DishOptions dishOptions;

    public int maxSelectCount;

    public android.content.Context context;

    public static ImageView checkImage;

    public LinkedHashMap<Integer, DishSubOptions> selections = new LinkedHashMap<>();

    public DishSubOptionAdapter(DishOptions options) {
        dishOptions = options;
        // max_multi_select_count must be an integer string, or construction throws
        // NumberFormatException.
        maxSelectCount = Integer.parseInt(dishOptions.getMax_multi_select_count());
    }

    @Override
    public int getItemCount() {
        return dishOptions.getDishSubOptions().size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        DishSubOptionViewHolder viewHolder = (DishSubOptionViewHolder) holder;
        DishSubOptions item = dishOptions.getDishSubOptions().get(position);
        viewHolder.subOptionText.setText(Utility.getCurrentLanguageValue(item.getName()));
        // The price is parsed as a float. "2.50" with symbol "$" shows "($ 2.50)", while "0" hides
        // the price. Hiding without ever restoring the view is enough, because a holder never
        // moves to another position's view type.
        if (Float.parseFloat(item.getPrice()) > 0) {
            String price = Utility.getCurrentLanguageValue(Global.RESTAURANT.getCurrency_symbol()) +" "+ item.getPrice();
            viewHolder.priceText.setText("(" + price + ")");
        } else {
            viewHolder.priceText.setVisibility(View.GONE);
        }
        // The click listener is set in bind rather than in the holder, which is always built with
        // a null listener.
        viewHolder.parentLayout.setOnClickListener(new DishOptionClickListener(this, viewHolder, position, item));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context is taken from the parent so later code that depends on this adapter has one
        // to use.
        context = parent.getContext();
        View itemView = LayoutInflater.from(parent.getContext())
                                      .inflate(R.layout.adapter_order_sub_option, parent, false);
        return new DishSubOptionViewHolder(itemView, null);
    }

    // Every position has its own view type.
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public class DishSubOptionViewHolder extends RecyclerView.ViewHolder {
        public TextView subOptionText, priceText;

        public ImageView checkIcon;

        public RelativeLayout parentLayout;

        public DishSubOptionViewHolder(View itemView, DishOptionClickListener clickListener) {
            super(itemView);
            subOptionText = itemView.findViewById(R.id.text_sub_option);
            priceText = itemView.findViewById(R.id.text_option_price);
            checkIcon = itemView.findViewById(R.id.image_check);
            parentLayout = itemView.findViewById(R.id.parent_layout);
        }
    }
}
