/*
 * Gives screens one place to reach three stores. Requests go to ConnectionBuilder. Database
 * actions become SQL through QueryFactory and run through QueryRunner on a new DatabaseHelper.
 * Preferences live in one private SharedPreferences file. Each call builds its own connection or
 * helper, so the held context is the only state shared between calls, and PrefObject and
 * SharedPrefObject flags choose which preference groups are read or written.
 */
package io.talrivo.ManagementUtil;

import android.content.Context;
import android.content.SharedPreferences;

import io.talrivo.ConnectionUtil.ConnectionBuilder;
import io.talrivo.ConstantUtil.Constant;
import io.talrivo.DatabaseUtil.DatabaseHelper;
import io.talrivo.DatabaseUtil.QueryRunner;
import io.talrivo.FactoryUtil.QueryFactory;
import io.talrivo.ObjectUtil.DatabaseObject;
import io.talrivo.ObjectUtil.PrefObject;
import io.talrivo.ObjectUtil.RequestObject;
import io.talrivo.ObjectUtil.SharedPrefObject;
import io.talrivo.R;
import io.talrivo.Utility.Utility;

import java.util.ArrayList;

/**
 * One entry point for the screens: server requests, the downloads database and the stored
 * preferences.
 */
public class Management
{
    /**
     * A different name would open a separate, empty file, and the values already stored would no
     * longer be found.
     */
    public static final String PREF_NAME = "TalrivoPreferences";

    /**
     * Passed to ConnectionBuilder and DatabaseHelper, and used for string resources and
     * preferences.
     */
    private Context context;

    public Management(Context context)
    {
        this.context = context;
    }

    //Server Request
    /**
     * Every request is a POST of the json to HOME_URL. A DOWNLOAD instead fetches PICTURE_URL plus
     * the file name carried as the json, saving it under that same name.
     */
    public void sendServerRequest(RequestObject requestObject)
    {
        // For DOWNLOAD the json field holds a file name. For example, json "sky.jpg" gives
        // PICTURE_URL + "sky.jpg", while every other operation goes to HOME_URL.
        boolean isDownload = requestObject.getOperation() == Constant.OPERATION.DOWNLOAD;
        String serverUrl = isDownload
                ? Constant.ServerInformation.PICTURE_URL + requestObject.getJson()
                : Constant.ServerInformation.HOME_URL;

        // The type is always POST and the loading text is always the loading string. The json is
        // sent as data for downloads too. For requests where they were never set, the wallpaper
        // name and download callback reach the builder as null.
        new ConnectionBuilder.CreateConnection()
                .setContext(context)
                .setServerUrl(serverUrl)
                .setType(Constant.REQUEST.POST.name())
                .setLoadingText(Utility.getStringFromRes(context, R.string.loading))
                .setJsonData(requestObject.getJson())
                .setDialog(requestObject.isDialog())
                .setWallpaperName(requestObject.getWallpaperName())
                .setOperation(requestObject.getOperation())
                .setConnectionCallback(requestObject.getConnectionCallback())
                .setInternetCallback(requestObject.getInternetCallback())
                .setDownloadCallback(requestObject.getDownloadCallback())
                .createConnection();
    }

    //Database
    /**
     * RETRIEVE returns the stored rows as WallpaperObjects. INSERT and DELETE change the table and
     * return an empty list.
     */
    public ArrayList<Object> getDataFromDB(DatabaseObject databaseObject)
    {
        // Returned empty when there is no query or the operation is not RETRIEVE, so callers never
        // get null.
        ArrayList<Object> objectArrayList = new ArrayList<>();
        String query = QueryFactory.getRequiredQuery(databaseObject);
        if (query == null)
            return objectArrayList;

        // A new helper is made per call. Closing it in finally releases the database even when the
        // query throws, and the exception still reaches the caller.
        DatabaseHelper helper = new DatabaseHelper(context);
        try
        {
            QueryRunner queryRunner = new QueryRunner();
            // Only RETRIEVE collects rows. Every other operation runs through getStatus and adds
            // nothing to the list.
            if (databaseObject.getDb_operation() == Constant.DB_OPERATION.RETRIEVE)
                objectArrayList.addAll(queryRunner.getAll(query, helper));
            else
                queryRunner.getStatus(query, helper);
        } finally
        {
            helper.close();
        }
        return objectArrayList;
    }

