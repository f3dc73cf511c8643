/*
 * Manages interstitials for one ad unit id along two paths. load and getInterstitialAd form a
 * one-slot cache: load starts a request unless one is pending or an ad is already held, its
 * listener stores the result, and getInterstitialAd takes the held ad and may start the next load.
 * loadInterstitialAdAsync skips the cache and hands each loaded ad straight to a listener.
 * setAllowed(false) blocks both paths but keeps a held ad, so isHasLoaded can still report true.
 */
package com.dalnelia.adadadad;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Loads at most one interstitial at a time. A loaded ad is handed out once; with repeat loading
 * allowed, handing it out starts loading the next.
 */
public class InterstitialModel {
    private String mInterstitialId;
    private boolean isAllowed = true;
    private boolean isRepeatLoadAllowed = true;
    private boolean isLoading;
    private InterstitialAd mLoadedAd;

    public InterstitialModel(String id) {
        mInterstitialId = id;
    }

    public void setAllowed(boolean allowed) {
        isAllowed = allowed;
    }

    public void setRepeatLoadAllowed(boolean repeatLoadAllowed) {
        isRepeatLoadAllowed = repeatLoadAllowed;
    }

    public void load(Activity activity) {
        // These checks cap requests at one: a load call while one is pending, or while an unused
        // ad is held, does nothing.
        if (!isAllowed || isLoading || mLoadedAd != null) {
            return;
        }
        isLoading = true;
        final InterstitialAd interstitialAd = newInterstitialAd(activity);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                isLoading = false;
                mLoadedAd = interstitialAd;
            }

            @Override
            public void onAdFailedToLoad(int error) {
                // Clearing isLoading on failure lets the next load call try again; nothing here
                // retries by itself.
                isLoading = false;
                AdLog.loge("AdvManager", "loadInterstitialAD-->onAdFailedToLoad:" + error);
            }
        });
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public boolean isHasLoaded() {
        return mLoadedAd != null;
    }

    public InterstitialAd getInterstitialAd(Activity activity) {
        if (!isAllowed || mLoadedAd == null) {
            return null;
        }
        InterstitialAd interstitialAd = mLoadedAd;
        // The slot is emptied before load runs, because load returns early while an ad is held.
        mLoadedAd = null;
        if (isRepeatLoadAllowed) {
            load(activity);
        }
        return interstitialAd;
    }

    public void loadInterstitialAdAsync(Activity activity, final OnInterstitialLoadedListener listener) {
        if (!isAllowed) {
            return;
        }
        // Each call builds a new ad with no pending or held check, and only success reaches the
        // listener; a failed load gives the caller no callback.
        final InterstitialAd interstitialAd = newInterstitialAd(activity);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                listener.onInterstitialLoaded(interstitialAd);
            }
        });
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    private InterstitialAd newInterstitialAd(Activity activity) {
        InterstitialAd interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdUnitId(mInterstitialId);
        return interstitialAd;
    }

    public interface OnInterstitialLoadedListener {
        void onInterstitialLoaded(InterstitialAd interstitialAd);
    }
}
