/*
 * Runs the splash on real time. The test thread sleeps in short steps and the main looper is idled
 * after each, because the hand-over to MainScreen comes only after wall-clock time has passed. The
 * second test checks that destroying the splash early cancels it.
 */
package com.lordetec.eyecarehealth.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import com.lordetec.eyecarehealth.R;
import com.lordetec.eyecarehealth.utils.PaddyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Test
    public void splashShowsLogoAndNamesThenOpensMainScreenAfterEightyTicks() throws Exception {
        long start = System.currentTimeMillis();
        PaddySplashActivity splash = Robolectric.buildActivity(PaddySplashActivity.class).setup().get();
        Intent next = null;
        // Polls for up to 8 s. The check below also needs at least 3.5 s to have passed, so a
        // hand-over that comes too early fails as well as one that never comes.
        while (next == null && System.currentTimeMillis() - start < 8000) {
            // SystemClock.sleep blocks the real thread; idling then runs whatever the splash
            // posted in the meantime.
            SystemClock.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertNotNull("MainScreen was never opened", next);
        assertTrue(System.currentTimeMillis() - start >= 3500);
        assertEquals(MainScreen.class.getName(), next.getComponent().getClassName());
        // The splash has to finish itself, so Back from MainScreen cannot return to it.
        assertTrue(splash.isFinishing());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.image_logo_splash).getVisibility());
        TextView name = splash.findViewById(R.id.text_name_app);
        assertEquals(View.VISIBLE, name.getVisibility());
        // A non-null font shows PaddyApplication.onCreate ran before the activity, and both texts
        // must use that same instance.
        assertNotNull(PaddyApplication.MY_TYPEFACE);
        assertSame(PaddyApplication.MY_TYPEFACE, name.getTypeface());
        assertSame(PaddyApplication.MY_TYPEFACE, ((TextView) splash.findViewById(R.id.text_name_group)).getTypeface());
    }

    @Test
    public void splashClosedBeforeTickEightyOpensNothing() {
        ActivityController<PaddySplashActivity> controller = Robolectric.buildActivity(PaddySplashActivity.class).setup();
        // Destroyed right after setup, before any hand-over.
        controller.pause().stop().destroy();
        long start = System.currentTimeMillis();
        // Waits 4.5 s of real time with the looper idled, so a hand-over still pending after
        // destroy would get the chance to start an activity.
        while (System.currentTimeMillis() - start < 4500) {
            SystemClock.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // No started intent means destroying the splash stopped the hand-over.
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }
}
