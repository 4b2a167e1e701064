// Part of the stand-in for the RongCloud IM SDK (ConversationFragment): written from how this app calls it; see the class comment.
package io.rong.imkit.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for RongCloud UI kit's conversation screen: the messages of the conversation its URI
 * names, each row the sender's name and the bubble its message template makes, above the input
 * bar ({@link RongExtension}). A bubble tap goes to the conversation click listener, then to the
 * template. Showing the conversation marks it read.
 */
public class ConversationFragment extends UriFragment {
    private Conversation.ConversationType conversationType;
    private String targetId;
    private RongExtension extension;
    private ListView listView;
    private final List<Message> messages = new ArrayList<>();
    private final MessageAdapter adapter = new MessageAdapter();
    private final Runnable refresh = this::refresh;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        conversationType = Conversation.ConversationType.valueOf(getUri().getLastPathSegment().toUpperCase(Locale.US));
        targetId = getUri().getQueryParameter("targetId");
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        listView = new ListView(getActivity());
        listView.setAdapter(adapter);
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        extension = new RongExtension(this, conversationType, targetId);
        root.addView(extension, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        RongIM.getInstance().addObserver(refresh);
        refresh();
        return root;
    }

    @Override
    public void onDestroyView() {
        RongIM.getInstance().removeObserver(refresh);
        super.onDestroyView();
    }

    public RongExtension getRongExtension() {
        return extension;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        extension.onActivityPluginResult(requestCode, resultCode, data);
    }

    /**
     * Reloads the conversation's whole history on every store change, whereas the SDK's
     * conversation screen reads the local history a page at a time and loads older messages as the
     * list is scrolled up.
     */
    private void refresh() {
        messages.clear();
        messages.addAll(RongIMClient.getInstance().getHistoryMessages(conversationType, targetId));
        adapter.notifyDataSetChanged();
        listView.setSelection(messages.size() - 1);
        RongIMClient.getInstance().clearMessagesUnreadStatus(conversationType, targetId, null);
    }

    private class MessageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Message getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return getItem(position).getMessageId();
        }

        @Override
        @SuppressWarnings({"unchecked", "rawtypes"})
        public View getView(int position, View convertView, ViewGroup parent) {
            Message message = getItem(position);
            boolean sent = message.getMessageDirection() == Message.MessageDirection.SEND;
            IContainerItemProvider.MessageProvider template = RongIM.getInstance().getMessageTemplate(message.getContent().getClass());
            ProviderTag tag = template == null ? null : template.getClass().getAnnotation(ProviderTag.class);
            boolean center = tag != null && tag.centerInHorizontal();
            LinearLayout row = new LinearLayout(getActivity());
            row.setOrientation(LinearLayout.VERTICAL);
            row.setGravity(center ? Gravity.CENTER_HORIZONTAL : sent ? Gravity.END : Gravity.START);
            if (!center) {
                TextView name = new TextView(getActivity());
                UserInfo user = RongIM.getInstance().getUserInfo(message.getSenderUserId());
                name.setText(user != null && user.getName() != null ? user.getName() : message.getSenderUserId());
                row.addView(name);
            }
            if (template == null) {
                TextView unknown = new TextView(getActivity());
                unknown.setText("[不支持的消息]");
                row.addView(unknown);
                return row;
            }
            UIMessage uiMessage = new UIMessage(message);
            View bubble = template.newView(getActivity(), row);
            template.bindView(bubble, position, message.getContent(), uiMessage);
            bubble.setOnClickListener(v -> {
                RongIM.ConversationClickListener l = RongIM.getInstance().getConversationClickListener();
                if (l == null || !l.onMessageClick(getActivity(), v, message)) {
                    template.onItemClick(v, position, message.getContent(), uiMessage);
                }
            });
            row.addView(bubble);
            return row;
        }
    }
}
