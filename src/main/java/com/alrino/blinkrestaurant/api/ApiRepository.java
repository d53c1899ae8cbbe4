/*
 * Each request method builds its call from ApiClient's shared service, and enqueues a callback for
 * that endpoint that holds this repository. That callback later calls dispatchResponse or
 * dispatchFailure, which map the outcome onto the one ResultListener on the main looper: the
 * parsed body under the request's code, or REQUEST_FAILED with an error string. Because the
 * listener is a plain field, a screen must set it before enqueuing; results that arrive while it
 * is null are lost.
 */
package com.alrino.blinkrestaurant.api;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.JsonParseException;
import com.alrino.blinkrestaurant.models.UpdateDetailRequest;
import com.alrino.blinkrestaurant.models.order.ConfirmOrderRequest;
import com.alrino.blinkrestaurant.models.order.RejectOrderRequest;
import com.alrino.blinkrestaurant.models.payment.CardSessionRequest;
import com.alrino.blinkrestaurant.utilities.Constant;
import com.alrino.blinkrestaurant.utilities.Global;
import com.alrino.blinkrestaurant.utilities.Utility;

import java.io.IOException;
import java.net.SocketTimeoutException;

import retrofit2.Response;

/**
 * Hands the backend's answers to one listener: the body under the request's code, or type 0 with
 * an error message.
 */
public class ApiRepository {
    /**
     * One slot only: a second screen that assigns itself replaces the first, which then stops
     * getting results for calls it started.
     */
    public ResultListener listener;

    public interface ResultListener {
        void onResult(int responseType, Object responseData);
    }

    /**
     * The wallet balance (code 48); CartFragment asks for it too.
     */
    public void getWallet() {
        ApiService service = ApiClient.getService();
        // The inner getWallet("") call is built only for its okhttp Request, which
        // Utility.getAuthentication turns into the Token-Secured value; the outer call carries
        // that value and is the one sent. Every method here uses this same two-call pattern.
        service.getWallet(Utility.getAuthentication(service.getWallet("").request())).enqueue(new WalletCallback(this));
    }

    /**
     * The loyalty points at the restaurant (code 73); CartFragment asks for them too.
     */
    public void getLoyaltyPoints(String restaurantId) {
        ApiService service = ApiClient.getService();
        service.getLoyaltyPoints(Utility.getAuthentication(service.getLoyaltyPoints("", restaurantId).request()), restaurantId)
                .enqueue(new LoyaltyCallback(this));
    }

    /**
     * A new email and/or phone (code 78); a new phone carries the SMS code sent to it.
     */
    public void updateDetail(String loginType, String email, String phone, String code) {
        UpdateDetailRequest request = new UpdateDetailRequest();
        request.setLogin_type(loginType);
        request.setEmail(email);
        request.setPhone(phone);
        request.setCode(code);
        ApiService service = ApiClient.getService();
        // The same request object goes to the probe call and to the sent call, so both are built
        // from the same body.
        service.updateUserDetail(Utility.getAuthentication(service.updateUserDetail("", request).request()), request)
                .enqueue(new UpdateDetailCallback(this));
    }

    /**
     * Deletes a saved address (code 15).
     */
    public void deleteAddress(int addressId) {
        ApiService service = ApiClient.getService();
        service.deleteAddress(Utility.getAuthentication(service.deleteAddress("", addressId).request()), addressId)
                .enqueue(new DeleteAddressCallback(this));
    }

    /**
     * The card discounts on offer for the cart's sections (code 57).
     */
    public void getCardDiscounts(int restaurantId, int branchId, String sectionIds) {
        ApiService service = ApiClient.getService();
        service.getCardDiscounts(Utility.getAuthentication(service.getCardDiscounts("", restaurantId, branchId, sectionIds).request()), restaurantId, branchId, sectionIds)
                .enqueue(new CardDiscountCallback(this));
    }

