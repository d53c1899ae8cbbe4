package com.alrino.blinkrestaurant.api;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Common parent of the app's activities.
 */
public class BaseActivity extends AppCompatActivity {
}
