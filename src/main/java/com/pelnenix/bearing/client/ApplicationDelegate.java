package com.pelnenix.bearing.client;

import android.app.Application;
import android.content.Context;

/**
 * The app's Application; hands its context to code that has none of its own.
 */
public class ApplicationDelegate extends Application {

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
