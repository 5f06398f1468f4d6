/*
 * Shrinks the text size until the whole text, measured as one line, fits the width inside the
 * padding, starting from the maximum and going no lower than about half of it. Fitting reruns on
 * setMaxTextSize, size changes and text changes.
 */
package com.lansadex.agent.weight;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.TypedValue;

/**
 * 文字过长时自动缩小字号，最大不超过 setMaxTextSize 设置的大小（sp）
 */
public class AutoTextView extends AppCompatTextView {
    /**
     * Maximum size in pixels, converted from sp; it stays 0 until setMaxTextSize runs, so calls
     * made during construction do nothing.
     */
    private float mMaxTextSize;

    public AutoTextView(Context context) {
        super(context);
    }

    public AutoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxTextSize(float maxTextSize) {
        mMaxTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, maxTextSize, getResources().getDisplayMetrics());
        fitText(getWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitText(w);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        fitText(getWidth());
    }

    private void fitText(int width) {
        int avail = width - getPaddingLeft() - getPaddingRight();
        // Without a maximum, or before the view has width, no shrinking happens; once a maximum
        // exists it is applied as is.
        if (mMaxTextSize <= 0 || avail <= 0) {
            if (mMaxTextSize > 0) {
                setTextSize(TypedValue.COMPLEX_UNIT_PX, mMaxTextSize);
            }
            return;
        }
        float size = mMaxTextSize;
        float min = mMaxTextSize / 2;
        getPaint().setTextSize(size);
        // Steps down 1 px at a time and stops once the text fits or the size reaches half; with a
        // 40 px maximum the smallest size used is 20 px.
        while (size > min && getPaint().measureText(getText().toString()) > avail) {
            size -= 1;
            getPaint().setTextSize(size);
        }
        // Set in pixels because size is already in pixels; this leaves the text unchanged, so
        // onTextChanged does not fire again.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }
}
