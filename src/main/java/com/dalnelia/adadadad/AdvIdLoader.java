/*
 * Fetches the app's own ApplicationInfo with GET_META_DATA so its metaData bundle is filled, then
 * splits the adv_id string into separate ids.
 */
package com.dalnelia.adadadad;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * Reads the ad unit ids from the application's manifest meta-data "adv_id": rect, banner and
 * interstitial, comma-separated, in that order.
 */
public class AdvIdLoader {
    private static final String META_DATA_ADV_ID = "adv_id";

    public static String[] loadAdvId(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            // Java's split keeps inner empty pieces, so "a,,c" gives three ids with an empty
            // middle one, and spaces around commas are not trimmed.
            return info.metaData.getString(META_DATA_ADV_ID).split(",");
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
