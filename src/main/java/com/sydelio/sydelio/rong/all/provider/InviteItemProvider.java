/*
 * Shows an invite message in the chat as a card and opens the invitation details when it is
 * tapped. newView inflates the card layout shared with the other card providers, and bindView
 * fills the card from the message's InviteMsgBean. getContentSummary gives the conversation-list
 * preview. onItemClick copies the bean's fields into an InvitationListBean for InvitationActivity.
 */
package com.sydelio.sydelio.rong.all.provider;

import android.app.Activity;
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
import com.sydelio.sydelio.bean.InvitationListBean;
import com.sydelio.sydelio.bean.msg.InviteMsgBean;
import com.sydelio.sydelio.rong.all.msg.InviteMessage;
import com.sydelio.sydelio.ui.activity.mine.InvitationActivity;
import com.sydelio.sydelio.utils.StringUtil;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

/**
 * 邀请消息：标题、邀请内容与见面地点；点击查看邀请详情
 */
@ProviderTag(messageContent = InviteMessage.class)
public class InviteItemProvider extends IContainerItemProvider.MessageProvider<InviteMessage> {

    @Override
    public View newView(Context context, ViewGroup group) {
        return LayoutInflater.from(context).inflate(R.layout.item_rc_card_message, group, false);
    }

    @Override
    public void bindView(View v, int position, InviteMessage content, UIMessage message) {
        // The body text puts the invite content, the name and phone, the address and the receive
        // time on four lines, in that order.
        InviteMsgBean bean = content.getBean();
        ((TextView) v.findViewById(R.id.tv_title)).setText(bean.title);
        ((TextView) v.findViewById(R.id.tv_content)).setText(bean.content + "\n" + bean.name + " " + bean.phone
                + "\n" + bean.address + "\n" + bean.receiveTime);
        Glide.with(v.getContext()).load(bean.imgUrl).into((ImageView) v.findViewById(R.id.iv_img));
    }

    @Override
    public Spannable getContentSummary(InviteMessage data) {
        // The "[邀请]" prefix marks the message type in the conversation list, ahead of the invite
        // title.
        return new SpannableString("[邀请]" + data.getBean().title);
    }

    @Override
    public void onItemClick(View view, int position, InviteMessage content, UIMessage message) {
        // 邀请详情页按 id 重新获取邀请，这里先带上消息里已有的内容
        InviteMsgBean msg = content.getBean();
        InvitationListBean bean = new InvitationListBean();
        // inviteId has to be a decimal integer string, for example "42" gives 42; any other text
        // makes Integer.parseInt throw NumberFormatException.
        bean.id = Integer.parseInt(msg.inviteId);
        bean.createUser = msg.name;
        bean.createMobile = msg.phone;
        bean.createTime = msg.receiveTime;
        bean.meetAddress = msg.address;
        // The coordinates fall back to 0 when StringUtil.checkStr rejects the string; a string it
        // accepts still has to parse as a double.
        bean.meetLat = StringUtil.checkStr(msg.lat) ? Double.parseDouble(msg.lat) : 0;
        bean.meetLng = StringUtil.checkStr(msg.lng) ? Double.parseDouble(msg.lng) : 0;
        // The view's context is cast to Activity, so this only works for a view hosted directly in
        // an Activity.
        InvitationActivity.startActivity((Activity) view.getContext(), bean);
    }
}
