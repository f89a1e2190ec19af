/*
 * Splash screen that plays an animated image from a fixed URL, asks the server about the installed
 * version, and then either routes the user on after a delay or offers an update. The version
 * callback decides the path: a no-update answer or a failed request goes straight to init(), while
 * an update answer records whether it is mandatory and hands dialogOnclickListeners to
 * checkPermissions. Those listeners read versionResult and is_novatio_necessaria, both set in
 * onSucc, so they only make sense after a successful response. An accepted update shows a progress
 * dialog and starts MandatoryUpdateReques, which reports back to mHandler through message codes
 * that move the bar or close the dialog. onDestroy drops the pending request and the routing timer
 * so neither acts on a dead screen.
 */
package com.example.qinguanjia.login.view;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import butterknife.BindView;

import com.example.qinguanjia.R;
import com.example.qinguanjia.app.App;
import com.example.qinguanjia.app.FragmentActivity;
import com.example.qinguanjia.base.net.ApiManager;
import com.example.qinguanjia.base.net.HttpUrls;
import com.example.qinguanjia.base.view.Permission_BaseActivity;
import com.example.qinguanjia.home.view.HomeActivity;
import com.example.qinguanjia.lib.net.ApiCallBack;
import com.example.qinguanjia.lib.net.ProgressSubscriber;
import com.example.qinguanjia.lib.ui.widget.CustomDialog_Confirm_And_Cancel;
import com.example.qinguanjia.lib.ui.widget.listeners.DialogOnclickListeners;
import com.example.qinguanjia.lib.utils.AppUtils;
import com.example.qinguanjia.lib.utils.MyActivityManager;
import com.example.qinguanjia.lib.utils.NetworkManage;
import com.example.qinguanjia.lib.utils.NetworkcallListener;
import com.example.qinguanjia.lib.utils.SharedPreferencesUtils;
import com.example.qinguanjia.lib.utils.ToastUtils;
import com.example.qinguanjia.updateversion.MandatoryUpdateReques;
import com.example.qinguanjia.updateversion.bean.VersionResult;
import com.example.qinguanjia.updateversion.view.FlikerProgressBar;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Splash screen. It checks the app version first, then waits three seconds and opens the home
 * screen if a token is saved. Otherwise it opens the login screen when both terminal_sn and
 * app_key are saved, and the activation screen when either is missing.
 */
public class WelcomeActivity extends Permission_BaseActivity {

    /**
     * Filled in by the generated WelcomeActivity_ViewBinding; loadData_p gives it a controller.
     */
    @BindView(R.id.log)
    SimpleDraweeView log;
    /**
     * Only set once showAnimDialog has inflated the dialog layout, and mHandler uses it without a
     * null check, so progress messages must not arrive before that.
     */
    private FlikerProgressBar progressBar;
    /**
     * Created lazily in startTimer and cancelled in onDestroy, so a scheduled routing task cannot
     * start the next screen after this one is gone.
     */
    private Timer timer;
    /**
     * Set in onSucc before checkPermissions is called; the update listeners dereference it without
     * a null check.
     */
    private VersionResult versionResult;
    /**
     * Kept so onDestroy can unsubscribe while the version request is still running.
     */
    private ProgressSubscriber progressSubscriberVersion;


    @Override
    protected String[] needPermissions() {
        // The same array is passed to checkPermissions when an update is offered.
        return new String[] {
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
        };
    }

    @Override
    protected void initVariables_p() {
        // Routing is started only from this request's callbacks, and both onFail and onMessage
        // fall back to init(), so a network error still lets the user in.
        getVersionRequest();

    }



    @Override
    protected void loadData_p() {
        Uri uri=Uri.parse(HttpUrls.WELCOMEGIF);
        // setAutoPlayAnimations starts an animated image as soon as it has been decoded, with no
        // further call needed.
        AbstractDraweeController controller= Fresco.newDraweeControllerBuilder()
                .setUri(uri)
                .setAutoPlayAnimations(true)
                .build();
        log.setController(controller);

    }


    /**
     * Stays "0" until an update answer arrives, then becomes "1" (mandatory) or "2" (optional);
     * cancel() below closes the screen on "1", continues on "2" and does nothing on "0".
     */
    private String is_novatio_necessaria = "0";

