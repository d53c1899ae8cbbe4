/*
 * Displays one order's details on a single screen. onCreate takes either a ready order or an order
 * id from the arguments. onCreateView inflates the layout and, when an order is already present,
 * fills it at once through bindViews. When only an id is present, onCreateView hides the content,
 * shows a non-cancellable progress HUD and enqueues an order-detail request, with this fragment
 * set as the repository's listener. onResult parses the response into the shared order field and
 * binds the saved rootView. bindViews derives the payment icon, amounts, order time, progress
 * slider and status message from the order.
 */
package com.alrino.blinkrestaurant.api;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.alrino.blinkrestaurant.R;
import com.alrino.blinkrestaurant.models.order.OrderData;
import com.alrino.blinkrestaurant.models.order.OrderResponse;
import com.alrino.blinkrestaurant.models.order.Orderlogs;
import com.alrino.blinkrestaurant.parsers.OrderParser;
import com.alrino.blinkrestaurant.utilities.Constant;
import com.alrino.blinkrestaurant.utilities.Global;
import com.alrino.blinkrestaurant.utilities.RangeSliderView;
import com.alrino.blinkrestaurant.utilities.Utility;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Shows one order, either from a serialized OrderData passed under ORDER_DATA or fetched by the id
 * passed under ORDER_ID. ApiRepository routes the API result back through onResult.
 */
public class OrderDetailFragment extends Fragment implements View.OnClickListener, ApiRepository.ResultListener {

    /**
     * Argument keys; onCreate checks orderDataKey first, so an argument bundle holding both uses
     * the serialized order and ignores the id.
     */
    public String orderDataKey = "ORDER_DATA";
    public String orderIdKey = "ORDER_ID";
    public LinearLayout loadingLayout;
    /**
     * Null until onCreate reads it from the arguments or onResult parses it from the response;
     * bindViews dereferences it without a check, so it must be set before any bind.
     */
    public OrderData order;
    public KProgressHUD progressHud;
    public ApiRepository presenter;
    public View rootView;
    /**
     * An empty string means the order came in the arguments; onCreateView tests for exactly that,
     * so the arguments must hold one of the two keys or orderId becomes null there.
     */
    public String orderId = "";
    public TextView phoneText;
    /**
     * Reset and recomputed by each bindViews call; the values 0 to 4 drive both the slider
     * position and the status message.
     */
    public int status = 0;

