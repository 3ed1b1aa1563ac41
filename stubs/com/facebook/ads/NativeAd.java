// Stand-in for the ad network's SDK, which can't be had here: a native ad that loads at once,
// answering on the main thread, with placeholder texts and images; nothing is fetched.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

public class NativeAd implements Ad {
    private AdListener listener;

    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Always loaded, unlike the SDK's network fetch.
     */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdLoaded(NativeAd.this);
                }
            }
        });
    }

    public String getAdCallToAction() {
        return "Learn more";
    }

    public String getAdTitle() {
        return "Sponsored";
    }

    public Image getAdIcon() {
        return new Image(Color.LTGRAY);
    }

    public Image getAdCoverImage() {
        return new Image(Color.GRAY);
    }

    /**
     * Empty; the SDK tracks clicks and impressions here.
     */
    public void registerViewForInteraction(View view) {
    }

    public void destroy() {
        listener = null;
    }

    /**
     * Sets a flat colour; the SDK downloads the image.
     */
    public static void downloadAndDisplayImage(Image image, ImageView imageView) {
        imageView.setImageDrawable(new ColorDrawable(image.color));
    }

    /** An ad image, here a plain colour. */
    public static class Image {
        private final int color;

        Image(int color) {
            this.color = color;
        }
    }
}
