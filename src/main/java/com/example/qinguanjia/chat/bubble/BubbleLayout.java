/*
 * Draws a chat bubble behind its children: a rounded rectangle plus a small triangle on the left
 * or right edge. The side is fixed once in the constructor from the view id. That choice also sets
 * the colour and the padding that keeps children off the arrow strip. Each onDraw rebuilds the
 * shape from the current width and height.
 */
package com.example.qinguanjia.chat.bubble;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.example.qinguanjia.R;

/**
 * 聊天气泡：圆角背景加一个指向头像的小箭头。右侧（自己发的）气泡的箭头在右边。
 */
public class BubbleLayout extends FrameLayout {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final RectF rect = new RectF();
    private final boolean right;
    private final float arrow, radius;

    public BubbleLayout(Context context) {
        this(context, null);
    }

    public BubbleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The side is told by the row ids of message_itm, which are set from the XML above.
        int id = getId();
        // Decided once, so changing the id later does not move the arrow, colour or padding.
        right = id == R.id.right_msgLongOnclick || id == R.id.right_imgLongOnclick || id == R.id.right_goodsLongOnclick;
        float density = getResources().getDisplayMetrics().density;
        arrow = 6 * density;
        radius = 6 * density;
        paint.setColor(right ? Color.parseColor("#9EEA6A") : Color.WHITE);
        // ViewGroups skip onDraw by default, and without this the bubble would not be painted.
        setWillNotDraw(false);
        // Room for the arrow, so the content stays inside the rounded part.
        setPadding(right ? 0 : (int) arrow, 0, right ? (int) arrow : 0, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight();
        rect.set(right ? 0 : arrow, 0, right ? w - arrow : w, h);
        // The arrow tip sits two radii down, or at mid-height on short bubbles. With density 2,
        // arrow and radius are both 12px, so a height of 100 puts the tip at 24 and a height of 30
        // puts it at 15.
        float top = Math.min(radius * 2, h / 2);
        path.reset();
        path.addRoundRect(rect, radius, radius, Path.Direction.CW);
        if (right) {
            path.moveTo(w - arrow, top - arrow);
            path.lineTo(w, top);
            path.lineTo(w - arrow, top + arrow);
        } else {
            path.moveTo(arrow, top - arrow);
            path.lineTo(0, top);
            path.lineTo(arrow, top + arrow);
        }
        path.close();
        canvas.drawPath(path, paint);
        super.onDraw(canvas);
    }
}
