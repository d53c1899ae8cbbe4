/*
 * Runs sign-up as two server round trips through one ApiRepository whose listener is this
 * fragment. The register button checks the form and asks for an SMS code. The dialog's submit
 * button sends the full registration with that code. Both answers come back through onResult,
 * keyed by request code: the SMS answer opens the code dialog, and the registration answer hands
 * the login data to LoginFragment.signedIn. The progress overlay is shown before each call and
 * dismissed in onResult. The form fields are read again at submit time.
 */
package com.alrino.blinkrestaurant.api;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.alrino.blinkrestaurant.R;
import com.alrino.blinkrestaurant.models.login.LoginResponse;
import com.alrino.blinkrestaurant.models.login.RegistrationRequest;
import com.alrino.blinkrestaurant.models.login.SendSmsResponse;
import com.alrino.blinkrestaurant.utilities.Constant;
import com.alrino.blinkrestaurant.utilities.Global;
import com.alrino.blinkrestaurant.utilities.Utility;
import com.hbb20.CountryCodePicker;
import com.kaopiz.kprogresshud.KProgressHUD;

/**
 * Registration: name, e-mail, phone and password. The phone is verified with the code sent to it
 * by SMS before the user is registered; success signs the user in.
 */
public class SignUpFragment extends Fragment implements View.OnClickListener, ApiRepository.ResultListener {

