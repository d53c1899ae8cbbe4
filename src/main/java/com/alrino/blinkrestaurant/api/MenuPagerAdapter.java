package com.alrino.blinkrestaurant.api;

import com.alrino.blinkrestaurant.models.category.TypeResponse;
import com.alrino.blinkrestaurant.models.order.MenuResponse;

import java.util.ArrayList;

/**
 * One page per menu item. typeResponse and selectedPosition are only stored here.
 */
public class MenuPagerAdapter extends BaseFragmentPagerAdapter {
    public TypeResponse typeResponse;
    public int selectedPosition;
    public ArrayList<MenuResponse.Data> menuItems;

    public MenuPagerAdapter(FragmentManagerBase fm, TypeResponse typeResponse, int selectedPosition, ArrayList<MenuResponse.Data> menuResponse) {
        super(fm);
        this.typeResponse = typeResponse;
        this.selectedPosition = selectedPosition;
        this.menuItems = menuResponse;
    }

    @Override

    public int getCount() {
        // menuItems must be non-null whenever the pager asks for the count. An empty list gives
        // zero pages.
        return menuItems.size();
    }
}
