/*
 * Butter Knife binder that finds listView in DocTypeListActivity's decor view, or in a given
 * source view, and assigns it, then sets it back to null in unbind.
 */
package com.sydelio.sydelio.ui.activity.fra_main;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sydelio.sydelio.R;

/**
 * Binds only the type list. This screen declares no click bindings.
 */
public class DocTypeListActivity_ViewBinding implements Unbinder {
    private DocTypeListActivity target;

    public DocTypeListActivity_ViewBinding(DocTypeListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public DocTypeListActivity_ViewBinding(DocTypeListActivity target, View source) {
        this.target = target;

        // Throws if R.id.listView is missing or is not a ListView, and names the field in the
        // message.
        target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    }

    @Override
    public void unbind() {
        DocTypeListActivity target = this.target;
        // unbind works only once; a second call throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.listView = null;
    }
}
