/*
 * Binds each entry of dishes into a row with its localised name and its effective price (the
 * discount when above zero). Each row also shows a favourite mark read from
 * Global.FAVOURITE_DISHES_MAP and a counter holding the sum of the dish's quantities in
 * Global.CART_ITEM_QUANTITY. Every bind installs a fresh FavouriteClickListener and
 * DishCounterListener for that row's dish and position. The hosting screen reacts through
 * CounterChangeCallback and may later call updateQuantity, which acts on activeCounter.
 */
package com.alrino.blinkrestaurant.api;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alrino.blinkrestaurant.R;
import com.alrino.blinkrestaurant.models.order.Dishes;
import com.alrino.blinkrestaurant.utilities.Global;
import com.alrino.blinkrestaurant.utilities.Utility;
import com.alrino.blinkrestaurant.utilities.ValueSelector;

import java.util.ArrayList;

/**
 * Dish rows with their price, favourite mark and cart quantity (all cart variants of the dish
 * together). Counter taps go to listener through DishCounterListener.
 */
public class DishCartAdapter extends RecyclerView.Adapter<DishCartAdapter.DishCartItem> {
    public ArrayList<Dishes> dishes = new ArrayList<>();
    public CounterChangeCallback listener;
    /**
     * The counter of the row tapped last, which updateQuantity changes.
     */
    public ValueSelector activeCounter;

    /**
     * The caller's list is kept by reference, not copied, and every row is redrawn.
     */
    public void setDishes(ArrayList<Dishes> dishes) {
        this.dishes = dishes;
        notifyDataSetChanged();
    }

    /**
     * -1 counts the active row up by one; any other value becomes its count.
     */
    public void updateQuantity(int quantity) {
        if (quantity == -1) {
            activeCounter.countUp();
        } else {
            activeCounter.setCount(quantity);
        }
    }

    @NonNull
    @Override
    public DishCartItem onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DishCartItem(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_dish, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull DishCartItem holder, int position) {
        Dishes dish = dishes.get(position);
        holder.nameText.setText(Utility.getCurrentLanguageValue(dish.getName()));
        // The parsed value decides, but the original string is what gets formatted. A discount of
        // "0" or "0.00" falls back to the list price.
        holder.priceText.setText(Utility.formatNumber(Float.parseFloat(dish.getDiscountPrice()) > 0 ? dish.getDiscountPrice() : dish.getPrice()));
        holder.favouriteImage.setSelected(Global.FAVOURITE_DISHES_MAP.containsKey(dish.getId()));
        holder.favouriteImage.setOnClickListener(new FavouriteClickListener(this, dish));
        // Example: a dish in the cart as two variants with 2 and 1 shows 3. A dish absent from the
        // map shows 0.
        int quantity = 0;
        if (Global.CART_ITEM_QUANTITY.containsKey(dish.getId())) {
            for (Integer variantQuantity : Global.CART_ITEM_QUANTITY.get(dish.getId()).values()) {
                quantity += variantQuantity;
            }
        }
        // The holder may have shown another dish: its listener goes before the count is set.
        holder.counter.setOnCountListener(null);
        holder.counter.setCount(quantity);
        // The listener captures the bind-time position, so rows must be rebound after the list
        // changes, or taps report a stale index.
        holder.counter.setOnCountListener(new DishCounterListener(this, position, holder, dish));
    }

    @Override
    public int getItemCount() {
        return dishes.size();
    }

    public interface CounterChangeCallback {
        void onAddToCart(int pos);

        /**
         * The dish has several cart variants: the user picks the one to lower.
         */
        void showDishDetail(Dishes dish);

        void onQuantityChanged(int pos, String quantity);
    }

    /**
     * Caches the row's views once per holder so binding does no lookups.
     */
    public class DishCartItem extends RecyclerView.ViewHolder {
        public TextView nameText, priceText;
        public ImageView favouriteImage;
        public ValueSelector counter;

        public DishCartItem(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.text_name);
            priceText = itemView.findViewById(R.id.text_price);
            favouriteImage = itemView.findViewById(R.id.image_favourite);
            counter = itemView.findViewById(R.id.selector);
        }
    }
}
