/*
 * On click, shows or hides a dish sub-option's check icon and records the choice in the adapter's
 * selections map. In multiselect mode ("1", in any case) the choice is keyed by row position and
 * capped by maxSelectCount. Otherwise the choice is always stored under key 0, and a static check
 * image tracks the single visible mark across rows.
 */
package com.alrino.blinkrestaurant.api;

import android.view.View;
import android.widget.Toast;

import com.alrino.blinkrestaurant.R;
import com.alrino.blinkrestaurant.models.order.DishSubOptions;

public class DishOptionClickListener implements View.OnClickListener {

	public final DishSubOptionAdapter adapter;
	public final DishSubOptionAdapter.DishSubOptionViewHolder holder;
	public final int position;

	public final DishSubOptions subOptions;

	public DishOptionClickListener(DishSubOptionAdapter adapter, DishSubOptionAdapter.DishSubOptionViewHolder holder, int position, DishSubOptions subOptions) {
		this.adapter = adapter;
		this.holder = holder;
		this.position = position;
		this.subOptions = subOptions;
	}

	@Override
	public void onClick(View v) {
		// Add or remove the option based on multiselect preference
		if (adapter.dishOptions.getMultiselect().equalsIgnoreCase("1")) {
			// The icon's visibility is the selected state: INVISIBLE means this row is not chosen
			// yet.
			if (holder.checkIcon.getVisibility() == View.INVISIBLE) {
				// A maxSelectCount of 0 means there is no cap. Otherwise a new pick is refused
				// with a toast once that many options are already selected; for example, with a
				// maximum of 2 and 2 selected, a third tap only shows the toast.
				if (adapter.selections.size() >= adapter.maxSelectCount && adapter.maxSelectCount != 0) {
					Toast.makeText(adapter.context, adapter.context.getResources().getString(R.string.you_can_select_only) + " " +
							adapter.maxSelectCount + " " + adapter.context.getResources().getString(R.string.options), Toast.LENGTH_SHORT).show();
				} else {
					holder.checkIcon.setVisibility(View.VISIBLE);
					adapter.selections.put(position, subOptions);
				}
			} else {
				holder.checkIcon.setVisibility(View.INVISIBLE);
				adapter.selections.remove(position);
			}
		} else {
			// Need to set previously selected option to invisible
			if (DishSubOptionAdapter.checkImage != null) {
				DishSubOptionAdapter.checkImage.setVisibility(View.INVISIBLE);
			}
			// checkImage is static, so every adapter instance shares this one mark, and the icon
			// tapped last replaces it.
			DishSubOptionAdapter.checkImage = holder.checkIcon;
			DishSubOptionAdapter.checkImage.setVisibility(View.VISIBLE);
			// Key 0 replaces the previous single choice, so a new pick overwrites the old one
			// instead of adding to it.
			adapter.selections.put(0, subOptions);
		}
	}
}
