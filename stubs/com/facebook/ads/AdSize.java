// Stand-in for the ad network's SDK, which can't be had here: banner sizes.
package com.facebook.ads;

public enum AdSize {
    BANNER_HEIGHT_50
}
