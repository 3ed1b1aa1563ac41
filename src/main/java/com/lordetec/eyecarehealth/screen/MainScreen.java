/*
 * Runs the app's home screen. onCreate starts two Facebook ad loads, a native ad placed into the
 * page's container and an interstitial that shows itself as soon as it arrives, then wires buttons
 * to the instructions screen, the filter screen, a store rating link, a share chooser and a store
 * search. The ad fields are package-private, so MoreAppsAdListener in the same package reads and
 * replaces them too. Back opens MoreApps instead of closing this screen, and onDestroy releases
 * both ads.
 */
package com.lordetec.eyecarehealth.screen;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.lordetec.eyecarehealth.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The activity is its own interstitial listener; loadInterstitialAdFB registers this, so the empty
 * callbacks below and onAdLoaded all belong to that ad.
 */
public class MainScreen extends AppCompatActivity implements InterstitialAdListener {

   

    static String POPULATION = "apppackage";
    static ArrayList<HashMap<String, String>> arraylist;
    ImageView App1, App2, App3, rate, share, more;
   
    static Boolean isInternetPresent;
  
    Button intr, cancel, exit;
   
    Intent i3, i4, i5, i6;
   
    
    public static final String interstitialIDFB = "YOUR_INTERSTITIAL_PLACEMENT_ID";

    /**
     * Stays null until loadInterstitialAdFB runs, which is why onDestroy checks it first.
     */
    private InterstitialAd interstitialAd_fb;
    AlphaAnimation buttonClickeffect;
    Animation zoomin;

    /**
     * Each call builds a fresh interstitial with the application context and starts loading it.
     * Nothing is shown here; display happens later in onAdLoaded.
     */
    private void loadInterstitialAdFB() {
        interstitialAd_fb = new InterstitialAd(getApplicationContext(), interstitialIDFB);
        // Set listeners for the Interstitial Ad
        interstitialAd_fb.setAdListener(this);

        // Load ads into Interstitial Ads
        interstitialAd_fb.loadAd();
    }

    /**
     * Releases the interstitial and the native ad before the activity is torn down. The null checks
     * cover the case where they were never created.
     */
    @Override
    public void onDestroy() {
        if (interstitialAd_fb != null) {
            interstitialAd_fb.destroy();
        }
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.onDestroy();
    }

