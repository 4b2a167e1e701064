/*
 * Extends the IM library's conversation screen with an EventBus subscription held from onCreate to
 * onDestroy, through which ExitTalkEvent toggles the input bar.
 */
package com.sydelio.sydelio.rong.all.fragment;

import android.os.Bundle;
import android.view.View;

import com.sydelio.sydelio.event.ExitTalkEvent;

import io.rong.imkit.fragment.ConversationFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 会话界面：融云会话 + 输入栏；咨询已结束（ExitTalkEvent status 为 "1"）时隐藏输入栏
 */
public class ZGConversationFragment extends ConversationFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the fragment's whole life, not only while visible, so an event arriving
        // in the background still updates the bar.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        // Unregisters before the parent teardown so no event is delivered while the fragment is
        // destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void exitTalkEvent(ExitTalkEvent event) {
        // When no extension is available the event is ignored.
        if (getRongExtension() != null) {
            // Any status other than 1, null included, shows the bar again.
            getRongExtension().setVisibility("1".equals(event.status) ? View.GONE : View.VISIBLE);
        }
    }
}
