/*
 * Draws a column of letters in equal slots and maps the finger's y position to one of them. A
 * touch highlights the slot under the finger, notifies the listener and shows the letter in the
 * attached TextView. Lifting the finger clears the highlight and hides that TextView. The letters
 * come from getLetters, so a subclass can change them without touching the drawing or the touch
 * code.
 */
package com.valmevia.pzb.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 右侧的字母索引条: touching a letter tells the listener and shows the letter in the
 * TextView given by setTextView.
 */
public class SideBar extends View {
    /**
     * Static, so a subclass's own LETTERS hides this field instead of overriding it; the drawing
     * and touch code therefore read the letters through getLetters.
     */
    public static String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
            "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
    /**
     * Index of the highlighted letter, or -1 for none.
     */
    private int choose = -1;
    private Paint paint = new Paint();
    private TextView mTextDialog;

    public SideBar(Context context) {
        super(context);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    protected String[] getLetters() {
        return LETTERS;
    }

    public void setTextView(TextView mTextDialog) {
        this.mTextDialog = mTextDialog;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        String[] letters = getLetters();
        int height = getHeight();
        int width = getWidth();
        // Integer division: 540 px and 27 letters give 20 px slots, and any leftover pixels stay
        // empty at the bottom.
        int singleHeight = height / letters.length;
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < letters.length; i++) {
            paint.setColor(i == choose ? Color.parseColor("#3399ff") : Color.parseColor("#666666"));
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            paint.setAntiAlias(true);
            paint.setTextSize(12 * density);
            float xPos = width / 2 - paint.measureText(letters[i]) / 2;
            // The baseline sits at the bottom of its slot, e.g. i = 0 draws at y = 20 with 20 px
            // slots.
            float yPos = singleHeight * i + singleHeight;
            canvas.drawText(letters[i], xPos, yPos, paint);
            // The paint is reset after each letter, which is why color, typeface, antialiasing and
            // size are all set again at the top of the loop.
            paint.reset();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        String[] letters = getLetters();
        final int action = event.getAction();
        // Example: y = 45 on a 540 px bar with 27 letters gives 2.25, truncated to 2, which is
        // "C"; a slightly negative y truncates toward zero and still gives 0.
        final int index = (int) (event.getY() / getHeight() * letters.length);
        if (action == MotionEvent.ACTION_UP) {
            choose = -1;
            invalidate();
            if (mTextDialog != null) {
                mTextDialog.setVisibility(View.INVISIBLE);
            }
        } else if (choose != index && index >= 0 && index < letters.length) {
            if (onTouchingLetterChangedListener != null) {
                onTouchingLetterChangedListener.onTouchingLetterChanged(letters[index]);
            }
            if (mTextDialog != null) {
                mTextDialog.setText(letters[index]);
                mTextDialog.setVisibility(View.VISIBLE);
            }
            choose = index;
            invalidate();
        }
        // Consuming every event keeps the whole gesture coming to this view.
        return true;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
        this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String letter);
    }
}
