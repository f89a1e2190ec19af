/*
 * Wraps three Alibaba Cloud SDKs (user feedback, HttpDNS and push) behind one lazily created
 * instance tied to an Application. getInstance keeps the first instance it builds for the whole
 * process, and later calls ignore their argument. Each init method stands alone and takes the
 * stored Application. getDeviceId returns the id cached by initPushService, or else queries the
 * push service.
 */
package com.example.qinguanjia.receiver.alipush;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.alibaba.sdk.android.feedback.util.ErrorCode;
import com.alibaba.sdk.android.feedback.util.FeedbackErrorCallback;
import com.alibaba.sdk.android.httpdns.HttpDns;
import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;

import java.util.concurrent.Callable;

import org.json.JSONException;
import org.json.JSONObject;

public class AliyunSdk {
    private static final String TAG = "AliyunMessageReceiver";
    // 消息接收监听器
    public static MsgDisplayListener msgDisplayListener;
    // 推送设备Id
    private String deviceId;

    public static StringBuilder cacheMsg = new StringBuilder();
    private static AliyunSdk instance;
    Application application;

    /**
     * Double-checked locking: the outer check avoids taking the lock once the instance exists, and
     * the inner check stops two racing threads from each creating one.
     */
    public static AliyunSdk getInstance(Application application) {
        if (instance == null) {
            synchronized (AliyunSdk.class) {
                if (instance == null) {
                    instance = new AliyunSdk(application);
                }
            }
        }

        return instance;
    }

    /**
     * Being public, this constructor can also build instances that getInstance never returns.
     */
    public AliyunSdk(Application application) {
        this.application = application;
    }


    /**
     * 阿里云 用户反馈系统
     */
    public void initFeedbackService() {
        // Each feedback SDK error is shown as a short toast on the context the SDK supplies.
        FeedbackAPI.addErrorCallback(new FeedbackErrorCallback() {
            @Override
            public void onError(Context context, String errorMessage, ErrorCode errorCode) {
                Toast.makeText(context, "ErrMsg is: " + errorMessage, Toast.LENGTH_SHORT).show();
            }
        });

        //添加离开反馈页面的callback。 onLeave发生在 点击物理返回键或点击导航栏的后退按钮时
        FeedbackAPI.addLeaveCallback(new Callable() {
            @Override
            public Object call() throws Exception {
                Log.d("DemoApplication", "custom leave callback");
                return null;
            }
        });
        //先调用init函数
        FeedbackAPI.init(application);

        //以下是其他接口示例
        JSONObject extInfo = new JSONObject();
        // put only throws for a null name or a non-finite number, so with these fixed string pairs
        // the catch is not reached.
        try {
            extInfo.put("loginTime", "登录时间");
            extInfo.put("visitPath", "登陆，关于，反馈");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        //设置app的扩展信息
        FeedbackAPI.setAppExtInfo(extInfo);
        //设置用户默认联系方式
        FeedbackAPI.setDefaultUserContactInfo("13800000000");

        // Look of the feedback page: translucent bar, history text size 20, title bar height 100.
        FeedbackAPI.setTranslucent(true);

        FeedbackAPI.setHistoryTextSize(20);
        FeedbackAPI.setTitleBarHeight(100);
    }


    /**
     * 初始化httpDns解析
     */
    public void initHttpDnsService() {
        // HttpDNS加载初始化
        HttpDns.getService(application.getApplicationContext());
    }

    /**
     * 初始化阿里云消息推送
     */
    public  void initPushService() {
        // 推送SDK初始化
        PushServiceFactory.init(application);
        // The device id is read straight after init, before register reports back, and getDeviceId
        // queries again whenever this cached value is empty.
        CloudPushService pushService = PushServiceFactory.getCloudPushService();
        // 获取设备 id
        deviceId = pushService.getDeviceId();
        // 注册推送通道
        pushService.register(application, new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                Log.i(TAG, "init cloudchannel success");
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                // A failed registration is only logged; nothing here retries it.
                Log.e(TAG, "init cloudchannel failed -- errorcode:" + errorCode + " -- errorMessage:" + errorMessage);
            }
        });
    }


    /**
     * Returns the cached id when it is non-empty; otherwise it asks the push service on every call
     * without storing the answer, which needs PushServiceFactory to be initialised.
     */
    public String getDeviceId() {
        if (TextUtils.isEmpty(deviceId)) {
            CloudPushService pushService = PushServiceFactory.getCloudPushService();
            return pushService.getDeviceId();
        }
        return deviceId;
    }


    public interface MsgDisplayListener {
        void handle(String msg);
    }
}
