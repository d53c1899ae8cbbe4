/*
 * Shows a LoginFragment and routes results from activities it started: the Facebook login result
 * goes to that fragment's static callback manager, and a return from the main screen swaps in a
 * fresh LoginFragment. Back closes the activity normally unless it was launched from the splash
 * screen with an empty back stack, in which case the task moves to the background.
 */
package com.alrino.blinkrestaurant.activities;

import android.content.Intent;
import android.os.Bundle;

import com.alrino.blinkrestaurant.R;
import com.alrino.blinkrestaurant.api.BaseActivity;
import androidx.fragment.app.FragmentTransaction;
import com.alrino.blinkrestaurant.api.LoginFragment;
import com.alrino.blinkrestaurant.utilities.Constant;
import com.alrino.blinkrestaurant.utilities.Utility;

public class LoginActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Utility.changeLocale(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.frameLayout, new LoginFragment());
        transaction.commit();
    }

    @Override
    public void onResume() {
        Utility.changeLocale(this);
        super.onResume();
        Utility.setDeviceId(this);
    }

    @Override
    public void onBackPressed() {
        Utility.hideSoftKeyboard(this);
        // Example: launched with fromSplash true and no pushed fragments, both tests are false and
        // the task is backgrounded; launched without the extra, the negated default is true and
        // back finishes normally.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0 || !getIntent().getBooleanExtra("fromSplash", false)) {
            super.onBackPressed();
        } else moveTaskToBack(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case Constant.FB_LOGIN_CODE:
                // Forward the result to the login fragment's callback handler
                LoginFragment.callbackManager.onActivityResult(requestCode, resultCode, data);
                super.onActivityResult(requestCode, resultCode, data);
                break;
            case Constant.MAIN_ACTIVITY_INTENT:
                super.onActivityResult(requestCode, resultCode, data);
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                // replace rather than add, so the old LoginFragment is removed and the form starts
                // fresh after MainActivity returns.
                transaction.replace(R.id.frameLayout, new LoginFragment());
                transaction.commit();
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }
}
