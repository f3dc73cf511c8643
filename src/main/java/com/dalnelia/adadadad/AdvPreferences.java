/*
 * Wraps a private SharedPreferences file holding two flags: first start, and whether the rate
 * dialog may show. init must run before any getter or setter, since they all use mPreferences.
 */
package com.dalnelia.adadadad;

import android.content.Context;
import android.content.SharedPreferences;

public class AdvPreferences {
    private static final String PREFERENCE_ADVERTISEMENT = "preference_advertisement";
    private static final String PREFERENCE_KEY_ADV_FIRST_START = "preference_key_adv_first_start";
    private static final String PREFERENCE_KEY_ADV_RATE = "preference_key_adv_rate";

    private static AdvPreferences instance;
    private SharedPreferences mPreferences;

    private AdvPreferences() {

    }

    public static AdvPreferences getInstance() {
        if (instance == null) {
            instance = new AdvPreferences();
        }
        return instance;
    }

    public void init(Context context) {
        mPreferences = context.getSharedPreferences(
                PREFERENCE_ADVERTISEMENT, Context.MODE_PRIVATE);
    }

    // 首次启动
    public final boolean getFirstStartPreferenceValue() {
        // Both getters default to true when the key is absent, so a fresh install counts as a
        // first start with rating allowed.
        return mPreferences.getBoolean(PREFERENCE_KEY_ADV_FIRST_START, true);//首次启动，取不到首次启动记录，返回true
    }

    public final void setFirstStartPreferenceValue(boolean value) {
        // commit writes synchronously, and its boolean result is dropped.
        mPreferences.edit().putBoolean(PREFERENCE_KEY_ADV_FIRST_START, value).commit();
    }

    // 评分
    public final boolean getCanShowRatePreferenceValue() {
        return mPreferences.getBoolean(PREFERENCE_KEY_ADV_RATE, true);
    }

    public final void setCanShowRatePreferenceValue(boolean value) {
        mPreferences.edit().putBoolean(PREFERENCE_KEY_ADV_RATE, value).commit();
    }
}
