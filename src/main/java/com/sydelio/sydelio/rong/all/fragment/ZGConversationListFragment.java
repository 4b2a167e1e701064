/*
 * Points the IM library's conversation list at this app's private and group conversations only.
 */
package com.sydelio.sydelio.rong.all.fragment;

import android.net.Uri;

import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imlib.model.Conversation;

/**
 * 当前消息：本应用的单聊与群聊（咨询室）会话列表
 */
public class ZGConversationListFragment extends ConversationListFragment {

    @Override
    public Uri getUri() {
        // The rong uri names this package; the false value for each type keeps its conversations
        // listed one by one instead of folded into one entry.
        return Uri.parse("rong://" + requireContext().getPackageName()).buildUpon()
                .appendPath("conversationlist")
                .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false")
                .appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "false")
                .build();
    }
}
