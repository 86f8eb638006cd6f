package io.talrivo;

import android.app.Application;

/**
 * The app's Application: it registers ThreadHandeling, which is package-private, as the default
 * handler of uncaught exceptions.
 */
public class TalrivoApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Thread.setDefaultUncaughtExceptionHandler(new ThreadHandeling());
    }
}
