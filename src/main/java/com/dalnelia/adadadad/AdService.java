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
	 * One overload takes a loading dialog layout resource id, the other a container ViewGroup.
	 * Both take isEnablePause.
	 */
	void onCreate(Activity activity, int loadingDialogResId, boolean isEnablePause);

	void onCreate(Activity activity, ViewGroup layout, boolean isEnablePause);

	void onDestory();

	void onExit(Activity context, Runnable then);

	void showExitDialog(Activity activity, Runnable then);

	void showBannerAdv(ViewGroup layout);

	boolean showEnterInterstitialAdv(Activity activity, Runnable then);

	void showRectAdvDialogAsync(Activity activity, boolean canShowWhenLoad);

	void showRectAdvDialogSync(Activity activity, boolean isSetBtnVisibility);

	void exitWithRate(final Activity activity, Runnable then);

	/**
	 * RateDialog runs then without a null check, so pass non-null.
	 */
	void showRateDialog(final Activity mActivity, final Runnable then);

	boolean canShowRateDialog();

	void loadInterstitialAdv(Activity activity);
}
