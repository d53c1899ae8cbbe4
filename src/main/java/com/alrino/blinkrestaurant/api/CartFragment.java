/*
 * Cart and checkout screen for one restaurant branch. It reads the cart from the Global cart maps
 * and computes subtotal, tax, delivery charge, promo or card-BIN discount, loyalty and wallet use
 * into the grand total it shows. It lets the user pick delivery or pickup, an address, a time and
 * a payment method, then posts the order. State is shared through the orderData map, which child
 * fragments also write, and through Global statics such as CART_ITEM, CART_ITEM_QUANTITY, CARD and
 * ITEM_TYPE. Amounts are kept as formatted text in views and parsed back whenever they are needed.
 * Network results return through two ApiRepository listeners: cartPresenter goes to onResult, and
 * paymentPresenter goes to the card 3-D Secure chain in handleThreeDsResponse.
 */
package com.alrino.blinkrestaurant.api;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.appcompat.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.suke.widget.SwitchButton;
import com.alrino.blinkrestaurant.MyApplication;
import com.alrino.blinkrestaurant.R;
import com.alrino.blinkrestaurant.models.LoyaltyResponse;
import com.alrino.blinkrestaurant.models.WalletResponse;
import com.alrino.blinkrestaurant.models.address.GetAddressResponse;
import com.alrino.blinkrestaurant.models.category.RestaurantBranchTimings;
import com.alrino.blinkrestaurant.models.category.RestaurantBranches;
import com.alrino.blinkrestaurant.models.category.TypeResponse;
import com.alrino.blinkrestaurant.models.order.ConfirmOrderResponse;
import com.alrino.blinkrestaurant.models.order.DishOptions;
import com.alrino.blinkrestaurant.models.order.DishSubOptions;
import com.alrino.blinkrestaurant.models.order.Dishes;
import com.alrino.blinkrestaurant.models.order.OrderRequest;
import com.alrino.blinkrestaurant.models.order.PlaceOrderResponse;
import com.alrino.blinkrestaurant.models.order.PromoDetailResponse;
import com.alrino.blinkrestaurant.models.order.PromoUseResponse;
import com.alrino.blinkrestaurant.models.payment.AuthorizeRequest;
import com.alrino.blinkrestaurant.models.payment.AuthorizeResponse;
import com.alrino.blinkrestaurant.models.payment.AuthorizeWithoutTokenRequest;
import com.alrino.blinkrestaurant.models.payment.CardDiscountResponse;
import com.alrino.blinkrestaurant.models.payment.CardResponse;
import com.alrino.blinkrestaurant.models.payment.CardSaveRequest;
import com.alrino.blinkrestaurant.models.payment.ConfirmDetailRequest;
import com.alrino.blinkrestaurant.models.payment.ConfirmDetailResponse;
import com.alrino.blinkrestaurant.models.payment.CreateTokenRequest;
import com.alrino.blinkrestaurant.models.payment.CreateTokenResponse;
import com.alrino.blinkrestaurant.models.payment.EnrollCardRequest;
import com.alrino.blinkrestaurant.models.payment.PaymentMethodResponse;
import com.alrino.blinkrestaurant.models.payment.ProcessResultRequest;
import com.alrino.blinkrestaurant.models.payment.ProcessResultResponse;
import com.alrino.blinkrestaurant.parsers.AddressParser;
import com.alrino.blinkrestaurant.utilities.Constant;
import com.alrino.blinkrestaurant.utilities.Global;
import com.alrino.blinkrestaurant.utilities.SmoothCheckBox;
import com.alrino.blinkrestaurant.utilities.Utility;
import com.wang.avi.AVLoadingIndicatorView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;

/**
 * Acts as the listener for almost everything it opens: adapter quantity changes, the address list
 * closing, touch feedback, API results, the payment method dialog, the card entry fragment and its
 * session, the 3-D Secure web page, and the wallet and loyalty switches. Most handlers end by
 * calling updateTotals so the totals shown always match the shared state.
 */
public class CartFragment extends Fragment implements View.OnClickListener, CartAdapter.CartActionListener, AddressListFragment.AddressListCloseListener, View.OnTouchListener, ApiRepository.ResultListener, PaymentMethodDialog.PaymentMethodListener, PaymentFragment.PaymentListener, CardWebFragment.ResultListener, SwitchButton.OnCheckedChangeListener {

    /**
     * Static, so it outlives this instance. It is set to true only in the OK handlers of the
     * success and error dialogs, and this class never resets it.
     */
    public static boolean shouldPopBack = false;
    public Button selectAddressButton;
    public RecyclerView recyclerView;
    public TypeResponse restaurant;
    /**
     * Holds a Constant method id, or NOT_SELECTED. While a saved card is chosen (Global.CARD not
     * null) it stays NOT_SELECTED, and placeOrder sends the credit-card type based on the card
     * instead.
     */
    public int paymentType = Constant.NOT_SELECTED;
    /**
     * Empty until the payment-method request succeeds or falls back. Tapping the payment row while
     * it is empty triggers the fetch, and tapping it afterwards reuses the list.
     */
    public ArrayList<Integer> paymentMethodIds = new ArrayList<>();
    public TextView subTotalText,
            addressText,
            taxText,
            deliveryChargeText,
            grandTotalText;
    public TextView instructionsText;
    /**
     * Kept as a string and parsed with Float.parseFloat in initViews, updateTotals and placeOrder,
     * so it must hold a plain number.
     */
    public String taxPercent;
    public Listener callback;
    /**
     * Argument keys read in onCreate: the branch index and the serialized orderData map.
     */
    public String branchIndexKey = "BRANCH_INDEX";
    public String detailKey = "DETAIL";
    public TextView paymentText;
    public ImageView paymentImage;
    /**
     * Index into restaurant.getRestaurantBranches(). Every branch lookup in this class uses it, so
     * it must be in range for that list.
     */
    public int branchIndex = 0;
    public View rootView;
    public TextView discountText;
    public TextView cardDiscountText;
    /**
     * Filled from the place-order response. Used as the order id for card authorization and for
     * every logOrderFailure call.
     */
    public String orderId = "";
    public RelativeLayout discountLayout;
    public RelativeLayout cashBackLayout;
    public RelativeLayout cardDiscountLayout;
    /**
     * Replaced in onCreate by the map passed in the arguments. AddressListFragment receives this
     * same instance, which is why onClosed can read the address and charge it wrote. Keys used
     * here include PAY_TYPE, CARD_CHECK, DELIVERY_ADDRESS_ID, DELIVERY_ADDRESS, DELIVERY_CHARGE,
     * DELIVERY_TIME, NOW_CHECK, MIN_ORDER, BRANCH_ID, RESTAURANT_ID, AMOUNT, DELIVERY_TYPE,
     * ORDER_ID and SESSION_ID.
     */
    public HashMap<String, String> orderData = new LinkedHashMap<>();
    public LinearLayout deliveryLayout;
    public LinearLayout pickupLayout;
    public TextView deliveryTimeText;
    public ImageView selectDeliveryImage;
    public RelativeLayout deliveryTimeLayout;
    public TextView timingNoteText;
    /**
     * Becomes true once confirmPayment has been sent. After that, a REQUEST_FAILED in the payment
     * chain shows the order error dialog instead of a plain toast, because the card may already
     * have been charged.
     */
    public boolean confirmingPayment = false;
    /**
     * Built in onCreateView after initViews. Shown while cart-side requests run (promo, place
     * order, payment methods) and dismissed when their results arrive.
     */
    public KProgressHUD loadingHud;
    public ApiRepository cartPresenter;
    public AVLoadingIndicatorView addressLoader;
    public RelativeLayout paymentLayout;
    public LinearLayout cardSaveLayout;
    public SmoothCheckBox cardCheckBox;
    /**
     * Non-null only while a promo is applied. Its presence blocks the card discount in
     * applyCardDiscount and placeOrder, so the two discounts never combine.
     */
    public PromoDetailResponse promoResponse;
    /**
     * Card offers keyed by BIN. Replaced only by a successful REQUEST_CARD_DISCOUNT result.
     */
    public ArrayList<CardDiscountResponse.Data> cardDiscounts = new ArrayList<>();
    /**
     * The first six characters the user typed in the card-discount dialog, or empty when none were
     * typed. onPaymentMethodChanged and onCardChanged clear it.
     */
    public String cardBin = "";
    /**
     * Separate repository whose listener is handleThreeDsResponse, so card-payment results never
     * reach the cart-side onResult switch.
     */
    public ApiRepository paymentPresenter;
    /**
     * Progress overlay for the card payment chain. Its label is changed at each step (authorizing,
     * creating token, confirming).
     */
    public KProgressHUD cardHud;

    /**
     * Runs before onCreateView, so restaurant, branchIndex, orderData and taxPercent are ready
     * when initViews uses them. The branch tax is used when it is above zero, otherwise the
     * restaurant tax: a branch value of "0" with a restaurant value of "16" gives "16". A
     * non-numeric branch tax throws here.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        branchIndex = getArguments().getInt(branchIndexKey);
        restaurant = Utility.getRestaurant();
        orderData = (HashMap<String, String>) getArguments().getSerializable(detailKey);
        Float tax = Float.parseFloat(restaurant.getRestaurantBranches().get(branchIndex).getTaxPercentage());
        if (tax > 0.0f)
            taxPercent = String.valueOf(tax);
        else
            taxPercent = restaurant.getTax();
    }

    /**
     * Finds every view, sets the mode-specific texts and wires the listeners. It is called from
     * onCreateView and again whenever the user switches between pickup and delivery, so it must
     * stay safe to repeat. Each call fetches the wallet, loyalty points and possibly addresses
     * again. It needs cartPresenter and rootView to be set first.
     */
    public void initViews(View view) {

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);

        // A fresh adapter reads the Global cart maps. It reports quantity edits back through
        // onCartChanged and onRemove on this fragment.
        CartAdapter adapter = new CartAdapter(getActivity(), restaurant, branchIndex);
        adapter.listener = this;
        recyclerView.setAdapter(adapter);

        walletText = view.findViewById(R.id.text_wallet);
        loyaltyText = view.findViewById(R.id.text_loyalty);
        earnLoyaltyText = view.findViewById(R.id.text_earn_loyalty);
        walletAmountText = view.findViewById(R.id.text_wallet_amount);
        loyaltyPointsText = view.findViewById(R.id.text_loyalty_points);
        loyaltyProgress = view.findViewById(R.id.progress_bar_loyalty);
        walletProgress = view.findViewById(R.id.progress_bar_wallet);
        walletSwitch = view.findViewById(R.id.switch_wallet);
        loyaltySwitch = view.findViewById(R.id.switch_loyalty);
        walletAmountLayout = view.findViewById(R.id.layout_wallet_amount);
        loyaltyPointLayout = view.findViewById(R.id.layout_loyalty_point);
        paymentLayout = view.findViewById(R.id.layout_payment);
        addressText = view.findViewById(R.id.text_address);
        subTotalText = view.findViewById(R.id.text_sub_total);
        taxText = view.findViewById(R.id.text_tax);

        deliveryChargeText = view.findViewById(R.id.text_delivery_charge);
        grandTotalText = view.findViewById(R.id.text_grand_total);
        instructionsText = view.findViewById(R.id.text_instructions);
        paymentText = view.findViewById(R.id.text_payment);
        cardSaveLayout = view.findViewById(R.id.layout_card_save);
        cardCheckBox = view.findViewById(R.id.check_card);
        paymentImage = view.findViewById(R.id.image_cash);
        Button placeOrderButton = view.findViewById(R.id.btn_place_order);
        Button applyPromoButton = view.findViewById(R.id.btn_apply_promo);
        selectAddressButton = view.findViewById(R.id.btn_select_address);
        addressLoader = view.findViewById(R.id.loading_address);
        promoEdit = view.findViewById(R.id.text_promo);
        discountText = view.findViewById(R.id.text_discount);
        cardDiscountText = view.findViewById(R.id.text_card_discount);
        discountLayout = view.findViewById(R.id.layout_discount);
        cashBackLayout = view.findViewById(R.id.layout_cash_back);
        cardDiscountLayout = view.findViewById(R.id.layout_card_discount);
        deliveryTimeText = view.findViewById(R.id.text_delivery_time);
        timingNoteText = view.findViewById(R.id.text_timing_note);
        selectDeliveryImage = view.findViewById(R.id.btn_select_delivery);
        deliveryTimeLayout = view.findViewById(R.id.layout_delivery_time);
        deliveryLayout = view.findViewById(R.id.layout_delivery);
        pickupLayout = view.findViewById(R.id.layout_pickup);

        // Stays disabled until REQUEST_WALLET_DATA reports a balance above zero, so an unloaded or
        // empty wallet cannot be switched on.
        walletSwitch.setEnabled(false);
        if (restaurant.getWallet_accepting().equalsIgnoreCase("0")) {
            view.findViewById(R.id.layout_wallet).setVisibility(View.GONE);
        } else {
            // The wallet balance arrives as REQUEST_WALLET_DATA in onResult, which hides the
            // progress view and enables the switch.
            cartPresenter.getWallet();
            walletSwitch.setOnCheckedChangeListener(this);
        }

        // Loyalty follows the same rule as the wallet: disabled until REQUEST_RESTAURANT_POINT
        // returns more than zero points.
        loyaltySwitch.setEnabled(false);
        if (restaurant.getLoyalty_status().equalsIgnoreCase("0")) {
            view.findViewById(R.id.layout_loyalty).setVisibility(View.GONE);
        } else {
            cartPresenter.getLoyaltyPoints(Global.RESTAURANT.getId());

            // With loyalty on, the plain place-order button is swapped for layout_place_order.
            // Both ids land in the same onClick case, so the checkout checks are identical.
            view.findViewById(R.id.btn_place_order).setVisibility(View.GONE);
            RelativeLayout placeOrderLayout = view.findViewById(R.id.layout_place_order);
            placeOrderLayout.setVisibility(View.VISIBLE);
            placeOrderLayout.setOnClickListener(this);

            loyaltySwitch.setOnCheckedChangeListener(this);
        }

