/*
 * Shows a non-cancelable loading dialog with a message line. The dialog is built on the first show
 * and reused by every later call, and dismiss acts only while it is showing.
 */
package com.sydelio.sydelio.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.sydelio.sydelio.R;

/**
 * A small modal loading dialog with an optional message.
 */
public class LoadingProgress {

    private final Context context;
    private Dialog dialog;
    private TextView tvMsg;

    public LoadingProgress(Context context) {
        this.context = context;
    }

    public void showWithStatus() {
        showWithStatus("");
    }

    /**
     * Shows the dialog, or updates its message when it is already showing.
     */
    public void showWithStatus(String status) {
        // Built once, so tvMsg is found only here and later calls reuse the same dialog and view.
        if (dialog == null) {
            dialog = new Dialog(context, R.style.loading_dialog);
            dialog.setContentView(R.layout.dialog_loading);
            dialog.setCancelable(false);
            tvMsg = dialog.findViewById(R.id.tv_loading_msg);
        }
        tvMsg.setText(status);
        // Skips showing while an activity context is finishing; the message text is still set.
        if (!dialog.isShowing() && !(context instanceof Activity && ((Activity) context).isFinishing())) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
