// Stand-in for QMUI 1.x's QMUITipDialog: a small dark box with a loading spinner or a drawn icon and the tip word.
package com.qmuiteam.qmui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class QMUITipDialog extends Dialog {

    public QMUITipDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public static class Builder {
        public static final int ICON_TYPE_NOTHING = 0;
        public static final int ICON_TYPE_LOADING = 1;
        public static final int ICON_TYPE_SUCCESS = 2;
        public static final int ICON_TYPE_FAIL = 3;
        public static final int ICON_TYPE_INFO = 4;

        private final Context mContext;
        private int mIconType = ICON_TYPE_NOTHING;
        private CharSequence mTipWord;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setIconType(int iconType) {
            mIconType = iconType;
            return this;
        }

        public Builder setTipWord(CharSequence tipWord) {
            mTipWord = tipWord;
            return this;
        }

        public QMUITipDialog create() {
            QMUITipDialog dialog = new QMUITipDialog(mContext);
            float dp = mContext.getResources().getDisplayMetrics().density;
            LinearLayout box = new LinearLayout(mContext);
            box.setOrientation(LinearLayout.VERTICAL);
            box.setGravity(Gravity.CENTER);
            box.setMinimumWidth((int) (120 * dp));
            box.setPadding((int) (20 * dp), (int) (20 * dp), (int) (20 * dp), (int) (20 * dp));
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(0xCC000000);
            bg.setCornerRadius(12 * dp);
            box.setBackground(bg);
            int size = (int) (36 * dp);
            // Uses the platform ProgressBar and draws the icons on a Canvas, where QMUI shows its
            // own QMUILoadingView and bundled icon drawables.
            if (mIconType == ICON_TYPE_LOADING) {
                box.addView(new ProgressBar(mContext), new LinearLayout.LayoutParams(size, size));
            } else if (mIconType >= ICON_TYPE_SUCCESS && mIconType <= ICON_TYPE_INFO) {
                box.addView(new IconView(mContext, mIconType), new LinearLayout.LayoutParams(size, size));
            }
            if (!TextUtils.isEmpty(mTipWord)) {
                TextView tv = new TextView(mContext);
                tv.setText(mTipWord);
                tv.setTextColor(Color.WHITE);
                tv.setTextSize(14);
                tv.setGravity(Gravity.CENTER);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                if (box.getChildCount() > 0) lp.topMargin = (int) (12 * dp);
                box.addView(tv, lp);
            }
            dialog.setContentView(box);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setDimAmount(0f);
            }
            return dialog;
        }
    }

    /** A white check mark (success), cross (fail) or exclamation mark (info) in a ring. */
    private static class IconView extends View {
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final int mType;

        IconView(Context context, int type) {
            super(context);
            mType = type;
            mPaint.setColor(Color.WHITE);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeCap(Paint.Cap.ROUND);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float s = Math.min(getWidth(), getHeight());
            mPaint.setStrokeWidth(s / 14);
            canvas.drawCircle(s / 2, s / 2, s / 2 - s / 14, mPaint);
            if (mType == Builder.ICON_TYPE_SUCCESS) {
                canvas.drawLine(s * 0.28f, s * 0.52f, s * 0.44f, s * 0.68f, mPaint);
                canvas.drawLine(s * 0.44f, s * 0.68f, s * 0.72f, s * 0.36f, mPaint);
            } else if (mType == Builder.ICON_TYPE_FAIL) {
                canvas.drawLine(s * 0.34f, s * 0.34f, s * 0.66f, s * 0.66f, mPaint);
                canvas.drawLine(s * 0.66f, s * 0.34f, s * 0.34f, s * 0.66f, mPaint);
            } else {
                canvas.drawLine(s / 2, s * 0.26f, s / 2, s * 0.58f, mPaint);
                canvas.drawPoint(s / 2, s * 0.74f, mPaint);
            }
        }
    }
}
