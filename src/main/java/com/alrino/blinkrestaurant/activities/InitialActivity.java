/*
 * Hosts a LocationSelectFragment, flagged as not opened from the main screen, and on back either
 * pops the fragment back stack or sends the whole task to the background instead of finishing.
 */
package com.alrino.blinkrestaurant.activities;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.alrino.blinkrestaurant.R;
import com.alrino.blinkrestaurant.api.BaseActivity;
import androidx.fragment.app.FragmentTransaction;
import com.alrino.blinkrestaurant.api.LocationSelectFragment;
import com.alrino.blinkrestaurant.utilities.Utility;

public class InitialActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The locale is applied before super.onCreate and again on each resume, so resources
        // inflated here use the chosen language.
        Utility.changeLocale(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_initial);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Fragment f = new LocationSelectFragment();
        Bundle b = new Bundle();
        b.putBoolean("FROM_MAIN", false);
        f.setArguments(b);
        // Added without addToBackStack, so with nothing else pushed the count stays zero and back
        // moves the task away.
        transaction.add(R.id.frameLayout, f);
        transaction.commit();
    }

    @Override
    public void onResume() {
        Utility.changeLocale(this);
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        Utility.hideSoftKeyboard(this);
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) super.onBackPressed();
        else moveTaskToBack(true);
    }
}
