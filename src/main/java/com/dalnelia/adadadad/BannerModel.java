/*
 * Puts a banner AdView into the caller's container and keeps the container hidden until the ad
 * loads. Load results are passed on to an optional listener, and AdvManager switches loading on or
 * off through setAllowed.
 */
package com.dalnelia.adadadad;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * Each load call builds a fresh SMART_BANNER AdView inside the given container, in place of any
 * earlier one.
 */
public class BannerModel {
    private String mBannerId;
    /**
     * Starts true, so banners load until setAllowed(false) is called.
     */
    private boolean isAllowed = true;
    private Context mContext;

    public BannerModel(Context context, String id) {
        mBannerId = id;
        this.mContext = context;
    }

    public void loadBannerAD(final ViewGroup container, final AdListener listener) {
        AdLog.loge("AdvManager","loadBannerAD");
        // When loading is disallowed or the container is null, nothing in the container is
        // touched, so an earlier banner stays.
        if (isAllowed && container != null) {
            AdLog.loge("AdvManager","loadBannerAD-->isAllowed=true");
            // The container is hidden first so the empty slot takes no space. Only onAdLoaded
            // makes it visible again, so a failed load leaves it hidden.
            container.setVisibility(View.GONE);// 隐藏
            final AdView adView = new AdView(this.mContext);
            adView.setAdUnitId(mBannerId);
            adView.setAdSize(AdSize.SMART_BANNER);
            container.removeAllViews();
            container.addView(adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    container.setVisibility(View.VISIBLE);// 显示加载的广告
                    if (listener != null) {
                        listener.onAdLoaded();
                    }
                }

                @Override
                public void onAdFailedToLoad(int error) {
                    // The caller's listener gets the failure code before it is logged, and the
                    // container stays hidden.
                    if (listener != null) {
                        listener.onAdFailedToLoad(error);
                    }
                    AdLog.loge("AdvManager","loadBannerAD-->onAdFailedToLoad:"+error);
                }
            });
            adView.loadAd(adRequest);
        } else {
            AdLog.loge("AdvManager","loadBannerAD-->isAllowed=false");
        }
    }

    public void setAllowed(boolean allowed) {
        isAllowed = allowed;
    }

}
