/*
 * Sets up the app at process start: it keeps the Application as a static context, starts the
 * image, push, speech, analytics and compression libraries, then works out which POS terminal it
 * is running on. initPos checks the manufacturer and model and stores three terminal flags in
 * shared preferences on every start. It then initialises the Weipos SDK, or binds the printer or
 * device service of the terminal it found. Bound binders are handed to the singletons
 * ShangMi_Printer_Manager and AidlUtils, which hold them until the service disconnects.
 */
package com.example.qinguanjia.app;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.IBinder;

import com.example.qinguanjia.lib.utils.AppUtils;
import com.example.qinguanjia.lib.utils.SharedPreferencesUtils;
import com.example.qinguanjia.receiver.alipush.AliyunSdk;
import com.example.qinguanjia.shangmi.ShangMi_Printer_Manager;
import com.example.qinguanjia.xindalu.util.AidlUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechUtility;
import com.nld.cloudpos.aidl.AidlDeviceService;
import com.umeng.analytics.MobclickAgent;
import com.zxy.tiny.Tiny;

import java.util.List;

import cn.jpush.android.api.JPushInterface;
import cn.weipass.pos.sdk.impl.WeiposImpl;
import woyou.aidlservice.jiuiv5.IWoyouService;

/**
 * Application: keeps the app context, starts the SDKs, records which POS terminal it runs on
 * ("WangPos" / "SahngMi_POS" / "XINDALUPOS") and binds that terminal's printer service.
 */
public class App extends Application {
    /**
     * Set in onCreate, so getAppContext and getApplication return null if they are read before the
     * Application has been created.
     */
    private static App instance;
    //讯飞语音 appid: the vendor id is not in the code, the stand-in needs none
    private static final String SPEECH_APPID = "";
    //商米打印服务
    private static final String SHANGMI_PRINTER_ACTION = "woyou.aidlservice.jiuiv5.IWoyouService";
    //新大陆设备服务
    private static final String XINDALU_DEVICE_ACTION = "nld_cloudpos_device_service";

    public static Context getAppContext() {
        return instance;
    }

    public static Application getApplication() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first: static initialisers elsewhere read getAppContext().
        instance = this;
        // Every library is started here with the Application context, before any activity exists;
        // initPos runs last, so the terminal flags are written after the libraries are ready.
        Fresco.initialize(this, null, null, false);
        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);
        AliyunSdk aliyunSdk = AliyunSdk.getInstance(this);
        aliyunSdk.initPushService();
        aliyunSdk.initHttpDnsService();
        aliyunSdk.initFeedbackService();
        SpeechUtility.createUtility(this, SpeechConstant.APPID + "=" + SPEECH_APPID);
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
        Tiny.getInstance().init(this);
        initPos();
    }

    /**
     * 判断设备类型，绑定对应的打印服务
     */
    private void initPos() {
        // Upper-casing makes the checks ignore case: a model "wpos-3" becomes "WPOS-3", which
        // starts with "WPOS", so wangPos is true.
        String manufacturer = Build.MANUFACTURER.toUpperCase();
        String model = Build.MODEL.toUpperCase();
        // The three checks are independent, so each of the blocks below can run on its own.
        boolean wangPos = manufacturer.equals("WANGPOS") || model.startsWith("WPOS");
        boolean shangMi = manufacturer.equals("SUNMI");
        boolean xinDaLu = manufacturer.equals("NEWLAND") || model.startsWith("N900") || model.startsWith("N910")
                || model.startsWith("N850") || model.startsWith("N700");
        // All three flags are written on every start, so a true value left from an earlier check
        // is replaced by the current result.
        SharedPreferencesUtils.setBoolean(this, "WangPos", wangPos);
        SharedPreferencesUtils.setBoolean(this, "SahngMi_POS", shangMi);
        SharedPreferencesUtils.setBoolean(this, "XINDALUPOS", xinDaLu);
        if (wangPos) {
            // Initialisation finishes through the listener; its result is only logged and nothing
            // else waits for it.
            WeiposImpl.as().init(this, new WeiposImpl.OnInitListener() {
                @Override
                public void onInitOk() {
                    AppUtils.Log("旺POS初始化成功");
                }

                @Override
                public void onError(String message) {
                    AppUtils.Log("旺POS初始化失败:" + message);
                }
            });
        }
        if (shangMi) {
            // onServiceConnected arrives on the main thread after onCreate has returned, so
            // woyouService is still unset when the app first starts, and it becomes null again
            // when the service disconnects.
            bindDeviceService(SHANGMI_PRINTER_ACTION, new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                    ShangMi_Printer_Manager.getInstance().woyouService = IWoyouService.Stub.asInterface(service);
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {
                    ShangMi_Printer_Manager.getInstance().woyouService = null;
                }
            });
        }
        if (xinDaLu) {
            // Same pattern as the printer binding: aidlDeviceService holds the binder only while
            // the connection is up.
            bindDeviceService(XINDALU_DEVICE_ACTION, new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                    AidlUtils.getInstance().aidlDeviceService = AidlDeviceService.Stub.asInterface(service);
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {
                    AidlUtils.getInstance().aidlDeviceService = null;
                }
            });
        }
    }

    /**
     * Binds the service that answers the action. bindService needs an explicit intent, so the
     * component is looked up first; nothing is bound when no service answers.
     */
    private void bindDeviceService(String action, ServiceConnection connection) {
        Intent intent = new Intent(action);
        // Finds the services whose intent filter matches the action; an empty list means the
        // terminal has no such service.
        List<ResolveInfo> services = getPackageManager().queryIntentServices(intent, 0);
        if (services.isEmpty()) {
            AppUtils.Log("未找到服务:" + action);
            return;
        }
        // When several services match, the first one is used; the explicit component is what
        // bindService needs.
        intent.setComponent(new ComponentName(services.get(0).serviceInfo.packageName, services.get(0).serviceInfo.name));
        // BIND_AUTO_CREATE starts the service if it is not already running.
        bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }
}
