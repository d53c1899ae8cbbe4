/*
 * Draws rows straight from OrderListFragment.orders, so the fragment owns the data and only tells
 * the adapter to refresh. Each row shows the order id, the text of its last log as the status, and
 * the currency-prefixed total. Binding the last row calls the fragment's loadPage, whose own
 * guards stop duplicate requests. A tap maps the holder's adapter position back into the same
 * list.
 */
package com.alrino.blinkrestaurant.api;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alrino.blinkrestaurant.R;
import com.alrino.blinkrestaurant.models.order.OrderData;
import com.alrino.blinkrestaurant.models.order.Orderlogs;
import com.alrino.blinkrestaurant.utilities.Global;
import com.alrino.blinkrestaurant.utilities.Utility;

/**
 * OrderListFragment's rows: the order's number, its latest status and its total. Binding the last
 * row asks the fragment for the next page; a tap opens the order.
 */
public class OrderListAdapter extends RecyclerView.Adapter<OrderListAdapter.OrderHolder> {
    public OrderListFragment fragment;

    public OrderListAdapter(OrderListFragment fragment) {
        this.fragment = fragment;
    }

    @NonNull
    @Override
    public OrderHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new OrderHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_order_list, parent, false), fragment);
    }

    @Override
    public void onBindViewHolder(@NonNull OrderHolder holder, int position) {
        OrderData order = fragment.orders.get(position);
        // Logs are taken as oldest first: the one at the end of the list is the status shown.
        Orderlogs latest = order.getOrderlogs().get(order.getOrderlogs().size() - 1);
        holder.numberText.setText(order.getId());
        // A decline logged with "Other:" is internal text; the row names it as the order's screen does.
        if (latest.getStatusText().contains("Other:")) holder.statusText.setText(R.string.step_declined);
        else holder.statusText.setText(Utility.getCurrentLanguageValue(latest.getStatusText()));
        // The symbol goes through the same language pick as the names, followed by a space and the
        // formatted total.
        holder.totalText.setText(Utility.getCurrentLanguageValue(Global.RESTAURANT.getCurrency_symbol()) + " " + Utility.formatNumber(order.getTotalprice()));
        // Binding the last row, e.g. position 9 of 10 orders, asks for the next page. loadPage
        // returns at once while a request is out or after the last page has come, so scrolling
        // back and forth sends no repeats.
        if (position == fragment.orders.size() - 1) fragment.loadPage();
    }

    @Override
    public int getItemCount() {
        return fragment.orders.size();
    }

    public static class OrderHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView numberText, statusText, totalText;
        public OrderListFragment fragment;

        public OrderHolder(View itemView, OrderListFragment fragment) {
            super(itemView);
            this.fragment = fragment;
            numberText = itemView.findViewById(R.id.text_order_num);
            statusText = itemView.findViewById(R.id.text_status);
            totalText = itemView.findViewById(R.id.text_grand_total);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The adapter position indexes fragment.orders, the same list the rows were bound
            // from.
            fragment.openOrder(fragment.orders.get(getAdapterPosition()));
        }
    }
}