    /**
     * Confirms a card-paid order with the authorized card and the payment's receipt (code 39).
     */
    public void confirmPayment(String orderId, String cardNumber, String receipt, String cardResponse) {
        ConfirmOrderRequest request = new ConfirmOrderRequest();
        request.setOrderId(orderId);
        request.setCard_num(cardNumber);
        request.setReceipt(receipt);
        request.setResponse(cardResponse);
        ApiService service = ApiClient.getService();
        service.confirmOrder(Utility.getAuthentication(service.confirmOrder("", request).request()), request)
                .enqueue(new ConfirmOrderCallback(this));
    }

    /**
     * Logs why the order's card payment failed; the order is not paid (code 33).
     */
    public void logOrderFailure(String orderId, String reason) {
        RejectOrderRequest request = new RejectOrderRequest();
        request.setOrderId(orderId);
        request.setReason(reason);
        ApiService service = ApiClient.getService();
        service.rejectOrder(Utility.getAuthentication(service.rejectOrder("", request).request()), request)
                .enqueue(new RejectOrderCallback(this));
    }

    /**
     * A payment session for a new card's details (code 49).
     */
    public void createSession(CardSessionRequest request) {
        ApiService service = ApiClient.getService();
        service.createSession(Utility.getAuthentication(service.createSession("", request).request()), request)
                .enqueue(new CreateSessionCallback(this));
    }

    /**
     * Deletes a saved card (code 56).
     */
    public void deleteCard(String cardId) {
        ApiService service = ApiClient.getService();
        service.deleteCard(Utility.getAuthentication(service.deleteCard("", cardId).request()), cardId)
                .enqueue(new DeleteCardCallback(this));
    }

    /**
     * A 401 ends the session everywhere through PUSH_LOGOUT and reaches no listener.
     */
    public static void dispatchResponse(ApiRepository repository, Response<?> response, int responseType) {
        // Checked before the listener, so a 401 logs out even when no screen listens, and no
        // listener hears of it, not even as a failure.
        if (response.code() == 401) {
            LocalBroadcastManager.getInstance(Global.CONTEXT).sendBroadcast(new Intent(Constant.PUSH_LOGOUT));
            return;
        }
        if (repository.listener == null) return;
        // A 2xx with an empty body counts as a failure and falls into the switch; a 204, for
        // example, is reported as SERVICE_ERROR.
        if (response.isSuccessful() && response.body() != null) {
            repository.listener.onResult(responseType, response.body());
        } else {
            // 404 gives HOST_ERROR, 500 gives SERVICE__ERROR, 502 gives BAD_GATEWAY, and any other
            // code, such as 400 or 503, gives SERVICE_ERROR.
            switch (response.code()) {
                case 404:
                    repository.listener.onResult(Constant.REQUEST_FAILED, Constant.HOST_ERROR);
                    break;
                case 500:
                    repository.listener.onResult(Constant.REQUEST_FAILED, Constant.SERVICE__ERROR);
                    break;
                case 502:
                    repository.listener.onResult(Constant.REQUEST_FAILED, Constant.BAD_GATEWAY);
                    break;
                default:
                    repository.listener.onResult(Constant.REQUEST_FAILED, Constant.SERVICE_ERROR);
                    break;
            }
        }
    }

    /**
     * Picks the message by the throwable's type. SocketTimeoutException is itself an IOException,
     * so it must be tested first, or timeouts would be reported as SERVER_ERROR.
     */
    public static void dispatchFailure(ApiRepository repository, Throwable t) {
        if (repository.listener == null) return;
        if (t instanceof SocketTimeoutException) {
            repository.listener.onResult(Constant.REQUEST_FAILED, Constant.SLOW_NETWORK_ERROR);
        } else if (t instanceof JsonParseException || t instanceof IllegalStateException) {
            repository.listener.onResult(Constant.REQUEST_FAILED, Constant.CONVERSION_ERROR);
        } else if (t instanceof IOException) {
            repository.listener.onResult(Constant.REQUEST_FAILED, Constant.SERVER_ERROR);
        } else {
            repository.listener.onResult(Constant.REQUEST_FAILED, Constant.UNKNOWN_ERROR);
        }
    }
}
