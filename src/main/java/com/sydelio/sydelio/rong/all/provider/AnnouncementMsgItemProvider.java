/*
 * Renders AnnouncementMessage items in the conversation screen with the shared card layout, image
 * hidden, filling title and content from the decoded bean. The library links this provider to the
 * message type through the ProviderTag, and the summary is the preview text in the conversation
 * list.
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
import com.sydelio.sydelio.bean.msg.AnnouncementMsgBean;
import com.sydelio.sydelio.rong.all.msg.AnnouncementMessage;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

/**
 * 公告消息：标题与内容，仅展示
 */
@ProviderTag(messageContent = AnnouncementMessage.class)
public class AnnouncementMsgItemProvider extends IContainerItemProvider.MessageProvider<AnnouncementMessage> {

    @Override
    public View newView(Context context, ViewGroup group) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_rc_card_message, group, false);
        // Announcements have no picture, so the card's image view is hidden once, when the view is
        // created.
        v.findViewById(R.id.iv_img).setVisibility(View.GONE);
        return v;
    }

    @Override
    public void bindView(View v, int position, AnnouncementMessage content, UIMessage message) {
        // Reads the bean on every bind because the view is reused for other messages.
        AnnouncementMsgBean bean = content.getBean();
        ((TextView) v.findViewById(R.id.tv_title)).setText(bean.title);
        ((TextView) v.findViewById(R.id.tv_content)).setText(bean.content);
    }

    @Override
    public Spannable getContentSummary(AnnouncementMessage data) {
        // For example a title Holiday hours gives [公告]Holiday hours.
        return new SpannableString("[公告]" + data.getBean().title);
    }

    /**
     * Left empty, so tapping an announcement does nothing.
     */
    @Override
    public void onItemClick(View view, int position, AnnouncementMessage content, UIMessage message) {
    }
}
