/*
 * Declares the backend endpoints as Retrofit calls, each relative to ApiClient.baseUrl. Every
 * method takes the Token-Secured header as its first argument. Callers first build the same call
 * with an empty token to get its okhttp Request, derive the header value from it with
 * Utility.getAuthentication, then build and enqueue the call again with that value. @Query values
 * go into the URL, @Body objects are written by the Gson converter, and @Field values form a
 * form-encoded body.
 */
package com.alrino.blinkrestaurant.api;

import com.google.gson.JsonElement;
import com.alrino.blinkrestaurant.models.AddFavouriteDishResponse;
import com.alrino.blinkrestaurant.models.ChangePassResponse;
import com.alrino.blinkrestaurant.models.FavouriteDishResponse;
import com.alrino.blinkrestaurant.models.LoyaltyResponse;
import com.alrino.blinkrestaurant.models.RestaurantGeofenceResponse;
import com.alrino.blinkrestaurant.models.SplashOfferResponse;
import com.alrino.blinkrestaurant.models.UpdateDetailRequest;
import com.alrino.blinkrestaurant.models.UpdateDetailResponse;
import com.alrino.blinkrestaurant.models.UserLocationResponse;
import com.alrino.blinkrestaurant.models.WalletResponse;
import com.alrino.blinkrestaurant.models.address.AddAddressRequest;
import com.alrino.blinkrestaurant.models.address.DeleteAddressResponse;
import com.alrino.blinkrestaurant.models.address.GetAddressResponse;
import com.alrino.blinkrestaurant.models.category.IndividualCategoryResponse;
import com.alrino.blinkrestaurant.models.login.ForgotPasswordResponse;
import com.alrino.blinkrestaurant.models.login.LoginResponse;
import com.alrino.blinkrestaurant.models.login.RegistrationRequest;
import com.alrino.blinkrestaurant.models.login.ResetPasswordResponse;
import com.alrino.blinkrestaurant.models.login.SendSmsResponse;
import com.alrino.blinkrestaurant.models.order.ConfirmOrderRequest;
import com.alrino.blinkrestaurant.models.order.ConfirmOrderResponse;
import com.alrino.blinkrestaurant.models.order.MenuResponse;
import com.alrino.blinkrestaurant.models.order.OrderRequest;
import com.alrino.blinkrestaurant.models.order.OrderResponse;
import com.alrino.blinkrestaurant.models.order.PlaceOrderResponse;
import com.alrino.blinkrestaurant.models.order.PromoDetailResponse;
import com.alrino.blinkrestaurant.models.order.PromoUseResponse;
import com.alrino.blinkrestaurant.models.order.RejectOrderRequest;
import com.alrino.blinkrestaurant.models.order.RejectOrderResponse;
import com.alrino.blinkrestaurant.models.payment.AuthorizeRequest;
import com.alrino.blinkrestaurant.models.payment.AuthorizeResponse;
import com.alrino.blinkrestaurant.models.payment.AuthorizeWithoutTokenRequest;
import com.alrino.blinkrestaurant.models.payment.CardDiscountResponse;
import com.alrino.blinkrestaurant.models.payment.CardResponse;
import com.alrino.blinkrestaurant.models.payment.CardSessionRequest;
import com.alrino.blinkrestaurant.models.payment.CardSessionResponse;
import com.alrino.blinkrestaurant.models.payment.CardSaveRequest;
import com.alrino.blinkrestaurant.models.payment.ConfirmDetailRequest;
import com.alrino.blinkrestaurant.models.payment.ConfirmDetailResponse;
import com.alrino.blinkrestaurant.models.payment.CreateTokenRequest;
import com.alrino.blinkrestaurant.models.payment.CreateTokenResponse;
import com.alrino.blinkrestaurant.models.payment.DeleteCardResponse;
import com.alrino.blinkrestaurant.models.payment.EnrollCardRequest;
import com.alrino.blinkrestaurant.models.payment.PaymentMethodResponse;
import com.alrino.blinkrestaurant.models.payment.ProcessResultRequest;
import com.alrino.blinkrestaurant.models.payment.ProcessResultResponse;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ApiService
{
    @GET("get_wallet")
    Call<WalletResponse> getWallet(@Header("Token-Secured") String token);

    /**
     * A GET that deletes: the id goes in the query string, as in deleteUserAddress?addressId=7.
     */
    @GET("deleteUserAddress")
    Call<DeleteAddressResponse> deleteAddress(@Header("Token-Secured") String token, @Query("addressId") int addressId);

    /**
     * restId and restbrId are sent as two separate int query parameters.
     */
    @GET("getDishFavourite")
    Call<FavouriteDishResponse> getFavouriteDish(@Header("Token-Secured") String token, @Query("restId") int restId, @Query("restbrId") int restbrId);

    /**
     * Adding a favourite is also a GET, with the dish id as a third query parameter.
     */
    @GET("dishFavourite")
    Call<AddFavouriteDishResponse> addFavouriteDish(@Header("Token-Secured") String token, @Query("restId") int restId, @Query("restbrId") int restbrId, @Query("dishId") int dishId);

    /**
     * Paged by start and limit; getOrderDetail uses the same path but sends orderId in place of
     * the paging pair.
     */
    @GET("user_order_list")
    Call<OrderResponse<JsonElement>> getUserOrderList(@Header("Token-Secured") String token, @Query("restId") int restId, @Query("restbrId") int restbrId, @Query("start") int start, @Query("limit") int limit);

    /**
     * sectionIds is a single string sent as given; ApiRepository.getCardDiscounts passes it
     * through unchanged.
     */
    @GET("card_discounts")
    Call<CardDiscountResponse> getCardDiscounts(@Header("Token-Secured") String token, @Query("restId") int restId, @Query("branchId") int branchId, @Query("sectionIds") String sectionIds);

    /**
     * Sends the branch as branchId, as getCardDiscounts does, not as restbrId as the dish calls
     * do, plus the entered code.
     */
    @GET("getPromoCodeWhiteLabel")
    Call<PromoDetailResponse> getPromoDetail(@Header("Token-Secured") String token, @Query("restId") int restId, @Query("branchId") int branchId, @Query("code") String code, @Query("sectionIds") String sectionIds);

    @POST("updateUserDetail")
    Call<UpdateDetailResponse> updateUserDetail(@Header("Token-Secured") String token, @Body UpdateDetailRequest request);

    /**
     * Returns the same type as getAddresses, with the data left as a raw JsonElement for the
     * caller to read.
     */
    @POST("userAddress")
    Call<GetAddressResponse<JsonElement>> addAddress(@Header("Token-Secured") String token, @Body AddAddressRequest request);

    @POST("userRegister")
    Call<LoginResponse> register(@Header("Token-Secured") String token, @Body RegistrationRequest request);

    /**
     * Carries the order id, card number, receipt and card response that
     * ApiRepository.confirmPayment sets.
     */
    @POST("order_update")
    Call<ConfirmOrderResponse> confirmOrder(@Header("Token-Secured") String token, @Body ConfirmOrderRequest request);

    @POST("order_save")
    Call<PlaceOrderResponse> placeOrder(@Header("Token-Secured") String token, @Body OrderRequest request);

    /**
     * ApiRepository.logOrderFailure uses this path to record why a card payment failed.
     */
    @POST("order_reject")
    Call<RejectOrderResponse> rejectOrder(@Header("Token-Secured") String token, @Body RejectOrderRequest request);

    /**
     * The result is the raw response text from the scalars converter, not a parsed model.
     */
    @POST("addCardToken")
    Call<String> saveCard(@Header("Token-Secured") String token, @Body CardSaveRequest request);

    @POST("createToken")
    Call<CreateTokenResponse> createToken(@Header("Token-Secured") String token, @Body CreateTokenRequest request);

    /**
     * Takes only the number, while sendSms sends both email and number.
     */
    @GET("sendSmsOtp")
    Call<SendSmsResponse> sendSmsOtp(@Header("Token-Secured") String token, @Query("number") String number);

    @GET("getSplash")
    Call<SplashOfferResponse> getSplash(@Header("Token-Secured") String token, @Query("city_name") String cityName, @Query("restId") int restId);

    /**
     * The udid argument is sent under the query name uid.
     */
    @GET("userCity")
    Call<UserLocationResponse> getUserCity(@Header("Token-Secured") String token, @Query("city") String cityName, @Query("deviceType") int deviceType, @Query("app_language") String appLanguage, @Query("uid") String udid);

    /**
     * checkEnrollment and enrollCard post to the same path with the same 3DSecureId query; only
     * the body class differs.
     */
    @POST("dSecure")
    Call<ConfirmDetailResponse> checkEnrollment(@Header("Token-Secured") String token, @Query("3DSecureId") String secureId, @Body ConfirmDetailRequest body);

    @POST("dSecure")
    Call<ConfirmDetailResponse> enrollCard(@Header("Token-Secured") String token, @Query("3DSecureId") String secureId, @Body EnrollCardRequest confirmDetailRequest);

    @POST("session")
    Call<CardSessionResponse> createSession(@Header("Token-Secured") String token, @Body CardSessionRequest request);

    @POST("processAcsResult")
    Call<ProcessResultResponse> processResult(@Header("Token-Secured") String token, @Query("3DSecureId") String secureId, @Body ProcessResultRequest body);

    /**
     * Unlike the other restaurant calls, restId and restbrId are Strings here.
     */
    @GET("getAllmenu")
    Call<MenuResponse> getAllMenu(@Header("Token-Secured") String token, @Query("restId") String restId, @Query("restbrId") String restbrId);

    /**
     * Same path and query as authorizeWithoutToken; only the body class differs, and both results
     * go to REQUEST_AUTHORIZE_PAYMENT.
     */
    @POST("authorize")
    Call<AuthorizeResponse> authorize(@Header("Token-Secured") String token, @Query("orderId") String orderId, @Query("transactionId") String transactionId, @Body AuthorizeRequest authorizeRequest);

    @POST("authorize")
    Call<AuthorizeResponse> authorizeWithoutToken(@Header("Token-Secured") String token, @Query("orderId") String orderId, @Query("transactionId") String transactionId, @Body AuthorizeWithoutTokenRequest authorizeRequest);

    /**
     * Form-encoded: only the password travels in the POST body, while username and udid go in the
     * URL query.
     */
    @FormUrlEncoded
    @POST("userLogin")
    Call<LoginResponse> userLogin(@Header("Token-Secured") String token, @Query("username") String userName, @Field("password") String password, @Query("udid") String udId);

    @GET("paymentMethod")
    Call<PaymentMethodResponse> getPaymentMethods(@Header("Token-Secured") String token);

    @GET("getRestaurantBranch")
    Call<IndividualCategoryResponse<JsonElement>> getRestaurantBranch(@Header("Token-Secured") String token, @Query("brId") int brId);

    @GET("user_order_list")
    Call<OrderResponse<JsonElement>> getOrderDetail(@Header("Token-Secured") String token, @Query("restId") int restId, @Query("restbrId") int restbrId, @Query("orderId") String orderId);

    @GET("usePromoCode")
    Call<PromoUseResponse> usePromo(@Header("Token-Secured") String token, @Query("promoId") String promoId);

    @GET("sendSms")
    Call<SendSmsResponse> sendSms(@Header("Token-Secured") String token, @Query("email") String email, @Query("number") String number);

    /**
     * Only the password is a form field; code and usrname, filled from the email argument, go in
     * the query.
     */
    @FormUrlEncoded
    @POST("newPassword")
    Call<ResetPasswordResponse> resetPassword(@Header("Token-Secured") String token, @Query("code") String code, @Query("usrname") String email, @Field("password") String password);

    @GET("getCardToken")
    Call<CardResponse> getCards(@Header("Token-Secured") String token);

    @GET("getRestaurantGeofences")
    Call<RestaurantGeofenceResponse> getGeofences(@Header("Token-Secured") String token, @Query("restId") int restId);

    /**
     * restId is a String here, while getGeofences takes an int.
     */
    @GET("loyalty_points")
    Call<LoyaltyResponse> getLoyaltyPoints(@Header("Token-Secured") String token, @Query("restId") String restId);

    /**
     * Both passwords are form fields: the new one as pwd, the old one as oldpwd.
     */
    @FormUrlEncoded
    @POST("updatePassword")
    Call<ChangePassResponse> updatePassword(@Header("Token-Secured") String token, @Field("pwd") String password, @Field("oldpwd") String oldpassword);

    @GET("getAddress")
    Call<GetAddressResponse<JsonElement>> getAddresses(@Header("Token-Secured") String token);

    @GET("forgotPassword")
    Call<ForgotPasswordResponse> forgotPassword(@Header("Token-Secured") String token, @Query("email") String email);

    /**
     * The result type is org.json's JSONObject rather than a model class.
     */
    @GET("userLogout")
    Call<JSONObject> userLogout(@Header("Token-Secured") String token);

    /**
     * Deleting a card is a GET with the card id in the query; ApiRepository.deleteCard enqueues
     * it.
     */
    @GET("deleteToken")
    Call<DeleteCardResponse> deleteCard(@Header("Token-Secured") String token, @Query("cardId") String cardId);

    /**
     * Removes a favourite by its favouriteId string, not by dish id, and returns the same type as
     * addFavouriteDish.
     */
    @GET("deleteDishFavourite")
    Call<AddFavouriteDishResponse> deleteDishFavourite(@Header("Token-Secured") String token, @Query("favouriteId") String favouriteId);
}
