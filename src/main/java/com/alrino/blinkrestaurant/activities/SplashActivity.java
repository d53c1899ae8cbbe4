/*
 * Shows the splash screen and, one second after each resume, runs a StartupRunnable built for this
 * activity; pausing cancels the pending run so it does not fire while the splash is hidden.
 * Results are dispatched by which started activity returned: leaving the main screen opens
 * LoginActivity marked as from splash, an OK InitialActivity result opens MainActivity with any
 * offer bundle, and any other InitialActivity result restarts InitialActivity.
 */
package com.alrino.blinkrestaurant.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.alrino.blinkrestaurant.R;
import com.alrino.blinkrestaurant.api.BaseActivity;
import com.alrino.blinkrestaurant.api.StartupRunnable;
import com.alrino.blinkrestaurant.utilities.Constant;
import com.alrino.blinkrestaurant.utilities.Utility;

public class SplashActivity extends BaseActivity {
    public Handler handler;
    public Runnable startupRunnable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Utility.changeLocale(this);
        Utility.setFirebaseConstants();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        handler = new Handler();
        startupRunnable = new StartupRunnable(this);
    }

    @Override
    public void onResume() {
        Utility.changeLocale(this);
        // Posted on resume rather than create, so each return to the splash restarts the
        // one-second wait.
        if (handler != null) handler.postDelayed(startupRunnable, 1000);
        super.onResume();
    }

    @Override
    public void onPause() {
        if (handler != null) handler.removeCallbacks(startupRunnable);
        super.onPause();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case Constant.MAIN_ACTIVITY_INTENT:
                final Intent intent = new Intent(this, LoginActivity.class);
                intent.putExtra("fromSplash", true);
                startActivity(intent);
                break;
            case Constant.INITIAL_ACTIVITY_INTENT:
                if (resultCode == RESULT_OK) {
                    Intent mainIntent = new Intent(this, MainActivity.class);
                    // The offer bundle comes from the splash's own launch intent and is copied
                    // only when present.
                    if (getIntent().getBundleExtra("offer") != null)
                        mainIntent.putExtra("offer", getIntent().getBundleExtra("offer"));
                    startActivityForResult(mainIntent, Constant.MAIN_ACTIVITY_INTENT);
                } else
                    startActivityForResult(new Intent(this, InitialActivity.class), Constant.INITIAL_ACTIVITY_INTENT);
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
