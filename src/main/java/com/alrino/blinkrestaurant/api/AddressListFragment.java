/*
 * Shows the user's saved delivery addresses in a RecyclerView, either to browse them with
 * swipe-to-delete or, in select mode, to pick a delivery address for one restaurant branch. Rows
 * come from the shared Global.ADDRESS_LIST cache, which is fetched through ApiService only when it
 * is empty, and ApiRepository reports every server outcome back through onResult. A swiped row
 * leaves the adapter at once, but the cache is trimmed only when the server answers 200; otherwise
 * the adapter is refilled from the unchanged cache. Adding an address opens AddressSaveFragment on
 * top, which returns the new list through onAddressSelected. Build the fragment with newInstance,
 * because onCreate depends on what it stores.
 */
package com.alrino.blinkrestaurant.api;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.alrino.blinkrestaurant.R;
import com.alrino.blinkrestaurant.models.address.AddressData;
import com.alrino.blinkrestaurant.models.address.DeleteAddressResponse;
import com.alrino.blinkrestaurant.models.address.GetAddressResponse;
import com.alrino.blinkrestaurant.models.category.TypeResponse;
import com.alrino.blinkrestaurant.parsers.AddressParser;
import com.alrino.blinkrestaurant.utilities.Constant;
import com.alrino.blinkrestaurant.utilities.Global;
import com.alrino.blinkrestaurant.utilities.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class AddressListFragment extends Fragment implements View.OnClickListener, ApiRepository.ResultListener,
        AddressListAdapter.AddressActionListener, ListItemTouchCallback.OnItemMoveListener, AddressSaveFragment.AddressSelectListener {

    /**
     * The adapter is built around this list, and later rows arrive through setAddresses.
     */
    public ArrayList<AddressData> addresses = new ArrayList<>();
    public ApiRepository presenter;
    public KProgressHUD progressHud;
    public AddressListAdapter addressAdapter;
    public Snackbar deleteSnackbar;
    public ListItemTouchCallback touchCallback;
    public LinearLayout errorLayout;
    public TextView errorText, errorDetailText;
    public ImageView addAddressButton;

    //Used for item delete
    public int pendingDeletePosition = -1;
    //Boolean value to know the address list is used to simply show the addresses to user or select a delivery address.
    public boolean selectMode;
    /**
     * Bundle keys. They are instance fields, but every instance holds the same values, so the keys
     * written through the new fragment in newInstance match the ones onCreate reads.
     */
    public String orderModeKey = "ORDER", detailKey = "DETAIL";
    /**
     * Replaced in onCreate by the map from the arguments; select mode reads its "BRANCH_INDEX"
     * entry.
     */
    public HashMap<String, String> branchArguments = new LinkedHashMap<>();
    public AddressListCloseListener closeListener;
    public TypeResponse restaurant;

    /**
     * The restaurant does not go into the Bundle. It is handed to Utility.setRestaurant, and
     * onCreate reads it back with Utility.getRestaurant.
     */
    public static AddressListFragment newInstance(boolean orderAddressSelectMode, HashMap<String, String> deliveryDetail, TypeResponse rest) {
        AddressListFragment fragment = new AddressListFragment();
        Bundle args = new Bundle();
        args.putBoolean(fragment.orderModeKey, orderAddressSelectMode);
        args.putSerializable(fragment.detailKey, deliveryDetail);
        Utility.setRestaurant(rest);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is non-null only when the fragment was created by newInstance; a bare
        // constructor would fail here.
        selectMode = this.getArguments().getBoolean(orderModeKey);
        branchArguments = (HashMap<String, String>) this.getArguments().getSerializable(detailKey);
        restaurant = Utility.getRestaurant();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_address_list, container, false);
        errorLayout = view.findViewById(R.id.layout_error);
        errorText = view.findViewById(R.id.text_error);
        errorDetailText = view.findViewById(R.id.text_error_detail);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        RecyclerView addressList = view.findViewById(R.id.recyclerView);
        addressList.setLayoutManager(layoutManager);
        addressList.setItemAnimator(new AddressItemAnimator());
        addressList.addItemDecoration(new ListDividerDecoration(getActivity(), RecyclerView.VERTICAL));

        addressAdapter = new AddressListAdapter(getActivity(), addresses, selectMode, branchArguments);
        if (selectMode) {
            TextView mainTitle = view.findViewById(R.id.main_title);
            TextView headingText = view.findViewById(R.id.text_heading);
            mainTitle.setText(R.string.select_address);
            headingText.setText(R.string.choose_your_delivery_address_caps);
            // In select mode, branchArguments must hold "BRANCH_INDEX" as an integer string, and
            // restaurant must be non-null. For example, "1" picks the second entry of
            // getRestaurantBranches().
            addressAdapter.branches = restaurant.getRestaurantBranches().get(Integer.parseInt(branchArguments.get("BRANCH_INDEX")));
        }
        addressAdapter.listener = this;
        addressList.setAdapter(addressAdapter);
        // A row swiped aside is deleted, where the rows show their delete button.
        if (!selectMode) {
            touchCallback = new ListItemTouchCallback(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, ListItemTouchCallback.ViewType.Address, this);
            new ItemTouchHelper(touchCallback).attachToRecyclerView(addressList);
        }
        // The snackbar is anchored to the activity's frameLayout, the same container
        // AddressSaveFragment is added to, so the activity must already have its view.
        deleteSnackbar = Snackbar.make(getActivity().findViewById(R.id.frameLayout), R.string.deleting_address, Snackbar.LENGTH_INDEFINITE);
        ImageView backButton = view.findViewById(R.id.btn_back);
        addAddressButton = view.findViewById(R.id.btn_add_address);
        addAddressButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        presenter = new ApiRepository();
        presenter.listener = this;
        progressHud = KProgressHUD.create(getActivity())
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel(getString(R.string.please_wait))
                .setCancellable(false)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f);

        // A non-empty cache is reused with no network call, so rows can be stale until a save or a
        // delete updates Global.ADDRESS_LIST.
        if (Global.ADDRESS_LIST.size() > 0) {
            addressAdapter.setAddresses(Global.ADDRESS_LIST);
        } else {
            ApiService apiService = ApiClient.getService();
            // A getAddresses call is built here only to hand its request to
            // Utility.getAuthentication. Only the outer call, which takes that result as its
            // argument, is enqueued.
            apiService.getAddresses(Utility.getAuthentication(apiService.getAddresses("").request()))
                    .enqueue(new GetAddressCallback(presenter));
            progressHud.show();
        }
        return view;
    }

    @Override
    public void onDestroy() {
        // Both overlays may still be showing if the fragment is destroyed before onResult arrives.
        deleteSnackbar.dismiss();
        progressHud.dismiss();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.btn_add_address) {
            // The form is added over this list instead of replacing it, so this fragment stays
            // alive to receive onAddressSelected through mCallback.
            AddressSaveFragment addressSaveFragment = new AddressSaveFragment();
            addressSaveFragment.mCallback = this;
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.addToBackStack("AddressListFragment");
            transaction.add(R.id.frameLayout, addressSaveFragment);
            transaction.commit();
        }else if(id == R.id.btn_back) {
            this.getActivity().onBackPressed();
        }
    }

    public interface AddressListCloseListener {
        void onClosed();
    }

    @Override
    public void onItemMoved(RecyclerView.ViewHolder source, int frompos, int topos) {
        if (source instanceof AddressListAdapter.AddressViewHolder) {
            // topos indexes both the cache lookup and the recorded position, while the adapter
            // removal uses the holder's adapter position. The address id must be a numeric string;
            // for example, id "42" sends deleteAddress(42).
            presenter.deleteAddress(Integer.parseInt(Global.ADDRESS_LIST.get(topos).getId()));
            pendingDeletePosition = topos;
            int adapterPosition = source.getAdapterPosition();
            // The row leaves the adapter at once, while Global.ADDRESS_LIST changes only after the
            // server confirms; the HUD holds the list until then, so rows and list stay in step.
            addressAdapter.addresses.remove(adapterPosition);
            addressAdapter.notifyItemRemoved(adapterPosition);
            deleteSnackbar.show();
            progressHud.show();
        }
    }

    @Override
    public void onResult(int resultId, Object data) {
        // Results can come back after the fragment has left its activity, so they are dropped then
        // instead of touching views.
        if (this.getActivity() == null) {
            return;
        }
        try {
            switch (resultId) {
                // Address list loaded
                case Constant.REQUEST_GET_ADDRESS:
                    GetAddressResponse getAddressResponse = (GetAddressResponse) data;
                    // The status is compared to "200" ignoring case. Any other status, like an
                    // empty list, opens the add form at once through performClick and shows the
                    // empty-list message.
                    if (getAddressResponse.getResponse().getStatus().equalsIgnoreCase("200")) {
                        JsonElement jsonElement = new Gson().toJsonTree(getAddressResponse.getResponse().getData());
                        Global.ADDRESS_LIST = new AddressParser().parse(jsonElement);
                        if (Global.ADDRESS_LIST.size() > 0) {
                            addressAdapter.setAddresses(Global.ADDRESS_LIST);
                        } else {
                            addAddressButton.performClick();
                            errorLayout.setVisibility(View.VISIBLE);
                            errorText.setText(R.string.no_saved_addresses);
                            errorDetailText.setVisibility(View.GONE);
                        }
                    } else {
                        addAddressButton.performClick();
                        errorLayout.setVisibility(View.VISIBLE);
                        errorText.setText(R.string.no_saved_addresses);
                        errorDetailText.setVisibility(View.GONE);
                    }
                    break;
                // Message to show
                case Constant.REQUEST_FAILED:
                    // The cache has not changed yet, so refilling the adapter from it restores any
                    // row removed before a failed delete.
                    addressAdapter.setAddresses(Global.ADDRESS_LIST);
                    Toast.makeText(getActivity(), (String) data, Toast.LENGTH_SHORT).show();
                    break;
                // Address deleted
                case Constant.REQUEST_DELETE_ADDRESS:
                    DeleteAddressResponse deleteAddressResponse = (DeleteAddressResponse) data;
                    if (deleteAddressResponse.getResponse().getStatus().equalsIgnoreCase("200")) {
                        if (pendingDeletePosition != -1) {
                            // pendingDeletePosition is -1 when no swipe recorded a position, and
                            // then no cache entry is removed.
                            Global.ADDRESS_LIST.remove(pendingDeletePosition);
                        }
                        addressAdapter.setAddresses(Global.ADDRESS_LIST);
                        if (Global.ADDRESS_LIST.size() == 0) {
                            errorLayout.setVisibility(View.VISIBLE);
                            errorText.setText(R.string.no_saved_addresses);
                            errorDetailText.setVisibility(View.GONE);
                        }
                        pendingDeletePosition = -1;
                    } else {
                        // On a non-200 delete, the unchanged cache brings the swiped row back.
                        addressAdapter.setAddresses(Global.ADDRESS_LIST);
                        Toast.makeText(getActivity(), Constant.SERVICE_ERROR, Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        } catch (Exception e) {
            Toast.makeText(getActivity(), Constant.CATCH_ERROR, Toast.LENGTH_SHORT).show();
        }
        deleteSnackbar.dismiss();
        progressHud.dismiss();
    }

    @Override
    public void onItemRemoved(final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(R.string.delete);
        builder.setMessage(R.string.do_you_want_to_remove_this_address);
        // Only "yes" acts. DeleteAddressConfirmListener receives this fragment and the row
        // position; "no" has no listener and just closes the dialog.
        builder.setPositiveButton(R.string.yes, new DeleteAddressConfirmListener(this, position));
        builder.setNegativeButton(R.string.no, null);
        builder.show();
    }

    @Override
    public void onItemClicked(int position) {
        // Clicks do nothing unless the list is in select mode and a close listener has been set.
        if (selectMode && closeListener != null) {
            closeListener.onClosed();
            this.getActivity().onBackPressed();
        }
    }

    @Override
    public void onAddressSelected(ArrayList<AddressData> al) {
        //AddressSave Call back interface Override function.
        Global.ADDRESS_LIST = al;
        addressAdapter.setAddresses(al);
        errorLayout.setVisibility(View.GONE);
    }
}
