/*
 * Tests the rating dialog that exitWithRate opens on a first launch. It covers the rect ad slot,
 * how star clicks divide into low ratings that keep the dialog and high ones that open the store,
 * the remind box, the hand-off to the exit interstitial, and a zero probability. canShowRateDialog
 * shows whether a later exit will prompt again.
 */
package com.dalnelia.adadadad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.google.android.gms.ads.AdView;

import org.junit.Test;

public class RateDialogTest extends AdvTestCase {
    /**
     * A single init counts as a first launch, where the dialog is expected to be allowed and
     * shown.
     */
    private Dialog openOnFirstLaunch(AdConfig config) {
        manager.init(activity, config);
        idle();
        assertTrue(manager.canShowRateDialog());
        manager.exitWithRate(activity, then);
        Dialog dialog = latestDialog();
        assertTrue(dialog instanceof RateDialog && dialog.isShowing());
        return dialog;
    }

    @Test
    public void rateDialogCarriesTheRectAdAndHidesTheRemindBox() {
        Dialog dialog = openOnFirstLaunch(new AdConfig().setRectFirstShow(true).setShowRateAdv(true));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.adv_container_layout).getVisibility());
        ViewGroup adContainer = dialog.findViewById(R.id.adv_container_layout_1);
        assertTrue(adContainer.getChildAt(0) instanceof AdView);
        // The remind checkbox and its label are INVISIBLE rather than GONE, so they still take up
        // their space in the layout.
        assertEquals(View.INVISIBLE, dialog.findViewById(R.id.adv_rate_checkbox).getVisibility());
        assertEquals(View.INVISIBLE, dialog.findViewById(R.id.adv_rate_no_more_tips).getVisibility());
    }

    @Test
    public void lowStarMarksTheStarsAndKeepsTheDialog() {
        Dialog dialog = openOnFirstLaunch(new AdConfig());
        // star_1 is the second star; it and every star before it become selected.
        dialog.findViewById(R.id.adv_rate_star_1).performClick();
        assertTrue(dialog.findViewById(R.id.adv_rate_star_0).isSelected());
        assertTrue(dialog.findViewById(R.id.adv_rate_star_1).isSelected());
        assertFalse(dialog.findViewById(R.id.adv_rate_star_2).isSelected());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.adv_rate_star_tip).getVisibility());
        assertTrue(dialog.isShowing());
        assertEquals(0, thenRuns);
        // Even a low rating ends later prompts.
        assertFalse(manager.canShowRateDialog());
    }

    @Test
    public void highStarOpensTheStoreAndRunsThen() {
        Dialog dialog = openOnFirstLaunch(new AdConfig());
        dialog.findViewById(R.id.adv_rate_star_3).performClick();
        // The store link uses the market scheme with this package name as its id.
        assertEquals("market://details?id=com.dalnelia.adadadad",
                shadowOf(activity).getNextStartedActivity().getDataString());
        assertFalse(dialog.isShowing());
        assertEquals(1, thenRuns);
    }

    @Test
    public void highStarWithoutAStoreStillRunsThen() {
        // checkActivities makes startActivity throw when nothing resolves, so this test shows the
        // failure is caught and then still runs.
        shadowOf(activity.getApplication()).checkActivities(true);
        Dialog dialog = openOnFirstLaunch(new AdConfig());
        dialog.findViewById(R.id.adv_rate_star_4).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(1, thenRuns);
    }

    @Test
    public void exitWithTheBoxCheckedStopsLaterPrompts() {
        // setShowRemindButton makes the checkbox VISIBLE, unlike the default config.
        Dialog dialog = openOnFirstLaunch(new AdConfig().setShowRemindButton(true));
        CheckBox box = dialog.findViewById(R.id.adv_rate_checkbox);
        assertEquals(View.VISIBLE, box.getVisibility());
        box.setChecked(true);
        dialog.findViewById(R.id.adv_rate_exit).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(1, thenRuns);
        assertFalse(manager.canShowRateDialog());
    }

    @Test
    public void exitButtonHandsOverToTheExitInterstitial() {
        // First-show lets the interstitial load on this first launch.
        Dialog dialog = openOnFirstLaunch(new AdConfig().setInterstitialFirstShow(true)
                .setLeavingDialogDuration(1000));
        manager.loadInterstitialAdv(activity);
        idle();
        dialog.findViewById(R.id.adv_rate_exit).performClick();
        idle();
        assertTrue(latestDialog() instanceof AdvDialog);
        assertEquals(0, thenRuns);
        idleFor(1000);
        assertEquals(1, thenRuns);
        // Leaving through the exit button does not use up the prompt, so canShowRateDialog stays
        // true.
        assertTrue(manager.canShowRateDialog());
    }

    @Test
    public void zeroProbabilityRunsThenWithoutAPrompt() {
        // With probability 0 no prompt opens, and then runs at once.
        initLaterLaunch(new AdConfig().setRateProbability(0));
        manager.exitWithRate(activity, then);
        assertEquals(1, thenRuns);
        assertNull(latestDialog());
    }
}
