/*
 * Shows the signed-in user's profile: picture, name, phone, chosen language, wallet balance and
 * loyalty points, along with rows that open other screens. onCreateView inflates the layout,
 * registers updateReceiver for local "UPDATE_DETAIL" broadcasts, fills the views from Global, and,
 * depending on restaurant flags, asks an ApiRepository for loyalty points and the wallet balance.
 * Those replies come back through onResult, because this fragment is set as the repository's
 * listener. onClick either swaps another fragment into R.id.frameLayout on the back stack, opens a
 * support page in a web activity, or asks for logout confirmation. onDestroy unregisters the
 * receiver.
 */
package com.alrino.blinkrestaurant.api;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.squareup.picasso.Picasso;
import com.alrino.blinkrestaurant.R;
import com.alrino.blinkrestaurant.models.LanguageModel;
import com.alrino.blinkrestaurant.models.LoyaltyResponse;
import com.alrino.blinkrestaurant.models.WalletResponse;
import com.alrino.blinkrestaurant.models.category.TypeResponse;
import com.alrino.blinkrestaurant.utilities.Constant;
import com.alrino.blinkrestaurant.utilities.Global;
import com.alrino.blinkrestaurant.utilities.Utility;
import com.thefinestartist.finestwebview.FinestWebViewActivity;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.LinkedHashMap;

public class ProfileFragment extends Fragment implements View.OnClickListener, ApiRepository.ResultListener {
    public TextView nameText, phoneText, languageText, walletText, loyaltyText;
    public AVLoadingIndicatorView walletProgress, loyaltyProgress;
    public KProgressHUD progressHud;

