/*
 * Shows the user's account page: store and clerk names loaded from the server, the app version,
 * and entries that open settings screens, log out, reactivate, or check for an update. initView
 * registers with EventBus and sets row visibility, initData starts the user request, and onDestroy
 * unregisters and cancels pending requests. Each network call builds a ProgressSubscriber that
 * holds its callbacks, stores it in a field, and subscribes it to an observable that runs on the
 * io scheduler and delivers on the main thread. The version check can start a download that
 * reports to mHandler, which shares the dialog and mProgressBar1 fields with showAnimDialog.
 */
package com.example.qinguanjia.user.view;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.qinguanjia.R;
import com.example.qinguanjia.app.FragmentActivity;
import com.example.qinguanjia.base.eventbus.EventMsg;
import com.example.qinguanjia.base.net.ApiManager;
import com.example.qinguanjia.base.net.Constant;
import com.example.qinguanjia.base.view.PermissionBaseFragment;
import com.example.qinguanjia.lib.net.ApiCallBack;
import com.example.qinguanjia.lib.net.ProgressSubscriber;
import com.example.qinguanjia.lib.ui.widget.CustomDialog_Confirm_And_Cancel;
import com.example.qinguanjia.lib.ui.widget.listeners.DialogOnclickListeners;
import com.example.qinguanjia.lib.utils.AppUtils;
import com.example.qinguanjia.lib.utils.MyActivityManager;
import com.example.qinguanjia.lib.utils.NetworkManage;
import com.example.qinguanjia.lib.utils.NetworkcallListener;
import com.example.qinguanjia.lib.utils.SharedPreferencesUtils;
import com.example.qinguanjia.lib.utils.TitleManagerFragment;
import com.example.qinguanjia.lib.utils.ToastUtils;
import com.example.qinguanjia.login.view.ModifyPasswordActivity;
import com.example.qinguanjia.updateversion.MandatoryUpdateReques;
import com.example.qinguanjia.updateversion.bean.VersionResult;
import com.example.qinguanjia.updateversion.view.FlikerProgressBar;
import com.example.qinguanjia.user.bean.UserBean;
import com.example.qinguanjia.user.view.notificationsetting.NotificationSettingActivity;
import com.example.qinguanjia.user.view.print.PrintSettingActivity;
import com.example.qinguanjia.user.view.restauantsetting.RestaurantSettingActivity;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UserNewFragment extends PermissionBaseFragment {
    @BindView(R.id.activationOclick)
    RelativeLayout activationOclick;
    /**
     * This is the UnionPay type row, whose visibility ifShowUnionpay sets.
     */
    @BindView(R.id.unionpayLinearLayoutTypeOnclick)
    LinearLayout unionpayLinearLayoutTypeOnclick;

    private ProgressSubscriber progressSubscriber;
    private ProgressSubscriber versionSubscriber;
    /**
     * Created by showAnimDialog and closed by mHandler or by its own cancel view; it stays null
     * until the first download dialog is shown.
     */
    private AlertDialog dialog;
    /**
     * The handler is passed to MandatoryUpdateReques, which sends messages to it. Codes 17 and 51
     * only close the download dialog, code 34 carries a progress value in obj, and any other code
     * is ignored.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 17:
                    dialog.dismiss();
                    break;

                case 34:
                    // obj is turned to text and parsed as an int, so it must hold a whole number.
                    // For example, obj 42 sets the bar to 42, and only exactly 100 finishes the
                    // bar and closes the dialog.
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
    /**
     * Set by showAnimDialog from the dialog layout; message 34 needs it to be set before it
     * arrives.
     */
    private FlikerProgressBar mProgressBar1;

    @BindView(R.id.store_name)
    TextView storeName;
    @BindView(R.id.salesclerk_name)
    TextView salesclerkName;
    @BindView(R.id.logout)
    TextView logout;
    @BindView(R.id.exception_msg)
    TextView exceptionMsg;
    @BindView(R.id.button)
    Button button;
    @BindView(R.id.userException)
    LinearLayout userException;
    @BindView(R.id.unionpayType)
    TextView unionpayType;
    @BindView(R.id.unionpayTypeOnclick)
    RelativeLayout unionpayTypeOnclick;
    @BindView(R.id.printOnclick)
    RelativeLayout printOnclick;
    @BindView(R.id.foodOnclick)
    RelativeLayout foodOnclick;
    @BindView(R.id.version_information)
    RelativeLayout versionInformation;
    @BindView(R.id.versionName)
    TextView versionName;
    @BindView(R.id.modifyPasswordOnclick)
    RelativeLayout modifyPasswordOnclick;
    @BindView(R.id.notificationOnclick)
    RelativeLayout notificationOnclick;

    @Override
    protected void initData(Bundle savedInstanceState) {
        // User info loads as soon as the data phase starts, with no tap needed; the retry button
        // calls the same method.
        getLoginRequest();
    }

    @Override
    protected String[] needPermissions() {
        // checkPermissions asks for storage write access before the update prompt is shown.
        return new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
    }

    @Override
    protected int setLayoutResouceId() {
        return R.layout.usernewfragment;
    }

    @Override
    protected void initView() {
        // This registration pairs with the unregister in onDestroy; onMessageEvent receives events
        // only between the two.
        EventBus.getDefault().register(this);
        TitleManagerFragment.showDefaultTitle(getActivity(), mRootView, "我的");
        // Shows the installed version name until a version check reports no update, which replaces
        // the text.
        versionName.setText(AppUtils.getAppVersionName());
        ifShowUnionpay();
        ifShowPrintSeting();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The user info request is held in progressSubscriber and the version check in
        // versionSubscriber. Each new request replaces its field, so each refers to the most
        // recently started one of its kind.
        if (this.progressSubscriber != null && !progressSubscriber.isUnsubscribed()) {
            this.progressSubscriber.unsubscribe();
        }
        if (this.versionSubscriber != null && !versionSubscriber.isUnsubscribed()) {
            this.versionSubscriber.unsubscribe();
        }
    }

    /**
     * 判断是否显示银联POS
     */
    private void ifShowUnionpay() {

        // The row is hidden first, so it shows only on a POS device where at least one of the
        // three stored flags is true; when several flags are true, the same work just repeats.
        unionpayLinearLayoutTypeOnclick.setVisibility(View.GONE);

        if (AppUtils.isPos(getActivity())) {
            if (SharedPreferencesUtils.getBoolean(getActivity(), "SahngMi_POS", false)) {
                unionpayLinearLayoutTypeOnclick.setVisibility(View.VISIBLE);
                // The saved type is shown, or the default label when nothing has been saved under
                // UNIONPAYTYPE.
                unionpayType.setText(SharedPreferencesUtils.getString(getActivity(), "UNIONPAYTYPE", "银联记账").toString());
            }
            if (SharedPreferencesUtils.getBoolean(getActivity(), "WangPos", false)) {
                unionpayLinearLayoutTypeOnclick.setVisibility(View.VISIBLE);
                unionpayType.setText(SharedPreferencesUtils.getString(getActivity(), "UNIONPAYTYPE", "银联记账").toString());
            }
            if (SharedPreferencesUtils.getBoolean(getActivity(), "XINDALUPOS", false)) {
                unionpayLinearLayoutTypeOnclick.setVisibility(View.VISIBLE);
                unionpayType.setText(SharedPreferencesUtils.getString(getActivity(), "UNIONPAYTYPE", "银联记账").toString());
            }
        }
    }

    private void ifShowPrintSeting() {
        // The print entry is shown in every case.
        printOnclick.setVisibility(View.VISIBLE);
    }

    @Subscribe
    public void onMessageEvent(EventMsg msg) {
        switch (msg.getCode()) {
            case Constant.UNIONPAYTYPENUMBER:
                unionpayType.setText(SharedPreferencesUtils.getString(getActivity(), "UNIONPAYTYPE", "银联记账").toString());
                break;
        }
    }

    @OnClick({R.id.logout, R.id.button, R.id.version_information,R.id.unionpayTypeOnclick,R.id.printOnclick,R.id.foodOnclick,R.id.modifyPasswordOnclick,R.id.notificationOnclick,R.id.activationOclick,R.id.versionName,R.id.setupOnclick})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.logout:
                CustomDialog_Confirm_And_Cancel.showCustomMessageTileEdit(getActivity(), "退出提示", "确认要退出当前账号？", "取消", "确认退出", new DialogOnclickListeners() {
                    @Override
                    public void confirm() {
                        // Logs out, starts FragmentActivity with intoType login, and then finishes
                        // the activity that hosts this fragment.
                        ApiManager.getInstance().loginOut();
                        Intent intent = new Intent(new Intent(getActivity(), FragmentActivity.class));
                        intent.putExtra("intoType", "login");
                        startActivity(intent);
                        MyActivityManager.getAppManager().finishActivity(getActivity());
                    }

                    @Override
                    public void cancel() {

                    }
                });
                break;
            case R.id.button:
                getLoginRequest();
                break;
            case R.id.version_information:
                getVersionRequest();
                break;
            case R.id.unionpayTypeOnclick:
                startActivity(new Intent(getActivity(), UnionpayTypeSelectActivity.class));
                break;
            case R.id.printOnclick:
                startActivity(new Intent(getActivity(), PrintSettingActivity.class));
                break;
            case R.id.foodOnclick:
                startActivity(new Intent(getActivity(), RestaurantSettingActivity.class));
                break;
            case R.id.modifyPasswordOnclick:
                startActivity(new Intent(getActivity(), ModifyPasswordActivity.class));
                break;
            case R.id.notificationOnclick:
                startActivity(new Intent(getActivity(), NotificationSettingActivity.class));
                break;
            case R.id.setupOnclick:
                startActivity(new Intent(getActivity(), SetUpActivity.class));
                break;
            case R.id.activationOclick:
                CustomDialog_Confirm_And_Cancel.showCustomMessageTileEdit(getActivity(), "提示", "确定要重新激活亲享？", "取消", "重新激活", new DialogOnclickListeners() {
                    @Override
                    public void confirm() {
                        // Unlike logout, this also blanks the stored terminal_sn and app_key and
                        // calls AppExit before it starts FragmentActivity with intoType
                        // activation.
                        ApiManager.getInstance().loginOut();
                        SharedPreferencesUtils.saveString(getActivity(), "terminal_sn", "");
                        SharedPreferencesUtils.saveString(getActivity(), "app_key", "");
                        MyActivityManager.getAppManager().AppExit(getActivity());
                        Intent intent = new Intent(getActivity(), FragmentActivity.class);
                        intent.putExtra("intoType", "activation");
                        startActivity(intent);
                    }

                    @Override
                    public void cancel() {

                    }
                });
                break;
        }
    }

    private void getLoginRequest() {
        // The error panel is hidden first so a retry clears the old message; it shows again when
        // there is no network, when the request fails, or when the server returns a message.
        userException.setVisibility(View.GONE);
        // With no network, no request is made and the panel shows the no-network text.
        if (!NetworkManage.isNetwork(getActivity(), false)) {
            exceptionMsg.setText(getResources().getString(R.string.networkNo));
            userException.setVisibility(View.VISIBLE);
            return;
        }

        // The subscriber is built before subscribing, so one object holds the callbacks and is
        // also the handle that onDestroy cancels.
        progressSubscriber = ApiManager.getInstance().getRequest(getActivity(), "", false, false, new ApiCallBack<UserBean>() {
            @Override
            public void onSucc(UserBean data) {
                // A null body leaves every view and stored value unchanged.
                if (data != null) {
                    // With an empty branch, only the store name is shown; otherwise the two are
                    // joined by a hyphen, so store A with branch B shows as A-B.
                    if(TextUtils.isEmpty(data.getBranch_name())){
                        storeName.setText(data.getStore_name());
                    }else {

                        storeName.setText(data.getStore_name()+"-"+data.getBranch_name());
                    }
                    salesclerkName.setText(data.getEmployee());

                    //保存服务员相关数据
                    if (!TextUtils.isEmpty(AppUtils.emptyIfNull(data.getService_name()))) {
                        // Each value is written only when non-empty after AppUtils.emptyIfNull, so an
                        // empty field from the server leaves the previously saved value in place.
                        SharedPreferencesUtils.saveString(AppUtils.getContext(), "SERVICE_NAME", data.getService_name());
                    }
                    if (!TextUtils.isEmpty(AppUtils.emptyIfNull(data.getMerchant_id()))) {
                        SharedPreferencesUtils.saveString(AppUtils.getContext(), "SERVICE_MERCHANT_ID", data.getMerchant_id());
                    }
                    if (!TextUtils.isEmpty(AppUtils.emptyIfNull(data.getStore_id()))) {
                        SharedPreferencesUtils.saveString(AppUtils.getContext(), "SERVICE_STORE_ID", data.getStore_id());
                    }
                    if (!TextUtils.isEmpty(AppUtils.emptyIfNull(data.getService_id()))) {
                        SharedPreferencesUtils.saveString(AppUtils.getContext(), "SERVICE_ID", data.getService_id());
                    }
                    if (!TextUtils.isEmpty(AppUtils.emptyIfNull(data.getService_avatar()))) {
                        SharedPreferencesUtils.saveString(AppUtils.getContext(), "SERVICE_AVATAR", data.getService_avatar());
                    }
                }
            }

            @Override
            public void onFail() {
                exceptionMsg.setText(getResources().getString(R.string.requestFault));
                userException.setVisibility(View.VISIBLE);
            }

            @Override
            public void onMessage(int code, String message) {
                // A token-invalid code goes to ApiManager.tokenInvalid instead of the error panel;
                // any other code shows the server's message in the panel.
                if (code == Constant.TOKENINVALID) {
                    ApiManager.getInstance().tokenInvalid(getActivity(), code);
                } else {
                    exceptionMsg.setText(message);
                    userException.setVisibility(View.VISIBLE);
                }
            }
        });
        /*****
         * 用户信息
         ******/
        HashMap<String, String> map = new HashMap<>();
        // The parameter map is empty, so this request carries no extra fields.
        ApiManager.getInstance().getUserRequest(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(progressSubscriber);
    }

    /**
     * 版本更新
     */
    private void getVersionRequest() {
        // Unlike the user request, problems here appear as short toasts, not in the error panel.
        if (!NetworkManage.isNetwork(getActivity(), false)) {
            ToastUtils.showShort(getResources().getString(R.string.networkNo));
            return;
        }
        versionSubscriber = ApiManager.getInstance().getRequest(getActivity(), "正在获取版本中", true, true, new ApiCallBack<VersionResult>() {

            @Override
            public void onSucc(final VersionResult data) {
                if (data != null) {
                    // A value of 2 sets the version text to the up-to-date label and shows a
                    // toast, and 1 starts the update flow. Any other value, including an empty
                    // one, does nothing.
                    if (!TextUtils.isEmpty(data.getIs_necessaria()) && data.getIs_necessaria().equals("2")) {
                        versionName.setText("已最新");
                        ToastUtils.showShort("已是最新版本,无需升级");

                    } else if (!TextUtils.isEmpty(data.getIs_necessaria()) && data.getIs_necessaria().equals("1")) {
                        // The update prompt opens on the confirm callback from checkPermissions;
                        // the cancel callback shows the same hint toast as declining the prompt.
                        checkPermissions(needPermissions(), new DialogOnclickListeners() {
                            @Override
                            public void confirm() {
                                CustomDialog_Confirm_And_Cancel.showCustomMessageTileEdit(getActivity(), "版本更新", "发现新版本，是否更新？", "取消", "更新", new DialogOnclickListeners() {
                                    @Override
                                    public void confirm() {
                                        // checkNetworkState picks one of three callbacks: with no
                                        // network it only shows a toast, on mobile data it asks a
                                        // second time, and on Wi-Fi it downloads at once.
                                        NetworkManage.checkNetworkState(new NetworkcallListener() {
                                            @Override
                                            public void noNetwork() {
                                                ToastUtils.showShort(getResources().getString(R.string.networkNo));
                                            }

                                            @Override
                                            public void isGprs() {
                                                //下载文件，运营商网络
                                                CustomDialog_Confirm_And_Cancel.showCustomMessageNoTileEdit2(getActivity(), "正在使用运营商网络，下载将消耗流量，是否下载", "取消", "确认下载", new DialogOnclickListeners() {
                                                    @Override
                                                    public void confirm() {
                                                        showAnimDialog();
                                                        // showAnimDialog runs first because the handler
                                                        // given to the download dismisses dialog and updates
                                                        // mProgressBar1, and both are set only there.
                                                        new MandatoryUpdateReques(getActivity(), data.getUrl(), mHandler);
                                                    }

                                                    @Override
                                                    public void cancel() {

                                                    }
                                                });
                                            }

                                            @Override
                                            public void isWifi() {
                                                //下载文件，wifi
                                                showAnimDialog();
                                                new MandatoryUpdateReques(getActivity(), data.getUrl(), mHandler);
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
            public void onMessage(int code, String message) {
                ToastUtils.showShort(message);
            }
        });

        /*****
         * 版本更新
         ******/
        Map<String, String> map = new HashMap<>();
        // The installed version code is sent as text, while terminal_type and channel are fixed
        // values.
        map.put("version_num", AppUtils.getAppVersionCode() + "");
        map.put("terminal_type", "3");
        map.put("channel","YingYongBao");
        ApiManager.getInstance().VersionCheck(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(versionSubscriber);
    }

    /**
     * 下载文件动画
     */
    private void showAnimDialog() {
        // Because the dialog is not cancelable, it closes only through its cancel view or through
        // mHandler.
        dialog = new AlertDialog.Builder(getActivity()).setCancelable(false).create();
        dialog.show();

        // The default window background is replaced with a plain ColorDrawable, and the window
        // content is swapped for the update layout after show() has been called.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        dialog.getWindow().setContentView(R.layout.updateapk_dialog);
        mProgressBar1 = (FlikerProgressBar) dialog.getWindow().findViewById(R.id.progressbar);
        // The cancel view only dismisses the dialog.
        dialog.getWindow().findViewById(R.id.tv_download_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });
    }
}
