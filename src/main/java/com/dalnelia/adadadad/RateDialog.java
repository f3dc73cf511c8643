/*
 * Shows a five-star rating dialog, optionally embedding an ad view, and sends high ratings to the
 * app's Play Store listing. A static field tracks the dialog most recently shown: showRateDialog
 * sets it, and both dismissAll and the dismiss listener clear it. Clicking any star turns off
 * future rate prompts. The first three stars only highlight stars and show a tip, while the fourth
 * and fifth open the store, close the dialog and run the follow-up action. The exit button closes
 * the dialog and then either hands the follow-up to an exit interstitial or runs it itself.
 */
package com.dalnelia.adadadad;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;

public class RateDialog extends Dialog implements DialogInterface.OnDismissListener, View.OnClickListener {
	/**
	 * Reset to null whenever the dialog closes, so a later dismissAll does nothing.
	 */
	private static RateDialog		mRateDialog;

	public static boolean			isRateExtraButtonEnabled	= true;
	/**
	 * Read only in the constructor, so it must be set before the dialog is built; when false, both
	 * the checkbox and its label are hidden.
	 */
	public static boolean			isShowRemindButton			= true;

	private View					mStarTip;
	private LinearLayout			starContainer;
	private CheckBox				mCheckBox;

	private Activity				mActivity					= null;
	private Runnable				mThenOperation				= null;

	public RateDialog(Context context, AdView adView, Runnable then) {
		super(context, android.R.style.Theme_Holo_Dialog_NoActionBar);
		// The context must be an Activity, or this cast throws ClassCastException.
		mActivity = (Activity) context;
		mThenOperation = then;
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setContentView(R.layout.adv_rate_dialog);

		starContainer = findViewById(R.id.adv_rate_star_container);
		// Every star child gets this listener, but onClick acts only on the five star ids and the
		// exit id.
		for (int i = 0; i < starContainer.getChildCount(); i++) {
			starContainer.getChildAt(i).setOnClickListener(this);
		}
		mStarTip = findViewById(R.id.adv_rate_star_tip);
		mCheckBox = findViewById(R.id.adv_rate_checkbox);

		if (!isShowRemindButton) {
			// INVISIBLE rather than GONE, so the hidden views still take up their layout space.
			mCheckBox.setVisibility(View.INVISIBLE);
			findViewById(R.id.adv_rate_no_more_tips).setVisibility(View.INVISIBLE);
		}

		// Show the passed-in ad view inside the dialog's ad container
		if (adView != null) {
			LinearLayout advContainerLayout = findViewById(R.id.adv_container_layout);
			LinearLayout advContainerLayout1 = advContainerLayout.findViewById(R.id.adv_container_layout_1);

			// addView requires that adView has no parent; a view still attached elsewhere makes
			// Android throw IllegalStateException.
			advContainerLayout1.addView(adView);
			advContainerLayout.setVisibility(View.VISIBLE);
		}

		findViewById(R.id.adv_rate_exit).setOnClickListener(this);

		setOnDismissListener(this);
	}

	private void doRateOpration(Context context) {
		PackageInfo packageInfo = getVendPackageInfo(context);
		// Without the Play Store package, the market URI goes to any app that can handle it; if
		// none can, the exception is swallowed and nothing opens.
		if (packageInfo == null) {
			Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			try {
				context.startActivity(intent);
			} catch (ActivityNotFoundException e) {
			}
		} else {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName()));
			// With the Play Store present, the https listing is pinned to that package's activity,
			// so no app chooser appears.
			ComponentName comp = new ComponentName("com.android.vending", "com.google.android.finsky.activities.MainActivity");
			intent.setComponent(comp);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}

	private PackageInfo getVendPackageInfo(Context context) {
		PackageInfo packageInfo = null;
		try {
			// Flags of 0 only test whether the package is installed; a NameNotFoundException
			// leaves the result null.
			packageInfo = context.getPackageManager().getPackageInfo("com.android.vending", 0);
		} catch (PackageManager.NameNotFoundException e) {
		}
		return packageInfo;
	}

	public static void showRateDialog(Activity activity, AdView adView, Runnable then) {
		if (activity == null || activity.isFinishing()) {
			return;
		}
		mRateDialog = new RateDialog(activity, adView, then);
		mRateDialog.show();
	}

	public static void dismissAll() {
		try {
			if (mRateDialog != null) {
				mRateDialog.dismiss();
			}
		} catch (Exception e) {
			// The exception is only printed, and the static reference is cleared whether or not
			// dismiss succeeded.
			e.printStackTrace();
		}

		mRateDialog = null;
	}

	public void onDismiss(DialogInterface dialog) {
		// Runs for any kind of close, including back press and dismissAll, because both go through
		// dismiss.
		mRateDialog = null;
	}

	private void onStarSelected(int which) {
		// Clicking any star, even the first, stops the rate prompt from being offered again.
		AdvPreferences.getInstance().setCanShowRatePreferenceValue(false);

		// Example: clicking the third star (which = 2) selects children 0, 1 and 2, shows the tip
		// and keeps the dialog open; clicking the fourth (which = 3) opens the store instead.
		if (which < 3) {
			for (int i = 0; i < starContainer.getChildCount(); i++) {
				starContainer.getChildAt(i).setSelected(i <= which);
			}
			mStarTip.setVisibility(View.VISIBLE);
		} else {
			doRateOpration(getContext());
			dismissAll();
			// The dialog is closed before the follow-up runs; mThenOperation must be non-null, or
			// this throws NullPointerException.
			mThenOperation.run();
		}
	}

	public void onClick(View v) {
		int id = v.getId();
		if (R.id.adv_rate_star_0 == id) {
			onStarSelected(0);
		} else if (R.id.adv_rate_star_1 == id) {
			onStarSelected(1);
		} else if (R.id.adv_rate_star_2 == id) {
			onStarSelected(2);
		} else if (R.id.adv_rate_star_3 == id) {
			onStarSelected(3);
		} else if (R.id.adv_rate_star_4 == id) {
			onStarSelected(4);
		} else if (R.id.adv_rate_exit == id) {
			dismissAll();
			// The checkbox is read after dismissAll, which only closes the window and leaves the
			// view's checked state intact.
			if (mCheckBox.isChecked()) {
				AdvPreferences.getInstance().setCanShowRatePreferenceValue(false);
			}
			// The follow-up runs here only when exit ads are off or showExitInterstitialAdv
			// returns false; a true result leaves mThenOperation, which that call receives, to the
			// interstitial path.
			if (!AdvManager.getInstance().getAdvConfigure().isShowExitAds()
					|| !AdvManager.getInstance().showExitInterstitialAdv(mActivity, mThenOperation, true)) {
				mThenOperation.run();
			}
		}
	}
}
