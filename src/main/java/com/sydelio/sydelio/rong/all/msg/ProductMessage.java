/*
 * Decodes a product message payload, UTF-8 JSON, into a ProductMsgBean that getBean returns.
 */
package com.sydelio.sydelio.rong.all.msg;

import com.google.gson.Gson;
import com.sydelio.sydelio.bean.msg.ProductMsgBean;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.nio.charset.StandardCharsets;

/**
 * 产品消息，服务端下发，内容为 ProductMsgBean 的 JSON
 */
@MessageTag(value = "ZG:ProductMsg", flag = MessageTag.ISCOUNTED)
public class ProductMessage extends MessageContent {
    private ProductMsgBean bean;

    /**
     * Decoded once at construction; a payload of the JSON literal null leaves bean null.
     */
    public ProductMessage(byte[] data) {
        bean = new Gson().fromJson(new String(data, StandardCharsets.UTF_8), ProductMsgBean.class);
    }

    public ProductMsgBean getBean() {
        return bean;
    }
}
