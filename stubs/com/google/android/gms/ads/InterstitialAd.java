/*
 * Stand-in for the ad library's interstitial ad, which no package registry that this project
 * reaches serves. There is no ad network here, so no ad is ever loaded: isLoaded() answers false
 * and show() has nothing to show.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
    }

    /**
     * Unlike the real class, this never throws for an unset ad unit ID.
     */
    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