        // When the branch pay type is "1", the selector is hidden and the payment is fixed to cash
        // on delivery, so paymentType is never NOT_SELECTED for this branch.
        if (restaurant.getRestaurantBranches().get(branchIndex).getPayType().equalsIgnoreCase("1")) {
            view.findViewById(R.id.btn_select_payment).setVisibility(View.GONE);
            paymentType = Constant.CASH_ON_DELIVERY;
            paymentText.setText(Constant.methodMap.get(Constant.CASH_ON_DELIVERY));
        } else {
            paymentLayout = view.findViewById(R.id.layout_payment);
            paymentLayout.setOnClickListener(CartFragment.this);

            // Payment shown in priority order: a saved card in Global.CARD, then a method stored
            // in orderData PAY_TYPE, else a prompt. PAY_TYPE must be present and numeric here,
            // otherwise Integer.parseInt throws.
            if (Global.CARD != null) {
                selectCard(Global.CARD);
            } else if (Integer.parseInt(orderData.get("PAY_TYPE")) != Constant.NOT_SELECTED) {
                paymentType = Integer.parseInt(orderData.get("PAY_TYPE"));
                paymentText.setText(Constant.methodMap.get(paymentType));
                paymentImage.setImageResource(Constant.iconMap.get(paymentType));

                // A new card (CREDIT_CARD without a saved card) shows the save-card box, restored
                // from CARD_CHECK so it survives a re-run of initViews.
                if (paymentType == Constant.CREDIT_CARD) {
                    if (orderData.get("CARD_CHECK").equalsIgnoreCase("1"))
                        cardCheckBox.setChecked(true, false);
                    else
                        cardCheckBox.setChecked(false, false);

                    cardSaveLayout.setVisibility(View.VISIBLE);
                } else
                    cardSaveLayout.setVisibility(View.GONE);

            } else {
                paymentText.setText(getString(R.string.select_payment_method));
            }
        }

        RelativeLayout taxLayout = view.findViewById(R.id.layout_tax);
        TextView nameText = view.findViewById(R.id.text_name);
        TextView contactText = view.findViewById(R.id.text_contact);
        TextView taxPercentText = view.findViewById(R.id.text_tax_percent);

        // A promo flag of "0" hides the promo entry. No promo can then be applied, so discountText
        // stays at zero.
        if (restaurant.getPromo_accepting().equalsIgnoreCase("0")) {
            view.findViewById(R.id.layout_promo).setVisibility(View.GONE);
        }

        // updateTotals parses this text as a float, so it has to hold a number before the first
        // call; empty text would throw.
        discountText.setText("0");
        nameText.setText(Global.USERNAME);
        contactText.setText(Global.CONTACT_NUM);

        // The order of the label and the percentage is flipped for right-to-left layouts, giving
        // "(16%) Tax" rather than "Tax (16%)".
        if (Utility.isLayoutRtl(getContext()))
            taxPercentText.setText("(" + taxPercent + "%) " + getString(R.string.tax));
        else
            taxPercentText.setText(getString(R.string.tax) + " (" + taxPercent + "%)");

        if (Float.parseFloat(taxPercent) == 0)
            taxLayout.setVisibility(View.GONE);

        // Recomputes with whatever delivery address and charge orderData already holds, so a
        // reopened cart shows the same total.
        updateTotals();

        // A branch delivery type of "2" forces the mode to CUSTOMER (pickup) before the branch
        // below picks which texts to show.
        if (restaurant.getRestaurantBranches().get(branchIndex).getDelivery_type().equalsIgnoreCase("2")) {
            Global.ITEM_TYPE = "CUSTOMER";
        }

        TextView deliveryHeadingText = view.findViewById(R.id.text_delivery_heading);
        TextView detailHeadingText = view.findViewById(R.id.text_detail_heading);
        Button placeOrderPickupButton = view.findViewById(R.id.btn_place_order);
        RelativeLayout deliveryChargeLayout = view.findViewById(R.id.layout_delivery_charge);

        // Pickup mode: no delivery charge row, no address button, and the time is fixed to ASAP.
        // Clearing the time row listener means no picker can be opened.
        if (Global.ITEM_TYPE.equalsIgnoreCase("CUSTOMER")) {
            detailHeadingText.setText(R.string.your_details_caps);
            placeOrderPickupButton.setText(R.string.place_take_away_order);
            deliveryHeadingText.setText(R.string.pick_up_time_caps);
            deliveryTimeText.setText(getString(R.string.asap_caps));
            deliveryChargeLayout.setVisibility(View.GONE);
            selectDeliveryImage.setVisibility(View.INVISIBLE);
            deliveryTimeLayout.setOnClickListener(null);
            selectAddressButton.setVisibility(View.GONE);
            addressText.setText(R.string.this_is_a_take_away_order);
            addressText.setTextColor(Color.parseColor("#CC001E"));
            deliveryLayout.setBackgroundColor(Color.WHITE);
            pickupLayout.setBackgroundResource(R.drawable.bg_payment_option);
        } else {
            // Restores the normal text colour by copying it from the contact text, because an
            // earlier pickup pass may have painted the address red.
            addressText.setTextColor(contactText.getTextColors().getDefaultColor());
            addressText.setText(null);
            selectAddressButton.setVisibility(View.VISIBLE);
            detailHeadingText.setText(R.string.your_delivery_details_caps);
            placeOrderPickupButton.setText(R.string.place_order);
            deliveryHeadingText.setText(R.string.delivery_time_caps);
            deliveryTimeText.setText(getString(R.string.asap_caps));
            deliveryChargeLayout.setVisibility(View.VISIBLE);

            // An address chosen earlier in orderData is shown directly. Otherwise the loader hides
            // the button while a default address is resolved, from the cached Global.ADDRESS_LIST
            // or from the server.
            if (orderData.containsKey("DELIVERY_ADDRESS_ID")) {
                selectAddressButton.setText(R.string.change);
                addressText.setText(orderData.get("DELIVERY_ADDRESS"));
                deliveryChargeText.setText(Utility.formatNumber(orderData.get("DELIVERY_CHARGE")));
            } else {
                addressLoader.setVisibility(View.VISIBLE);
                selectAddressButton.setVisibility(View.GONE);


                if (Global.ADDRESS_LIST.size() > 0) {
                    new DeliveryAddressTask(this, Global.ADDRESS_LIST).execute();
                } else {
                    ApiService service = ApiClient.getService();
                    // The auth helper is given a request built by an identical call with an empty
                    // header, and its result becomes the real header for the enqueued call. The
                    // same two-step pattern is used for every ApiService call in this class. The
                    // reply arrives as REQUEST_GET_ADDRESS.
                    service.getAddresses(Utility.getAuthentication(service.getAddresses("").request())).enqueue(new GetAddressCallback(cartPresenter));
                }
            }

            // The time picker is only reachable when the branch is not ASAP-only ("0"). Otherwise
            // the arrow is hidden and the time stays ASAP.
            if (restaurant.getRestaurantBranches().get(branchIndex).getIsAsapOnly().equalsIgnoreCase("0")) {
                deliveryTimeLayout.setOnClickListener(this);
                selectDeliveryImage.setVisibility(View.VISIBLE);
            } else {
                selectDeliveryImage.setVisibility(View.INVISIBLE);
            }

            // For pre-order-only branches the text is set to the "select delivery time" prompt.
            // The place-order case compares against that prompt and refuses to continue until a
            // time is picked.
            if (restaurant.getRestaurantBranches().get(branchIndex).getIsPreOrderOnly().equalsIgnoreCase("1")) {
                deliveryTimeText.setText(getString(R.string.select_delivery_time));
                timingNoteText.setVisibility(View.VISIBLE);
            }

            RestaurantBranches branch = restaurant.getRestaurantBranches().get(branchIndex);
            // The device-adjusted current time is shifted back by the GMT offset before reading
            // DAY_OF_WEEK (1 = Sunday to 7 = Saturday). That number, as a string, is matched
            // against each timing's getDays(). If nothing matches, the branch's first timing entry
            // is used.
            Calendar calendar = Calendar.getInstance(Locale.US);
            calendar.setTime(MyApplication.getCurrentDate());
            calendar.add(Calendar.MILLISECOND, -1 * Utility.getGMTOffset()); //converts time to GMT time
            int currentDay = calendar.get(Calendar.DAY_OF_WEEK);
            RestaurantBranchTimings timings = branch.getRestaurantBranchTimings().get(0);

            for (RestaurantBranchTimings t : branch.getRestaurantBranchTimings()) {
                if (t.getDays().equalsIgnoreCase(String.valueOf(currentDay))) {
                    timings = t;
                    break;
                }
            }

            // When lunch closing equals dinner opening, the day is one continuous window, shown as
            // opening hour to dinner closing hour. Otherwise two windows are listed, joined by
            // "&".
            if (timings.getClosingHour().equalsIgnoreCase(timings.getDinnerOpeningHour())) {
                timingNoteText.setText(getString(R.string.note_your_order_will_be_delivered_between) + " " +
                        timings.getOpeningHour() + " " + getString(R.string.to) + " " +
                        timings.getDinnerClosingHour());
            } else {
                timingNoteText.setText(getString(R.string.note_your_order_will_be_delivered_between) + " " +
                        timings.getOpeningHour() + " " + getString(R.string.to) + " " +
                        timings.getClosingHour() + " & " + timings.getDinnerOpeningHour() +
                        " " + getString(R.string.to) + " " + timings.getDinnerClosingHour());
            }

            pickupLayout.setBackgroundColor(Color.WHITE);
            deliveryLayout.setBackgroundResource(R.drawable.bg_payment_option);
        }

        LinearLayout orderModeLayout = view.findViewById(R.id.layout_order_mode);
        String type = restaurant.getRestaurantBranches().get(branchIndex).getDelivery_type();
        // Starts false, so an empty cart leaves the decision to the branch delivery type alone.
        boolean isCustomerItem = false;

        // only the first item of the first cart section decides the order mode
        Iterator<String> sectionIterator = Global.CART_ITEM.keySet().iterator();

        if (sectionIterator.hasNext()) {
            String key = sectionIterator.next();
            Iterator<String> itemIterator = Global.CART_ITEM.get(key).keySet().iterator();

            if (itemIterator.hasNext()) {
                String itemKey = itemIterator.next();
                Dishes dish = Global.CART_ITEM.get(key).get(itemKey);

                if (dish.getSpecial_delivery_type().equalsIgnoreCase("CUSTOMER")) {
                    isCustomerItem = true;
                }
            }
        }

        // Pickup is forced when the first cart item is a CUSTOMER special-delivery dish or the
        // branch type is "2". A type of "0" forces delivery, and any other type shows the chooser.
        // performClick runs the pickup or delivery case in onClick only once a click listener is
        // attached to that layout.
        if (isCustomerItem || type.equalsIgnoreCase("2")) {
            pickupLayout.performClick();
            orderModeLayout.setVisibility(View.GONE);
        } else {
            if (type.equalsIgnoreCase("0")) {
                deliveryLayout.performClick();
                orderModeLayout.setVisibility(View.GONE);
            } else {
                orderModeLayout.setVisibility(View.VISIBLE);
            }
        }

        view.findViewById(R.id.btn_back).setOnClickListener(this);
        view.findViewById(R.id.btn_delete).setOnClickListener(this);
        deliveryLayout.setOnClickListener(this);
        pickupLayout.setOnClickListener(this);
        cardSaveLayout.setOnClickListener(this);
        placeOrderButton.setOnClickListener(this);
        applyPromoButton.setOnClickListener(this);
        selectAddressButton.setOnClickListener(this);

