/*
 * Applies one cart row's quantity changes to the shared cart maps in Global. Plus and minus taps
 * go to the row's selector. A count change maps the row back to its dish and cart key through the
 * owning CartAdapter's rowKeys and dishIdByRowKey. It then either removes the entry or stores the
 * new count and reprices the row.
 */
package com.alrino.blinkrestaurant.api;

import com.alrino.blinkrestaurant.models.order.Dishes;
import com.alrino.blinkrestaurant.utilities.Global;
import com.alrino.blinkrestaurant.utilities.Utility;
import com.alrino.blinkrestaurant.utilities.ValueSelector;

import java.util.LinkedHashMap;

/**
 * A cart row's quantity: plus and minus change the count, and the new count is written to the
 * row's cart entry. A count of 0 removes the entry (and the dish, when it was its last variant).
 */
public class CartCountListener implements ValueSelector.CounterChangeListener {
    public final CartAdapter owner;
    public final Dishes dish;
    public final CartAdapter.CartViewHolder holder;

    public CartCountListener(CartAdapter owner, Dishes dish, CartAdapter.CartViewHolder holder) {
        this.owner = owner;
        this.dish = dish;
        this.holder = holder;
    }

    @Override
    public void onClickButton(boolean isIncrease) {
        if (isIncrease) holder.quantitySelector.countUp();
        else holder.quantitySelector.countDown();
    }

    @Override
    public void onCounterChanged(String value) {
        // The row key is the variant's cart key when the dish has several, else the dish id.
        String rowKey = owner.rowKeys.get(holder.getAdapterPosition());
        String dishKey = owner.dishIdByRowKey.get(rowKey);
        LinkedHashMap<String, Integer> quantities = Global.CART_ITEM_QUANTITY.get(dishKey);
        // With one variant the row key is the dish id, which is not a key of quantities, so the
        // map's only key is used instead.
        String cartKey = quantities.size() > 1 ? rowKey : quantities.keySet().iterator().next();
        int count = Integer.parseInt(value);
        // At zero the variant leaves both maps, and the dish leaves them too once it has no
        // variant left. The return skips the count and price updates, which only apply to a row
        // that stays.
        if (count == 0) {
            quantities.remove(cartKey);
            Global.CART_ITEM.get(dishKey).remove(cartKey);
            if (quantities.isEmpty()) {
                Global.CART_ITEM_QUANTITY.remove(dishKey);
                Global.CART_ITEM.remove(dishKey);
            }
            owner.listener.onRemove();
            return;
        }
        quantities.put(cartKey, count);
        owner.quantityById.put(rowKey, count);
        // The discount price wins only when it parses above zero. Example: discount "0", price
        // "4.50" and count 3 give 13.5 before formatting.
        float price = Float.parseFloat(dish.getDiscountPrice()) > 0 ? Float.parseFloat(dish.getDiscountPrice()) : Float.parseFloat(dish.getPrice());
        holder.totalPriceView.setText(Utility.formatNumber(count * price));
        owner.listener.onCartChanged();
    }
}
