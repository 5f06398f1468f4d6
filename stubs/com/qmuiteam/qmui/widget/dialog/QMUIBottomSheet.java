// Stand-in for QMUI 1.x's QMUIBottomSheet and its BottomListSheetBuilder: a full-width sheet at the
// bottom of the screen listing rows of icon and text.
package com.qmuiteam.qmui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class QMUIBottomSheet extends Dialog {

    public QMUIBottomSheet(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public static class BottomListSheetBuilder {

        public interface OnSheetItemClickListener {
            void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag);
        }

        private final Context mContext;
        private final List<Object[]> mItems = new ArrayList<>();
        private OnSheetItemClickListener mListener;

        public BottomListSheetBuilder(Context context) {
            mContext = context;
        }

        public BottomListSheetBuilder addItem(int imageRes, String text, String tag) {
            mItems.add(new Object[]{imageRes, text, tag});
            return this;
        }

        public BottomListSheetBuilder setOnSheetItemClickListener(OnSheetItemClickListener listener) {
            mListener = listener;
            return this;
        }

        public QMUIBottomSheet build() {
            final QMUIBottomSheet sheet = new QMUIBottomSheet(mContext);
            float dp = mContext.getResources().getDisplayMetrics().density;
            LinearLayout list = new LinearLayout(mContext);
            list.setOrientation(LinearLayout.VERTICAL);
            list.setBackgroundColor(Color.WHITE);
            for (int i = 0; i < mItems.size(); i++) {
                final Object[] item = mItems.get(i);
                final int position = i;
                LinearLayout row = new LinearLayout(mContext);
                row.setGravity(Gravity.CENTER_VERTICAL);
                row.setMinimumHeight((int) (56 * dp));
                row.setPadding((int) (16 * dp), 0, (int) (16 * dp), 0);
                if ((Integer) item[0] != 0) {
                    ImageView icon = new ImageView(mContext);
                    icon.setImageResource((Integer) item[0]);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int) (24 * dp), (int) (24 * dp));
                    lp.rightMargin = (int) (16 * dp);
                    row.addView(icon, lp);
                }
                TextView text = new TextView(mContext);
                text.setText((String) item[1]);
                text.setTextSize(16);
                text.setTextColor(Color.BLACK);
                row.addView(text);
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) mListener.onClick(sheet, v, position, (String) item[2]);
                    }
                });
                list.addView(row, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            // A plain Dialog that appears without motion, unlike QMUI's sheet, which slides up
            // from the bottom on show and back down on dismiss.
            sheet.setContentView(list);
            Window window = sheet.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setGravity(Gravity.BOTTOM);
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            return sheet;
        }
    }
}