    /**
     * Expects a non-null order whose order logs are non-empty and whose status, amount, loyalty,
     * wallet and promo strings all parse as numbers; a bad value throws and aborts the rest of the
     * binding.
     */
    public final void bindViews(View view) {
        SimpleDateFormat dsdf, adf;
        LinearLayoutManager lm = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        TextView orderTimeText;
        RecyclerView mRecyclerView = view.findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(lm);
        mRecyclerView.setAdapter(new OrderItemAdapter(order.getOrderDetails()));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        LinearLayout mLinearLayout = view.findViewById(R.id.layout_call);
        mLinearLayout.setOnClickListener(this);
        ImageView mImageView = view.findViewById(R.id.image_payment);
        phoneText = view.findViewById(R.id.text_number);
        TextView orderNumText = view.findViewById(R.id.text_order_num);
        TextView addressText = view.findViewById(R.id.text_user_address);
        TextView subTotalText = view.findViewById(R.id.text_sub_total);
        TextView taxPercentText = view.findViewById(R.id.text_tax_percent);
        TextView taxText = view.findViewById(R.id.text_tax);
        TextView deliveryChargeText = view.findViewById(R.id.text_delivery_charge);
        TextView grandTotalText = view.findViewById(R.id.text_grand_total);
        TextView paymentMethodText = view.findViewById(R.id.text_payment_method);
        // -4 when no payment type is set, 0 when the type is not in the map
        int res = Constant.CREDIT_CARD;
        // Matches the payment type case-insensitively against payMap's values, and the first
        // matching key wins; a null type skips the search entirely.
        if (order.getPaymentType() != null) {
            res = Constant.CASH_ON_DELIVERY;
            for (Integer a : Constant.payMap.keySet()) {
                if (Constant.payMap.get(a).equalsIgnoreCase(order.getPaymentType())) {
                    res = a;
                    break;
                }
            }
        }
        // The fallback codes must also be keys of iconMap, because the looked-up Integer is
        // unboxed for setImageResource.
        mImageView.setImageResource(Constant.iconMap.get(res));
        paymentMethodText.setText(Constant.methodMap.get(res));

        orderNumText.setText(order.getId());

        addressText.setText(order.getUserAddressText());

        subTotalText.setText(Utility.formatNumber(order.getSubtotal()));

        // With a tax of 5, RTL layouts get "(5%) " followed by the tax label, while other layouts
        // get the tax label followed by " (5%)".
        if (Utility.isLayoutRtl(getContext())) {
            StringBuilder stringBuilder = new StringBuilder("(");
            taxPercentText.setText(stringBuilder.append(order.getTax()).append("%) ").append(getString(R.string.tax)).toString());
        } else
            taxPercentText.setText(getString(R.string.tax) + " (" + order.getTax() + "%)");

        taxText.setText(Utility.formatNumber(order.getTaxAmount()));

        deliveryChargeText.setText(Utility.formatNumber(order.getDeliverycharges()));

        // Requires Global.RESTAURANT to be set, since the currency symbol is read from it on every
        // bind.
        grandTotalText.setText(Utility.getCurrentLanguageValue(Global.RESTAURANT.getCurrency_symbol()) + " " + Utility.formatNumber(order.getTotalprice()));

        phoneText.setText(order.getRestaurantBranch().getBranchContacts());

        orderTimeText = view.findViewById(R.id.text_date);

        SimpleDateFormat sdft = new SimpleDateFormat("h:mm a", Locale.US);

        // All three formats use Locale.US so the server string is parsed and the month name is
        // printed in English whatever the device locale; the result reads as "d MMMM, yyyy at h:mm
        // a".
        dsdf = new SimpleDateFormat("yyyy-MM-dd H:mm:ss", Locale.US);

        adf = new SimpleDateFormat("d MMMM, yyyy", Locale.US);
        try {
            Date date = dsdf.parse(order.getOrdertime());
            Calendar cal = Calendar.getInstance(Locale.US);
            cal.setTime(date);
            // Shifts the parsed time by Utility.getGMTOffset() milliseconds before formatting; if
            // parsing fails, the date text is left as the layout set it.
            cal.add(Calendar.MILLISECOND, Utility.getGMTOffset());
            CharSequence dateText = TextUtils.concat(adf.format(cal.getTime()), " at ", sdft.format(cal.getTime()));
            orderTimeText.setText(dateText);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        TextView statusText = view.findViewById(R.id.text_status);
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.US);
        SimpleDateFormat pdf = new SimpleDateFormat("yyyy-MM-dd H:mm:ss", Locale.US);
        // Holds the estimated ready or delivery time for the status-1 and status-2 messages; if no
        // log has status 1, it stays at the current time.
        Calendar cal = Calendar.getInstance(Locale.US);

        RangeSliderView sliderView = view.findViewById(R.id.sliderView);

        // A three-step slider is used only for branch stage type "1" on non-pickup orders
        // (delivery type "2" is pickup); otherwise the slider keeps its own range count.
        if (order.getBranch_stage_type().equalsIgnoreCase("1") && !order.getDeliveryType().equalsIgnoreCase("2")) {
            sliderView.setRangeCount(3);
            sliderView.updateView();
        }
        sliderView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // get(0) throws on an empty log list. The status field starts again at 0 here, so it ends
        // as the highest status across the logs. orderlogs ends as the first log that reached
        // that value.
        status = 0;
        Orderlogs orderlogs = order.getOrderlogs().get(0);
        for (Orderlogs logs : order.getOrderlogs()) {
            if (Integer.parseInt(logs.getOrderStatus()) > status) {
                status = Integer.parseInt(logs.getOrderStatus());
                orderlogs = logs;
            }
            // This reads the action time of orderlogs, the highest-status log so far, not
            // necessarily the current one; e.g. an action time of 12:00, a raw offset of +2 hours
            // and an ETA of "30" give 14:30. Any failure, including a non-numeric ETA, leaves cal
            // as it was.
            if (Integer.parseInt(logs.getOrderStatus()) == 1)
                try {
                    cal.setTime(pdf.parse(orderlogs.getActionTime()));
                    cal.add(Calendar.MILLISECOND, TimeZone.getDefault().getRawOffset());
                    cal.add(Calendar.MINUTE, Integer.parseInt(order.getDeliveryEta()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
        }
        // On the three-step slider, status 2 maps to index 1 and 3 to index 2, while 0 and 1 keep
        // their value; status 4 marks rejection at index 1, and a status above 4 leaves the slider
        // index unset.
        if (status < 4) {
            if (sliderView.getRangeCount() == 3) {
                if (status == 2)
                    sliderView.setInitialIndex(1);
                else if (status == 3)
                    sliderView.setInitialIndex(2);
                else
                    sliderView.setInitialIndex(status);
            } else
                sliderView.setInitialIndex(status);
        } else if (status == 4) {
            sliderView.setRejection(true);
            sliderView.setInitialIndex(1);
        }
        if (order.getDeliveryType().equalsIgnoreCase("2"))
            sliderView.setPickUp(true);

        // For a disputed order, no status message is written at all.
        if (!order.getDispute_status().equalsIgnoreCase("1")) {
            String st = "";
            switch (status) {
                case 0:
                    st = TextUtils.concat(getString(R.string.your_order_has_been_sent_to), " ", order.getRestaurantBranch().getName(), ". ", getString(R.string.you_will_get_a_confirmation_once_your_order_is_accepted)).toString();
                    break;
                case 1:
                    // An "ASAP" order shows the computed time as HH:mm; a pre-order shows its
                    // stored time string as is.
                    if (order.getPreOrderDeliveryTime().equalsIgnoreCase("ASAP"))
                        if (order.getDeliveryType().equalsIgnoreCase("2"))
                            st = TextUtils.concat(getString(R.string.your_order_is_confirmed_and_will_be_ready_for_pick_up_by), " ", sdf.format(cal.getTime())).toString();
                        else if (sliderView.getRangeCount() == 3)
                            st = TextUtils.concat(getString(R.string.your_order_has_been_confirmed_the_restaurant_will_deliver_your_order_by), " ", sdf.format(cal.getTime())).toString();
                        else
                            st = TextUtils.concat(getString(R.string.your_order_has_been_confirmed_our_rider_will_deliver_your_order_by), " ", sdf.format(cal.getTime())).toString();
                    else if (order.getDeliveryType().equalsIgnoreCase("2"))
                        st = TextUtils.concat(getString(R.string.your_order_has_been_confirmed_for_later_pick_up_at), " ", order.getPreOrderDeliveryTime()).toString();
                    else
                        st = TextUtils.concat(getString(R.string.your_order_has_been_confirmed_for_later_delivery_at), " ", order.getPreOrderDeliveryTime()).toString();
                    break;
                case 2:
                    // On the three-step slider, status 2 still reads as a restaurant delivery;
                    // otherwise it means ready for pickup or on the way.
                    if (sliderView.getRangeCount() == 3)
                        if (order.getPreOrderDeliveryTime().equalsIgnoreCase("ASAP"))
                            st = TextUtils.concat(getString(R.string.your_order_has_been_confirmed_the_restaurant_will_deliver_your_order_by), " ", sdf.format(cal.getTime())).toString();
                        else
                            st = TextUtils.concat(getString(R.string.your_order_has_been_confirmed_for_later_delivery_at), " ", order.getPreOrderDeliveryTime()).toString();
                    else if (order.getDeliveryType().equalsIgnoreCase("2"))
                        st = TextUtils.concat(getString(R.string.your_order_is_ready_for_pick_up)).toString();
                    else if (order.getPreOrderDeliveryTime().equalsIgnoreCase("ASAP"))
                        st = TextUtils.concat(getString(R.string.your_order_is_on_its_Way_and_should_reach_you_by), " ", sdf.format(cal.getTime())).toString();
                    else
                        st = TextUtils.concat(getString(R.string.your_order_is_on_its_Way_and_should_reach_you_by), " ", order.getPreOrderDeliveryTime()).toString();
                    break;
                case 3:
                    st = getString(R.string.this_order_was_delivered_successfully_hope_you_enjoyed_your_meal);
                    break;
                case 4:
                    st = getString(R.string.sorry_the_restaurant_has_declined_your_order);
                    // The reason is shown from the log that set the status, unless its text
                    // contains "Other:", in which case a support message is appended instead.
                    if (!orderlogs.getStatusText().contains("Other:"))
                        st = new StringBuilder(st).append("\n").append(getString(R.string.reason)).append(": ").append(Utility.getCurrentLanguageValue(orderlogs.getStatusText())).toString();
                    else
                        st = new StringBuilder(st).append(" ").append(getString(R.string.for_more_information_please_call_our_support_at)).append(" 555-010-0000.").toString();
                    break;
            }
            statusText.setText(st);
        }

        RelativeLayout layout_promo_discount = view.findViewById(R.id.layout_promo_discount);
        LinearLayout layout_promo = view.findViewById(R.id.layout_promo);
        ImageView image_payment_status = view.findViewById(R.id.image_payment_status);
        TextView text_promo = view.findViewById(R.id.text_promo);
        TextView text_promo_discount = view.findViewById(R.id.text_promo_discount);

        // The loyalty and wallet rows appear only for amounts above zero; parseFloat throws on a
        // null or non-numeric string.
        if (Float.parseFloat(order.getLoyalty_amount()) > 0) {
            RelativeLayout loyalty = view.findViewById(R.id.layout_loyalty_amount);
            TextView loyaltyAmount = view.findViewById(R.id.text_loyalty_amount);
            loyaltyAmount.setText(Utility.formatNumber(order.getLoyalty_amount()));
            loyalty.setVisibility(View.VISIBLE);
        }
        if (Float.parseFloat(order.getUser_wallet_credit()) > 0) {
            RelativeLayout wallet = view.findViewById(R.id.layout_wallet_amount);
            TextView walletAmount = view.findViewById(R.id.text_wallet_amount);
            walletAmount.setText(Utility.formatNumber(order.getUser_wallet_credit()));
            wallet.setVisibility(View.VISIBLE);
        }

        // The promo rows are hidden only for a discount of exactly zero; any other value, negative
        // included, shows the code and amount.
        if (Float.parseFloat(order.getPromoDiscount()) == 0) {
            layout_promo.setVisibility(View.GONE);
            layout_promo_discount.setVisibility(View.GONE);
        } else {
            text_promo.setText(order.getPromoCode());
            text_promo_discount.setText(Utility.formatNumber(order.getPromoDiscount()));
        }

        // Only the verification status "1" counts as paid; every other value shows the pending
        // icon.
        if (order.getPaymentVerificationStatus().equalsIgnoreCase("1"))
            image_payment_status.setImageResource(R.drawable.icon_payment_success);
        else
            image_payment_status.setImageResource(R.drawable.icon_payment_pending);

        view.findViewById(R.id.btn_back).setOnClickListener(this);
    }

    /**
     * Handles the call row and the back button; both need an attached activity.
     */
    @Override
    public void onClick(@NonNull View v) {
        switch (v.getId()) {
            case R.id.layout_call:
                String phone = phoneText.getText().toString();

                if (getActivity() != null) {

                    // Without CALL_PHONE, this only asks for it with request code 1 and returns,
                    // so the user must tap again once it is granted.
                    if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {

                        String[] permissions = new String[]{Manifest.permission.CALL_PHONE};
                        ActivityCompat.requestPermissions(getActivity(), permissions, 1);
                        return;

                    } else {

                        Intent callIntent = new Intent(Intent.ACTION_CALL);
                        // Dials whatever text bindViews put into phoneText.
                        callIntent.setData(Uri.parse("tel:" + phone));

                        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                            getActivity().startActivity(callIntent);
                            break;
                        } else {
                            return;
                        }

                    }
                }

                break;
            case R.id.btn_back:
                getActivity().onBackPressed();
                break;
        }
    }

    /**
     * Requires non-null arguments; getArguments() is dereferenced directly.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments().containsKey(orderDataKey))
            order = (OrderData) getArguments().getSerializable(orderDataKey);

        else
            orderId = getArguments().getString(orderIdKey);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_order_detail, container, false);

        // Registering this fragment as the listener is what routes the request result to onResult.
        presenter = new ApiRepository();
        presenter.listener = this;

        progressHud = KProgressHUD.create(getActivity())
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel(getString(R.string.please_wait))
                .setCancellable(false)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f);

        // An order supplied in the arguments is bound at once, without a request or the HUD.
        if (orderId.equalsIgnoreCase("")) {
            bindViews(rootView);
        } else {

            loadingLayout = rootView.findViewById(R.id.linear_layout);
            // INVISIBLE keeps the layout's space while hiding it; onResult makes it visible only
            // after a successful bind.
            loadingLayout.setVisibility(View.INVISIBLE);

            int restId = Global.REST_ID;
            int branchId = Global.BRANCH_ID;
            ApiService service = ApiClient.getService();
            // the first call only builds the request from which the authentication value is computed
            service.getOrderDetail(Utility.getAuthentication(service.getOrderDetail("", restId, branchId, orderId).request()), restId, branchId, orderId)
                    .enqueue(new OrderDetailCallback(presenter));
            // The HUD cannot be cancelled by the user, so each onResult path dismisses it.
            progressHud.show();

        }


        return rootView;
    }

    /**
     * Ignores results that arrive after the fragment has been detached from its activity.
     */
    @Override
    public void onResult(int resultCode, @NonNull Object result) {

        if (getActivity() == null)
            return;

        switch (resultCode) {

            case Constant.REQUEST_FAILED:
                try {
                    // For failures the result is a String message; the screen is left only when no
                    // order is shown yet.
                    Toast.makeText(getActivity(), (String) result, Toast.LENGTH_SHORT).show();
                    progressHud.dismiss();
                    if (order == null)
                        getActivity().onBackPressed();
                } catch (Exception e) {
                    progressHud.dismiss();
                    e.printStackTrace();
                    Toast.makeText(getActivity(), Constant.CATCH_ERROR, Toast.LENGTH_SHORT).show();
                }
                break;

            case Constant.REQUEST_ORDER_DETAIL:


                try {

                    OrderResponse orderResponse = (OrderResponse) result;


                    // The status is compared as the string "200"; any other value toasts a service
                    // error and leaves the screen.
                    if (orderResponse.getResponse().getStatus().equalsIgnoreCase("200")) {


                        // Converts the data to a JSON tree so OrderParser can build OrderData
                        // objects; only the first parsed order is shown.
                        Gson gson = new Gson();
                        JsonElement jsonElement = gson.toJsonTree(orderResponse.getResponse().getData());


                        OrderParser orderParser = new OrderParser();

                        ArrayList<OrderData> orderDataList = orderParser.parse(jsonElement);


                        if (orderDataList.size() > 0) {
                            order = orderDataList.get(0);
                            bindViews(rootView);
                            loadingLayout.setVisibility(View.VISIBLE);

                        } else {
                            Toast.makeText(getActivity(), Constant.SERVICE_ERROR, Toast.LENGTH_SHORT).show();
                            getActivity().onBackPressed();
                        }

                    } else {

                        Toast.makeText(getActivity(), Constant.SERVICE_ERROR, Toast.LENGTH_SHORT).show();
                        getActivity().onBackPressed();

                    }

                    progressHud.dismiss();

                } catch (Exception e) {
                    progressHud.dismiss();
                    e.printStackTrace();
                    Toast.makeText(getActivity(), Constant.CATCH_ERROR, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

}
