// Stand-in for Android-PickerView (com.bigkoo.pickerview): an option that names its own wheel text.
package com.bigkoo.pickerview.model;

public interface IPickerViewData {
    String getPickerViewText();
}
