// Stand-in for the ad network's SDK, which can't be had here: a failed load (never sent, as the stand-ins always load).
package com.facebook.ads;

public class AdError {
}
