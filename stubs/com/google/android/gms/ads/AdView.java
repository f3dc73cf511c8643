/*
 * Stand-in for the mobile ads SDK's view of this name, not the SDK. loadAd answers on the main
 * looper: onAdLoaded when an ad unit id is set, onAdFailedToLoad when it is empty. A loaded view
 * shows a plain solid box of its size, and a click on it reports onAdOpened.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private String mAdUnitId;
    private AdSize mAdSize;
    private AdListener mAdListener;

    public AdView(Context context) {
        super(context);
    }

    /**
     * Repeat calls just replace the id here; the SDK throws on a second one.
     */
    public void setAdUnitId(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        mAdSize = adSize;
    }

    public void setAdListener(AdListener adListener) {
        mAdListener = adListener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // A null id reports failure code 1 here, where the SDK's loadAd throws
                // IllegalStateException.
                if (TextUtils.isEmpty(mAdUnitId)) {
                    if (mAdListener != null) {
                        mAdListener.onAdFailedToLoad(1);
                    }
                    return;
                }
                showBox();
                if (mAdListener != null) {
                    mAdListener.onAdLoaded();
                }
            }
        });
    }

    private void showBox() {
        float density = getResources().getDisplayMetrics().density;
        View box = new View(getContext());
        box.setBackgroundColor(Color.rgb(0x3F, 0x8F, 0xD0));
        removeAllViews();
        addView(box, new LayoutParams(mAdSize.width < 0 ? LayoutParams.MATCH_PARENT
                : (int) (mAdSize.width * density), (int) (mAdSize.height * density)));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mAdListener != null) {
                    mAdListener.onAdOpened();
                }
            }
        });
    }
}
