/*
 * Shows saved payment cards in a RecyclerView, each row giving the card number text and a brand
 * logo. The adapter keeps its own list, filled by the constructor and replaced by setCards, and
 * onBindViewHolder reads from it by position.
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
import com.alrino.blinkrestaurant.models.payment.CardResponse;
import com.alrino.blinkrestaurant.utilities.Constant;

import java.util.ArrayList;

public class SavedCardAdapter extends RecyclerView.Adapter<SavedCardAdapter.SavedCardViewHolder> {

    /**
     * Owned by the adapter; callers' lists are copied in, so later edits to them don't show until
     * setCards is called.
     */
    public ArrayList<CardResponse.Data> cards = new ArrayList<>();

    public SavedCardAdapter(ArrayList<CardResponse.Data> cards) {
        this.cards.addAll(cards);
    }

    /**
     * Clearing before adding makes the passed list fully replace the old rows;
     * notifyDataSetChanged then redraws all of them.
     */
    public void setCards(ArrayList<CardResponse.Data> cards) {
        this.cards.clear();
        this.cards.addAll(cards);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final SavedCardViewHolder holder, int position) {
        CardResponse.Data card = cards.get(position);
        holder.numberText.setText(card.getCard_num());
        // Brands missing from Constant.cardMap get the generic logo_card drawable, so a reused
        // view never keeps another card's logo.
        if (Constant.cardMap.containsKey(card.getBrand())) {
            holder.logoImage.setImageResource(Constant.cardMap.get(card.getBrand()));
        } else {
            holder.logoImage.setImageResource(R.drawable.logo_card);
        }
    }

    @NonNull
    @Override
    public SavedCardViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_saved_card, parent, false);
        return new SavedCardViewHolder(v);
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type, so RecyclerView reuses a
        // holder only for that same position.
        return position;
    }

    public class SavedCardViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout parentLayout;
        public ImageView logoImage;
        public TextView numberText;

        /**
         * Views are looked up once per holder, so binding only sets text and image.
         */
        private SavedCardViewHolder(View itemView) {
            super(itemView);
            parentLayout = itemView.findViewById(R.id.parent_layout);
            logoImage = itemView.findViewById(R.id.image_logo);
            numberText = itemView.findViewById(R.id.text_number);
        }
    }
}
