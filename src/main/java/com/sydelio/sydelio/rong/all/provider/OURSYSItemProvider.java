/*
 * Shows a system notice as one line of text, centred horizontally because of the ProviderTag flag,
 * using its own sys layout instead of the card layout. The same text serves as the
 * conversation-list summary, and tapping a notice has no effect.
 */
package com.sydelio.sydelio.rong.all.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sydelio.sydelio.R;
import com.sydelio.sydelio.rong.all.msg.OURSYSMessage;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

/**
 * 系统通知：居中显示的一行文字，仅展示
 */
@ProviderTag(messageContent = OURSYSMessage.class, centerInHorizontal = true)
public class OURSYSItemProvider extends IContainerItemProvider.MessageProvider<OURSYSMessage> {

    @Override
    public View newView(Context context, ViewGroup group) {
        return LayoutInflater.from(context).inflate(R.layout.item_rc_sys_message, group, false);
    }

    @Override
    public void bindView(View v, int position, OURSYSMessage content, UIMessage message) {
        ((TextView) v.findViewById(R.id.tv_content)).setText(content.getContent());
    }

    @Override
    public Spannable getContentSummary(OURSYSMessage data) {
        // The raw content is returned with no type prefix, unlike the card providers.
        return new SpannableString(data.getContent());
    }

    /**
     * A tap on a notice is received and ignored.
     */
    @Override
    public void onItemClick(View view, int position, OURSYSMessage content, UIMessage message) {
    }
}
