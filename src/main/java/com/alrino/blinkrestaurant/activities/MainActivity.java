/*
 * Hosts the home fragment stack after login and listens on LocalBroadcastManager for two actions:
 * PUSH_LOGOUT logs out, clears the static ApiClient fields and finishes with a logout result, and
 * EVENT_UPDATE carrying a PopBackToMain CartEvent refreshes the home screen. A refresh asked for
 * while the activity is not resumed is deferred through pendingRefresh and run in onResume. Back
 * on the home or location-search entry asks before exiting, and back on the offer entry pushes a
 * new home fragment.
 */
package com.alrino.blinkrestaurant.activities;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alrino.blinkrestaurant.MyApplication;
import com.alrino.blinkrestaurant.R;
import com.alrino.blinkrestaurant.api.CartEvent;
import com.alrino.blinkrestaurant.api.ApiClient;
import com.alrino.blinkrestaurant.api.BaseActivity;
import com.alrino.blinkrestaurant.api.ExitDialogListener;
import com.alrino.blinkrestaurant.api.HomeFragment;
import com.alrino.blinkrestaurant.utilities.Global;
import com.alrino.blinkrestaurant.utilities.Utility;

public class MainActivity extends BaseActivity {

    /**
     * Set when a refresh arrives while not resumed; cleared once refreshHomeFragment actually
     * runs.
     */
    public boolean pendingRefresh = false;
    /**
     * True only between onResume and onPause; gates refreshHomeFragment so back-stack changes are
     * not made after the state may have been saved.
     */
    public boolean resumed = false;

    public BroadcastReceiver logoutReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            logOutAndFinish(MainActivity.this);
        }
    };

    /**
     * Static so the receiver can call it with the outer instance; the result carries
     * MainActivity=logOut with RESULT_OK back to whichever activity started this one.
     */
    public static void logOutAndFinish(final MainActivity context) {
        Utility.logOut(context);
        ApiClient.client = null;
        ApiClient.service = null;
        final Intent intent = new Intent();
        intent.putExtra("MainActivity", "logOut");
        context.setResult(Activity.RESULT_OK, intent);
        context.finish();
    }

    public BroadcastReceiver eventReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Intents without an EVENT extra are ignored; any extra that is not a CartEvent fails
            // the cast.
            if (intent.getSerializableExtra("EVENT") == null) return;
            final CartEvent event = (CartEvent) intent.getSerializableExtra("EVENT");
            if (event == null) return;
            // Only PopBackToMain is handled; other names, including the notifyDataSetChanged that
            // refreshHomeFragment sends on this same action, fall through to default.
            switch (event.name) {
                case "PopBackToMain":
                    popBackToMain(MainActivity.this);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Utility.changeLocale(this);
        super.onCreate(savedInstanceState);
        MyApplication.isActive = true;
        setContentView(R.layout.activity_main);
        LocalBroadcastManager.getInstance(this).registerReceiver(logoutReceiver, new IntentFilter("PUSH_LOGOUT"));
        LocalBroadcastManager.getInstance(this).registerReceiver(eventReceiver, new IntentFilter("EVENT_UPDATE"));

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The first home fragment is pushed under the name HomeScreen so that onBackPressed finds
        // that name on top and shows the exit dialog instead of popping it.
        transaction.addToBackStack("HomeScreen");
        transaction.add(R.id.frameLayout, new HomeFragment());
        transaction.commit();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        Utility.onSaveInstanceState(this);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        Utility.onRestoreInstanceState(this);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onBackPressed() {
        Utility.hideSoftKeyboard(this);
        int stackCount = getSupportFragmentManager().getBackStackEntryCount();
        if (stackCount > 0) {
            // The name of the top entry decides the behaviour; an unnamed entry just pops.
            String title = getSupportFragmentManager().getBackStackEntryAt(stackCount - 1).getName();
            if (TextUtils.isEmpty(title)) {
                super.onBackPressed();
                return;
            }
            if (title.equalsIgnoreCase("HomeScreen") || title.equalsIgnoreCase("LocationSearchFragment")) {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
                alertDialogBuilder.setTitle(R.string.alert);
                alertDialogBuilder.setMessage(R.string.are_you_sure_you_want_to_exit_the_app);
                alertDialogBuilder.setPositiveButton(R.string.yes, new ExitDialogListener(this));
                alertDialogBuilder.setNegativeButton(R.string.no, null);
                alertDialogBuilder.show();
            } else if (title.equalsIgnoreCase("OfferFragment")) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.addToBackStack("HomeScreen");
                transaction.add(R.id.frameLayout, new HomeFragment());
                transaction.commit();
            } else
                super.onBackPressed();
        } else
            super.onBackPressed();
    }

    @Override
    public void onResume() {
        Utility.changeLocale(this);
        super.onResume();
        resumed = true;
        Utility.setDeviceId(this);
        MyApplication.isActive = true;
        // Runs a refresh that arrived while paused, now that resumed is true.
        if (pendingRefresh) refreshHomeFragment();
    }

    @Override
    public void onPause() {
        resumed = false;
        super.onPause();
    }

    @Override
    public void onDestroy() {
        Utility.initCartItems(this);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(eventReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(logoutReceiver);
        // Params are reset only while a session token is present.
        if (!TextUtils.isEmpty(Global.SESSION)) Utility.resetParams(this);
        MyApplication.isActive = false;
        Utility.onDestroyActivity(this);
        super.onDestroy();
    }

    public static void popBackToMain(MainActivity context) {
        context.refreshHomeFragment();
    }

    public final void refreshHomeFragment() {
        // Example: a PopBackToMain event arriving while paused sets pendingRefresh and returns;
        // onResume then sets resumed and calls back in, which now proceeds and clears the flag.
        if (!resumed) {
            pendingRefresh = true;
            return;
        }
        pendingRefresh = false;
        Utility.removeCartItems(this);
        LocalBroadcastManager.getInstance(Global.CONTEXT).sendBroadcast(new Intent("EVENT_UPDATE").putExtra("EVENT", new CartEvent("notifyDataSetChanged")));
        // Pop the back stack up to and including the "HomeFragment" entry
        getSupportFragmentManager().popBackStack("HomeFragment", FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }
}
