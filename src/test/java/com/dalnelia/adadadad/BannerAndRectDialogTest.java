/*
 * Tests the banner and the rectangle-ad dialogs through AdvManager. Ads answer on the main looper,
 * so each test checks the state before idle() and again after it. The banner container stays
 * hidden until its ad loads. The rect dialog appears only once an ad is ready, either after the
 * loading dialog's delay or when the async load finishes.
 */
package com.dalnelia.adadadad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;

import org.junit.Test;

public class BannerAndRectDialogTest extends AdvTestCase {
    /**
     * Records callbacks in the order they arrive, so an exact string such as "loaded" also proves
     * that no other callback fired.
     */
    private final StringBuilder heard = new StringBuilder();
    private final AdListener listener = new AdListener() {
        @Override
        public void onAdLoaded() {
            heard.append("loaded");
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            heard.append("failed");
        }
    };

    @Test
    public void bannerShowsItsContainerWhenLoaded() {
        manager.init(activity, new AdConfig());
        FrameLayout container = new FrameLayout(activity);
        manager.showBannerAdv(container, listener);
        // Before idle the AdView is already attached, but the container stays hidden because the
        // load answer has not run yet.
        assertEquals(View.GONE, container.getVisibility());
        assertTrue(container.getChildAt(0) instanceof AdView);

        idle();
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals("loaded", heard.toString());
    }

    @Test
    public void failedOrSwitchedOffBannerShowsNothing() {
        FrameLayout container = new FrameLayout(activity);
        // An empty ad unit id makes the load fail, which should leave the container gone.
        new BannerModel(activity, "").loadBannerAD(container, listener);
        idle();
        assertEquals(View.GONE, container.getVisibility());
        assertEquals("failed", heard.toString());

        manager.init(activity, new AdConfig().setAdvEnabled(false));
        FrameLayout offContainer = new FrameLayout(activity);
        manager.showBannerAdv(offContainer);
        assertEquals(0, offContainer.getChildCount());
    }

    @Test
    public void syncRectDialogFollowsTheLoadingDialogAndClosesOnCancel() {
        // The second launch makes a rect ad ready, and the 1000 ms delay sets when the loading
        // dialog gives way to the rect dialog.
        initLaterLaunch(new AdConfig().setLoadingDialogDuration(1000));
        manager.showRectAdvDialogSync(activity, true);
        Dialog loading = latestDialog();
        assertTrue(loading instanceof AdvDialog && loading.isShowing());

        idleFor(1000);
        RectDialog dialog = (RectDialog) latestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(loading.isShowing());
        ViewGroup rectContainer = dialog.findViewById(R.id.rect_container);
        assertTrue(rectContainer.getChildAt(0) instanceof AdView);

        dialog.findViewById(R.id.cancel).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void asyncRectDialogShowsOnLoadAndClosesWhenTheAdOpens() {
        initLaterLaunch(new AdConfig());
        manager.showRectAdvDialogAsync(activity, false);
        assertNull(latestDialog());

        idle();
        RectDialog dialog = (RectDialog) latestDialog();
        assertTrue(dialog.isShowing());
        ((ViewGroup) dialog.findViewById(R.id.rect_container)).getChildAt(0).performClick();
        // A click on the ad view reports onAdOpened, and the dialog should close on it.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void syncRectDialogWithoutAReadyAdShowsNothing() {
        // A single init leaves no rect ad ready, so no dialog is expected even after 2000 ms.
        manager.init(activity, new AdConfig());
        idle();
        manager.showRectAdvDialogSync(activity, true);
        idleFor(2000);
        assertNull(latestDialog());
    }
}
