package com.alrino.blinkrestaurant.api;

import androidx.fragment.app.Fragment;

import com.facebook.CallbackManager;

public class LoginFragment extends Fragment {
    public static CallbackManager callbackManager = CallbackManager.Factory.create();
}