    //Shared Preferences
    private SharedPreferences getSharedPreferences()
    {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Reads only the groups the PrefObject asks for; the other fields keep their defaults.
     */
    public SharedPrefObject getPreference(PrefObject prefObject)
    {
        SharedPreferences preferences = getSharedPreferences();
        SharedPrefObject sharedPrefObject = new SharedPrefObject();

        //Remember Me
        if (prefObject.isSaveRemember())
        {
            // Keys never written come back as false for flags and null for strings.
            sharedPrefObject.setRemember(preferences.getBoolean(Constant.SharedPref.REMEMBER, false))
                    .setEmail(preferences.getString(Constant.SharedPref.EMAIL, null))
                    .setPass(preferences.getString(Constant.SharedPref.PASSWORD, null));
        }

        //User Profile
        if (prefObject.isUserData())
        {
            // Email and password use the same keys as remember-me. When both groups are asked for,
            // these reads overwrite the values above with the same ones.
            sharedPrefObject.setUserId(preferences.getString(Constant.SharedPref.USER_ID, null))
                    .setFirstName(preferences.getString(Constant.SharedPref.FIRST_NAME, null))
                    .setLastName(preferences.getString(Constant.SharedPref.LAST_NAME, null))
                    .setEmail(preferences.getString(Constant.SharedPref.EMAIL, null))
                    .setPass(preferences.getString(Constant.SharedPref.PASSWORD, null))
                    .setPhone(preferences.getString(Constant.SharedPref.PHONE, null))
                    .setPicture(preferences.getString(Constant.SharedPref.PICTURE, null))
                    .setUserStatus(preferences.getBoolean(Constant.SharedPref.STATUS, false));
        }

        //Login Flag
        if (prefObject.isUserLogin())
        {
            sharedPrefObject.setUserLogin(preferences.getBoolean(Constant.SharedPref.IS_LOGIN, false));
        }

        // Groups not asked for keep false and null, which look the same as a stored false or null.
        return sharedPrefObject;
    }

    /**
     * Writes the groups flagged on the SharedPrefObject, synchronously, so the values are there
     * for the next screen.
     */
    public void savePreference(SharedPrefObject sharedPrefObject)
    {
        SharedPreferences.Editor editor = getSharedPreferences().edit();

        //Remember Me
        if (sharedPrefObject.isSaveRemember())
        {
            // Email and pass are written even when null. putString with null removes the key.
            editor.putBoolean(Constant.SharedPref.REMEMBER, sharedPrefObject.isRemember())
                    .putString(Constant.SharedPref.EMAIL, sharedPrefObject.getEmail())
                    .putString(Constant.SharedPref.PASSWORD, sharedPrefObject.getPass());
        }

        //User Profile
        if (sharedPrefObject.isUserData())
        {
            // Shares the EMAIL and PASSWORD keys with remember-me. When both groups are flagged,
            // these later puts win, so the profile's values are the ones stored.
            editor.putString(Constant.SharedPref.USER_ID, sharedPrefObject.getUserId())
                    .putString(Constant.SharedPref.FIRST_NAME, sharedPrefObject.getFirstName())
                    .putString(Constant.SharedPref.LAST_NAME, sharedPrefObject.getLastName())
                    .putString(Constant.SharedPref.EMAIL, sharedPrefObject.getEmail())
                    .putString(Constant.SharedPref.PASSWORD, sharedPrefObject.getPass())
                    .putString(Constant.SharedPref.PHONE, sharedPrefObject.getPhone())
                    .putString(Constant.SharedPref.PICTURE, sharedPrefObject.getPicture())
                    .putBoolean(Constant.SharedPref.STATUS, sharedPrefObject.isUserStatus());
        }

        //Login Flag
        if (sharedPrefObject.isSaveUserLogin())
        {
            // The write is decided by saveUserLogin, while reading the same key is asked for
            // through PrefObject.isUserLogin.
            editor.putBoolean(Constant.SharedPref.IS_LOGIN, sharedPrefObject.isUserLogin());
        }

        // commit returns only after the values are on disk; its boolean result is not checked
        // here.
        editor.commit();
    }
}
