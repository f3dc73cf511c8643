/*
 * Base for the Robolectric tests. Before each test it clears AdvManager's singleton by reflection,
 * so every test starts with a fresh manager on a newly set-up activity. The helpers drive the main
 * looper, which runs posted work such as ad answers and delayed dialogs only when it is idled
 * here. thenRuns counts how often the shared Runnable has run.
 */
package com.dalnelia.adadadad;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;

/** An app's activity under Robolectric, with a new AdvManager for each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AdvTestCase {
    protected Activity activity;
    protected AdvManager manager;
    protected int thenRuns;
    protected final Runnable then = new Runnable() {
        @Override
        public void run() {
            thenRuns++;
        }
    };

    @Before
    public void newManager() throws Exception {
        Field instance = AdvManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Setting the private static field to null drops the previous test's instance; without it,
        // state would leak from one test into the next.
        instance.set(null, null);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        manager = AdvManager.getInstance();
    }

    /** Two launches: the second one is no longer the first. */
    protected void initLaterLaunch(AdConfig config) {
        manager.init(activity, config);
        manager.init(activity, config);
        idle();
    }

    protected void loadInterstitial(AdConfig config) {
        initLaterLaunch(config);
        manager.loadInterstitialAdv(activity);
        idle();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void idleFor(long millis) {
        // idleFor moves the clock forward and runs tasks posted with delays of up to millis.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }
}
