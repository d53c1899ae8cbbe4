package com.alrino.blinkrestaurant.api;

import android.widget.ListAdapter;

/**
 * Presents an OptionsMenu as a list: only the members MenuDialogHelper references.
 */
public abstract class MenuListPresenter {
    public MenuViewPresenter.Callback callback;

    public abstract ListAdapter getAdapter();
}
