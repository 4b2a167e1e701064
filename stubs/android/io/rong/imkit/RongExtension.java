// Part of the stand-in for the RongCloud IM SDK (RongExtension): written from how this app calls it; see the class comment.
package io.rong.imkit;

import android.content.Intent;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for RongCloud UI kit's input bar: a text box with 发送, and a row with one button per
 * plugin of the registered extension modules. A plugin's activity request is sent through the
 * conversation fragment with the plugin's position in the upper bits, and its result routed back.
 */
public class RongExtension extends LinearLayout {
    private final Fragment fragment;
    private final Conversation.ConversationType conversationType;
    private final String targetId;
    private final List<IPluginModule> plugins = new ArrayList<>();

    public RongExtension(Fragment fragment, Conversation.ConversationType conversationType, String targetId) {
        super(fragment.requireContext());
        this.fragment = fragment;
        this.conversationType = conversationType;
        this.targetId = targetId;
        setOrientation(VERTICAL);

        LinearLayout inputRow = new LinearLayout(getContext());
        EditText input = new EditText(getContext());
        input.setHint("输入消息");
        Button send = new Button(getContext());
        send.setText("发送");
        send.setOnClickListener(v -> {
            String text = input.getText().toString();
            if (text.trim().isEmpty()) return;
            RongIM.getInstance().sendMessage(Message.obtain(targetId, conversationType, TextMessage.obtain(text)), null, null, null);
            input.setText("");
        });
        inputRow.addView(input, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        inputRow.addView(send);
        addView(inputRow);

        LinearLayout pluginRow = new LinearLayout(getContext());
        for (IExtensionModule module : RongExtensionManager.getInstance().getExtensionModules()) {
            plugins.addAll(module.getPluginModules(conversationType));
        }
        for (IPluginModule plugin : plugins) {
            TextView button = new TextView(getContext());
            button.setText(plugin.obtainTitle(getContext()));
            button.setGravity(Gravity.CENTER);
            button.setPadding(24, 8, 24, 8);
            button.setCompoundDrawablesWithIntrinsicBounds(null, plugin.obtainDrawable(getContext()), null, null);
            button.setOnClickListener(v -> plugin.onClick(fragment, this));
            pluginRow.addView(button);
        }
        addView(pluginRow);
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public void startActivityForPluginResult(Intent intent, int requestCode, IPluginModule plugin) {
        if ((requestCode & ~0xff) != 0) throw new IllegalArgumentException("requestCode must be less than 256");
        int position = plugins.indexOf(plugin);
        if (position < 0) throw new IllegalArgumentException("plugin not in this input bar");
        fragment.startActivityForResult(intent, ((position + 1) << 8) + requestCode);
    }

    public void onActivityPluginResult(int requestCode, int resultCode, Intent data) {
        int position = (requestCode >> 8) - 1;
        if (position >= 0 && position < plugins.size()) {
            plugins.get(position).onActivityResult(requestCode & 0xff, resultCode, data);
        }
    }
}
