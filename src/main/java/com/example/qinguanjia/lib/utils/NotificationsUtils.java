/*
 * Checks whether the app may post notifications and opens a settings page where the user can
 * change that. isNotificationEnabled reads the op code and calls checkOpNoThrow through
 * reflection, looking both up by name on AppOpsManager. The public inToType flag is cleared by
 * each check and set when requestPermission sends the user to settings.
 */
package com.example.qinguanjia.lib.utils;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class NotificationsUtils {
    private static final String CHECK_OP_NO_THROW = "checkOpNoThrow";
    private static final String OP_POST_NOTIFICATION = "OP_POST_NOTIFICATION";
    /**
     * Stays true from a requestPermission call until the next isNotificationEnabled call.
     */
    public static boolean inToType = false;

    public static boolean isNotificationEnabled(Context context){
        inToType = false;
        AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        ApplicationInfo appInfo = context.getApplicationInfo();
        String pkg = context.getApplicationContext().getPackageName();
        int uid = appInfo.uid;
        Class appOpsClass = null;
        try {
            appOpsClass = Class.forName(AppOpsManager.class.getName());
            Method checkOpNoThrowMethod = appOpsClass.getMethod(CHECK_OP_NO_THROW, Integer.TYPE, Integer.TYPE, String.class);
            Field opPostNotificationValue = appOpsClass.getDeclaredField(OP_POST_NOTIFICATION);

            // The field is static, so the argument passed to get is ignored and only the field's
            // op code value is read.
            int value = (int)opPostNotificationValue.get(Integer.class);
            // Returns true only when the returned mode equals MODE_ALLOWED; any other mode gives
            // false.
            return ((int)checkOpNoThrowMethod.invoke(mAppOps,value, uid, pkg)==AppOpsManager.MODE_ALLOWED);

        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // Any reflection failure is printed and counted as notifications not enabled.
        return false;
    }


    /**
     * 跳转到通知权限设置页面
     */
    public static void requestPermission(Context context) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.BASE) {
            //跳转到应用详情设置页
            inToType = true;
            // The package name is fixed in this URI rather than taken from the context.
            Uri packageURI = Uri.parse("package:com.example.qinguanjia");
            Intent i = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
            context.startActivity(i);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){//5.0
            inToType = true;
            Intent i =new Intent(Settings.ACTION_SETTINGS);
            context.startActivity(i);
        }
    }
}
