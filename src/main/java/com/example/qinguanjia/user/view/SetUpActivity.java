/*
 * Settings screen with the app version, a switch for a floating window, and rows for changing the
 * password, checking for updates and re-activation. The switch starts from the XUANFU preference;
 * switching it on may first need overlay permission, and then stores XUANFU true and calls
 * SuspensionManager.showFloat. The version row sends a version-check request. When an update is
 * offered, the flow goes through storage permission, a confirm dialog and a network-type check,
 * then starts a download whose progress messages reach mHandler and drive a progress dialog. The
 * lifecycle methods bind and unbind the SuspensionManager service as the screen comes to the front
 * or leaves it.
 */
package com.example.qinguanjia.user.view;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.qinguanjia.R;
import com.example.qinguanjia.app.App;
import com.example.qinguanjia.app.FragmentActivity;
import com.example.qinguanjia.base.net.ApiManager;
import com.example.qinguanjia.base.view.Permission_SwipeBack_BaseActivity;
import com.example.qinguanjia.lib.net.ApiCallBack;
import com.example.qinguanjia.lib.net.ProgressSubscriber;
import com.example.qinguanjia.lib.ui.widget.CustomDialog_Confirm_And_Cancel;
import com.example.qinguanjia.lib.ui.widget.listeners.DialogOnclickListeners;
import com.example.qinguanjia.lib.utils.AppUtils;
import com.example.qinguanjia.lib.utils.MyActivityManager;
import com.example.qinguanjia.lib.utils.NetworkManage;
import com.example.qinguanjia.lib.utils.NetworkcallListener;
import com.example.qinguanjia.lib.utils.SharedPreferencesUtils;
import com.example.qinguanjia.lib.utils.TitleManager;
import com.example.qinguanjia.lib.utils.ToastUtils;
import com.example.qinguanjia.login.view.ModifyPasswordActivity;
import com.example.qinguanjia.updateversion.MandatoryUpdateReques;
import com.example.qinguanjia.updateversion.bean.VersionResult;
import com.example.qinguanjia.updateversion.view.FlikerProgressBar;
import com.example.qinguanjia.xuanfu.SuspensionManager;
import com.kyleduo.switchbutton.SwitchButton;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SetUpActivity extends Permission_SwipeBack_BaseActivity {
    @BindView(R.id.versionName)
    TextView versionName;
    @BindView(R.id.suspensionCheckBox)
    SwitchButton suspensionCheckBox;


    /**
     * Only storage write permission is listed; getVersionRequest passes this list to
     * checkPermissions before any download is offered.
     */
    @Override
    protected String[] needPermissions() {
        String[] needPermissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        return needPermissions;
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initVariables() {
        TitleManager.showDefaultTitleBack(this, "设置", new TitleManager.TitleOclickListenerOne() {
            @Override
            public void oneOnclick() {
                MyActivityManager.getAppManager().finishActivity(SetUpActivity.this);
            }
        });
        // The switch is set from the preference before the listener is attached below, so this
        // first setChecked runs none of the show or hide logic.
        suspensionCheckBox.setChecked(SharedPreferencesUtils.getBoolean(SetUpActivity.this, "XUANFU", false));

        versionName.setText(AppUtils.getAppVersionName());
        suspensionCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // A tap changes the switch while it is pressed; only such changes are handled. The
                // setChecked(false) below re-enters this listener during the tap with b false, which calls offFloat.
                if (compoundButton.isPressed()) {
                    if (b) {
                        // Below Android 6.0 (M) the overlay check is skipped, and the else branch
                        // turns the float on directly.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            // Without overlay permission, the switch is reset and the system
                            // settings page is offered. The reset's offFloat leaves XUANFU false.
                            if (!Settings.canDrawOverlays(SetUpActivity.this)) {
                                CustomDialog_Confirm_And_Cancel.showCustomMessageTileEdit(SetUpActivity.this, "提示", "悬浮权限未开启，是否去开启", "取消", "去开启", new DialogOnclickListeners() {
                                    @Override
                                    public void confirm() {
                                        // Opens the system overlay-permission page. Nothing here
                                        // re-checks the permission on return, so the user must tap
                                        // the switch again after granting it.
                                        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                                        startActivity(intent);
                                    }

                                    @Override
                                    public void cancel() {

                                    }
                                });
                                suspensionCheckBox.setChecked(false);
                            } else {
                                SharedPreferencesUtils.setBoolean(App.getAppContext(), "XUANFU", true);
                                SuspensionManager.showFloat();
                            }
                        } else {
                            SharedPreferencesUtils.setBoolean(App.getAppContext(), "XUANFU", true);
                            SuspensionManager.showFloat();
                        }
                    } else {
                        SuspensionManager.offFloat();
                    }
                }
            }
        });
    }

    @Override
    protected int initViews() {
        return R.layout.activity_set_up;
    }

    @Override
    public void finish() {
        super.finish();

    }


    @OnClick({R.id.modify_password, R.id.version_information, R.id.activationOclick})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.modify_password:
                startActivity(new Intent(SetUpActivity.this, ModifyPasswordActivity.class));
                break;
            case R.id.version_information:
                getVersionRequest();
                break;
            case R.id.activationOclick:
                // Re-activation asks for confirmation first; cancel does nothing.
                CustomDialog_Confirm_And_Cancel.showCustomMessageTileEdit(SetUpActivity.this, "提示", "确定要重新激活亲享？", "取消", "重新激活", new DialogOnclickListeners() {
                    @Override
                    public void confirm() {
                        // The order matters. The session is logged out and terminal_sn and app_key
                        // are blanked before AppExit closes the activities. FragmentActivity is
                        // then started with intoType set to activation.
                        ApiManager.getInstance().loginOut();
                        SharedPreferencesUtils.saveString(SetUpActivity.this, "terminal_sn", "");
                        SharedPreferencesUtils.saveString(SetUpActivity.this, "app_key", "");

                        MyActivityManager.getAppManager().AppExit(SetUpActivity.this);

                        Intent i = new Intent(SetUpActivity.this, FragmentActivity.class);
                        i.putExtra("intoType", "activation");
                        startActivity(i);
                    }

                    @Override
                    public void cancel() {

                    }
                });

                break;
        }
    }

    /*======================================      版本检测      ================================================*/
    private FlikerProgressBar mProgressBar1;
    /**
     * Set by showAnimDialog and read by mHandler, which dereferences both this and mProgressBar1
     * without null checks.
     */
    private AlertDialog dialog;

    /**
     * 版本检测
     */
    private void getVersionRequest() {
        // Checks connectivity first; with no network a toast is shown and no request is built.
        if (!NetworkManage.isNetwork(this, false)) {
            ToastUtils.showShort(getResources().getString(R.string.networkNo));
            return;
        }
        // getRequest only builds the subscriber and its callbacks. The request is sent when
        // VersionCheck is subscribed with it below. The field keeps the subscriber so that
        // onDestroy can unsubscribe it.
        progressSubscriberVersion = ApiManager.getInstance().getRequest(this, "正在获取版本中", true, true, new ApiCallBack<VersionResult>() {
            @Override
            public void onSucc(VersionResult data) {
                if (data != null) {
                    // Is_necessaria decides the outcome: 2 shows 已最新 and a toast, and 1 starts the
                    // update flow. Null, empty or any other value does nothing, and the label
                    // keeps the version name.
                    if (!TextUtils.isEmpty(data.getIs_necessaria()) && data.getIs_necessaria().equals("2")) {
                        versionName.setText("已最新");
                        ToastUtils.showShort("已是最新版本,无需升级");
                    } else if (!TextUtils.isEmpty(data.getIs_necessaria()) && data.getIs_necessaria().equals("1")) {
                        // The update dialog is opened from checkPermissions' confirm callback; its
                        // cancel only toasts a hint to tap the version row later.
                        checkPermissions(needPermissions(), new DialogOnclickListeners() {
                            @Override
                            public void confirm() {
                                CustomDialog_Confirm_And_Cancel.showCustomMessageTileEdit(SetUpActivity.this, "版本更新", "发现新版本，是否更新？", "取消", "更新", new DialogOnclickListeners() {
                                    @Override
                                    public void confirm() {
                                        // The network type picks the next step. No network gives a
                                        // toast, mobile data asks a second confirmation because
                                        // the download uses data, and Wi-Fi starts the download at
                                        // once.
                                        NetworkManage.checkNetworkState(new NetworkcallListener() {
                                            @Override
                                            public void noNetwork() {
                                                ToastUtils.showShort(getResources().getString(R.string.networkNo));
                                            }

                                            @Override
                                            public void isGprs() {
                                                CustomDialog_Confirm_And_Cancel.showCustomMessageNoTileEdit2(SetUpActivity.this, "正在使用运营商网络，下载将消耗流量，是否下载", "取消", "确认下载", new DialogOnclickListeners() {
                                                    @Override
                                                    public void confirm() {
                                                        // 下载
                                                        showAnimDialog();
                                                        // showAnimDialog runs before MandatoryUpdateReques
                                                        // is created, so dialog and mProgressBar1 exist by
                                                        // the time progress reaches mHandler.
                                                        new MandatoryUpdateReques(SetUpActivity.this, data.getUrl(), mHandler);
                                                    }

                                                    @Override
                                                    public void cancel() {

                                                    }
                                                });


                                            }

                                            @Override
                                            public void isWifi() {
                                                showAnimDialog();
                                                new MandatoryUpdateReques(SetUpActivity.this, data.getUrl(), mHandler);
                                            }
                                        });
                                    }

                                    @Override
                                    public void cancel() {
                                        ToastUtils.showShort("发现新版本，点击版本号进行更新");
                                    }
                                });
                            }

                            @Override
                            public void cancel() {
                                ToastUtils.showShort("发现新版本，点击版本号进行更新");
                            }
                        });
                    }
                }
            }

            @Override
            public void onFail() {
                ToastUtils.showShort(getResources().getString(R.string.requestFault));
            }

            @Override
            public void onMessage(int code, String data) {
                ToastUtils.showShort(data);
            }
        });


        Map<String, String> m = new HashMap<>();
        // version_num carries the installed version code as text; terminal_type and channel are
        // fixed values.
        m.put("version_num", "" + AppUtils.getAppVersionCode());
        m.put("terminal_type", "3");
        m.put("channel", "YingYongBao");
        // The request runs on the io scheduler and the callbacks on the main thread. onSucc needs
        // the main thread because it sets text and shows dialogs.
        ApiManager.getInstance().VersionCheck(m).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(progressSubscriberVersion);
    }

    private ProgressSubscriber progressSubscriberVersion;

    /**
     * Handles download messages. For what 17 and 51, it closes the dialog. For what 34, msg.obj
     * holds a progress value as text: for example "40" sets the bar to 40, while "100" also calls
     * finishLoad and closes the dialog.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 17:
                    dialog.dismiss();
                    break;
                case 34:
                    // msg.obj must read as an integer; other text makes parseInt throw on the main
                    // thread.
                    mProgressBar1.setProgress(Integer.parseInt(msg.obj.toString()));
                    if (Integer.parseInt(msg.obj.toString()) == 100) {
                        mProgressBar1.finishLoad();
                        dialog.dismiss();
                    }
                    break;
                case 51:
                    dialog.dismiss();
                    break;
            }
        }
    };


    private void showAnimDialog() {
        // Not cancelable, so Back and outside taps cannot close it; only the cancel view or a
        // handler message dismisses it.
        dialog = new AlertDialog.Builder(this).setCancelable(false).create();
        dialog.show();
        // Content is replaced after show(), once the dialog has set up its window. The
        // ColorDrawable has no color, which leaves the background transparent.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        dialog.getWindow().setContentView(R.layout.updateapk_dialog);
        mProgressBar1 = (FlikerProgressBar) dialog.getWindow().findViewById(R.id.progressbar);
        View tv_download_cancle = dialog.getWindow().findViewById(R.id.tv_download_cancle);
        tv_download_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops a version check still in flight so its callbacks do not update this destroyed
        // activity. It is skipped when no check was started or it already finished.
        if (progressSubscriberVersion != null && !progressSubscriberVersion.isUnsubscribed()) {
            progressSubscriberVersion.unsubscribe();
        }
    }


    @Override
    public void onResume() {
        // bindService runs before super.onResume, and unbindService before super.onPause. The same
        // pair is repeated in onRestart and onStop, with -1 passed each time.
        SuspensionManager.bindService(-1);
        super.onResume();

    }

    public void onPause() {
        SuspensionManager.unbindService(-1);
        super.onPause();
        MobclickAgent.onPause(this);

    }

    protected void onStop() {
        SuspensionManager.unbindService(-1);
        super.onStop();
    }


    protected void onRestart() {
        SuspensionManager.bindService(-1);
        super.onRestart();
    }
    /*======================================     版本检测  END   ================================================*/

}
