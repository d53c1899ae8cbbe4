/*
 * Static helpers that hold the app's shared session state, kept in `Global` fields and mirrored
 * into several private `SharedPreferences` files as Gson JSON or plain values. Login, cart,
 * restaurant, branch geofence, language and favourites each follow the same pattern: a setter
 * serializes to preferences, and a getter or init method reads the data back and fills `Global`.
 * `onSaveInstanceState` and `onRestoreInstanceState` snapshot and rebuild that state, with the
 * restore first reloading the cart and then the branch geofence. Many methods read
 * `Global.CONTEXT`, which `changeLocale` assigns, so that context must be set before they run.
 * Other helpers handle HMAC request signing, great-circle distance, delivery-zone lookup, unit
 * conversion, number formatting and parsing of pipe-separated translations.
 */
package com.alrino.blinkrestaurant.utilities;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.google.android.gms.maps.model.LatLng;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.maps.android.PolyUtil;
import com.alrino.blinkrestaurant.MyApplication;
import com.alrino.blinkrestaurant.api.CartEvent;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.alrino.blinkrestaurant.models.DataSaveModel;
import com.alrino.blinkrestaurant.models.LanguageModel;
import com.alrino.blinkrestaurant.models.RestaurantGeofenceResponse;
import com.alrino.blinkrestaurant.models.address.AddressData;
import com.alrino.blinkrestaurant.models.category.RestaurantBranchDeliveryRadiuses;
import com.alrino.blinkrestaurant.models.category.RestaurantBranchGeofence;
import com.alrino.blinkrestaurant.models.category.RestaurantBranches;
import com.alrino.blinkrestaurant.models.category.RestaurantDetail;
import com.alrino.blinkrestaurant.models.category.TypeResponse;
import com.alrino.blinkrestaurant.models.login.LoginResponse;
import com.alrino.blinkrestaurant.models.order.Dishes;
import com.alrino.blinkrestaurant.parsers.DishParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.TimeZone;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.Request;
import okhttp3.RequestBody;

import okio.Buffer;

public class Utility {


    /**
     * Haversine great-circle distance in kilometres between two points given in degrees. For
     * example, points one degree of latitude apart on the same meridian give 6371·π/180 ≈ 111.19
     * km. `sortByDistance` and `getRestaurantDetailMap` compare this result against stored
     * kilometre values.
     */
    public static double distance(double lat1, double lon1, double lat2, double lon2) {
        double R = 6371; // Radius of the earth in km
        double dLat = deg2rad(lat2 - lat1);  // deg2rad below
        double dLon = deg2rad(lon2 - lon1);
        double a =
                Math.sin(dLat / 2) * Math.sin(dLat / 2) +
                        Math.cos(deg2rad(lat1)) * Math.cos(deg2rad(lat2)) *
                                Math.sin(dLon / 2) * Math.sin(dLon / 2);
        // c is the central angle in radians; atan2 of √a and √(1−a) stays well defined as a nears
        // 0 or 1.
        double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
        return (R * c);
    }

    public static double deg2rad(double deg) {
        return (deg * Math.PI / 180.0);
    }

    public static double rad2deg(double rad) {
        return (rad * 180.0 / Math.PI);
    }

    /**
     * Converts dp to whole pixels using the display density, rounding to the nearest pixel. With
     * density 2.0 and 10.3 dp the result is 20.6 + 0.5 = 21.1, which truncates to 21. Compare
     * `getValueOfPixel`, which truncates instead of rounding.
     */
    public static int dp2px(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }


