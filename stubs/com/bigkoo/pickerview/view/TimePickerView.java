// Stand-in for Android-PickerView (com.bigkoo.pickerview.view.TimePickerView): a date (and time) picker dialog.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView extends BasePickerView {
    private final PickerOptions mOptions;
    private final DatePicker mDatePicker;
    private TimePicker mTimePicker;

    public TimePickerView(PickerOptions options) {
        super(options);
        mOptions = options;
        Calendar now = Calendar.getInstance();
        // Platform DatePicker and TimePicker stand in for the library's wheels, and the seconds of
        // the chosen time are always zero.
        mDatePicker = new DatePicker(context);
        mDatePicker.init(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH),
                (view, y, m, d) -> {
                    if (mOptions.timeSelectChangeListener != null) {
                        mOptions.timeSelectChangeListener.onTimeSelectChanged(getTime());
                    }
                });
        addContent(mDatePicker);
        if (options.type[3] || options.type[4]) {
            mTimePicker = new TimePicker(context);
            mTimePicker.setIs24HourView(true);
            addContent(mTimePicker);
        }
    }

    private Date getTime() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(mDatePicker.getYear(), mDatePicker.getMonth(), mDatePicker.getDayOfMonth());
        if (mTimePicker != null) {
            c.set(Calendar.HOUR_OF_DAY, mTimePicker.getCurrentHour());
            c.set(Calendar.MINUTE, mTimePicker.getCurrentMinute());
        }
        return c.getTime();
    }

    @Override
    protected void onConfirm(View confirmView) {
        mOptions.timeSelectListener.onTimeSelect(getTime(), confirmView);
    }
}
