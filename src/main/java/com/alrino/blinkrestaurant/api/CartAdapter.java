/*
 * Builds RecyclerView rows for the cart and binds each row's name, description, unit price, chosen
 * options and line total. The constructor flattens Global.CART_ITEM and Global.CART_ITEM_QUANTITY,
 * both keyed by dish id and then by a variant key, into flat maps keyed by a row key. rowKeys
 * fixes the row order. Binding looks each row up by position and attaches a CartCountListener to
 * that row's quantity selector.
 */
package com.alrino.blinkrestaurant.api;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alrino.blinkrestaurant.R;
import com.alrino.blinkrestaurant.models.category.TypeResponse;
import com.alrino.blinkrestaurant.models.order.DishOptions;
import com.alrino.blinkrestaurant.models.order.DishSubOptions;
import com.alrino.blinkrestaurant.models.order.Dishes;
import com.alrino.blinkrestaurant.utilities.Global;
import com.alrino.blinkrestaurant.utilities.Utility;
import com.alrino.blinkrestaurant.utilities.ValueSelector;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class CartAdapter extends RecyclerView.Adapter {
    public LayoutInflater inflater;
    public TypeResponse typeResponse;
    /**
     * Row keys in the insertion order of dishesById, so the row at position n is rowKeys.get(n).
     */
    public ArrayList<String> rowKeys = new ArrayList<>();
    public LinkedHashMap<String, Dishes> dishesById;
    /**
     * Maps each row key back to its dish id in the global cart maps; the two differ only for
     * dishes stored with more than one variant.
     */
    public LinkedHashMap<String, String> dishIdByRowKey;
    public LinkedHashMap<String, Integer> quantityById;
    public CartActionListener listener;

    public CartAdapter(Activity ctx, TypeResponse typeResponse, int branchIndex) {
        dishesById = new LinkedHashMap<>();
        dishIdByRowKey = new LinkedHashMap<>();
        quantityById = new LinkedHashMap<>();
        inflater = LayoutInflater.from(ctx);
        this.typeResponse = typeResponse;
        // Dishes with several option variants get one row per variant key, others one row per dish id
        for (String key : Global.CART_ITEM.keySet()) {
            for (String cartKey : Global.CART_ITEM.get(key).keySet()) {
                // Example: a dish id holding variant keys A and B yields rows A and B, while a
                // dish id holding a single entry yields one row keyed by the dish id itself,
                // whatever that entry's key is.
                if (Global.CART_ITEM.get(key).size() > 1) {
                    this.dishesById.put(cartKey, Global.CART_ITEM.get(key).get(cartKey));
                    this.quantityById.put(cartKey, Global.CART_ITEM_QUANTITY.get(key).get(cartKey));
                    this.dishIdByRowKey.put(cartKey, key);
                } else {
                    this.dishesById.put(key, Global.CART_ITEM.get(key).get(cartKey));
                    this.quantityById.put(key, Global.CART_ITEM_QUANTITY.get(key).get(cartKey));
                    this.dishIdByRowKey.put(key, key);
                }
            }
        }
        // Row keys are copied once here from dishesById; after this the constructor does not read
        // the global maps again.
        rowKeys.addAll(dishesById.keySet());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.adapter_cart, parent, false);
        return new CartViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CartViewHolder mHolder = (CartViewHolder) holder;
        Dishes dish = dishesById.get(rowKeys.get(position));
        mHolder.nameView.setText(Utility.getCurrentLanguageValue(dish.getName()));
        // The description view is only ever switched to visible, so dishes without a description
        // keep the layout's default visibility.
        if (!TextUtils.isEmpty(dish.getDesc())) {
            mHolder.descView.setText(Utility.getCurrentLanguageValue(dish.getDesc()));
            mHolder.descView.setVisibility(View.VISIBLE);
        }
        mHolder.quantitySelector.setCount(quantityById.get(rowKeys.get(position)));

        float totalPrice;
        // A discount price above zero takes precedence for both the shown unit price and the line
        // total. Both prices are strings parsed as floats, and a non-numeric string throws
        // NumberFormatException. Example: quantity 3 with discount price "2.50" gives a total of
        // 7.5.
        if (Float.parseFloat(dish.getDiscountPrice()) > 0) {
            mHolder.priceView.setText(new StringBuilder()
                    .append("* ")
                    .append(Utility.getCurrentLanguageValue(typeResponse.getCurrency_symbol()))
                    .append(" ")
                    .append(Utility.formatNumber(dish.getDiscountPrice())).toString());
            // The count comes back from the selector, which was set from quantityById just above.
            totalPrice = mHolder.quantitySelector.getCount() * Float.parseFloat(dish.getDiscountPrice());

        } else {
            mHolder.priceView.setText(new StringBuilder()
                    .append("* ")
                    .append(Utility.getCurrentLanguageValue(typeResponse.getCurrency_symbol()))
                    .append(" ")
                    .append(Utility.formatNumber(dish.getPrice())).toString());
            totalPrice = mHolder.quantitySelector.getCount() * Float.parseFloat(dish.getPrice());
        }
        // Each option that has sub-options becomes one line, "Option: Sub1, Sub2", and the
        // trailing ", " is swapped for a newline. Example: Size with Large, plus Extra with
        // Cheese, gives "Size: Large\nExtra: Cheese\n".
        String details = "";
        for (DishOptions options : dish.getDishOptions()) {
            if (options.getDishSubOptions().size() > 0) {
                details = TextUtils.concat(details, Utility.getCurrentLanguageValue(options.getName()), ": ").toString();
            }
            for (DishSubOptions sub : options.getDishSubOptions()) {
                details = TextUtils.concat(details, Utility.getCurrentLanguageValue(sub.getName()), ", ").toString();
            }
            if (options.getDishSubOptions().size() > 0) {
                details = TextUtils.concat(details.substring(0, details.length() - 2), "\n").toString();
            }

        }
        // The final newline is cut before display, so the example shows "Size: Large\nExtra:
        // Cheese".
        if (!details.equalsIgnoreCase("")) {
            mHolder.detailView.setText(details.substring(0, details.length() - 1));
            mHolder.detailView.setVisibility(View.VISIBLE);
        }
        mHolder.totalPriceView.setText(Utility.formatNumber(totalPrice));
        // Each bind attaches a fresh listener tied to this row's dish and holder.
        mHolder.quantitySelector.setOnCountListener(new CartCountListener(this, dish, mHolder));

    }

    @Override
    public int getItemCount() {
        return rowKeys.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type, so a holder is only rebound to
        // the same position. Views made visible for one row therefore never carry over to another.
        return position;
    }

    public interface CartActionListener {
        void onRemove();

        void onCartChanged();
    }

    /**
     * Looks up the row's views from the adapter_cart layout once per inflated row.
     */
    public class CartViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView priceView;
        public TextView totalPriceView;
        public ValueSelector quantitySelector;
        public TextView detailView;
        public TextView descView;

        public CartViewHolder(@NonNull View itemView) {
            super(itemView);
            this.nameView = itemView.findViewById(R.id.text_item_name);
            this.detailView = itemView.findViewById(R.id.text_detail);
            this.descView = itemView.findViewById(R.id.text_desc);
            this.priceView = itemView.findViewById(R.id.text_price);
            this.totalPriceView = itemView.findViewById(R.id.text_total_price);
            this.quantitySelector = itemView.findViewById(R.id.selector);
        }
    }
}
