/*
 * Ties a MenuBuilder to an AlertDialog that lists its items. A click performs the item at that
 * list position, dismissal tells the list presenter's callback that the menu closed, and Menu or
 * Back presses close the menu. The dialog and listPresenter fields are only read here, so they
 * must be set before the dialog raises events.
 */
package com.alrino.blinkrestaurant.api;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.view.menu.MenuPresenter;

public class MenuDialogHelper implements DialogInterface.OnKeyListener,
        DialogInterface.OnClickListener, DialogInterface.OnDismissListener, MenuPresenter.Callback {
    public MenuBuilder menu;
    public MenuListPresenter listPresenter;
    public AlertDialog dialog;

    public MenuDialogHelper(MenuBuilder menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The item is taken from the presenter's adapter at the clicked index.
        menu.performItemAction((MenuItemImpl) listPresenter.getAdapter().getItem(which), 0);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        MenuPresenter.Callback callback = listPresenter.callback;
        if (callback != null) {
            callback.onCloseMenu(menu, true);
        }
    }

    /**
     * Menu and Back are tracked on key down, and close the menu on the matching key up if it was
     * not cancelled. Any other key, a repeated down or a press that cannot be tracked goes to the
     * menu's shortcuts.
     */
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_MENU || keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                Window win = this.dialog.getWindow();
                if (win != null) {
                    View decor = win.getDecorView();
                    if (decor != null) {
                        KeyEvent.DispatcherState ds = decor.getKeyDispatcherState();
                        if (ds != null) {
                            ds.startTracking(event, this);
                            return true;
                        }
                    }
                }
            } else if (event.getAction() == KeyEvent.ACTION_UP && !event.isCanceled()) {
                Window win = this.dialog.getWindow();
                if (win != null) {
                    View decor = win.getDecorView();
                    if (decor != null) {
                        KeyEvent.DispatcherState ds = decor.getKeyDispatcherState();
                        if (ds != null && ds.isTracking(event)) {
                            menu.close(true);
                            dialog.dismiss();
                            return true;
                        }
                    }
                }
            }
        }
        return menu.performShortcut(keyCode, event, 0);
    }

    @Override
    public boolean onOpenSubMenu(MenuBuilder menu) {
        return false;
    }

    @Override
    public void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing) {
        // Dismisses for a full close or for this helper's own menu; a submenu closing alone leaves
        // the dialog up.
        if (allMenusAreClosing || menu == this.menu) {
            if (dialog != null) dialog.dismiss();
        }
    }
}
