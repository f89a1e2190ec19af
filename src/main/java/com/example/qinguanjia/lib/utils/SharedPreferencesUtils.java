package com.example.qinguanjia.lib.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Every value lives in one private file, "QinGuanJia". Reading a key with a getter of a different
 * type than it was saved with throws ClassCastException.
 */
public class SharedPreferencesUtils {
    /**
     * 保存String
     * @param context
     * @param key
     * @param values
     */
    public static void saveString(Context context,String key,String values) {
        SharedPreferences share = context.getSharedPreferences("QinGuanJia",
                Context.MODE_PRIVATE);
        // commit writes synchronously and blocks the caller until the file is written. Its result
        // is ignored.
        share.edit().putString(key, values).commit();

    }

    /**
     * 获取String
     *
     * @param context
     * @param key
     * @param defvalue
     * @return
     */
    public static String getString(Context context, String key, String defvalue) {
        // A null context returns "", not defvalue.
        String value = "";
        if(context==null){
            return value;
        }
        SharedPreferences share = context.getSharedPreferences("QinGuanJia",
                Context.MODE_PRIVATE);
        // defvalue is returned only when the key is absent.
        value = share.getString(key, defvalue);
        return value;
    }

    /**
     * 保存boolean
     *
     * @param context
     * @param key
     * @param values
     */
    public static void setBoolean(Context context, String key, boolean values) {
        SharedPreferences.Editor editor = context.getSharedPreferences("QinGuanJia",
                Context.MODE_PRIVATE).edit();
        editor.putBoolean(key, values);
        editor.commit();
    }

    /**
     * 获取boolean
     *
     * @param context
     * @param key
     * @param defaultValues
     * @return
     */
    public static boolean getBoolean(Context context, String key,
                                     boolean defaultValues) {
        SharedPreferences share = context.getSharedPreferences("QinGuanJia",
                Context.MODE_PRIVATE);
        return share.getBoolean(key, defaultValues);
    }
    /**
     * 保存int
     *
     * @param context
     * @param key
     * @param value
     */
    public static void saveInt(Context context, String key, int value) {
        // Pair it with getInt using the same key.
        SharedPreferences.Editor editor = context.getSharedPreferences("QinGuanJia",
                Context.MODE_PRIVATE).edit();
        editor.putInt(key, value);
        editor.commit();
    }

    /**
     * 获取int
     *
     * @param context
     * @param key
     * @return
     */
    public static int getInt(Context context, String key) {
        SharedPreferences share = context.getSharedPreferences("QinGuanJia",
                Context.MODE_PRIVATE);
        // Returns -1 when the key is absent, so -1 cannot be told apart from a stored -1.
        return share.getInt(key, -1);
    }
    /**
     * 获取int
     *
     * @param context
     * @param key
     * @return
     */
    public static int getInt(Context context, String key,int defaultNum) {
        SharedPreferences share = context.getSharedPreferences("QinGuanJia",
                Context.MODE_PRIVATE);
        // Same as the two-argument form, but with a caller-chosen default.
        return share.getInt(key, defaultNum);
    }
}
