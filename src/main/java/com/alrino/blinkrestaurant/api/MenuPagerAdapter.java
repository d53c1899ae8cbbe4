/*
 * Pages through menuItems, one page per entry; each page is a MenuPageFragment that receives its
 * entry as an argument and is titled with the entry's name in the current language.
 */
package com.alrino.blinkrestaurant.api;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.alrino.blinkrestaurant.models.category.TypeResponse;
import com.alrino.blinkrestaurant.models.order.MenuResponse;
import com.alrino.blinkrestaurant.utilities.Utility;

import java.util.ArrayList;

public class MenuPagerAdapter extends FragmentStatePagerAdapter {
    public TypeResponse typeResponse;
    public int selectedPosition;
    public ArrayList<MenuResponse.Data> menuItems;

    public MenuPagerAdapter(FragmentManager fm, TypeResponse typeResponse, int selectedPosition, ArrayList<MenuResponse.Data> menuResponse) {
        super(fm);
        this.typeResponse = typeResponse;
        this.selectedPosition = selectedPosition;
        this.menuItems = menuResponse;
    }

    @Override

    public int getCount() {
        // Reads the list on each call, so menuItems must not be null; if the list changes after
        // setup, notifyDataSetChanged must be called before the pager sees the new size.
        return menuItems.size();
    }

    /**
     * The category's dishes page. It carries its category, so a page restored with the activity
     * needs no reloaded menu; a new adapter (another branch's menu) makes new pages.
     */
    @Override
    public Fragment getItem(int position) {
        Bundle arguments = new Bundle();
        // The page reads its category back under the key CATEGORY; putSerializable needs
        // MenuResponse.Data to be Serializable for this to compile.
        arguments.putSerializable("CATEGORY", menuItems.get(position));
        MenuPageFragment page = new MenuPageFragment();
        page.setArguments(arguments);
        return page;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return Utility.getCurrentLanguageValue(menuItems.get(position).getName());
    }
}
