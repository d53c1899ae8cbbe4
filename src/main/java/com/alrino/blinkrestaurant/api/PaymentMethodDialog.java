/*
 * Builds a single-choice list from the offered method ids and routes the tapped entry to listener.
 * labels and choices are filled in step, so the dialog's index picks the matching choice. That
 * choice is a saved card, the card method id meaning a new card, or another method id.
 */
package com.alrino.blinkrestaurant.api;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import com.alrino.blinkrestaurant.R;
import com.alrino.blinkrestaurant.models.payment.CardResponse;
import com.alrino.blinkrestaurant.utilities.Constant;
import com.alrino.blinkrestaurant.utilities.Global;

import java.util.ArrayList;

/**
 * The payment methods to choose from. Where the card (-4) is offered, the saved cards
 * (Global.CARD_LIST) come first, then a new card.
 */
public class PaymentMethodDialog {
    public final Activity activity;
    public PaymentMethodListener listener;

    public interface PaymentMethodListener {
        void onPaymentMethodChanged(boolean isCard, int id);

        /**
         * A saved card, or null for a new card.
         */
        void onCardChanged(CardResponse.Data data);
    }

    public PaymentMethodDialog(Activity activity) {
        this.activity = activity;
    }

    public void showMethods(ArrayList<Integer> methodIds) {
        ArrayList<String> labels = new ArrayList<>();
        ArrayList<Object> choices = new ArrayList<>();
        for (int id : methodIds) {
            // Ids with no label in Constant.methodMap are left out of the list.
            if (!Constant.methodMap.containsKey(id)) continue;
            if (id == Constant.CREDIT_CARD) {
                for (CardResponse.Data card : Global.CARD_LIST) {
                    labels.add(card.getCard_num());
                    choices.add(card);
                }
            }
            // A method's own label follows its saved cards; for the card method it stands for a
            // new card. Example: ids [5, CREDIT_CARD] with two saved cards give labels [label of
            // 5, card 1, card 2, card label], and picking index 3 calls onCardChanged(null).
            labels.add(Constant.methodMap.get(id));
            choices.add(id);
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.select_payment_method)
                .setItems(labels.toArray(new String[0]), (dialog, which) -> {
                    Object choice = choices.get(which);
                    // Other methods always report isCard as false; card choices go through
                    // onCardChanged instead.
                    if (choice instanceof CardResponse.Data) listener.onCardChanged((CardResponse.Data) choice);
                    else if ((int) choice == Constant.CREDIT_CARD) listener.onCardChanged(null);
                    else listener.onPaymentMethodChanged(false, (int) choice);
                })
                .show();
    }
}
