package com.alrino.blinkrestaurant.api;

import android.view.KeyEvent;

/**
 * The menu MenuDialogHelper shows: only the members it references.
 */
public interface OptionsMenu {
    boolean performItemAction(OptionsMenuItem item, int flags);

    void close(boolean closeAllMenus);

    boolean performShortcut(int keyCode, KeyEvent event, int flags);
}
