/*
 * Draws a pill-shaped progress bar: a grey track over the full size, a green bar whose width is
 * the progress share of the view width, and centred text. setProgress and finishLoad change the
 * state and call invalidate, so onDraw repaints with the new values.
 */
package com.example.qinguanjia.updateversion.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 下载进度条：圆角进度条，中间显示进度文字
 */
public class FlikerProgressBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int progress;
    private boolean finish;

    public FlikerProgressBar(Context context) {
        this(context, null);
    }

    public FlikerProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        // 14 times scaledDensity gives 14sp, so the text follows the user's font size setting.
        paint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    /**
     * @param progress 0到100
     */
    public void setProgress(int progress) {
        // Clamps to 0..100, so 120 becomes 100 and -5 becomes 0, and the green bar never draws
        // past the track.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    /**
     * 下载完成
     */
    public void finishLoad() {
        // finish is never reset in this class, so later setProgress calls move the bar but the
        // text keeps the finished message.
        finish = true;
        progress = 100;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // r = h / 2 rounds both ends into half circles.
        float w = getWidth(), h = getHeight(), r = h / 2;
        rect.set(0, 0, w, h);
        paint.setColor(Color.parseColor("#E0E0E0"));
        canvas.drawRoundRect(rect, r, r, paint);
        rect.set(0, 0, w * progress / 100f, h);
        paint.setColor(Color.parseColor("#7CC576"));
        canvas.drawRoundRect(rect, r, r, paint);
        paint.setColor(Color.BLACK);
        String text = finish ? "下载完成" : "下载中 " + progress + "%";
        // Subtracting (descent + ascent) / 2 centres the text vertically. With ascent -30 and
        // descent 8, the baseline sits 11 px below the middle.
        canvas.drawText(text, w / 2, h / 2 - (paint.descent() + paint.ascent()) / 2, paint);
    }
}
