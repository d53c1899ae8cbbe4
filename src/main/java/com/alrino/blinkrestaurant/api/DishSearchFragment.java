/*
 * Filters the cached menu by the typed text and lets the user put the matching dishes into the
 * global cart. On each text change the watcher scans Global.MENU_RESPONSE, drops repeated dish ids
 * and hands the result to a DishCartAdapter. A section whose name matches brings in all its
 * dishes; otherwise only dishes whose names match are added. Adapter callbacks then edit
 * Global.CART_ITEM and Global.CART_ITEM_QUANTITY, which are keyed by dish id and then by a variant
 * key. Dishes with options go through DishOptionsDialog, and confirming it builds that variant
 * key.
 */
package com.alrino.blinkrestaurant.api;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.alrino.blinkrestaurant.R;
import com.alrino.blinkrestaurant.models.order.DishOptions;
import com.alrino.blinkrestaurant.models.order.DishSubOptions;
import com.alrino.blinkrestaurant.models.order.Dishes;
import com.alrino.blinkrestaurant.models.order.MenuResponse;
import com.alrino.blinkrestaurant.parsers.DishParser;
import com.alrino.blinkrestaurant.utilities.Global;
import com.alrino.blinkrestaurant.utilities.Utility;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class DishSearchFragment extends Fragment implements View.OnClickListener, DishCartAdapter.CounterChangeCallback, DishDetailDialog.OnDishDetailListener, DishOptionsDialog.OnDishConfirmListener {
    /**
     * Current search results; positions passed back by adapter callbacks index into this list.
     */
    public ArrayList<Dishes> dishes = new ArrayList<>();
    public TextView emptyView;
    public EditText searchInput;
    public DishCartAdapter adapter;
    /**
     * Only afterTextChanged does any work; it reads searchInput, which holds the same text as the
     * Editable it receives.
     */
    public TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(final Editable s) {
            // An empty query clears the results and shows the type-to-search hint instead of
            // matching everything.
            if (!s.toString().equals("")) {
                String text = searchInput.getText().toString();
                ArrayList<Dishes> filteredDishes = new ArrayList<>();
                        // Matching is a case-insensitive substring test, and only the first dish
                        // sub-section of each menu section is searched. Example: query "piz" adds
                        // every dish of a section named "Pizza", or else only those dishes whose
                        // names contain "piz".
                        for (MenuResponse.Data data: Global.MENU_RESPONSE) {
                            if (data.getName().toLowerCase().contains(text.toLowerCase())) {
                                filteredDishes.addAll(data.getDishSubSections().get(0).getDishs());
                            } else {
                                for (Dishes dishes: data.getDishSubSections().get(0).getDishs()) {
                                    if (dishes.getName().toLowerCase().contains(text.toLowerCase())) {
                                        filteredDishes.add(dishes);
                                    }
                                }
                            }
                        }
                        dishes = filteredDishes;
                        if (dishes.size() > 0) {
                            emptyView.setVisibility(View.GONE);
                            // Keep only the first occurrence of each dish id
                            ArrayList<Dishes> list = dishes;
                            ArrayList<Dishes> duplicate = new ArrayList<>();
                            ArrayList<String> ids = new ArrayList<>();
                            for (Dishes dish: list) {
                                if (!ids.contains(dish.getId())) {
                                    ids.add(dish.getId());
                                } else {
                                    duplicate.add(dish);
                                }
                            }
                            // removeAll matches by Dishes.equals, removing every list element
                            // equal to one of the collected repeats.
                            list.removeAll( duplicate );
                            // The deduplicated list itself is handed to the adapter.
                            adapter.setDishes(dishes);
                        } else {
                            ArrayList<Dishes> emptyList = new ArrayList<>();
                            // The adapter's own list is cleared in place and notified, rather than
                            // replaced through setDishes.
                            adapter.dishes.clear();
                            adapter.dishes.addAll(emptyList);
                            adapter.notifyDataSetChanged();
                            emptyView.setText(R.string.no_dish_found);
                            emptyView.setVisibility(View.VISIBLE);
                        }
            } else {
                dishes = new ArrayList<>();
                ArrayList<Dishes> emptyList = new ArrayList<>();
                adapter.dishes.clear();
                adapter.dishes.addAll(emptyList);
                adapter.notifyDataSetChanged();
                emptyView.setText(R.string.type_to_search_dish);
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    };

    public DishSearchFragment() {
        new Handler();
    }

    /**
     * quantity is the new count as a string, and "0" removes the dish with all its variants. The
     * Gson round trip gives a separate Dishes copy, so cart changes do not touch the search list
     * entry.
     */
    @Override
    public void onQuantityChanged(int pos, String quantity) {
        JsonElement element = new Gson().toJsonTree(dishes.get(pos));
        Dishes dish = new DishParser().parseDishes(element.getAsJsonObject());
        // A dish without options is stored under the single variant key "Simple", so a nonzero
        // count overwrites that entry with the new quantity.
        if (dish.getDishOptions().size() == 0) {
            if (quantity.equalsIgnoreCase("0")) {
                Global.CART_ITEM_QUANTITY.remove(dish.getId());
                Global.CART_ITEM.remove(dish.getId());
            } else {
                    LinkedHashMap<String, Dishes> dishesById = new LinkedHashMap<>();
                    LinkedHashMap<String, Integer> quantityById = new LinkedHashMap<>();
                    ArrayList<DishOptions> options = new ArrayList<>();
                    // The copy's options list is replaced with an empty one before it is stored.
                    dish.setDishOptions(options);
                    dishesById.put("Simple", dish);
                    quantityById.put("Simple", Integer.parseInt(quantity));
                    Global.CART_ITEM.put(dish.getId(), dishesById);
                    Global.CART_ITEM_QUANTITY.put(dish.getId(), quantityById);
            }
        } else {
            if (quantity.equalsIgnoreCase("0")) {
                Global.CART_ITEM_QUANTITY.remove(dish.getId());
                Global.CART_ITEM.remove(dish.getId());
            } else {
                // For a dish with options, a lower count decrements by one each variant whose
                // quantity exceeds the new count; a higher count changes nothing here. Example:
                // variants at 3 and 1 with new quantity 2 end at 2 and 1.
                for (String key: Global.CART_ITEM_QUANTITY.get(dish.getId()).keySet()) {
                    int value = Global.CART_ITEM_QUANTITY.get(dish.getId()).get(key);
                    if (Integer.parseInt(quantity) < value) {
                        Global.CART_ITEM_QUANTITY.get(dish.getId()).put(key, value - 1);
                    }
                }
            }
        }


                        // Cart totals are recomputed first, then a local EVENT_UPDATE broadcast
                        // carrying a CartEvent tells receivers to refresh.
                        Utility.updateCartItems();
                        LocalBroadcastManager.getInstance(Global.CONTEXT).sendBroadcast(
                                new Intent("EVENT_UPDATE")
                                        .putExtra("EVENT", new CartEvent("notifyDataSetChanged")));
    }

    @Override
    public void onAddToCart(int pos) {
        // As in onQuantityChanged, the Gson round trip gives a separate copy of the result entry.
        JsonElement element = new Gson().toJsonTree(dishes.get(pos));
        final Dishes dish = new DishParser().parseDishes(element.getAsJsonObject());
        // When the cart is not empty, a dish whose special delivery type differs, ignoring case,
        // from Global.ITEM_TYPE is refused with an alert and nothing changes.
        if (Global.CART_ITEM_QUANTITY.size() > 0) {
            if (!dish.getSpecial_delivery_type().equalsIgnoreCase(Global.ITEM_TYPE)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setTitle("Alert");
                builder.setMessage("You cannot add take-away and delivery items together in cart. Please add either all take-away items or delivery items to proceed.");
                builder.setPositiveButton("Ok", null);
                builder.show();
                return;
            }
        }
        // The first accepted dish sets the cart's item type; later accepted dishes can only
        // overwrite it with the same value up to case.
        Global.ITEM_TYPE = dish.getSpecial_delivery_type();
        // A plain dish goes straight to the adapter's quantity update, while a dish with options
        // opens the options dialog and is written to the cart in onDishConfirmed.
        if (dish.getDishOptions().size() == 0) {
            adapter.updateQuantity(-1);
        } else {
            DishOptionsDialog dialog = new DishOptionsDialog(getActivity(), dish);
            dialog.listener = this;
            dialog.showOptionsDialog();
        }

        Utility.updateCartItems();
        LocalBroadcastManager.getInstance(Global.CONTEXT).sendBroadcast(
                new Intent("EVENT_UPDATE")
                        .putExtra("EVENT", new CartEvent("notifyDataSetChanged")));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search, container, false);
        // The text_detail view serves as the message for both the no-results and the
        // type-to-search states.
        this.emptyView = view.findViewById(R.id.text_detail);
        this.searchInput = view.findViewById(R.id.text_search);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        adapter = new DishCartAdapter();
        // With this fragment as the listener, the adapter's add, quantity and detail callbacks
        // land in the methods of this class.
        adapter.listener = this;
        recyclerView.setAdapter(adapter);
        this.searchInput.addTextChangedListener(this.searchWatcher);
        view.findViewById(R.id.btn_back).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            getActivity().onBackPressed();
        }
    }

    @Override
    public void onDishQuantityChanged(Dishes dish, int quantityChanged) {
        // A quantity change reported from the detail dialog is passed straight to the adapter.
        adapter.updateQuantity(quantityChanged);
    }

    @Override
    public void onDialogDismissed() {

    }

    @Override
    public void onDishConfirmed(boolean cancelled, Dishes dish, int quantity) {
        if (!cancelled) {
            // Cart key: dish id, then "option:subOption" pairs, options separated by '|'
            String cartKey = "";
            cartKey = dish.getId() + "-";
            for (DishOptions option : dish.getDishOptions()) {
                for (DishSubOptions sub : option.getDishSubOptions()) {
                    cartKey = TextUtils.concat(cartKey, option.getId(), ":", sub.getId(), ",").toString();
                }
                // Each option's trailing "," is swapped for "|", and the last separator is cut
                // after the loop; with no options the key is just the dish id. Example: dish 7,
                // option 1 with subs 2 and 3, option 4 with sub 5 gives "7-1:2,1:3|4:5".
                cartKey = TextUtils.concat(cartKey.substring(0, cartKey.length() - 1), "|").toString();
            }
            cartKey = cartKey.substring(0, cartKey.length() - 1);
            // For a dish id already in the cart, the quantity is added to an existing variant or a
            // new variant is stored. This expects CART_ITEM to hold the id as well. The adapter
            // then gets the sum over all variants; for example, variants at 2 and 1 plus a new
            // variant of 3 report 6.
            if (Global.CART_ITEM_QUANTITY.containsKey(dish.getId())) {
                if (Global.CART_ITEM_QUANTITY.get(dish.getId()).containsKey(cartKey)) {
                    Global.CART_ITEM_QUANTITY.get(dish.getId()).put(cartKey, Global.CART_ITEM_QUANTITY.get(dish.getId()).get(cartKey) + quantity);
                } else {
                    Global.CART_ITEM.get(dish.getId()).put(cartKey, dish);
                    Global.CART_ITEM_QUANTITY.get(dish.getId()).put(cartKey, quantity);
                }
                int sumQuantity = 0;
                for (String key : Global.CART_ITEM_QUANTITY.get(dish.getId()).keySet()) {
                    sumQuantity = sumQuantity + Global.CART_ITEM_QUANTITY.get(dish.getId()).get(key);
                }
                adapter.updateQuantity(sumQuantity);
            } else {
                // The first variant of a dish creates both nested maps under its id.
                LinkedHashMap<String, Integer> quantityById = new LinkedHashMap<>();
                LinkedHashMap<String, Dishes> dishesById = new LinkedHashMap<>();
                dishesById.put(cartKey, dish);
                quantityById.put(cartKey, quantity);
                Global.CART_ITEM.put(dish.getId(), dishesById);
                Global.CART_ITEM_QUANTITY.put(dish.getId(), quantityById);
                adapter.updateQuantity(quantity);
            }
        }
    }

    @Override
    public void showDishDetail(Dishes dishes) {
        DishDetailDialog dialog = new DishDetailDialog(getActivity(), dishes);
        dialog.listener = this;
        dialog.show();
    }
}
