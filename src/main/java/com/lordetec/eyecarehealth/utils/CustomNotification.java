/*
 * Builds the app's single status-bar notification from the EYES_HEALTH preferences. Every call
 * reads them afresh. Calling it again after MY_ENABLE or MY_SHOW_NOTIFICATION changes therefore
 * updates the text, or removes the notification.
 */
package com.lordetec.eyecarehealth.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.lordetec.eyecarehealth.R;

/**
 * The ongoing notification that tells whether the filter is on. Tapping it sends the ENABLE
 * broadcast, which BroardCastEnableApp turns into a flip of MY_ENABLE.
 */
public class CustomNotification {
    /**
     * One fixed id makes each notify replace the earlier notification and lets cancel remove it.
     */
    private static final int NOTIFICATION_ID = 1;
    private static final String CHANNEL_ID = "EYES_HEALTH";

    /**
     * Posts or replaces the notification, or removes it when MY_SHOW_NOTIFICATION is false.
     */
    public static void showNotificationBar(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("EYES_HEALTH", Context.MODE_PRIVATE);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (!preferences.getBoolean("MY_SHOW_NOTIFICATION", true)) {
            manager.cancel(NOTIFICATION_ID);
            return;
        }
        // Channels exist only from API 26. Creating a channel whose id already exists leaves the
        // channel in place apart from its name, so doing it on every call does not pile up
        // channels.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
        }
        // setPackage keeps the broadcast inside this app, so only its own receiver can get it.
        Intent enable = new Intent("com.lordetec.eyecarehealth.ENABLE").setPackage(context.getPackageName());
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        // FLAG_IMMUTABLE keeps holders of the PendingIntent from altering the intent.
        // UPDATE_CURRENT refreshes an existing PendingIntent with request code 0 instead of making
        // a second one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        // Same default as the service uses, so the text says on exactly when the service would
        // show the overlay.
        boolean my_enable = preferences.getBoolean("MY_ENABLE", true);
        // setOngoing keeps the user from swiping it away, so it stays until MY_SHOW_NOTIFICATION
        // turns false.
        manager.notify(NOTIFICATION_ID, new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.icon)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(my_enable ? R.string.notification_on : R.string.notification_off))
                .setOngoing(true)
                .setContentIntent(PendingIntent.getBroadcast(context, 0, enable, flags))
                .build());
    }
}
