/*
 * Builds a SpannableString in which one character range gets both a larger absolute text size and
 * a colour.
 */
package com.sydelio.sydelio.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import com.sydelio.sydelio.App;

public class TextSpanUtils {

    /**
     * start is inclusive and end exclusive, so for "¥99.00" with start 1 and end 3 only "99" is
     * styled; size is in sp, and color is a colour resource id.
     */
    public static SpannableString setTextSomeBig(String str, int start, int end, int size,int color) {
        SpannableString spannableString = new SpannableString(str);
        spannableString.setSpan(new AbsoluteSizeSpan(DensityUtils.sp2px(App.context, size)), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(App.context.getResources().getColor(color)), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }



}
