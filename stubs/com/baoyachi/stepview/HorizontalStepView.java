// Stand-in for StepView (com.baoyachi.stepview.HorizontalStepView): draws steps in a row, icons joined by lines, names below.
package com.baoyachi.stepview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.baoyachi.stepview.bean.StepBean;

import java.util.ArrayList;
import java.util.List;

public class HorizontalStepView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<StepBean> mSteps = new ArrayList<>();
    private int mTextSizeSp = 12;
    private int mCompletedLineColor = Color.WHITE;
    private int mUnCompletedLineColor = Color.LTGRAY;
    private int mCompletedTextColor = Color.WHITE;
    private int mUnCompletedTextColor = Color.LTGRAY;
    private Drawable mCompleteIcon;
    private Drawable mAttentionIcon;
    private Drawable mDefaultIcon;

    public HorizontalStepView(Context context) {
        this(context, null);
    }

    public HorizontalStepView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalStepView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public HorizontalStepView setStepViewTexts(List<StepBean> steps) {
        mSteps = steps;
        requestLayout();
        invalidate();
        return this;
    }

    public HorizontalStepView setTextSize(int sp) {
        mTextSizeSp = sp;
        requestLayout();
        invalidate();
        return this;
    }

    public HorizontalStepView setStepsViewIndicatorCompletedLineColor(int color) {
        mCompletedLineColor = color;
        invalidate();
        return this;
    }

    public HorizontalStepView setStepsViewIndicatorUnCompletedLineColor(int color) {
        mUnCompletedLineColor = color;
        invalidate();
        return this;
    }

    public HorizontalStepView setStepViewComplectedTextColor(int color) {
        mCompletedTextColor = color;
        invalidate();
        return this;
    }

    public HorizontalStepView setStepViewUnComplectedTextColor(int color) {
        mUnCompletedTextColor = color;
        invalidate();
        return this;
    }

    /** 已完成步骤的图标 */
    public HorizontalStepView setStepsViewIndicatorCompleteIcon(Drawable icon) {
        mCompleteIcon = icon;
        invalidate();
        return this;
    }

    /** 当前步骤的图标 */
    public HorizontalStepView setStepsViewIndicatorAttentionIcon(Drawable icon) {
        mAttentionIcon = icon;
        invalidate();
        return this;
    }

    /** 未进行步骤的图标 */
    public HorizontalStepView setStepsViewIndicatorDefaultIcon(Drawable icon) {
        mDefaultIcon = icon;
        invalidate();
        return this;
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, mTextSizeSp,
                getResources().getDisplayMetrics()));
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        int height = (int) (getPaddingTop() + dp(20) + dp(8) + (fm.descent - fm.ascent) + getPaddingBottom() + dp(4));
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int n = mSteps.size();
        if (n == 0) return;
        float icon = dp(20);
        float cellWidth = (float) (getWidth() - getPaddingLeft() - getPaddingRight()) / n;
        float cy = getPaddingTop() + icon / 2;
        mPaint.setStrokeWidth(dp(2));
        for (int i = 0; i < n - 1; i++) {
            float x = getPaddingLeft() + cellWidth * (i + 0.5f);
            mPaint.setColor(mSteps.get(i + 1).getState() != StepBean.STEP_UNDO ? mCompletedLineColor : mUnCompletedLineColor);
            canvas.drawLine(x + icon / 2, cy, x + cellWidth - icon / 2, cy, mPaint);
        }
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, mTextSizeSp,
                getResources().getDisplayMetrics()));
        float textY = cy + icon / 2 + dp(8) - mPaint.getFontMetrics().ascent;
        for (int i = 0; i < n; i++) {
            StepBean step = mSteps.get(i);
            float cx = getPaddingLeft() + cellWidth * (i + 0.5f);
            boolean reached = step.getState() != StepBean.STEP_UNDO;
            Drawable d = step.getState() == StepBean.STEP_COMPLETED ? mCompleteIcon
                    : step.getState() == StepBean.STEP_CURRENT ? mAttentionIcon : mDefaultIcon;
            if (d != null) {
                d.setBounds((int) (cx - icon / 2), (int) (cy - icon / 2), (int) (cx + icon / 2), (int) (cy + icon / 2));
                d.draw(canvas);
            } else {
                // Until an icon is set, this stub draws a filled circle in the line colour,
                // whereas the library falls back to its own bundled icons.
                mPaint.setColor(reached ? mCompletedLineColor : mUnCompletedLineColor);
                canvas.drawCircle(cx, cy, icon / 2, mPaint);
            }
            mPaint.setColor(reached ? mCompletedTextColor : mUnCompletedTextColor);
            canvas.drawText(step.getName(), cx, textY, mPaint);
        }
    }
}
