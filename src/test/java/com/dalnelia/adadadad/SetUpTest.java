/*
 * Checks when the rect ad is ready across launches and ad switches, and that logging follows the
 * config.
 */
package com.dalnelia.adadadad;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class SetUpTest extends AdvTestCase {

    @Test
    public void rectAdLoadsFromTheSecondLaunchUntilAdsAreSwitchedOff() {
        AdConfig config = new AdConfig().setRectFirstShow(false);
        // On the first launch, with rectFirstShow false, no rect ad is loaded; the second init
        // does load one.
        manager.init(activity, config);
        idle();
        assertNull(manager.getRectAdvView(true));

        manager.init(activity, config);
        idle();
        assertNotNull(manager.getRectAdvView(true));

        idle();
        manager.setAdvEnabled(false);
        assertNull(manager.getRectAdvView(true));
        assertNull(manager.getRectAdvView(false));
    }

    @Test
    public void logFollowsTheConfig() {
        manager.init(activity, new AdConfig().setLogEnabled(true));
        // Passing null is expected to write to the AdvManager log tag rather than fail.
        manager.showBannerAdv(null);
        assertFalse(ShadowLog.getLogsForTag("AdvManager").isEmpty());
    }
}
