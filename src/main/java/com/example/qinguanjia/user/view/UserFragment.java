/*
 * Shows the account screen: store and clerk names loaded from the server, a push-notification
 * switch, POS printing options, the UnionPay mode and logout. initView registers with EventBus and
 * uses shared-preference flags to decide which sections appear. initData sends the user request
 * and fills in the print-size label. A successful request fills the name views and caches several
 * service fields in preferences. Child screens change preferences, and EventMsg codes for the
 * UnionPay type and print type make this screen reread those labels. onDestroy unregisters from
 * EventBus and cancels a request that is still running.
 */
package com.example.qinguanjia.user.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.collection.ArraySet;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.example.qinguanjia.R;
import com.example.qinguanjia.app.FragmentActivity;
import com.example.qinguanjia.base.eventbus.EventMsg;
import com.example.qinguanjia.base.net.ApiManager;
import com.example.qinguanjia.base.net.Constant;
import com.example.qinguanjia.base.view.BaseFragment;
import com.example.qinguanjia.lib.net.ApiCallBack;
import com.example.qinguanjia.lib.net.ProgressSubscriber;
import com.example.qinguanjia.lib.ui.widget.CustomDialog_Confirm_And_Cancel;
import com.example.qinguanjia.lib.ui.widget.listeners.DialogOnclickListeners;
import com.example.qinguanjia.lib.utils.AppUtils;
import com.example.qinguanjia.lib.utils.MyActivityManager;
import com.example.qinguanjia.lib.utils.NetworkManage;
import com.example.qinguanjia.lib.utils.NotificationsUtils;
import com.example.qinguanjia.lib.utils.SharedPreferencesUtils;
import com.example.qinguanjia.lib.utils.TitleManagerFragment;
import com.example.qinguanjia.user.bean.UserBean;
import com.kyleduo.switchbutton.SwitchButton;

