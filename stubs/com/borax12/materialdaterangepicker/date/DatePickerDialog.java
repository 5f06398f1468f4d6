// Stand-in for MaterialDateRangePicker (com.borax12.materialdaterangepicker.date.DatePickerDialog): picks a start and an end date.
package com.borax12.materialdaterangepicker.date;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;

public class DatePickerDialog extends DialogFragment {

    public interface OnDateSetListener {
        void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth,
                       int yearEnd, int monthOfYearEnd, int dayOfMonthEnd);
    }

    private OnDateSetListener mListener;
    /** 开始日期、结束日期各自的年、月（从 0 起）、日 */
    private final int[][] mDates = new int[2][3];
    private final String[] mTitles = {"开始", "结束"};
    private Calendar mMaxDate;

    public static DatePickerDialog newInstance(OnDateSetListener listener, int year, int monthOfYear, int dayOfMonth,
                                               int yearEnd, int monthOfYearEnd, int dayOfMonthEnd) {
        DatePickerDialog dialog = new DatePickerDialog();
        dialog.mListener = listener;
        dialog.mDates[0] = new int[]{year, monthOfYear, dayOfMonth};
        dialog.mDates[1] = new int[]{yearEnd, monthOfYearEnd, dayOfMonthEnd};
        return dialog;
    }

    public void setStartTitle(String title) {
        mTitles[0] = title;
    }

    public void setEndTitle(String title) {
        mTitles[1] = title;
    }

    public void setMaxDate(Calendar maxDate) {
        mMaxDate = maxDate;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout tabs = new LinearLayout(getActivity());
        FrameLayout pages = new FrameLayout(getActivity());
        final TextView[] tabViews = new TextView[2];
        final DatePicker[] pickers = new DatePicker[2];
        for (int i = 0; i < 2; i++) {
            final int index = i;
            // Platform DatePicker pages stand in for the library's own month calendar and year
            // list.
            pickers[i] = new DatePicker(getActivity());
            if (mMaxDate != null) pickers[i].setMaxDate(mMaxDate.getTimeInMillis());
            pickers[i].updateDate(mDates[i][0], mDates[i][1], mDates[i][2]);
            pages.addView(pickers[i], new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            tabViews[i] = new TextView(getActivity());
            tabViews[i].setText(mTitles[i]);
            tabViews[i].setTextSize(16);
            tabViews[i].setGravity(Gravity.CENTER);
            tabViews[i].setPadding(0, 30, 0, 30);
            tabViews[i].setOnClickListener(v -> selectTab(index, tabViews, pickers));
            tabs.addView(tabViews[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        selectTab(0, tabViews, pickers);
        root.addView(tabs);
        root.addView(pages);
        return new AlertDialog.Builder(getActivity())
                .setView(root)
                .setPositiveButton("确定", (d, w) -> {
                    for (int i = 0; i < 2; i++) {
                        mDates[i] = new int[]{pickers[i].getYear(), pickers[i].getMonth(), pickers[i].getDayOfMonth()};
                    }
                    if (mListener != null) {
                        mListener.onDateSet(this, mDates[0][0], mDates[0][1], mDates[0][2],
                                mDates[1][0], mDates[1][1], mDates[1][2]);
                    }
                })
                .setNegativeButton("取消", null)
                .create();
    }

    /** 标签切换：显示对应的日期选择器，选中标签文字加深 */
    private void selectTab(int index, TextView[] tabViews, DatePicker[] pickers) {
        for (int i = 0; i < 2; i++) {
            pickers[i].setVisibility(i == index ? View.VISIBLE : View.GONE);
            tabViews[i].setTextColor(i == index ? Color.rgb(0x21, 0x96, 0xF3) : Color.GRAY);
        }
    }
}
