/*
 * Reads a system notice message whose payload is a JSON object and keeps only its content text.
 * Its tag flag stores it without counting it as unread, unlike the other messages here.
 */
package com.sydelio.sydelio.rong.all.msg;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * 系统通知消息，服务端下发，内容为 {"content": 文本}
 */
@MessageTag(value = "ZG:OURSYSMsg", flag = MessageTag.ISPERSISTED)
public class OURSYSMessage extends MessageContent {
    private String content;

    public OURSYSMessage(byte[] data) {
        try {
            // A missing content key gives an empty string, not null.
            content = new JSONObject(new String(data, StandardCharsets.UTF_8)).optString("content");
        } catch (JSONException e) {
            // Malformed JSON is rethrown unchecked, so a bad payload fails construction.
            throw new IllegalArgumentException(e);
        }
    }

    public String getContent() {
        return content;
    }
}
