/*
 * Shows a report message as a card with the report's title, its image and the fixed caption
 * "查看报告". A tap opens the report's link in WebViewActivity. The conversation-list summary prefixes
 * the title with "[报告]".
 */
package com.sydelio.sydelio.rong.all.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sydelio.sydelio.R;
import com.sydelio.sydelio.bean.msg.ReportMsgBean;
import com.sydelio.sydelio.rong.all.msg.ReportMessage;
import com.sydelio.sydelio.ui.activity.WebViewActivity;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

/**
 * 报告消息：图片、标题；点击打开报告链接
 */
@ProviderTag(messageContent = ReportMessage.class)
public class ReportItemProvider extends IContainerItemProvider.MessageProvider<ReportMessage> {

    @Override
    public View newView(Context context, ViewGroup group) {
        return LayoutInflater.from(context).inflate(R.layout.item_rc_card_message, group, false);
    }

    @Override
    public void bindView(View v, int position, ReportMessage content, UIMessage message) {
        ReportMsgBean bean = content.getBean();
        ((TextView) v.findViewById(R.id.tv_title)).setText(bean.title);
        ((TextView) v.findViewById(R.id.tv_content)).setText("查看报告");
        // The image is loaded with Glide using the row view's context.
        Glide.with(v.getContext()).load(bean.imgUrl).into((ImageView) v.findViewById(R.id.iv_img));
    }

    @Override
    public Spannable getContentSummary(ReportMessage data) {
        return new SpannableString("[报告]" + data.getBean().title);
    }

    @Override
    public void onItemClick(View view, int position, ReportMessage content, UIMessage message) {
        // The report title is passed as the page title and link as the address, using the view's
        // context without an Activity cast.
        WebViewActivity.startActivity(view.getContext(), content.getBean().title, content.getBean().link);
    }
}
