// Stand-in for Android-PickerView (com.bigkoo.pickerview.view.OptionsPickerView): one to three linked wheels of options.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private final PickerOptions mOptions;
    private final NumberPicker[] mWheels = new NumberPicker[3];
    private List<T> mItems1;
    private List<List<T>> mItems2;
    private List<List<List<T>>> mItems3;

    public OptionsPickerView(PickerOptions options) {
        super(options);
        mOptions = options;
        LinearLayout row = new LinearLayout(context);
        for (int i = 0; i < 3; i++) {
            // Platform NumberPicker wheels stand in for the library's own WheelView, so the
            // WheelView text colours, sizes and centre-only labels are not available here.
            NumberPicker wheel = new NumberPicker(context);
            wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            wheel.setWrapSelectorWheel(false);
            row.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            mWheels[i] = wheel;
        }
        mWheels[0].setOnValueChangedListener((p, oldVal, newVal) -> linkFrom(1, mOptions.restoreItem ? 0 : -1));
        mWheels[1].setOnValueChangedListener((p, oldVal, newVal) -> linkFrom(2, mOptions.restoreItem ? 0 : -1));
        addContent(row);
    }

    public void setPicker(List<T> items1) {
        setPicker(items1, null, null);
    }

    public void setPicker(List<T> items1, List<List<T>> items2, List<List<List<T>>> items3) {
        mItems1 = items1;
        mItems2 = items2;
        mItems3 = items3;
        fill(0, items1, mOptions.selectOptions[0]);
        linkFrom(1, mOptions.selectOptions[1]);
    }

    /** 按上一级的选中项刷新第 level 级及其后各级；select 为 -1 时尽量保留原位置 */
    private void linkFrom(int level, int select) {
        int v1 = mWheels[0].getValue();
        if (level == 1) {
            fill(1, mItems2 == null || v1 >= mItems2.size() ? null : mItems2.get(v1), select);
        }
        int v2 = mWheels[1].getValue();
        fill(2, mItems3 == null || v1 >= mItems3.size() || v2 >= mItems3.get(v1).size()
                ? null : mItems3.get(v1).get(v2), select == -1 ? -1 : 0);
    }

    private void fill(int level, List<?> items, int select) {
        NumberPicker wheel = mWheels[level];
        wheel.setVisibility(items == null ? View.GONE : View.VISIBLE);
        int count = items == null ? 0 : items.size();
        String label = mOptions.labels[level] == null ? "" : mOptions.labels[level];
        String[] names = new String[Math.max(count, 1)];
        names[0] = "";
        for (int i = 0; i < count; i++) {
            Object item = items.get(i);
            names[i] = (item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText()
                    : String.valueOf(item)) + label;
        }
        int keep = select == -1 ? wheel.getValue() : select;
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(names.length - 1);
        wheel.setDisplayedValues(names);
        wheel.setValue(Math.max(0, Math.min(keep, names.length - 1)));
    }

    @Override
    protected void onConfirm(View confirmView) {
        if (mItems1 == null || mItems1.isEmpty()) return;
        mOptions.optionsSelectListener.onOptionsSelect(mWheels[0].getValue(),
                mItems2 == null ? 0 : mWheels[1].getValue(), mItems3 == null ? 0 : mWheels[2].getValue(), confirmView);
    }
}
