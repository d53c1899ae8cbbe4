/*
 * Holds app-wide values: string keys and tags, integer request codes, integer payment-method ids,
 * localized error messages and a few lookup tables. Literal constants are inlined where they are
 * used, so reading one never runs this class's static block. Any other first use does run it. That
 * block reads strings through Global.CONTEXT, so the application context must exist before then.
 * The block then fills maps keyed by payment-method id (display name, server code, icon), a
 * card-brand-to-logo map and a city-name-to-code map.
 */
package com.alrino.blinkrestaurant.utilities;

import com.alrino.blinkrestaurant.R;
import com.alrino.blinkrestaurant.models.LanguageModel;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class Constant
{
    /**
     * ALFA_PAY is one of the payment-method ids that key methodMap, payMap and iconMap. Those ids
     * are scattered alphabetically through this class and run from -4 to 10, with 0 for cash on
     * delivery.
     */
    public static final int ALFA_PAY = 1;
    /**
     * AMEX, DISCOVER, MASTERCARD, VISA, UNIONPAY and UNKNOWN are the keys of cardMap, but the
     * static block writes them again as literals, so changing one of these values also means
     * changing its put below.
     */
    public static final String AMEX = "AMEX";
    public static final String AMOUNT = "AMOUNT";
    public static final String APP_NAME = "blinkrestaurant";
    public static final String ASAP = "ASAP";
    public static final String AddressListFragment = "AddressListFragment";
    public static final String AddressListOrderFragment = "AddressListOrderFragment";
    public static final String AddressSaveFragment = "AddressSaveFragment";
    /**
     * Declared final with no value: all of the error messages are assigned in the static block
     * from string resources, so unlike the literals here they are not compile-time constants, and
     * reading one forces the class to initialize.
     */
    public static final String BAD_GATEWAY;
    public static final String BRANCH_ID = "BRANCH_ID";
    public static final String BRANCH_INDEX = "BRANCH_INDEX";
    public static final String BranchListFragment = "BranchListFragment";
    public static final String BranchReviewFragment = "BranchReviewFragment";
    public static final String CARD_CHECK = "CARD_CHECK";
    public static final String CARD_NUM = "CARD_NUM";
    public static final int CASH_ON_DELIVERY = 0;
    public static final String CATCH_ERROR;
    public static final String CONVERSION_ERROR;
    /**
     * CREDIT_CARD sends "CARD" through payMap and shows logo_card, the same drawable cardMap gives
     * the "UNKNOWN" brand.
     */
    public static final int CREDIT_CARD = -4;
    public static final String CameraFragment = "CameraFragment";
    public static final String CardDetailFragment = "CardDetailFragment";
    public static final String CartFragment = "CartFragment";
    /**
     * The value differs from the field name, as it also does for LoginFragment ("SignInFragment"),
     * Delivery ("VENDOR") and PickUp ("CUSTOMER"), so anything compared against stored strings
     * must use the value, not the name.
     */
    public static final String CheckInFragment = "CheckInListFragment";
    /**
     * Maps city name to city code, filled in the order Karachi, Lahore, Islamabad.
     * Global.CITY_CODE starts at 31594, the Karachi value. final fixes only the reference, so
     * entries can still be added or removed.
     */
    public static final LinkedHashMap<String, Integer> cityMap;
    public static final String DELIVERY_ADDRESS = "DELIVERY_ADDRESS";
    public static final String DELIVERY_ADDRESS_ID = "DELIVERY_ADDRESS_ID";
    public static final String DELIVERY_CHARGE = "DELIVERY_CHARGE";
    public static final String DELIVERY_TIME = "DELIVERY_TIME";
    public static final String DELIVERY_TYPE = "DELIVERY_TYPE";
    public static final int DIGI_SILK_PAY = 9;
    public static final String DISCOVER = "DISCOVER";
    public static final String DISTANCE = "DISTANCE";
    public static final String Data = "Data";
    /**
     * Global.ITEM_TYPE starts as this value, "VENDOR"; PickUp holds the other literal, "CUSTOMER".
     */
    public static final String Delivery = "VENDOR";
    public static final int EASY_PAISA_MOBILE_ACCOUNT = -2;
    public static final int EASY_PAISA_PAY = 3;
    public static final int EASY_TICKET_PAY = 6;
    public static final int EAT_MUBARAK_WIDGET = 64812;
    public static final String EVENT = "EVENT";
    public static final String EVENT_UPDATE = "EVENT_UPDATE";
    public static final int FB_LOGIN_CODE = 64206;
    public static final int FONE_PAY = 5;
    public static final int FOREE_PAY = 10;
    public static final String GONE = "GONE";
    public static final String GONE_SUDDEN = "GONE_SUDDEN";
    public static final String HOME = "HOME";
    public static final String HOST_ERROR;
    public static final String HTML_BODY = "HTML_BODY";
    public static final String HomeFragment = "HomeFragment";
    public static final String HomeScreen = "HomeScreen";
    public static final int INITIAL_ACTIVITY_INTENT = 62039;
    public static final int JAZZ_CASH_MOBILE_ACCOUNT = -1;
    public static final int JAZZ_CASH_PAY = 2;
    public static final String KEY_SECRET = "secret";
    public static final String LAT = "LAT";
    public static final String LNG = "LNG";
    public static final String Location = "LOCATION";
    public static final String LocationFragment = "LocationFragment";
    public static final String LocationSearchFragment = "LocationSearchFragment";
    public static final String LoginFragment = "SignInFragment";
    public static final int MAIN_ACTIVITY_INTENT = 62038;
    public static final String MASTERCARD = "MASTERCARD";
    public static final String MIN_ORDER = "MIN_ORDER";
    public static final int MY_ABL_PAY = 7;
    public static final String MainFragment = "MainFragment";
    public static final String MapFragment = "MapFragment";
    public static final int NAYA_PAY = 8;
    /**
     * NOT_SELECTED (-5) lies outside the -4 to 10 id range and is a key in none of the payment
     * maps, so methodMap.get(NOT_SELECTED) returns null rather than a name.
     */
    public static final int NOT_SELECTED = -5;
    public static final String NOT_ASAP = "NOT_ASAP";
    public static final String NotifyDataSetChanged = "notifyDataSetChanged";
    public static final String ORDER_ID = "ORDER_ID";
    public static final String ORDER_UPDATE = "ORDER_UPDATE";
    public static final String OfferFragment = "OfferFragment";
    public static final String OpenDrawer = "OpenDrawer";
    public static final String OrderDetailFragment = "OrderDetailFragment";
    public static final String OrderFragment = "OrderFragment";
    public static final String OrderId = "OrderId";
    public static final String OrderListFragment = "OrderListFragment";
    public static final String OrderRestaurantDetailFragment = "OrderRestaurantDetailFragment";
    /**
     * Unlike the constants around it, PASSWORD is not final, so it is not inlined and can be
     * reassigned at runtime; USER is the same.
     */
    public static String PASSWORD = "YOUR_PASSWORD";
    public static final String PAY_TYPE = "PAY_TYPE";
    public static final String PUSH_LOGOUT = "PUSH_LOGOUT";
    public static final String PickUp = "CUSTOMER";
    public static final String PopBackToMain = "PopBackToMain";
    public static final String PreviewPagerFragment = "PreviewPagerFragment";
    public static final String ProfileFragment = "ProfileFragment";
    public static final String Quantity = "Quantity";
    public static final int REQUEST_ADD_CHECK_IN = 18;
    public static final int REQUEST_ADD_FAVOURITE_DISHES = 75;
    public static final int REQUEST_ADD_RATING = 24;
    public static final int REQUEST_ADD_REVIEW = 23;
    public static final int REQUEST_ALL_INDIVIDUAL_CATEGORIES = 3;
    public static final int REQUEST_ALL_MENU = 60;
    public static final int REQUEST_APP_RATE = 69;
    public static final int REQUEST_AUTHORIZE_PAYMENT = 54;
    public static final int REQUEST_BRANCH_GEOFENCE = 65;
    public static final int REQUEST_BRANCH_REVIEWS = 28;
    public static final int REQUEST_CARD_DELETE = 56;
    public static final int REQUEST_CARD_DISCOUNT = 57;
    public static final int REQUEST_CARD_LIST = 55;
    public static final int REQUEST_CATEGORIES = 1;
    public static final int REQUEST_CHANGE_PASS = 7;
    public static final int REQUEST_CITY_BY_LOCATION = 71;
    public static final int REQUEST_CONFIRM_DETAIL = 51;
    public static final int REQUEST_CONFIRM_ORDER = 39;
    public static final int REQUEST_CREATE_SESSION = 49;
    public static final int REQUEST_CREATE_TOKEN = 53;
    public static final int REQUEST_DELETE_ADDRESS = 15;
    public static final int REQUEST_DELETE_CHECK_IN = 19;
    public static final int REQUEST_DELETE_FAVOURITE_DISHES = 76;
    public static final int REQUEST_DELETE_REVIEWS = 30;
    public static final int REQUEST_DISH_CATEGORY = 20;
    public static final int REQUEST_DISH_SECTION = 21;
    public static final int REQUEST_DISPUTE_REASONS = 35;
    public static final int REQUEST_EASY_PAISA_FIRST_URL = 36;
    public static final int REQUEST_EASY_PAISA_PAYMENT = 37;
    /**
     * REQUEST_FAILED shares the value 0 with CASH_ON_DELIVERY, so request codes and payment ids
     * are told apart only by where they are used, not by value.
     */
    public static final int REQUEST_FAILED = 0;
    public static final int REQUEST_FAVOURITE_DISHES = 74;
    public static final int REQUEST_FB_DETAILS = 10;
    public static final int REQUEST_FORGOT_PASS = 8;
    public static final int REQUEST_GET_ADDRESS = 14;
    public static final int REQUEST_GET_CHECK_IN = 17;
    public static final int REQUEST_GET_RATING = 25;
    public static final int REQUEST_INDIVIDUAL_CATEGORIES = 2;
    public static final int REQUEST_JAZZ_CASH_PAYMENT = 31;
    public static final int REQUEST_LOCATION = 64056;
    public static final int REQUEST_LOGIN = 12;
    public static final int REQUEST_LOGOUT = 70;
    public static final int REQUEST_LOYALTY_POINT = 72;
    public static final int REQUEST_ORDER_DETAIL = 32;
    public static final int REQUEST_ORDER_DISPUTE = 34;
    public static final int REQUEST_ORDER_LIST = 16;
    public static final int REQUEST_ORDER_UPDATE = 33;
    public static final int REQUEST_PAYER_DATA = 50;
    public static final int REQUEST_PAYMENT_METHOD = 58;
    public static final int REQUEST_PHONE_LOGIN = 46;
    public static final int REQUEST_PLACE_ORDER = 38;
    public static final int REQUEST_PLACE_SEARCH = 66;
    public static final int REQUEST_PROCESS_RESULT = 52;
    public static final int REQUEST_RECENT_REVIEW = 27;
    public static final int REQUEST_REGISTRATION = 13;
    public static final int REQUEST_RESET_PASS = 9;
    public static final int REQUEST_RESET_RATING = 26;
    public static final int REQUEST_RESTAURANT = 64;
    public static final int REQUEST_RESTAURANT_DETAIL = 22;
    public static final int REQUEST_RESTAURANT_GEOFENCE = 77;
    public static final int REQUEST_RESTAURANT_POINT = 73;
    public static final int REQUEST_REVERSE_GEOCODE = 67;
    public static final int REQUEST_RIDER_LOCATION = 45;
    public static final int REQUEST_ROUTE = 59;
    public static final int REQUEST_SEARCH = 11;
    public static final int REQUEST_SEND_SMS = 42;
    public static final int REQUEST_SIM_SIM_CUSTOMER_INFO = 43;
    public static final int REQUEST_SIM_SIM_PAYMENT = 44;
    public static final int REQUEST_SPLASH_OFFER = 47;
    /**
     * REQUEST_TIME (-2) and REQUEST_VERSION (-1) overlap EASY_PAISA_MOBILE_ACCOUNT and
     * JAZZ_CASH_MOBILE_ACCOUNT, so one switch or map must not mix the two groups.
     */
    public static final int REQUEST_TIME = -2;
    public static final int REQUEST_TPL_ROUTE = 68;
    public static final int REQUEST_UPDATE_DETAIL = 78;
    public static final int REQUEST_USER_EXIST = 63;
    public static final int REQUEST_USER_REVIEWS = 29;
    public static final int REQUEST_USE_PROMO = 41;
    public static final int REQUEST_VALIDATE_PROMO = 40;
    public static final int REQUEST_VERSION = -1;
    public static final int REQUEST_WALLET_DATA = 48;
    public static final int REQUEST_WALLET_SHARE = 62;
    public static final int REQUEST_WALLET_TOP_UP = 61;
    public static final String RESTAURANT_ID = "RESTAURANT_ID";
    public static final String RequestCode = "RequestCode";
    public static final String RestaurantDetailFragment = "RestaurantDetailFragment";
    public static final String RestaurantListFragment = "RestaurantListFragment";
    public static final String RestaurantName = "RestaurantName";
    public static final String RestaurantOrderFragment = "RestaurantOrderFragment";
    public static final String ResultCode = "ResultCode";
    public static final String SERVER_ERROR;
    /**
     * The double underscore marks a separate message from SERVICE_ERROR, read from a different
     * string resource.
     */
    public static final String SERVICE__ERROR;
    public static final String SERVICE_ERROR;
    public static final String SESSION_ID = "SESSION_ID";
    public static final int SETTING_CODE = 64112;
    public static final int SIM_SIM_FINGA = -3;
    public static final int SIM_SIM_MERCHANT_ID = 707764502;
    public static final int SIM_SIM_PAY = 4;
    public static final String SLOW_NETWORK_ERROR;
    public static final String SearchFragment = "SearchFragment";
    public static final String SetTitleBar = "SetTitleBar";
    public static final String ShowNotificationDialog = "ShowNotificationDialog";
    public static final String SignUpFragment = "SignUpFragment";
    public static final String SwipeFragment = "SwipeFragment";
    public static final String Title = "Title";
    public static final String ToolBarGone = "ToolBarGone";
    public static final String ToolBarVisible = "ToolBarVisible";
    public static final String UNAUTHORIZED_ERROR;
    /**
     * The value is "CHINA_UNIONPAY", not "UNIONPAY", and that exact string is the cardMap key, so
     * cardMap.get(UNIONPAY) finds the union-pay logo while cardMap.get("UNIONPAY") returns null.
     */
    public static final String UNIONPAY = "CHINA_UNIONPAY";
    public static final String UNKNOWN = "UNKNOWN";
    public static final String UNKNOWN_ERROR;
    public static final String UPDATE_DETAIL = "UPDATE_DETAIL";
    public static final int UPDATE_INTENT = 62046;
    public static String USER = "YOUR_USER";
    public static final String USE_WALLET = "USE_WALLET";
    public static final String UpdateArea = "UpdateArea";
    public static final String UpdateUserInfo = "UpdateUserInfo";
    public static final String UserReviewListFragment = "UserReviewListFragment";
    public static final String VISA = "VISA";
    public static final String VISIBLE = "VISIBLE";
    public static final String Visibility = "Visibility";
    public static final String WALLET_AMOUNT = "WALLET_AMOUNT";
    public static final String WALLET_UPDATE = "WALLET_UPDATE";
    public static final String WalletDetailFragment = "WalletDetailFragment";
    public static final String WalletTopUpFragment = "WalletTopUpFragment";
    /**
     * These five fields are not final, so any code can replace or edit them. They are plain
     * LinkedHashMaps and ArrayLists with no synchronization, so edits from more than one thread
     * need outside locking.
     */
    public static ArrayList<LanguageModel.Data> languageList;
    public static LinkedHashMap<String, Integer> cardMap;
    public static LinkedHashMap<Integer, Integer> iconMap;
    public static LinkedHashMap<Integer, String> methodMap;
    public static LinkedHashMap<Integer, String> payMap;
    
    static {
        // Each message is resolved once, in whatever locale the context has when the class
        // initializes; a later change of app language does not update these final strings. If
        // Global.CONTEXT is still null here, getString throws and the class fails to initialize,
        // and every later use of Constant then throws NoClassDefFoundError.
        SERVICE_ERROR = Global.CONTEXT.getString(R.string.some_error_occurred_please_try_again_later);
        HOST_ERROR = Global.CONTEXT.getString(R.string.sorry_server_not_responding_at_the_moment_please_wait_for_a_few_minutes_and_try_again);
        SERVICE__ERROR = Global.CONTEXT.getString(R.string.sorry_some_error_occurred_at_server_side_please_wait_for_a_few_minutes_and_try_again);
        SERVER_ERROR = Global.CONTEXT.getString(R.string.sorry_we_could_not_connect_to_the_server_at_the_moment_please_wait_for_a_few_minutes_and_try_again);
        BAD_GATEWAY = Global.CONTEXT.getString(R.string.oops_something_went_wrong_please_wait_for_a_few_minutes_and_try_again);
        SLOW_NETWORK_ERROR = Global.CONTEXT.getString(R.string.slow_internet_connection_please_check_your_connection_and_try_again);
        CONVERSION_ERROR = Global.CONTEXT.getString(R.string.some_error_occurred_please_try_again_after_few_minutes);
        UNKNOWN_ERROR = Global.CONTEXT.getString(R.string.some_error_occurred_Please_try_again_after_few_minutes);
        CATCH_ERROR = Global.CONTEXT.getString(R.string.unable_to_process_data);
        UNAUTHORIZED_ERROR = Global.CONTEXT.getString(R.string.unauthorized_access);
        Constant.languageList = new ArrayList<LanguageModel.Data>();
        cityMap = new LinkedHashMap<String, Integer>();
        Constant.methodMap = new LinkedHashMap<Integer, String>();
        Constant.iconMap = new LinkedHashMap<Integer, Integer>();
        Constant.cardMap = new LinkedHashMap<String, Integer>();
        Constant.payMap = new LinkedHashMap<Integer, String>();
        // Replaces the empty list created above with the result of Utility.getLanguageList(), so
        // the list's contents and nullness come from that method.
        Constant.languageList = Utility.getLanguageList();
        // Keys are English city names, and get() matches them exactly and case-sensitively, so
        // "karachi" returns null.
        Constant.cityMap.put("Karachi", 31594);
        Constant.cityMap.put("Lahore", 31439);
        Constant.cityMap.put("Islamabad", 48315);
        // methodMap, payMap and iconMap share the same integer keys, so a new method needs an
        // entry in all three or lookups for it return null. For example, payMap.get(JAZZ_CASH_PAY)
        // gives "JAZZCASH". Insertion order is kept, so iteration runs 0, -1, -2, -3, -4, then 1 to 10.
        Constant.methodMap.put(CASH_ON_DELIVERY, Global.CONTEXT.getString(R.string.cash_on_delivery));
        // Only the cash-on-delivery name comes from resources and follows the locale; every other
        // display name is a fixed English literal.
        Constant.methodMap.put(JAZZ_CASH_MOBILE_ACCOUNT, "Jazz Cash Mobile Account");
        Constant.methodMap.put(EASY_PAISA_MOBILE_ACCOUNT, "Easy Paisa Mobile Account");
        Constant.methodMap.put(SIM_SIM_FINGA, "Sim Sim Mobile Wallet");
        Constant.methodMap.put(CREDIT_CARD, "Credit/Debit Card");
        Constant.methodMap.put(ALFA_PAY, "Alfa");
        Constant.methodMap.put(JAZZ_CASH_PAY, "Jazz Cash");
        Constant.methodMap.put(EASY_PAISA_PAY, "Easy Paisa");
        Constant.methodMap.put(SIM_SIM_PAY, "Sim Sim");
        Constant.methodMap.put(FONE_PAY, "FonePay");
        Constant.methodMap.put(EASY_TICKET_PAY, "Easy Tickets");
        Constant.methodMap.put(MY_ABL_PAY, "myABL FonePay");
        Constant.methodMap.put(NAYA_PAY, "NayaPay");
        Constant.methodMap.put(DIGI_SILK_PAY, "DigiSilk");
        Constant.methodMap.put(FOREE_PAY, "Foree");
        // An unlisted brand, for example "JCB", gets null from cardMap.get(). The UNKNOWN entry is
        // returned only when a caller passes "UNKNOWN" itself.
        Constant.cardMap.put("AMEX", R.drawable.logo_amex);
        Constant.cardMap.put("CHINA_UNIONPAY", R.drawable.logo_union_pay);
        Constant.cardMap.put("DISCOVER", R.drawable.logo_discover);
        Constant.cardMap.put("MASTERCARD", R.drawable.logo_master_card);
        Constant.cardMap.put("VISA", R.drawable.logo_visa);
        Constant.cardMap.put("UNKNOWN", R.drawable.logo_card);
        // Server codes are not derived from the display names: SIM_SIM_PAY sends "FINJA" while
        // SIM_SIM_FINGA sends "SIMSIM_MWALLET". payMap is filled starting at CREDIT_CARD, unlike
        // methodMap, so iterating the two side by side does not pair the same ids.
        Constant.payMap.put(CREDIT_CARD, "CARD");
        Constant.payMap.put(SIM_SIM_FINGA, "SIMSIM_MWALLET");
        Constant.payMap.put(EASY_PAISA_MOBILE_ACCOUNT, "EASYPAISA_MOBILEACCOUNT");
        Constant.payMap.put(JAZZ_CASH_MOBILE_ACCOUNT, "JAZZ_MOBILEACCOUNT");
        Constant.payMap.put(CASH_ON_DELIVERY, "COD");
        Constant.payMap.put(ALFA_PAY, "ALFA");
        Constant.payMap.put(JAZZ_CASH_PAY, "JAZZCASH");
        Constant.payMap.put(EASY_PAISA_PAY, "EASYPAISA");
        Constant.payMap.put(SIM_SIM_PAY, "FINJA");
        Constant.payMap.put(FONE_PAY, "FONEPAY");
        Constant.payMap.put(EASY_TICKET_PAY, "EASYTICKETS");
        Constant.payMap.put(MY_ABL_PAY, "MYABLFONEPAY");
        Constant.payMap.put(NAYA_PAY, "NAYAPAY");
        Constant.payMap.put(DIGI_SILK_PAY, "DIGISILKAPP");
        Constant.payMap.put(FOREE_PAY, "FOREE");
        // Some ids share a drawable: both Jazz Cash ids use logo_jazz_cash, both Easy Paisa ids
        // use logo_easy_paisa and both Sim Sim ids use logo_sim_sim, so the icon alone cannot tell
        // the account variant from the other.
        Constant.iconMap.put(CASH_ON_DELIVERY, R.drawable.logo_cash);
        Constant.iconMap.put(JAZZ_CASH_MOBILE_ACCOUNT, R.drawable.logo_jazz_cash);
        Constant.iconMap.put(EASY_PAISA_MOBILE_ACCOUNT, R.drawable.logo_easy_paisa);
        Constant.iconMap.put(SIM_SIM_FINGA, R.drawable.logo_sim_sim);
        Constant.iconMap.put(CREDIT_CARD, R.drawable.logo_card);
        Constant.iconMap.put(ALFA_PAY, R.drawable.logo_alfa);
        Constant.iconMap.put(JAZZ_CASH_PAY, R.drawable.logo_jazz_cash);
        Constant.iconMap.put(EASY_PAISA_PAY, R.drawable.logo_easy_paisa);
        Constant.iconMap.put(SIM_SIM_PAY, R.drawable.logo_sim_sim);
        Constant.iconMap.put(FONE_PAY, R.drawable.logo_fonepay);
        Constant.iconMap.put(EASY_TICKET_PAY, R.drawable.logo_easyticket);
        Constant.iconMap.put(MY_ABL_PAY, R.drawable.logo_myabl);
        Constant.iconMap.put(NAYA_PAY, R.drawable.logo_nayapay);
        Constant.iconMap.put(DIGI_SILK_PAY, R.drawable.logo_silk);
        Constant.iconMap.put(FOREE_PAY, R.drawable.logo_foree);
    }
}
