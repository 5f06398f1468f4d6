// Stand-in for PinView (com.chaos.view.PinView): an EditText that shows its PIN as a row of boxes with a dot per digit.
package com.chaos.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputType;
import android.util.AttributeSet;

public class PinView extends AppCompatEditText {
    /**
     * The box count is fixed at six here and no XML attributes are read, unlike the library's
     * PinView, which takes its item count and box styling from attributes.
     */
    private static final int ITEM_COUNT = 6;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PinView(Context context) {
        this(context, null);
    }

    public PinView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public PinView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        setCursorVisible(false);
        setBackground(null);
        setMinHeight((int) (48 * getResources().getDisplayMetrics().density));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float density = getResources().getDisplayMetrics().density;
        float gap = 6 * density;
        float size = Math.min((getWidth() - getPaddingLeft() - getPaddingRight() - gap * (ITEM_COUNT - 1)) / ITEM_COUNT,
                getHeight() - getPaddingTop() - getPaddingBottom());
        float left = (getWidth() - size * ITEM_COUNT - gap * (ITEM_COUNT - 1)) / 2;
        float top = (getHeight() - size) / 2;
        int length = getText() == null ? 0 : getText().length();
        for (int i = 0; i < ITEM_COUNT; i++) {
            float x = left + i * (size + gap);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(density);
            mPaint.setColor(Color.GRAY);
            canvas.drawRect(x, top, x + size, top + size, mPaint);
            if (i < length) {
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(Color.BLACK);
                canvas.drawCircle(x + size / 2, top + size / 2, size / 8, mPaint);
            }
        }
    }
}
