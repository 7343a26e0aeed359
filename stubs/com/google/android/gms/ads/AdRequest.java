/*
 * Stand-in for the ad library's request, which no package registry that this project reaches
 * serves. It carries nothing: there is no ad network here to ask.
 */
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
