/*
 * Plain holder pairing a conversation's target id with its type.
 */
package com.sydelio.sydelio.rong.all.model;

import io.rong.imlib.model.Conversation;

/**
 * 最近打开的会话记录
 */
public class ConversationRecord {
    public String targetId;
    public Conversation.ConversationType conversationType;
}
