/*
 * Connects one cart row's quantity counter to the adapter's listener. An increase asks the
 * listener to add the dish at this row's position. A decrease opens the dish detail or counts the
 * row down. Every counter text change goes to the listener together with the position.
 */
package com.alrino.blinkrestaurant.api;

import com.alrino.blinkrestaurant.models.order.Dishes;
import com.alrino.blinkrestaurant.utilities.Global;
import com.alrino.blinkrestaurant.utilities.ValueSelector;

public class DishCounterListener implements ValueSelector.CounterChangeListener {
    public final DishCartAdapter owner;
    public final int position;
    public final DishCartAdapter.DishCartItem holder;
    public final Dishes dish;
    
    public DishCounterListener(DishCartAdapter owner, int position, DishCartAdapter.DishCartItem holder, Dishes dish) {
        this.owner = owner;
        this.position = position;
        this.holder = holder;
        this.dish = dish;
    }
    
    @Override
    public void onClickButton(final boolean isIncrease) {
        // Set before either branch, so the adapter holds this row's counter whenever a listener
        // call follows.
        this.owner.activeCounter = this.holder.counter;
        if (isIncrease) {
            this.owner.listener.onAddToCart(position);
            return;
        }
        // With several cart entries for this dish the listener decides which one to decrease
        if (Global.CART_ITEM_QUANTITY.get(this.dish.getId()).size() > 1) {
            this.owner.listener.showDishDetail(this.dish);
            return;
        }
        // Only one cart entry for this dish, so the row's own counter is lowered directly.
        this.holder.counter.countDown();
    }
    
    @Override
    public void onCounterChanged(final String s) {
        if (this.owner.listener != null) {
            this.owner.listener.onQuantityChanged(this.position, s);
        }
    }
}
