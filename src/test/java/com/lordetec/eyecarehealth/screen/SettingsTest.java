/*
 * Drives PaddyInitActivity and checks three results of each control: what it stores in
 * EYES_HEALTH, what the screen shows and what reaches the notification and the overlay. Start
 * requests are delivered only when ServiceHost.runStarts is called. After that,
 * getNextStartedService sees only requests made later.
 */
package com.lordetec.eyecarehealth.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.gc.materialdesign.widgets.ColorSelector;
import com.lordetec.eyecarehealth.R;
import com.lordetec.eyecarehealth.ServiceHost;
import com.lordetec.eyecarehealth.service.MyServiceWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private final SharedPreferences preferences = app.getSharedPreferences("EYES_HEALTH", Context.MODE_PRIVATE);
    private final ServiceHost host = new ServiceHost();
    /**
     * Kept so a test can walk the screen through pause, stop and destroy.
     */
    private ActivityController<PaddyInitActivity> controller;
    private PaddyInitActivity settings;

    private void open() {
        controller = Robolectric.buildActivity(PaddyInitActivity.class).setup();
        settings = controller.get();
    }

    private String text(int id) {
        return ((TextView) settings.findViewById(id)).getText().toString();
    }

    private int color(int res) {
        return app.getResources().getColor(res);
    }

    /**
     * Reads the colour preview's background, which the screen sets to the chosen colour.
     */
    private int previewColor() {
        return ((ColorDrawable) settings.findViewById(R.id.image_color_ischoice).getBackground()).getColor();
    }

    /**
     * A colour chosen in the dialog must leave all four presets unchecked.
     */
    private void assertNoPresetChecked() {
        for (int id : new int[]{R.id.toggle_color_blue, R.id.toggle_color_yellow, R.id.toggle_color_brown, R.id.toggle_color_green}) {
            assertFalse(((CompoundButton) settings.findViewById(id)).isChecked());
        }
    }

    /**
     * Null means no notification is posted.
     */
    private String notificationText() {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        if (shadowOf(manager).size() == 0) {
            return null;
        }
        return shadowOf(manager).getAllNotifications().get(0).extras.getString("android.text");
    }

    @Test
    public void openingRestoresStoredSettingsStartsFilterAndNotification() {
        // System brightness is set to 128 beforehand, so the bar has to read the system value.
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 128);
        // Stores yellow as both preset id and colour, plus opacity 103, before opening.
        preferences.edit().putInt("MY_CHOICE_COLOR", R.id.toggle_color_yellow)
                .putInt("MY_COLOR", color(R.color.color_yellow)).putInt("MY_OPACITY", 103).commit();
        open();
        // The banner holds one ad view once set up.
        assertEquals(1, ((ViewGroup) settings.findViewById(R.id.banner)).getChildCount());
        assertTrue(((CompoundButton) settings.findViewById(R.id.toggle_onoff)).isChecked());
        assertEquals(R.id.toggle_color_yellow, ((RadioGroup) settings.findViewById(R.id.radio_group_choice_color)).getCheckedRadioButtonId());
        assertEquals(color(R.color.color_yellow), previewColor());
        assertEquals(103, ((SeekBar) settings.findViewById(R.id.seekbar_opacity)).getProgress());
        // 103 on the opacity bar reads 50%, and 204 reads 100% further down, so the label is a
        // share of 204.
        assertEquals("50%", text(R.id.text_seekbar_opacity));
        assertEquals(128, ((SeekBar) settings.findViewById(R.id.seekbar_brightness)).getProgress());
        // 128 of 255 reads 50%.
        assertEquals("50%", text(R.id.text_seekbar_brightness));
        assertTrue(((CheckBox) settings.findViewById(R.id.checkbox_shownotification)).isChecked());
        assertEquals(app.getString(R.string.notification_on), notificationText());
        // Idled so the interstitial request posted during setup has run.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());
        host.runStarts();
        // Stored opacity 103 becomes the overlay's alpha on top of yellow's RGB.
        assertEquals(Color.argb(103, 0, 0, 0) | (color(R.color.color_yellow) & 0xFFFFFF), ServiceHost.overlayColor());
    }

    @Test
    public void openingDisabledWithDialogColourAndNoNotificationStartsNothing() {
        // MY_CHOICE_COLOR 0 means no preset, the value a dialog colour stores, with a custom
        // rgb(10,20,30).
        preferences.edit().putBoolean("MY_ENABLE", false).putBoolean("MY_SHOW_NOTIFICATION", false)
                .putInt("MY_CHOICE_COLOR", 0).putInt("MY_COLOR", Color.rgb(10, 20, 30)).commit();
        open();
        assertFalse(((CompoundButton) settings.findViewById(R.id.toggle_onoff)).isChecked());
        assertNoPresetChecked();
        assertEquals(Color.rgb(10, 20, 30), previewColor());
        assertFalse(((CheckBox) settings.findViewById(R.id.checkbox_shownotification)).isChecked());
        // Disabled with the notification off, opening must neither start the service nor post
        // anything.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        assertNull(notificationText());
    }

    @Test
    public void toggleSwitchesFilterStatusAndNotification() {
        open();
        // Delivers the start made on opening, so the overlay exists before toggling.
        host.runStarts();
        assertEquals(1, ServiceHost.overlays().size());
        View toggle = settings.findViewById(R.id.toggle_onoff);

        toggle.performClick();
        assertFalse(preferences.getBoolean("MY_ENABLE", true));
        // The status line asks to turn on while off and is empty while on.
        assertEquals("Turn On to Enable Eye Protection", text(R.id.textviewstatus));
        assertEquals(app.getString(R.string.notification_off), notificationText());
        host.runStarts();
        assertEquals(0, ServiceHost.overlays().size());

        toggle.performClick();
        assertTrue(preferences.getBoolean("MY_ENABLE", false));
        assertEquals("", text(R.id.textviewstatus));
        assertEquals(app.getString(R.string.notification_on), notificationText());
        host.runStarts();
        assertEquals(1, ServiceHost.overlays().size());
    }

    @Test
    public void presetColoursAreStoredShownAndFiltered() {
        open();
        // Pairs of preset button and colour resource, ending on blue so every click changes the
        // colour.
        int[][] presets = {
                {R.id.toggle_color_yellow, R.color.color_yellow},
                {R.id.toggle_color_brown, R.color.color_brown},
                {R.id.toggle_color_green, R.color.color_green},
                {R.id.toggle_color_blue, R.color.color_blue}};
        for (int[] preset : presets) {
            settings.findViewById(preset[0]).performClick();
            assertEquals(preset[0], preferences.getInt("MY_CHOICE_COLOR", 0));
            assertEquals(color(preset[1]), preferences.getInt("MY_COLOR", 0));
            assertEquals(color(preset[1]), previewColor());
            host.runStarts();
            // Only RGB is compared, since the alpha comes from the opacity.
            assertEquals(color(preset[1]) & 0xFFFFFF, ServiceHost.overlayColor() & 0xFFFFFF);
        }
    }

    @Test
    public void greenStartsTheFilterOnlyWhileToggleIsOn() {
        open();
        // Toggled off first. runStarts then drains the resulting start, so only starts from the
        // green click can remain.
        settings.findViewById(R.id.toggle_onoff).performClick();
        host.runStarts();
        settings.findViewById(R.id.toggle_color_green).performClick();
        assertEquals(color(R.color.color_green), preferences.getInt("MY_COLOR", 0));
        // A colour change while off stores the colour but starts no service.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }

    @Test
    public void dialogColourIsStoredClearsPresetsAndIsFiltered() {
        open();
        // Clicking the preview opens a ColorSelector. It is hidden so the next dialog becomes the
        // latest.
        settings.findViewById(R.id.image_color_ischoice).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ColorSelector);
        ShadowDialog.getLatestDialog().hide();

        settings.findViewById(R.id.image_morecolor).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog's content holds a group of bars. The expected colour shows the bar at index 1
        // sets red, starting from the default blue.
        ViewGroup bars = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        ((SeekBar) bars.getChildAt(1)).setProgress(200);
        // Dismissing applies the choice; idling runs the posted dismiss handling.
        dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        // Red becomes 200 while green and blue stay those of the blue preset.
        int chosen = Color.rgb(200, Color.green(color(R.color.color_blue)), Color.blue(color(R.color.color_blue)));
        assertEquals(chosen, preferences.getInt("MY_COLOR", 0));
        // A dialog colour stores 0 as the preset id.
        assertEquals(0, preferences.getInt("MY_CHOICE_COLOR", -1));
        assertNoPresetChecked();
        assertEquals(chosen, previewColor());
        host.runStarts();
        assertEquals(chosen & 0xFFFFFF, ServiceHost.overlayColor() & 0xFFFFFF);
    }

    @Test
    public void opacityBarSetsLabelStoredValueAndOverlayAlpha() {
        open();
        ((SeekBar) settings.findViewById(R.id.seekbar_opacity)).setProgress(204);
        assertEquals("100%", text(R.id.text_seekbar_opacity));
        assertEquals(204, preferences.getInt("MY_OPACITY", 0));
        host.runStarts();
        assertEquals(204, Color.alpha(ServiceHost.overlayColor()));
    }

    @Test
    public void brightnessBarSetsLabelSystemBrightnessOnlyWithGrantAndStoredValue() throws Exception {
        open();
        SeekBar bar = settings.findViewById(R.id.seekbar_brightness);
        // With the default app-op state, writing system brightness is allowed.
        bar.setProgress(255);
        assertEquals("100%", text(R.id.text_seekbar_brightness));
        assertEquals(255, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS));
        assertEquals(255, preferences.getInt("MY_BRIGHTNESS", 0));

        // Denying WRITE_SETTINGS through its app op must stop the system write.
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
        bar.setProgress(0);
        assertEquals(255, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS));
        // MY_BRIGHTNESS is stored even when the system write is refused.
        assertEquals(0, preferences.getInt("MY_BRIGHTNESS", -1));
    }

    @Test
    public void notificationCheckboxRemovesAndShowsNotification() {
        open();
        CheckBox box = settings.findViewById(R.id.checkbox_shownotification);
        // Unchecking must remove the notification, and checking again must post it with the
        // current state.
        box.performClick();
        assertFalse(preferences.getBoolean("MY_SHOW_NOTIFICATION", true));
        assertNull(notificationText());
        box.performClick();
        assertTrue(preferences.getBoolean("MY_SHOW_NOTIFICATION", false));
        assertEquals(app.getString(R.string.notification_on), notificationText());
    }

    @Test
    public void leavingWritesEnableBackAndStartsService() {
        open();
        host.runStarts();
        // While the screen is open MY_ENABLE stays absent; it is read with its default, never
        // written.
        assertFalse(preferences.contains("MY_ENABLE"));
        // Walking through pause, stop and destroy must write MY_ENABLE and start the service
        // again.
        controller.pause().stop().destroy();
        assertTrue(preferences.getBoolean("MY_ENABLE", false));
        assertEquals(MyServiceWindow.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
    }
}
