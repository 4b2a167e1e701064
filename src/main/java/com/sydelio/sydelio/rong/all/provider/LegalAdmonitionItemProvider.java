/*
 * Shows a legal-advice message as a card with the bean's title and image and the fixed caption
 * "法律谏言", using the shared card layout. Tapping the card opens AdmonitionDetailActivity for that
 * item. The conversation-list summary is the title with a "[法律谏言]" prefix.
 */
package com.sydelio.sydelio.rong.all.provider;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sydelio.sydelio.R;
import com.sydelio.sydelio.bean.msg.LegalAdmonitionMsgBean;
import com.sydelio.sydelio.rong.all.msg.LegalAdmonitionMessage;
import com.sydelio.sydelio.ui.activity.mine.AdmonitionDetailActivity;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

/**
 * 法律谏言消息：图片、标题；点击查看谏言详情
 */
@ProviderTag(messageContent = LegalAdmonitionMessage.class)
public class LegalAdmonitionItemProvider extends IContainerItemProvider.MessageProvider<LegalAdmonitionMessage> {

    @Override
    public View newView(Context context, ViewGroup group) {
        return LayoutInflater.from(context).inflate(R.layout.item_rc_card_message, group, false);
    }

    @Override
    public void bindView(View v, int position, LegalAdmonitionMessage content, UIMessage message) {
        LegalAdmonitionMsgBean bean = content.getBean();
        ((TextView) v.findViewById(R.id.tv_title)).setText(bean.title);
        ((TextView) v.findViewById(R.id.tv_content)).setText("法律谏言");
        // Glide is tied to the row view's context and loads the bean's image into iv_img.
        Glide.with(v.getContext()).load(bean.imgUrl).into((ImageView) v.findViewById(R.id.iv_img));
    }

    @Override
    public Spannable getContentSummary(LegalAdmonitionMessage data) {
        return new SpannableString("[法律谏言]" + data.getBean().title);
    }

    @Override
    public void onItemClick(View view, int position, LegalAdmonitionMessage content, UIMessage message) {
        Intent intent = new Intent(view.getContext(), AdmonitionDetailActivity.class);
        // Only the admonition id is passed, under the key "id", so the detail screen must load
        // everything else itself; the key has to match what AdmonitionDetailActivity reads.
        intent.putExtra("id", content.getBean().admonitionId);
        view.getContext().startActivity(intent);
    }
}
