/*
 * Tests AdvManager's exit paths: the exit interstitial behind a leaving dialog, the exit dialog
 * carrying the rect ad, the order onExit tries them in, re-arming of the entry ad, and the home
 * intent. Each check counts runs of the shared then Runnable to show whether the exit finished,
 * and how many times.
 */
package com.dalnelia.adadadad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.robolectric.shadows.ShadowPackageManager;

public class ExitTest extends AdvTestCase {
    @Test
    public void exitInterstitialReplacesTheLoadingDialogWithTheLeavingOneThenRunsThen() {
        initLaterLaunch(new AdConfig());
        // No interstitial has been loaded yet, so the call should report false.
        assertFalse(manager.showExitInterstitialAdv(activity, then, true));

        // Re-initialises with a 1000 ms leaving delay and loads, so an ad is now held.
        loadInterstitial(new AdConfig().setLeavingDialogDuration(1000));
        // A loading dialog opened beforehand should be closed when the exit interstitial takes
        // over.
        AdvDialog.showLoadingDialog(activity);
        Dialog loading = latestDialog();
        assertTrue(manager.showExitInterstitialAdv(activity, then, true));
        idle();
        Dialog leaving = latestDialog();
        assertFalse(loading.isShowing());
        assertTrue(leaving instanceof AdvDialog && leaving.isShowing());
        // then waits for the leaving dialog's delay, 1000 ms here, and runs exactly once after it.
        assertEquals(0, thenRuns);
        idleFor(1000);
        assertFalse(leaving.isShowing());
        assertEquals(1, thenRuns);
    }

    @Test
    public void exitDialogStaysOnNegativeAndRunsThenOnPositive() {
        initLaterLaunch(new AdConfig());
        manager.showExitDialog(activity, then);
        Dialog dialog = latestDialog();
        assertTrue(((ViewGroup) dialog.findViewById(R.id.adbanner_exit)).getChildAt(0) instanceof AdView);
        dialog.findViewById(R.id.negativeButton).performClick();
        assertFalse(dialog.isShowing());
        // The negative button only dismisses; thenRuns staying at 0 shows the app stays open.
        assertEquals(0, thenRuns);

        // idle lets a fresh rect ad load before the exit dialog is shown again.
        idle();
        manager.showExitDialog(activity, then);
        dialog = latestDialog();
        dialog.findViewById(R.id.positiveButton).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(1, thenRuns);
    }

    @Test
    public void exitDialogWithoutARectAdRunsThenAtOnce() {
        // A single init leaves no rect ad ready, so the exit goes through at once with no dialog.
        manager.init(activity, new AdConfig());
        idle();
        manager.showExitDialog(activity, then);
        assertEquals(1, thenRuns);
        assertNull(latestDialog());
    }

    @Test
    public void onExitPrefersRateThenExitInterstitialThenExitDialog() {
        manager.init(activity, new AdConfig());
        // On a first launch the rate dialog comes before any exit ad.
        manager.onExit(activity, then);
        assertTrue(latestDialog() instanceof RateDialog);

        loadInterstitial(new AdConfig().setLeavingDialogDuration(1000));
        // With an interstitial loaded, the leaving dialog runs then after 1000 ms.
        manager.onExit(activity, false, then);
        idle();
        Dialog leaving = latestDialog();
        assertTrue(leaving instanceof AdvDialog);
        idleFor(1000);
        assertEquals(1, thenRuns);

        // With interstitials switched off, the exit dialog is the last choice, and its positive
        // button brings thenRuns to 2.
        initLaterLaunch(new AdConfig().setInterstitialAdvEnabled(false));
        manager.onExit(activity, false, false, then);
        Dialog exitDialog = latestDialog();
        assertTrue(exitDialog instanceof ExitDialog);
        exitDialog.findViewById(R.id.positiveButton).performClick();
        assertEquals(2, thenRuns);
    }

    @Test
    public void onExitRearmsTheEntryAdOnlyWhenAlwaysShown() {
        loadInterstitial(new AdConfig());
        manager.showEnterInterstitialAdv(activity, then);
        idle();
        manager.onExit(activity, false, then);
        idleFor(2000);
        // With the default config, the exit leaves the entry ad marked as executed.
        assertTrue(manager.isEnterAdvExcuted());

        loadInterstitial(new AdConfig().setAwaysShowEnterAdv(true));
        manager.showEnterInterstitialAdv(activity, then);
        idle();
        manager.onExit(activity, false, then);
        idleFor(2000);
        // Each half gives two runs, one from the entry ad and one from the exit, making 4; with
        // awaysShowEnterAdv the exit should clear the executed flag.
        assertEquals(4, thenRuns);
        assertFalse(manager.isEnterAdvExcuted());
    }

    @Test
    public void backToHomeStartsTheHomeActivityInANewTask() {
        ComponentName home = new ComponentName("com.example.launcher", "com.example.launcher.Home");
        ShadowPackageManager packageManager = shadowOf(activity.getPackageManager());
        // Registers a fake launcher that answers MAIN with HOME and DEFAULT, so backToHome has an
        // activity to resolve.
        packageManager.addActivityIfNotPresent(home);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_HOME);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        packageManager.addIntentFilterForActivity(home, filter);

        manager.backToHome(activity);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(home, started.getComponent());
        // The intent must carry NEW_TASK so that the launcher opens in its own task.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
