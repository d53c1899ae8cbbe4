/*
 * Every sign-in path runs through one ApiRepository whose listener is this fragment: each request
 * is enqueued with a typed callback, and onResult switches on the request code to show messages,
 * open dialogs or finish signing in. A KProgressHUD is shown before each request and dismissed at
 * the end of onResult, except where a sign-in completes or a Facebook profile is forwarded to the
 * backend. The Facebook flow runs through the static CallbackManager, then onSuccess, a Graph
 * request and onCompleted, which feeds the profile back into onResult. The forgot-password step
 * keeps the typed e-mail in resetEmail so the later reset request and the prefilled user name can
 * use it.
 */
package com.alrino.blinkrestaurant.api;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.alrino.blinkrestaurant.R;
import com.alrino.blinkrestaurant.activities.MainActivity;
import com.alrino.blinkrestaurant.models.login.ForgotPasswordResponse;
import com.alrino.blinkrestaurant.models.login.LoginResponse;
import com.alrino.blinkrestaurant.models.login.RegistrationRequest;
import com.alrino.blinkrestaurant.models.login.ResetPasswordResponse;
import com.alrino.blinkrestaurant.utilities.Constant;
import com.alrino.blinkrestaurant.utilities.Global;
import com.alrino.blinkrestaurant.utilities.Utility;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.kaopiz.kprogresshud.KProgressHUD;

import org.json.JSONObject;

import java.util.Arrays;

/**
 * Sign-in with user name and password or with Facebook; opens sign-up and the forgot-password
 * steps (e-mail, then the code sent to it with a new password).
 */
