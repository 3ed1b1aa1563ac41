/*
 * Loads the serif font asset once when the process starts, before any activity is created, and
 * keeps it in the static MY_TYPEFACE for screens to read.
 */
package com.lordetec.eyecarehealth.utils;

import android.app.Application;
import android.graphics.Typeface;

/**
 * The app's Application: loads the font that the splash and settings screens use for their texts.
 */
public class PaddyApplication extends Application {
    public static Typeface MY_TYPEFACE;

    @Override
    public void onCreate() {
        super.onCreate();
        MY_TYPEFACE = Typeface.createFromAsset(getAssets(), "fonts/DroidSerif-Regular.ttf");
    }
}
