/*
 * Caches one medium-rectangle AdView for the stored ad unit id. load starts a request whose
 * listener stores the view when it arrives. getAdRectView hands out the cached view and calls load
 * again, while getAdRectViewAsync returns a fresh view that is still loading. setAllowed(false)
 * makes both getters return null but keeps a cached view.
 */
package com.dalnelia.adadadad;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * Keeps one preloaded MEDIUM_RECTANGLE AdView. A loaded view is handed out once, and handing it
 * out starts the next preload.
 */
public class RectModel {
    private String mRectId;
    private boolean isAllowed = true;
    private Context mContext;
    private AdView mLoadedView;

    public RectModel(Context context, String id) {
        mRectId = id;
        this.mContext = context;
    }

    public void setAllowed(boolean allowed) {
        isAllowed = allowed;
    }

    /**
     * There is no pending check: each call starts a new request, and whichever view loads last
     * replaces the cached one.
     */
    public void load() {
        if (!isAllowed) {
            return;
        }
        final AdView adView = newAdView();
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                mLoadedView = adView;
            }

            @Override
            public void onAdFailedToLoad(int error) {
                AdLog.loge("AdvManager", "loadRectAD-->onAdFailedToLoad:" + error);
            }
        });
        adView.loadAd(new AdRequest.Builder().build());
    }

    public AdView getAdRectView() {
        if (!isAllowed || mLoadedView == null) {
            return null;
        }
        AdView view = mLoadedView;
        mLoadedView = null;
        // Refills the cache for the next caller; the view returned now has already loaded.
        load();
        return view;
    }

    /**
     * The returned view has only started loading; the caller shows it on onAdLoaded.
     */
    public AdView getAdRectViewAsync() {
        if (!isAllowed) {
            return null;
        }
        AdView adView = newAdView();
        adView.loadAd(new AdRequest.Builder().build());
        return adView;
    }

    private AdView newAdView() {
        AdView adView = new AdView(mContext);
        adView.setAdUnitId(mRectId);
        adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
        return adView;
    }
}
