/*
 * Exercises card payment end to end. A cart is built with CartTest's helpers, a saved or new card
 * is chosen, and the order is placed. confirmOnIssuerPage then replays the issuer's page, and the
 * order is read back from the backend through Orders.order. Cards.approve decides whether the
 * billing side approves. The order log and paymentVerificationStatus are checked for an approval,
 * a decline, and a card that differs from the discounted BIN. The last test covers the saved-card
 * list reached from the profile.
 */
package com.alrino.blinkrestaurant;

import static com.alrino.blinkrestaurant.CartTest.homeWithDishes;
import static com.alrino.blinkrestaurant.CartTest.message;
import static com.alrino.blinkrestaurant.CartTest.openCart;
import static com.alrino.blinkrestaurant.CartTest.pay;
import static com.alrino.blinkrestaurant.CartTest.placeOrder;
import static com.alrino.blinkrestaurant.HomeTest.tap;
import static com.alrino.blinkrestaurant.HomeTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.alrino.blinkrestaurant.activities.MainActivity;
import com.alrino.blinkrestaurant.api.CardListFragment;
import com.alrino.blinkrestaurant.api.CardWebFragment;
import com.alrino.blinkrestaurant.api.CartFragment;
import com.alrino.blinkrestaurant.api.PaymentFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.Cards;
import backend.Orders;

/** Card payments through the cart and the saved cards, against the billing stand-in. */
public class CardPaymentTest extends AppTest {

    @Before
    public void startOver() {
        // Resets the shared cart globals and the clock exactly as CartTest does, since these tests
        // reuse its helpers.
        CartTest.reset();
    }

    static Fragment top(MainActivity activity) {
        // Returns whatever fragment currently fills frameLayout; the helpers poll it to see which
        // screen the flow has reached.
        return activity.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
    }

