/*
 * Builds one non-cancelable two-choice dialog in the constructor. Listeners are set first;
 * showConfimDialog then fills the title, message and button texts, wires the yes, no and close
 * views, and shows the dialog. A view whose listener is null just dismisses it.
 */
package com.sydelio.sydelio.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.sydelio.sydelio.R;
import com.sydelio.sydelio.utils.StringUtil;

/**
 * A question with two answers (yes and no) and a close button; an answer without a listener
 * closes the dialog.
 */
public class ShowTipsChoiceDialog {

    private final Dialog dialog;
    private View.OnClickListener yesListener;
    private View.OnClickListener noListener;
    private View.OnClickListener closeListener;

    public ShowTipsChoiceDialog(Context context) {
        dialog = new Dialog(context, R.style.Dialog);
        dialog.setContentView(R.layout.dialog_show_tips_choice);
        dialog.setCancelable(false);
    }

    public void setYesListener(View.OnClickListener yesListener) {
        this.yesListener = yesListener;
    }

    public void setNoListener(View.OnClickListener noListener) {
        this.noListener = noListener;
    }

    public void setCloseListener(View.OnClickListener closeListener) {
        this.closeListener = closeListener;
    }

    /**
     * Listeners are read here, so a setter called after showing takes effect only on the next
     * show.
     */
    public void showConfimDialog(String title, String msg, String yesText, String noText) {
        TextView tvTitle = dialog.findViewById(R.id.tv_title);
        // The title row is hidden unless StringUtil.checkStr accepts the title.
        tvTitle.setVisibility(StringUtil.checkStr(title) ? View.VISIBLE : View.GONE);
        tvTitle.setText(title);
        ((TextView) dialog.findViewById(R.id.tv_msg)).setText(msg);
        bind(R.id.tv_yes, yesText, yesListener);
        bind(R.id.tv_no, noText, noListener);
        // A null text leaves the view's text alone, so the close view is never cast to TextView.
        bind(R.id.iv_close, null, closeListener);
        dialog.show();
    }

    private void bind(int id, String text, View.OnClickListener listener) {
        View view = dialog.findViewById(id);
        if (text != null) {
            ((TextView) view).setText(text);
        }
        view.setOnClickListener(listener != null ? listener : v -> dismiss());
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
