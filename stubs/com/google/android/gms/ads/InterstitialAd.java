/*
 * Stand-in for the mobile ads SDK's class of this name, not the SDK. loadAd answers on the main
 * looper: onAdLoaded when an ad unit id is set, onAdFailedToLoad when it is empty. show() of a
 * loaded ad reports onAdOpened, then onAdClosed, as if the user closed it at once.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/**
 * Ignores the Context and the AdRequest, which the real SDK uses to fetch an ad; the loaded flag
 * is set only when the posted load runs, and show() clears it, so a second show() does nothing.
 */
public class InterstitialAd {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private String mAdUnitId;
    private AdListener mAdListener;
    private boolean isLoaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        mAdListener = adListener;
    }

    public void loadAd(AdRequest request) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                isLoaded = !TextUtils.isEmpty(mAdUnitId);
                if (mAdListener == null) {
                    return;
                }
                if (isLoaded) {
                    mAdListener.onAdLoaded();
                } else {
                    mAdListener.onAdFailedToLoad(1);
                }
            }
        });
    }

    public void show() {
        if (!isLoaded) {
            return;
        }
        isLoaded = false;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                AdListener listener = mAdListener;
                if (listener != null) {
                    listener.onAdOpened();
                    listener.onAdClosed();
                }
            }
        });
    }
}
