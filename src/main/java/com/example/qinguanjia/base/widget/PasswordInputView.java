/*
 * Draws an EditText as a rounded row of equal boxes with one character centred in each box, or a
 * dot when the input type is a password. The constructor reads the box count from
 * android:maxLength and sets up the paints. onSelectionChanged keeps the cursor at the end, and
 * onDraw paints the boxes itself instead of the usual EditText text.
 */
package com.example.qinguanjia.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Code field drawn as a row of boxes, one per character. The box count is android:maxLength
 * (default 6). With a password inputType each character shows as a dot.
 */
public class PasswordInputView extends EditText {

    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final int boxCount;
    private final float dp;

    public PasswordInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // getAttributeIntValue returns 6 when maxLength is not set in the layout, so the number of
        // boxes matches the length limit.
        boxCount = attrs == null ? 6 : attrs.getAttributeIntValue(ANDROID_NS, "maxLength", 6);
        dp = getResources().getDisplayMetrics().density;
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(dp);
        borderPaint.setColor(0xFFCCCCCC);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // The background and cursor are removed because onDraw paints the whole field.
        setBackground(null);
        setCursorVisible(false);
        setLongClickable(false);
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // Typing and deleting always happen at the end.
        if (getText() != null && (selStart != length() || selEnd != length())) {
            setSelection(length());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // super.onDraw is not called, so the EditText's own text and cursor are never drawn; only
        // the boxes below are.
        float half = dp / 2;
        // The border is inset by half the stroke width so the whole stroke stays inside the view
        // and is not clipped.
        rect.set(half, half, getWidth() - half, getHeight() - half);
        canvas.drawRoundRect(rect, 4 * dp, 4 * dp, borderPaint);
        // Example: a 300 px wide view with 6 boxes gives boxWidth 50, with dividers drawn at 50,
        // 100, 150, 200 and 250.
        float boxWidth = (float) getWidth() / boxCount;
        for (int i = 1; i < boxCount; i++) {
            canvas.drawLine(boxWidth * i, 0, boxWidth * i, getHeight(), borderPaint);
        }
        textPaint.setColor(getCurrentTextColor());
        textPaint.setTextSize(getTextSize());
        boolean masked = getTransformationMethod() instanceof PasswordTransformationMethod;
        CharSequence text = getText();
        float centerY = getHeight() / 2f;
        // Text longer than boxCount is not drawn past the last box.
        for (int i = 0; i < text.length() && i < boxCount; i++) {
            float centerX = boxWidth * i + boxWidth / 2;
            if (masked) {
                canvas.drawCircle(centerX, centerY, 5 * dp, textPaint);
            } else {
                // ascent is negative, so subtracting half of (ascent + descent) puts the baseline
                // where the glyph is vertically centred on centerY.
                canvas.drawText(text, i, i + 1, centerX, centerY - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
            }
        }
    }
}
