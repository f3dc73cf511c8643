package com.dalnelia.adadadad;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

/**
 * 广告业务接口
 */
public interface AdService {

	void init(Context context, AdConfig adConfig);

	/**
	 * One overload takes the banner container's view id, the other the container itself. With
	 * asyncLoad, both also request the rect ad dialog.
	 */
	void onCreate(Activity activity, int container, boolean asyncLoad);

	void onCreate(Activity activity, ViewGroup container, boolean asyncLoad);

	void onDestory();

	void onExit(Activity context, Runnable then);

	void showExitDialog(Activity activity, Runnable then);

	void showBannerAdv(ViewGroup layout);

	boolean showEnterInterstitialAdv(Activity activity, Runnable then);

	void showRectAdvDialogAsync(Activity activity, boolean loading);

	void showRectAdvDialogSync(Activity activity, boolean loading);

	void exitWithRate(final Activity activity, Runnable then);

	/**
	 * RateDialog runs then without a null check, so pass non-null.
	 */
	void showRateDialog(final Activity activity, final Runnable then);

	boolean canShowRateDialog();

	void loadInterstitialAdv(Activity activity);
}
