/*
 * Connects ConversationActivity's group menu icon in the ButterKnife style: the constructor finds
 * it in the given root or throws, and unbind clears the icon field once.
 */
package com.sydelio.sydelio.rong.all.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sydelio.sydelio.R;

public class ConversationActivity_ViewBinding implements Unbinder {
    private ConversationActivity target;

    public ConversationActivity_ViewBinding(ConversationActivity target) {
        // Uses the window's decor view as the root, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public ConversationActivity_ViewBinding(final ConversationActivity target, View source) {
        this.target = target;

        // Throws if the layout has no view with this id or if that view is not an ImageView.
        target.mainIvEtc = Utils.findRequiredViewAsType(source, R.id.main_iv_etc, "field 'mainIvEtc'", ImageView.class);

    }

    @Override
    public void unbind() {
        final ConversationActivity target = this.target;
        // target is nulled by the first unbind, so a second call throws.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.mainIvEtc = null;

    }
}