    /**
     * Created in onCreateView with this fragment as its listener. Both the SMS and the
     * registration callbacks are built on it, so their answers reach onResult.
     */
    public ApiRepository responseHandler;
    public EditText nameInput, emailInput, phoneInput, passwordInput;
    public CountryCodePicker countryPicker;
    /**
     * Not cancellable, so the user can't back out of a pending request; onResult dismisses it.
     */
    public KProgressHUD progressHud;
    /**
     * Replaced each time a code is sent. onResult dismisses it only after a successful
     * registration.
     */
    public AlertDialog verificationDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sign_up, container, false);

        responseHandler = new ApiRepository();
        responseHandler.listener = this;

        progressHud = KProgressHUD.create(getActivity()).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE).setLabel(getString(R.string.please_wait)).setCancellable(false).setAnimationSpeed(2).setDimAmount(0.5f);

        nameInput = view.findViewById(R.id.text_name);
        emailInput = view.findViewById(R.id.text_email);
        phoneInput = view.findViewById(R.id.text_phone);
        passwordInput = view.findViewById(R.id.text_password);
        countryPicker = view.findViewById(R.id.countryCodeHolder);

        // Linking the phone field is what lets isValidFullNumber and getFullNumber work from its
        // text later on.
        countryPicker.registerCarrierNumberEditText(phoneInput);
        countryPicker.setNumberAutoFormattingEnabled(true);
        // Preselects the country from the mobile network when the picker can detect it.
        countryPicker.detectNetworkCountry(true);

        view.findViewById(R.id.btn_register).setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(View view) {
        Utility.hideSoftKeyboard(getActivity());

        switch (view.getId()) {
            case R.id.btn_register:
                // Each check shows one toast and returns before the overlay is shown, so no
                // request starts on bad input.
                if (TextUtils.isEmpty(nameInput.getText()) || TextUtils.isEmpty(emailInput.getText())
                        || TextUtils.isEmpty(phoneInput.getText()) || TextUtils.isEmpty(passwordInput.getText())) {
                    Toast.makeText(getActivity(), R.string.field_cannot_be_left_empty, Toast.LENGTH_SHORT).show();
                    return;
                }
                // The address is matched after trimming, and the same trimmed value is what
                // registration sends.
                if (!Patterns.EMAIL_ADDRESS.matcher(emailInput.getText().toString().trim()).matches()) {
                    Toast.makeText(getActivity(), R.string.please_enter_correct_email, Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!countryPicker.isValidFullNumber()) {
                    Toast.makeText(getActivity(), R.string.please_enter_correct_phone_number, Toast.LENGTH_SHORT).show();
                    return;
                }
                progressHud.show();
                // Sent without "+"; registered with it.
                String phone = countryPicker.getFullNumber();
                ApiService apiService = ApiClient.getService();
                // The inner sendSmsOtp call, with an empty first argument, is never enqueued. Only
                // its built Request is used, so that Utility.getAuthentication can derive the
                // value the real call carries for the same method and arguments.
                apiService.sendSmsOtp(Utility.getAuthentication(apiService.sendSmsOtp("", phone).request()), phone)
                        .enqueue(new SendSmsCallback(responseHandler));
                break;
        }
    }

    @Override
    public void onResult(int responseCode, Object object) {
        // Returns once the fragment is detached, since every branch needs the activity for a toast
        // or for sign-in.
        if (getActivity() == null) return;

        // A wrong cast, or a missing response or status, lands in the catch and shows CATCH_ERROR
        // instead of crashing.
        try {
            switch (responseCode) {
                case Constant.REQUEST_SEND_SMS:
                    SendSmsResponse smsResponse = (SendSmsResponse) object;
                    // The status is compared as a string, ignoring case, with "200". Otherwise the
                    // server's details pass through Utility.getCurrentLanguageValue, are shown,
                    // and no dialog opens.
                    if (!smsResponse.getResponse().getStatus().equalsIgnoreCase("200")) {
                        Toast.makeText(getActivity(), Utility.getCurrentLanguageValue(smsResponse.getResponse().getData().getDetails()), Toast.LENGTH_LONG).show();
                        break;
                    }
                    showVerificationDialog();
                    break;

                case Constant.REQUEST_REGISTRATION:
                    LoginResponse response = (LoginResponse) object;
                    // On failure the code dialog stays open, so the user can correct the code and
                    // submit again; only the overlay is dismissed below.
                    if (!response.getResponse().getStatus().equalsIgnoreCase("200")) {
                        Toast.makeText(getActivity(), Utility.getCurrentLanguageValue(response.getResponse().getMsg()), Toast.LENGTH_SHORT).show();
                        break;
                    }
                    // Both are dismissed before the hand-over, and the return skips the final
                    // dismiss.
                    progressHud.dismiss();
                    verificationDialog.dismiss();
                    LoginFragment.signedIn(getActivity(), response.getResponse().getData());
                    return;

                case Constant.REQUEST_FAILED:
                    // For REQUEST_FAILED the payload is the failure message as a String.
                    Toast.makeText(getActivity(), (String) object, Toast.LENGTH_SHORT).show();
                    break;
            }
        } catch (Exception e) {
            Toast.makeText(getActivity(), Constant.CATCH_ERROR, Toast.LENGTH_SHORT).show();
        }
        // Reached on every path except a successful registration, including the caught exception.
        progressHud.dismiss();
    }

    /**
     * Asks for the SMS code; the dialog stays open until the backend registers the user.
     */
    public void showVerificationDialog() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_phone_verification, null);
        TextView textNote = view.findViewById(R.id.text_note);
        final TextView textCode = view.findViewById(R.id.text_code);

        textNote.setText(getString(R.string.we_just_sent_you_a_code_via_sms_on) + " " + countryPicker.getFullNumber() + ". " + getString(R.string.enter_it_to_verify_your_detail));

        // Checks only that the code is non-empty, then builds the request from the form's current
        // values.
        view.findViewById(R.id.btn_submit).setOnClickListener(v -> {
            if (TextUtils.isEmpty(textCode.getText())) {
                Toast.makeText(getActivity(), R.string.field_cannot_be_left_empty, Toast.LENGTH_SHORT).show();
                return;
            }
            Utility.hideSoftKeyboard(getActivity());
            progressHud.show();

            RegistrationRequest request = new RegistrationRequest();
            request.setFullname(nameInput.getText().toString().trim());
            request.setEmail(emailInput.getText().toString().trim());
            // getFullNumber gives the country code and number without a plus. For example, code 91
            // with 9876543210 gives 919876543210, which is sent here as +919876543210.
            request.setPhone("+" + countryPicker.getFullNumber());
            // Unlike the other fields, the password is not trimmed; it goes through
            // Utility.getEncodedValue before being sent.
            request.setPassword(Utility.getEncodedValue(passwordInput.getText().toString()));
            request.setCode(textCode.getText().toString().trim());
            request.setUdid(Global.DEVICE_ID);
            ApiService apiService = ApiClient.getService();
            apiService.register(Utility.getAuthentication(apiService.register("", request).request()), request)
                    .enqueue(new RegistrationCallback(responseHandler));
        });
        // Cancel closes only the dialog and the form keeps its values, so pressing register again
        // sends a new code and opens a new dialog.
        view.findViewById(R.id.btn_cancel).setOnClickListener(v -> verificationDialog.dismiss());

        // Not cancelable, so only the two buttons close the dialog.
        verificationDialog = new AlertDialog.Builder(getActivity()).setView(view).setCancelable(false).create();
        verificationDialog.show();
    }
}
