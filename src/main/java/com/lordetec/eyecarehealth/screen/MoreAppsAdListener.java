package com.lordetec.eyecarehealth.screen;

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
 * Alternative listener for MainScreen's nativeAd. It fills a layout found by other ids: container
 * tv1, layout activity_more_apps, and views app5, app6, exit, ad_unit and cancel.
 */
class MoreAppsAdListener implements AdListener {

    final MainScreen mainScreen;

    MoreAppsAdListener(MainScreen mainScreen) {
        this.mainScreen = mainScreen;

    }

    @Override
    public void onError(Ad ad, AdError adError) {
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Only the ad currently stored in mainScreen.nativeAd is handled.
        if (ad != mainScreen.nativeAd) {
            return;
        }

        // Inflate the Ad view and add it into the ad container.
        mainScreen.nativeAdContainer = (RelativeLayout) mainScreen.findViewById(R.id.tv1);
        LayoutInflater inflater = LayoutInflater.from(mainScreen.getApplicationContext());
        mainScreen.l_adView = (LinearLayout) inflater.inflate(R.layout.activity_more_apps, mainScreen.nativeAdContainer, false);
        mainScreen.nativeAdContainer.addView(mainScreen.l_adView);

        // Create native UI using the ad metadata.
        ImageView nativeAdIcon = (ImageView) mainScreen.l_adView.findViewById(R.id.app5);
        TextView nativeAdTitle = (TextView) mainScreen.l_adView.findViewById(R.id.app6);
        MediaView nativeAdMedia = (MediaView) mainScreen.l_adView.findViewById(R.id.exit);

        Button nativeAdCallToAction = (Button) mainScreen.l_adView.findViewById(R.id.ad_unit);

        // Set the Text.
        nativeAdCallToAction.setText(mainScreen.nativeAd.getAdCallToAction());

        nativeAdTitle.setText(mainScreen.nativeAd.getAdTitle());

        // Download and display the ad icon.
        NativeAd.Image adIcon = mainScreen.nativeAd.getAdIcon();
        NativeAd.downloadAndDisplayImage(adIcon, nativeAdIcon);

        // The cover image is fetched but not displayed; the media view shows the ad.
        mainScreen.nativeAd.getAdCoverImage();

        nativeAdMedia.setNativeAd(mainScreen.nativeAd);

        // Add the AdChoicesView

        if (mainScreen.adChoicesView == null) {
            mainScreen.adChoicesView = new AdChoicesView(mainScreen.getApplicationContext(), mainScreen.nativeAd);
            LinearLayout ad_choice_view = (LinearLayout) mainScreen.l_adView.findViewById(R.id.cancel);
            ad_choice_view.addView(mainScreen.adChoicesView);
        }

        // Register the whole ad view to listen for clicks.
        mainScreen.nativeAd.registerViewForInteraction(mainScreen.l_adView);


    }


    @Override
    public void onAdClicked(Ad ad) {
    }
}
