/*
 * Checks the path from a notification tap to the filter. The ENABLE broadcast flips MY_ENABLE, the
 * notification text follows, and the service start that results adds or removes the overlay. Each
 * test gets fresh preferences, so each one begins like a fresh install with MY_ENABLE absent.
 */
package com.lordetec.eyecarehealth.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Looper;
import android.view.WindowManager;
import android.widget.CompoundButton;

import com.lordetec.eyecarehealth.R;
import com.lordetec.eyecarehealth.ServiceHost;
import com.lordetec.eyecarehealth.screen.PaddyInitActivity;
import com.lordetec.eyecarehealth.service.MyServiceWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class EnableTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private final SharedPreferences preferences = app.getSharedPreferences("EYES_HEALTH", Context.MODE_PRIVATE);
    private final ServiceHost host = new ServiceHost();

    /**
     * Fails unless exactly one notification is posted, which holds because CustomNotification
     * always uses the same id.
     */
    private Notification notification() {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).size());
        return shadowOf(manager).getAllNotifications().get(0);
    }

    @Test
    public void tappingNotificationTurnsFilterOffOnFirstPressFromFreshInstall() throws Exception {
        // Opening the settings screen starts the service and posts the notification. It is also
        // kept to check that its toggle follows the broadcast.
        PaddyInitActivity settings = Robolectric.buildActivity(PaddyInitActivity.class).setup().get();
        host.runStarts();
        Notification notification = notification();
        assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertEquals(app.getString(R.string.notification_on), notification.extras.getString(Notification.EXTRA_TEXT));

        // Sending the content intent delivers the broadcast as a tap would; idling lets the
        // receiver run.
        notification.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        // With MY_ENABLE absent and read as on, the first tap must turn it off.
        assertFalse(preferences.getBoolean("MY_ENABLE", true));
        // The open screen's toggle has to reflect a change made from outside the screen.
        assertFalse(((CompoundButton) settings.findViewById(R.id.toggle_onoff)).isChecked());
        assertEquals(app.getString(R.string.notification_off), notification().extras.getString(Notification.EXTRA_TEXT));
        // The start request caused by the flip reaches the service, which reads false and leaves
        // no overlay.
        host.runStarts();
        assertEquals(0, ServiceHost.overlays().size());
    }

    @Test
    public void enableBroadcastTurnsStoredOffFilterOn() {
        // commit writes synchronously, so the receiver already sees false.
        preferences.edit().putBoolean("MY_ENABLE", false).commit();
        // Sent without a package, so the receiver must accept a plain broadcast of this action.
        app.sendBroadcast(new Intent("com.lordetec.eyecarehealth.ENABLE"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(preferences.getBoolean("MY_ENABLE", false));
        assertEquals(app.getString(R.string.notification_on), notification().extras.getString(Notification.EXTRA_TEXT));
        host.runStarts();
        assertEquals(1, ServiceHost.overlays().size());
    }

    @Test
    public void serviceShowsOneUntouchableOverlayAndRemovesItWhenDisabled() {
        // A custom colour and alpha are stored before starting, so the colour check covers the
        // masking in onStartCommand.
        preferences.edit().putInt("MY_COLOR", Color.rgb(200, 100, 0)).putInt("MY_OPACITY", 150).commit();
        ServiceController<MyServiceWindow> service = Robolectric.buildService(MyServiceWindow.class).create();
        // Two starts on one instance must still leave a single overlay.
        service.startCommand(0, 1);
        service.startCommand(0, 2);
        // 150 becomes the alpha byte, and the RGB stays 200, 100, 0.
        assertEquals(Color.argb(150, 200, 100, 0), ServiceHost.overlayColor());
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) ServiceHost.overlays().get(0).getLayoutParams();
        assertEquals(WindowManager.LayoutParams.MATCH_PARENT, params.width);
        assertEquals(WindowManager.LayoutParams.MATCH_PARENT, params.height);
        int untouchable = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        // Masks out other flags, so only both of these being set is required.
        assertEquals(untouchable, params.flags & untouchable);

        // Disabling and then starting again must remove the view and call stopSelf.
        preferences.edit().putBoolean("MY_ENABLE", false).commit();
        service.startCommand(0, 3);
        assertEquals(0, ServiceHost.overlays().size());
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }
}
