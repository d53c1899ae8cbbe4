/*
 * Subclasses supply the ListAdapter through getAdapter; the MenuPresenter.Callback is a plain
 * public field that callers set.
 */
package com.alrino.blinkrestaurant.api;

import android.widget.ListAdapter;

import androidx.appcompat.view.menu.MenuPresenter;

/**
 * Presents a menu as a list: only the members MenuDialogHelper references.
 */
public abstract class MenuListPresenter {
    public MenuPresenter.Callback callback;

    public abstract ListAdapter getAdapter();
}
