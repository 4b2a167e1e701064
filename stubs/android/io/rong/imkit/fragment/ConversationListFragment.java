// Part of the stand-in for the RongCloud IM SDK (ConversationListFragment): written from how this app calls it; see the class comment.
package io.rong.imkit.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for RongCloud UI kit's conversation list: the conversations of the types its URI names
 * (rong://…/conversationlist?group=false&…; all types without one), latest first, each with its
 * title from the group or user info, the summary of its latest message and the unread count. A tap
 * goes to the behaviour listener, then opens the conversation.
 */
public class ConversationListFragment extends UriFragment {
    private final List<Conversation> conversations = new ArrayList<>();
    private final ConversationAdapter adapter = new ConversationAdapter();
    private final Runnable refresh = this::refresh;
    private Conversation.ConversationType[] types;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        List<Conversation.ConversationType> list = new ArrayList<>();
        Uri uri = getUri();
        for (Conversation.ConversationType t : Conversation.ConversationType.values()) {
            // Only whether a type's query parameter is present counts here; its value, which in
            // the SDK's list says whether that type's conversations are merged into one aggregated
            // row ("true") or listed one by one ("false"), is ignored, so every chosen type is
            // listed conversation by conversation.
            if (uri != null && uri.getQueryParameter(t.getName()) != null) list.add(t);
        }
        types = list.toArray(new Conversation.ConversationType[0]);
        ListView listView = new ListView(getActivity());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Conversation c = conversations.get(position);
            UIConversation ui = new UIConversation(c, title(c));
            RongIM.ConversationListBehaviorListener l = RongIM.getInstance().getConversationListBehaviorListener();
            if (l == null || !l.onConversationClick(getActivity(), view, ui)) {
                RongIM.getInstance().startConversation(getActivity(), c.getConversationType(), c.getTargetId(), ui.getUIConversationTitle());
            }
        });
        RongIM.getInstance().addObserver(refresh);
        refresh();
        return listView;
    }

    @Override
    public void onDestroyView() {
        RongIM.getInstance().removeObserver(refresh);
        super.onDestroyView();
    }

    private void refresh() {
        conversations.clear();
        conversations.addAll(RongIMClient.getInstance().getConversations(types));
        adapter.notifyDataSetChanged();
    }

    private static String title(Conversation c) {
        if (c.getConversationType() == Conversation.ConversationType.GROUP) {
            Group g = RongIM.getInstance().getGroupInfo(c.getTargetId());
            if (g != null) return g.getName();
        } else {
            UserInfo u = RongIM.getInstance().getUserInfo(c.getTargetId());
            if (u != null) return u.getName();
        }
        return c.getTargetId();
    }

    private class ConversationAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return conversations.size();
        }

        @Override
        public Conversation getItem(int position) {
            return conversations.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Conversation c = getItem(position);
            LinearLayout row = new LinearLayout(getActivity());
            row.setOrientation(LinearLayout.VERTICAL);
            row.setPadding(24, 16, 24, 16);
            TextView title = new TextView(getActivity());
            title.setText(title(c) + (c.getUnreadMessageCount() > 0 ? "  (" + c.getUnreadMessageCount() + ")" : ""));
            TextView summary = new TextView(getActivity());
            summary.setText(RongIM.getInstance().getContentSummary(c.getLatestMessage().getContent()));
            row.addView(title);
            row.addView(summary);
            return row;
        }
    }
}
