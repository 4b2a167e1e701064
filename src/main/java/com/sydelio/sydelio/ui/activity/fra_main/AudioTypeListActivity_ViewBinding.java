/*
 * Binds AudioTypeListActivity's grid from the layout and clears it on unbind; there are no click
 * bindings.
 */
package com.sydelio.sydelio.ui.activity.fra_main;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sydelio.sydelio.R;
import com.sydelio.sydelio.widget.UnScrollGridView;

public class AudioTypeListActivity_ViewBinding implements Unbinder {
    private AudioTypeListActivity target;

    public AudioTypeListActivity_ViewBinding(AudioTypeListActivity target) {
        // Uses the window's decor view as the root for the lookup.
        this(target, target.getWindow().getDecorView());
    }

    public AudioTypeListActivity_ViewBinding(AudioTypeListActivity target, View source) {
        this.target = target;

        target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", UnScrollGridView.class);
    }

    @Override
    public void unbind() {
        AudioTypeListActivity target = this.target;
        // Throws on a second unbind, because target is cleared the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.gridView = null;
    }
}
