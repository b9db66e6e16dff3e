// Stands in for Android-PickerView's OptionsPickerView (com.bigkoo.pickerview.view), which no registry serves.
// One level of options, as the app uses it: a list dialog; tapping a row hands its index to the
// listener.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView {
    private final Context context;
    private final String title;
    private final OnOptionsSelectListener listener;
    private List<?> items = new ArrayList<>();

    public OptionsPickerView(Context context, String title, OnOptionsSelectListener listener) {
        this.context = context;
        this.title = title;
        this.listener = listener;
    }

    public void setPicker(List<?> options1Items) {
        this.items = options1Items == null ? new ArrayList<>() : options1Items;
    }

    public void show() {
        String[] labels = new String[items.size()];
        for (int i = 0; i < labels.length; i++) {
            Object o = items.get(i);
            labels[i] = o instanceof IPickerViewData ? ((IPickerViewData) o).getPickerViewText() : String.valueOf(o);
        }
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setItems(labels, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The second and third indices are always 0 and the view is null here,
                        // unlike the library, which passes each wheel's position.
                        listener.onOptionsSelect(which, 0, 0, null);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
