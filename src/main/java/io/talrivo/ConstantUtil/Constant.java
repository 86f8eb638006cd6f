/*
 * Holds the app's shared settings as static fields grouped in nested classes: server paths, ad and
 * key identifiers, enum codes for database operations, request methods and server operations, and
 * string keys for preferences, intents, database columns, date patterns and status codes. Most
 * fields are static but not final, so any code can reassign them at run time. One piece of mutable
 * state also lives here: a single static FavouriteCallback slot that callers fill with
 * setFavouriteCallback and read with getFavouriteCallback.
 */
package io.talrivo.ConstantUtil;

import io.talrivo.InterfaceUtil.FavouriteCallback;

public class Constant
{

    /**
     * Chooses which SQL template QueryFactory builds. UPDATE has no branch there, so it yields a
     * null query.
     */
    public enum DB_OPERATION
    {
        RETRIEVE, INSERT, DELETE, UPDATE;
    }

    public enum REQUEST
    {
        GET,
        POST;
    }

    /**
     * BASE_URL comes from the talrivo.base_url system property when that is set, and otherwise
     * from the built-in default. The URLs below are concatenated once, when the class is
     * initialised, so reassigning BASE_URL or FOLDER afterwards does not change them.
     */
    public static class ServerInformation
    {
        //Server Information
        static String BASE_URL = System.getProperty("talrivo.base_url", "https://www.vendor.example/");
        public static String FOLDER = "talrivo/";

        //File Path
        public static String PICTURE_URL = BASE_URL + FOLDER + "admin_panel/pictures/";
        public static String VIDEO_URL = BASE_URL + FOLDER + "admin_panel/videos/";
        public static String GOOGLE_DRIVE_LINK = "https://docs.google.com/uc?id=";

        //API URLs
        public static String HOME_URL = BASE_URL + FOLDER + "api.php";

        //Important URL's
        public static String PRIVACY_URL = BASE_URL + "privacy-policy.php";
    }

    public static class Credentials
    {
        //Yandex Key
        public static String API_KEY = "YANDEX_API_KEY";

        //Ad-Mob Credentials
        public static String PUBLISHER_ID = "ADMOB_PUBLISHER_ID";
        public static String ADMOB_TEST_DEVICE_ID = "ADMOB_TEST_DEVICE_ID";
        public static String ADMOB_APP_ID = "ADMOB_APP_ID";
        public static String ADMOB_INTERSTITIAL_ID = "ADMOB_INTERSTITIAL_ID";

    }

    /**
     * Each value names one server action, and fragments pass it in a RequestObject. For example,
     * CATEGORY fetches the tab list and CATEGORY_WALLPAPERS fetches one category's grid.
     */
    public enum OPERATION
    {
        HOME, PREMIUM_WALLPAPERS, TOP_DOWNLOADABLE_WALLPAPERS, CATEGORY, CATEGORY_WALLPAPERS, COMMENTS, ADD_COMMENTS, FAVOURITES, ADD_FAVOURITES, DELETE_FAVOURITES, DOWNLOAD, REGISTER, LOGIN, UPDATE_PROFILE, FORGOT, SEARCH;
    }

    public static class ImportantMessages
    {
        /**
         * Besides being the Home tab's title, HOME is sent as the request type of the Home tab's
         * CategoryObject.
         */
        public static String HOME = "HOME";
        public static String PREMIUM = "Premium";
        public static String TRENDING = "Trending";
        public static final String CONNECTION_ERROR = "Connection Error";
        public static String IMAGE_DIRECTORY = "IMAGE_DIRECTORY";

        public static String FAVOURITE = "FAVOURITE";
        public static String DOWNLOAD = "DOWNLOAD";
    }

    public static class MenuText
    {
        public static String HOME_MENU_TEXT = "TalriVo";
    }

    public static class ToastMessage
    {
        public static String NO_INTERNET_MESSAGE = "No Internet Connection";
        public static String NO_DATA = "No Result";
        public static String EMPTY_BOX = "Kindly write any word";

    }

    public static class SharedPref
    {
        public static String FIRST_LAUNCH = "FIRST_LAUNCH";
        public static String IS_LOGIN = "IS_LOGIN";
        public static String REMEMBER = "REMEMBER";

        //Profile Details
        public static String USER_ID = "USER_ID";
        public static String LAST_NAME = "LAST_NAME";
        public static String USERNAME = "USERNAME";
        public static String PHONE = "PHONE";
        public static String PICTURE = "PICTURE";
        public static String FIRST_NAME = "FIRST_NAME";
        public static String STATUS = "STATUS";
        public static String EMAIL = "EMAIL";
        public static String PASSWORD = "PASSWORD";
    }

    /**
     * Only the gallery code has an initializer. The camera and permission codes hold the int
     * default of 0 unless they are assigned elsewhere.
     */
    public static class RequestCode
    {
        public static int REQUEST_CODE_GALLERY = 1;
        public static int REQUEST_CODE_CAMERA;
        public static int PERMISSION_REQUEST_CODE;
    }

    public static class IntentKey
    {

        public static String ON_BOARD = "ON_BOARD";
        public static String WALLPAPER = "WALLPAPER";
        public static String CATEGORY_WALLPAPER = "CATEGORY_WALLPAPER";
        public static String LIST_OF_WALLPAPER = "LIST_OF_WALLPAPER";
        public static String FEATURE_WALLPAPER = "FEATURE_WALLPAPER";
    }

    public static class DatabaseColumn
    {
        /**
         * QueryRunner.getAll reads result columns by position 0 to 3 into id, title, type and
         * link, not by these names.
         */
        public static String ID_COLUMN = "id";
        public static String NAME_COLUMN = "Name";
        public static String CATEGORY_COLUMN = "Category";
        public static String LINK_COLUMN = "Link";
        public static String TABLE_NAME = "Downloads";
        public static final String TAG = "Database";
    }

    public static class TimeDateFormat
    {
        /**
         * These are SimpleDateFormat patterns. MMM and EEEE give locale-dependent month and day
         * names, hh is the 12-hour clock (01 to 12), which needs the a marker, and HH is the
         * 24-hour clock (00 to 23).
         */
        public static String dateFormat = "dd MMM yyyy";
        public static String dayFormat = "EEEE";
        public static String timeFormat = "hh:mm a";
        public static String internationalTimeFormat = "HH:mm";
        public static String hourFormat = "hh a";
        public static String timeDateFormat = "dd/MM/yyyy HH:mm";
    }

    public static class ErrorCodes
    {
        /**
         * Both codes are strings, so any comparison with a server reply compares text, not
         * numbers.
         */
        public static String success_code = "202";
        public static String error_code = "206";
    }

    /**
     * A single process-wide slot: each set replaces the previous callback, and get returns null
     * until something has been set.
     */
    private static FavouriteCallback favouriteCallback;

    public static FavouriteCallback getFavouriteCallback()
    {
        return favouriteCallback;
    }

    public static void setFavouriteCallback(FavouriteCallback callback)
    {
        favouriteCallback = callback;
    }


}
