// Part of the stand-in for the RongCloud IM SDK (DefaultMessageItemProvider): written from how this app calls it; see the class comment.
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.rong.imkit.model.UIMessage;
import io.rong.imlib.model.MessageContent;
import io.rong.message.FileMessage;
import io.rong.message.ImageMessage;
import io.rong.message.LocationMessage;
import io.rong.message.TextMessage;

/**
 * Stand-in for RongCloud UI kit's own bubbles of its built-in messages (text, image, file,
 * location): a text line each. Taps are left to the conversation click listener.
 */
public class DefaultMessageItemProvider extends IContainerItemProvider.MessageProvider<MessageContent> {

    @Override
    public View newView(Context context, ViewGroup group) {
        TextView v = new TextView(context);
        v.setPadding(24, 16, 24, 16);
        return v;
    }

    @Override
    public void bindView(View v, int position, MessageContent content, UIMessage message) {
        ((TextView) v).setText(text(content));
    }

    @Override
    public Spannable getContentSummary(MessageContent data) {
        return new SpannableString(data instanceof TextMessage ? text(data) : text(data).split("\n")[0]);
    }

    @Override
    public void onItemClick(View view, int position, MessageContent content, UIMessage message) {
    }

    private static String text(MessageContent c) {
        if (c instanceof TextMessage) return ((TextMessage) c).getContent();
        if (c instanceof LocationMessage) return "[位置]\n" + ((LocationMessage) c).getPoi();
        if (c instanceof ImageMessage) return "[图片]\n" + ((ImageMessage) c).getImageUri();
        if (c instanceof FileMessage) return "[文件]\n" + ((FileMessage) c).getName();
        return "";
    }
}
