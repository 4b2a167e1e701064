// Stand-in for magic-viewpager's ScaleInTransformer: shrinks pages as they move away from the centre, then
// applies the transformer it wraps.
package com.zhy.magicviewpager.transformer;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ScaleInTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.85f;

    private final ViewPager.PageTransformer next;

    public ScaleInTransformer(ViewPager.PageTransformer pageTransformer) {
        next = pageTransformer;
    }

    @Override
    public void transformPage(View page, float position) {
        float distance = Math.min(1f, Math.abs(position));
        float scale = MIN_SCALE + (1f - MIN_SCALE) * (1f - distance);
        page.setPivotX(page.getWidth() / 2f);
        page.setPivotY(page.getHeight() / 2f);
        page.setScaleX(scale);
        page.setScaleY(scale);
        if (next != null) {
            next.transformPage(page, position);
        }
    }
}
