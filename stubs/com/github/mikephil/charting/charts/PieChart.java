// Stand-in for MPAndroidChart's PieChart: a View drawing its PieData as plain slices (Canvas.drawArc), the hole, the
// transparent circle and the centre text. Other setters only store their values; animate* just redraws.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.github.mikephil.charting.animation.EasingFunction;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

public class PieChart extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    /**
     * Returned for configuration but never drawn here, whereas MPAndroidChart draws the
     * description and legend when they are enabled.
     */
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private PieData data;
    /**
     * Stored but never called, since this stub handles no touches; MPAndroidChart's PieChart calls
     * it when a tap selects or clears a slice.
     */
    private OnChartValueSelectedListener listener;
    private float offsetLeft, offsetTop, offsetRight, offsetBottom;
    /**
     * usePercentValues and drawEntryLabels are read by nothing in onDraw; in MPAndroidChart they
     * show slice values as percentages and draw each entry's label.
     */
    private boolean usePercentValues, drawHole = true, drawCenterText = true, drawEntryLabels = true;
    private boolean rotationEnabled = true, highlightPerTap = true;
    private int holeColor = Color.WHITE, transparentCircleColor = Color.WHITE, transparentCircleAlpha = 100;
    private float holeRadius = 50f, transparentCircleRadius = 55f, rotationAngle = 270f, frictionCoef = 0.9f;
    private CharSequence centerText = "";
    private int centerTextColor = Color.BLACK, entryLabelColor = Color.WHITE;
    private float centerTextSize = 12f, entryLabelTextSize = 13f;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setData(PieData data) {
        this.data = data;
        invalidate();
    }

    public PieData getData() {
        return data;
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.listener = listener;
    }

    /** Offsets in dp. */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        offsetLeft = dp(left);
        offsetTop = dp(top);
        offsetRight = dp(right);
        offsetBottom = dp(bottom);
    }

    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
    }

    public void setDragDecelerationFrictionCoef(float coef) {
        frictionCoef = coef;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
    }

    public void setHoleColor(int color) {
        holeColor = color;
    }

    public void setTransparentCircleColor(int color) {
        transparentCircleColor = color;
    }

    public void setTransparentCircleAlpha(int alpha) {
        transparentCircleAlpha = alpha;
    }

    /** Percent of the pie radius. */
    public void setHoleRadius(float percent) {
        holeRadius = percent;
    }

    /** Percent of the pie radius. */
    public void setTransparentCircleRadius(float percent) {
        transparentCircleRadius = percent;
    }

    public void setDrawEntryLabels(boolean enabled) {
        drawEntryLabels = enabled;
    }

    public void setDrawCenterText(boolean enabled) {
        drawCenterText = enabled;
    }

    public void setCenterText(CharSequence text) {
        centerText = text == null ? "" : text;
    }

    public void setCenterTextColor(int color) {
        centerTextColor = color;
    }

    /** Size in dp. */
    public void setCenterTextSize(float size) {
        centerTextSize = size;
    }

    /** Start angle of the first slice, in degrees clockwise from 3 o'clock. */
    public void setRotationAngle(float angle) {
        rotationAngle = angle;
    }

    public void setRotationEnabled(boolean enabled) {
        rotationEnabled = enabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        highlightPerTap = enabled;
    }

    public void setEntryLabelColor(int color) {
        entryLabelColor = color;
    }

    public void setEntryLabelTextSize(float size) {
        entryLabelTextSize = size;
    }

    /**
     * Redraws at once with the final values, ignoring both arguments; MPAndroidChart instead
     * animates the slices growing over durationMillis with the given easing.
     */
    public void animateY(int durationMillis, EasingFunction easing) {
        invalidate();
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft() + offsetLeft, top = getPaddingTop() + offsetTop;
        float right = getWidth() - getPaddingRight() - offsetRight, bottom = getHeight() - getPaddingBottom() - offsetBottom;
        float cx = (left + right) / 2, cy = (top + bottom) / 2;
        float radius = Math.min(right - left, bottom - top) / 2;
        // With no data or no room the view stays blank here, whereas MPAndroidChart draws its
        // no-data text when data is null.
        if (radius <= 0 || data == null) {
            return;
        }
        PieDataSet set = data.getDataSet();
        float total = 0;
        for (int i = 0; i < set.getEntries().size(); i++) {
            total += Math.abs(set.getEntries().get(i).getY());
        }
        if (total <= 0) {
            return;
        }
        paint.setStyle(Paint.Style.FILL);
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        float angle = rotationAngle;
        for (int i = 0; i < set.getEntries().size(); i++) {
            float sweep = Math.abs(set.getEntries().get(i).getY()) / total * 360f;
            paint.setColor(set.getColor(i));
            // Slices are plain wedges: slice space, selection shift, values and entry labels are
            // not drawn, unlike MPAndroidChart.
            canvas.drawArc(oval, angle, sweep, true, paint);
            angle += sweep;
        }
        if (drawHole) {
            paint.setColor(transparentCircleColor);
            paint.setAlpha(transparentCircleAlpha);
            canvas.drawCircle(cx, cy, radius * transparentCircleRadius / 100f, paint);
            paint.setColor(holeColor);
            canvas.drawCircle(cx, cy, radius * holeRadius / 100f, paint);
        }
        if (drawCenterText && centerText.length() > 0) {
            paint.setColor(centerTextColor);
            paint.setTextSize(dp(centerTextSize));
            paint.setTextAlign(Paint.Align.CENTER);
            Paint.FontMetrics fm = paint.getFontMetrics();
            canvas.drawText(centerText.toString(), cx, cy - (fm.ascent + fm.descent) / 2, paint);
        }
    }
}
