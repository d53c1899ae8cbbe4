/*
 * Pages through the user's orders. loadPage asks for pageSize orders starting at the count already
 * held, and the answer returns through OrderDetailCallback and ApiRepository to onResult. onResult
 * parses the page, appends it to orders and refreshes the adapter, which reads orders directly and
 * calls loadPage again when its last row binds. The loading and lastPage flags are the shared
 * state that keeps at most one request out and stops after a short page.
 */
package com.alrino.blinkrestaurant.api;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alrino.blinkrestaurant.R;
import com.alrino.blinkrestaurant.models.order.OrderData;
import com.alrino.blinkrestaurant.models.order.OrderResponse;
import com.alrino.blinkrestaurant.parsers.OrderParser;
import com.alrino.blinkrestaurant.utilities.Constant;
import com.alrino.blinkrestaurant.utilities.Global;
import com.alrino.blinkrestaurant.utilities.Utility;
import com.google.gson.Gson;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.ArrayList;

/**
 * The signed-in user's orders at the restaurant, newest first, a page at a time: the next page is
 * asked for when the last row shows. A tapped order opens OrderDetailFragment with ORDER_DATA.
 */
public class OrderListFragment extends Fragment implements View.OnClickListener, ApiRepository.ResultListener {
    /**
     * Orders asked for per request; a page shorter than this marks the end.
     */
    public int pageSize = 10;
    public ArrayList<OrderData> orders = new ArrayList<>();
    public OrderListAdapter orderAdapter;
    public ApiRepository presenter;
    public KProgressHUD progressHud;
    public TextView emptyText;
    /**
     * loading is true from the send until onResult; lastPage turns true once a page comes back
     * short.
     */
    public boolean loading, lastPage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_list, container, false);
        view.findViewById(R.id.btn_back).setOnClickListener(this);
        emptyText = view.findViewById(R.id.text_error);
        RecyclerView orderList = view.findViewById(R.id.recyclerView);
        orderList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        orderAdapter = new OrderListAdapter(this);
        orderList.setAdapter(orderAdapter);
        presenter = new ApiRepository();
        presenter.listener = this;
        progressHud = KProgressHUD.create(getActivity())
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel(getString(R.string.please_wait))
                .setCancellable(false)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f);
        // Back from a detail shows the list afresh, with the orders' current status.
        orders.clear();
        lastPage = false;
        // The first page starts at 0 because orders was just emptied.
        loadPage();
        return view;
    }

    /** The next page (start = the orders so far), unless one is on its way or the last came. */
    public void loadPage() {
        if (loading || lastPage) return;
        loading = true;
        ApiService service = ApiClient.getService();
        // The first getUserOrderList call is never sent. It is built with an empty first argument
        // only so its request can go to Utility.getAuthentication, whose result becomes the first
        // argument of the identical call that is enqueued. Both calls use start = orders.size(),
        // so after two full pages the request asks for start 20 and count 10.
        service.getUserOrderList(Utility.getAuthentication(service.getUserOrderList("", Global.REST_ID, Global.BRANCH_ID, orders.size(), pageSize).request()),
                Global.REST_ID, Global.BRANCH_ID, orders.size(), pageSize).enqueue(new OrderDetailCallback(presenter));
        progressHud.show();
    }

    public void openOrder(OrderData order) {
        OrderDetailFragment detail = new OrderDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable(detail.orderDataKey, order);
        detail.setArguments(args);
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.addToBackStack("OrderListFragment");
        transaction.replace(R.id.frameLayout, detail);
        transaction.commit();
    }

    @Override
    public void onClick(View v) {
        getActivity().onBackPressed();
    }

    @Override
    public void onResult(int resultCode, Object result) {
        if (getActivity() == null) return;
        // Cleared on any result, failure included, so the next bind of the last row can retry the
        // same page.
        loading = false;
        progressHud.dismiss();
        if (resultCode == Constant.REQUEST_FAILED) {
            Toast.makeText(getActivity(), (String) result, Toast.LENGTH_SHORT).show();
            return;
        }
        OrderResponse orderResponse = (OrderResponse) result;
        // A status other than "200" shows the generic error and leaves orders and lastPage
        // unchanged.
        if (!orderResponse.getResponse().getStatus().equalsIgnoreCase("200")) {
            Toast.makeText(getActivity(), Constant.SERVICE_ERROR, Toast.LENGTH_SHORT).show();
            return;
        }
        // The data is serialised back to a Json tree so OrderParser can read it.
        ArrayList<OrderData> page = new OrderParser().parse(new Gson().toJsonTree(orderResponse.getResponse().getData()));
        // With pageSize 10, a page of 7 sets lastPage. A full page of 10 leaves it false; the next
        // request then gets an empty page, which sets it.
        lastPage = page.size() < pageSize;
        orders.addAll(page);
        orderAdapter.notifyDataSetChanged();
        // The empty text shows only when no order has come at all, not when a later page is empty.
        emptyText.setVisibility(orders.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDestroyView() {
        progressHud.dismiss();
        super.onDestroyView();
    }
}
