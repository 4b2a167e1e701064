// Stand-in for magic-viewpager's AlphaPageTransformer: fades pages as they move away from the centre.
package com.zhy.magicviewpager.transformer;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class AlphaPageTransformer implements ViewPager.PageTransformer {

    private static final float MIN_ALPHA = 0.5f;

    public AlphaPageTransformer() {
    }

    /** position: 0 for the centred page, -1/1 for a page one width to the left/right. */
    @Override
    public void transformPage(View page, float position) {
        float distance = Math.min(1f, Math.abs(position));
        page.setAlpha(MIN_ALPHA + (1f - MIN_ALPHA) * (1f - distance));
    }
}