public class LoginFragment extends Fragment implements View.OnClickListener, ApiRepository.ResultListener,
        FacebookCallback<LoginResult>, GraphRequest.GraphJSONObjectCallback {
    // LoginActivity hands it the Facebook login's result (request 64206).
    public static CallbackManager callbackManager = CallbackManager.Factory.create();

    /**
     * Created in onCreateView with this fragment as its listener; every callback enqueued here
     * reports to it.
     */
    public ApiRepository responseHandler;
    public EditText userNameInput, passwordInput;
    public KProgressHUD progressHud;
    /**
     * Kept as fields so that onResult can dismiss them after the backend accepts a request, and so
     * that their Cancel buttons can close them.
     */
    public AlertDialog forgotDialog, resetDialog;
    /**
     * Set when the forgot-password request is sent; it is reused by the reset request and to
     * prefill the user name afterwards.
     */
    public String resetEmail;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login, container, false);

        responseHandler = new ApiRepository();
        responseHandler.listener = this;

        // setCancellable(false) means the back key does not hide the display, so every result path
        // has to dismiss it.
        progressHud = KProgressHUD.create(getActivity()).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE).setLabel(getString(R.string.please_wait)).setCancellable(false).setAnimationSpeed(2).setDimAmount(0.5f);

        userNameInput = view.findViewById(R.id.text_username);
        passwordInput = view.findViewById(R.id.text_password);

        view.findViewById(R.id.btn_login).setOnClickListener(this);
        view.findViewById(R.id.btn_sign_up).setOnClickListener(this);
        view.findViewById(R.id.btn_forgot_password).setOnClickListener(this);
        view.findViewById(R.id.btn_facebook).setOnClickListener(this);

        // Registers this fragment for the Facebook login outcome (onSuccess, onCancel, onError);
        // each new view registers again on the same static manager.
        LoginManager.getInstance().registerCallback(callbackManager, this);

        return view;
    }

    @Override
    public void onClick(View view) {
        // The keyboard is hidden before any branch runs, including the branches that stop on a
        // validation failure.
        Utility.hideSoftKeyboard(getActivity());

        switch (view.getId()) {
            case R.id.btn_login:
                // The empty check runs on the raw text, so a user name made only of spaces passes
                // here and is trimmed to an empty string below.
                if (TextUtils.isEmpty(userNameInput.getText()) || TextUtils.isEmpty(passwordInput.getText())) {
                    Toast.makeText(getActivity(), R.string.field_cannot_be_left_empty, Toast.LENGTH_SHORT).show();
                    return;
                }
                progressHud.show();
                String userName = userNameInput.getText().toString().trim();
                // The password is encoded by Utility.getEncodedValue before sending and, unlike
                // the user name, is not trimmed.
                String password = Utility.getEncodedValue(passwordInput.getText().toString());
                ApiService apiService = ApiClient.getService();
                // The inner userLogin call is built only to get its Request for
                // Utility.getAuthentication, which supplies the header value for the outer call;
                // only the outer call is enqueued.
                apiService.userLogin(Utility.getAuthentication(apiService.userLogin("", userName, password, Global.DEVICE_ID).request()), userName, password, Global.DEVICE_ID)
                        .enqueue(new LoginCallback(responseHandler));
                break;

            case R.id.btn_sign_up:
                // Sign-up replaces this screen in R.id.frameLayout and is added to the back stack,
                // so Back returns here.
                getFragmentManager().beginTransaction().replace(R.id.frameLayout, new SignUpFragment(), Constant.SignUpFragment)
                        .addToBackStack(Constant.SignUpFragment).commit();
                break;

            case R.id.btn_forgot_password:
                showForgotPasswordDialog();
                break;

            case R.id.btn_facebook:
                // Starts the Facebook login from this fragment, asking for the public profile and
                // the e-mail.
                LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile", "email"));
                break;
        }
    }

    /**
     * Stores the login; then home (its result, 62038, brings a fresh sign-in back) when an area is
     * stored, else LoginActivity finishes and the start screen asks for an area.
     */
    public static void signedIn(FragmentActivity activity, LoginResponse.Data data) {
        Utility.initSignInParam(activity, data);
        // Popping with null and POP_BACK_STACK_INCLUSIVE clears every back-stack entry, such as an
        // open sign-up screen, before the next screen.
        activity.getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        if (Utility.getBranchGeofence()) {
            activity.startActivityForResult(new Intent(activity, MainActivity.class), Constant.MAIN_ACTIVITY_INTENT);
        } else {
            activity.finish();
        }
    }

    @Override
    public void onResult(int responseCode, Object object) {
        // A response that arrives after the fragment is detached is dropped, and the progress
        // display is left as it is.
        if (getActivity() == null) return;

        // Any exception in the cases, such as a null body, a missing status or a null Facebook
        // object, falls to the catch, which shows Constant.CATCH_ERROR.
        try {
            switch (responseCode) {
                // 12 answers the sign-in, 13 the social sign-up or sign-in.
                case Constant.REQUEST_LOGIN:
                case Constant.REQUEST_REGISTRATION:
                    LoginResponse response = (LoginResponse) object;
                    // The status is compared with the string "200", ignoring case. Any other
                    // status shows the server message translated by
                    // Utility.getCurrentLanguageValue and then falls through to the dismiss at the
                    // end.
                    if (!response.getResponse().getStatus().equalsIgnoreCase("200")) {
                        Toast.makeText(getActivity(), Utility.getCurrentLanguageValue(response.getResponse().getMsg()), Toast.LENGTH_SHORT).show();
                        break;
                    }
                    // Dismissed here because this path returns before the shared dismiss at the
                    // end of the method.
                    progressHud.dismiss();
                    signedIn(getActivity(), response.getResponse().getData());
                    return;

                // The Facebook user's id, name and e-mail (null when the request failed).
                case Constant.REQUEST_FB_DETAILS:
                    JSONObject user = (JSONObject) object;
                    RegistrationRequest request = new RegistrationRequest();
                    // getString throws when the id is absent, which sends this case to the catch;
                    // optString does not throw for a missing name or e-mail.
                    request.setSocial_id(user.getString("id"));
                    request.setSocial_platform("facebook");
                    request.setFullname(user.optString("name"));
                    request.setEmail(user.optString("email"));
                    request.setUdid(Global.DEVICE_ID);
                    ApiService apiService = ApiClient.getService();
                    // Uses the same header pattern as the sign-in: the inner register call only
                    // supplies the request that is signed.
                    apiService.register(Utility.getAuthentication(apiService.register("", request).request()), request)
                            .enqueue(new RegistrationCallback(responseHandler));
                    // The progress display stays until the backend answers.
                    return;

                case Constant.REQUEST_FORGOT_PASS:
                    ForgotPasswordResponse forgotResponse = (ForgotPasswordResponse) object;
                    Toast.makeText(getActivity(), Utility.getCurrentLanguageValue(forgotResponse.getResponse().getMsg()), Toast.LENGTH_SHORT).show();
                    // The message is shown whatever the status. Only a 200 closes the e-mail
                    // dialog and opens the code dialog, so a rejected e-mail can be corrected and
                    // sent again.
                    if (forgotResponse.getResponse().getStatus().equalsIgnoreCase("200")) {
                        forgotDialog.dismiss();
                        showResetPasswordDialog();
                    }
                    break;

                case Constant.REQUEST_RESET_PASS:
                    ResetPasswordResponse resetResponse = (ResetPasswordResponse) object;
                    Toast.makeText(getActivity(), Utility.getCurrentLanguageValue(resetResponse.getResponse().getMsg()), Toast.LENGTH_SHORT).show();
                    // The user then signs in with the new password.
                    if (resetResponse.getResponse().getStatus().equalsIgnoreCase("200")) {
                        resetDialog.dismiss();
                        // Prefills the user name with the address the code was sent to and clears
                        // any old password.
                        userNameInput.setText(resetEmail);
                        passwordInput.setText("");
                    }
                    break;

                case Constant.REQUEST_FAILED:
                    // The object is expected to be a String here; any other type fails the cast
                    // and is handled by the catch.
                    Toast.makeText(getActivity(), (String) object, Toast.LENGTH_SHORT).show();
                    break;
            }
        } catch (Exception e) {
            Toast.makeText(getActivity(), Constant.CATCH_ERROR, Toast.LENGTH_SHORT).show();
        }
        // Reached by every case that breaks, by the catch and by an unmatched code; only a
        // successful sign-in and the Facebook forwarding return earlier.
        progressHud.dismiss();
    }

    /**
     * Builds a new dialog on each call and keeps it in forgotDialog. Submit validates the address,
     * stores it and sends the request, and the dialog stays open until onResult sees a 200.
     */
    public void showForgotPasswordDialog() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_forgot_password, null);
        final EditText emailText = view.findViewById(R.id.text_email);

        view.findViewById(R.id.btn_submit).setOnClickListener(v -> {
            if (TextUtils.isEmpty(emailText.getText())) {
                Toast.makeText(getActivity(), R.string.field_cannot_be_left_empty, Toast.LENGTH_SHORT).show();
                return;
            }
            // The trimmed text must match Patterns.EMAIL_ADDRESS: surrounding spaces are accepted,
            // but "a@b", which has no dotted domain, is rejected.
            if (!Patterns.EMAIL_ADDRESS.matcher(emailText.getText().toString().trim()).matches()) {
                Toast.makeText(getActivity(), R.string.please_enter_correct_email, Toast.LENGTH_SHORT).show();
                return;
            }
            Utility.hideSoftKeyboard(getActivity());
            progressHud.show();
            // Stored before the request so the reset dialog and the prefilled user name use
            // exactly the validated, trimmed address.
            resetEmail = emailText.getText().toString().trim();
            ApiService apiService = ApiClient.getService();
            apiService.forgotPassword(Utility.getAuthentication(apiService.forgotPassword("", resetEmail).request()), resetEmail)
                    .enqueue(new ForgotPasswordCallback(responseHandler));
        });
        view.findViewById(R.id.btn_cancel).setOnClickListener(v -> forgotDialog.dismiss());

        // setCancelable(false) leaves Cancel as the only way to close the dialog before success.
        forgotDialog = new AlertDialog.Builder(getActivity()).setView(view).setCancelable(false).create();
        forgotDialog.show();
    }

    /**
     * The code sent to resetEmail and the new password; the dialog stays open until the backend
     * accepts them.
     */
    public void showResetPasswordDialog() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_reset_password, null);
        final EditText codeText = view.findViewById(R.id.text_code);
        final EditText newPasswordText = view.findViewById(R.id.text_password);

        view.findViewById(R.id.btn_submit).setOnClickListener(v -> {
            // Only emptiness is checked here; the code and the password get no other validation.
            if (TextUtils.isEmpty(codeText.getText()) || TextUtils.isEmpty(newPasswordText.getText())) {
                Toast.makeText(getActivity(), R.string.field_cannot_be_left_empty, Toast.LENGTH_SHORT).show();
                return;
            }
            Utility.hideSoftKeyboard(getActivity());
            progressHud.show();
            String code = codeText.getText().toString().trim();
            // Encoded the same way as at sign-in; the code is trimmed, but the password is not.
            String password = Utility.getEncodedValue(newPasswordText.getText().toString());
            ApiService apiService = ApiClient.getService();
            // resetEmail from the forgot step identifies the account, and the inner resetPassword
            // call only supplies the request for the header.
            apiService.resetPassword(Utility.getAuthentication(apiService.resetPassword("", code, resetEmail, password).request()), code, resetEmail, password)
                    .enqueue(new ResetPasswordCallback(responseHandler));
        });
        view.findViewById(R.id.btn_cancel).setOnClickListener(v -> resetDialog.dismiss());

        resetDialog = new AlertDialog.Builder(getActivity()).setView(view).setCancelable(false).create();
        resetDialog.show();
    }

    /**
     * Facebook sign-in: on success the user's id, name and e-mail are asked for, then go to the
     * backend as a social sign-up (an existing social user is signed in).
     */
    @Override
    public void onSuccess(LoginResult loginResult) {
        // Shown before the Graph request, so it covers both the profile lookup and the backend
        // call that follows.
        progressHud.show();
        GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), this);
        Bundle parameters = new Bundle();
        // Limiting the fields to id, name and email returns exactly the keys that onResult reads.
        parameters.putString("fields", "id,name,email");
        request.setParameters(parameters);
        request.executeAsync();
    }

    @Override
    public void onCompleted(JSONObject object, GraphResponse response) {
        // Routes the Graph result through onResult so its catch and its dismissal also cover the
        // Facebook profile; the GraphResponse itself is not inspected.
        onResult(Constant.REQUEST_FB_DETAILS, object);
    }

    @Override
    public void onCancel() {
        // The user stays on the sign-in screen.
    }

    @Override
    public void onError(FacebookException error) {
        // The error text is shown only while the fragment is attached; no progress display was
        // started on this path.
        if (getActivity() != null) Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
