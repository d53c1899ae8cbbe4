package com.alrino.blinkrestaurant.api;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.AlertController;

/**
 * Marks the list rows whose items are checked in the dialog parameters.
 **/
public class CheckedListDialogAdapter extends ArrayAdapter<CharSequence> {

    public final AlertController.AlertParams dialogParams;
    public final AlertController.RecycleListView listView;

    public CheckedListDialogAdapter(AlertController.AlertParams dialogParams, Context context, int resource, int textViewResourceId, CharSequence[] items, AlertController.RecycleListView listView) {
        super(context, resource, textViewResourceId, items);
        this.dialogParams = dialogParams;
        this.listView = listView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The superclass builds or reuses the row view and sets its text.
        View view = super.getView(position, convertView, parent);
        // mCheckedItems may be null when no rows start checked; otherwise it must cover every
        // position. Rows are only ever checked here, never unchecked.
        if (dialogParams.mCheckedItems != null && dialogParams.mCheckedItems[position]) {
            listView.setItemChecked(position, true);
        }
        return view;
    }
}
