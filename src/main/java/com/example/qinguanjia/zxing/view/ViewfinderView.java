/*
 * Overlay that keeps redrawing itself every 20 ms. Each onDraw takes the scan box from
 * CameraManager and paints a translucent mask around it, blue corner brackets, a green laser line
 * that moves 3 dp per frame, and the prompt 30 dp below the box. The prompt is read from shared
 * preferences once, in the constructor, with a built-in hint used when the saved text is empty.
 */
package com.example.qinguanjia.zxing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.example.qinguanjia.lib.utils.SharedPreferencesUtils;
import com.example.qinguanjia.zxing.camera.CameraManager;

/**
 * Drawn over the camera preview: dims everything outside the scan box, marks its corners, moves a
 * laser line down through it, and shows the prompt saved under "EWMTEXT" below it.
 */
public final class ViewfinderView extends View {
    private static final long ANIMATION_DELAY = 20L;
    /**
     * Colours are ARGB: alpha 0x80 makes the mask half transparent, and 0xFF makes the other
     * colours opaque.
     */
    private static final int MASK_COLOR = 0x80000000;
    private static final int FRAME_COLOR = 0xFF3296FA;
    private static final int LASER_COLOR = 0xFF00FF00;
    private static final int TEXT_COLOR = 0xFFFFFFFF;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private final String promptText;
    private int laserTop;

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        // Read only when the view is built, so a prompt saved later shows the next time the scan
        // screen is created.
        String text = SharedPreferencesUtils.getString(context, "EWMTEXT", "");
        promptText = TextUtils.isEmpty(text) ? "将条码/二维码放入框内，即可自动扫描" : text;
    }

    /**
     * 重新画扫描框
     */
    public void drawViewfinder() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Rect frame = CameraManager.get().getFramingRect();
        int width = getWidth();
        int height = getHeight();

        // Four rectangles cover the areas above, left of, right of and below the box, which leaves
        // the box itself clear.
        paint.setColor(MASK_COLOR);
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
        canvas.drawRect(0, frame.bottom, width, height, paint);

        // 四个角
        int corner = (int) (20 * density);
        // Each corner is an L made of two bars, corner long and thick wide. At density 2 that is
        // 40 by 8 px.
        int thick = (int) (4 * density);
        paint.setColor(FRAME_COLOR);
        canvas.drawRect(frame.left, frame.top, frame.left + corner, frame.top + thick, paint);
        canvas.drawRect(frame.left, frame.top, frame.left + thick, frame.top + corner, paint);
        canvas.drawRect(frame.right - corner, frame.top, frame.right, frame.top + thick, paint);
        canvas.drawRect(frame.right - thick, frame.top, frame.right, frame.top + corner, paint);
        canvas.drawRect(frame.left, frame.bottom - thick, frame.left + corner, frame.bottom, paint);
        canvas.drawRect(frame.left, frame.bottom - corner, frame.left + thick, frame.bottom, paint);
        canvas.drawRect(frame.right - corner, frame.bottom - thick, frame.right, frame.bottom, paint);
        canvas.drawRect(frame.right - thick, frame.bottom - corner, frame.right, frame.bottom, paint);

        // 扫描线从上往下移动，到底后回到顶部
        laserTop += (int) (3 * density);
        // laserTop starts at 0, above the box, so the first draw snaps it to frame.top. With top
        // 200, bottom 740 and density 2, the line steps 6 px per frame and wraps once it passes
        // 732.
        if (laserTop < frame.top || laserTop > frame.bottom - thick) {
            laserTop = frame.top;
        }
        paint.setColor(LASER_COLOR);
        canvas.drawRect(frame.left + thick, laserTop, frame.right - thick, laserTop + 2 * density, paint);

        paint.setColor(TEXT_COLOR);
        paint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(promptText, width / 2f, frame.bottom + 30 * density, paint);

        // Invalidating just the box after 20 ms makes onDraw run again, which moves the laser
        // another step.
        postInvalidateDelayed(ANIMATION_DELAY, frame.left, frame.top, frame.right, frame.bottom);
    }
}
