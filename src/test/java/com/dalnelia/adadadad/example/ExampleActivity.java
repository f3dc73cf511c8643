/*
 * Sample activity that uses a bare FrameLayout both as its whole content and as the banner
 * container. It sets ads up with first-show interstitials and, on back, hands finish to onExit.
 */
package com.dalnelia.adadadad.example;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.dalnelia.adadadad.AdConfig;
import com.dalnelia.adadadad.AdvManager;

/** What an app writes: ads set up on create, the banner and entry ad, and the exit flow on back. */
public class ExampleActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout bannerContainer = new FrameLayout(this);
        setContentView(bannerContainer);
        AdvManager.getInstance().init(this, new AdConfig().setInterstitialFirstShow(true));
        // 2000 is the wait in milliseconds before the entry ad, which its test matches with
        // idleFor(2000).
        AdvManager.getInstance().onCreateLoading(this, bannerContainer, 2000);
    }

    @Override
    public void onBackPressed() {
        AdvManager.getInstance().onExit(this, new Runnable() {
            @Override
            public void run() {
                finish();
            }
        });
    }
}