    /**
     * Ad view state shared between showNativeAd's listener, onDestroy and MoreAppsAdListener.
     */
    LinearLayout l_adView;
    RelativeLayout nativeAdContainer;
    NativeAd nativeAd;
    /**
     * Null until the first native ad loads; the null check in onAdLoaded then keeps a second
     * AdChoices view from being added to the same activity.
     */
    AdChoicesView adChoicesView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_screen);
        this.nativeAdContainer=(RelativeLayout)findViewById(R.id.native_ad_container);
       // Both ads load in the background and report back through listener callbacks, so the
       // interstitial may appear before or after the native ad fills in.
       showNativeAd();
        loadInterstitialAdFB();
        this.intr = (Button) findViewById(R.id.button_instructions);
        this.intr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intr = new Intent(MainScreen.this,
                        Instructions.class);
                startActivity(intr);
            }
        });


        final Button movetonextactivity=(Button)findViewById(R.id.button_movetoPaddyInitAct);
        // One animation, from full opacity to 0.2, is shared as press feedback by the rate, share
        // and more buttons.
        buttonClickeffect = new AlphaAnimation(1F, 0.2F);
        share = (ImageView) findViewById(R.id.share);
        rate = (ImageView) findViewById(R.id.rate);
        more = (ImageView) findViewById(R.id.more);


        //Animation zoom
        zoomin = AnimationUtils.loadAnimation(this, R.anim.zoomin);

        // rate App
        rate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                v.startAnimation(buttonClickeffect);
                // The store link is built from getPackageName, so it points at whatever id the
                // installed app has.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
                startActivity(intent);
            }
        });

        // share App
        share.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                v.startAnimation(buttonClickeffect);
                Intent share = new Intent(android.content.Intent.ACTION_SEND);
                // A text MIME type plus EXTRA_TEXT lets any text-sharing app accept the message;
                // createChooser shows the picker on every tap instead of reusing a default app.
                share.setType("text/*");

                share.putExtra(Intent.EXTRA_TITLE, "Eye Care");
                String shareInfo_str = "Eye Care"
                        + "\n"
                        + "https://play.google.com/store/apps/details?id="
                        + getPackageName();

                share.putExtra(Intent.EXTRA_TEXT, shareInfo_str);
                startActivity(Intent.createChooser(share, "share"));

            }
        });


        // moreApp
        more.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                v.startAnimation(buttonClickeffect);
                final Intent intent = new Intent(
                        Intent.ACTION_VIEW);
                intent.setData(Uri
                        .parse("market://search?q=pub:ExamplePublisher"));
                startActivity(intent);
            }
        });

        movetonextactivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the filter screen, whose static on/off button the enable broadcast
                // receiver also updates.
                Intent i=new Intent(MainScreen.this, PaddyInitActivity.class);

                startActivity(i);
            }
        });



    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so this screen stays underneath MoreApps.
        // Instructions returns here with clear-top and single-top flags, reusing this instance.
        Intent back = new Intent(this, MoreApps.class);
        startActivity(back);
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {

    }

    @Override
    public void onError(Ad ad, AdError adError) {

    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Shows the interstitial the moment it finishes loading, with no user action. The error
        // callback is empty, so a failed load simply shows nothing.
        interstitialAd_fb.show();
    }

    @Override
    public void onAdClicked(Ad ad) {

    }
    /**
     * Creates the native ad and its listener. The listener does the layout work only after loadAd
     * succeeds.
     */
    private void showNativeAd() {

        nativeAdContainer = (RelativeLayout) findViewById(R.id.native_ad_container);
        nativeAd = new NativeAd(this, "YOUR_NATIVE_PLACEMENT_ID");
        nativeAd.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Drops callbacks from any ad other than the one now held in nativeAd, such as a
                // late result from an ad the field no longer points to.
                if (ad != nativeAd) {
                    return;
                }
                // Inflate the Ad view and add it into the ad container.
                nativeAdContainer=(RelativeLayout)findViewById(R.id.native_ad_container);
                LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
                // The layout is inflated with attachToRoot false to take the container's layout
                // params, then added once by addView.
                l_adView = (LinearLayout) inflater.inflate(R.layout.ad_unit, nativeAdContainer, false);
                nativeAdContainer.addView(l_adView);

                // Create native UI using the ad metadata.
                ImageView nativeAdIcon = (ImageView) l_adView.findViewById(R.id.native_ad_icon);
                TextView nativeAdTitle = (TextView) l_adView.findViewById(R.id.native_ad_title);
                MediaView nativeAdMedia = (MediaView) l_adView.findViewById(R.id.native_ad_media);

                Button nativeAdCallToAction = (Button) l_adView.findViewById(R.id.native_ad_call_to_action);

                // Set the Text.
                nativeAdCallToAction.setText(nativeAd.getAdCallToAction());

                nativeAdTitle.setText(nativeAd.getAdTitle());

                // Download and display the ad icon.
                NativeAd.Image adIcon = nativeAd.getAdIcon();
                NativeAd.downloadAndDisplayImage(adIcon, nativeAdIcon);

                // The cover image is fetched but not displayed; the media view shows the ad.
                nativeAd.getAdCoverImage();

                // The media view draws the ad's main creative from the ad object itself.
                nativeAdMedia.setNativeAd(nativeAd);

                // Add the AdChoicesView

                if(adChoicesView==null) {
                    adChoicesView = new AdChoicesView(getApplicationContext(), nativeAd);
                    LinearLayout ad_choice_view = (LinearLayout) l_adView.findViewById(R.id.ad_choice_view);
                    // The AdChoices icon goes into a slot inside the inflated ad layout, not into
                    // the outer container.
                    ad_choice_view.addView(adChoicesView);
                }

                // Register the whole ad view to listen for clicks.
                nativeAd.registerViewForInteraction(l_adView);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

        });
        nativeAd.loadAd();
    }

}
