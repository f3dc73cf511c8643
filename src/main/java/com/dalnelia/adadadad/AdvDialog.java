/*
 * Shows a blocking loading or leaving dialog built from one of four layouts, and keeps the current
 * dialogs in two static fields. Each static show method first calls dismissAll, so a new dialog
 * replaces whatever was open. AdvManager closes these dialogs later through dismissAll after a
 * timed delay.
 */
package com.dalnelia.adadadad;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.WindowManager;

public class AdvDialog extends Dialog implements DialogInterface.OnDismissListener {

	/**
	 * Set by either loading method and by no other code; null when no loading dialog is held.
	 */
	private static AdvDialog mLoadingDialog;
	private static AdvDialog mLeavingDialog;

	/**
	 * Full-screen mode stretches the window to MATCH_PARENT with a dim of 0, so the layout covers
	 * the screen without darkening what lies behind. The back key and outside touches do nothing,
	 * so only a dismiss call closes it.
	 */
	public AdvDialog(Context context, int layoutResId, boolean fullScreen) {
		super(context, R.style.adv_custom_dialog);
		setContentView(layoutResId);
		if (fullScreen) {
			WindowManager.LayoutParams params = getWindow().getAttributes();
			params.gravity = Gravity.CENTER;
			params.height = WindowManager.LayoutParams.MATCH_PARENT;
			params.width = WindowManager.LayoutParams.MATCH_PARENT;
			params.dimAmount = 0.0f;
			getWindow().setAttributes(params);
		}
		setCancelable(false);
		setCanceledOnTouchOutside(false);
		setOnDismissListener(this);
	}

	public static void showLoadingDialog(final Context context) {
		AdvDialog.dismissAll();
		AdvDialog.mLoadingDialog = new AdvDialog(context, R.layout.adv_progress_layout, true);
		// The dialog is created and stored even when the activity is finishing, but it is shown
		// only when the activity is not finishing.
		if (context != null && !((Activity)context).isFinishing())
			AdvDialog.mLoadingDialog.show();

	}

	public static void showSmallLoadingDialog(final Context context) {
		AdvDialog.dismissAll();
		AdvDialog.mLoadingDialog = new AdvDialog(context, R.layout.adv_progress_small_layout, false);
		if (context != null && !((Activity)context).isFinishing())
			AdvDialog.mLoadingDialog.show();
	}

	public static void showLeavingDialog(final Context context) {
		AdvDialog.dismissAll();
		AdvDialog.mLeavingDialog = new AdvDialog(context, R.layout.adv_show_leave, true);
		if (context != null && !((Activity)context).isFinishing())
			AdvDialog.mLeavingDialog.show();
	}

	public static void showLeavingNoMsgDialog(final Context context) {
		AdvDialog.dismissAll();
		AdvDialog.mLeavingDialog = new AdvDialog(context, R.layout.adv_show_leave_no_msg, true);
		if (context != null && !((Activity)context).isFinishing())
			AdvDialog.mLeavingDialog.show();
	}

	/**
	 * Each dismiss sits in its own try, so an exception from the first dialog still lets the
	 * second close, and both fields end up null either way.
	 */
	public static void dismissAll() {
		try {
			if (mLoadingDialog != null)
				mLoadingDialog.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
		mLoadingDialog = null;
		try {
			if (mLeavingDialog != null)
				mLeavingDialog.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
		mLeavingDialog = null;
	}

	/**
	 * Closing either dialog by any path also closes the other and clears both fields. The callback
	 * comes later by message, so a dialog that was already replaced leaves the new ones alone.
	 */
	@Override
	public void onDismiss(DialogInterface dialog) {
		if (dialog == mLoadingDialog || dialog == mLeavingDialog)
			dismissAll();
	}

}
