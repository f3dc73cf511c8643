/*
 * Routes error-level logging through one static switch that is off by default, so loge prints only
 * after setLogEnabled(true).
 */
package com.dalnelia.adadadad;

import android.util.Log;

/**
 * 广告统一打印LOG类
 */
public class AdLog {
	private static boolean isLogEnabled = false;

	public static void loge(String tag, String log) {
		if (isLogEnabled) {
			Log.e(tag, log);
		}
	}

	public static void setLogEnabled(boolean isLog) {
		isLogEnabled = isLog;
	}

}
