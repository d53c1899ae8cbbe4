/*
 * Holds process-wide mutable state in public static fields: the application context, the selected
 * restaurant and geofence, cached server responses, the user's addresses, cards, favourites and
 * cart, and session and profile values. Nothing here synchronizes or saves anything; each value
 * lasts until the process ends or some code reassigns it. CONTEXT is copied from
 * MyApplication.instance when this class first initializes, and Constant's static block reads it,
 * so that instance must already be set.
 */
package com.alrino.blinkrestaurant.utilities;

import android.content.Context;

import com.alrino.blinkrestaurant.MyApplication;
import com.alrino.blinkrestaurant.models.RestaurantGeofenceResponse;
import com.alrino.blinkrestaurant.models.address.AddressData;
import com.alrino.blinkrestaurant.models.category.RestaurantDetail;
import com.alrino.blinkrestaurant.models.category.TypeResponse;
import com.alrino.blinkrestaurant.models.order.Dishes;
import com.alrino.blinkrestaurant.models.order.MenuResponse;
import com.alrino.blinkrestaurant.models.payment.CardResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Every field is static, and Java serialization skips static fields, so serializing a Global
 * instance saves none of this state.
 */
public class Global implements Serializable {

    public static RestaurantGeofenceResponse.Data SELECTED_GEOFENCE;
    public static Context CONTEXT = MyApplication.instance;

    /* ////////////////////////////////////////////////////////////////////
     //*Models
    //////////////////////////////////////////////////////////////////// */
    public static TypeResponse RESTAURANT;
    /* ////////////////////////////////////////////////////////////////////
     //*Lists
    //////////////////////////////////////////////////////////////////// */

    public static ArrayList<RestaurantGeofenceResponse.Data> GEOFENCE_LIST = new ArrayList<>();

    //region static variables
    public static LinkedHashMap<Integer,ArrayList<RestaurantDetail>> RESTAURANT_RESPONSE = new LinkedHashMap<>();
    public static LinkedHashMap<String, TypeResponse> BRANCH_RESPONSE = new LinkedHashMap<>();
    public static ArrayList<MenuResponse.Data> MENU_RESPONSE = new ArrayList<>();

    public static ArrayList<Dishes> FAVOURITE_DISHES = new ArrayList<>();
    public static LinkedHashMap<String, String> FAVOURITE_DISHES_MAP = new LinkedHashMap<>();

    public static ArrayList<AddressData> ADDRESS_LIST = new ArrayList<>();
    public static ArrayList<CardResponse.Data> CARD_LIST = new ArrayList<>();
    /**
     * Both cart maps use two levels of string keys. Nothing here links an entry in CART_ITEM to
     * its count in CART_ITEM_QUANTITY.
     */
    public static LinkedHashMap<String, LinkedHashMap<String, Dishes>> CART_ITEM = new LinkedHashMap<>();
    public static LinkedHashMap<String, LinkedHashMap<String, Integer>> CART_ITEM_QUANTITY = new LinkedHashMap<>();
    public static ArrayList<Integer> PAYMENT_METHODS = new ArrayList<>();

    //endregion
    //region default values of the variables
    public static String ITEM_TYPE = Constant.Delivery;

    public static CardResponse.Data CARD = null;

    public static String FORMATTED_ADDRESS = "";
    public static String CITY_NAME = "N/A";
    public static String STREET_NAME = "N/A";
    public static double LONGITUDE = 67.0642024;
    public static double LATITUDE = 24.8786511;
    /**
     * The default matches the "Karachi" entry of Constant.cityMap.
     */
    public static int CITY_CODE = 31594;
    public static int DISTANCE = 50;
    /**
     * Starts at -1, which is never a valid list index, so it must be checked before being used as
     * one, for example on Constant.languageList.
     */
    public static int LANGUAGE_INDEX = -1;
    public static int REST_ID = 54763;
    public static int BRANCH_ID = 0;
    public static String SOCIAL_ID = "";
    public static String PROFILE_PIC_URL = "";
    public static String SOCIAL_PLATFORM = "";
    public static String EMAIL = "";
    public static String USERNAME = "";
    public static String CONTACT_NUM = "";
    public static String SESSION = "";
    public static String DEVICE_ID = "";
    //endregion
}
