/*
 * Drives home's load chain. loadBranch requests the branch; its answer fills Global.RESTAURANT and
 * then requests the menu and the favourite dishes together. The menu answer installs a
 * MenuPagerAdapter, and the favourites answer fills Global.FAVOURITE_DISHES and redraws the pages.
 * All answers arrive in onResult through apiRepository, keyed by request code. A local
 * EVENT_UPDATE receiver and a back-stack listener keep the cart bar, area label and row counts
 * current while other screens change the shared Global state; both live from onCreateView to
 * onDestroyView.
 */
package com.alrino.blinkrestaurant.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.alrino.blinkrestaurant.R;
import com.alrino.blinkrestaurant.models.FavouriteDishResponse;
import com.alrino.blinkrestaurant.models.category.IndividualCategoryResponse;
import com.alrino.blinkrestaurant.models.category.TypeResponse;
import com.alrino.blinkrestaurant.models.order.MenuResponse;
import com.alrino.blinkrestaurant.utilities.Constant;
import com.alrino.blinkrestaurant.utilities.Global;
import com.alrino.blinkrestaurant.utilities.Utility;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.HashMap;

/**
 * Home: the selected branch's menu, one page per category, with the area, search and profile
 * buttons on top and the cart bar below.
 */
public class HomeFragment extends Fragment implements ApiRepository.ResultListener, View.OnClickListener {
    public ViewPager pager;
    public Button areaButton;
    public View cartLayout;
    public TextView quantityText;
    /**
     * One repository serves all of this fragment's calls. Its listener is set in onCreateView,
     * before onResume can start loadBranch.
     */
    public ApiRepository apiRepository = new ApiRepository();
    /**
     * Back from a screen opened on top (the cart may have changed the counts), the rows are bound again.
     */
    public FragmentManager.OnBackStackChangedListener backStackListener = this::refreshPages;

    public BroadcastReceiver eventReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Senders put a CartEvent under the extra "EVENT"; an intent without one is ignored.
            // Unknown event names fall through the switch untouched.
            CartEvent event = (CartEvent) intent.getSerializableExtra("EVENT");
            if (event == null) return;
            switch (event.name) {
                // Visibility is "VISIBLE", "GONE" or "GONE_SUDDEN" (CartFragment)
                case "Visibility":
                    // Anything other than "VISIBLE" hides the bar, so "GONE" and "GONE_SUDDEN"
                    // look the same here. Quantity is shown exactly as sent.
                    cartLayout.setVisibility(event.data.get("Visibility").equalsIgnoreCase("VISIBLE") ? View.VISIBLE : View.GONE);
                    quantityText.setText(event.data.get("Quantity"));
                    break;
                // The cart or favourites changed on another screen, or MainActivity emptied the cart
                case "notifyDataSetChanged":
                    refreshPages();
                    Utility.updateCartItems();
                    break;
                case "UpdateArea":
                    showArea();
                    break;
                // The chosen area belongs to another branch
                case "LOCATION":
                    loadBranch();
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        pager = view.findViewById(R.id.pager);
        ((TabLayout) view.findViewById(R.id.tabs)).setupWithViewPager(pager);
        areaButton = view.findViewById(R.id.btn_location);
        cartLayout = view.findViewById(R.id.layout_cart);
        quantityText = view.findViewById(R.id.text_quantity);
        areaButton.setOnClickListener(this);
        view.findViewById(R.id.btn_search).setOnClickListener(this);
        view.findViewById(R.id.btn_profile).setOnClickListener(this);
        cartLayout.setOnClickListener(this);
        apiRepository.listener = this;
        // The receiver is registered per view, matching the unregister in onDestroyView, so a
        // destroyed view receives no events.
        LocalBroadcastManager.getInstance(Global.CONTEXT).registerReceiver(eventReceiver, new IntentFilter("EVENT_UPDATE"));
        getFragmentManager().addOnBackStackChangedListener(backStackListener);
        return view;
    }

    /**
     * Shows the area and cart, and loads the branch while this view has no menu: on first open,
     * and after the activity is restored, whose onRestoreInstanceState empties Global.RESTAURANT
     * and the menu and only then restores the branch, session and cart.
     */
    @Override
    public void onResume() {
        super.onResume();
        showArea();
        Utility.updateCartItems();
        // An installed adapter means the menu is already loaded, so coming back from a screen on
        // top does not request it again.
        if (pager.getAdapter() == null) loadBranch();
    }

    @Override
    public void onDestroyView() {
        LocalBroadcastManager.getInstance(Global.CONTEXT).unregisterReceiver(eventReceiver);
        getFragmentManager().removeOnBackStackChangedListener(backStackListener);
        super.onDestroyView();
    }

    public void loadBranch() {
        ApiService apiService = ApiClient.getService();
        apiService.getRestaurantBranch(Utility.getAuthentication(apiService.getRestaurantBranch("", Global.BRANCH_ID).request()), Global.BRANCH_ID)
                .enqueue(new RestaurantBranchCallback(apiRepository));
    }

    public void showArea() {
        if (Global.SELECTED_GEOFENCE != null) {
            // Only the first geofence's area name is shown, so the selected geofence needs at
            // least one entry. With no selection, the button keeps its previous text.
            areaButton.setText(Utility.getCurrentLanguageValue(Global.SELECTED_GEOFENCE.getGeofences().get(0).getArea_name()));
        }
    }

