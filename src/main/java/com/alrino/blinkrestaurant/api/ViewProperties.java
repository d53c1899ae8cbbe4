/*
 * Nests the abstract descriptor whose subclasses compare two values and read or write a view's
 * pane title.
 */
package com.alrino.blinkrestaurant.api;

import android.view.View;

/**
 * Holds the base of PaneTitleProperty, with only the members it references.
 */
public class ViewProperties {

    public abstract static class ViewPropertyBase {
        // the arguments are not kept: nothing reads them
        public ViewPropertyBase(int id, Class type, int getMinApi, int setMinApi) {
        }

        /**
         * Each subclass decides what counts as a difference between two values.
         */
        public abstract boolean valuesDiffer(Object value1, Object value2);

        public abstract Object getPaneTitle(View v);

        public abstract void setPaneTitle(View v, Object value);
    }
}
