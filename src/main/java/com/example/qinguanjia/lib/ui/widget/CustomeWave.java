package com.example.qinguanjia.lib.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Scalloped edge of a coupon card: a white band on the right half with white half-circles
 * bulging to the left, so the card's white side ends in a wave.
 */
public class CustomeWave extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CustomeWave(Context context) {
        this(context, null);
    }

    public CustomeWave(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = getWidth() / 2f;
        if (radius <= 0) {
            return;
        }
        canvas.drawRect(radius, 0, getWidth(), getHeight(), paint);
        // One circle per 3 radii, centred so the gaps at both ends are equal.
        float step = radius * 3;
        int count = (int) (getHeight() / step);
        float start = (getHeight() - count * step) / 2 + step / 2;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(radius, start + i * step, radius, paint);
        }
    }
}
