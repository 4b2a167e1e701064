/*
 * Turns a received invite message payload, UTF-8 JSON, into an InviteMsgBean kept for display
 * code.
 */
package com.sydelio.sydelio.rong.all.msg;

import com.google.gson.Gson;
import com.sydelio.sydelio.bean.msg.InviteMsgBean;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.nio.charset.StandardCharsets;

/**
 * 邀请消息，服务端下发，内容为 InviteMsgBean 的 JSON
 */
@MessageTag(value = "ZG:InviteMsg", flag = MessageTag.ISCOUNTED)
public class InviteMessage extends MessageContent {
    private InviteMsgBean bean;

    /**
     * The bean is built once here; getBean returns the same object each time.
     */
    public InviteMessage(byte[] data) {
        bean = new Gson().fromJson(new String(data, StandardCharsets.UTF_8), InviteMsgBean.class);
    }

    public InviteMsgBean getBean() {
        return bean;
    }
}
