// Stand-in for Android-PickerView's wheel item interface (com.contrarywind.interfaces.IPickerViewData): the text an item shows.
package com.contrarywind.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}