import java.util.HashMap;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UserFragment extends BaseFragment {
    @BindView(R.id.exception_msg)
    TextView exceptionMsg;
    @BindView(R.id.button)
    Button button;
    @BindView(R.id.userException)
    LinearLayout userException;
    @BindView(R.id.store_name)
    TextView storeName;
    @BindView(R.id.salesclerk_name)
    TextView salesclerkName;
    @BindView(R.id.reception)
    SwitchButton reception;
    @BindView(R.id.content)
    TextView content;
    @BindView(R.id.money_notification)
    LinearLayout money_notification;
    @BindView(R.id.unionpayType)
    TextView unionpayType;
    @BindView(R.id.unionpayTypeOnclick)
    RelativeLayout unionpayTypeOnclick;
    @BindView(R.id.Print_text)
    TextView PrintText;
    @BindView(R.id.PrintNumber)
    RelativeLayout PrintNumber;
    @BindView(R.id.wangPosPrint)
    LinearLayout wangPosPrint;
    @BindView(R.id.print)
    SwitchButton print;
    @BindView(R.id.printSizeText)
    TextView printSizeText;
    @BindView(R.id.printSize)
    RelativeLayout printSize;
    @BindView(R.id.logout)
    TextView logout;
    /**
     * Holds the subscriber of the latest user request; each getLoginRequest call replaces it, and
     * onDestroy cancels it.
     */
    private ProgressSubscriber progressSubscriber;
    @Override
    protected int setLayoutResouceId() {
        return R.layout.userfragment;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        getLoginRequest();
        showPrintSize();
    }

    @Override
    protected void initView() {
        // Needed for onMessageEvent to receive events; paired with the unregister call in
        // onDestroy.
        EventBus.getDefault().register(this);
        // The print section shows only when at least one of the three POS device flags is set.
        if (SharedPreferencesUtils.getBoolean(getActivity(), "WangPos", false) ||
                SharedPreferencesUtils.getBoolean(getActivity(), "SahngMi_POS", false) ||
                SharedPreferencesUtils.getBoolean(getActivity(), "XINDALUPOS", false)
        ) {
            wangPosPrint.setVisibility(View.VISIBLE);
            String type = SharedPreferencesUtils.getString(getActivity(), "wangPosPrintType1", "");
            // An empty string, which is also the default, means printing is on, and the listener
            // below stores "关闭" for off, so a device with no saved value starts with printing on.
            if (TextUtils.isEmpty(type)) {
                print.setChecked(true);
            } else {
                print.setChecked(false);
            }
            // The UnionPay row and the print-size row appear only for the SahngMi_POS flag; other
            // POS devices keep the UnionPay row as laid out and hide print size.
            if (SharedPreferencesUtils.getBoolean(getActivity(), "SahngMi_POS", false)) {
                unionpayTypeOnclick.setVisibility(View.VISIBLE);
            }
            if (SharedPreferencesUtils.getBoolean(getActivity(), "SahngMi_POS", false)) {
                printSize.setVisibility(View.VISIBLE);
            } else {
                printSize.setVisibility(View.GONE);
            }

        } else {
            wangPosPrint.setVisibility(View.GONE);
        }
        // Attached after the initial setChecked, so restoring the saved state does not write the
        // preference again; switching on shows both the print-count and print-size rows whatever
        // the device flag.
        print.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    SharedPreferencesUtils.saveString(getActivity(), "wangPosPrintType1", "");
                    PrintNumber.setVisibility(View.VISIBLE);
                    printSize.setVisibility(View.VISIBLE);
                } else {
                    SharedPreferencesUtils.saveString(getActivity(), "wangPosPrintType1", "关闭");
                    PrintNumber.setVisibility(View.GONE);
                    printSize.setVisibility(View.GONE);
                }
            }
        });

        // The push-notification switch appears only when the ADDMONEY_JURISDICTION flag is set.
        if (SharedPreferencesUtils.getBoolean(getActivity(), "ADDMONEY_JURISDICTION", false)) {
            money_notification.setVisibility(View.VISIBLE);
            // Three starting states: push stopped gives off; push running with system
            // notifications allowed gives on; push running with notifications blocked stops push
            // and shows off, so the switch matches the push service.
            if (JPushInterface.isPushStopped(getActivity())) {
                reception.setChecked(false);
            } else {
                if (NotificationsUtils.isNotificationEnabled(getActivity())) {
                    reception.setChecked(true);
                } else {
                    JPushInterface.stopPush(getActivity());
                    reception.setChecked(false);
                }
            }

            reception.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        // Turning on works only while system notifications are allowed; it resumes
                        // push and re-registers the stored alias and tag.
                        if (NotificationsUtils.isNotificationEnabled(getActivity())) {
                            JPushInterface.resumePush(getActivity());
                            Set<String> set = new ArraySet<String>();
                            // The tag is added only if non-empty, so an empty stored tag registers
                            // the alias with an empty tag set.
                            if (!TextUtils.isEmpty(SharedPreferencesUtils.getString(getActivity(), "tag", ""))) {
                                set.add(SharedPreferencesUtils.getString(getActivity(), "tag", ""));
                            }
                            JPushInterface.setAliasAndTags(getActivity(), SharedPreferencesUtils.getString(getActivity(), "alias", ""), set, new TagAliasCallback() {
                                @Override
                                public void gotResult(int i, String s, Set<String> set) {
                                    AppUtils.Log("别名绑定情况：" + i + "    ======:" + s);
                                }
                            });
                        } else {
                            // With notifications blocked the switch is turned back off and a
                            // dialog offers the permission screen; choosing cancel stops push.
                            reception.setChecked(false);
                            CustomDialog_Confirm_And_Cancel.showCustomMessageTile1(getActivity(), "通知", "您的通知权限未开启是否去开启", "取消", "去开启", true, new DialogOnclickListeners() {
                                @Override
                                public void confirm() {
                                    NotificationsUtils.requestPermission(getActivity());
                                }

                                @Override
                                public void cancel() {
                                    JPushInterface.stopPush(getActivity());
                                }
                            });
                        }
                    } else {
                        JPushInterface.stopPush(getActivity());
                    }
                }
            });
        } else {
            money_notification.setVisibility(View.GONE);
        }
        TitleManagerFragment.showDefaultTitle(getActivity(), mRootView, "我的");
        unionpayType.setText(SharedPreferencesUtils.getString(getActivity(), "UNIONPAYTYPE", "银联记账"));
        PrintText.setText(getPrintText());

    }

    @OnClick({R.id.unionpayTypeOnclick, R.id.setupOnclick, R.id.button, R.id.logout, R.id.PrintNumber, R.id.printSize})
    public void onClick(View v) {
        // Each row id opens its own screen; the button id retries the user request, and logout
        // asks for confirmation first.
        switch (v.getId()) {
            case R.id.unionpayTypeOnclick:
                startActivity(new Intent(getActivity(), UnionpayTypeSelectActivity.class));
                break;
            case R.id.setupOnclick:
                startActivity(new Intent(getActivity(), SetUpActivity.class));
                break;
            case R.id.button:
                getLoginRequest();
                break;
            case R.id.logout:
                CustomDialog_Confirm_And_Cancel.showCustomMessageTileEdit(getActivity(), "退出提示", "确认要退出当前账号？", "取消", "确认退出", new DialogOnclickListeners() {
                    @Override
                    public void confirm() {
                        // On confirm the session is logged out, the login screen is opened through
                        // FragmentActivity with intoType "login", and the host activity is closed.
                        ApiManager.getInstance().loginOut();
                        Intent intent0 = new Intent(new Intent(getActivity(), FragmentActivity.class));
                        intent0.putExtra("intoType", "login");
                        startActivity(intent0);
                        MyActivityManager.getAppManager().finishActivity(getActivity());
                    }

                    @Override
                    public void cancel() {

                    }
                });
                break;
            case R.id.PrintNumber:
                startActivity(new Intent(getActivity(), PrintTypeSelectActivity.class));
                break;
            case R.id.printSize:
                startActivity(new Intent(getActivity(), PrintSizeSelectActivity.class));
                break;
        }
    }

    private void getLoginRequest() {
        // The error panel is hidden first so that an earlier error does not stay on screen after a
        // retry.
        userException.setVisibility(View.GONE);
        // With no network the request is skipped and the networkNo message is shown instead.
        if (!NetworkManage.isNetwork(getActivity(), false)) {
            exceptionMsg.setText(getResources().getString(R.string.networkNo));
            userException.setVisibility(View.VISIBLE);
            return;
        }
        progressSubscriber = ApiManager.getInstance().getRequest(getActivity(), "", false, false, new ApiCallBack<UserBean>() {
            @Override
            public void onSucc(UserBean data) {
                if (data != null) {
                    // With store "A" and branch "B" the label reads "A-B"; with an empty branch it
                    // reads just "A".
                    if (TextUtils.isEmpty(data.getBranch_name())) {
                        storeName.setText(data.getStore_name());
                    } else {
                        storeName.setText(data.getStore_name() + "-" + data.getBranch_name());
                    }
                    salesclerkName.setText(data.getEmployee());
                    // Each service field is saved only when non-empty, so a blank value from the
                    // server leaves the earlier cached value in place.
                    if (!TextUtils.isEmpty(AppUtils.emptyIfNull(data.getService_name()))) {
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
                // 10002: the login token is no longer valid
                if (code == Constant.TOKENINVALID) {
                    // A token-invalid code is handed to ApiManager; any other code shows the
                    // server's message in the error panel.
                    ApiManager.getInstance().tokenInvalid(getActivity(), code);
                } else {
                    exceptionMsg.setText(message);
                    userException.setVisibility(View.VISIBLE);
                }
            }
        });
        // The user request is sent with no parameters.
        HashMap<String, String> map = new HashMap<String, String>();
        // The request runs on the io scheduler and its results come back on the main thread, so
        // the callbacks can update views.
        ApiManager.getInstance().getUserRequest(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(progressSubscriber);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Cancelling stops callbacks from reaching views after the fragment is destroyed.
        if (progressSubscriber != null && !progressSubscriber.isUnsubscribed()) {
            progressSubscriber.unsubscribe();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the screen becomes visible, a blocked notification permission forces push off
        // and unchecks the switch, so the switch stays correct when the user has changed the
        // setting elsewhere.
        if (isVisibleToUser) {
            AppUtils.Log("我的界面显示");
            if (SharedPreferencesUtils.getBoolean(getActivity(), "ADDMONEY_JURISDICTION", false)) {
                if (!NotificationsUtils.isNotificationEnabled(getActivity())) {
                    JPushInterface.stopPush(getActivity());
                    reception.setChecked(false);
                }
            }
        } else {
            AppUtils.Log("我的界面隐藏");
        }

    }

    public void changeReceptionChecked(boolean tag) {
        // The null check lets callers use this before the views are bound; in that case the call
        // does nothing.
        if (reception != null) {
            reception.setChecked(tag);
            AppUtils.Log("我来过");
        }
    }


    @Subscribe
    public void onMessageEvent(EventMsg msgEvent) {
        // 100161: UnionPay type changed, 100177: print settings changed
        if (msgEvent.getCode() == Constant.UNIONPAYTYPENUMBER || msgEvent.getCode() == Constant.PAYPRINTTYPENUMBER) {
            unionpayType.setText(SharedPreferencesUtils.getString(getActivity(), "UNIONPAYTYPE", "银联记账"));
            showPrintSize();
            PrintText.setText(getPrintText());
        }
    }

    private String getPrintText() {
        String name = null;
        // PRINTTYPE 0, 1 and 2 each map to a label, with 0 as the default; any other stored value
        // returns null.
        int type = SharedPreferencesUtils.getInt(getActivity(), "PRINTTYPE", 0);
        switch (type) {
            case 0:
                name = "打印两联";
                break;
            case 1:
                name = "仅打印商户存根";
                break;
            case 2:
                name = "仅打印用户存根";
                break;
        }
        return name;
    }

    private void showPrintSize() {
        // PRINTTYPESIZE 0, 1 and 2 map to labels; any other value keeps the initial "默认", so a
        // stored 5 shows "默认".
        int type = SharedPreferencesUtils.getInt(getActivity(), "PRINTTYPESIZE", 0);
        String name = "默认";
        switch (type) {
            case 0:
                name = "默认";
                break;
            case 1:
                name = "中号";
                break;
            case 2:
                name = "大号";
                break;
        }
        printSizeText.setText(name);
    }
}
