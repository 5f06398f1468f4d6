/*
 * Pairs a label with a separate value for a picker. getPickerViewText gives the library only text,
 * so what the user sees can differ from the value that is submitted.
 */
package com.lansadex.agent.bean;

import com.contrarywind.interfaces.IPickerViewData;

/**
 * 选择器选项：text 显示，value 提交
 */
public class ValueBean implements IPickerViewData {
    private String text;
    private String value;

    public ValueBean(String text, String value) {
        this.text = text;
        this.value = value;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String getPickerViewText() {
        return text;
    }
}