    /***
     * 获取版本信息
     */
    private void getVersionRequest() {
        progressSubscriberVersion = ApiManager.getInstance().
                getRequest(this, "正在获取版本中", false, false, new ApiCallBack<VersionResult>() {
                    @Override
                    public void onSucc(VersionResult o) {
                        if (o != null) {
                            versionResult = o;
                            // For example, is_necessaria "2" goes to init() at once, while "1"
                            // with is_novatio_necessaria "1" stores "1" and leads to the update
                            // prompts.
                            if(!TextUtils.isEmpty(o.getIs_necessaria())&&o.getIs_necessaria().equals("2")){
                                //不升级
                                init();
                            }else if(!TextUtils.isEmpty(o.getIs_necessaria())&&o.getIs_necessaria().equals("1")){
                                //升级
                                if(!TextUtils.isEmpty(versionResult.getIs_novatio_necessaria())&&versionResult.getIs_novatio_necessaria().equals("1")){
                                    is_novatio_necessaria="1";//是否强制升
                                }else{
                                    is_novatio_necessaria="2";//不强制升
                                }
                                // The flag is stored before this call so that the listener's
                                // cancel() can tell a mandatory update from an optional one.
                                checkPermissions(needPermissions(), dialogOnclickListeners);
                            }
                        }
                    }

                    @Override
                    public void onFail() {
                        init();
                    }

                    @Override
                    public void onMessage(int code, String message) {
                        init();
                    }
                });
        // The version code is sent as a decimal string, and the terminal type and channel are
        // fixed values.
        Map<String, String> options = new HashMap<>();
        options.put("version_num", AppUtils.getAppVersionCode()+"");
        options.put("terminal_type", "3");
        //渠道
        options.put("channel",  "YingYongBao");
        // The request runs on the IO scheduler but delivers results on the main thread, because
        // the callbacks open dialogs.
        ApiManager.getInstance().VersionCheck(options).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(progressSubscriberVersion);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unsubscribing only while still subscribed keeps a late response from calling init() or
        // opening dialogs after destroy.
        if (progressSubscriberVersion != null && !progressSubscriberVersion.isUnsubscribed()) {
            progressSubscriberVersion.unsubscribe();
        }
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Created with the no-argument constructor during field initialisation, so it runs on the main
     * thread's looper; MandatoryUpdateReques receives it and posts the download status to it.
     */
    private android.os.Handler mHandler = new android.os.Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                //消息发送给Handler，接收消息，获取下载进度
                case 0X22:
                    // msg.obj is parsed as an integer, so a non-numeric value throws
                    // NumberFormatException; for example "45" sets the bar to 45 and "100" also
                    // finishes the bar and closes the dialog.
                    int progress = Integer.parseInt(msg.obj.toString());
                    //更新进度条
                    progressBar.setProgress(progress);
                    //下载完成后关闭弹框
                    if (Integer.parseInt(msg.obj.toString())==100) {
                        progressBar.finishLoad();
                        dialog.dismiss();
                    }
                    break;

                //消息发送给Handler，出错
                case 0X11:
                    // Code 0X11 closes the dialog and finishes this screen, while 0X33 below only
                    // closes the dialog.
                    dialog.dismiss();
                    MyActivityManager.getAppManager().finishActivity(WelcomeActivity.this);
                    break;

                case 0X33:
                    dialog.dismiss();
                    break;
                default:
                    break;
            }
        }
    };
    /***
     * 下载进度弹框
     */
    private AlertDialog dialog;

    /**
     * The dialog is shown before its window content is set, so the custom layout replaces the
     * default alert content; the empty ColorDrawable makes the window background transparent.
     */
    private void showAnimDialog(final boolean isnovation) {
        dialog = new AlertDialog.Builder(this).create();
        // Not cancelable, so back and outside taps cannot close the dialog while the download
        // runs.
        dialog.setCancelable(false);
        dialog.show();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        dialog.getWindow().setContentView(R.layout.updateapk_dialog);
        // Assigned here so mHandler has a bar to update once messages start arriving.
        progressBar = (FlikerProgressBar) dialog.getWindow().findViewById(R.id.progressbar);
        //点击取消下载弹框按钮
        dialog.getWindow().findViewById(R.id.tv_download_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cancel button sends the whole task to the background instead of closing the
                // dialog or finishing the activity.
                if(isnovation){
                    moveTaskToBack(true);
                }else{
                    moveTaskToBack(true);
                }
            }
        });
    }

    /**
     * The confirm() and cancel() methods split on the mandatory flag: in the mandatory branch,
     * declining the update finishes the screen, while in the optional branch every decline falls
     * back to init().
     */
    private DialogOnclickListeners dialogOnclickListeners=new DialogOnclickListeners() {
        @Override
        public void confirm() {
            // Reads the flag from versionResult itself, the same value that onSucc copied into
            // is_novatio_necessaria.
            if(!TextUtils.isEmpty(versionResult.getIs_novatio_necessaria())&&versionResult.getIs_novatio_necessaria().equals("1")){
                CustomDialog_Confirm_And_Cancel.showCustomMessageTileEdit(WelcomeActivity.this, "版本更新", "亲享新版本来了，马上体验！", "取消", "更新", new DialogOnclickListeners() {
                    @Override
                    public void confirm() {
                        //更新安装
                        NetworkManage.checkNetworkState(new NetworkcallListener() {
                            @Override
                            public void noNetwork() {
                                //没有网
                                ToastUtils.showShort(getResources().getString(R.string.networkNo));
                            }

                            @Override
                            public void isGprs() {
                                //使用手机网
                                CustomDialog_Confirm_And_Cancel.showCustomMessageNoTileEdit3(WelcomeActivity.this, "正在使用运营商网络，下载将消耗流量，是否下载", "取消", "确认下载", new DialogOnclickListeners() {
                                    @Override
                                    public void confirm() {
                                        //确认下载
                                        showAnimDialog(true);
                                        // The progress dialog is shown before the download starts
                                        // so that progressBar exists when the first progress
                                        // message arrives.
                                        new MandatoryUpdateReques(WelcomeActivity.this, versionResult.getUrl(), mHandler);

                                    }

                                    // Declining a mandatory download on a mobile connection closes
                                    // this screen.
                                    @Override
                                    public void cancel() {
                                        //取消下载
                                        MyActivityManager.getAppManager().finishActivity(WelcomeActivity.this);

                                    }
                                });
                            }

                            @Override
                            public void isWifi() {
                                //使用wifi
                                showAnimDialog(true);
                                // On Wi-Fi the download starts without asking about data usage.
                                new MandatoryUpdateReques(WelcomeActivity.this, versionResult.getUrl(), mHandler);

                            }
                        });

                    }

                    @Override
                    public void cancel() {
                        // Declining the mandatory update prompt closes this screen.
                        MyActivityManager.getAppManager().finishActivity(WelcomeActivity.this);

                    }
                });
            }else{
                CustomDialog_Confirm_And_Cancel.showCustomMessageTileEdit(WelcomeActivity.this, "版本更新", "亲享新版本来了，马上体验！", "取消", "更新", new DialogOnclickListeners() {
                    @Override
                    public void confirm() {
                        //更新安装
                        NetworkManage.checkNetworkState(new NetworkcallListener() {
                            // Unlike the mandatory branch, having no network here still continues
                            // into the app through init() before the toast.
                            @Override
                            public void noNetwork() {
                                //没有网
                                init();
                                ToastUtils.showShort(getResources().getString(R.string.networkNo));
                            }

                            @Override
                            public void isGprs() {
                                //使用手机网
                                CustomDialog_Confirm_And_Cancel.showCustomMessageNoTileEdit2(WelcomeActivity.this, "正在使用运营商网络，下载将消耗流量，是否下载", "取消", "确认下载", new DialogOnclickListeners() {
                                    @Override
                                    public void confirm() {
                                        //确认下载
                                        showAnimDialog(false);
                                        new MandatoryUpdateReques(WelcomeActivity.this, versionResult.getUrl(), mHandler);

                                    }

                                    @Override
                                    public void cancel() {
                                        //取消下载
                                        init();
                                    }
                                });
                            }

                            // Same as the mobile-data confirm path, but without the extra prompt.
                            @Override
                            public void isWifi() {
                                //使用wifi
                                showAnimDialog(false);
                                new MandatoryUpdateReques(WelcomeActivity.this, versionResult.getUrl(), mHandler);

                            }
                        });

                    }

                    @Override
                    public void cancel() {
                        //不更新，继续进入
                        init();
                    }
                });
            }


        }


        @Override
        public void cancel() {
            // Reads the stored flag rather than versionResult; while it is still "0" neither
            // branch runs.
            if(!TextUtils.isEmpty(is_novatio_necessaria)&&is_novatio_necessaria.equals("1")){
                MyActivityManager.getAppManager().finishActivity(WelcomeActivity.this);
            }else if(!TextUtils.isEmpty(is_novatio_necessaria)&&is_novatio_necessaria.equals("2")){
                //不提示版本升级
                init();
            }
        }
    };

    private void init() {
        // A fixed 3000 ms delay before routing.
        startTimer(3000);
    }

    private void startTimer(int quantity) {
        // The Timer is created once and reused; onDestroy cancels it.
        if (timer == null) {
            timer = new Timer();
        }
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The task runs on the Timer's background thread after the delay, so the token is
                // read when it fires, not when it is scheduled.
                if (!TextUtils.isEmpty(SharedPreferencesUtils.getString(App.getAppContext(), "token", ""))) {
                    //跳首页
                    startActivity(new Intent(WelcomeActivity.this, HomeActivity.class));
                    // Finishing after the start keeps the welcome screen out of the back stack.
                    MyActivityManager.getAppManager().finishActivity(WelcomeActivity.this);
                } else {
                    //跳登录或激活
                    Intent intent = new Intent(WelcomeActivity.this, FragmentActivity.class);
                    //  {"intoType:"activation或者"login"}
                    if (!TextUtils.isEmpty(SharedPreferencesUtils.getString(WelcomeActivity.this, "terminal_sn", "")) && !TextUtils.isEmpty(SharedPreferencesUtils.getString(WelcomeActivity.this, "app_key", ""))) {
                        intent.putExtra("intoType", "login");
                    } else {
                        intent.putExtra("intoType", "activation");
                    }
                    startActivity(intent);
                    // As above, the welcome screen is finished once the login or activation screen
                    // has been started.
                    MyActivityManager.getAppManager().finishActivity(WelcomeActivity.this);
                }
            }
        }, quantity);
    }

    /***
     * 按键无效操作
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            return false;
        }
        return false;
    }
    @Override
    protected int initViews_p() {
        // The layout id must contain the R.id.log view that the binding class looks up.
        return R.layout.activity_welcome;
    }


}
