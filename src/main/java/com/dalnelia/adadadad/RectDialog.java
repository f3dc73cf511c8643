/*
 * Shows a given AdView inside a dialog with a close button, holding the current dialog in a static
 * field so dismissAll can reach it. Pressing close, opening the ad or any other dismiss clears
 * that field.
 */
package com.dalnelia.adadadad;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;

public class RectDialog extends Dialog implements DialogInterface.OnDismissListener {
    private ViewGroup mContainer;
    private static RectDialog mRectDialog;

    public RectDialog(final Context context) {
        super(context, R.style.adv_custom_dialog);
        setContentView(R.layout.adv_show_dialog);
        mContainer = findViewById(R.id.rect_container);

        // 关闭按钮
        findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissAll();
            }
        });
        setOnDismissListener(this);
    }

    public void setAdView(AdView view) {
        // A View can have only one parent, so the ad is detached from wherever it was, for example
        // an earlier dialog, before it is added here.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        if (mContainer.getChildCount() > 0) {
            mContainer.removeAllViews();
        }
        mContainer.addView(view);

        // Replaces any listener on the AdView, including the one AdvManager set for async loading,
        // so opening the ad closes this dialog.
        view.setAdListener(new AdListener() {
            @Override
            public void onAdOpened() {
                dismissAll();
            }
        });

    }

    public static void showRectDialog(final Activity activity, final AdView view) {
        // A null or finishing activity shows nothing and leaves the field unchanged.
        if (activity == null || activity.isFinishing())
            return;
        mRectDialog = new RectDialog(activity);
        mRectDialog.setAdView(view);
        mRectDialog.show();
    }

    public static void dismissAll() {
        try {
            if (mRectDialog != null)
                mRectDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        mRectDialog = null;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        mRectDialog = null;
    }
}
