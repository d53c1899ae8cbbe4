/*
 * Lets the user change their email and/or phone number, showing the current values from Global
 * above the new-value inputs. On update, an entered phone number first triggers an SMS code
 * request. The dialog from showVerificationDialog then sends the code to
 * ApiRepository.updateDetail, while an email-only change calls updateDetail directly. Both the SMS
 * and update results come back through onResult, because this fragment registers itself as the
 * repository's listener. progressHud is shown before each request and dismissed at the end of
 * onResult or by the dialog's cancel button.
 */
package com.alrino.blinkrestaurant.api;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.hbb20.CountryCodePicker;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.alrino.blinkrestaurant.MyApplication;
import com.alrino.blinkrestaurant.R;
import com.alrino.blinkrestaurant.models.UpdateDetailResponse;
import com.alrino.blinkrestaurant.models.login.LoginResponse;
import com.alrino.blinkrestaurant.models.login.SendSmsResponse;
import com.alrino.blinkrestaurant.utilities.Constant;
import com.alrino.blinkrestaurant.utilities.Global;
import com.alrino.blinkrestaurant.utilities.Utility;

public class DetailEditFragment extends Fragment implements View.OnClickListener, ApiRepository.ResultListener {

    public ApiRepository responseHandler;
    public EditText emailInput, phoneInput;
    public CountryCodePicker countryPicker;
    public KProgressHUD progressHud;
    public AlertDialog verificationDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_detail_edit, container, false);

        responseHandler = new ApiRepository();
        // Without this assignment the repository has no one to report to and onResult never runs.
        responseHandler.listener = this;

        // Not cancellable, so the user cannot dismiss it by hand while a request is running; the
        // code dismisses it.
        progressHud = KProgressHUD.create(getActivity()).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE).setLabel("Please wait").setCancellable(false).setAnimationSpeed(2).setDimAmount(0.5f);

        TextView emailText = view.findViewById(R.id.text_email);
        TextView phoneText = view.findViewById(R.id.text_phone);
        emailInput = view.findViewById(R.id.text_email_new);
        phoneInput = view.findViewById(R.id.text_phone_new);
        countryPicker = view.findViewById(R.id.countryCodeHolder);

        emailText.setText(Global.EMAIL);
        phoneText.setText(Global.CONTACT_NUM);
        // Binds the picker to phoneInput, so isValidFullNumber and getFullNumber later read the
        // number typed there combined with the chosen country code.
        countryPicker.registerCarrierNumberEditText(phoneInput);
        countryPicker.setNumberAutoFormattingEnabled(true);
        countryPicker.detectNetworkCountry(true);
        countryPicker.setPhoneNumberValidityChangeListener(new PhoneValidityListener(this));

        view.findViewById(R.id.btn_update).setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(View view) {
        Utility.hideSoftKeyboard(getActivity());

        switch (view.getId()) {
            case R.id.btn_update:
                // Refused only when both inputs are empty; either field alone is enough to
                // continue.
                if (phoneInput.getText().toString().equalsIgnoreCase("") && emailInput.getText().toString().equalsIgnoreCase("")) {
                    Toast.makeText(getActivity(), R.string.field_cannot_be_left_empty, Toast.LENGTH_SHORT).show();
                    return;
                }
                // Phone and email formats are checked only for fields that were filled in, so a
                // blank field never blocks the other.
                if (!TextUtils.isEmpty(phoneInput.getText()) && !countryPicker.isValidFullNumber()) {
                    Toast.makeText(getActivity(), R.string.please_enter_correct_phone_number, Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!TextUtils.isEmpty(emailInput.getText()) && !Patterns.EMAIL_ADDRESS.matcher(emailInput.getText().toString()).matches()) {
                    Toast.makeText(getActivity(), R.string.please_enter_correct_email, Toast.LENGTH_SHORT).show();
                    return;
                }
                progressHud.show();

                if (!TextUtils.isEmpty(phoneInput.getText())) {
                    // Any '+' is stripped for the SMS request, whereas the values stored and sent
                    // to updateDetail later are prefixed with '+'.
                    String phone = countryPicker.getFullNumber().replace("+", "");
                    ApiService apiService = ApiClient.getService();
                    // sendSmsOtp is called twice. The inner call, with an empty first argument, is
                    // never enqueued; it only builds a request that Utility.getAuthentication
                    // turns into the first argument of the real call.
                    apiService.sendSmsOtp(Utility.getAuthentication(apiService.sendSmsOtp("", phone).request()), phone).enqueue(new SendSmsCallback(responseHandler));
                }

                else {
                    // "1" when a social id is present, otherwise "0".
                    String loginType = TextUtils.isEmpty(Global.SOCIAL_ID) ? "0" : "1"; //0-normal login, 1-social
                    // The email-only path sends empty phone and verification code strings.
                    responseHandler.updateDetail(loginType, emailInput.getText().toString(), "", "");
                }
                break;
        }
    }

    @Override
    public void onResult(int responseCode, Object object) {
        // A detached fragment returns here before the final progressHud.dismiss().
        if (getActivity() == null) return;

        try {
            switch (responseCode) {
                case Constant.REQUEST_UPDATE_DETAIL:
                    UpdateDetailResponse response = (UpdateDetailResponse) object;
                    // The server message is shown whatever the status; only status "200" goes on
                    // to update the stored data.
                    Toast.makeText(getActivity(), Utility.getCurrentLanguageValue(response.getResponse().getMsg()), Toast.LENGTH_SHORT).show();
                    if (response.getResponse().getStatus().equalsIgnoreCase("200")) {
                        LoginResponse.Data data = Utility.getLoggedInData(getActivity());
                        // With no stored login data, a logout broadcast is sent instead. The hud
                        // is dismissed here because the return skips the dismiss at the end of the
                        // method.
                        if(data == null){
                            progressHud.dismiss();
                            LocalBroadcastManager.getInstance(MyApplication.instance).sendBroadcast(
                                    new Intent("PUSH_LOGOUT"));
                            return;
                        }
                        // Only fields the user filled in overwrite the stored data; a phone of
                        // country code 44 and number 7700 is stored as "+447700".
                        if (!TextUtils.isEmpty(emailInput.getText())) data.setEmail(emailInput.getText().toString());
                        if (!TextUtils.isEmpty(phoneInput.getText())) data.setPhone("+" + countryPicker.getFullNumber());
                        // Persists the edited login data before the other screens are told through
                        // UPDATE_DETAIL.
                        Utility.initSignInParam(getActivity(), data);

                        LocalBroadcastManager.getInstance(MyApplication.instance).sendBroadcast(new Intent("UPDATE_DETAIL"));
                        getActivity().onBackPressed();
                    }
                    break;

                case Constant.REQUEST_SEND_SMS:
                    SendSmsResponse smsResponse = (SendSmsResponse) object;
                    // A non-"200" status shows the details text and skips the verification dialog.
                    if (!smsResponse.getResponse().getStatus().equalsIgnoreCase("200")) {
                        Toast.makeText(getActivity(), Utility.getCurrentLanguageValue(smsResponse.getResponse().getData().getDetails()), Toast.LENGTH_LONG).show();
                        break;
                    }
                    showVerificationDialog();
                    break;

                case Constant.REQUEST_FAILED:
                    Toast.makeText(getActivity(), (String) object, Toast.LENGTH_SHORT).show();
                    break;
            }
        } catch (Exception e) {
            // Any exception in the handling, such as an unexpected object type, ends in a generic
            // toast; the hud is still dismissed below.
            Toast.makeText(getActivity(), Constant.CATCH_ERROR, Toast.LENGTH_SHORT).show();
        }
        progressHud.dismiss();
    }

    public void showVerificationDialog() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_phone_verification, null);
        TextView yesButton = view.findViewById(R.id.btn_submit);
        TextView noButton = view.findViewById(R.id.btn_cancel);
        TextView textNote = view.findViewById(R.id.text_note);

        String contact = Global.CONTACT_NUM;
        // The note shows the newly entered number without '+', or the current number when no phone
        // was entered.
        if (!TextUtils.isEmpty(phoneInput.getText())) contact = countryPicker.getFullNumber();

        textNote.setText(getString(R.string.we_just_sent_you_a_code_via_sms_on) + " " + contact + ". " + getString(R.string.enter_it_to_verify_your_detail));

        final TextView textCode = view.findViewById(R.id.text_code);
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (textCode.getText().toString().equalsIgnoreCase("")) {
                    Toast.makeText(getActivity(), R.string.field_cannot_be_left_empty, Toast.LENGTH_SHORT).show();
                    return;
                }
                String verificationCode = textCode.getText().toString();
                String loginType = TextUtils.isEmpty(Global.SOCIAL_ID) ? "0" : "1"; //0-normal login, 1-social
                Utility.hideSoftKeyboard(getActivity());

                // The dialog is closed and the hud reopened; onResult dismisses the hud once
                // updateDetail answers.
                verificationDialog.dismiss();
                progressHud.show();

                String changedContact = Global.CONTACT_NUM;
                // Matches the '+'-prefixed form stored in onResult; with no new phone, the current
                // number is sent with the code.
                if (!TextUtils.isEmpty(phoneInput.getText())) changedContact = "+" + countryPicker.getFullNumber();

                // The email may be an empty string here when only the phone is being changed.
                responseHandler.updateDetail(loginType, emailInput.getText().toString(), changedContact, verificationCode);
            }
        });

        // Cancel sends nothing, so the SMS code goes unused and the typed values stay in the
        // inputs.
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utility.hideSoftKeyboard(getActivity());
                verificationDialog.dismiss();
                progressHud.dismiss();
            }
        });

        // Not cancellable, so only the two buttons close the dialog.
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity()).setView(view).setCancelable(false);
        verificationDialog = dialogBuilder.create();
        verificationDialog.show();
    }
}
