package com.alrino.blinkrestaurant.api;

import androidx.fragment.app.Fragment;

/**
 * The new-card form; its result is a payment session id.
 */
public class PaymentFragment extends Fragment {
    public PaymentListener listener;

    public interface PaymentListener {
        void onSessionResult(String sessionId, boolean b);
    }
}
