/*
 * Shows each language by its local name and marks the row whose code matches the saved language
 * preference, ignoring case. The matching row's check image is kept in a static field, and each
 * row's click is handled by a LanguageItemClickListener given this adapter, the holder and the
 * position.
 */
package com.alrino.blinkrestaurant.api;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alrino.blinkrestaurant.R;
import com.alrino.blinkrestaurant.models.LanguageModel;
import com.alrino.blinkrestaurant.utilities.Utility;

import java.util.ArrayList;

public class LanguageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public LanguageSelectListener listener;
    public ArrayList<LanguageModel.Data> languages = new ArrayList<>();
    public boolean showCheckmark = true;
    /**
     * Static, so it is shared by all adapter instances. It holds the check image of the last bound
     * row that matched the saved language.
     */
    public static ImageView checkedImage;

    public LanguageAdapter(ArrayList<LanguageModel.Data> models, boolean showCheckmark) {
        // Uses the given list itself in place of the empty default list.
        this.languages = models;
        this.showCheckmark = showCheckmark;
    }

    @Override
    public int getItemCount() {
        return languages.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        LanguageViewHolder viewHolder = (LanguageViewHolder) holder;
        viewHolder.nameText.setText(languages.get(position).getName_local());

        if (Utility.getLanguagePreferences().equalsIgnoreCase(languages.get(position).getCode())) {
            // The check is made visible only when showCheckmark is true; otherwise the matching
            // row's visibility is left unchanged, but its image is still recorded.
            if (showCheckmark)
                viewHolder.checkImage.setVisibility(View.VISIBLE);
            checkedImage = viewHolder.checkImage;
        } else viewHolder.checkImage.setVisibility(View.INVISIBLE);

        viewHolder.parentLayout.setOnClickListener(new LanguageItemClickListener(this, viewHolder, position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_language, viewGroup, false);
        return new LanguageViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets its own view type, so a holder is never reused for a different row.
        return position;
    }

    public class LanguageViewHolder extends RecyclerView.ViewHolder {

        public TextView nameText;
        public ImageView checkImage;
        public RelativeLayout parentLayout;

        public LanguageViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.text_language);
            checkImage = itemView.findViewById(R.id.image_check);
            parentLayout = itemView.findViewById(R.id.parent_layout);
        }
    }

    public interface LanguageSelectListener {
        void onLanguageSelected(int position);
    }
}
