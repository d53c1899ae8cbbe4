/*
 * Reuses DishSearchFragment's dish list, adapter and listener role for a single category page. It
 * flattens the category's sub-sections into the inherited dishes field and shows them in a plain
 * vertical RecyclerView built in code, with no layout file.
 */
package com.alrino.blinkrestaurant.api;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alrino.blinkrestaurant.models.order.DishSubSection;
import com.alrino.blinkrestaurant.models.order.MenuResponse;

import java.util.ArrayList;

/**
 * One home page: the dishes of its category (argument "CATEGORY"), all sub-sections in order.
 * Adding and counting work as on the search screen.
 */
public class MenuPageFragment extends DishSearchFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The CATEGORY argument is required: with no arguments, or no category in them, this line
        // or the loop below throws.
        MenuResponse.Data category = (MenuResponse.Data) getArguments().getSerializable("CATEGORY");
        dishes = new ArrayList<>();
        // Order is kept: a category whose sub-sections hold 2 and 3 dishes gives 5 rows, with the
        // first section's dishes first.
        for (DishSubSection section : category.getDishSubSections()) {
            dishes.addAll(section.getDishs());
        }
        RecyclerView recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        // A new adapter is made for each view, with this fragment as listener, so dish actions
        // reach the inherited handling.
        adapter = new DishCartAdapter();
        adapter.listener = this;
        adapter.setDishes(dishes);
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }
}
