/*
 * Runs ExampleActivity end to end. After the looper is idled past the 2000 ms wait, the banner is
 * showing and the entry ad has run. Back then opens the rate dialog, whose exit button finishes
 * the activity.
 */
package com.dalnelia.adadadad.example;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import com.dalnelia.adadadad.AdvManager;
import com.dalnelia.adadadad.AdvTestCase;
import com.dalnelia.adadadad.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ExampleActivityTest extends AdvTestCase {

    @Test
    public void exampleRunsThroughBannerEntryAdAndExit() {
        ExampleActivity example = Robolectric.buildActivity(ExampleActivity.class).setup().get();
        idle();
        idleFor(2000);
        // The first child of android.R.id.content is the FrameLayout the activity set as its
        // content view.
        ViewGroup banner = (ViewGroup) ((ViewGroup) example.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(banner.getVisibility() == View.VISIBLE && banner.getChildCount() == 1);
        assertTrue(AdvManager.getInstance().isEnterAdvExcuted());

        example.onBackPressed();
        Dialog rateDialog = latestDialog();
        rateDialog.findViewById(R.id.adv_rate_exit).performClick();
        assertTrue(example.isFinishing());
    }
}