    /**
     * The issuer's page, as the WebView would run it: its form posts the PaRes to the app's response
     * URL, the page there has the PaRes as its body, and the app's script hands that body over.
     */
    static void confirmOnIssuerPage(MainActivity activity) {
        waitFor(() -> top(activity) instanceof CardWebFragment);
        CardWebFragment web = (CardWebFragment) top(activity);
        // Group 1 is the form's action URL and group 2 is the PaRes value. Without DOTALL the dot
        // stops at line breaks, so both must sit on one line of the HTML.
        Matcher form = Pattern.compile("action=\"([^\"]+)\".*name=\"PaRes\" value=\"([^\"]+)\"").matcher(web.html);
        assertTrue(form.find());
        // Reporting the page as finished at the action URL simulates the form post landing on the
        // response URL.
        shadowOf(web.webView).getWebViewClient().onPageFinished(web.webView, form.group(1));
        // Robolectric runs no JavaScript, so the test checks that the app asked for the bridge
        // call and then makes that call itself.
        assertTrue(shadowOf(web.webView).getLastLoadedUrl().startsWith("javascript:window.HTMLOUT.processHTML("));
        ((CardWebFragment.HtmlBridge) shadowOf(web.webView).getJavascriptInterface("HTMLOUT")).processHTML(form.group(2));
        // The PaRes has just been handed to the bridge directly; idling runs what the app posts in
        // reaction.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types the card into the new-card form and pays. */
    static void enterCard(MainActivity activity, String number) {
        // The new-card form appears only after the order is confirmed, not at once.
        waitFor(() -> top(activity) instanceof PaymentFragment);
        View form = top(activity).getView();
        AccountTest.type(form, R.id.text_name_on_card, "Ali Khan");
        AccountTest.type(form, R.id.text_card_number, number);
        AccountTest.type(form, R.id.text_expiry_month, "12");
        AccountTest.type(form, R.id.text_expiry_year, "30");
        AccountTest.type(form, R.id.text_security_code, "123");
        tap(form, R.id.btn_pay);
    }

    /** With a new card as the method, the cart asks for its first 6 digits before the order. */
    static Dialog binQuestion(CartFragment cart) {
        // Waits for the single card discount to load before tapping place order, and returns the
        // latest dialog, which is expected to be the BIN question.
        waitFor(() -> cart.cardDiscounts.size() == 1);
        tap(cart.getView(), R.id.layout_place_order);
        return ShadowDialog.getLatestDialog();
    }

    static JsonObject lastLog(JsonObject order) {
        JsonArray logs = order.getAsJsonArray("orderlogs");
        // Logs are appended in order, so the last entry is the latest status; an empty array makes
        // get(-1) throw.
        return logs.get(logs.size() - 1).getAsJsonObject();
    }

    @Test
    public void savedCardPaysThroughTheIssuerPageOnceApproved() {
        Cards.approve = true;
        MainActivity activity = homeWithDishes();
        CartFragment cart = openCart(activity);
        // The saved card's BIN carries the discount, so the total drops from 1,343.00 to 1,243.00
        // once the discount is applied.
        pay(cart, "411111******1111");
        waitFor(() -> "1,243.00".equals(text(cart.getView(), R.id.text_grand_total)));
        placeOrder(cart);
        confirmOnIssuerPage(activity);
        waitFor(() -> message().startsWith("Your order has been received"));
        JsonObject order = Orders.order(backend, "5001");
        assertEquals("CARD", order.get("paymentType").getAsString());
        assertEquals("1243.00", order.getAsJsonObject("payment").get("amount").getAsString());
        // In these tests the status is 1 after an approval and 0 after a decline or mismatch.
        assertEquals("1", order.get("paymentVerificationStatus").getAsString());
    }

    @Test
    public void newCardIsCheckedPaidAndSaved() {
        Cards.approve = true;
        MainActivity activity = homeWithDishes();
        CartFragment cart = openCart(activity);
        pay(cart, "Credit/Debit Card");
        // The save switch is set so the card is stored after payment and later appears in the
        // list.
        tap(cart.getView(), R.id.layout_card_save);
        Dialog binQuestion = binQuestion(cart);
        // Cancelling the BIN question leaves the order without a BIN; the positive button then
        // accepts the dialog that follows.
        tap(binQuestion.getWindow().getDecorView(), R.id.btn_cancel);
        CartTest.press(AlertDialog.BUTTON_POSITIVE);
        enterCard(activity, "5555555555554445");
        // The first number differs from the valid one only in its last digit. It is refused with a
        // toast, and the form stays open for a second try.
        waitFor(() -> "Invalid card number".equals(ShadowToast.getTextOfLatestToast()));
        enterCard(activity, "5555555555554444");
        confirmOnIssuerPage(activity);
        waitFor(() -> message().startsWith("Your order has been received"));
        assertEquals("1", Orders.order(backend, "5001").get("paymentVerificationStatus").getAsString());
        // The stored number keeps only the first six and last four digits.
        assertEquals("555555******4444", Orders.order(backend, "5001").get("card_num").getAsString());
        CartTest.press(AlertDialog.BUTTON_POSITIVE);

        RecyclerView cards = openCards(activity);
        // The list now holds the seeded card and the new one, with the new one second.
        waitFor(() -> cards.getChildCount() == 2);
        assertEquals("555555******4444", text(cards.getChildAt(1), R.id.text_number));
    }

    @Test
    public void declinedPaymentIsLoggedAgainstTheOrder() {
        // Cards.approve is not set here; the test expects the decline path.
        MainActivity activity = homeWithDishes();
        CartFragment cart = openCart(activity);
        pay(cart, "411111******1111");
        waitFor(() -> "1,243.00".equals(text(cart.getView(), R.id.text_grand_total)));
        placeOrder(cart);
        confirmOnIssuerPage(activity);
        waitFor(() -> "Sorry some error occurred please check with your card issuer and try again".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject order = Orders.order(backend, "5001");
        // The failure log may be written after the toast, so the order is polled until status 4
        // appears.
        waitFor(() -> lastLog(order).get("orderStatus").getAsString().equals("4"));
        assertTrue(lastLog(order).get("statusText").getAsString().startsWith("Other: Failed at Authorize screen"));
        assertEquals("0", order.get("paymentVerificationStatus").getAsString());
    }

    @Test
    public void anotherCardThanTheDiscountedOneCancelsTheOrder() {
        Cards.approve = true;
        MainActivity activity = homeWithDishes();
        CartFragment cart = openCart(activity);
        pay(cart, "Credit/Debit Card");
        Dialog binQuestion = binQuestion(cart);
        AccountTest.type(binQuestion.getWindow().getDecorView(), R.id.text_number, "411111");
        // BIN 411111 is declared and its discount applied, but the card typed afterwards starts
        // 555555, so the order is cancelled even though billing approves it.
        tap(binQuestion.getWindow().getDecorView(), R.id.btn_submit);
        waitFor(() -> "1,243.00".equals(text(cart.getView(), R.id.text_grand_total)));
        placeOrder(cart);
        enterCard(activity, "5555555555554444");
        confirmOnIssuerPage(activity);
        waitFor(() -> message().startsWith("Sorry your order has been cancelled please make sure to use the same card"));
        JsonObject order = Orders.order(backend, "5001");
        waitFor(() -> lastLog(order).get("statusText").getAsString().equals("Other: Failed due to card numbers mismatched"));
        assertEquals("0", order.get("paymentVerificationStatus").getAsString());
    }

    /** The profile's payment row: the saved cards. */
    static RecyclerView openCards(MainActivity activity) {
        // The profile's payment row opens the saved-card list, and one idle lets the fragment
        // transaction complete.
        ProfileTest.openProfile(activity).getView().findViewById(R.id.layout_payment).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return top(activity).getView().findViewById(R.id.recyclerView);
    }

    @Test
    public void savedCardsListedAndOneDeleted() {
        MainActivity activity = HomeTest.openHome().get();
        RecyclerView cards = openCards(activity);
        CardListFragment list = (CardListFragment) top(activity);
        waitFor(() -> cards.getChildCount() == 1);
        assertEquals("411111******1111", text(cards.getChildAt(0), R.id.text_number));
        // swiped aside
        list.touchCallback.onSwiped(cards.findViewHolderForAdapterPosition(0), ItemTouchHelper.LEFT);
        // Deletion shows as the empty text becoming visible, after which the list has no rows.
        waitFor(() -> list.emptyText.getVisibility() == View.VISIBLE);
        assertEquals(0, cards.getChildCount());
    }
}
