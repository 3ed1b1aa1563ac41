/*
 * Keeps at most one tinted view in the window manager. Each start command reads the preferences
 * again, adds the view on the first enabled start and afterwards only recolours it. The
 * windowManager and overlay fields are shared by onStartCommand, onDestroy and removeOverlay. A
 * non-null overlay means the view is currently attached.
 */
package com.lordetec.eyecarehealth.service;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.view.View;
import android.view.WindowManager;

import com.lordetec.eyecarehealth.R;

/**
 * The screen filter: a full-screen overlay in MY_COLOR with MY_OPACITY as its alpha, which lets
 * touches through. Every start reads EYES_HEALTH again; when MY_ENABLE is false the overlay is
 * removed and the service stops.
 */
public class MyServiceWindow extends Service {
    private WindowManager windowManager;
    private View overlay;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        SharedPreferences preferences = getSharedPreferences("EYES_HEALTH", MODE_PRIVATE);
        // A missing MY_ENABLE counts as on, so a fresh install starts filtering at once.
        if (!preferences.getBoolean("MY_ENABLE", true)) {
            removeOverlay();
            stopSelf();
            return START_NOT_STICKY;
        }
        int color = preferences.getInt("MY_COLOR", getResources().getColor(R.color.color_blue));
        int opacity = preferences.getInt("MY_OPACITY", 100);
        // Only the first enabled start adds a window; later starts reuse it, so repeated starts
        // never stack views.
        if (overlay == null) {
            windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
            overlay = new View(this);
            // From API 26 an app's overlay windows must use TYPE_APPLICATION_OVERLAY; older
            // releases get the system overlay type.
            int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                    : WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY;
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, type,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                            | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                            | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                    PixelFormat.TRANSLUCENT);
            windowManager.addView(overlay, params);
        }
        // Opacity becomes the alpha byte and the mask keeps only the colour's RGB, dropping any
        // stored alpha: opacity 150 with rgb(200,100,0) gives 0x96C86400, that is
        // argb(150,200,100,0).
        overlay.setBackgroundColor((opacity << 24) | (color & 0xFFFFFF));
        // START_STICKY asks the system to recreate the service if its process is killed while
        // started.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        removeOverlay();
        super.onDestroy();
    }

    /**
     * Clearing the field after removal makes a second call do nothing, as when stopSelf is
     * followed by onDestroy.
     */
    private void removeOverlay() {
        if (overlay != null) {
            windowManager.removeView(overlay);
            overlay = null;
        }
    }
}
