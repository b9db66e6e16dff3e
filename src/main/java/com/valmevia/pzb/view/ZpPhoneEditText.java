/*
 * A text field that regroups its text after every edit so the digits show in groups of three, four
 * and the rest; getPhoneText returns the text without spaces. The watcher strips all spaces,
 * regroups the result and writes it back only when it differs from the current text.
 */
package com.valmevia.pzb.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

/**
 * 手机号输入框: shows the number as 3-4-4 groups ("138 0013 8000");
 * getPhoneText() gives the digits without the spaces.
 */
public class ZpPhoneEditText extends AppCompatEditText {
    /**
     * Set while the watcher writes the regrouped text, because that write fires afterTextChanged
     * again.
     */
    private boolean isFormatting = false;

    public ZpPhoneEditText(Context context) {
        this(context, null);
    }

    public ZpPhoneEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ZpPhoneEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (isFormatting) {
                    return;
                }
                // Example: "1380013 8" strips to "13800138" and becomes "138 0013 8"; only spaces
                // are removed, so any other character counts as a position.
                String formatted = format(s.toString().replace(" ", ""));
                // Text that is already grouped is left alone, which also ends the second pass
                // caused by the write.
                if (!formatted.equals(s.toString())) {
                    isFormatting = true;
                    s.replace(0, s.length(), formatted);
                    isFormatting = false;
                }
            }
        });
    }

    private static String format(String digits) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            // A space goes before positions 3 and 7 only, so characters past the eleventh get no
            // more spaces, e.g. 12 digits give "123 4567 89012".
            if (i == 3 || i == 7) {
                builder.append(' ');
            }
            builder.append(digits.charAt(i));
        }
        return builder.toString();
    }

    /**
     * 去掉空格后的手机号
     */
    public String getPhoneText() {
        return getText().toString().replace(" ", "");
    }
}
