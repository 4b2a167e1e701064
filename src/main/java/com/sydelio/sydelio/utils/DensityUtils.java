/*
 * Converts dp and sp to pixels using the display density; adding 0.5 before truncating rounds to
 * the nearest pixel, so 8 dp at density 3 gives 24.
 */
package com.sydelio.sydelio.utils;

import android.content.Context;

public class DensityUtils {

    public static int dp2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int sp2px(Context context, int sp) {
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