    /**
     * Gives press feedback by shrinking the view to 97% on touch down and restoring it to full
     * size on up or cancel, each over 100 ms. All other actions, such as moves, leave the scale
     * alone, so the view stays shrunk until the gesture ends.
     */
    public static void animateTouchEvent(View view, MotionEvent event) {

        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN: {

                ObjectAnimator scaleDownX = ObjectAnimator.ofFloat(view, "scaleX", 0.97f);
                ObjectAnimator scaleDownY = ObjectAnimator.ofFloat(view, "scaleY", 0.97f);

                scaleDownX.setDuration(100);
                scaleDownY.setDuration(100);

                AnimatorSet scaleDown = new AnimatorSet();
                scaleDown.play(scaleDownX).with(scaleDownY);

                scaleDown.start();
            }
            break;

            // Cancel is grouped with up so that a gesture taken over by a parent still returns the
            // view to scale 1.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            {
                ObjectAnimator scaleDownX = ObjectAnimator.ofFloat(view, "scaleX", 1f);
                ObjectAnimator scaleDownY = ObjectAnimator.ofFloat(view, "scaleY", 1f);

                scaleDownX.setDuration(100);
                scaleDownY.setDuration(100);

                AnimatorSet scaleDown = new AnimatorSet();
                scaleDown.play(scaleDownX).with(scaleDownY);

                scaleDown.start();
            }
            break;
            default:
                break;
        }
    }

    /**
     * Formats with US symbols so that the output always uses ',' for grouping and '.' for
     * decimals, whatever the device locale. The pattern fixes two decimals and groups digits by
     * three, so 1234567.891 becomes "1,234,567.89" and 0.5 becomes "0.50".
     */
    public static String formatNumber(double number) {

        DecimalFormat formatter = (DecimalFormat)NumberFormat.getNumberInstance(Locale.US);
        formatter.applyPattern("#,###,##0.00");
        return formatter.format(number);

    }

    /**
     * Same format for numeric text. If parsing fails the input is returned unchanged, so "abc"
     * stays "abc". A null input is also caught and returned as null.
     */
    public static String formatNumber(String num) {

        try {

            DecimalFormat formatter = (DecimalFormat)NumberFormat.getNumberInstance(Locale.US);
            formatter.applyPattern("#,###,##0.00");
            return formatter.format(Double.parseDouble(num));

        } catch (Exception e) {
            return num;
        }
    }

    /**
     * Scales the bitmap to fit an 800×800 box while keeping its aspect ratio, and smaller images
     * are scaled up as well. A 1600×900 image gives 800×450, a 600×1200 image gives 400×800, and a
     * 200×100 image gives 800×400.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap) {
        int maxHeight = 800;
        int maxWidth = 800;
        float ratioBitmap = (float) bitmap.getWidth() / bitmap.getHeight();
        float ratioMax = (float) maxWidth / maxHeight;

        int finalWidth = maxWidth;
        int finalHeight = maxHeight;
        // When the image is narrower than the box ratio, height is the limiting side and width is
        // derived from it; otherwise width is the limit and height is derived.
        if (ratioMax > ratioBitmap) {
            finalWidth = (int) (maxHeight * ratioBitmap);
        } else {
            finalHeight = (int) (maxWidth / ratioBitmap);
        }
        return Bitmap.createScaledBitmap(bitmap, finalWidth, finalHeight, true);
    }

    /**
     * Reports connectivity from the active network. A missing `ConnectivityManager` counts as
     * online, while any exception, including one from an unset `Global.CONTEXT`, counts as
     * offline.
     */
    public static boolean isInternetAvailable() {
        try {
            ConnectivityManager cm = (ConnectivityManager) Global.CONTEXT.getSystemService(
                    Context.CONNECTIVITY_SERVICE);

            if (cm != null) {

                NetworkInfo netInfo = cm.getActiveNetworkInfo();

                return netInfo != null && netInfo.isConnected();
            } else
                return true;

        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Acts only when the remote "secret" value is empty. It then turns on developer mode and
     * registers an empty in-app default for "secret". No fetch or activate call is made here.
     */
    public static void setFirebaseConstants() {

        FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

        String secret = mFirebaseRemoteConfig.getString("secret");

        if (TextUtils.isEmpty(secret)) {

            FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                    .setDeveloperModeEnabled(true)
                    .build();

            mFirebaseRemoteConfig.setConfigSettings(configSettings);

            // set in-app defaults
            HashMap<String, Object> remoteConfigDefaults = new HashMap<>();
            remoteConfigDefaults.put("secret", "");

            mFirebaseRemoteConfig.setDefaultsAsync(remoteConfigDefaults);
        }
    }

    /**
     * SHA-256 of the string, returned as lowercase hex. The bytes come from `getBytes()`, so the
     * platform default charset decides the input.
     */
    public static String getEncodedValue(String password) {
        MessageDigest md = null;
        try {
            md = MessageDigest.getInstance("SHA-256");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        md.reset();
        byte[] digest = md.digest(password.getBytes());
        // The width is digest.length·2, which is 64 for SHA-256, and zero padding keeps leading
        // zero nibbles that `BigInteger` would otherwise drop.
        return String.format("%0" + (digest.length * 2) + 'x', new BigInteger(1, digest));
    }

    /**
     * Base64-encodes a fixed string. `Base64.DEFAULT` adds line breaks, so newlines are stripped
     * to give one line.
     */
    public static String getAppName() {
        return Base64.encodeToString("blinkrestaurant".getBytes(), Base64.DEFAULT).replace("\n", "");
    }

    /**
     * Computes `Global.DEVICE_ID` once per process; a non-empty value short-circuits the call. The
     * value is an HMAC-SHA256 hex string in which the filtered device description is the key and
     * that same description plus "~" plus `UniqueIdentifier.id(context)` is the message.
     */
    public static void setDeviceId(Context context) {

        if (!TextUtils.isEmpty(Global.DEVICE_ID))
            return;

        String uniqueId = UniqueIdentifier.id(context);

        StringBuilder deviceInfo = new StringBuilder();
        deviceInfo.append("com.alrino.blinkrestaurant").append("~").append(Build.MANUFACTURER).append("~")
                .append(Build.BRAND).append("~").append(Build.MODEL).append("~").append(Build.VERSION.RELEASE);

        // Characters outside the class are removed. Because "_-~" is a character range, everything
        // from '_' through '~' is kept along with letters, digits, '.' and space.
        String key = deviceInfo.toString().replaceAll("[^a-zA-Z0-9_-~. ]", "");

        String result = key + "~" + uniqueId;

        // The id depends on the unique id and the build fields, so a change in any of them yields
        // a different id.
        String hmac = Utility.getSecureHash(key, result);

        Global.DEVICE_ID = hmac;
    }

    /**
     * Signs a request by taking the HMAC-SHA256, under the given secret, of the URL query string
     * followed directly by the UTF-8 body. For example, query "a=1" and body {"x":2} are signed as
     * a=1{"x":2}. A missing query or body adds nothing, so a bare GET signs the empty string.
     */
    public static String getAuthentication(Request request, String secret) {

        String query = "";

        if (!TextUtils.isEmpty(request.url().query()))
            query = request.url().query();

        String body = "";

        try {

            // The body is copied into an okio `Buffer` so it can be read as text. If writing
            // fails, body stays "" and the signature covers only the query.
            RequestBody requestBody = request.body();

            if (requestBody != null) {
                Buffer buffer = new Buffer();
                requestBody.writeTo(buffer);

                body = buffer.readUtf8();
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

        String result = query + body;

        return getSecureHash(secret, result);
    }

    /**
     * Same signing as the overload above, but under a fixed literal key rather than a
     * caller-supplied secret.
     */
    public static String getAuthentication(Request request) {

        String query = "";

        if (!TextUtils.isEmpty(request.url().query()))
            query = request.url().query();

        String body = "";

        try {

            RequestBody requestBody = request.body();

            if (requestBody != null) {
                Buffer buffer = new Buffer();
                requestBody.writeTo(buffer);

                body = buffer.readUtf8();
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

        String result = query + body;

        return getSecureHash("HMAC_KEY_PLACEHOLDER", result);
    }

    /**
     * HMAC-SHA256 of message under key, returned as 64 lowercase hex chars. Any caught crypto or
     * encoding exception ends in an empty string, so callers get "" rather than an exception.
     */
    public static String getSecureHash(String key, String message) {

        try {

            String utf8Message = new String(message.getBytes("UTF-8"), "UTF-8");

            SecretKeySpec signingKey = new SecretKeySpec(key.getBytes("UTF-8"), "HmacSHA256");

            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(signingKey);

            // `getBytes()` re-encodes with the platform default charset; on Android that is UTF-8,
            // so the message bytes match the UTF-8 form built above.
            byte[] rawBytes = mac.doFinal(utf8Message.getBytes());

            return Utility.bytesToHex(rawBytes);

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * Builds a "~"-separated description with a fixed app id, fixed version name "1.0.0" and
     * version code 1, followed by manufacturer, brand, model and Android release. It then applies
     * the same character filter as `setDeviceId`.
     */
    public static String getUserDetail() {

        String appName = "com.alrino.blinkrestaurant";

        String version = "1.0.0";

        int versionCode = 1;
        String manufacturer = Build.MANUFACTURER;

        String brand = Build.BRAND;

        String model = Build.MODEL;

        String androidVersion = Build.VERSION.RELEASE;

        StringBuilder deviceInfo = new StringBuilder();

        deviceInfo.append(appName).append("~").append(version).append("~").append(versionCode).append("~")
                .append(manufacturer).append("~").append(brand).append("~").append(model).append("~")
                .append(androidVersion);

        String result = deviceInfo.toString();

        return result.replaceAll("[^a-zA-Z0-9_-~. ]", "");
    }

    /**
     * Lowercase hex with two characters per byte, high nibble first, so an empty array gives "".
     */
    public static String bytesToHex(byte[] bytes) {

        char[] hexArray = "0123456789abcdef".toCharArray();

        char[] hexChars = new char[bytes.length * 2];

        for (int j = 0; j < bytes.length; j++) {

            // Masking with 0xFF stops sign extension, so byte −1 becomes 255 and prints as "ff"
            // instead of indexing with a negative value.
            int v = bytes[j] & 0xFF;

            hexChars[j * 2] = hexArray[v >>> 4];

            hexChars[j * 2 + 1] = hexArray[v & 0x0F];
        }

        return new String(hexChars);
    }

    /**
     * Restores the saved branch geofence and copies the first geofence's lat, lng and branch id
     * into `Global`. It returns false when no geofence was saved, or when the JSON, the list or
     * any number fails to parse.
     */
    public static boolean getBranchGeofence() {
        SharedPreferences restaurantPreferences = Global.CONTEXT.getSharedPreferences("BranchPreferences", Context.MODE_PRIVATE);//default context
        if (!restaurantPreferences.contains("geofence")) {
            return false;
        }

        String json = restaurantPreferences.getString("geofence", "");

        try {
            RestaurantGeofenceResponse.Data restaurant = new Gson().fromJson(json, RestaurantGeofenceResponse.Data.class);
            // `SELECTED_GEOFENCE` is assigned before the numbers are parsed, so a later parse
            // failure returns false with this field already set.
            Global.SELECTED_GEOFENCE = restaurant;
            Global.LATITUDE = Double.parseDouble(restaurant.getGeofences().get(0).getLat());
            Global.LONGITUDE = Double.parseDouble(restaurant.getGeofences().get(0).getLng());
            Global.BRANCH_ID = Integer.parseInt(restaurant.getGeofences().get(0).getRest_brId());

            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Persists the geofence as JSON under "geofence" with asynchronous `apply()`, for
     * `getBranchGeofence` to read back.
     */
    public static void setBranchGeofence(RestaurantGeofenceResponse.Data restaurant) {

        SharedPreferences customPreferences = Global.CONTEXT.getSharedPreferences("BranchPreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = customPreferences.edit();

        Gson gson = new Gson();
        String json = gson.toJson(restaurant);

        editor.putString("geofence", json);
        editor.apply();

    }

    /**
     * Stores the restaurant as JSON under "Restaurant". The `RestaurantDetail` overload writes the
     * same key, so whichever call runs last decides what both getters see.
     */
    public static void setRestaurant(TypeResponse restaurant) {

        SharedPreferences customPreferences = Global.CONTEXT.getSharedPreferences("RestaurantPreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = customPreferences.edit();

        Gson gson = new Gson();
        String json = gson.toJson(restaurant);

        editor.putString("Restaurant", json);
        editor.apply();

    }

    /**
     * Reads the "Restaurant" JSON as a `TypeResponse`, returning an empty instance when the key is
     * absent or its value is empty. Because `getRestaurantDetail` reads the same key into a
     * different type, Gson fills only the fields the two types share in name.
     */
    public static TypeResponse getRestaurant() {

        SharedPreferences restaurantPreferences = Global.CONTEXT.getSharedPreferences("RestaurantPreferences", Context.MODE_PRIVATE);
        if (!restaurantPreferences.contains("Restaurant")) {
            return new TypeResponse();
        }

        Gson gson = new Gson();
        String json = restaurantPreferences.getString("Restaurant", "");
        TypeResponse obj = new TypeResponse();
        if (!TextUtils.isEmpty(json)) {
            obj = gson.fromJson(json, TypeResponse.class);
        }

        return obj;
    }

    /**
     * Same read as `getRestaurant`, but into `RestaurantDetail`, with an empty instance when the
     * key is absent or empty.
     */
    public static RestaurantDetail getRestaurantDetail() {

        SharedPreferences restaurantPreferences = Global.CONTEXT.getSharedPreferences("RestaurantPreferences", Context.MODE_PRIVATE);
        if (!restaurantPreferences.contains("Restaurant")) {
            return new RestaurantDetail();
        }

        Gson gson = new Gson();
        String json = restaurantPreferences.getString("Restaurant", "");
        RestaurantDetail obj = new RestaurantDetail();
        if (!TextUtils.isEmpty(json)) {
            obj = gson.fromJson(json, RestaurantDetail.class);
        }

        return obj;
    }


    public static void setRestaurant(RestaurantDetail restaurant) {

        SharedPreferences customPreferences = Global.CONTEXT.getSharedPreferences("RestaurantPreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = customPreferences.edit();

        Gson gson = new Gson();
        String json = gson.toJson(restaurant);

        editor.putString("Restaurant", json);
        editor.apply();

    }

    /**
     * Uses `commit()` so the new code is on disk before returning, which lets an immediate
     * `changeLocale` or `getLanguagePreferences` see it.
     */
    public static void setLanguagePreferences(Context context, String code) {
        SharedPreferences customPreferences = context.getSharedPreferences("LanguagePreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = customPreferences.edit();
        editor.putString("languageCode", code);
        editor.commit();
    }

    /**
     * Returns the stored language code, defaulting to "en"; this requires `Global.CONTEXT` to be
     * set.
     */
    public static String getLanguagePreferences() {
        SharedPreferences preferences = Global.CONTEXT.getSharedPreferences("LanguagePreferences", Context.MODE_PRIVATE);//default context
        return preferences.getString("languageCode", "en");
    }

    /**
     * Stores the code under "defaultCode" with a synchronous `commit()`.
     */
    public static void setSecretKeyPreferences(Context context, String code) {
        SharedPreferences customPreferences = context.getSharedPreferences("DefaultPreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = customPreferences.edit();
        editor.putString("defaultCode", code);
        editor.commit();
    }

    /**
     * Returns the stored code, or "" when none is set.
     */
    public static String getSecretKeyPreferences() {
        SharedPreferences preferences = Global.CONTEXT.getSharedPreferences("DefaultPreferences", Context.MODE_PRIVATE);//default context
        return preferences.getString("defaultCode", "");
    }

    /**
     * Sorts the addresses in place from nearest to farthest from `Global.LATITUDE` and
     * `Global.LONGITUDE`. For each slot j from the end, the inner loop swaps any farther element
     * into j, so j ends up holding the farthest of 0..j. Distances are recomputed on every
     * comparison, and an unparsable lat or lng throws.
     */
    public static void sortByDistance(ArrayList<AddressData> addressDataArrayList) {

        int allItemsSize = addressDataArrayList.size();

        for (int j = allItemsSize - 1; j > 0; j--) {

            for (int k = j - 1; k >= 0; k--) {

                double distanceOne = distance(Double.parseDouble(addressDataArrayList.get(j).getLat()), Double.parseDouble(addressDataArrayList.get(j).getLong_()), Global.LATITUDE, Global.LONGITUDE);
                double distanceTwo = distance(Double.parseDouble(addressDataArrayList.get(k).getLat()), Double.parseDouble(addressDataArrayList.get(k).getLong_()), Global.LATITUDE, Global.LONGITUDE);

                // Example: distances [5, 2, 8] stay unchanged for j=2; then at j=1, k=0, 2 < 5
                // swaps them, giving [2, 5, 8].
                if (distanceOne < distanceTwo) {
                    Collections.swap(addressDataArrayList, j, k);
                }
            }
        }
    }


    /**
     * Returns the stored login data, or null when the key is missing or parsing fails. An empty
     * stored string also yields null from Gson.
     */
    public static LoginResponse.Data getLoggedInData(Context context) {

        SharedPreferences restaurantPreferences = context.getSharedPreferences("LoginPreferences", Context.MODE_PRIVATE);
        if (!restaurantPreferences.contains("LoginInfo")) {
            return null;
        }

        try {
            Gson gson = new Gson();
            String json = restaurantPreferences.getString("LoginInfo", "");
            LoginResponse.Data obj = gson.fromJson(json, LoginResponse.Data.class);
            return obj;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Loads `Global.CART_ITEM` and `CART_ITEM_QUANTITY` from the saved `DataSaveModel`. A missing
     * key, an empty string or a parse error each leave both maps as fresh empty maps, so the two
     * always change together.
     */
    public static void setCartItems(Context context) {

        SharedPreferences cartPreferences = context.getSharedPreferences("CartPreferences", Context.MODE_PRIVATE);
        if (!cartPreferences.contains("dataSaveModel")) {
            Global.CART_ITEM = new LinkedHashMap<>();
            Global.CART_ITEM_QUANTITY = new LinkedHashMap<>();
        } else {

            try {

                Gson gson = new Gson();
                String json = cartPreferences.getString("dataSaveModel", "");

                if (TextUtils.isEmpty(json)) {
                    Global.CART_ITEM = new LinkedHashMap<>();
                    Global.CART_ITEM_QUANTITY = new LinkedHashMap<>();//Quantity
                } else {

                    DataSaveModel cartItems = gson.fromJson(json, DataSaveModel.class);

                    Global.CART_ITEM = cartItems.getCartItemsMap();
                    Global.CART_ITEM_QUANTITY = cartItems.getCartItemsQuantityMap();//Quantity
                }
            }catch (Exception e){
                Global.CART_ITEM = new LinkedHashMap<>();
                Global.CART_ITEM_QUANTITY = new LinkedHashMap<>();//Quantity
            }
        }
    }

    /**
     * Clears every key in the cart preferences file synchronously and empties both in-memory cart
     * maps.
     */
    public static void removeCartItems(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("CartPreferences", Context.MODE_PRIVATE);
        prefs.edit().clear().commit();
        Global.CART_ITEM = new LinkedHashMap<>();
        Global.CART_ITEM_QUANTITY = new LinkedHashMap<>();//Quantity
    }

    /**
     * Rebuilds the `Global` user fields from stored login data and reports whether a session
     * exists. An empty token returns false without touching `Global`.
     */
    public static boolean initLoggedInParam(Context context) {

        SharedPreferences restaurantPreferences = context.getSharedPreferences("LoginPreferences", Context.MODE_PRIVATE);
        if (!restaurantPreferences.contains("LoginInfo")) {
            return false;
        }

        try {
            Gson gson = new Gson();
            String json = restaurantPreferences.getString("LoginInfo", "");
            LoginResponse.Data loginData = gson.fromJson(json, LoginResponse.Data.class);

            if (TextUtils.isEmpty(loginData.getToken())) {
                return false;
            }

            Global.USERNAME = loginData.getFullname();
            Global.PROFILE_PIC_URL = loginData.getImage_url();
            Global.CONTACT_NUM = loginData.getPhone();
            Global.EMAIL = loginData.getEmail();
            Global.SOCIAL_ID = loginData.getSocial_id();
            Global.SOCIAL_PLATFORM = loginData.getSocial_platform();
            Global.SESSION = loginData.getToken();
        } catch (Exception e) {
            // Corrupt stored login data, including null from empty JSON, forces a full logout,
            // which also wipes the cart, before reporting no session.
            logOut(context);
            return false;
        }

        return true;
    }

    /**
     * Saves the login response with asynchronous `apply()` and sets the same `Global` fields that
     * `initLoggedInParam` restores, so both paths leave identical in-memory state.
     */
    public static void initSignInParam(Context context, LoginResponse.Data loginData) {
        //save to preferences
        SharedPreferences customPreferences = context.getSharedPreferences("LoginPreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = customPreferences.edit();

        Gson gson = new Gson();
        String json = gson.toJson(loginData);

        editor.putString("LoginInfo", json);
        editor.apply();

        Global.USERNAME = loginData.getFullname();
        Global.PROFILE_PIC_URL = loginData.getImage_url();
        Global.CONTACT_NUM = loginData.getPhone();
        Global.EMAIL = loginData.getEmail();
        Global.SOCIAL_ID = loginData.getSocial_id();
        Global.SOCIAL_PLATFORM = loginData.getSocial_platform();
        Global.SESSION = loginData.getToken();
    }

    /**
     * Persists the current `Global` cart maps as one `DataSaveModel` JSON under "dataSaveModel",
     * the key that `setCartItems` reads.
     */
    public static void initCartItems(Context context) {
        SharedPreferences customPreferences = context.getSharedPreferences("CartPreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = customPreferences.edit();

        Gson gson = new Gson();

        DataSaveModel dataSaveModal = new DataSaveModel();
        dataSaveModal.setCartItemsMap(Global.CART_ITEM);
        dataSaveModal.setCartItemsQuantityMap(Global.CART_ITEM_QUANTITY);

        String json = gson.toJson(dataSaveModal);

        editor.putString("dataSaveModel", json);
        editor.apply();
    }

    /**
     * Converts dp to pixels with `applyDimension`, truncating toward zero: at density 1.5, 3 dp
     * gives 4.5 and so 4, where `dp2px` would give 5. A null context returns 0.
     */
    public static int getValueOfPixel(Context applicationContext, int dp) {
        if (applicationContext == null) {
            return 0;
        }
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, applicationContext.getResources().getDisplayMetrics());
        return (int) px;
    }

    /**
     * True when the current resource configuration lays out right to left, which follows the
     * locale that `changeLocale` applies.
     */
    public static boolean isLayoutRtl(Context context) {
        return View.LAYOUT_DIRECTION_RTL == context.getResources().getConfiguration().getLayoutDirection();
    }

    /**
     * Parses text such as "[1.5, 2.5],[3.0, 4.0]" into LatLng points in order. The text is split
     * on "],", brackets are stripped, and each pair is split on ", " with latitude first. A pair
     * without the comma-space separator, or with a non-numeric value, throws.
     */
    public static ArrayList<LatLng> getGeoFenceList(String areas) {

        ArrayList<LatLng> list = new ArrayList<>();

        String geofenceList[] = areas.split("],");

        for (String geofenceSingle : geofenceList) {

            geofenceSingle = geofenceSingle.replace("[", "");
            geofenceSingle = geofenceSingle.replace("]", "");

            // The separator is a comma followed by a space; "1.5,2.5" would leave one element and
            // fail at value[1].
            String value[] = geofenceSingle.split(", ");

            LatLng latLng = new LatLng(Double.parseDouble(value[0]), Double.parseDouble(value[1]));

            list.add(latLng);
        }

        return list;
    }

    /**
     * Reads an asset into a UTF-8 string, sizing the buffer from `available()` and filling it with
     * a single `read`. It returns null on an I/O error.
     */
    public static String loadJSONFromAsset(Context context, String jsonFile) {
        String json = null;
        try {
            InputStream is = context.getAssets().open(jsonFile);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");

        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    /**
     * Parses the bundled "languages.json" asset into the language list using the application
     * instance as context.
     */
    public static ArrayList<LanguageModel.Data> getLanguageList() {

        Gson gson = new Gson();
        LanguageModel languageModel = gson.fromJson(Utility.loadJSONFromAsset(MyApplication.instance, "languages.json"), LanguageModel.class);

        return languageModel.getData();
    }

    /**
     * Caches the position of the stored language code in `Global.LANGUAGE_INDEX`, where −1 means
     * not yet resolved. Codes match case-insensitively against `Constant.languageList`. With no
     * match the value stays −1 and the lookup repeats on the next call. A later language change
     * takes effect only after `LANGUAGE_INDEX` is set back to −1.
     */
    public static int getLanguageIndex() {

        if (Global.LANGUAGE_INDEX == -1) {

            String languageCode = Utility.getLanguagePreferences();

            for (LanguageModel.Data languageItem : Constant.languageList) {
                if (languageItem.getCode().equalsIgnoreCase(languageCode)) {
                    Global.LANGUAGE_INDEX = languageItem.getIndex();
                    break;
                }
            }
        }

        return Global.LANGUAGE_INDEX;
    }

    /**
     * Records the context in `Global.CONTEXT`, then applies the stored language as the JVM default
     * locale and to the resource configuration, including layout direction. That context
     * assignment is what the preference readers in this class depend on.
     */
    public static void changeLocale(Context context) {
        Global.CONTEXT = context;
        //setting locale
        String lang = Utility.getLanguagePreferences();
        Locale locale = new Locale(lang);
        Locale.setDefault(locale);
        Configuration config = context.getResources().getConfiguration();
        config.locale = locale;
        config.setLayoutDirection(locale);
        context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
    }


    /**
     * Hides the keyboard only when some view holds focus, since its window token is needed.
     */
    public static void hideSoftKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Inserts "_small" before the last extension, so "img/logo.png" becomes "img/logo_small.png".
     * `replace` acts on every occurrence of that extension text. Any exception, such as a null
     * url, returns the input unchanged.
     */
    public static String getThumbLogoUrl(String url) {
        try {
            String[] existing = url.split("\\.");

            String newUrl = url.replace("." + existing[existing.length - 1], "_small" + "." + existing[existing.length - 1]);

            return newUrl;
        } catch (Exception e) {
        }

        return url;
    }

    /**
     * Picks the current language's entry from pipe-separated text, falling back to the first entry
     * when the index is past the end. With index 1, "Hello|Hola" gives "Hola"; with index 2 it
     * gives "Hello". Text without '|', or empty or null text, is returned as is.
     */
    public static String getCurrentLanguageValue(String subject) {
        String data = subject;

        if (!TextUtils.isEmpty(subject) && subject.contains("|")) {
            // `split` drops trailing empty strings, so "Hello|" yields just ["Hello"] and any
            // index above 0 falls back to "Hello".
            String[] translations = subject.split("\\|");

            if (translations.length > getLanguageIndex()) {
                data = translations[getLanguageIndex()];

            } else if (translations.length > 0) {
                data = translations[0];
            }
        } else {
            data = subject;
        }

        return data;
    }

    /**
     * Always takes the first pipe-separated entry, so "Hello|Hola" gives "Hello" while "|Hola"
     * gives "" because leading empties are kept.
     */
    public static String getDefaultLanguageValue(String subject) {
        String data = subject;

        if (!TextUtils.isEmpty(subject) && subject.contains("|")) {
            String[] translations = subject.split("\\|");

            if (translations.length > 0) {
                data = translations[0];
            }
        } else {
            data = subject;
        }

        return data;
    }

    /**
     * Synchronously erases the snapshot written by `onSaveInstanceState`.
     */
    public static void onDestroyActivity(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("UserDataPreferences", Context.MODE_PRIVATE);
        prefs.edit().clear().commit();
    }

    /**
     * Snapshots location, user and session globals into the user data file; coordinates are stored
     * as strings and parsed back on restore. Any exception is caught and printed, so this method
     * never throws.
     */
    public static void onSaveInstanceState(Context context) {

        SharedPreferences restaurantPreferences = context.getSharedPreferences("UserDataPreferences", Context.MODE_PRIVATE);
        try {
            SharedPreferences.Editor editor = restaurantPreferences.edit();

            editor.putString("CITY_NAME", Global.CITY_NAME);
            editor.putString("STREET_NAME", Global.STREET_NAME);

            editor.putString("LONGITUDE", String.valueOf(Global.LONGITUDE));
            editor.putString("LATITUDE", String.valueOf(Global.LATITUDE));

            editor.putInt("CITY_CODE", Global.CITY_CODE);
            editor.putInt("DISTANCE", Global.DISTANCE);

            editor.putString("SOCIAL_ID", Global.SOCIAL_ID);
            editor.putString("SOCIAL_PLATFORM", Global.SOCIAL_PLATFORM);
            editor.putString("PROFILE_PIC_URL", Global.PROFILE_PIC_URL);
            editor.putString("EMAIL", Global.EMAIL);
            editor.putString("USERNAME", Global.USERNAME);
            editor.putString("CONTACT_NUM", Global.CONTACT_NUM);
            editor.putString("ITEM_TYPE", Global.ITEM_TYPE);
            editor.putString("SESSION", Global.SESSION);

            // The cart goes to its own preferences file with its own `apply()`, independent of
            // this editor.
            initCartItems(context);

            editor.apply();

        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * Rebuilds `Global` from the snapshot, using fallbacks when keys are missing: fixed
     * coordinates, city code 31594, distance 50, item type "VENDOR" and empty strings elsewhere.
     * Cached restaurant, menu, favourite, address and card data are reset to empty, so they must
     * be fetched again.
     */
    public static void onRestoreInstanceState(Context context) {

        SharedPreferences restaurantPreferences = context.getSharedPreferences("UserDataPreferences", Context.MODE_PRIVATE);
        try {

            Global.CITY_NAME = restaurantPreferences.getString("CITY_NAME", "");
            Global.STREET_NAME = restaurantPreferences.getString("STREET_NAME", "");

            // Coordinates are stored as strings, so they are parsed here; a non-numeric stored
            // value throws and jumps to the catch, leaving later fields unrestored.
            Global.LONGITUDE = Double.parseDouble(restaurantPreferences.getString("LONGITUDE", "67.0642024"));
            Global.LATITUDE = Double.parseDouble(restaurantPreferences.getString("LATITUDE", "24.8786511"));

            Global.CITY_CODE = restaurantPreferences.getInt("CITY_CODE", 31594);
            Global.DISTANCE = restaurantPreferences.getInt("DISTANCE", 50);

            Global.SOCIAL_ID = restaurantPreferences.getString("SOCIAL_ID", "");
            Global.SOCIAL_PLATFORM = restaurantPreferences.getString("SOCIAL_PLATFORM", "");
            Global.PROFILE_PIC_URL = restaurantPreferences.getString("PROFILE_PIC_URL", "");
            Global.EMAIL = restaurantPreferences.getString("EMAIL", "");
            Global.USERNAME = restaurantPreferences.getString("USERNAME", "");
            Global.CONTACT_NUM = restaurantPreferences.getString("CONTACT_NUM", "");
            Global.ITEM_TYPE = restaurantPreferences.getString("ITEM_TYPE", "VENDOR");
            Global.SESSION = restaurantPreferences.getString("SESSION", "");
            Global.RESTAURANT = null;

            Global.RESTAURANT_RESPONSE = new LinkedHashMap<>();
            Global.BRANCH_RESPONSE = new LinkedHashMap<>();
            Global.MENU_RESPONSE = new ArrayList<>();
            Global.FAVOURITE_DISHES = new ArrayList<>();
            Global.FAVOURITE_DISHES_MAP = new LinkedHashMap<>();
            Global.ADDRESS_LIST = new ArrayList<>();
            Global.CARD_LIST = new ArrayList<>();

            // The cart is reloaded from its own file, not from this snapshot.
            setCartItems(context);

            Global.CARD = null;

            // Runs last so that a saved branch geofence overrides the `LATITUDE`, `LONGITUDE` and
            // `BRANCH_ID` restored above; the boolean result is ignored.
            getBranchGeofence();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears stored login data synchronously, resets user, session, favourite, address and card
     * globals, and then wipes the saved and in-memory cart. Location, city and language settings
     * are not changed.
     */
    public static void logOut(Context context) {

        SharedPreferences prefs = context.getSharedPreferences("LoginPreferences", Context.MODE_PRIVATE);
        prefs.edit().clear().commit();

        Global.USERNAME = "";
        Global.SOCIAL_ID = "";
        Global.SOCIAL_PLATFORM = "";
        Global.PROFILE_PIC_URL = "";
        Global.CONTACT_NUM = "";
        Global.EMAIL = "";

        Global.RESTAURANT_RESPONSE = new LinkedHashMap<>();
        Global.ADDRESS_LIST = new ArrayList<>();
        Global.CARD_LIST = new ArrayList<>();
        Global.ITEM_TYPE = "VENDOR";

        Global.FAVOURITE_DISHES_MAP = new LinkedHashMap<>();
        Global.FAVOURITE_DISHES = new ArrayList<>();

        Global.CARD = null;
        Global.SESSION = "";

        Utility.removeCartItems(context);

    }

    /**
     * Resets the same in-memory user and session globals as `logOut`, but leaves every preferences
     * file and the cart untouched.
     */
    public static void resetParams(Context context) {

        Global.USERNAME = "";
        Global.SOCIAL_ID = "";
        Global.SOCIAL_PLATFORM = "";
        Global.PROFILE_PIC_URL = "";
        Global.CONTACT_NUM = "";
        Global.EMAIL = "";
        Global.RESTAURANT_RESPONSE = new LinkedHashMap<>();
        Global.ADDRESS_LIST = new ArrayList<>();
        Global.CARD_LIST = new ArrayList<>();
        Global.FAVOURITE_DISHES_MAP = new LinkedHashMap<>();
        Global.FAVOURITE_DISHES = new ArrayList<>();
        Global.ITEM_TYPE = "VENDOR";
        Global.CARD = null;
        Global.SESSION = "";
    }

    /**
     * Returns a new `Date` one minute later, and the input `Date` is not modified. `Calendar.add`
     * handles rollover, so 23:59 becomes 00:00 of the next day.
     */
    public static Date addMinute(Date date) {

        Calendar cal = Calendar.getInstance(Locale.US);
        cal.setTime(date);
        cal.add(Calendar.MINUTE, 1);

        return cal.getTime();
    }

    public static Date subtractMinute(Date date) {

        Calendar cal = Calendar.getInstance(Locale.US);
        cal.setTime(date);
        cal.add(Calendar.MINUTE, -1);

        return cal.getTime();
    }

    /**
     * Raw offset of the default time zone from UTC in milliseconds, excluding daylight saving;
     * UTC+5 gives 18000000.
     */
    public static int getGMTOffset() {

        TimeZone tz = TimeZone.getDefault();

        int offset = tz.getRawOffset();

        return offset;
    }

    /**
     * Sums every quantity across the nested maps. For example, {a:{x:2,y:1}, b:{z:3}} gives 6.
     */
    public static int totalItems(LinkedHashMap<String, LinkedHashMap<String, Integer>> items) {
        int count = 0;
        for (String key : items.keySet()) {
            LinkedHashMap<String, Integer> item = items.get(key);
            for (String itemKey : item.keySet()) {
                count += item.get(itemKey);
            }
        }
        return count;
    }

    /**
     * Builds a string map for the branch at pos with its coordinates, the restaurant's distance,
     * branch and restaurant ids, and the index as text. Delivery time, charge and minimum order
     * are added only when a delivery zone covers the user, so those keys may be absent.
     */
    public static HashMap<String, String> getRestaurantDetailMap(TypeResponse restaurant, int pos) {

        RestaurantBranches restaurantBranches = restaurant.getRestaurantBranches().get(pos);

        HashMap<String, String> restaurantDetailMap = new HashMap<>();

        restaurantDetailMap.put("LAT", restaurantBranches.getLat());
        restaurantDetailMap.put("LNG", restaurantBranches.getLng());

        restaurantDetailMap.put("DISTANCE", restaurant.getDistance());
        restaurantDetailMap.put("BRANCH_ID", restaurantBranches.getId());
        restaurantDetailMap.put("RESTAURANT_ID", restaurant.getId());
        restaurantDetailMap.put("BRANCH_INDEX", String.valueOf(pos));

        // A branch with geofences uses them exclusively; radius bands apply only when the geofence
        // list is empty.
        if (restaurantBranches.getRestaurantBranchGeofence().size() > 0) {

            for (RestaurantBranchGeofence branchGeofence : restaurantBranches.getRestaurantBranchGeofence()) {

                // The first polygon, in list order, that contains the user's `Global` location
                // wins. The final `true` makes the polygon edges follow geodesic paths.
                if (PolyUtil.containsLocation(new LatLng(Global.LATITUDE, Global.LONGITUDE), branchGeofence.getGeoFence(), true)) {
                    restaurantDetailMap.put("DELIVERY_TIME", branchGeofence.getMax_delivery_time());
                    restaurantDetailMap.put("DELIVERY_CHARGE", branchGeofence.getDelivery_charges());
                    restaurantDetailMap.put("MIN_ORDER", branchGeofence.getMin_order());

                    break;
                }
            }

        } else {

            // Bands are sorted smallest first, and the user-to-branch distance is in kilometres,
            // matching how the radii are compared below. `sortByRadius` reorders the branch's own
            // list in place.
            ArrayList<RestaurantBranchDeliveryRadiuses> list = Utility.sortByRadius(restaurantBranches.getRestaurantBranchDeliveryRadiuses());
            double branchDistance = Utility.distance(Global.LATITUDE, Global.LONGITUDE, Double.parseDouble(restaurantBranches.getLat()), Double.parseDouble(restaurantBranches.getLng()));
            for (RestaurantBranchDeliveryRadiuses branchRadiuses : list) {
                // The first radius strictly greater than the distance wins. With radii "10", "3"
                // and "5" sorted to 3, 5, 10, a distance of 4.2 km selects the 5 band. A distance
                // of exactly 5 moves on to 10.
                if (Double.parseDouble(branchRadiuses.getRadius()) > branchDistance) {
                    restaurantDetailMap.put("DELIVERY_TIME", branchRadiuses.getMaxDeliveryTime());
                    restaurantDetailMap.put("DELIVERY_CHARGE", branchRadiuses.getDeliveryCharges());
                    restaurantDetailMap.put("MIN_ORDER", branchRadiuses.getMinOrder());
                    break;
                }
            }
        }

        return restaurantDetailMap;
    }

    /**
     * Sorts in place by numeric radius, smallest first, using the same swap scheme as
     * `sortByDistance`, and returns the same list. A non-numeric radius throws
     * `NumberFormatException`.
     */
    public static ArrayList<RestaurantBranchDeliveryRadiuses> sortByRadius(ArrayList<RestaurantBranchDeliveryRadiuses> data) {

        int allItemsSize = data.size();

        for (int j = allItemsSize - 1; j > 0; j--) {

            for (int k = j - 1; k >= 0; k--) {

                if (Float.parseFloat(data.get(j).getRadius()) < Float.parseFloat(data.get(k).getRadius())) {
                    Collections.swap(data, j, k);
                }
            }
        }

        return data;
    }

    /**
     * Same in-place ascending radius sort for the `RestaurantDetail` nested radius type.
     */
    public static ArrayList<RestaurantDetail.RestaurantBranchDeliveryRadiuses> sortBranchByRadius(ArrayList<RestaurantDetail.RestaurantBranchDeliveryRadiuses> data) {

        int allItemsSize = data.size();

        for (int j = allItemsSize - 1; j > 0; j--) {

            for (int k = j - 1; k >= 0; k--) {

                if (Float.parseFloat(data.get(j).getRadius()) < Float.parseFloat(data.get(k).getRadius())) {
                    Collections.swap(data, j, k);
                }
            }
        }

        return data;
    }

    /**
     * Stores a fresh copy of the dish, made through a Gson tree and `DishParser`, so setting the
     * favourite id does not change the caller's object. It then rebuilds the id map. Adding the
     * same dish twice appends two entries.
     */
    public static void addFavouriteDish(Dishes dish, String favouriteId) {

        DishParser dishParser = new DishParser();
        JsonObject json = new Gson().toJsonTree(dish).getAsJsonObject();
        Dishes favouriteDish = dishParser.parseDishes(json);
        favouriteDish.setFavouriteId(favouriteId);

        Global.FAVOURITE_DISHES.add(favouriteDish);
        Utility.setFavouriteDishes();
    }

    /**
     * Rebuilds the dish id → favourite id map from the list; when an id repeats, the later entry's
     * favourite id wins.
     */
    public static void setFavouriteDishes() {

        Global.FAVOURITE_DISHES_MAP = new LinkedHashMap<>();

        for (Dishes dish : Global.FAVOURITE_DISHES) {
            Global.FAVOURITE_DISHES_MAP.put(dish.getId(), dish.getFavouriteId());
        }
    }

    /**
     * Removes only the first dish whose id matches case-insensitively, then rebuilds the map. An
     * unknown id just rebuilds the map, and a duplicate entry keeps the id present.
     */
    public static void removeFavouriteDish(String dishId) {

        Dishes favouriteDish = null;
        for (Dishes dish : Global.FAVOURITE_DISHES) {
            if (dish.getId().equalsIgnoreCase(dishId)) {
                favouriteDish = dish;
                break;
            }
        }

        if (favouriteDish != null) {
            Global.FAVOURITE_DISHES.remove(favouriteDish);
        }

        Utility.setFavouriteDishes();
    }

    /**
     * Sends the cart badge state as a local broadcast carrying a `CartEvent` under "EVENT" with
     * the action "EVENT_UPDATE". Receivers get the visibility and the total item count.
     */
    public static void updateCartItems() {

        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();

        // Visibility depends on whether there are any outer entries, while Quantity sums all inner
        // counts via `totalItems`.
        if (Global.CART_ITEM_QUANTITY.size() > 0) {

            params.put("Visibility", "VISIBLE");
            params.put("Quantity", String.valueOf(Utility.totalItems(Global.CART_ITEM_QUANTITY)));
        } else {

            params.put("Visibility", "GONE");
            params.put("Quantity", "0");
        }

        CartEvent event = new CartEvent(params);

        Intent broadcast = new Intent("EVENT_UPDATE");
        broadcast.putExtra("EVENT", event);

        // Uses `Global.CONTEXT`, so it must be set, for example by `changeLocale`, before the cart
        // changes.
        LocalBroadcastManager.getInstance(Global.CONTEXT).sendBroadcast(broadcast);

    }


}
