/*
 * A numeric password field capped at mTextLength characters that calls the listener each time the
 * text reaches exactly that length.
 */
package com.valmevia.pzb.utils;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

/**
 * 支付密码输入框: a numeric password of 6 digits; the listener is called with the text once
 * all of them are typed.
 */
public class PwdEditText extends AppCompatEditText {
    /**
     * The filter in the constructor reads this; field initializers run after super() returns, so
     * the value is already 6 there.
     */
    private int mTextLength = 6;
    private OnInputFinishListener mOnInputFinishListener;

    public PwdEditText(Context context) {
        this(context, null);
    }

    public PwdEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public PwdEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // The filter drops typed or pasted characters past the limit, so the text never gets
        // longer than it.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(mTextLength)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires on every change that leaves the text at full length, including a setText
                // of six characters; deleting one digit and typing another reports the text again.
                if (s.length() == mTextLength && mOnInputFinishListener != null) {
                    mOnInputFinishListener.onInputFinish(s.toString());
                }
            }
        });
    }

    /**
     * Null turns the callback off; text that reached full length before a listener was set is not
     * reported afterwards.
     */
    public void setOnInputFinishListener(OnInputFinishListener onInputFinishListener) {
        this.mOnInputFinishListener = onInputFinishListener;
    }

    public interface OnInputFinishListener {
        void onInputFinish(String password);
    }
}