        // Touch listeners only play the press animation. onTouch returns false so the click
        // listener still fires.
        selectAddressButton.setOnTouchListener(this);
        applyPromoButton.setOnTouchListener(this);
    }

    /**
     * Selecting a saved card resets PAY_TYPE and paymentType to NOT_SELECTED and hides the save
     * box, since the card is already stored. The card is kept in Global.CARD, which later decides
     * the payment type and the BIN. An unknown brand falls back to the generic card logo. The card
     * discount is re-checked with messages on.
     */
    public void selectCard(CardResponse.Data data) {
        cardCheckBox.setChecked(false, false);
        cardSaveLayout.setVisibility(View.GONE);
        orderData.put("CARD_CHECK", "0");

        orderData.put("PAY_TYPE", String.valueOf(Constant.NOT_SELECTED));
        paymentType = Constant.NOT_SELECTED;
        Global.CARD = data;

        if (Constant.cardMap.containsKey(data.getBrand()))
            paymentImage.setImageResource(Constant.cardMap.get(data.getBrand()));
        else
            paymentImage.setImageResource(R.drawable.logo_card);

        paymentText.setText(data.getCard_num());
        applyCardDiscount(true);
    }

    /**
     * Called when the address list closes. It reads DELIVERY_ADDRESS and DELIVERY_CHARGE, which
     * that fragment put into the shared orderData. updateTotals then adds the charge because
     * DELIVERY_ADDRESS_ID is now present.
     */
    @Override
    public void onClosed() {
        addressLoader.setVisibility(View.GONE);
        selectAddressButton.setVisibility(View.VISIBLE);
        selectAddressButton.setText(R.string.change);
        addressText.setText(orderData.get("DELIVERY_ADDRESS"));
        deliveryChargeText.setText(Utility.formatNumber(orderData.get("DELIVERY_CHARGE")));
        updateTotals();
    }

    /**
     * Collects the distinct section ids of all cart dishes and returns them comma-separated, for
     * the promo and card-discount requests. Example: dishes in sections 3, 5 and 3 give the JSON
     * "[3,5]", which becomes "3,5" once the brackets are stripped. An empty cart, or any exception
     * such as a non-numeric section id, returns "".
     */
    public String getSectionIds() {
        String sectionIds = "";
        ArrayList<Integer> ids = new ArrayList<>();

        try {
            ArrayList<String> sectionKeys = new ArrayList<>(Global.CART_ITEM.keySet());

            for (String sectionKey : sectionKeys) {
                ArrayList<String> keys = new ArrayList<>(Global.CART_ITEM.get(sectionKey).keySet());

                for (String key : keys) {
                    Dishes dish = Global.CART_ITEM.get(sectionKey).get(key);

                    if (!ids.contains(Integer.parseInt(dish.getSectionId())))
                        ids.add(Integer.parseInt(dish.getSectionId()));
                }
            }

            if (ids.size() > 0)
                sectionIds = new Gson().toJson(ids).replace("[", "").replace("]", "");
        } catch (Exception e) {
        }

        return sectionIds;
    }

    /**
     * Clears the promo state and recomputes. applyCardDiscount calls it after setting the card
     * discount, so the promo is dropped and the new total already includes the card discount.
     */
    public void resetPromo() {
        cashBackLayout.setVisibility(View.GONE);
        discountLayout.setVisibility(View.GONE);
        discountText.setText("0");
        promoEdit.setText("");
        promoResponse = null;
        updateTotals();
    }

    /**
     * Recomputes every amount shown. It walks CART_ITEM_QUANTITY, and CART_ITEM must hold a dish
     * for every section and key found there. Promo, card discount, loyalty and wallet are all read
     * back from their text views, so those views must hold numbers, possibly with commas.
     */
    public void updateTotals() {
        ArrayList<String> sectionKeys = new ArrayList<>();
        sectionKeys.addAll(Global.CART_ITEM_QUANTITY.keySet());
        float subTotal = 0, tax = 0, deliveryCharge = 0, grandTotal;

        for (String sectionKey : sectionKeys) {
            for (String key : Global.CART_ITEM_QUANTITY.get(sectionKey).keySet()) {
                int quantity = Global.CART_ITEM_QUANTITY.get(sectionKey).get(key);
                Dishes dish = Global.CART_ITEM.get(sectionKey).get(key);
                Float price;

                // A discount price above zero replaces the list price. Example: price 500 with
                // discount price 450 and quantity 2 adds 900 to the subtotal.
                if (Float.parseFloat(dish.getDiscountPrice()) > 0)
                    price = Float.parseFloat(dish.getDiscountPrice());
                else
                    price = Float.parseFloat(dish.getPrice());

                subTotal += (price * quantity);
                // Tax is based on each dish's tax price rather than its sale price, so the tax
                // base can differ from the subtotal.
                tax += Float.parseFloat(dish.getTaxPrice()) * quantity;
            }
        }

        // Turns the summed tax base into a tax amount. Example: base 900 at 16 percent gives 900 ×
        // 16 / 100 = 144.
        tax = Float.parseFloat(taxPercent) * tax / 100;

        // The delivery charge counts only once an address is chosen and the mode is delivery.
        // Commas are stripped because the stored charge may be formatted as, for example, "1,250".
        if (orderData.containsKey("DELIVERY_ADDRESS_ID") && !Global.ITEM_TYPE.equalsIgnoreCase("CUSTOMER")) {
            deliveryCharge = Float.parseFloat(orderData.get("DELIVERY_CHARGE").replace(",", ""));
        }

        // Example: 900 + 144 + 100 delivery − 50 promo − 0 card = 1094.
        grandTotal = subTotal + tax + deliveryCharge;
        grandTotal -= (Float.parseFloat(discountText.getText().toString().replace(",", "")));
        grandTotal -= (Float.parseFloat(cardDiscountText.getText().toString().replace(",", "")));

        // Earned loyalty is a percentage of the subtotal only, before tax and discounts. Example:
        // 5 percent of 900 gives 45.
        Float earnedLoyalty = Float.parseFloat(restaurant.getLoyalty_percentage()) * subTotal / 100;
        earnLoyaltyText.setText(Utility.getCurrentLanguageValue(Global.RESTAURANT.getCurrency_symbol()) + " " + Utility.formatNumber(earnedLoyalty));

        subTotalText.setText(Utility.formatNumber(subTotal));
        taxText.setText(Utility.formatNumber(tax));
        grandTotalText.setText(Utility.formatNumber(grandTotal));

        LinkedHashMap<String, String> eventMap = new LinkedHashMap<>();

        // Broadcasts the cart bar state to other screens: visible with the item count, or hidden
        // at once when the cart is empty.
        if (Global.CART_ITEM_QUANTITY.size() > 0) {
            eventMap.put("Visibility", "VISIBLE");
            eventMap.put("Quantity", String.valueOf(Utility.totalItems(Global.CART_ITEM_QUANTITY)));
        } else {
            eventMap.put("Visibility", "GONE_SUDDEN");
            eventMap.put("Quantity", "0");
        }

        LocalBroadcastManager.getInstance(Global.CONTEXT).sendBroadcast(new Intent("EVENT_UPDATE").putExtra("EVENT", new CartEvent(eventMap)));

        // Loyalty is applied before the wallet, to the grand total just shown. Example: grand 1094
        // with 200 points uses 200 and leaves 894. With 2000 points it uses 1094 and shows 0.00.
        if (loyaltySwitch.isChecked()) {
            double grand = Double.parseDouble(grandTotalText.getText().toString().replace(",", ""));

            if (grand <= loyaltyPoints) {
                loyaltyPointsText.setText(Utility.formatNumber(grand));
                grandTotalText.setText("0.00");
            } else {
                loyaltyPointsText.setText(Utility.formatNumber(loyaltyPoints));
                grand -= loyaltyPoints;
                grandTotalText.setText(Utility.formatNumber(grand));
            }

            loyaltyPointLayout.setVisibility(View.VISIBLE);
        } else {
            loyaltyPointLayout.setVisibility(View.GONE);
            loyaltyPointsText.setText("0.00");
        }

        // The wallet reads the grand total again after any loyalty deduction, so it only covers
        // what is left. Example: 894 left with a balance of 1000 uses 894 and leaves 0.00.
        if (walletSwitch.isChecked()) {
            double grand = Double.parseDouble(grandTotalText.getText().toString().replace(",", ""));

            if (grand <= walletBalance) {
                walletAmountText.setText(Utility.formatNumber(grand));
                grandTotalText.setText("0.00");
            } else {
                walletAmountText.setText(String.valueOf(walletBalance));
                grand -= walletBalance;
                grandTotalText.setText(Utility.formatNumber(grand));
            }

            walletAmountLayout.setVisibility(View.VISIBLE);
        } else {
            walletAmountLayout.setVisibility(View.GONE);
            walletAmountText.setText("0.00");
        }
    }

    /**
     * Builds the order request from the cart maps and the amounts currently shown on screen, then
     * posts it. It is reached from confirmOrder or after a promo is marked used, with loadingHud
     * already showing. The reply arrives as REQUEST_PLACE_ORDER and goes to
     * handlePlaceOrderResponse.
     */
    public void placeOrder() {
        // The ASAP flag comes from the visible time text: anything other than the ASAP label means
        // the user picked a time.
        if (deliveryTimeText.getText().toString().equalsIgnoreCase(getString(R.string.asap_caps)))
            orderData.put("DELIVERY_TYPE", "ASAP");
        else
            orderData.put("DELIVERY_TYPE", "NOT_ASAP");

        // AMOUNT is the final payable amount, after loyalty and wallet. The card payment steps
        // charge this same value later.
        orderData.put("AMOUNT", grandTotalText.getText().toString().replace(",", ""));

        OrderRequest orderRequest = new OrderRequest();
        // The timestamp is the current time in milliseconds, immediately followed by a random
        // whole number from 0 to 1000000 with no separator between them.
        orderRequest.setTimestamp(String.valueOf(MyApplication.getCurrentDate().getTime()) + String.valueOf(Math.round(Math.random() * 1000000)));
        orderRequest.setAppVersion(String.valueOf(1));
        orderRequest.setUser_wallet_credit(walletAmountText.getText().toString().replace(",", ""));
        orderRequest.setUser_wallet_to_add("0");
        orderRequest.setLoyalty_amount(loyaltyPointsText.getText().toString().replace(",", ""));
        orderRequest.setTotalprice(orderData.get("AMOUNT").replace(",", ""));
        orderRequest.setTax(taxPercent);
        orderRequest.setAinstruction(instructionsText.getText().toString());

        // Pickup sends a fixed "PICK-UP" address with id 0, zero delivery charges, and the branch
        // preparation time as the ETA.
        if (Global.ITEM_TYPE.equalsIgnoreCase("CUSTOMER")) {
            orderRequest.setUserAddressText("PICK-UP");
            orderRequest.setDeliveryEta(restaurant.getRestaurantBranches().get(branchIndex).getOrder_prep_time_in_min());
            orderRequest.setUserAddressId("0");
            orderRequest.setDeliverycharges("0");
        } else {
            orderRequest.setUserAddressText(orderData.get("DELIVERY_ADDRESS"));
            orderRequest.setDeliveryEta(orderData.get("DELIVERY_TIME"));
            orderRequest.setUserAddressId(orderData.get("DELIVERY_ADDRESS_ID"));
            orderRequest.setDeliverycharges(Utility.formatNumber(orderData.get("DELIVERY_CHARGE")));
        }

        orderRequest.setSubtotal(subTotalText.getText().toString().replace(",", ""));

        orderRequest.setRestId(restaurant.getId());
        orderRequest.setRestaurantBranchId(orderData.get("BRANCH_ID"));
        orderRequest.setUniqueCode("YOUR_UNIQUE_CODE");

        // When loyalty, wallet or discounts bring the payable amount to zero, the order is sent
        // with the cash-on-delivery type whatever the user selected. A saved card is sent as
        // credit card, since paymentType is NOT_SELECTED in that case.
        if (Float.parseFloat(orderData.get("AMOUNT").replace(",", "")) > 0) {
            if (Global.CARD != null)
                orderRequest.setPayment_type(Constant.payMap.get(Constant.CREDIT_CARD));
            else
                orderRequest.setPayment_type(Constant.payMap.get(paymentType));
        } else {
            orderRequest.setPayment_type(Constant.payMap.get(Constant.CASH_ON_DELIVERY));
        }

        orderRequest.setOrderType("7");
        orderRequest.setStatus("0");

        // Delivery type sent: "0" for delivery at ASAP, "1" for delivery at a picked time, "2" for
        // every pickup order.
        if (Global.ITEM_TYPE.equalsIgnoreCase("VENDOR")) {
            if (deliveryTimeText.getText().toString().equalsIgnoreCase(getString(R.string.asap_caps)))
                orderRequest.setDelivery_type("0");
            else
                orderRequest.setDelivery_type("1");
        } else {
            orderRequest.setDelivery_type("2");
        }

        // Turns the picker text "d MMM, yyyy at hh:mm a" into "d MMM, yyyy, hh:mm a". The ASAP
        // label contains no " at" and is sent unchanged.
        orderRequest.setPreorder_deliveryTime(deliveryTimeText.getText().toString().replace(" at", ","));

        orderRequest.setTaxAmount(taxText.getText().toString().replace(",", ""));

        ArrayList<OrderRequest.OrderDetailsUpload> items = new ArrayList<>();
        float actualSubtotal = 0;

        // Each line carries price × quantity as its price, and tax price × quantity as its actual
        // price. The actual prices are summed into actual_subtotal.
        for (String sectionKey : Global.CART_ITEM_QUANTITY.keySet()) {
            for (String key : Global.CART_ITEM_QUANTITY.get(sectionKey).keySet()) {
                OrderRequest.OrderDetailsUpload item = new OrderRequest.OrderDetailsUpload();
                item.setQuantity(String.valueOf(Global.CART_ITEM_QUANTITY.get(sectionKey).get(key)));

                int quantity = Global.CART_ITEM_QUANTITY.get(sectionKey).get(key);
                Dishes dish = Global.CART_ITEM.get(sectionKey).get(key);
                Float price;

                ArrayList<Integer> optionIds = new ArrayList<>();

                if (Float.parseFloat(dish.getDiscountPrice()) > 0)
                    price = Float.parseFloat(dish.getDiscountPrice());
                else
                    price = Float.parseFloat(dish.getPrice());

                Float finalPrice = price * quantity;

                item.setApply_commission(dish.getApply_commission());
                item.setPrice(String.valueOf(finalPrice));
                item.setDishId(dish.getId());
                item.setDescr(dish.getDesc());
                finalPrice = Float.parseFloat(dish.getTaxPrice()) * quantity;
                item.setActual_price(String.valueOf(finalPrice));
                actualSubtotal += finalPrice;

                // The details string joins the name, "~description", and for each option that has
                // sub-options "~Option: A, B". Example: "Burger~Spicy~Extras: Cheese, Egg".
                String name = dish.getName();

                if (!TextUtils.isEmpty(dish.getDesc()))
                    name = TextUtils.concat(name, "~", dish.getDesc()).toString();

                if (dish.getDishOptions().size() > 0) {
                    for (DishOptions option : dish.getDishOptions()) {
                        if (option.getDishSubOptions().size() > 0)
                            name = TextUtils.concat(name, "~", option.getName(), ": ").toString();

                        for (DishSubOptions subOption : option.getDishSubOptions()) {
                            // The sub-option ids of all options go into one list, sent as a JSON
                            // array such as "[12,15]", or "[]" when there are none.
                            optionIds.add(Integer.parseInt(subOption.getId()));
                            name = TextUtils.concat(name, subOption.getName(), ", ").toString();
                        }

                        // Drops the ", " left after the last sub-option name.
                        if (option.getDishSubOptions().size() > 0)
                            name = name.substring(0, name.length() - 2);
                    }
                }

                item.setSelectedSubOptionsIds(new Gson().toJson(optionIds));
                item.setDetails(name);
                items.add(item);
            }
        }

        orderRequest.setOrderDetailsUpload(items);
        orderRequest.setActual_subtotal(String.valueOf(actualSubtotal));
        orderRequest.setCard_discount(cardDiscountText.getText().toString().replace(",", ""));

        // The card number is sent under the same condition that allows a card discount: a saved
        // card or typed BIN, loaded offers, and no promo. A saved card sends its stored number,
        // and a typed BIN sends the six digits.
        if ((Global.CARD != null || !TextUtils.isEmpty(cardBin)) && cardDiscounts.size() > 0 && promoResponse == null) {
            String bin = null;

            if (Global.CARD != null)
                bin = Global.CARD.getCard_num();
            else
                bin = cardBin;

            if (!TextUtils.isEmpty(bin))
                orderRequest.setCard_num(bin);
        }

        // When a promo is applied, its code and the discount shown are sent. No card number is
        // sent in that case, because of the check above.
        if (promoResponse != null) {
            orderRequest.setPromo_code(promoResponse.getResponse().getData().getCode());
            orderRequest.setPromo_discount(discountText.getText().toString().replace(",", ""));
        }

        ApiService service = ApiClient.getService();
        service.placeOrder(Utility.getAuthentication(service.placeOrder("", orderRequest).request()), orderRequest).enqueue(new PlaceOrderCallback(cartPresenter));
    }

    /**
     * Cannot be dismissed without OK. OK hides the cart bar and broadcasts PopBackToMain so the
     * host can leave the cart. The cart maps are not cleared here.
     */
    public void showOrderSuccess() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(R.string.success);
        builder.setMessage(R.string.your_order_has_been_received_you_will_get_a_confirmation_shortly_once_your_order_is_accepted_thank_you);
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.ok_caps, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                shouldPopBack = true;

                LinkedHashMap<String, String> eventMap = new LinkedHashMap<>();
                eventMap.put("Visibility", "GONE_SUDDEN");
                eventMap.put("Quantity", "0");

                LocalBroadcastManager.getInstance(Global.CONTEXT).sendBroadcast(new Intent("EVENT_UPDATE").putExtra("EVENT", new CartEvent(eventMap)));
                LocalBroadcastManager.getInstance(Global.CONTEXT).sendBroadcast(new Intent("EVENT_UPDATE").putExtra("EVENT", new CartEvent("PopBackToMain")));
            }
        });
        builder.show();
    }

    /**
     * After the user agrees, an applied promo is first marked used (REQUEST_USE_PROMO, then
     * handlePromoUseResponse, which places the order on success). Without a promo the order is
     * placed directly. The overlay shown here stays up until the place-order result dismisses it.
     */
    public void confirmOrder() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(R.string.confirm);
        builder.setMessage(R.string.are_you_sure_you_want_to_place_this_order);
        builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                loadingHud.show();

                if (promoResponse != null) {
                    String promoId = promoResponse.getResponse().getData().getId();
                    ApiService service = ApiClient.getService();
                    service.usePromo(Utility.getAuthentication(service.usePromo("", promoId).request()), promoId).enqueue(new PromoUseCallback(cartPresenter));
                } else
                    placeOrder();
            }
        });
        builder.setNegativeButton(R.string.cancel, null);
        builder.show();
    }

    /**
     * Shown when a payment went through but the order could not be confirmed. OK leaves the cart
     * the same way as the success dialog does.
     */
    public void showOrderError() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(R.string.error);
        builder.setMessage(R.string.your_order_has_not_been_confirmed_after_payment_please_contact_support_for_further_information);
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.ok_caps, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                shouldPopBack = true;

                LinkedHashMap<String, String> eventMap = new LinkedHashMap<>();
                eventMap.put("Visibility", "GONE_SUDDEN");
                eventMap.put("Quantity", "0");

                LocalBroadcastManager.getInstance(Global.CONTEXT).sendBroadcast(new Intent("EVENT_UPDATE").putExtra("EVENT", new CartEvent(eventMap)));
                LocalBroadcastManager.getInstance(Global.CONTEXT).sendBroadcast(new Intent("EVENT_UPDATE").putExtra("EVENT", new CartEvent("PopBackToMain")));
            }
        });
        builder.show();
    }

    /**
     * Hides the keyboard first so the promo field's keyboard never stays over dialogs or fragments
     * opened below.
     */
    @Override
    public void onClick(View view) {
        Utility.hideSoftKeyboard(getActivity());

        switch (view.getId()) {
            case R.id.btn_back:
                getActivity().onBackPressed();
                break;

            case R.id.btn_delete: {
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setTitle(R.string.clear_cart);
                builder.setMessage(R.string.are_you_sure_you_want_to_delete_all_carts_items);
                builder.setPositiveButton(R.string.yes, new ClearCartClickListener(CartFragment.this));
                builder.setNegativeButton(R.string.no, null);
                builder.show();
                break;
            }

            // Ignored for delivery-only branches ("0"). Switching from delivery to pickup sets the
            // global mode and rebuilds the whole screen through initViews. Tapping the mode
            // already active only repaints the backgrounds.
            case R.id.layout_pickup:
                if (restaurant.getRestaurantBranches().get(branchIndex).getDelivery_type().equalsIgnoreCase("0"))
                    return;

                deliveryLayout.setBackgroundColor(Color.WHITE);
                pickupLayout.setBackgroundResource(R.drawable.bg_payment_option);

                if (Global.ITEM_TYPE.equalsIgnoreCase("VENDOR")) {
                    Global.ITEM_TYPE = "CUSTOMER";
                    initViews(rootView);
                }

                break;
            // Ignored for pickup-only branches ("2"). Switching back to delivery rebuilds the
            // screen, which reloads the address and timing note.
            case R.id.layout_delivery:
                if (restaurant.getRestaurantBranches().get(branchIndex).getDelivery_type().equalsIgnoreCase("2"))
                    return;

                pickupLayout.setBackgroundColor(Color.WHITE);
                deliveryLayout.setBackgroundResource(R.drawable.bg_payment_option);

                if (Global.ITEM_TYPE.equalsIgnoreCase("CUSTOMER")) {
                    Global.ITEM_TYPE = "VENDOR";
                    initViews(rootView);
                }

                break;

            // Opens the date-time picker. The latest time is now plus max_preorder_hrs. The
            // earliest is now, plus min_preorder_hrs for pre-order-only branches or pickup.
            // Example: min 2 hours at 14:00 gives an initial time of 16:00.
            case R.id.layout_delivery_time: {
                RestaurantBranches branch = restaurant.getRestaurantBranches().get(branchIndex);


                Calendar maxTime = Calendar.getInstance(Locale.US);
                maxTime.setTime(MyApplication.getCurrentDate());
                maxTime.add(Calendar.HOUR_OF_DAY, Integer.parseInt(branch.getMax_preorder_hrs()));

                Calendar minTime = Calendar.getInstance(Locale.US);
                minTime.setTime(MyApplication.getCurrentDate());

                if (branch.getIsPreOrderOnly().equalsIgnoreCase("1") || !Global.ITEM_TYPE.equalsIgnoreCase("VENDOR"))
                    minTime.add(Calendar.HOUR_OF_DAY, Integer.parseInt(branch.getMin_preorder_hrs()));

                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("d MMM, yyyy", Locale.US);
                FragmentManager fragmentManager = getFragmentManager();
                DateTimeSelectListener listener = dateTimeListener;
                Date initialTime = minTime.getTime();
                Date maxDate = maxTime.getTime();
                Date minDate;

                // minDate is set 1,000,000 ms (about 16.7 minutes) before the earliest time, so
                // the initial time is not rejected at the boundary. When that earliest time falls
                // on today, the app's current time is the base instead.
                if (simpleDateFormat.format(MyApplication.getCurrentDate()).equalsIgnoreCase(simpleDateFormat.format(minTime.getTime())))
                    minDate = new Date(MyApplication.getCurrentDate().getTime() - 1000000);
                else
                    minDate = new Date(minTime.getTime().getTime() - 1000000);

                // The app clock from MyApplication can differ from the device clock. If minDate
                // ends up after the device's now, it is clamped to the device's now.
                if (minDate.after(Calendar.getInstance(Locale.US).getTime())) {
                    minDate = Calendar.getInstance(Locale.US).getTime();
                }

                // drop a picker that is still attached before showing a new one
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                Fragment previous = fragmentManager.findFragmentByTag("tagSlideDateTimeDialogFragment");

                if (previous != null) {
                    transaction.remove(previous);
                    transaction.commit();
                }

                if (listener == null)
                    throw new NullPointerException("Attempting to bind null listener to SlideDateTimePicker");

                Date initialDate = initialTime == null ? new Date() : initialTime;
                // The listener is passed through a static field, not the arguments bundle, because
                // it cannot be put in a Bundle.
                DateTimeDialog.listener = listener;
                DateTimeDialog dialogFragment = new DateTimeDialog();

                Bundle bundle = new Bundle();
                bundle.putSerializable("initialDate", initialDate);
                bundle.putSerializable("minDate", minDate);
                bundle.putSerializable("maxDate", maxDate);
                bundle.putBoolean("isClientSpecified24HourTime", true);
                bundle.putBoolean("is24HourTime", false);
                bundle.putInt("theme", 0);
                bundle.putInt("indicatorColor", 0);
                dialogFragment.setArguments(bundle);
                dialogFragment.show(fragmentManager, "tagSlideDateTimeDialogFragment");
                break;
            }

            // Any earlier promo is cleared first, so a rejected code never leaves an old discount
            // in the totals. The server checks the code against restaurant, branch and cart
            // sections, and the reply arrives as REQUEST_VALIDATE_PROMO.
            case R.id.btn_apply_promo:
                if (promoEdit.getText().toString().equalsIgnoreCase("")) {
                    Toast.makeText(getActivity(), R.string.enter_promo_code, Toast.LENGTH_SHORT).show();
                } else {
                    discountText.setText("0");
                    discountLayout.setVisibility(View.GONE);
                    cashBackLayout.setVisibility(View.GONE);
                    updateTotals();
                    promoResponse = null;

                    int restaurantId = Integer.parseInt(restaurant.getId());
                    int branchId = Integer.parseInt(restaurant.getRestaurantBranches().get(branchIndex).getId());
                    String promoCode = promoEdit.getText().toString();
                    String sectionIds = getSectionIds();
                    ApiService service = ApiClient.getService();
                    service.getPromoDetail(Utility.getAuthentication(service.getPromoDetail("", restaurantId, branchId, promoCode, sectionIds).request()), restaurantId, branchId, promoCode, sectionIds).enqueue(new PromoDetailCallback(cartPresenter));
                    loadingHud.show();
                }

                break;

            // The address list is added over the cart, not in place of it, with a back-stack
            // entry. It shares orderData, and closing it calls onClosed here.
            case R.id.btn_select_address: {
                AddressListFragment fragment = AddressListFragment.newInstance(true, orderData, restaurant);
                fragment.closeListener = this;

                getFragmentManager().beginTransaction().addToBackStack("CartFragment").add(R.id.frameLayout, fragment).commit();
                break;
            }

            // Methods are fetched only the first time. When the branch pay type is "2", cash on
            // delivery is removed. Integer.valueOf makes this remove(Object) and not remove by
            // index.
            case R.id.layout_payment:

                if (paymentMethodIds.size() == 0) {
                    ApiService service = ApiClient.getService();
                    service.getPaymentMethods(Utility.getAuthentication(service.getPaymentMethods("").request())).enqueue(new PaymentMethodsCallback(cartPresenter));
                    loadingHud.show();
                } else {
                    if (restaurant.getRestaurantBranches().get(branchIndex).getPayType().equalsIgnoreCase("2"))
                        paymentMethodIds.remove(Integer.valueOf(Constant.CASH_ON_DELIVERY));

                    PaymentMethodDialog dialog = new PaymentMethodDialog(getActivity());
                    dialog.listener = CartFragment.this;
                    dialog.showMethods(paymentMethodIds);
                }

                break;

            // Checkout checks run in this order: a payment method when the total is above zero, a
            // chosen time, then for delivery the opening hours, an address and the minimum order,
            // then the optional card-BIN prompt, and finally the confirmation dialog. Pickup
            // orders only go through the first two checks.
            case R.id.layout_place_order:
            case R.id.btn_place_order: {
                // A positive total with no method and no saved card opens the payment selector
                // instead of placing the order.
                if (Float.parseFloat(grandTotalText.getText().toString().replace(",", "")) > 0 && paymentType == Constant.NOT_SELECTED && Global.CARD == null) {
                    paymentLayout.performClick();
                    return;
                }

                if (Global.ITEM_TYPE.equalsIgnoreCase("CUSTOMER")) {
                    if (deliveryTimeText.getText().toString().equalsIgnoreCase(getString(R.string.select_pick_up_time))) {
                        Toast.makeText(getActivity(), R.string.select_pick_up_time, Toast.LENGTH_SHORT).show();
                        return;
                    }
                } else {
                    if (deliveryTimeText.getText().toString().equalsIgnoreCase(getString(R.string.select_delivery_time))) {
                        Toast.makeText(getActivity(), R.string.select_delivery_time, Toast.LENGTH_SHORT).show();
                        return;
                    }

                    boolean shouldContinue = false;

                    RestaurantBranches branch = restaurant.getRestaurantBranches().get(branchIndex);
                    Calendar currentDate = Calendar.getInstance(Locale.US);
                    currentDate.setTime(MyApplication.getCurrentDate());
                    // The time is moved to GMT only to pick the weekday timing, and is moved back
                    // further down before it is compared with the opening hours.
                    currentDate.add(Calendar.MILLISECOND, -1 * Utility.getGMTOffset()); //converts time to GMT time
                    int currentDay = currentDate.get(Calendar.DAY_OF_WEEK);
                    RestaurantBranchTimings timings = branch.getRestaurantBranchTimings().get(0);

                    for (RestaurantBranchTimings t : branch.getRestaurantBranchTimings()) {
                        if (t.getDays().equalsIgnoreCase(String.valueOf(currentDay))) {
                            timings = t;
                            break;
                        }
                    }

                    currentDate.add(Calendar.MILLISECOND, Utility.getGMTOffset());

                    // When all four hours are equal and the branch is not pre-order-only, the
                    // branch is treated as closed today. The message depends on the delivery flag.
                    if (timings.getOpeningHour().equalsIgnoreCase(timings.getDinnerClosingHour())
                            && timings.getOpeningHour().equalsIgnoreCase(timings.getClosingHour())
                            && timings.getOpeningHour().equalsIgnoreCase(timings.getDinnerOpeningHour())
                            && branch.getIsPreOrderOnly().equalsIgnoreCase("0")) {
                        if (branch.getIsdelivery().equalsIgnoreCase("1")) {
                            showErrorDialog(getString(R.string.sorry_this_restaurant_is_closed_today));
                        } else {
                            showErrorDialog(getString(R.string.sorry_this_restaurant_is_not_live_at_the_moment));
                        }
                    } else {
                        Date today = currentDate.getTime();
                        // Today's date is prefixed to each hour string so it parses with
                        // "yyyy/MM/dd hh:mm a". The Utility helpers then adjust the opening and
                        // closing instants before the strict after/before checks.
                        String format = new SimpleDateFormat("yyyy/MM/dd", Locale.US).format(today);
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd hh:mm a", Locale.US);
                        Date todayOpen = null, todayClose = null, todayDinnerOpen = null, todayDinnerClose = null;
                        boolean showTimings = true;

                        try {
                            todayOpen = Utility.subtractMinute(dateFormat.parse(format + " " + timings.getOpeningHour()));
                            todayClose = Utility.addMinute(dateFormat.parse(format + " " + timings.getClosingHour()));
                            todayDinnerOpen = Utility.subtractMinute(dateFormat.parse(format + " " + timings.getDinnerOpeningHour()));
                            todayDinnerClose = Utility.addMinute(dateFormat.parse(format + " " + timings.getDinnerClosingHour()));

                            // Handles a dinner window that crosses midnight. Example: dinner 07:00
                            // PM to 02:00 AM at 01:00 AM. The close moves to tomorrow 02:00 AM.
                            // Because now is also before today's 02:00 AM, the window becomes
                            // yesterday 07:00 PM to today 02:00 AM, which contains 01:00 AM.
                            if (todayDinnerOpen.after(todayDinnerClose)) {
                                Calendar helperCalendar = Calendar.getInstance(Locale.US);
                                helperCalendar.setTime(todayDinnerClose);
                                helperCalendar.add(Calendar.DATE, 1);
                                todayDinnerClose = helperCalendar.getTime();

                                if (today.before(todayDinnerClose) && today.before(dateFormat.parse(format + " " + timings.getDinnerClosingHour()))) {
                                    todayDinnerClose = dateFormat.parse(format + " " + timings.getDinnerClosingHour());

                                    helperCalendar = Calendar.getInstance(Locale.US);
                                    helperCalendar.setTime(todayDinnerOpen);
                                    helperCalendar.add(Calendar.DATE, -1);
                                    todayDinnerOpen = helperCalendar.getTime();
                                }
                            }

                            // Formatting and parsing back with the minute pattern drops seconds
                            // and milliseconds, so they cannot affect the comparison at the edges
                            // of a window.
                            today = dateFormat.parse(dateFormat.format(today)); //ignore seconds

                            // Inside either window, or on a pre-order-only branch, the order still
                            // needs the delivery flag, a delivery estimate in the restaurant
                            // detail map (meaning it delivers to this location), and no temporary
                            // closure. Outside the windows with a delivery flag of "0", the
                            // not-live message replaces the list of hours.
                            if ((today.after(todayOpen) && today.before(todayClose)) || (today.after(todayDinnerOpen) && today.before(todayDinnerClose))
                                    || branch.getIsPreOrderOnly().equalsIgnoreCase("1")) {
                                showTimings = false;

                                if (branch.getIsdelivery().equalsIgnoreCase("1")) {
                                    if (!Utility.getRestaurantDetailMap(restaurant, branchIndex).containsKey("DELIVERY_TIME")) {
                                        showErrorDialog(getString(R.string.sorry_this_restaurant_does_not_deliver_to_your_location));
                                    } else if (branch.getIsTemporaryClosed().equalsIgnoreCase("1")) {
                                        showErrorDialog(getString(R.string.sorry_this_restaurant_is_temporary_closed));
                                    } else {
                                        shouldContinue = true;
                                    }
                                } else {
                                    showErrorDialog(getString(R.string.sorry_this_restaurant_is_not_live_at_the_moment));
                                }
                            } else if (branch.getIsdelivery().equalsIgnoreCase("0")) {
                                showTimings = false;
                                showErrorDialog(getString(R.string.sorry_this_restaurant_is_not_live_at_the_moment));
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        if (showTimings) {
                            if (timings.getClosingHour().equalsIgnoreCase(timings.getDinnerOpeningHour())) {
                                showErrorDialog(getString(R.string.sorry_this_restaurant_accepts_online_orders_between) +
                                        " " + timings.getOpeningHour() + " " + getString(R.string.to) + " " +
                                        timings.getDinnerClosingHour() + " " + getString(R.string.only) + ".");
                            } else {
                                showErrorDialog(getString(R.string.sorry_this_restaurant_accepts_online_orders_between) +
                                        " " + timings.getOpeningHour() + " " + getString(R.string.to) + " " +
                                        timings.getClosingHour() + " & " + timings.getDinnerOpeningHour() +
                                        " " + getString(R.string.to) + " " + timings.getDinnerClosingHour() + " " +
                                        getString(R.string.only) + ".");
                            }
                        }
                    }

                    // Every path except the one that sets shouldContinue has already shown a
                    // dialog, so returning here stops checkout silently.
                    if (!shouldContinue)
                        return;

                    // Without an address the list is opened and checkout stops. The user must tap
                    // place order again after choosing one.
                    if (!orderData.containsKey("DELIVERY_ADDRESS_ID")) {
                        AddressListFragment fragment = AddressListFragment.newInstance(true, orderData, restaurant);
                        fragment.closeListener = this;

                        getFragmentManager().beginTransaction().addToBackStack("CartFragment").add(R.id.frameLayout, fragment).commit();
                        return;
                    }

                    // The minimum order is compared with the subtotal before tax and discounts.
                    // Example: MIN_ORDER "500" with a subtotal of 450 stops checkout and shows
                    // 500. The cast truncates, so 499.5 would show 499.
                    float subtotal = Float.parseFloat(subTotalText.getText().toString().replace(",", ""));
                    float minOrder = Float.parseFloat(orderData.get("MIN_ORDER").replace(",", ""));

                    if (minOrder > subtotal) {
                        showErrorDialog(getString(R.string.minimum_order_amount_is) + " " + String.valueOf((int) minOrder) + ". " + getString(R.string.please_add_more_items_to_continue_to_checkout));
                        return;
                    }
                }

                // Applies to a new card payment with no promo, no BIN typed yet, and card offers
                // loaded. The user is asked for the card's first six digits before confirming.
                // Submit stores the BIN and refetches the offers; Cancel goes straight to
                // confirmOrder. The loop ends here, so a second tap with the BIN set skips this
                // prompt.
                if (promoResponse == null && paymentType == Constant.CREDIT_CARD && TextUtils.isEmpty(cardBin) && cardDiscounts.size() > 0) {
                    loadingHud.dismiss();

                    View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_card_discount, null);
                    final AlertDialog dialog = new AlertDialog.Builder(getActivity()).setView(dialogView).create();
                    dialog.show();

                    TextView yesText = dialogView.findViewById(R.id.btn_submit);
                    TextView noText = dialogView.findViewById(R.id.btn_cancel);
                    EditText numberEdit = dialogView.findViewById(R.id.text_number);

                    yesText.setOnClickListener(new CardDiscountSubmitListener(CartFragment.this, numberEdit, dialog));
                    noText.setOnClickListener(new CardDiscountCancelListener(CartFragment.this, dialog));
                    break;
                }

                confirmOrder();
                break;
            }

            // The save-card box state is mirrored into CARD_CHECK. The payment chain reads the box
            // itself, while CARD_CHECK restores it when initViews runs again.
            case R.id.layout_card_save:
                if (cardCheckBox.isChecked()) {
                    cardCheckBox.setChecked(false, true);
                    orderData.put("CARD_CHECK", "0");
                } else {
                    cardCheckBox.setChecked(true, true);
                    orderData.put("CARD_CHECK", "1");
                }

                break;
        }
    }

    /**
     * Both stay 0 until their responses arrive. updateTotals caps loyalty and wallet use at these
     * values.
     */
    public double loyaltyPoints = 0, walletBalance = 0;
    public TextView walletText, loyaltyText, earnLoyaltyText, walletAmountText, loyaltyPointsText;
    public AVLoadingIndicatorView loyaltyProgress, walletProgress;
    public SwitchButton walletSwitch, loyaltySwitch;
    public RelativeLayout walletAmountLayout, loyaltyPointLayout;
    public EditText promoEdit;

    /**
     * Receives the chosen pickup or delivery time. When NOW_CHECK is anything but "0", the ASAP
     * state is restored first, and NOW_CHECK must be present in orderData or this throws. The time
     * text is then overwritten with the date in "d MMM, yyyy 'at' hh:mm a" form. Because it no
     * longer equals the ASAP label, placeOrder sends NOT_ASAP and delivery type "1".
     */
    public DateTimeSelectListener dateTimeListener = new DateTimeSelectListener(this) {

        @Override
        public void onDateTimeSet(Date date) {
            if (!orderData.get("NOW_CHECK").equalsIgnoreCase("0")) {
                orderData.put("DELIVERY_TIME", "ASAP");
                orderData.put("NOW_CHECK", "0");
                deliveryTimeText.setText(getString(R.string.asap_caps));
                selectDeliveryImage.setVisibility(View.VISIBLE);
                timingNoteText.setVisibility(View.GONE);
            }

            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("d MMM, yyyy 'at' hh:mm a", Locale.US);
            deliveryTimeText.setText(simpleDateFormat.format(date));
        }

        @Override
        public void onDateTimeCancel() {
        }
    };

    /**
     * Notified from onCartChanged after totals are updated, when a callback has been set.
     */
    public interface Listener {
        void onChanged();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // rootView is kept because switching between pickup and delivery calls initViews(rootView)
        // again.
        rootView = inflater.inflate(R.layout.fragment_cart, container, false);

        // Presenters must exist before initViews, which calls cartPresenter for the wallet and
        // loyalty.
        cartPresenter = new ApiRepository();
        cartPresenter.listener = this;

        paymentPresenter = new ApiRepository();
        // Every card-payment result goes to the static handler with this fragment passed in. The
        // chain in that handler can then read and update this fragment's fields.
        paymentPresenter.listener = new ApiRepository.ResultListener() {
            @Override
            public void onResult(int requestCode, Object result) {
                handleThreeDsResponse(CartFragment.this, requestCode, result);
            }
        };

        initViews(rootView);

        loadingHud = KProgressHUD.create(getActivity())
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel(getString(R.string.please_wait))
                .setCancellable(false)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f);

        cardHud = KProgressHUD.create(getActivity())
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel(getString(R.string.please_wait))
                .setCancellable(false)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f);

        // Card offers for this restaurant, branch and cart sections. They arrive as
        // REQUEST_CARD_DISCOUNT and are applied with messages on.
        cartPresenter.getCardDiscounts(Integer.parseInt(restaurant.getId()), Integer.parseInt(restaurant.getRestaurantBranches().get(branchIndex).getId()), getSectionIds());
        return rootView;
    }

    /**
     * An empty cart hides the cart bar and closes the screen. Otherwise the list is rebuilt and the promo and card
     * discount are re-checked against the new subtotal.
     */
    @Override
    public void onRemove() {
        if (Global.CART_ITEM_QUANTITY.size() == 0) {
            updateTotals();
            getActivity().onBackPressed();
        } else {
            // A new adapter is set rather than notifying the old one, so the list is rebuilt from
            // the updated Global maps.
            CartAdapter adapter = new CartAdapter(getActivity(), restaurant, branchIndex);
            adapter.listener = this;
            recyclerView.setAdapter(adapter);
            updateTotals();

            if (promoResponse != null)
                applyPromo(promoResponse);

            applyCardDiscount(false);
        }
    }

    /**
     * A quantity change can move the subtotal across a promo or card minimum, and changes
     * percentage discounts. Both are recomputed; the card discount is re-checked silently.
     */
    @Override
    public void onCartChanged() {
        updateTotals();

        if (promoResponse != null)
            applyPromo(promoResponse);

        applyCardDiscount(false);

        if (callback != null)
            callback.onChanged();
    }

    /**
     * The saved-card list is refreshed into Global.CARD_LIST each time the screen resumes,
     * including after a payment fragment has closed.
     */
    @Override
    public void onResume() {
        super.onResume();
        ApiService service = ApiClient.getService();
        service.getCards(Utility.getAuthentication(service.getCards("").request())).enqueue(new CardListCallback(cartPresenter));
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        Utility.animateTouchEvent(view, motionEvent);
        return false;
    }

    /**
     * Generic "oops" dialog with a single OK and no follow-up action.
     */
    public void showErrorDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(R.string.oops);
        builder.setMessage(message);
        builder.setPositiveButton(R.string.ok_caps, null);
        builder.show();
    }

    /**
     * Re-checks the stored promo against the current subtotal. If the subtotal is now below the
     * promo minimum, the promo is removed entirely, including the typed code. Otherwise a fixed
     * price above zero is used, or a capped percentage. Example: 10 percent of 900 is 90, capped
     * at a maximum of 50, shows 50.
     */
    public void applyPromo(PromoDetailResponse response) {
        float minOrder = Float.parseFloat(response.getResponse().getData().getMin_order_amount());
        float subtotal = Float.parseFloat(subTotalText.getText().toString().replace(",", ""));

        if (minOrder > subtotal) {
            promoEdit.setText("");
            discountText.setText("0.00");
            discountLayout.setVisibility(View.GONE);
            cashBackLayout.setVisibility(View.GONE);
            updateTotals();
            promoResponse = null;
            return;
        }

        if (Float.parseFloat(response.getResponse().getData().getDiscount_price()) > 0) {
            float price = Float.parseFloat(response.getResponse().getData().getDiscount_price());
            discountText.setText(Utility.formatNumber(price));
        } else {
            float discount = Float.parseFloat(response.getResponse().getData().getDiscount_percent()) * subtotal / 100;
            float max = Float.parseFloat(response.getResponse().getData().getMax_discount_amount());

            if (discount > max)
                discountText.setText(Utility.formatNumber(max));
            else
                discountText.setText(Utility.formatNumber(discount));
        }

        updateTotals();
    }

    /**
     * Results that arrive after the fragment has detached are dropped. Any exception while
     * handling a result, such as a missing field or a failed cast, dismisses the overlay and shows
     * a generic toast.
     */
    @Override
    public void onResult(int requestCode, Object result) {
        if (getActivity() == null)
            return;

        try {
            switch (requestCode) {
                // result holds the error message string for this code.
                case Constant.REQUEST_FAILED:
                    loadingHud.dismiss();
                    Toast.makeText(getActivity(), (String) result, Toast.LENGTH_LONG).show();
                    break;

                // On a non-200 status, five fixed methods are added instead. The list was empty
                // when the request was sent, because the fetch only runs when it is empty.
                case Constant.REQUEST_PAYMENT_METHOD:
                    PaymentMethodResponse methodResponse = (PaymentMethodResponse) result;

                    if (methodResponse.getResponse().getStatus().equalsIgnoreCase("200")) {
                        paymentMethodIds = methodResponse.getResponse().getData().getPaymentMethods();
                    } else {
                        paymentMethodIds.add(Constant.CASH_ON_DELIVERY);
                        paymentMethodIds.add(Constant.CREDIT_CARD);
                        paymentMethodIds.add(Constant.JAZZ_CASH_MOBILE_ACCOUNT);
                        paymentMethodIds.add(Constant.EASY_PAISA_MOBILE_ACCOUNT);
                        paymentMethodIds.add(Constant.SIM_SIM_FINGA);
                    }

                    if (restaurant.getRestaurantBranches().get(branchIndex).getPayType().equalsIgnoreCase("2"))
                        paymentMethodIds.remove(Integer.valueOf(Constant.CASH_ON_DELIVERY));

                    loadingHud.dismiss();

                    PaymentMethodDialog dialog = new PaymentMethodDialog(getActivity());
                    dialog.listener = CartFragment.this;
                    dialog.showMethods(paymentMethodIds);
                    break;

                case Constant.REQUEST_PLACE_ORDER:
                    loadingHud.dismiss();
                    handlePlaceOrderResponse((PlaceOrderResponse) result);
                    break;

                case Constant.REQUEST_VALIDATE_PROMO:
                    loadingHud.dismiss();
                    handlePromoResponse((PromoDetailResponse) result);
                    break;

                case Constant.REQUEST_USE_PROMO:
                    handlePromoUseResponse((PromoUseResponse) result);
                    break;

                case Constant.REQUEST_GET_ADDRESS:
                    // A null result means the address request failed. The loader is hidden so the
                    // user can pick an address by hand.
                    if (result == null) {
                        addressLoader.setVisibility(View.GONE);
                        selectAddressButton.setVisibility(View.VISIBLE);
                        break;
                    }

                    GetAddressResponse getAddressResponse = (GetAddressResponse) result;

                    if (getAddressResponse.getResponse().getStatus().equalsIgnoreCase("200")) {
                        // The data is turned back into a JSON tree for AddressParser. The parsed
                        // list is cached in Global.ADDRESS_LIST so later visits skip the request.
                        // DeliveryAddressTask then resolves the address to show.
                        JsonElement element = new Gson().toJsonTree(getAddressResponse.getResponse().getData());
                        AddressParser parser = new AddressParser();
                        Global.ADDRESS_LIST = parser.parse(element);

                        if (Global.ADDRESS_LIST.size() > 0) {
                            new DeliveryAddressTask(this, Global.ADDRESS_LIST).execute();
                        } else {
                            addressLoader.setVisibility(View.GONE);
                            selectAddressButton.setVisibility(View.VISIBLE);
                        }
                    } else {
                        addressLoader.setVisibility(View.GONE);
                        selectAddressButton.setVisibility(View.VISIBLE);
                    }

                    break;

                case Constant.REQUEST_CONFIRM_ORDER:
                    loadingHud.dismiss();
                    ConfirmOrderResponse confirmOrderResponse = (ConfirmOrderResponse) result;

                    if (confirmOrderResponse.getResponse().getStatus().equalsIgnoreCase("200")) {
                        showOrderSuccess();
                    } else {
                        showOrderError();
                    }

                    break;

                // Only a 200 status replaces the cached list; a failure keeps the cards loaded
                // before.
                case Constant.REQUEST_CARD_LIST:
                    CardResponse cardResponse = (CardResponse) result;

                    if (cardResponse.getResponse().getStatus().equalsIgnoreCase("200")) {
                        Global.CARD_LIST = new ArrayList<>();
                        Global.CARD_LIST.addAll(cardResponse.getResponse().getData());
                    }

                    break;

                // Points are taken from the first data entry. The switch is enabled only for a
                // positive amount, and the text shows the currency with the formatted points.
                case Constant.REQUEST_RESTAURANT_POINT:
                    LoyaltyResponse loyaltyResponse = (LoyaltyResponse) result;
                    loyaltyProgress.hide();

                    if (loyaltyResponse.getResponse().getStatus().equalsIgnoreCase("200")) {
                        loyaltyPoints = Double.parseDouble(loyaltyResponse.getResponse().getData().get(0).getPoints());
                    }

                    if (loyaltyPoints > 0)
                        loyaltySwitch.setEnabled(true);

                    loyaltyText.setText(TextUtils.concat(Utility.getCurrentLanguageValue(restaurant.getCurrency_symbol()) + " " + Utility.formatNumber(loyaltyPoints)));
                    loyaltyText.setVisibility(View.VISIBLE);
                    break;

                case Constant.REQUEST_WALLET_DATA:
                    WalletResponse walletResponse = (WalletResponse) result;
                    walletProgress.hide();

                    if (walletResponse.getResponse().getStatus().equalsIgnoreCase("200")) {
                        walletBalance = Double.parseDouble(walletResponse.getResponse().getData().getWallet_balance());
                    }

                    if (walletBalance > 0)
                        walletSwitch.setEnabled(true);

                    walletText.setText(TextUtils.concat(Utility.formatNumber(walletBalance), " ", getString(R.string.points)));
                    walletText.setVisibility(View.VISIBLE);
                    break;

                // A successful response replaces the offers and applies them with messages on, so
                // a BIN typed in the dialog is answered at once.
                case Constant.REQUEST_CARD_DISCOUNT:
                    loadingHud.dismiss();
                    CardDiscountResponse discountResponse = (CardDiscountResponse) result;

                    if (discountResponse.getResponse().getStatus().equalsIgnoreCase("200")) {
                        cardDiscounts = discountResponse.getResponse().getData();
                        applyCardDiscount(true);
                    }

                    break;
            }
        } catch (Exception e) {
            loadingHud.dismiss();
            Toast.makeText(getActivity(), Constant.CATCH_ERROR, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A non-200 status shows the server message and nothing else happens. On success the order id
     * is stored, and a positive payable amount starts card payment. A saved card goes to the 3-D
     * Secure enrollment check with its token. A new card opens PaymentFragment, which reports back
     * through onSessionResult. Any other method, or a zero amount, shows success at once.
     */
    public void handlePlaceOrderResponse(PlaceOrderResponse response) {
        if (!response.getResponse().getStatus().equalsIgnoreCase("200"))
            Toast.makeText(getActivity(), Utility.getCurrentLanguageValue(response.getResponse().getMsg()), Toast.LENGTH_LONG).show();
        else {
            orderId = response.getResponse().getData().getOrderId();

            if (Float.parseFloat(orderData.get("AMOUNT").replace(",", "")) > 0) {
                if (Global.CARD != null) {
                    String token = Global.CARD.getToken();

                    cardHud.setLabel(getString(R.string.please_wait));
                    cardHud.show();
                    orderData.put("ORDER_ID", orderId);

                    EnrollCardRequest enrollCardRequest = new EnrollCardRequest();
                    enrollCardRequest.setApiOperation("CHECK_3DS_ENROLLMENT");

                    EnrollCardRequest.DSecure threeDSecure = new EnrollCardRequest.DSecure();
                    EnrollCardRequest.AuthenticationRedirect authenticationRedirect = new EnrollCardRequest.AuthenticationRedirect();
                    authenticationRedirect.setResponseUrl("https://admin.ordering-service.example/services/payments/redirect");
                    threeDSecure.setAuthenticationRedirect(authenticationRedirect);
                    enrollCardRequest.set3DSecure(threeDSecure);

                    EnrollCardRequest.SourceOfFunds sourceOfFunds = new EnrollCardRequest.SourceOfFunds();
                    sourceOfFunds.setToken(token);
                    enrollCardRequest.setSourceOfFunds(sourceOfFunds);

                    EnrollCardRequest.Order order = new EnrollCardRequest.Order();
                    order.setAmount(orderData.get("AMOUNT"));
                    order.setCurrency("PKR");
                    enrollCardRequest.setOrder(order);

                    // The 3-D Secure id is "EM" followed by the order id, for example "EM1234".
                    // Process-result and authorize use the same id, so all three calls refer to
                    // the same check.
                    String enrollmentId = "EM" + orderData.get("ORDER_ID");
                    ApiService service = ApiClient.getService();
                    service.enrollCard(Utility.getAuthentication(service.enrollCard("", enrollmentId, enrollCardRequest).request()), enrollmentId, enrollCardRequest).enqueue(new CardEnrollmentCallback(paymentPresenter));
                } else if (paymentType == Constant.CREDIT_CARD) {
                    PaymentFragment fragment = new PaymentFragment();
                    fragment.listener = this;
                    // The state-loss commit lets the fragment be added even if this network result
                    // arrives after the activity has saved its state.
                    getFragmentManager().beginTransaction().addToBackStack("CartFragment").add(R.id.frameLayout, fragment).commitAllowingStateLoss();
                } else {
                    showOrderSuccess();
                }
            } else {
                showOrderSuccess();
            }
        }
    }

    /**
     * When the promo cannot be used, it is cleared with a message and the overlay is dismissed, so
     * no order is placed. On success the overlay stays up while placeOrder runs.
     */
    public void handlePromoUseResponse(PromoUseResponse response) {
        if (!response.getResponse().getStatus().equalsIgnoreCase("200")) {
            discountText.setText("0");
            promoEdit.setText("");
            discountLayout.setVisibility(View.GONE);
            cashBackLayout.setVisibility(View.GONE);
            updateTotals();
            promoResponse = null;
            loadingHud.dismiss();

            Toast.makeText(getActivity(), R.string.code_already_used, Toast.LENGTH_LONG).show();
        } else {
            placeOrder();
        }
    }

    /**
     * Authorizes the amount with a card token, using the same "EM" id as the 3-D Secure steps. It
     * is reached with a saved card's token or a freshly created one, and the reply arrives as
     * REQUEST_AUTHORIZE_PAYMENT.
     */
    public void authorizeCard(String token) {
        cardHud.setLabel(getString(R.string.authorizing));
        cardHud.show();

        AuthorizeRequest authorizeRequest = new AuthorizeRequest();
        authorizeRequest.set3DSecureId("EM" + orderData.get("ORDER_ID"));
        authorizeRequest.setApiOperation("AUTHORIZE");

        AuthorizeRequest.SourceOfFunds sourceOfFunds = new AuthorizeRequest.SourceOfFunds();
        sourceOfFunds.setToken(token);
        authorizeRequest.setSourceOfFunds(sourceOfFunds);

        AuthorizeRequest.Order order = new AuthorizeRequest.Order();
        order.setAmount(orderData.get("AMOUNT"));
        order.setCurrency("PKR");
        authorizeRequest.setOrder(order);

        String authorizeOrderId = orderId;
        ApiService service = ApiClient.getService();
        service.authorize(Utility.getAuthentication(service.authorize("", authorizeOrderId, "1", authorizeRequest).request()), authorizeOrderId, "1", authorizeRequest).enqueue(new AuthorizeCallback(paymentPresenter));
    }

    /**
     * Validates a promo reply. An include list of restaurant ids, when present, is checked instead
     * of the exclude list: "4,7" admits restaurant 7, while an exclude list of "7" rejects it. The
     * minimum order is checked next, then the discount is computed. The card discount is cleared
     * because the two cannot combine.
     */
    public void handlePromoResponse(PromoDetailResponse response) {
        if (!response.getResponse().getStatus().equalsIgnoreCase("200")) {
            showErrorDialog(Utility.getCurrentLanguageValue(response.getResponse().getData().getDetails()));
        } else {
            float minOrder = Float.parseFloat(response.getResponse().getData().getMin_order_amount());
            float subtotal = Float.parseFloat(subTotalText.getText().toString().replace(",", ""));
            boolean allowPromo = true;

            if (!TextUtils.isEmpty(response.getResponse().getData().getRestId())) {
                String[] restArray = response.getResponse().getData().getRestId().split(",");
                ArrayList<String> list = new ArrayList<>(Arrays.asList(restArray));
                if (!list.contains(orderData.get("RESTAURANT_ID")))
                    allowPromo = false;
            } else if (!TextUtils.isEmpty(response.getResponse().getData().getExcluded_restIds())) {
                String[] restArray = response.getResponse().getData().getExcluded_restIds().split(",");
                ArrayList<String> list = new ArrayList<>(Arrays.asList(restArray));
                if (list.contains(orderData.get("RESTAURANT_ID")))
                    allowPromo = false;
            }

            if (!allowPromo) {
                showErrorDialog(getString(R.string.promo_not_applicable_on_this_restaurant));
            } else if (minOrder > subtotal) {
                showErrorDialog(getString(R.string.minimum_order_amount_to_use_this_promo_is) + " " +
                        Utility.getCurrentLanguageValue(Global.RESTAURANT.getCurrency_symbol()) + " " + String.valueOf(minOrder));
            } else {
                if (Float.parseFloat(response.getResponse().getData().getDiscount_price()) > 0) {
                    discountText.setText(Utility.formatNumber(response.getResponse().getData().getDiscount_price()));
                } else {
                    float discount = Float.parseFloat(response.getResponse().getData().getDiscount_percent()) * subtotal / 100;
                    float max = Float.parseFloat(response.getResponse().getData().getMax_discount_amount());

                    if (discount > max)
                        discountText.setText(Utility.formatNumber(max));
                    else
                        discountText.setText(Utility.formatNumber(discount));
                }

                cardDiscountLayout.setVisibility(View.GONE);
                cardDiscountText.setText("0");
                updateTotals();

                // Promo type "1" shows the cash-back row, and any other type shows the discount
                // row. Either way the amount in discountText is subtracted by updateTotals.
                if (response.getResponse().getData().getPromo_type().equalsIgnoreCase("1"))
                    cashBackLayout.setVisibility(View.VISIBLE);
                else
                    discountLayout.setVisibility(View.VISIBLE);

                // The response is stored last, so if any earlier line throws, no promo is
                // recorded.
                promoResponse = response;
            }
        }
    }

    /**
     * Computes the card-BIN discount when a saved card or typed BIN exists, offers are loaded and
     * no promo is active. Only the first matching offer counts. The card text is set before
     * resetPromo, so the updateTotals call inside resetPromo already subtracts it. Messages appear
     * only when showMessage is true, and minimum or no-match messages only for a typed BIN.
     */
    public void applyCardDiscount(boolean showMessage) {
        if ((Global.CARD != null || !TextUtils.isEmpty(cardBin)) && cardDiscounts.size() > 0 && promoResponse == null) {
            String bin = null;

            // A saved card's BIN is the first six characters of its stored number. This throws if
            // that number has fewer than six characters.
            if (Global.CARD != null)
                bin = Global.CARD.getCard_num().substring(0, 6);
            else
                bin = cardBin;

            boolean discountMatched = false;

            for (CardDiscountResponse.Data data : cardDiscounts) {
                if (bin.equalsIgnoreCase(data.getBin_num())) {
                    discountMatched = true;

                    float minOrder = Float.parseFloat(data.getMin_order_amount());
                    float subTotal = Float.parseFloat(subTotalText.getText().toString().replace(",", ""));

                    // Example: an offer minimum of 1000 with a subtotal of 900 gives no card
                    // discount.
                    if (minOrder > subTotal) {
                        cardDiscountLayout.setVisibility(View.GONE);
                        cardDiscountText.setText("0.00");
                        resetPromo();

                        if (showMessage && Global.CARD == null) {
                            showErrorDialog(getString(R.string.minimum_order_amount_to_avail_this_discount_is) + " " +
                                    Utility.getCurrentLanguageValue(Global.RESTAURANT.getCurrency_symbol()) + " " + data.getMin_order_amount());
                        }
                    } else {
                        if (Float.parseFloat(data.getDiscount_price()) > 0) {
                            cardDiscountText.setText(Utility.formatNumber(data.getDiscount_price()));
                        } else {
                            // Example: 15 percent of 900 is 135, capped at a maximum of 100, shows
                            // 100.
                            float discount = Float.parseFloat(data.getDiscount_percent()) * subTotal / 100;
                            float max = Float.parseFloat(data.getMax_discount_amount());

                            if (discount > max)
                                cardDiscountText.setText(Utility.formatNumber(max));
                            else
                                cardDiscountText.setText(Utility.formatNumber(discount));
                        }

                        if (showMessage)
                            Toast.makeText(getActivity(), Utility.getCurrentLanguageValue(data.getBin_type()) + " " + getString(R.string.offer_applied), Toast.LENGTH_LONG).show();

                        cardDiscountLayout.setVisibility(View.VISIBLE);
                        resetPromo();
                    }

                    break;
                }
            }

            if (showMessage && !discountMatched && Global.CARD == null) {
                Toast.makeText(getActivity(), R.string.sorry_no_discounts_available_for_your_card_type_please_proceed_to_order_placement, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Only non-card choices are handled here; saved and new cards come through onCardChanged.
     * Choosing another method drops any saved card, typed BIN and card discount, then recomputes.
     */
    @Override
    public void onPaymentMethodChanged(boolean isCard, int id) {
        if (!isCard) {
            if (id == Constant.CREDIT_CARD)
                cardSaveLayout.setVisibility(View.VISIBLE);
            else
                cardSaveLayout.setVisibility(View.GONE);

            cardCheckBox.setChecked(false, false);
            orderData.put("CARD_CHECK", "0");

            paymentType = id;
            paymentText.setText(Constant.methodMap.get(id));
            paymentImage.setImageResource(Constant.iconMap.get(id));
            orderData.put("PAY_TYPE", String.valueOf(id));
            Global.CARD = null;
            cardBin = "";
            cardDiscountLayout.setVisibility(View.GONE);
            cardDiscountText.setText("0");
            updateTotals();
        }
    }

    /**
     * A null card means "new card": the type becomes CREDIT_CARD and the save box is offered.
     * Otherwise the saved card is selected. Either way the typed BIN is cleared and offers are
     * fetched again, and that reply reapplies the discount.
     */
    @Override
    public void onCardChanged(CardResponse.Data data) {
        if (data == null) {
            cardCheckBox.setChecked(false, false);
            cardSaveLayout.setVisibility(View.VISIBLE);
            orderData.put("CARD_CHECK", "0");

            paymentType = Constant.CREDIT_CARD;
            paymentText.setText(Constant.methodMap.get(Constant.CREDIT_CARD));
            paymentImage.setImageResource(Constant.iconMap.get(paymentType));
            orderData.put("PAY_TYPE", String.valueOf(paymentType));
            Global.CARD = null;
            cardDiscountLayout.setVisibility(View.GONE);
            cardDiscountText.setText("0");
            updateTotals();
        } else {
            selectCard(data);
        }

        cardBin = "";
        cartPresenter.getCardDiscounts(Integer.parseInt(restaurant.getId()), Integer.parseInt(restaurant.getRestaurantBranches().get(branchIndex).getId()), getSectionIds());
    }

    /**
     * Static handler for the card payment chain, reached through paymentPresenter. Saved card:
     * enrollment check, ACS page, process result, authorize with the token, confirm payment, order
     * confirmation. New card: the same, starting from the session, except that after the process
     * result it either creates a token (save box on) and authorizes with it, or authorizes with
     * the session. A card save is requested only after the order is confirmed.
     */
    public static void handleThreeDsResponse(CartFragment fragment, int requestCode, Object result) {
        if (fragment.getActivity() != null) {
            try {
                switch (requestCode) {
                    // Once confirmPayment has gone out, a failure is treated as an order that may
                    // be paid but unconfirmed, and the error dialog is shown. Earlier failures
                    // only show the message.
                    case Constant.REQUEST_FAILED:
                        fragment.cardSaveRequest = null;
                        fragment.cardHud.dismiss();

                        if (fragment.confirmingPayment)
                            fragment.showOrderError();
                        else
                            Toast.makeText(fragment.getActivity(), (String) result, Toast.LENGTH_LONG).show();

                        break;

                    case Constant.REQUEST_CONFIRM_DETAIL:
                        fragment.cardHud.dismiss();
                        ConfirmDetailResponse confirmDetailResponse = (ConfirmDetailResponse) result;

                        // The ACS page opens only when the reply holds non-empty HTML and the
                        // gateway recommends PROCEED. Any missing part is logged against the order
                        // with the whole reply as JSON.
                        if (confirmDetailResponse != null && confirmDetailResponse.get3DSecure() != null &&
                                confirmDetailResponse.get3DSecure().getAuthenticationRedirect() != null &&
                                confirmDetailResponse.get3DSecure().getAuthenticationRedirect().getSimple() != null &&
                                !TextUtils.isEmpty(confirmDetailResponse.get3DSecure().getAuthenticationRedirect().getSimple().getHtmlBodyContent()) &&
                                confirmDetailResponse.getResponse() != null && !TextUtils.isEmpty(confirmDetailResponse.getResponse().getGatewayRecommendation()) &&
                                confirmDetailResponse.getResponse().getGatewayRecommendation().equalsIgnoreCase("PROCEED")) {

                            String content = confirmDetailResponse.get3DSecure().getAuthenticationRedirect().getSimple().getHtmlBodyContent();
                            CardWebFragment webFragment = new CardWebFragment();

                            Bundle args = new Bundle();
                            args.putSerializable("HTML", content);
                            webFragment.setArguments(args);
                            webFragment.listener = fragment;
                            // The web fragment returns its PaRes through onResult(String, boolean)
                            // on this fragment.
                            fragment.getFragmentManager().beginTransaction().addToBackStack("CartFragment").add(R.id.frameLayout, webFragment).commitAllowingStateLoss();
                        } else {
                            fragment.cartPresenter.logOrderFailure(fragment.orderId, "Failed at Check 3DS Enrollment screen -- " + new Gson().toJson(confirmDetailResponse));
                            Toast.makeText(fragment.getActivity(), R.string.sorry_some_error_occurred_please_check_with_your_card_issuer_and_try_again, Toast.LENGTH_LONG).show();
                        }

                        break;

                    case Constant.REQUEST_PROCESS_RESULT:
                        ProcessResultResponse processResultResponse = (ProcessResultResponse) result;

                        // The chain continues only on a PROCEED recommendation with a PaRes status
                        // of "A" or "Y". Anything else, or a missing field, is logged and stops
                        // here.
                        if (processResultResponse != null && processResultResponse.getResponse() != null && !TextUtils.isEmpty(processResultResponse.getResponse().getGatewayRecommendation()) &&
                                processResultResponse.getResponse().getGatewayRecommendation().equalsIgnoreCase("PROCEED") && processResultResponse.get3DSecure() != null &&
                                !TextUtils.isEmpty(processResultResponse.get3DSecure().getPaResStatus()) && (processResultResponse.get3DSecure().getPaResStatus().equalsIgnoreCase("A") ||
                                processResultResponse.get3DSecure().getPaResStatus().equalsIgnoreCase("Y"))) {

                            if (Global.CARD != null) {
                                fragment.authorizeCard(Global.CARD.getToken());
                            } else {
                                // For a new card, the save box decides the path. Checked creates a
                                // token from the session first, and the REQUEST_CREATE_TOKEN reply
                                // then authorizes with that token.
                                if (fragment.cardCheckBox.isChecked()) {
                                    fragment.cardHud.setLabel(fragment.getString(R.string.creating_token));

                                    CreateTokenRequest requestModel = new CreateTokenRequest();

                                    CreateTokenRequest.Session session = new CreateTokenRequest.Session();
                                    session.setId(fragment.orderData.get("SESSION_ID"));
                                    requestModel.setSession(session);

                                    CreateTokenRequest.SourceOfFunds sourceOfFunds = new CreateTokenRequest.SourceOfFunds();
                                    sourceOfFunds.setType("CARD");
                                    requestModel.setSourceOfFunds(sourceOfFunds);

                                    ApiService service = ApiClient.getService();
                                    service.createToken(Utility.getAuthentication(service.createToken("", requestModel).request()), requestModel).enqueue(new TokenRequestCallback(fragment.paymentPresenter));
                                } else {
                                    fragment.cardHud.setLabel(fragment.getString(R.string.authorizing));

                                    AuthorizeWithoutTokenRequest authorizeRequest = new AuthorizeWithoutTokenRequest();

                                    authorizeRequest.set3DSecureId("EM" + fragment.orderData.get("ORDER_ID"));
                                    authorizeRequest.setApiOperation("AUTHORIZE");

                                    AuthorizeWithoutTokenRequest.SourceOfFunds sourceOfFunds = new AuthorizeWithoutTokenRequest.SourceOfFunds();
                                    sourceOfFunds.setType("CARD");
                                    authorizeRequest.setSourceOfFunds(sourceOfFunds);

                                    AuthorizeWithoutTokenRequest.Session session = new AuthorizeWithoutTokenRequest.Session();
                                    session.setId(fragment.orderData.get("SESSION_ID"));
                                    authorizeRequest.setSession(session);

                                    AuthorizeWithoutTokenRequest.Order order = new AuthorizeWithoutTokenRequest.Order();
                                    order.setAmount(fragment.orderData.get("AMOUNT"));
                                    order.setCurrency("PKR");
                                    authorizeRequest.setOrder(order);

                                    String authorizeOrderId = fragment.orderData.get("ORDER_ID");
                                    ApiService service = ApiClient.getService();
                                    service.authorizeWithoutToken(Utility.getAuthentication(service.authorizeWithoutToken("", authorizeOrderId, "1", authorizeRequest).request()), authorizeOrderId, "1", authorizeRequest).enqueue(new AuthorizeWithoutTokenCallback(fragment.paymentPresenter));
                                }
                            }
                        } else {
                            fragment.cartPresenter.logOrderFailure(fragment.orderId, "Failed at Process ACS screen -- " + new Gson().toJson(processResultResponse));
                            fragment.cardHud.dismiss();
                            Toast.makeText(fragment.getActivity(), R.string.sorry_some_error_occurred_please_check_with_your_card_issuer_and_try_again, Toast.LENGTH_LONG).show();
                        }

                        // Cleared after every process result. Only a later token reply creates a
                        // new save request, so a card is never saved unless its token was made in
                        // this chain.
                        fragment.cardSaveRequest = null;
                        break;

                    case Constant.REQUEST_CREATE_TOKEN:
                        CreateTokenResponse createTokenResponse = (CreateTokenResponse) result;

                        if (createTokenResponse != null && !TextUtils.isEmpty(createTokenResponse.getResult()) && createTokenResponse.getResult().equalsIgnoreCase("SUCCESS")) {
                            // The save request starts with only the token. Brand, number, issuer,
                            // type and expiry are filled from the authorize reply.
                            fragment.cardSaveRequest = new CardSaveRequest();

                            fragment.cardSaveRequest.setToken(createTokenResponse.getToken());
                            fragment.authorizeCard(createTokenResponse.getToken());
                        } else {
                            fragment.cardHud.dismiss();
                            Toast.makeText(fragment.getActivity(), R.string.sorry_some_error_occurred_please_check_with_your_card_issuer_and_try_again, Toast.LENGTH_LONG).show();
                        }

                        break;

                    case Constant.REQUEST_AUTHORIZE_PAYMENT:
                        AuthorizeResponse authorizeResponse = (AuthorizeResponse) result;

                        if (authorizeResponse != null && !TextUtils.isEmpty(authorizeResponse.getResult()) && authorizeResponse.getResult().equalsIgnoreCase("SUCCESS")) {
                            if (fragment.cardSaveRequest != null) {
                                fragment.cardSaveRequest.setBrand(authorizeResponse.getSourceOfFunds().getProvided().getCard().getBrand());
                                fragment.cardSaveRequest.setCard_num(authorizeResponse.getSourceOfFunds().getProvided().getCard().getNumber());
                                fragment.cardSaveRequest.setFundingMethod(authorizeResponse.getSourceOfFunds().getProvided().getCard().getFundingMethod());
                                fragment.cardSaveRequest.setIssuer(authorizeResponse.getSourceOfFunds().getProvided().getCard().getIssuer());
                                fragment.cardSaveRequest.setType(authorizeResponse.getSourceOfFunds().getProvided().getCard().getScheme());
                                // The expiry is stored as month "/" year, exactly as the two
                                // values come back.
                                fragment.cardSaveRequest.setExpiry(authorizeResponse.getSourceOfFunds().getProvided().getCard().getExpiry().getMonth() + "/" + authorizeResponse.getSourceOfFunds().getProvided().getCard().getExpiry().getYear());
                            }

                            // A discount granted for a typed BIN is checked against the card
                            // actually paid with. Example: BIN "123456" typed but a card starting
                            // "654321" used. The order is then stopped before payment is
                            // confirmed, and the mismatch is logged.
                            if (Global.CARD == null && !TextUtils.isEmpty(fragment.cardBin) && !authorizeResponse.getSourceOfFunds().getProvided().getCard().getNumber().substring(0, 6).equalsIgnoreCase(fragment.cardBin)) {
                                fragment.cardSaveRequest = null;
                                fragment.cartPresenter.logOrderFailure(fragment.orderId, "Failed due to card numbers mismatched");
                                fragment.cardHud.dismiss();

                                String title = fragment.getString(R.string.card_mismatch_error);
                                String message = fragment.getString(R.string.sorry_your_order_has_been_cancelled_please_make_sure_to_use_the_same_card_on_which_you_availed_the_exclusive_card_discount_thank_you);

                                AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getContext());
                                builder.setTitle(title);
                                builder.setMessage(message);
                                builder.setPositiveButton(R.string.ok_caps, null);
                                builder.show();
                            } else {
                                fragment.cardHud.setLabel(fragment.getString(R.string.confirming_payment));
                                // Set before confirmPayment so a failure from here on shows the
                                // order error dialog rather than a toast.
                                fragment.confirmingPayment = true;
                                fragment.paymentPresenter.confirmPayment(fragment.orderData.get("ORDER_ID"), authorizeResponse.getSourceOfFunds().getProvided().getCard().getNumber(),
                                        authorizeResponse.getTransaction().getReceipt(), "Card Response: " + new Gson().toJson(authorizeResponse));
                            }
                        } else {
                            fragment.cardSaveRequest = null;
                            fragment.cartPresenter.logOrderFailure(fragment.orderId, "Failed at Authorize screen -- " + new Gson().toJson(authorizeResponse));
                            fragment.cardHud.dismiss();
                            Toast.makeText(fragment.getActivity(), R.string.sorry_some_error_occurred_please_check_with_your_card_issuer_and_try_again, Toast.LENGTH_LONG).show();
                        }

                        break;

                    case Constant.REQUEST_CONFIRM_ORDER:
                        fragment.cardHud.dismiss();
                        ConfirmOrderResponse confirmOrderResponse = (ConfirmOrderResponse) result;

                        // On a confirmed order the card save is sent with a callback that takes no
                        // action on its reply. Success is shown without waiting for it.
                        if (confirmOrderResponse.getResponse().getStatus().equalsIgnoreCase("200")) {
                            if (fragment.cardSaveRequest != null) {
                                CardSaveRequest saveRequest = fragment.cardSaveRequest;
                                ApiService service = ApiClient.getService();
                                service.saveCard(Utility.getAuthentication(service.saveCard("", saveRequest).request()), saveRequest).enqueue(new NoOpStringCallback(fragment.cartPresenter));
                            }

                            fragment.showOrderSuccess();
                        } else {
                            fragment.showOrderError();
                        }

                        break;
                }
            } catch (Exception e) {
                // Any exception in these steps drops the pending card save, logs the request code
                // against the order, and closes the progress overlay.
                fragment.cardSaveRequest = null;
                fragment.cartPresenter.logOrderFailure(fragment.orderId, "Failed due to exception in processing request " + String.valueOf(requestCode));
                fragment.cardHud.dismiss();
                Toast.makeText(fragment.getActivity(), R.string.some_error_occurred_please_try_again, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * paRes carries the PaRes returned by the ACS page, and completed is false when the user backed out. Both
     * failure paths are only logged against the order.
     */
    @Override
    public void onResult(String paRes, boolean completed) {
        if (completed) {
            if (!TextUtils.isEmpty(paRes)) {
                cardHud.setLabel(getString(R.string.processing_result));
                cardHud.show();

                ProcessResultRequest processResultRequest = new ProcessResultRequest();
                processResultRequest.setApiOperation("PROCESS_ACS_RESULT");

                ProcessResultRequest.DSecure threeDSecure = new ProcessResultRequest.DSecure();
                threeDSecure.setPaRes(paRes);
                processResultRequest.set3DSecure(threeDSecure);

                // The PaRes is sent under the same "EM" id used for the enrollment check, and the
                // reply returns as REQUEST_PROCESS_RESULT.
                String enrollmentId = "EM" + orderData.get("ORDER_ID");
                ApiService service = ApiClient.getService();
                service.processResult(Utility.getAuthentication(service.processResult("", enrollmentId, processResultRequest).request()), enrollmentId, processResultRequest).enqueue(new ProcessResultCallback(paymentPresenter));
            } else {
                cartPresenter.logOrderFailure(orderId, "Failed at PaRes screen.");
                Toast.makeText(getActivity(), R.string.sorry_some_error_occurred_please_check_with_your_card_issuer_and_try_again, Toast.LENGTH_LONG).show();
            }
        } else {
            cartPresenter.logOrderFailure(orderId, "Rejected by user at Pares screen.");
        }
    }


    /**
     * Result of PaymentFragment. On completion the order id and card session are stored in
     * orderData for the later steps. The 3-D Secure enrollment check then runs with the session
     * instead of a token, and its reply returns as REQUEST_CONFIRM_DETAIL.
     */
    @Override
    public void onSessionResult(String sessionId, boolean completed) {
        if (completed) {
            cardHud.setLabel(getString(R.string.please_wait));
            cardHud.show();

            orderData.put("ORDER_ID", orderId);
            orderData.put("SESSION_ID", sessionId);

            ConfirmDetailRequest confirmDetailRequest = new ConfirmDetailRequest();
            confirmDetailRequest.setApiOperation("CHECK_3DS_ENROLLMENT");

            ConfirmDetailRequest.DSecure threeDSecure = new ConfirmDetailRequest.DSecure();
            ConfirmDetailRequest.AuthenticationRedirect authenticationRedirect = new ConfirmDetailRequest.AuthenticationRedirect();
            authenticationRedirect.setResponseUrl("https://admin.ordering-service.example/services/payments/redirect");
            threeDSecure.setAuthenticationRedirect(authenticationRedirect);
            confirmDetailRequest.set3DSecure(threeDSecure);

            ConfirmDetailRequest.Session session = new ConfirmDetailRequest.Session();
            session.setId(orderData.get("SESSION_ID"));
            confirmDetailRequest.setSession(session);

            ConfirmDetailRequest.Order order = new ConfirmDetailRequest.Order();
            order.setAmount(orderData.get("AMOUNT"));
            order.setCurrency("PKR");
            confirmDetailRequest.setOrder(order);

            String enrollmentId = "EM" + orderData.get("ORDER_ID");
            ApiService service = ApiClient.getService();
            service.checkEnrollment(Utility.getAuthentication(service.checkEnrollment("", enrollmentId, confirmDetailRequest).request()), enrollmentId, confirmDetailRequest).enqueue(new CheckEnrollmentCallback(paymentPresenter));
        } else {
            cartPresenter.logOrderFailure(orderId, "Rejected by user at enter card detail screen.");
        }
    }

    /**
     * Non-null only between a successful token creation and the order confirmation. Any failure in
     * the chain sets it back to null.
     */
    public CardSaveRequest cardSaveRequest;

    /**
     * Handles Submit in the card-BIN dialog. Exactly six trimmed characters are accepted; digits
     * are not checked. The BIN is stored and offers are fetched again, so the
     * REQUEST_CARD_DISCOUNT reply applies or rejects it with a message. Checkout does not continue
     * by itself; the next place-order tap skips the prompt because cardBin is set.
     */
    public static class CardDiscountSubmitListener implements View.OnClickListener {
        CartFragment fragment;
        EditText editText;
        AlertDialog dialog;

        public CardDiscountSubmitListener(CartFragment fragment, EditText editText, AlertDialog dialog) {
            this.fragment = fragment;
            this.editText = editText;
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            if (editText.getText().toString().trim().length() == 6) {
                fragment.cardBin = editText.getText().toString().trim();
                fragment.cartPresenter.getCardDiscounts(Integer.parseInt(fragment.restaurant.getId()), Integer.parseInt(fragment.restaurant.getRestaurantBranches().get(fragment.branchIndex).getId()), fragment.getSectionIds());
                dialog.dismiss();
            } else {
                Toast.makeText(fragment.getActivity(), R.string.enter_first_6_digits_alert, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Cancel skips the BIN prompt and goes straight to the confirmation dialog, so the order is
     * placed without a card discount.
     */
    public static class CardDiscountCancelListener implements View.OnClickListener {
        CartFragment fragment;
        AlertDialog dialog;

        public CardDiscountCancelListener(CartFragment fragment, AlertDialog dialog) {
            this.fragment = fragment;
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            dialog.dismiss();
            fragment.confirmOrder();
        }
    }

    /**
     * Clears the cart by giving Global new empty maps, hides the cart bar, and calls onRemove.
     * onRemove sees an empty cart, recomputes and leaves the screen.
     */
    public static class ClearCartClickListener implements DialogInterface.OnClickListener {
        CartFragment fragment;

        public ClearCartClickListener(CartFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            Global.CART_ITEM = new LinkedHashMap<>();
            Global.CART_ITEM_QUANTITY = new LinkedHashMap<>();

            LinkedHashMap<String, String> eventMap = new LinkedHashMap<>();
            eventMap.put("Visibility", "GONE_SUDDEN");
            eventMap.put("Quantity", "0");

            LocalBroadcastManager.getInstance(Global.CONTEXT).sendBroadcast(new Intent("EVENT_UPDATE").putExtra("EVENT", new CartEvent(eventMap)));
            fragment.onRemove();
        }
    }

    /**
     * OK on the loyalty-minimum dialog turns the switch back off. That re-enters onCheckedChanged
     * unchecked, which does nothing below the minimum.
     */
    private static class ClearCheckListener implements DialogInterface.OnClickListener {
        CartFragment fragment;

        public ClearCheckListener(CartFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            fragment.loyaltySwitch.setChecked(false);
        }
    }

    /**
     * The wallet switch only recomputes; its cap comes from walletBalance in updateTotals. The
     * loyalty switch refuses to turn on below 15 points by showing a dialog that switches it off
     * again. At 15 or more it recomputes, so loyalty is applied before the wallet.
     */
    @Override
    public void onCheckedChanged(SwitchButton view, boolean isChecked) {
        if (view.getId() == R.id.switch_wallet) {
            updateTotals();
        } else if (view.getId() == R.id.switch_loyalty) {
            if (loyaltyPoints < 15) {
                if (loyaltySwitch.isChecked()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    builder.setTitle(R.string.oops);
                    builder.setMessage(R.string.you_need_minimum_sar_15_in_loyalty_points_to_redeem_them);
                    builder.setPositiveButton(R.string.ok_caps, new ClearCheckListener(CartFragment.this));
                    builder.setCancelable(false);
                    builder.show();
                }
            } else {
                updateTotals();
            }
        }
    }
}
