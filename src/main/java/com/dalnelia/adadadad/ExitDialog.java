/*
 * Shows an exit confirmation that hosts a passed-in ad view, and keeps the open dialog in a static
 * field so dismissAll can close it from anywhere. showExitDialog builds, fills and shows a new
 * dialog. Both buttons call dismissAll, and the positive one then runs the caller's Runnable. The
 * dismiss listener clears the field however the dialog closes.
 */
package com.dalnelia.adadadad;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;

/**
 * Exit confirmation with the rect ad. The static field holds the most recently shown dialog, and
 * dismissAll closes only that one.
 */
public class ExitDialog extends Dialog implements DialogInterface.OnDismissListener {
    private ViewGroup mContainer;
    private static ExitDialog mExitDialog;

    public ExitDialog(final Context context, final Runnable then) {
        super(context, R.style.adv_custom_dialog);
        setContentView(R.layout.adv_show_exit);
        mContainer = findViewById(R.id.adbanner_exit);

        // 退出
        findViewById(R.id.positiveButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissAll();
                // dismissAll runs first, so the dialog is already closed when then runs, even if
                // then finishes the activity.
                then.run();
            }
        });
        // 取消，留在应用中
        findViewById(R.id.negativeButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissAll();
            }
        });
        setOnDismissListener(this);
    }

    public void setAdView(AdView view) {
        // A view can have only one parent, and addView throws on a view that still has one, so the
        // ad is detached from any earlier container first.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        mContainer.addView(view);
    }

    public static void showExitDialog(final Activity activity, final AdView view, final Runnable then) {
        if (activity == null || activity.isFinishing())
            return;
        mExitDialog = new ExitDialog(activity, then);
        mExitDialog.setAdView(view);
        mExitDialog.show();
    }

    public static void dismissAll() {
        try {
            if (mExitDialog != null)
                mExitDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Cleared even when dismiss throws, so the field is reset either way.
        mExitDialog = null;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        mExitDialog = null;
    }
}
