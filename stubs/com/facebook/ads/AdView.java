// Stand-in for the ad network's SDK, which can't be had here: a banner that stays empty.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    /**
     * Loads nothing, unlike the SDK.
     */
    public void loadAd() {
    }
}
