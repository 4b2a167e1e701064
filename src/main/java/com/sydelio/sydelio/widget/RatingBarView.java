/*
 * Draws a row of square stars sized by the on-star's intrinsic width, with a quarter-width gap,
 * and fills the stars below the rating. Measure, draw and touch all use the same size and gap
 * helpers. Touch maps a finger's x back through that stride to a whole-star rating, then redraws
 * and notifies only when the value changes.
 */
package com.sydelio.sydelio.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.sydelio.sydelio.R;

/**
 * A row of stars; touching or dragging across it sets the rating to the star under the finger
 * (1 to the star count) and reports each change to the listener with fromUser true.
 */
public class RatingBarView extends View {

    public interface OnRatingBarChangeListener {
        void onRatingChange(RatingBarView ratingBar, float rating, boolean fromUser);
    }

    private final Drawable starOn;
    private final Drawable starOff;
    private final int starCount;
    private float rating;
    private OnRatingBarChangeListener onRatingBarChangeListener;

    public RatingBarView(Context context) {
        this(context, null);
    }

    public RatingBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatingBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RatingBarView, defStyleAttr, 0);
        // At least one star, so the (starCount - 1) gaps in onMeasure never go negative.
        starCount = Math.max(1, a.getInt(R.styleable.RatingBarView_starCount, 5));
        // The XML rating may be fractional; touch only sets whole numbers.
        rating = a.getFloat(R.styleable.RatingBarView_starRating, 0);
        a.recycle();
        starOn = ContextCompat.getDrawable(context, R.mipmap.icon_star_on);
        starOff = ContextCompat.getDrawable(context, R.mipmap.icon_star_off);
        setClickable(true);
    }

    public void setOnRatingBarChangeListener(OnRatingBarChangeListener listener) {
        onRatingBarChangeListener = listener;
    }

    /**
     * The off drawable is drawn into the same square, so both should share a size.
     */
    private int starSize() {
        return starOn.getIntrinsicWidth();
    }

    private int starGap() {
        return starSize() / 4;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: five 40px stars with a 10px gap give 5*40 + 4*10 = 240, plus horizontal
        // padding.
        int width = getPaddingLeft() + getPaddingRight() + starCount * starSize() + (starCount - 1) * starGap();
        int height = getPaddingTop() + getPaddingBottom() + starSize();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int size = starSize();
        int top = getPaddingTop();
        for (int i = 0; i < starCount; i++) {
            int left = getPaddingLeft() + i * (size + starGap());
            // Star i is on while i < rating, so a rating of 2.5 lights stars 0, 1 and 2.
            Drawable star = i < rating ? starOn : starOff;
            star.setBounds(left, top, left + size, top + size);
            star.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Divides by the stride of star plus gap. With 40px stars and 10px gaps, an x of
                // 120 past the padding gives 120/50 = 2, so star 3, and a gap counts with the star
                // before it. The cast truncates toward zero, so -5 gives -0.1, then 0, then star
                // 1.
                int star = (int) ((event.getX() - getPaddingLeft()) / (starSize() + starGap())) + 1;
                // Clamped to 1..starCount, so a drag past either end keeps the first or last star.
                float touched = Math.max(1, Math.min(starCount, star));
                if (touched != rating) {
                    rating = touched;
                    invalidate();
                    if (onRatingBarChangeListener != null) {
                        onRatingBarChangeListener.onRatingChange(this, rating, true);
                    }
                }
                // Consuming the down event keeps the gesture's move events coming to this view.
                return true;
            case MotionEvent.ACTION_UP:
                // Release counts as a click and reaches any click listener.
                performClick();
                return true;
            default:
                return true;
        }
    }
}
