/*
 * Stand-in for the mobile ads SDK's class of this name, not the SDK: it keeps only the members
 * that this library calls, so that the library builds and runs without the ad service.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }
}
