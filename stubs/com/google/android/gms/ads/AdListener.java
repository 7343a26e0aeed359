/*
 * Stand-in for the ad library's listener, which no package registry that this project reaches
 * serves. No ad is ever shown here, so onAdClosed is never called.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }
}
