/*
 * Handles swipes for the address and saved-card lists through ItemTouchHelper. Instead of moving
 * the whole row, it moves the holder's inner parentLayout, chosen by viewType. While a gesture is
 * active, that view is raised above its siblings and its earlier elevation is kept in a view tag.
 * clearView restores that elevation and resets the translation. onMove refuses drag reordering,
 * and each swipe is reported to the listener.
 */
package com.alrino.blinkrestaurant.api;

import android.graphics.Canvas;
import android.os.Build;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.alrino.blinkrestaurant.R;

public class ListItemTouchCallback extends ItemTouchHelper.SimpleCallback {


    public OnItemMoveListener moveListener;

    public ViewType viewType;

    public ListItemTouchCallback(int dragDirs, int swipeDirs, ViewType type, OnItemMoveListener listener) {
        super(dragDirs, swipeDirs);
        this.moveListener = listener;
        viewType = type;
    }

    /**
     * Casts the holder to the adapter type given by viewType, so a holder of another type fails
     * the cast; CheckIn returns null.
     */
    public final View getItemViewForType(RecyclerView.ViewHolder viewHolder){
        switch (viewType){
            case Address:
                AddressListAdapter.AddressViewHolder addressViewHolder = (AddressListAdapter.AddressViewHolder) viewHolder;
                return addressViewHolder.parentLayout;
            case Card:
                SavedCardAdapter.SavedCardViewHolder savedCardViewHolder = (SavedCardAdapter.SavedCardViewHolder) viewHolder;
                return savedCardViewHolder.parentLayout;
            case CheckIn:

                break;
        }
        return null;
    }
    /**
     * Super is not called, so only the inner view follows the finger by dX and dY.
     */
    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView,
                            RecyclerView.ViewHolder viewHolder, float dX, float dY,
                            int actionState, boolean isCurrentlyActive) {

        View itemView = getItemViewForType(viewHolder);

        // lift the dragged item above all other children while it is active
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && isCurrentlyActive
                && itemView.getTag(R.id.item_touch_helper_previous_elevation) == null) {
            // The tag check makes this run once per gesture: siblings at 2 and 4 raise the view to
            // 5, and the old elevation is stored for clearView.
            Float originalElevation = ViewCompat.getElevation(itemView);
            int childCount = recyclerView.getChildCount();
            float maxElevation = 0.0F;
            for (int i = 0; i < childCount; i++) {
                View child = recyclerView.getChildAt(i);
                if (child != itemView) {
                    float elevation = ViewCompat.getElevation(child);
                    if (elevation > maxElevation) {
                        maxElevation = elevation;
                    }
                }
            }
            ViewCompat.setElevation(itemView, maxElevation + 1.0F);
            itemView.setTag(R.id.item_touch_helper_previous_elevation, originalElevation);
        }
        itemView.setTranslationX(dX);
        itemView.setTranslationY(dY);
    }

    /**
     * Restores the stored elevation only if the tag holds a Float, then clears the tag so the next
     * gesture stores a fresh value.
     */
    @Override
    public void clearView(RecyclerView recyclerView,
                         RecyclerView.ViewHolder viewHolder) {

        View itemView = getItemViewForType(viewHolder);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Object tag = itemView.getTag(R.id.item_touch_helper_previous_elevation);
            if (tag instanceof Float) {
                ViewCompat.setElevation(itemView, ((Float) tag).floatValue());
            }
            itemView.setTag(R.id.item_touch_helper_previous_elevation, null);
        }
        itemView.setTranslationX(0.0F);
        itemView.setTranslationY(0.0F);
    }

    /**
     * Always false, so no drag moves an item.
     */
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return false;
    }

    /**
     * A swiped row is handed to the listener at its own position.
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        moveListener.onItemMoved(viewHolder, viewHolder.getAdapterPosition(), viewHolder.getAdapterPosition());
    }

    @Override
    public int convertToAbsoluteDirection(int sourceX, int targetX) {
        return super.convertToAbsoluteDirection(sourceX, targetX);
    }

    public interface OnItemMoveListener {
        void onItemMoved(RecyclerView.ViewHolder viewHolder, int from, int to);
    }

    public enum ViewType{
        Address,
        Card,
        CheckIn
    }
}
