// Stand-in for the ad network's SDK, which can't be had here: a full-screen ad that loads at once,
// answering on the main thread, and whose show() only logs, as nothing is fetched or displayed.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd implements Ad {
    private final String placementId;
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    /**
     * Always loaded, never an error, unlike the SDK's network fetch.
     */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdLoaded(InterstitialAd.this);
                }
            }
        });
    }

    /**
     * Only logs, unlike the SDK's full-screen display.
     */
    public boolean show() {
        Log.i("InterstitialAd", "shown: " + placementId);
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
