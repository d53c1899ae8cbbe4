/*
 * Sends a password change and reports the answer. onClick checks both fields, shows the progress
 * HUD and enqueues updatePassword with ChangePasswordCallback. The answer reaches onResult through
 * responseHandler; onResult dismisses the HUD, shows the server's message and goes back only on
 * status "200".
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
import com.alrino.blinkrestaurant.models.ChangePassResponse;
import com.alrino.blinkrestaurant.utilities.Constant;
import com.alrino.blinkrestaurant.utilities.Utility;
import com.kaopiz.kprogresshud.KProgressHUD;

/**
 * Changes the password: the old one and the new one, both sent hashed as at sign-in.
 */
public class PasswordFragment extends Fragment implements View.OnClickListener, ApiRepository.ResultListener {
    public ApiRepository responseHandler;
    public EditText oldPasswordInput, newPasswordInput;
    public KProgressHUD progressHud;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_password, container, false);
        responseHandler = new ApiRepository();
        // The listener must be in place before any request is sent, so it is set at creation.
        responseHandler.listener = this;
        progressHud = KProgressHUD.create(getActivity()).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE).setLabel(getString(R.string.please_wait)).setCancellable(false).setAnimationSpeed(2).setDimAmount(0.5f);

        oldPasswordInput = view.findViewById(R.id.text_old_password);
        newPasswordInput = view.findViewById(R.id.text_new_password);
        view.findViewById(R.id.btn_update).setOnClickListener(this);
        view.findViewById(R.id.btn_back).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        // The keyboard is hidden for both buttons, before the back press or the field check.
        Utility.hideSoftKeyboard(getActivity());
        if (view.getId() == R.id.btn_back) {
            getActivity().onBackPressed();
            return;
        }
        // Only empty fields are refused; text made of spaces passes, as nothing is trimmed.
        if (TextUtils.isEmpty(oldPasswordInput.getText()) || TextUtils.isEmpty(newPasswordInput.getText())) {
            Toast.makeText(getActivity(), R.string.field_cannot_be_left_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        progressHud.show();
        String password = Utility.getEncodedValue(newPasswordInput.getText().toString());
        String oldPassword = Utility.getEncodedValue(oldPasswordInput.getText().toString());
        ApiService apiService = ApiClient.getService();
        // As in the order list, the call built with an empty first argument is never sent: its
        // request only yields the authentication value for the enqueued call. The new password
        // goes before the old one in both calls.
        apiService.updatePassword(Utility.getAuthentication(apiService.updatePassword("", password, oldPassword).request()), password, oldPassword)
                .enqueue(new ChangePasswordCallback(responseHandler));
    }

    @Override
    public void onResult(int responseCode, Object object) {
        // A result that arrives after the fragment has left its activity is dropped without
        // touching the HUD or showing a toast.
        if (getActivity() == null) return;
        progressHud.dismiss();
        try {
            switch (responseCode) {
                case Constant.REQUEST_CHANGE_PASS:
                    ChangePassResponse response = (ChangePassResponse) object;
                    Toast.makeText(getActivity(), Utility.getCurrentLanguageValue(response.getResponse().getMsg()), Toast.LENGTH_SHORT).show();
                    // The message shows on success and failure alike; only "200" closes the form.
                    if (response.getResponse().getStatus().equalsIgnoreCase("200")) getActivity().onBackPressed();
                    break;

                case Constant.REQUEST_FAILED:
                    Toast.makeText(getActivity(), (String) object, Toast.LENGTH_SHORT).show();
                    break;
            }
        } catch (Exception e) {
            // A failed cast or a missing field in the answer ends here, with the generic error
            // toast.
            Toast.makeText(getActivity(), Constant.CATCH_ERROR, Toast.LENGTH_SHORT).show();
        }
    }
}
