/*
 * Collects a card, asks the repository to create a payment session and hands the session id to
 * listener. onClick validates the five fields and calls createSession. The answer comes back to
 * onResult, which on SUCCESS reports the id and closes the form. resultReceived ties onResult to
 * onDestroy: onDestroy reports an empty, incomplete session only when no session was passed on, so
 * the listener hears one result either way.
 */
package com.alrino.blinkrestaurant.api;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.alrino.blinkrestaurant.R;
import com.alrino.blinkrestaurant.models.payment.CardSessionRequest;
import com.alrino.blinkrestaurant.models.payment.CardSessionResponse;
import com.alrino.blinkrestaurant.utilities.Constant;
import com.alrino.blinkrestaurant.utilities.Utility;
import com.kaopiz.kprogresshud.KProgressHUD;

/**
 * The new-card form. The gateway checks the card's details and answers a payment session, which
 * the listener gets; closing the form without one reports ("", false).
 */
public class PaymentFragment extends Fragment implements View.OnClickListener, ApiRepository.ResultListener {
    /**
     * Gets the session result once, from onResult or, failing that, from onDestroy.
     */
    public PaymentListener listener;
    public boolean resultReceived = false;
    public EditText nameEdit, numberEdit, monthEdit, yearEdit, codeEdit;
    /**
     * Built with the field, so its listener can be wired in onCreateView before any request is
     * made.
     */
    public ApiRepository repository = new ApiRepository();
    public KProgressHUD progressHud;

    public interface PaymentListener {
        void onSessionResult(String sessionId, boolean completed);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_payment, container, false);
        nameEdit = view.findViewById(R.id.text_name_on_card);
        numberEdit = view.findViewById(R.id.text_card_number);
        monthEdit = view.findViewById(R.id.text_expiry_month);
        yearEdit = view.findViewById(R.id.text_expiry_year);
        codeEdit = view.findViewById(R.id.text_security_code);
        view.findViewById(R.id.btn_back).setOnClickListener(this);
        view.findViewById(R.id.btn_pay).setOnClickListener(this);
        repository.listener = this;
        progressHud = KProgressHUD.create(getActivity())
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel(getString(R.string.please_wait))
                .setCancellable(false)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f);
        return view;
    }

    @Override
    public void onClick(View v) {
        Utility.hideSoftKeyboard(getActivity());
        if (v.getId() == R.id.btn_back) {
            getActivity().onBackPressed();
            return;
        }
        // Fields are checked in form order, and only the first blank one gets the error; spaces
        // alone count as blank. A blank month and a blank code flag just the month.
        for (EditText edit : new EditText[]{nameEdit, numberEdit, monthEdit, yearEdit, codeEdit}) {
            if (TextUtils.isEmpty(edit.getText().toString().trim())) {
                edit.setError(getString(R.string.field_cannot_be_left_empty));
                return;
            }
        }
        CardSessionRequest request = new CardSessionRequest();
        request.setNameOnCard(nameEdit.getText().toString().trim());
        // Spaces inside the number are dropped, not just trimmed: "1234 5678" becomes "12345678".
        request.setNumber(numberEdit.getText().toString().replace(" ", ""));
        request.setExpiryMonth(monthEdit.getText().toString().trim());
        request.setExpiryYear(yearEdit.getText().toString().trim());
        request.setSecurityCode(codeEdit.getText().toString().trim());
        repository.createSession(request);
        // The HUD goes up after the request is queued; onResult takes it down for every outcome.
        progressHud.show();
    }

    @Override
    public void onResult(int responseType, Object responseData) {
        if (getActivity() == null) return;
        progressHud.dismiss();
        if (responseType == Constant.REQUEST_CREATE_SESSION) {
            CardSessionResponse response = (CardSessionResponse) responseData;
            // The result is compared without regard to case. Any other value counts as a decline
            // and shows the gateway's explanation.
            if ("SUCCESS".equalsIgnoreCase(response.getResult())) {
                // Set first, so that leaving the form reports no second result.
                resultReceived = true;
                listener.onSessionResult(response.getSession().getId(), true);
                getActivity().onBackPressed();
            } else {
                Toast.makeText(getActivity(), response.getError().getExplanation(), Toast.LENGTH_LONG).show();
            }
        } else if (responseType == Constant.REQUEST_FAILED) {
            // Transport failures show the message passed on by the repository, and the form stays
            // open for another try.
            Toast.makeText(getActivity(), (String) responseData, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onDestroy() {
        progressHud.dismiss();
        // Reports ("", false) only when a listener is set and no session was passed on, e.g. when
        // the user backs out.
        if (listener != null && !resultReceived) listener.onSessionResult("", false);
        super.onDestroy();
    }
}