    /**
     * Refreshes the name and phone from Global when details change elsewhere. It writes to
     * nameText and phoneText, which are only assigned in onCreateView.
     */
    public BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            nameText.setText(Global.USERNAME);
            phoneText.setText(Global.CONTACT_NUM);
        }
    };

    public ProfileFragment() {
        // Required empty public constructor
    }

    @Override
    public void onResult(int requestCode, Object response) {
        // Replies can arrive after the fragment has detached; without an activity the Toast calls
        // below would have no context.
        if (getActivity() == null) return;
        // A bad cast, a missing nested object, an empty loyalty data list or a number that cannot
        // be parsed all end up at the generic error toast.
        try {
            switch (requestCode) {
                case Constant.REQUEST_FAILED:
                    String message = (String) response;
                    Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                    break;

                case Constant.REQUEST_WALLET_DATA:
                    WalletResponse walletResponse = (WalletResponse) response;
                    walletProgress.hide();
                    // The balance stays 0 when the status is not "200", so a failed lookup still
                    // shows a formatted zero, not an empty field.
                    double balance = 0;
                    if (walletResponse.getResponse().getStatus().equalsIgnoreCase("200")) {
                        balance = Double.parseDouble(walletResponse.getResponse().getData().getWallet_balance());
                    }
                    // Shows the formatted balance, a space, then the localized points word.
                    walletText.setText(TextUtils.concat(Utility.formatNumber(balance)," ", getString(R.string.points)));
                    walletText.setVisibility(View.VISIBLE);
                    break;

                case Constant.REQUEST_RESTAURANT_POINT:
                    LoyaltyResponse loyaltyResponse = (LoyaltyResponse) response;
                    loyaltyProgress.hide();
                    double points = 0;
                    if (loyaltyResponse.getResponse().getStatus().equalsIgnoreCase("200")) {
                        // Only the first entry of the returned data list is used.
                        points = Double.parseDouble(loyaltyResponse.getResponse().getData().get(0).getPoints());
                    }
                    // The currency symbol goes first, e.g. a symbol "$" and 12.5 points give "$ "
                    // followed by formatNumber(12.5). Global.RESTAURANT was non-null when this
                    // request was made in onCreateView.
                    loyaltyText.setText(TextUtils.concat(Utility.getCurrentLanguageValue(Global.RESTAURANT.getCurrency_symbol())+" "+ Utility.formatNumber(points)));
                    loyaltyText.setVisibility(View.VISIBLE);
                    break;
            }
        } catch (Exception e) {
            Toast.makeText(getActivity(), Constant.CATCH_ERROR, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View view) {
        // Every navigation case adds its transaction to the back stack under "ProfileFragment", so
        // Back returns to this screen.
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction transaction;
        WebViewBuilder builder;
        switch (view.getId()) {
            case R.id.layout_address:
                transaction = fragmentManager.beginTransaction();
                transaction.addToBackStack("ProfileFragment");
                transaction.replace(R.id.frameLayout, AddressListFragment.newInstance(false, new LinkedHashMap<>(), new TypeResponse()));
                // Unlike the other cases, this commit does not throw if state is already saved;
                // the transaction can instead be lost when the activity is restored.
                transaction.commitAllowingStateLoss();
                break;

            case R.id.layout_order:
                transaction = fragmentManager.beginTransaction();
                transaction.addToBackStack("ProfileFragment");
                transaction.replace(R.id.frameLayout, new OrderListFragment());
                // commit throws IllegalStateException if called after the host activity has saved
                // its state.
                transaction.commit();
                break;

            case R.id.layout_password:
                transaction = fragmentManager.beginTransaction();
                transaction.addToBackStack("ProfileFragment");
                transaction.replace(R.id.frameLayout, new PasswordFragment());
                transaction.commit();
                break;

            case R.id.layout_contact:
                // Open the support page in the in-app browser
                builder = new WebViewBuilder(getActivity());
                builder.showSwipeRefreshLayout = false;
                builder.showDivider = false;
                builder.showUrl = false;
                builder.showIconMenu = false;
                // The language name comes from the languageList entry at
                // Utility.getLanguageIndex(); an index outside the list throws here, and nothing
                // in onClick catches it.
                builder.url = "http://demo.restaurant.example/support?language=" + Constant.languageList.get(Utility.getLanguageIndex()).getName();
                builder.data = null;
                // The builder's identity hash is its key; the same key goes to
                // WebViewBroadcastManager and, inside the builder extra, to the web activity.
                builder.key = System.identityHashCode(builder);
                // A broadcast manager is only created when the builder has listeners to notify.
                if (!builder.listeners.isEmpty()) {
                    new WebViewBroadcastManager(builder.context, builder.key, builder.listeners);
                }
                Intent webIntent = new Intent(builder.context, FinestWebViewActivity.class);
                webIntent.putExtra("builder", builder);
                // The activity is started from the application context, which is not an Activity,
                // and Android requires NEW_TASK for that.
                webIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                AppContextHolder.getContext().startActivity(webIntent);
                Context builderContext = builder.context;
                // A transition override only applies to an Activity; here builder.context is
                // whatever getActivity() returned.
                if (builderContext instanceof Activity) {
                    ((Activity) builderContext).overridePendingTransition(builder.animationOpenEnter, builder.animationOpenExit);
                }
                break;

            case R.id.layout_payment:
                transaction = fragmentManager.beginTransaction();
                transaction.addToBackStack("ProfileFragment");
                transaction.replace(R.id.frameLayout, new CardListFragment());
                transaction.commit();
                break;

            case R.id.layout_language:
                transaction = fragmentManager.beginTransaction();
                transaction.addToBackStack("ProfileFragment");
                transaction.replace(R.id.frameLayout, new LanguageFragment());
                transaction.commit();
                break;

            case R.id.layout_logout:
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getContext());
                dialogBuilder.setTitle(R.string.logout);
                dialogBuilder.setMessage(R.string.are_you_sure_you_want_to_logout);
                // Yes hands logout to LogoutListener with this fragment; No has no listener and
                // only dismisses the dialog.
                dialogBuilder.setPositiveButton(R.string.yes, new LogoutListener(this));
                dialogBuilder.setNegativeButton(R.string.no, null);
                dialogBuilder.show();
                break;

            case R.id.btn_edit:
                transaction = fragmentManager.beginTransaction();
                transaction.addToBackStack("ProfileFragment");
                transaction.replace(R.id.frameLayout, new DetailEditFragment());
                transaction.commit();
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Balances the registration in onCreateView; without this the receiver would keep writing
        // to this fragment's views after it is gone.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(updateReceiver);
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_profile, container, false);
        // Registered each time the view is created, before the views it updates are assigned
        // below. A broadcast is only handled later, on the main thread.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(updateReceiver, new IntentFilter("UPDATE_DETAIL"));

        progressHud = KProgressHUD.create(getActivity())
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel(getString(R.string.please_wait))
                .setCancellable(false)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f);

        ImageView profilePic = view.findViewById(R.id.profile_pic);
        nameText = view.findViewById(R.id.text_name);
        phoneText = view.findViewById(R.id.text_num);
        languageText = view.findViewById(R.id.text_language);
        walletText = view.findViewById(R.id.text_wallet);
        loyaltyText = view.findViewById(R.id.text_loyalty);
        loyaltyProgress = view.findViewById(R.id.progress_bar_loyalty);
        walletProgress = view.findViewById(R.id.progress_bar_wallet);

        // The same placeholder is shown while loading, when loading fails and when there is no picture.
        Picasso.get().load(TextUtils.isEmpty(Global.PROFILE_PIC_URL) ? null : Global.PROFILE_PIC_URL).placeholder(R.drawable.place_holder_person).error(R.drawable.place_holder_person).into(profilePic);
        nameText.setText(Global.USERNAME);
        phoneText.setText(Global.CONTACT_NUM);

        view.findViewById(R.id.layout_wallet).setOnClickListener(this);
        view.findViewById(R.id.layout_loyalty).setOnClickListener(this);
        view.findViewById(R.id.layout_order).setOnClickListener(this);
        view.findViewById(R.id.layout_address).setOnClickListener(this);
        view.findViewById(R.id.layout_payment).setOnClickListener(this);
        view.findViewById(R.id.layout_language).setOnClickListener(this);
        view.findViewById(R.id.layout_password).setOnClickListener(this);
        view.findViewById(R.id.layout_contact).setOnClickListener(this);
        view.findViewById(R.id.layout_logout).setOnClickListener(this);
        view.findViewById(R.id.btn_edit).setOnClickListener(this);

        // A new repository is made for each view creation; its listener must be set before the
        // requests so that their replies reach onResult.
        ApiRepository responseHandler = new ApiRepository();
        responseHandler.listener = this;
        // Loyalty points are fetched only when a restaurant is loaded and its loyalty_status is
        // "1", in any case; otherwise the whole loyalty block is hidden. A null restaurant hides
        // both the loyalty and the wallet blocks.
        if (Global.RESTAURANT!= null && Global.RESTAURANT.getLoyalty_status().equalsIgnoreCase("1")) {
            responseHandler.getLoyaltyPoints(Global.RESTAURANT.getId());
        } else {
            view.findViewById(R.id.layout_loyalty_detail).setVisibility(View.GONE);
        }
        if (Global.RESTAURANT!= null && Global.RESTAURANT.getWallet_accepting().equalsIgnoreCase("1")) {
            responseHandler.getWallet();
        } else {
            view.findViewById(R.id.layout_wallet_detail).setVisibility(View.GONE);
        }
        // With a single language the row and its separator are hidden. Otherwise the text becomes
        // the local name of the first entry whose code matches the saved preference, and it keeps
        // its layout text if none matches.
        if (Constant.languageList.size() > 1) {
            for (LanguageModel.Data data : Constant.languageList) {
                if (data.getCode().equalsIgnoreCase(Utility.getLanguagePreferences())) {
                    languageText.setText(data.getName_local());
                    break;
                }
            }
        } else {
            view.findViewById(R.id.layout_language).setVisibility(View.GONE);
            view.findViewById(R.id.separator_language).setVisibility(View.GONE);
        }

        // A non-empty social ID hides the change-password row and its separator.
        if (!TextUtils.isEmpty(Global.SOCIAL_ID)) {
            view.findViewById(R.id.layout_password).setVisibility(View.GONE);
            view.findViewById(R.id.separator_password).setVisibility(View.GONE);
        }
        return view;
    }
}
