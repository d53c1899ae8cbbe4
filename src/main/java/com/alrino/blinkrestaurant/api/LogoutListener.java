/*
 * Dialog button handler that starts the logout request with a new ApiRepository reporting to the
 * ProfileFragment, so logout errors reach that fragment's result handling.
 */
package com.alrino.blinkrestaurant.api;

import android.content.DialogInterface;

import com.alrino.blinkrestaurant.utilities.Utility;

/**
 * The logout dialog's Yes: the backend ends the session, then PUSH_LOGOUT signs the app out.
 */
public class LogoutListener implements DialogInterface.OnClickListener {
    public final ProfileFragment fragment;

    public LogoutListener(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ApiRepository responseHandler = new ApiRepository();
        responseHandler.listener = fragment;
        ApiService apiService = ApiClient.getService();
        // As with the other requests, the inner userLogout call only supplies the Request for
        // Utility.getAuthentication; the outer call is the one sent.
        apiService.userLogout(Utility.getAuthentication(apiService.userLogout("").request())).enqueue(new LogoutCallback(responseHandler));
    }
}
