/*
 * Draws a thin horizontal divider under every visible item of a RecyclerView, indented from the
 * left unless full width is requested.
 */
package com.lansadex.agent.tool;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表分割线：默认左侧留白，fullWidth 为 true 时通栏
 */
public class LinearDividerDecoration extends RecyclerView.ItemDecoration {
    private final Paint mPaint = new Paint();
    private final int mHeight;
    private final int mInset;

    public LinearDividerDecoration(Context context) {
        this(context, false);
    }

    public LinearDividerDecoration(Context context, boolean fullWidth) {
        float density = context.getResources().getDisplayMetrics().density;
        // Thickness is one dp truncated to whole pixels but never below 1: density 2.0 gives 2 px,
        // density 0.75 gives 1.
        mHeight = Math.max(1, (int) density);
        // The indent is 15 dp, so density 2.0 gives 30 px; full width gives 0.
        mInset = fullWidth ? 0 : (int) (15 * density);
        mPaint.setColor(Color.parseColor("#E5E5E5"));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Reserves the divider's height below each item, the last one included, so the line gets
        // its own space.
        outRect.set(0, 0, 0, mHeight);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft() + mInset;
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Drawn just below each child's bottom edge, filling the space reserved by
            // getItemOffsets.
            int top = child.getBottom();
            c.drawRect(left, top, right, top + mHeight, mPaint);
        }
    }
}
