/*
 * Exercises MainScreen's buttons by clicking them and reading the next intent the shadow activity
 * recorded, without launching the target. Targets whose contents matter, Instructions and
 * MoreApps, are then built separately from that intent.
 */
package com.lordetec.eyecarehealth.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.facebook.ads.NativeAd;
import com.lordetec.eyecarehealth.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * A field initialiser, so each test method gets its own freshly set-up home screen.
     */
    private final MainScreen home = Robolectric.buildActivity(MainScreen.class).setup().get();

    /**
     * Returns null when the click started no activity, so callers reading the component fail right
     * away.
     */
    private Intent click(int id) {
        home.findViewById(id).performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    /**
     * Shared by home and Instructions. The container must hold exactly one inflated ad view
     * showing the expected title and button text.
     */
    private static void assertAdShown(Activity activity) {
        ViewGroup container = activity.findViewById(R.id.native_ad_container);
        assertEquals(1, container.getChildCount());
        assertEquals("Sponsored", ((TextView) container.findViewById(R.id.native_ad_title)).getText().toString());
        assertEquals("Learn more", ((Button) container.findViewById(R.id.native_ad_call_to_action)).getText().toString());
    }

    @Test
    public void homeShowsNativeAdAndInterstitialOnceLoaded() {
        assertAdShown(home);
        assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());
    }

    @Test
    public void nativeAdCallbackForAReplacedAdIsIgnored() {
        // Keeps the ad that already filled the container, then swaps the field so this ad is no
        // longer the current one.
        NativeAd loaded = home.nativeAd;
        home.nativeAd = new NativeAd(home, "other");
        // Loading the old ad again fires its callback. The container must still hold one child, so
        // a callback from a replaced ad adds nothing.
        loaded.loadAd();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((ViewGroup) home.findViewById(R.id.native_ad_container)).getChildCount());
    }

    @Test
    public void instructionsButtonOpensStepsWithAdAndBackReturnsHome() {
        Intent intent = click(R.id.button_instructions);
        assertEquals(Instructions.class.getName(), intent.getComponent().getClassName());
        Instructions instructions = Robolectric.buildActivity(Instructions.class, intent).setup().get();
        String steps = ((TextView) instructions.findViewById(R.id.tv)).getText().toString();
        // Only checks that the markers 1. to 5. appear in the text, not the wording of the steps.
        for (int step = 1; step <= 5; step++) {
            assertTrue(steps.contains(step + "."));
        }
        // Idled first, so callbacks posted during setup have run before the ad is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertAdShown(instructions);
        // Back on Instructions must start MainScreen rather than merely finish.
        instructions.onBackPressed();
        Intent back = shadowOf(instructions).getNextStartedActivity();
        assertEquals(MainScreen.class.getName(), back.getComponent().getClassName());
        // CLEAR_TOP with SINGLE_TOP returns to the existing home instance and drops screens above
        // it instead of stacking a new one.
        int returnToHome = Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP;
        assertEquals(returnToHome, back.getFlags() & returnToHome);
    }

    @Test
    public void settingsButtonOpensFilterSettings() {
        assertEquals(PaddyInitActivity.class.getName(), click(R.id.button_movetoPaddyInitAct).getComponent().getClassName());
    }

    @Test
    public void rateOpensStorePageOfThisApp() {
        // Rate must open the store details page for this app's package id.
        Intent intent = click(R.id.rate);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.lordetec.eyecarehealth",
                intent.getDataString());
    }

    @Test
    public void shareOffersChooserWithStoreLink() {
        Intent chooser = click(R.id.share);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real send intent in EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/*", share.getType());
        assertEquals("Eye Care", share.getStringExtra(Intent.EXTRA_TITLE));
        assertEquals("Eye Care\nhttps://play.google.com/store/apps/details?id=com.lordetec.eyecarehealth",
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void moreSearchesPublisherApps() {
        // More must open a store search for the publisher's apps.
        Intent intent = click(R.id.more);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://search?q=pub:ExamplePublisher", intent.getDataString());
    }

    @Test
    public void backOpensMoreAppsWhoseExitClosesAppAndCancelReturnsHome() {
        // Back on home opens MoreApps instead of closing the app.
        home.onBackPressed();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(MoreApps.class.getName(), intent.getComponent().getClassName());
        MoreApps leave = Robolectric.buildActivity(MoreApps.class, intent).setup().get();
        leave.findViewById(R.id.exit).performClick();
        assertTrue(leave.isFinishing());

        // A second instance is used because exit has already finished the first.
        MoreApps stay = Robolectric.buildActivity(MoreApps.class, intent).setup().get();
        stay.findViewById(R.id.cancel).performClick();
        assertTrue(stay.isFinishing());
    }
}
