/*
 * Decodes a legal admonition message from its UTF-8 JSON bytes into a LegalAdmonitionMsgBean held
 * for the life of the message.
 */
package com.sydelio.sydelio.rong.all.msg;

import com.google.gson.Gson;
import com.sydelio.sydelio.bean.msg.LegalAdmonitionMsgBean;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.nio.charset.StandardCharsets;

/**
 * 法律谏言消息，服务端下发，内容为 LegalAdmonitionMsgBean 的 JSON
 */
@MessageTag(value = "ZG:LegalAdmonitionMsg", flag = MessageTag.ISCOUNTED)
public class LegalAdmonitionMessage extends MessageContent {
    private LegalAdmonitionMsgBean bean;

    /**
     * JSON keys must match the bean's field names for Gson to fill them; unknown keys are skipped.
     */
    public LegalAdmonitionMessage(byte[] data) {
        bean = new Gson().fromJson(new String(data, StandardCharsets.UTF_8), LegalAdmonitionMsgBean.class);
    }

    public LegalAdmonitionMsgBean getBean() {
        return bean;
    }
}
