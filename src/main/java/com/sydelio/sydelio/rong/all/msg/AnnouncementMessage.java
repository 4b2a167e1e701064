/*
 * Decodes a custom IM message whose payload is UTF-8 JSON into an AnnouncementMsgBean, which item
 * providers read through getBean.
 */
package com.sydelio.sydelio.rong.all.msg;

import com.google.gson.Gson;
import com.sydelio.sydelio.bean.msg.AnnouncementMsgBean;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.nio.charset.StandardCharsets;

/**
 * 公告消息，服务端下发，内容为 AnnouncementMsgBean 的 JSON
 */
@MessageTag(value = "ZG:AnnouncementMsg", flag = MessageTag.ISCOUNTED)
public class AnnouncementMessage extends MessageContent {
    private AnnouncementMsgBean bean;

    /**
     * Gson fills only the fields it finds, and malformed JSON throws instead of giving an empty
     * bean.
     */
    public AnnouncementMessage(byte[] data) {
        bean = new Gson().fromJson(new String(data, StandardCharsets.UTF_8), AnnouncementMsgBean.class);
    }

    public AnnouncementMsgBean getBean() {
        return bean;
    }
}
