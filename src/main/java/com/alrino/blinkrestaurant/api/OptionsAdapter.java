/*
 * Shows one row per catalogue option, with the text of what is chosen for it. The constructor
 * turns the selections into comma-joined texts once. onBindViewHolder then pairs allOptions and
 * items by the same position, so the selections must line up with allOptions one for one. A row
 * tap hands the option's id to listener, which the host sets before rows can be tapped.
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
import com.alrino.blinkrestaurant.models.order.DishOptions;
import com.alrino.blinkrestaurant.models.order.DishSubOptions;
import com.alrino.blinkrestaurant.utilities.Utility;

import java.util.ArrayList;

/**
 * The dish options dialog's rows: each catalogue option (required ones marked "*") with what is
 * chosen for it; a tap asks listener to show the option's sub-options.
 */
public class OptionsAdapter extends RecyclerView.Adapter<OptionsAdapter.OptionViewHolder> {
    /**
     * The full option list: its size is the row count, and each row's label and id come from it.
     */
    public ArrayList<DishOptions> allOptions;
    /**
     * One text per option: its chosen sub-options, comma separated.
     */
    public ArrayList<String> items = new ArrayList<>();
    /**
     * Set by the host and read only when a row is tapped.
     */
    public OnOptionClickListener listener;

    public OptionsAdapter(ArrayList<DishOptions> allOptions, ArrayList<DishOptions> selections) {
        this.allOptions = allOptions;
        items.addAll(buildItems(selections));
    }

    /**
     * Builds one text per selection, in the selections' order: each sub-option name is put into
     * the current language, and the names are joined with ", ". Example: sub-options named Cheese
     * and Olives give "Cheese, Olives". An option with no sub-options gives an empty text, so its
     * row shows nothing chosen.
     */
    public ArrayList<String> buildItems(ArrayList<DishOptions> selections) {
        ArrayList<String> texts = new ArrayList<>();
        for (DishOptions option : selections) {
            ArrayList<String> names = new ArrayList<>();
            for (DishSubOptions sub : option.getDishSubOptions()) {
                names.add(Utility.getCurrentLanguageValue(sub.getName()));
            }
            texts.add(TextUtils.join(", ", names));
        }
        return texts;
    }

    @NonNull
    @Override
    public OptionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new OptionViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_order_option, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull OptionViewHolder holder, int position) {
        DishOptions option = allOptions.get(position);
        // A required value of "1", in any case, adds a trailing " *" to the label, so a required
        // Size option reads "Size *". Any other value leaves the name alone.
        holder.optionText.setText(Utility.getCurrentLanguageValue(option.getName()) + (option.getRequired().equalsIgnoreCase("1") ? " *" : ""));
        holder.selectionText.setText(items.get(position));
        // The lambda captures this row's option, so a recycled holder gets a fresh click listener
        // on every bind.
        holder.itemView.setOnClickListener(v -> listener.showSubOptions(option.getId()));
    }

    @Override
    public int getItemCount() {
        return allOptions.size();
    }

    public interface OnOptionClickListener {
        void showSubOptions(String optionId);
    }

    public class OptionViewHolder extends RecyclerView.ViewHolder {
        public TextView optionText, selectionText;

        public OptionViewHolder(View itemView) {
            super(itemView);
            optionText = itemView.findViewById(R.id.text_option);
            selectionText = itemView.findViewById(R.id.text_sub_option);
        }
    }
}
