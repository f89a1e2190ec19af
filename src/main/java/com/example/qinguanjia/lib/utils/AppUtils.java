/*
 * Static helpers shared by the screens: logging, text and amount formatting, date conversion, and
 * an unread-message counter plus POS and printer flags read through SharedPreferencesUtils. Also
 * view, keyboard and input-filter setup, Base64 for chat text, and system queries. Methods without
 * a Context parameter use App.getAppContext(), so the application must be created before they are
 * called. The class holds no fields besides constants; the counter is kept in preferences under
 * MESSAGENUMBER.
 */
package com.example.qinguanjia.lib.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.example.qinguanjia.app.App;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * 常用工具
 */
public class AppUtils {
    private static final String TAG = "qinguanjia";
    //未读消息数
    private static final String MESSAGENUMBER = "MESSAGENUMBER";

    public static void Log(String msg) {
        // Writes at error level. String.valueOf turns a null message into the text "null" instead
        // of throwing.
        Log.e(TAG, String.valueOf(msg));
    }

    public static void Log(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static Context getContext() {
        return App.getAppContext();
    }

    public static void ToastShort(String msg) {
        ToastUtils.showShort(msg);
    }

    /**
     * null, blank and "null" give "", anything else is returned as it is.
     */
    public static String emptyIfNull(String s) {
        // Trimming only affects the test. Example: "  null " gives "", while " a " is returned
        // with its spaces.
        if (s == null || s.trim().equals("") || s.trim().equalsIgnoreCase("null")) {
            return "";
        }
        return s;
    }

    /**
     * 时间字符串转毫秒; pattern null means "yyyy年MM月dd日  HH:mm". Text that does not parse gives 0.
     */
    public static long string_time(String date, String pattern) {
        // A new formatter is built on each call, so nothing is shared between threads. A null date
        // makes parse throw a NullPointerException, which is caught and gives 0.
        SimpleDateFormat format = new SimpleDateFormat(pattern == null ? "yyyy年MM月dd日  HH:mm" : pattern, Locale.CHINA);
        try {
            return format.parse(date).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    /**
     * 毫秒转时间字符串
     */
    public static String time_string(long millis, String pattern) {
        // SimpleDateFormat.format takes a Number as epoch milliseconds, so the boxed long is
        // formatted directly.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(millis);
    }

    /**
     * 金额保留两位小数; empty or unreadable text gives "0.00".
     */
    public static String twoDecimalPlaces(String amount) {
        try {
            // Rounds half up to two places. Example: "1.005" gives "1.01" and "3" gives "3.00".
            // toPlainString keeps large values out of exponent form.
            return new BigDecimal(amount.trim()).setScale(2, RoundingMode.HALF_UP).toPlainString();
        } catch (NumberFormatException | NullPointerException e) {
            return "0.00";
        }
    }

    /**
     * 未读消息数, "" when there is none
     */
    public static String getMessageNumber() {
        int number = SharedPreferencesUtils.getInt(getContext(), MESSAGENUMBER, 0);
        // Zero and negative counts both give "", so a badge can hide itself.
        return number > 0 ? String.valueOf(number) : "";
    }

    /**
     * 未读消息数加一并返回
     */
    public static String getUpdateMessageNumber() {
        // Reads the stored count, adds one and saves it back. Example: a stored 4 is saved and
        // returned as "5".
        int number = SharedPreferencesUtils.getInt(getContext(), MESSAGENUMBER, 0) + 1;
        SharedPreferencesUtils.saveInt(getContext(), MESSAGENUMBER, number);
        return String.valueOf(number);
    }

    /**
     * 清空未读消息数
     */
    public static void cleanMessageNumber() {
        SharedPreferencesUtils.saveInt(getContext(), MESSAGENUMBER, 0);
    }

    /**
     * 是否为POS机（旺POS、商米、新大陆）
     */
    public static boolean isPos(Context context) {
        // True when any one of the three saved device flags is set.
        return SharedPreferencesUtils.getBoolean(context, "WangPos", false)
                || SharedPreferencesUtils.getBoolean(context, "SahngMi_POS", false)
                || SharedPreferencesUtils.getBoolean(context, "XINDALUPOS", false);
    }

    /**
     * 商米POS，或者已保存蓝牙打印机
     */
    public static boolean isShangMIOrBlue(Context context) {
        // Either the saved SahngMi_POS flag, or any non-empty saved Bluetooth printer name.
        return SharedPreferencesUtils.getBoolean(context, "SahngMi_POS", false)
                || !TextUtils.isEmpty(SharedPreferencesUtils.getString(context, "BLUETOOTHISCONNECTEDNAME", null));
    }

    /**
     * 圆角背景
     */
    public static void setRadius_background(float radius, String color, View view) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(radius);
        // Color.parseColor throws IllegalArgumentException for text it cannot read, so color must
        // be a form like "#RRGGBB" or "#AARRGGBB".
        drawable.setColor(Color.parseColor(color));
        view.setBackground(drawable);
    }

    public static int dip2px(float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel. Example: 10dp at density 2.75
        // gives 27.5 + 0.5, which becomes 28.
        return (int) (dp * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 屏蔽系统键盘（输入由自定义键盘完成），光标照常显示
     */
    public static void hideKeyboard(Activity activity, EditText editText) {
        // The window setting keeps the keyboard from opening, and setShowSoftInputOnFocus keeps
        // focus from opening it. The EditText still shows its cursor.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        editText.setShowSoftInputOnFocus(false);
    }

    /**
     * 关闭软键盘
     */
    public static void closeInputMethod(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the decor view's window token, so the keyboard closes whichever view in the window
        // has focus.
        imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
    }

    /**
     * Base64解码（聊天内容）
     */
    public static String getBase64(String str) {
        if (str == null) {
            return "";
        }
        // Android's Base64.decode throws IllegalArgumentException on malformed input. Only null is
        // handled here.
        return new String(Base64.decode(str, Base64.NO_WRAP), StandardCharsets.UTF_8);
    }

    /**
     * Base64编码（聊天内容）
     */
    public static String setBase64(String str) {
        // NO_WRAP leaves out line breaks, matching the flag used by getBase64. str must not be
        // null.
        return Base64.encodeToString(str.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /**
     * 光标移到最后
     */
    public static void cursorLast(EditText editText) {
        editText.setSelection(editText.getText().length());
    }

    /**
     * 金额输入：只能输入数字和小数点，最多两位小数
     */
    public static void setPricePoint(EditText editText) {
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // setFilters replaces every filter already on the EditText, such as a length limit.
        editText.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Builds the text as it would look after the edit. Returning null accepts the
                // edit, and returning "" drops the inserted text. Example: "12.3" plus "4" is
                // accepted, "12.34" plus "5" is rejected, and a lone "." passes.
                String result = dest.subSequence(0, dstart) + source.subSequence(start, end).toString()
                        + dest.subSequence(dend, dest.length());
                return result.matches("\\d*(\\.\\d{0,2})?") ? null : "";
            }
        }});
    }

    public static int getAppVersionCode() {
        try {
            // Falls back to 0 when the package cannot be looked up.
            return getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static String getAppVersionName() {
        try {
            return getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * 小程序订单推送的标签: one per store, from the store id saved at login.
     */
    public static Set<String> getXiaochengxuPush() {
        Set<String> tags = new HashSet<>();
        String storeId = SharedPreferencesUtils.getString(getContext(), "SERVICE_STORE_ID", "");
        // With no saved store id the set is empty, so no tag is added.
        if (!TextUtils.isEmpty(storeId)) {
            tags.add("xiaochengxu_" + storeId);
        }
        return tags;
    }

    /**
     * 应用是否在后台
     */
    public static boolean isBackground() {
        ActivityManager activityManager = (ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.processName.equals(getContext().getPackageName())) {
                    // Any importance other than FOREGROUND counts as background.
                    return process.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                }
            }
        }
        // A null process list, or no process with this package name, also counts as background.
        return true;
    }

    /**
     * 服务是否在运行
     */
    public static boolean isServiceWork(Context context, String className) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Looks at no more than 100 running services and matches the full class name exactly.
        for (ActivityManager.RunningServiceInfo info : activityManager.getRunningServices(100)) {
            if (info.service.getClassName().equals(className)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 拨打电话（打开拨号界面）
     */
    public static void diallPhone(Context context, String number) {
        // ACTION_DIAL only opens the dialer with the number filled in. NEW_TASK lets a
        // non-Activity context start it.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static int getScreenWidth() {
        return getContext().getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 提示音
     */
    public static void mediaPlayerUse(Context context) {
        final ToneGenerator toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, ToneGenerator.MAX_VOLUME);
        // Plays a 150 ms beep at maximum volume on the music stream.
        toneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP, 150);
        // The generator is released 300 ms later on the main thread, after the 150 ms tone has
        // ended.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                toneGenerator.release();
            }
        }, 300);
    }
}
