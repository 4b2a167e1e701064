/*
 * Adds a placeholder entry to the RongIM extension panel whose click only shows a short toast. It
 * starts no activity, so its onActivityResult has nothing to handle.
 */
package com.sydelio.sydelio.rong.all.plugin;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import androidx.fragment.app.Fragment;

import com.sydelio.sydelio.R;
import com.sydelio.sydelio.utils.Toa;

import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.IPluginModule;

public class TestPlugin implements IPluginModule {

    @Override
    public Drawable obtainDrawable(Context context) {
        return context.getResources().getDrawable(R.mipmap.icon_my_company_picture);
    }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension) {
        // Only a toast is shown here; no activity is started and the extension is not touched.
        Toa.showShort("点击了测试");
    }

    @Override
    public String obtainTitle(Context context) {
        return "测试";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