    /**
     * Rebinds every page's rows: their counts and favourite marks.
     */
    public void refreshPages() {
        // Every child fragment is cast to DishSearchFragment, so the pager may only hold pages of
        // that type. A page whose adapter is not created yet is skipped and binds fresh values
        // later.
        for (Fragment page : getChildFragmentManager().getFragments()) {
            DishCartAdapter adapter = ((DishSearchFragment) page).adapter;
            if (adapter != null) adapter.notifyDataSetChanged();
        }
    }

    /**
     * Screens opened from home go on the back stack as "HomeFragment", the entry
     * MainActivity.refreshHomeFragment pops back to.
     */
    public void open(Fragment fragment) {
        // The screen is added, not swapped in, so home's view stays underneath: its receiver keeps
        // running, and popping the entry fires backStackListener.
        getFragmentManager().beginTransaction().addToBackStack("HomeFragment").add(R.id.frameLayout, fragment).commit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_search:
                open(new DishSearchFragment());
                break;
            case R.id.btn_profile:
                open(new ProfileFragment());
                break;
            case R.id.btn_location:
                LocationSelectFragment fragment = new LocationSelectFragment();
                Bundle arguments = new Bundle();
                arguments.putBoolean("FROM_MAIN", true);
                fragment.setArguments(arguments);
                open(fragment);
                break;
            case R.id.layout_cart:
                // The backend sends only the selected branch, so it is the branch at index 0.
                HashMap<String, String> detail = Utility.getRestaurantDetailMap(Global.RESTAURANT, 0);
                // The map holds only strings, so PAY_TYPE and CARD_CHECK are stored as text. The
                // cart also gets BRANCH_INDEX 0 to match the detail map taken from branch 0.
                detail.put("PAY_TYPE", "-5");
                detail.put("CARD_CHECK", "0");
                Bundle cartArguments = new Bundle();
                cartArguments.putSerializable("DETAIL", detail);
                cartArguments.putInt("BRANCH_INDEX", 0);
                CartFragment cart = new CartFragment();
                cart.setArguments(cartArguments);
                open(cart);
                break;
        }
    }

    @Override
    public void onResult(int responseType, Object responseData) {
        // Answers can arrive after the fragment has detached. With no activity there is nothing to
        // show or toast, so the answer is dropped.
        if (getActivity() == null) return;
        switch (responseType) {
            case Constant.REQUEST_RESTAURANT:
                IndividualCategoryResponse<JsonElement> branchResponse = (IndividualCategoryResponse<JsonElement>) responseData;
                // A non-200 branch answer ends the chain here: no menu or favourites request is
                // made.
                if (!branchResponse.getResponse().getStatus().equalsIgnoreCase("200")) {
                    Toast.makeText(getActivity(), Utility.getCurrentLanguageValue(branchResponse.getResponse().getMsg()), Toast.LENGTH_SHORT).show();
                    break;
                }
                // Global.RESTAURANT is set before the menu request below reads its id, and before
                // MenuPagerAdapter receives it.
                Global.RESTAURANT = new Gson().fromJson(branchResponse.getResponse().getData(), TypeResponse.class);
                Utility.setRestaurant(Global.RESTAURANT);
                ApiService apiService = ApiClient.getService();
                String restId = Global.RESTAURANT.getId();
                String branchId = String.valueOf(Global.BRANCH_ID);
                // Menu and favourites run at the same time and may answer in either order. A
                // favourites answer that comes first finds no pages to redraw, and the pages bound
                // later read the favourite map at bind time.
                apiService.getAllMenu(Utility.getAuthentication(apiService.getAllMenu("", restId, branchId).request()), restId, branchId)
                        .enqueue(new MenuCallback(apiRepository));
                apiService.getFavouriteDish(Utility.getAuthentication(apiService.getFavouriteDish("", Global.REST_ID, Global.BRANCH_ID).request()), Global.REST_ID, Global.BRANCH_ID)
                        .enqueue(new FavouriteDishCallback(apiRepository));
                break;
            case Constant.REQUEST_ALL_MENU:
                MenuResponse menuResponse = (MenuResponse) responseData;
                if (!menuResponse.getResponse().getStatus().equalsIgnoreCase("200")) {
                    Toast.makeText(getActivity(), Utility.getCurrentLanguageValue(menuResponse.getResponse().getMsg()), Toast.LENGTH_SHORT).show();
                    break;
                }
                Global.MENU_RESPONSE = menuResponse.getResponse().getData();
                // Pages are built for branch index 0. A new adapter replaces any earlier one, as
                // after a LOCATION-triggered reload.
                pager.setAdapter(new MenuPagerAdapter(getChildFragmentManager(), Global.RESTAURANT, 0, Global.MENU_RESPONSE));
                break;
            case Constant.REQUEST_FAVOURITE_DISHES:
                FavouriteDishResponse favouriteResponse = (FavouriteDishResponse) responseData;
                // A non-200 favourites answer is ignored silently, unlike the branch and menu
                // answers, so the menu still shows and the previous favourites stay.
                if (favouriteResponse.getResponse().getStatus().equalsIgnoreCase("200")) {
                    Global.FAVOURITE_DISHES = favouriteResponse.getResponse().getData();
                    Utility.setFavouriteDishes();
                    refreshPages();
                }
                break;
            // Type 0 carries an error message
            case Constant.REQUEST_FAILED:
                Toast.makeText(getActivity(), (String) responseData, Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
