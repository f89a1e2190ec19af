/*
 * Builds a bottom pop-up entirely in code: a bar with cancel and confirm text buttons above a row
 * of NumberPickers, each followed by a unit label. The constructor seeds the wheels from the given
 * date or the current time. It ties the day wheel's maximum to the year and month wheels. On
 * confirm it dismisses the pop-up and passes the values to the listener set through
 * setDateClickListener. The hour and minute wheels are always built and reported; withTime only
 * controls whether they are visible.
 */
package com.example.qinguanjia.lib.ui.widget.wheelview;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;

/**
 * Bottom pop-up with year/month/day wheels, plus hour/minute when withTime. "确定" reports the
 * picked values as zero-padded strings ("2019", "03", "07", "09", "05").
 */
public class SelectData extends PopupWindow {

    /**
     * The year is passed unpadded. Month, day, hour and minute are zero-padded to two digits, and
     * hour and minute are sent even when hidden.
     */
    public interface OnDateClickListener {
        void onClick(String year, String month, String day, String hour, String min);
    }

    private OnDateClickListener onDateClickListener;
    private final NumberPicker year;
    private final NumberPicker month;
    private final NumberPicker day;
    private final NumberPicker hour;
    private final NumberPicker minute;

    /**
     * date is the starting value; null starts at now.
     */
    public SelectData(Activity activity, boolean withTime, Date date) {
        super(activity);
        // The current year is read before setTime, so thisYear stays the real current year even
        // when a start date is given.
        Calendar calendar = Calendar.getInstance();
        int thisYear = calendar.get(Calendar.YEAR);
        if (date != null) {
            calendar.setTime(date);
        }
        // Screen density, used to turn dp sizes into pixels for the bar height and button padding.
        float dp = activity.getResources().getDisplayMetrics().density;

        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(activity);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setBackgroundColor(0xFFF5F5F5);
        TextView cancel = button(activity, "取消", 0xFF666666, dp);
        TextView sure = button(activity, "确定", 0xFF2F7CF6, dp);
        bar.addView(cancel);
        // A zero-width spacer with weight 1 takes up the free space, which pushes the confirm
        // button to the right edge.
        bar.addView(new View(activity), new LinearLayout.LayoutParams(0, 1, 1));
        bar.addView(sure);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (44 * dp)));

        LinearLayout wheels = new LinearLayout(activity);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheels.setGravity(Gravity.CENTER);
        // The range always contains the start year. Example: current year 2024 with start 1995
        // gives 1995..2024; start 2019 gives 2000..2024.
        year = picker(activity, wheels, Math.min(2000, calendar.get(Calendar.YEAR)), Math.max(thisYear, calendar.get(Calendar.YEAR)), calendar.get(Calendar.YEAR), "年");
        month = picker(activity, wheels, 1, 12, calendar.get(Calendar.MONTH) + 1, "月");
        // The first day range comes from the start date's own month, for example 1..29 for
        // February of a leap year.
        day = picker(activity, wheels, 1, calendar.getActualMaximum(Calendar.DAY_OF_MONTH), calendar.get(Calendar.DAY_OF_MONTH), "日");
        hour = picker(activity, wheels, 0, 23, calendar.get(Calendar.HOUR_OF_DAY), "时");
        minute = picker(activity, wheels, 0, 59, calendar.get(Calendar.MINUTE), "分");
        if (!withTime) {
            hour.setVisibility(View.GONE);
            minute.setVisibility(View.GONE);
            // picker() adds each wheel and then its label, so the children are year 0, label 1,
            // month 2, label 3, day 4, label 5, hour 6, label 7, minute 8, label 9. Indices 7 and
            // 9 are the hour and minute labels.
            wheels.getChildAt(7).setVisibility(View.GONE);
            wheels.getChildAt(9).setVisibility(View.GONE);
        }
        root.addView(wheels);

        // The days follow the month and year (28 to 31).
        NumberPicker.OnValueChangeListener dayRange = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                Calendar c = Calendar.getInstance();
                // clear() wipes the current time fields. Setting day 1 stops an overflow: keeping
                // day 31 while switching to February would roll the calendar into March. Example:
                // 2020, month 2 gives a maximum of 29.
                c.clear();
                c.set(year.getValue(), month.getValue() - 1, 1);
                // NumberPicker lowers its current value when it is above the new maximum, so day
                // 31 becomes 30 when switching to a 30-day month.
                day.setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
            }
        };
        year.setOnValueChangedListener(dayRange);
        month.setOnValueChangedListener(dayRange);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pop-up closes before the listener runs, so the listener can open another
                // window without this one still on screen.
                dismiss();
                if (onDateClickListener != null) {
                    onDateClickListener.onClick(String.valueOf(year.getValue()), pad(month.getValue()), pad(day.getValue()),
                            pad(hour.getValue()), pad(minute.getValue()));
                }
            }
        });

        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Together, focusable, outside-touchable and a transparent background let a touch outside
        // the pop-up dismiss it.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));
    }

    public void setDateClickListener(OnDateClickListener listener) {
        onDateClickListener = listener;
    }

    /**
     * Adds the picker and then its label to parent, in that order. The child indices used to hide
     * the time labels depend on this order.
     */
    private static NumberPicker picker(Activity activity, LinearLayout parent, int min, int max, int value, String unit) {
        NumberPicker picker = new NumberPicker(activity);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(value);
        // Blocks focus on the picker's inner text field, so tapping a wheel does not open the soft
        // keyboard.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        picker.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                return pad(value);
            }
        });
        parent.addView(picker);
        TextView label = new TextView(activity);
        label.setText(unit);
        label.setTextColor(0xFF333333);
        parent.addView(label);
        return picker;
    }

    private static TextView button(Activity activity, String text, int color, float dp) {
        TextView view = new TextView(activity);
        view.setText(text);
        view.setTextSize(16);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        view.setPadding((int) (16 * dp), 0, (int) (16 * dp), 0);
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    private static String pad(int value) {
        // Values below 10 get a leading zero: 7 becomes "07", while 12 stays "12".
        return value < 10 ? "0" + value : String.valueOf(value);
    }
}
