// Stand-in for QMUI 1.x's QMUIDialog and the builders the app uses: a white card with a title, the
// content (a message, a custom layout or an edit text) and a row of action buttons.
package com.qmuiteam.qmui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lansadex.agent.R;

import java.util.ArrayList;
import java.util.List;

public class QMUIDialog extends Dialog {

    public QMUIDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /** The setters shared by the builders; each returns the concrete builder so calls chain. */
    @SuppressWarnings("unchecked")
    public abstract static class Builder<T extends Builder> {
        protected final Context mContext;
        private String mTitle;
        private boolean mCancelable = true;
        private boolean mCanceledOnTouchOutside = true;
        private final List<QMUIDialogAction> mActions = new ArrayList<>();

        Builder(Context context) {
            mContext = context;
        }

        public T setTitle(String title) {
            mTitle = title;
            return (T) this;
        }

        public T setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            return (T) this;
        }

        public T setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            mCanceledOnTouchOutside = canceledOnTouchOutside;
            return (T) this;
        }

        /**
         * Only plain text actions exist here, while QMUI's addAction overloads also take an icon
         * and a prop that styles the button as neutral, negative or positive.
         */
        public T addAction(CharSequence text, QMUIDialogAction.ActionListener listener) {
            mActions.add(new QMUIDialogAction(text, listener));
            return (T) this;
        }

        /** The view between the title and the actions. */
        protected abstract View onCreateContent(QMUIDialog dialog);

        public QMUIDialog create() {
            final QMUIDialog dialog = new QMUIDialog(mContext);
            float dp = mContext.getResources().getDisplayMetrics().density;
            int pad = (int) (20 * dp);
            // Colours, text sizes and the corner radius are fixed values here, where QMUI takes
            // its dialog's look from theme attributes.
            LinearLayout card = new LinearLayout(mContext);
            card.setOrientation(LinearLayout.VERTICAL);
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(Color.WHITE);
            bg.setCornerRadius(8 * dp);
            card.setBackground(bg);
            if (!TextUtils.isEmpty(mTitle)) {
                TextView title = new TextView(mContext);
                title.setText(mTitle);
                title.setTextSize(17);
                title.setTextColor(Color.BLACK);
                title.setPadding(pad, pad, pad, 0);
                card.addView(title);
            }
            View content = onCreateContent(dialog);
            if (content != null) card.addView(content);
            LinearLayout bar = new LinearLayout(mContext);
            bar.setGravity(Gravity.END);
            bar.setPadding(pad / 2, pad / 2, pad / 2, pad / 2);
            for (int i = 0; i < mActions.size(); i++) {
                final QMUIDialogAction action = mActions.get(i);
                final int index = i;
                TextView button = new TextView(mContext);
                button.setText(action.mText);
                button.setTextSize(15);
                button.setTextColor(Color.parseColor("#3B95FF"));
                button.setPadding(pad / 2, pad / 2, pad / 2, pad / 2);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (action.mListener != null) action.mListener.onClick(dialog, index);
                    }
                });
                bar.addView(button);
            }
            card.addView(bar);
            // The window spans the screen width (so a content view set later can too); the card keeps side margins.
            FrameLayout root = new FrameLayout(mContext);
            root.setPadding(2 * pad, 0, 2 * pad, 0);
            root.addView(card);
            dialog.setContentView(root);
            dialog.setCancelable(mCancelable);
            dialog.setCanceledOnTouchOutside(mCanceledOnTouchOutside);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            return dialog;
        }

        public QMUIDialog show() {
            QMUIDialog dialog = create();
            dialog.show();
            return dialog;
        }

        TextView contentText(CharSequence text) {
            int pad = (int) (20 * mContext.getResources().getDisplayMetrics().density);
            TextView tv = new TextView(mContext);
            tv.setText(text);
            tv.setTextSize(15);
            tv.setTextColor(Color.DKGRAY);
            tv.setPadding(pad, pad, pad, 0);
            return tv;
        }
    }

    public static class MessageDialogBuilder extends Builder<MessageDialogBuilder> {
        private CharSequence mMessage;

        public MessageDialogBuilder(Context context) {
            super(context);
        }

        public MessageDialogBuilder setMessage(CharSequence message) {
            mMessage = message;
            return this;
        }

        @Override
        protected View onCreateContent(QMUIDialog dialog) {
            return TextUtils.isEmpty(mMessage) ? null : contentText(mMessage);
        }
    }

    public static class CustomDialogBuilder extends Builder<CustomDialogBuilder> {
        private int mLayoutRes;

        public CustomDialogBuilder(Context context) {
            super(context);
        }

        public CustomDialogBuilder setLayout(int layoutRes) {
            mLayoutRes = layoutRes;
            return this;
        }

        @Override
        protected View onCreateContent(QMUIDialog dialog) {
            if (mLayoutRes == 0) return null;
            return LayoutInflater.from(mContext).inflate(mLayoutRes, new LinearLayout(mContext), false);
        }
    }

    public static class EditTextDialogBuilder extends Builder<EditTextDialogBuilder> {
        private String mPlaceholder;
        private int mInputType;
        private CharSequence mDefaultText;
        private EditText mEditText;

        public EditTextDialogBuilder(Context context) {
            super(context);
        }

        public EditTextDialogBuilder setPlaceholder(String placeholder) {
            mPlaceholder = placeholder;
            return this;
        }

        public EditTextDialogBuilder setInputType(int inputType) {
            mInputType = inputType;
            return this;
        }

        public EditTextDialogBuilder setDefaultText(CharSequence defaultText) {
            mDefaultText = defaultText;
            return this;
        }

        public EditText getEditText() {
            return mEditText;
        }

        @Override
        protected View onCreateContent(QMUIDialog dialog) {
            int pad = (int) (20 * mContext.getResources().getDisplayMetrics().density);
            mEditText = new EditText(mContext);
            mEditText.setId(R.id.qmui_dialog_edit_input);
            mEditText.setHint(mPlaceholder);
            if (mInputType != 0) mEditText.setInputType(mInputType);
            mEditText.setText(mDefaultText);
            LinearLayout wrap = new LinearLayout(mContext);
            wrap.setPadding(pad, pad / 2, pad, 0);
            wrap.addView(mEditText, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return wrap;
        }
    }
}
