/*
 * Tests AdvManager's interstitial and entry-ad flows: the loading dialog's delay before an
 * interstitial, whether showing an ad starts a reload, the first-launch rules, and the onCreate
 * helpers. Timing checks step the main looper with idleFor, so their numbers are the delays the
 * config asks for.
 */
package com.dalnelia.adadadad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.FrameLayout;

import org.junit.Test;

public class InterstitialAndEntryAdTest extends AdvTestCase {
    @Test
    public void interstitialShowsAfterTheLoadingDialog() {
        loadInterstitial(new AdConfig().setLoadingDialogDuration(1000));
        assertTrue(manager.isInterstitialAdvLoaded());

        manager.showInterstitialAdv(activity, true);
        Dialog loading = latestDialog();
        assertTrue(loading.isShowing());
        // With a 1000 ms config the dialog is still up at exactly 1000 ms and gone by 1500 ms.
        idleFor(1000);
        assertTrue(loading.isShowing());
        idleFor(500);
        assertFalse(loading.isShowing());
    }

    @Test
    public void repeatLoadingFollowsTheConfig() {
        loadInterstitial(new AdConfig());
        manager.showInterstitialAdv(activity, false);
        idle();
        // Showing takes the held ad and, with repeat loading on by default, starts the next load,
        // which idle completes.
        assertTrue(manager.isInterstitialAdvLoaded());

        loadInterstitial(new AdConfig().setInterstitialRepeatLoadAllowed(false));
        manager.showInterstitialAdv(activity, false);
        idle();
        // With repeat loading off, the held ad is used up and nothing replaces it.
        assertFalse(manager.isInterstitialAdvLoaded());
    }

    @Test
    public void firstLaunchLoadsOnlyWhenItsFlagsAllow() {
        manager.init(activity, new AdConfig());
        manager.loadInterstitialAdv(activity);
        idle();
        assertFalse(manager.isInterstitialAdvLoaded());

        // First-show alone lets the ad load, but showing it starts no reload until the
        // first-launch repeat flag is also set.
        newFirstLaunch(new AdConfig().setInterstitialFirstShow(true));
        manager.showInterstitialAdv(activity, false);
        idle();
        assertFalse(manager.isInterstitialAdvLoaded());

        newFirstLaunch(new AdConfig().setInterstitialFirstShow(true)
                .setInterstitialFirstRepeatLoadAllowed(true));
        manager.showInterstitialAdv(activity, false);
        idle();
        assertTrue(manager.isInterstitialAdvLoaded());
    }

    private void newFirstLaunch(AdConfig config) {
        // Marks the stored preferences as a first start again, so init counts as a first launch.
        AdvPreferences.getInstance().setFirstStartPreferenceValue(true);
        manager.init(activity, config);
        manager.loadInterstitialAdv(activity);
        idle();
        assertTrue(manager.isInterstitialAdvLoaded());
    }

    @Test
    public void entryAdRunsThenOnceWhenItCloses() {
        initLaterLaunch(new AdConfig());
        // Without a loaded ad the entry call returns false but still runs then at once.
        assertFalse(manager.showEnterInterstitialAdv(activity, then));
        assertEquals(1, thenRuns);

        manager.loadInterstitialAdv(activity);
        idle();
        assertTrue(manager.showEnterInterstitialAdv(activity, then));
        assertEquals(1, thenRuns);
        // then runs only when the entry ad closes: after 3000 ms the activity is finishing, the
        // flag is set and thenRuns reaches 2.
        idleFor(3000);
        assertTrue(activity.isFinishing());
        assertTrue(manager.isEnterAdvExcuted());
        assertEquals(2, thenRuns);
    }

    @Test
    public void onCreateShowsTheAsyncRectDialogAndTheBanner() {
        initLaterLaunch(new AdConfig().setLoadingDialogDuration(1000));
        FrameLayout container = new FrameLayout(activity);
        manager.onCreate(activity, container, true);
        idle();
        idleFor(1000);
        assertTrue(latestDialog() instanceof RectDialog && latestDialog().isShowing());
        assertEquals(1, container.getChildCount());
    }

    @Test
    public void onCreateLoadingShowsTheEntryAdAfterTheWait() {
        initLaterLaunch(new AdConfig());
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        // onCreateLoading finds the container in the activity's layout by this id, 7.
        container.setId(7);
        // Even with a wait of 0 ms, the loading dialog stays up until the looper runs.
        manager.onCreateLoading(activity, 7, 0);
        Dialog loading = latestDialog();
        assertTrue(loading.isShowing());
        assertEquals(1, container.getChildCount());

        idleFor(2000);
        assertFalse(loading.isShowing());
        assertTrue(manager.isEnterAdvExcuted());
    }

    @Test
    public void onCreateWithInterstitialShowsTheEntryAdOnceLoaded() {
        initLaterLaunch(new AdConfig().setLoadingDialogDuration(1000));
        manager.onCreateWithInterstitial(activity, new FrameLayout(activity));
        idle();
        Dialog loading = latestDialog();
        assertTrue(loading.isShowing());
        idleFor(1500);
        assertFalse(loading.isShowing());
        assertTrue(manager.isEnterAdvExcuted());
    }

    @Test
    public void onDestoryStopsAQueuedEntryAd() {
        initLaterLaunch(new AdConfig());
        // Calling onDestory right after queueing should close the loading dialog and cancel the
        // entry ad due at 1000 ms.
        manager.onCreateLoading(activity, new FrameLayout(activity), 1000);
        Dialog loading = latestDialog();
        manager.onDestory();
        assertFalse(loading.isShowing());
        idleFor(1000);
        assertFalse(manager.isEnterAdvExcuted());
    }
}
