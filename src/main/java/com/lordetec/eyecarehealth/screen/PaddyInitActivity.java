/*
 * Main settings screen of the eye-protection overlay. It loads saved state from the EYES_HEALTH
 * preferences, shows it in the widgets, and when the toggle, colour or opacity changes it commits
 * the new value and starts MyServiceWindow, which sends the service a fresh start intent. onCreate
 * runs bindView before setListener, because setListener reads the preferences object and the views
 * that bindView fills in. Each widget is set from storage before its listener is attached, so
 * loading neither writes back nor restarts anything. The preferences, editor and several values
 * are static and so are shared by every instance. A banner ad sits in the layout, and an
 * interstitial ad is shown as soon as it loads.
 */
package com.lordetec.eyecarehealth.screen;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.gc.materialdesign.widgets.ColorSelector;
import com.lordetec.eyecarehealth.R;
import com.lordetec.eyecarehealth.service.MyServiceWindow;
import com.lordetec.eyecarehealth.utils.CustomNotification;
import com.lordetec.eyecarehealth.utils.PaddyApplication;

/**
 * Acts as its own listener for two callbacks: the ColorSelector dialog reports the picked colour
 * to onColorSelected, and the interstitial ad reports its load state to the ad callbacks at the
 * end.
 */
public class PaddyInitActivity extends Activity implements ColorSelector.OnColorSelectedListener,
        InterstitialAdListener {
    /**
     * Public and static so it can be reached from outside this class. It is null until bindView
     * runs, holds the toggle of the most recently created instance, and is cleared when that
     * instance is destroyed.
     */
    public static ToggleButton button_onoff;
    // Ad interstitielle FB
    public static final String interstitialIDFB = "YOUR_INTERSTITIAL_PLACEMENT_ID";
    /**
     * Shared editor. Each handler calls preferences.edit() anew and commits it, so this only ever
     * holds the last edit.
     */
    private static SharedPreferences.Editor mEditor;
    /**
     * Set in bindView from the EYES_HEALTH file. setListener, its handlers and onDestroy all read
     * it, so bindView must run first or they fail on null.
     */
    private static SharedPreferences preferences;
    /**
     * Brightness level on the 0..255 scale of Settings.System.SCREEN_BRIGHTNESS, loaded from
     * MY_BRIGHTNESS.
     */
    private static int progresBrightness = 0;
    /**
     * bindView overwrites this 204 with the stored value, whose default is 100. The same 204 is
     * the divisor that turns opacity progress into a percentage.
     */
    private static int progresOpacity = 204;
    /**
     * Colour as an ARGB int. It is the start colour of the colour dialog and the swatch
     * background.
     */
    private static int my_color_ischoice = 0;
    /**
     * View id of the checked preset button, or 0 after a custom colour has been picked.
     */
    private static int my_toggle_color;
    private InterstitialAd interstitialAd_fb;
    private CheckBox checkbox_shownotification;
    private RadioGroup radio_group_choice_color;
    private RadioButton color_blue;
    private RadioButton color_brown;
    private RadioButton color_green;
    private RadioButton color_yellow;
    private TextView text_choice_color;
    private TextView text_opacity;
    private TextView text_brightness;
    private TextView text_name_group;
    private TextView text_shownotification;
    private TextView text_seekbar_brightness;
    private TextView text_seekbar_opacity;
    private TextView text_title;
    private SeekBar seekbar_brightness;
    private SeekBar seekbar_opacity;
    /**
     * System brightness read in setListener. It stays 0 if that setting is missing.
     */
    private float curBrightnessValue = 0;
    private ImageView image_more_color;
    private ImageView image_color_ischoice;
    private ActionBar mActionBar;
    private boolean my_enable;
    /**
     * Mirrors MY_SHOW_NOTIFICATION, whose default is true.
     */
    private boolean my_enable_shownotification = true;
    private View viewstatusbar;
    TextView status;

    /**
     * Loading Interstitial FB ads
     */
    private void loadInterstitialAdFB() {
        // Builds a new ad object on each call, replacing any earlier one. Loading is asynchronous
        // and ends in onAdLoaded or onError.
        interstitialAd_fb = new InterstitialAd(getApplicationContext(), interstitialIDFB);
        // Set the interstitialAd listener
        interstitialAd_fb.setAdListener(this);
        // Load interstitial by AudienceNetwork
        interstitialAd_fb.loadAd();
    }

    int a = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any of the findViewById calls below.
        setContentView(R.layout.paddy_main_activity);
        //AD FB
        AdView adView = new AdView(this, "YOUR_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        // The banner goes into the RelativeLayout with id banner, so the layout must contain that
        // view.
        RelativeLayout layout = (RelativeLayout)findViewById(R.id.banner);
        layout.addView(adView);
        adView.loadAd();
        loadInterstitialAdFB();
        //Action Bar
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // getActionBar exists from Honeycomb on; on older versions this step is skipped.
            mActionBar = getActionBar();
            if (mActionBar != null) {
                mActionBar.hide();
            }
        }
        // Order matters: bindView fills the preferences and view fields that setListener reads.
        bindView();
        setListener();
    }

    private void bindView() {
        // Private file. The handlers below write to this same name and the same keys.
        preferences = getSharedPreferences(
                "EYES_HEALTH", MODE_PRIVATE);


        // lay activity_main_seekbar_brightness đã luu
        progresBrightness = preferences.getInt("MY_BRIGHTNESS", 255);

        // Defaults to 100 when no opacity has been saved, which shows as 49% on the 204 scale.
        progresOpacity = preferences.getInt("MY_OPACITY", 100);

        // Also published through the static field so code outside this class can reach the toggle.
        button_onoff = (ToggleButton) findViewById(R.id.toggle_onoff);
        button_onoff.setTypeface(PaddyApplication.MY_TYPEFACE);

        // lay view;
        image_more_color = (ImageView) findViewById(R.id.image_morecolor);
        image_color_ischoice = (ImageView) findViewById(R.id.image_color_ischoice);

        radio_group_choice_color = (RadioGroup) findViewById(R.id.radio_group_choice_color);

        color_blue = (RadioButton) findViewById(R.id.toggle_color_blue);
        color_brown = (RadioButton) findViewById(R.id.toggle_color_brown);
        color_yellow = (RadioButton) findViewById(R.id.toggle_color_yellow);
        color_green = (RadioButton) findViewById(R.id.toggle_color_green);

        seekbar_brightness = (SeekBar) findViewById(R.id.seekbar_brightness);
        seekbar_opacity = (SeekBar) findViewById(R.id.seekbar_opacity);

        checkbox_shownotification = (CheckBox) findViewById(R.id.checkbox_shownotification);

        //lay textview
        text_choice_color = (TextView) findViewById(R.id.text_choice_color);
        text_opacity = (TextView) findViewById(R.id.text_choice_opacity);
        text_brightness = (TextView) findViewById(R.id.text_choice_brightness);

        text_seekbar_brightness = (TextView) findViewById(R.id.text_seekbar_brightness);
        text_seekbar_opacity = (TextView) findViewById(R.id.text_seekbar_opacity);

        text_title = (TextView) findViewById(R.id.text_title);

        text_name_group = (TextView) findViewById(R.id.text_name_group);

        text_shownotification = (TextView) findViewById(R.id.text_shownotification);

        text_choice_color.setTypeface(PaddyApplication.MY_TYPEFACE);
        text_opacity.setTypeface(PaddyApplication.MY_TYPEFACE);
        text_brightness.setTypeface(PaddyApplication.MY_TYPEFACE);

        text_seekbar_brightness.setTypeface(PaddyApplication.MY_TYPEFACE);
        text_seekbar_opacity.setTypeface(PaddyApplication.MY_TYPEFACE);

        text_title.setTypeface(PaddyApplication.MY_TYPEFACE);
    }


    private void setListener() {
        //set độ sang cho seekbar brightness

        try {
            // Throws SettingNotFoundException when the system has no brightness value. The catch
            // then skips both lines below, and curBrightnessValue stays 0.
            curBrightnessValue = android.provider.Settings.System.getInt(
                    getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS);


            // Shows the saved level for now. The brightness section at the end resets the bar to
            // the system value.
            seekbar_brightness.setProgress(progresBrightness);
            // Float arithmetic, so the text is fractional: a system value of 128 gives about 50.2
            // followed by %. An integer percentage replaces it further down.
            text_seekbar_brightness.setText(((curBrightnessValue * 100) / 255) + "%");
        } catch (android.provider.Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }

        my_enable_shownotification = preferences.getBoolean(
                "MY_SHOW_NOTIFICATION", true);
        // Set before the checkbox listener exists, so loading writes nothing back.
        checkbox_shownotification.setChecked(my_enable_shownotification);

        // set opacity cho seekbar opacity
        progresOpacity = preferences.getInt("MY_OPACITY", 100);
        seekbar_opacity.setProgress(progresOpacity);
        // Integer division on the 0..204 scale: progress 102 gives 10200 / 204 = 50, so 50%. The
        // default of 100 gives 49%.
        text_seekbar_opacity.setText(((progresOpacity * 100) / 204) + "%");
        // setChecked mau
        my_toggle_color = preferences.getInt(
                "MY_CHOICE_COLOR", R.id.toggle_color_blue);
        // Every colour handler writes this key and MY_CHOICE_COLOR together. The default here is
        // the blue resource colour.
        my_color_ischoice = preferences.getInt("MY_COLOR",
                (getResources().getColor(R.color.color_blue)));
        image_color_ischoice.setBackgroundColor(my_color_ischoice);

        // Blue, which is also the default, is checked directly, and any other id goes through the
        // group. An id of 0, stored after a custom colour, checks no preset, so only the swatch
        // shows the colour.
        if (my_toggle_color == R.id.toggle_color_blue) {
            color_blue.setChecked(true);
            color_brown.setChecked(false);
            color_green.setChecked(false);
            color_yellow.setChecked(false);
        } else radio_group_choice_color.check(my_toggle_color);

        // lay value toggle đã set
        my_enable = preferences.getBoolean(
                "MY_ENABLE", true);
        // Set before its listener is attached, so it does not fire the handler. The service is
        // started explicitly just below instead.
        if (button_onoff != null)
            button_onoff.setChecked(my_enable);

        // Both flags default to true, so on first launch the service starts and the notification
        // is shown.
        if (my_enable) {
            startService(new Intent(PaddyInitActivity.this,
                    MyServiceWindow.class));
        }
        if (my_enable_shownotification) {
            CustomNotification.showNotificationBar(PaddyInitActivity.this);
        }

        // bat/tat service
        button_onoff
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    // Commits MY_ENABLE before starting the service. commit writes synchronously,
                    // so the new value is already stored when the start intent is sent.
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {

                        my_enable_shownotification = preferences
                                .getBoolean(
                                        "MY_SHOW_NOTIFICATION", true);
                        // Looked up on each change, so the layout must contain textviewstatus.
                        TextView status = (TextView) findViewById(R.id.textviewstatus);

                        if (isChecked) {


                            mEditor = preferences.edit();
                            mEditor.putBoolean("MY_ENABLE", true);
                            mEditor.commit();
                            status.setText("");
                            CustomNotification.showNotificationBar(PaddyInitActivity.this);
                        } else {

                            mEditor = preferences.edit();
                            mEditor.putBoolean("MY_ENABLE", false);
                            mEditor.commit();
                            status.setText("Turn On to Enable Eye Protection");
                            // The font is loaded from assets again on each switch-off.
                            Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/DroidSerif-Regular.ttf");
                            status.setTypeface(tf);

                            // Called in both branches, without checking the show-notification flag
                            // here, so the notification bar is refreshed on either change.
                            CustomNotification.showNotificationBar(PaddyInitActivity.this);
                        }
                        // Runs whether the toggle went on or off. If the service is already
                        // running, this only delivers a new start intent to it.
                        startService(new Intent(PaddyInitActivity.this,
                                        MyServiceWindow.class)
                        );
                    }
                });
        // bat/tat show thong bao
        checkbox_shownotification
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        my_enable_shownotification = preferences.getBoolean("MY_SHOW_NOTIFICATION", true);
                        mEditor = preferences.edit();
                        // Stores the new state, then refreshes the notification bar. This handler
                        // does not restart the service.
                        mEditor.putBoolean("MY_SHOW_NOTIFICATION", isChecked);
                        mEditor.commit();

                        CustomNotification
                                .showNotificationBar(PaddyInitActivity.this);
                    }
                });
        //load dialog

        image_more_color.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Both the more-colour icon and the current-colour swatch open the same dialog.
                showChoiceColorDialog();
            }
        });
        image_color_ischoice.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showChoiceColorDialog();
            }
        });
        // load mau khi chua click more_color
        radio_group_choice_color
                .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

                    // khi click vao toggle choisse color
                    @Override
                    public void onCheckedChanged(RadioGroup group,
                                                 int checkedId) {

                        // Each preset case stores the same two keys, the ARGB colour in MY_COLOR
                        // and the button id in MY_CHOICE_COLOR. It then paints the swatch and
                        // starts the service.
                        switch (checkedId) {
                            case R.id.toggle_color_blue:

                                mEditor = preferences.edit();

                                mEditor.putInt("MY_COLOR",
                                        getResources().getColor(
                                                R.color.color_blue));
                                mEditor.putInt(
                                        "MY_CHOICE_COLOR",
                                        R.id.toggle_color_blue);
                                mEditor.commit();
                                image_color_ischoice
                                        .setBackgroundColor(getResources()
                                                .getColor(R.color.color_blue));
                                startService(new Intent(
                                        PaddyInitActivity.this,
                                        MyServiceWindow.class) );
                                // Reads back the id just committed, so my_toggle_color matches the
                                // checked button.
                                my_toggle_color = preferences
                                        .getInt("MY_CHOICE_COLOR",
                                                R.id.toggle_color_blue);
                                break;

                            case R.id.toggle_color_yellow:

                                mEditor = preferences.edit();
                                mEditor.putInt("MY_COLOR",
                                        getResources().getColor(
                                                R.color.color_yellow));
                                mEditor.putInt(
                                        "MY_CHOICE_COLOR",
                                        R.id.toggle_color_yellow);
                                mEditor.commit();

                                image_color_ischoice
                                        .setBackgroundColor(getResources()
                                                .getColor(R.color.color_yellow));
                                startService(new Intent(
                                        PaddyInitActivity.this,
                                        MyServiceWindow.class) );

                                my_toggle_color = preferences
                                        .getInt("MY_CHOICE_COLOR",
                                                R.id.toggle_color_blue);
                                break;

                            case R.id.toggle_color_brown:

                                mEditor = preferences.edit();
                                mEditor.putInt("MY_COLOR",
                                        getResources().getColor(
                                                R.color.color_brown));
                                mEditor.putInt(
                                        "MY_CHOICE_COLOR",
                                        R.id.toggle_color_brown);
                                mEditor.commit();

                                image_color_ischoice
                                        .setBackgroundColor(getResources()
                                                .getColor(R.color.color_brown));
                                startService(new Intent(
                                        PaddyInitActivity.this,
                                        MyServiceWindow.class) );
                                my_toggle_color = preferences
                                        .getInt("MY_CHOICE_COLOR",
                                                R.id.toggle_color_blue);

                                break;

                            case R.id.toggle_color_green:


                                mEditor = preferences.edit();
                                mEditor.putInt("MY_COLOR",
                                        getResources().getColor(
                                                R.color.color_green));
                                mEditor.putInt(
                                        "MY_CHOICE_COLOR",
                                        R.id.toggle_color_green);
                                mEditor.commit();
                                image_color_ischoice
                                        .setBackgroundColor(getResources()
                                                .getColor(R.color.color_green));
                                // Unlike the blue, yellow and brown cases, green starts the
                                // service only while the toggle is on.
                                if (button_onoff.isChecked()) {
                                    startService(new Intent(
                                            PaddyInitActivity.this,
                                            MyServiceWindow.class));
                                }
                                my_toggle_color = preferences
                                        .getInt("MY_CHOICE_COLOR",
                                                R.id.toggle_color_blue);
                                break;

                            // Reached for id 0 from onColorSelected, and for any id without a
                            // case. Nothing is stored.
                            default:
                                break;
                        }
                    }
                });
        //Change opacity
        seekbar_opacity.setProgress(progresOpacity);
        seekbar_opacity
                .setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress,
                                                  boolean fromUser) {
                        // Uses the same 0..204 mapping as at load: progress 153 shows 15300 / 204
                        // = 75%.
                        text_seekbar_opacity.setText(((progress * 100) / 204)
                                + "%");
                        progresOpacity = progress;
                        // Runs on every progress step, including each step of a drag. So each step
                        // commits and sends a new start intent.
                        mEditor = preferences.edit();
                        mEditor.putInt("MY_OPACITY",
                                progresOpacity);
                        mEditor.commit();

                        startService(new Intent(PaddyInitActivity.this,
                                MyServiceWindow.class)
                        );
                    }
                });
        // Change brightness
        seekbar_brightness.setProgress((int) curBrightnessValue);
        // The cast binds before the multiplication, so this is integer division: 128 gives 12800 /
        // 255 = 50%.
        text_seekbar_brightness.setText(((int) curBrightnessValue * 100)
                / 255 + "%");
        seekbar_brightness
                .setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onProgressChanged(SeekBar seekBar,
                                                  int progress, boolean fromUser) {
                        // Integer division maps 255 to 100% and 127 to 12700 / 255 = 49%.
                        text_seekbar_brightness.setText(((progress * 100) / 255)
                                + "%");
                        progresBrightness = progress;

                        // The raw 0..255 level is written, the one read above. From API 23 on,
                        // writing Settings.System needs the user's WRITE_SETTINGS grant; without it
                        // the system setting is left as it is.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.System.canWrite(PaddyInitActivity.this)) {
                            Settings.System.putInt(getContentResolver(),
                                    Settings.System.SCREEN_BRIGHTNESS,
                                    progresBrightness);
                        }

                        // The level is saved even when the system write was skipped. This handler
                        // does not restart the service.
                        mEditor = preferences.edit();
                        mEditor.putInt("MY_BRIGHTNESS",
                                progresBrightness);
                        mEditor.commit();
                    }
                });


    }

    /**
     * Thiet lap DiaLog cho mau
     */
    private void showChoiceColorDialog() {

        // Opens with the current colour preselected. The result comes back through onColorSelected
        // on this activity.
        ColorSelector colorSelector = new ColorSelector(this, my_color_ischoice,
                this);

        colorSelector.show();
    }

    @Override
    public void onColorSelected(int color) {

        // Cleared before the colour is stored: unchecking a preset makes the group's listener
        // store that preset once more, and 0 then falls to its default branch and writes nothing.
        radio_group_choice_color.check(0);
        // A custom colour is marked by MY_CHOICE_COLOR 0. setListener reads this on the next
        // launch and leaves every preset unchecked.
        my_color_ischoice = color;
        mEditor = preferences.edit();
        mEditor.putInt("MY_COLOR", color);
        mEditor.putInt("MY_CHOICE_COLOR", 0);
        mEditor.commit();
        // Logs the chosen colour and the value read back, both as decimal ints, at error level.
        Log.e("COLOR_CHOISE", (color) + "");
        Log.e("COLOR_CHOISE _ GET", (preferences.getInt("MY_COLOR", -1)) + "");
        image_color_ischoice.setBackgroundColor(my_color_ischoice);

        // Starts the service after the commit, as the preset handlers do.
        startService(new Intent(PaddyInitActivity.this,
                MyServiceWindow.class)
        );

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The static may already point to a newer instance's toggle, so it is cleared only while
        // it is still this activity's view.
        if (button_onoff == findViewById(R.id.toggle_onoff)) {
            button_onoff = null;
        }

        // Reads MY_ENABLE and writes it back unchanged; when the key is missing, true is written.
        // The service is then started whatever the value.
        my_enable = preferences.getBoolean(
                "MY_ENABLE", true);
        if (my_enable) {
            mEditor = preferences.edit();
            mEditor.putBoolean("MY_ENABLE", true);
            mEditor.commit();
        } else {
            mEditor = preferences.edit();
            mEditor.putBoolean("MY_ENABLE", false);
            mEditor.commit();
        }
        startService(new Intent(PaddyInitActivity.this,
                MyServiceWindow.class) );
    }

    /**
     * Load failures are ignored, so no interstitial is shown and no retry is made.
     */
    @Override
    public void onError(Ad ad, AdError adError) {
    }

    /**
     * Callback xac nhan FB ads interstitial da load xong
     */
    @Override
    public void onAdLoaded(Ad ad) {
        // Show the ad
        interstitialAd_fb.show();
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
    }

}
