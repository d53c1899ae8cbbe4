/*
 * Lays out each order line from its single details string, split on "~": the first part is the
 * dish name and the rest are option lines. Language pairs inside the options are cut down to one
 * side before they are shown.
 */
package com.alrino.blinkrestaurant.api;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alrino.blinkrestaurant.R;
import com.alrino.blinkrestaurant.models.order.OrderData;
import com.alrino.blinkrestaurant.utilities.Utility;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * An order's lines: quantity, dish name, its options (one a line) and the line total.
 */
public class OrderItemAdapter extends RecyclerView.Adapter<OrderItemAdapter.OrderItemHolder> {
    public ArrayList<OrderData.OrderDetails> items;

    public OrderItemAdapter(ArrayList<OrderData.OrderDetails> items) {
        this.items = items;
    }

    @NonNull
    @Override
    public OrderItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new OrderItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_order_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull OrderItemHolder holder, int position) {
        OrderData.OrderDetails item = items.get(position);
        // Example: "Burger~Size: Large|Y" splits to ["Burger", "Size: Large|Y"]. String.split
        // drops trailing empty parts, so "Burger~" gives only the name and the detail line is
        // hidden.
        String[] parts = item.getDetails().split("~");
        holder.quantityText.setText(item.getQuantity() + " x");
        holder.nameText.setText(Utility.getCurrentLanguageValue(parts[0]));
        // option texts hold "English|Urdu" names: each keeps the current language's one
        String options = TextUtils.join("\n", Arrays.copyOfRange(parts, 1, parts.length));
        // Each "A|B" run, where neither side holds ':', ',', '|' or a newline, becomes B when the
        // language index is 1, else A. So "Size: Large|Y" shows "Size: Large" or "Size: Y". Text
        // without '|' is left as it is.
        holder.detailText.setText(options.replaceAll("([^:,|\\n]+)\\|([^:,|\\n]+)", Utility.getLanguageIndex() == 1 ? "$2" : "$1"));
        holder.detailText.setVisibility(parts.length > 1 ? View.VISIBLE : View.GONE);
        // The price is formatted as given, with no currency symbol on this row.
        holder.priceText.setText(Utility.formatNumber(item.getPrice()));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class OrderItemHolder extends RecyclerView.ViewHolder {
        public TextView quantityText, nameText, detailText, priceText;

        public OrderItemHolder(View itemView) {
            super(itemView);
            quantityText = itemView.findViewById(R.id.text_quantity);
            nameText = itemView.findViewById(R.id.text_item_name);
            detailText = itemView.findViewById(R.id.text_detail);
            priceText = itemView.findViewById(R.id.text_total_price);
        }
    }
}
