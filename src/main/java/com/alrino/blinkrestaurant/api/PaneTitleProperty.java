/*
 * Reads and writes a view's accessibility pane title as a generic view property, comparing values
 * as text. TextUtils.equals treats two nulls, or two sequences with the same characters, as equal.
 * A value of any other type fails at the cast.
 */
package com.alrino.blinkrestaurant.api;

import android.text.TextUtils;
import android.view.View;

public final class PaneTitleProperty extends ViewProperties.ViewPropertyBase {
    public PaneTitleProperty(int id, Class type, int getMinApi, int setMinApi) {
        super(id, type, getMinApi, setMinApi);
    }

    @Override
    public boolean valuesDiffer(Object value1, Object value2) {
        return !TextUtils.equals((CharSequence) value1, (CharSequence) value2);
    }

    @Override
    public Object getPaneTitle(View v) {
        return v.getAccessibilityPaneTitle();
    }

    @Override
    public void setPaneTitle(View v, Object value) {
        v.setAccessibilityPaneTitle((CharSequence) value);
    }
}
