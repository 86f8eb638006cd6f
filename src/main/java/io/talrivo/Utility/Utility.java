/*
 * Static helpers used across the app for messages, resources, device services, text, images,
 * sharing and ads. They keep no state except interAd, which showInterstitialAd replaces on every
 * call. The ad's close is reported through the default EventBus as the AD_CLOSED string rather
 * than through a callback, so a screen that wants it must be a registered subscriber.
 */
package io.talrivo.Utility;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import io.talrivo.ConstantUtil.Constant;
import io.talrivo.ObjectUtil.Base64Object;
import io.talrivo.R;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class Utility
{
    /**
     * Posted on the default EventBus when the interstitial ad is closed.
     */
    public static final String AD_CLOSED = "AD_CLOSED";

    /**
     * Set by showInterstitialAd. The viewer shows the one loaded earlier, then loads the next.
     */
    public static InterstitialAd interAd;

    public static void Logger(String tag, String message)
    {
        // String.valueOf turns a null message into the text "null", so Log.d never receives null.
        Log.d(tag, String.valueOf(message));
    }

    public static void Toaster(Context context, String message, int duration)
    {
        // A null context is skipped silently instead of throwing.
        if (context == null)
            return;
        Toast.makeText(context, message, duration).show();
    }

    public static String getStringFromRes(Context context, int id)
    {
        return context.getResources().getString(id);
    }

    public static int getColourFromRes(Context context, int id)
    {
        return ContextCompat.getColor(context, id);
    }

    /**
     * True when the active network is connected.
     */
    public static boolean checkConnection(Context context)
    {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null)
            return false;
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * First letter upper case, the rest lower case: "NATURE" gives "Nature".
     */
    public static String capitalize(String text)
    {
        // Blank input such as null, "" or "  " is handed back unchanged, which also keeps
        // substring from failing on an empty string.
        if (isEmptyString(text))
            return text;
        return text.substring(0, 1).toUpperCase() + text.substring(1).toLowerCase();
    }

    public static boolean isEmptyString(String text)
    {
        // Because of trim, text of only spaces counts as empty.
        return text == null || text.trim().isEmpty();
    }

    public static String getCurrentTime()
    {
        // A new formatter is built on each call from the pattern in Constant and the device's
        // default locale.
        return new SimpleDateFormat(Constant.TimeDateFormat.timeDateFormat, Locale.getDefault())
                .format(new Date());
    }

    public static void hideKeyboard(Context context, View view)
    {
        InputMethodManager inputMethodManager =
                (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Without a view there is no window token to close the keyboard from, so nothing is done.
        if (inputMethodManager != null && view != null)
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Encodes the bitmap as a JPEG in base64 without line breaks. Answers "null" when there is
     * nothing to encode, which the server reads as "keep the old picture".
     */
    public static String base64Converter(Base64Object base64Object)
    {
        if (!base64Object.isEncode() || base64Object.getBitmap() == null)
            return "null";
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        // Quality is 90 of 100, and any transparency in the bitmap is dropped because JPEG has
        // none.
        base64Object.getBitmap().compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
        return Base64.encodeToString(outputStream.toByteArray(), Base64.NO_WRAP);
    }

    public static void shareApp(Context context, String link)
    {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, link);
        Intent chooser = Intent.createChooser(intent, getStringFromRes(context, R.string.app_name));
        // Starting an activity from a context that is not an Activity, such as the Application,
        // requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity))
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }

    /**
     * Applies the picture at uri as the wallpaper and reports the outcome in a toast.
     */
    public static void setWallpaper(Context context, Uri uri)
    {
        try
        {
            InputStream inputStream = context.getContentResolver().openInputStream(uri);
            // setStream reads the whole picture from the resolver's stream, and only then is the
            // stream closed.
            WallpaperManager.getInstance(context).setStream(inputStream);
            inputStream.close();
            Toaster(context, getStringFromRes(context, R.string.wallpaper_set), Toast.LENGTH_SHORT);
        } catch (Exception e)
        {
            Logger("Wallpaper", "Failed: " + e);
            Toaster(context, getStringFromRes(context, R.string.wallpaper_failed), Toast.LENGTH_SHORT);
        }
    }

    /**
     * Builds and loads a new interstitial into interAd. Closing it posts AD_CLOSED on the default
     * EventBus.
     */
    public static void showInterstitialAd(Context context)
    {
        // Each call drops the previous ad object and starts a fresh load. The ad is not shown by
        // this method.
        interAd = new InterstitialAd(context);
        interAd.setAdUnitId(Constant.Credentials.ADMOB_INTERSTITIAL_ID);
        interAd.loadAd(new AdRequest.Builder().build());
        // Only the close event is handled. Other ad events, such as a failed load, post nothing.
        interAd.setAdListener(new AdListener()
        {
            @Override
            public void onAdClosed()
            {
                // Subscribers match on this String value.
                EventBus.getDefault().post(AD_CLOSED);
            }
        });
    }
}
