package com.lordetec.eyecarehealth.screen;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.lordetec.eyecarehealth.R;

/**
 * Shows the numbered usage steps and a native ad. Back opens MainScreen.
 */
public class Instructions extends AppCompatActivity  {
    private TextView instr;
    LinearLayout l_adView;
    RelativeLayout nativeAdContainer;
    NativeAd nativeAd; // facebook native ad object

    AdChoicesView adChoicesView;  // facebook ad choice view object

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_instructions);
        this.instr=(TextView)findViewById(R.id.tv);

        showNativeAd();

        instr.setText("1.Click ON to Enable Eye Care Filter.\n2.New Blue Light-Eye Care Filter protects your eyes from the blue light that gets emitted from your smart phone.\n3.You can choose Various color options to your mobile screen.\n4.Once the Blue Light-Eye Care Filter is active,Your eyes stay protected.\n5.Click OFF to Disable Eye Care Filter.");
    }

    /**
     * Returns to MainScreen instead of calling super.onBackPressed(): the flags bring back the home
     * screen below and close this one, rather than stacking a new home screen.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(getApplicationContext(), MainScreen.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
    }

    @Override
    protected void onDestroy() {
        nativeAd.destroy();
        super.onDestroy();
    }

    /**
     * Creates the native ad, attaches a listener and starts loading. The ad view is built only in
     * onAdLoaded; onError does nothing, so a failed load leaves the container empty.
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
                // Ignores callbacks for any ad other than the one currently held in nativeAd.
                if (ad != nativeAd) {
                    return;
                }
                // Inflate the Ad view and add it into the ad container.
                nativeAdContainer = (RelativeLayout) findViewById(R.id.native_ad_container);
                LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
                // attachToRoot is false, so inflate returns the ad_unit root rather than the
                // container. The cast requires that root to be a LinearLayout. It is then added
                // explicitly below.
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

                nativeAdMedia.setNativeAd(nativeAd);

                // Add the AdChoicesView

                if(adChoicesView==null) {
                    adChoicesView = new AdChoicesView(getApplicationContext(), nativeAd);
                    LinearLayout ad_choice_view = (LinearLayout) l_adView.findViewById(R.id.ad_choice_view);
                    ad_choice_view.addView(adChoicesView);
                }

                // Register the whole ad view to listen for clicks.
                nativeAd.registerViewForInteraction(l_adView);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

        });
        // Loading is asynchronous; onAdLoaded fills the layout later.
        nativeAd.loadAd();
    }
}
