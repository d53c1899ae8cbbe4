/*
 * Chooses the first screen after the splash from two stored checks taken in order:
 * Utility.initLoggedInParam, then Utility.getBranchGeofence. Sign-in is started plainly with a
 * fromSplash flag. The area choice and home are started for a result with Constant request codes,
 * so SplashActivity can react when they finish.
 */
package com.alrino.blinkrestaurant.api;

import android.content.Intent;

import com.alrino.blinkrestaurant.activities.InitialActivity;
import com.alrino.blinkrestaurant.activities.LoginActivity;
import com.alrino.blinkrestaurant.activities.MainActivity;
import com.alrino.blinkrestaurant.activities.SplashActivity;
import com.alrino.blinkrestaurant.utilities.Constant;
import com.alrino.blinkrestaurant.utilities.Utility;

/**
 * Picks the first screen: sign-in without a stored login, the area choice without a stored area,
 * else home. SplashActivity stays below and handles the results.
 */
public class StartupRunnable implements Runnable {
    public final SplashActivity activity;

    public StartupRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The login check comes first, so a stored area without a stored login still leads to
        // sign-in.
        if (!Utility.initLoggedInParam(activity)) {
            Intent intent = new Intent(activity, LoginActivity.class);
            intent.putExtra("fromSplash", true);
            activity.startActivity(intent);
        } else if (!Utility.getBranchGeofence()) {
            activity.startActivityForResult(new Intent(activity, InitialActivity.class), Constant.INITIAL_ACTIVITY_INTENT);
        } else {
            Intent mainIntent = new Intent(activity, MainActivity.class);
            // An offer bundle in the splash intent is passed on to home only; the other two paths
            // drop it.
            if (activity.getIntent().getBundleExtra("offer") != null)
                mainIntent.putExtra("offer", activity.getIntent().getBundleExtra("offer"));
            activity.startActivityForResult(mainIntent, Constant.MAIN_ACTIVITY_INTENT);
        }
    }
}
