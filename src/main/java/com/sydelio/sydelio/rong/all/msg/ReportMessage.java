/*
 * Turns a report message's UTF-8 JSON bytes into a ReportMsgBean for display code.
 */
package com.sydelio.sydelio.rong.all.msg;

import com.google.gson.Gson;
import com.sydelio.sydelio.bean.msg.ReportMsgBean;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.nio.charset.StandardCharsets;

/**
 * 报告消息，服务端下发，内容为 ReportMsgBean 的 JSON
 */
@MessageTag(value = "ZG:ReportMsg", flag = MessageTag.ISCOUNTED)
public class ReportMessage extends MessageContent {
    private ReportMsgBean bean;

    /**
     * Bytes are read as UTF-8 whatever the device's default charset.
     */
    public ReportMessage(byte[] data) {
        bean = new Gson().fromJson(new String(data, StandardCharsets.UTF_8), ReportMsgBean.class);
    }

    public ReportMsgBean getBean() {
        return bean;
    }
}
