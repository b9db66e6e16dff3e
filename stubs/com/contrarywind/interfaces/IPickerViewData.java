// Stands in for Android-PickerView's IPickerViewData (com.contrarywind.interfaces), which no registry serves.
// A picker row shows getPickerViewText().
package com.contrarywind.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}
