package com.alrino.blinkrestaurant.api;

import androidx.fragment.app.Fragment;

public class OrderListFragment extends Fragment {
}
