/*
 * Login screen: it prefills the saved account, enables the submit button only while both fields
 * are non-empty, toggles password visibility, and sends the account, an MD5 of the password, the
 * push device id and the merchant code saved at activation. The shared apiCallBack checks the
 * reply's token and role, rewrites permission flags and account or service fields in shared
 * preferences, opens HomeActivity, finishes the current activity, and may start the chat service.
 * progressSubscriber holds the latest request so onDestroy can cancel it.
 */
package com.example.qinguanjia.login.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.qinguanjia.R;
import com.example.qinguanjia.app.App;
import com.example.qinguanjia.base.net.ApiManager;
import com.example.qinguanjia.base.net.sign.MD5Util;
import com.example.qinguanjia.base.view.BaseFragment;
import com.example.qinguanjia.base.widget.LongPressListener;
import com.example.qinguanjia.chat.management.WebsocketManagement;
import com.example.qinguanjia.home.view.HomeActivity;
import com.example.qinguanjia.lib.net.ApiCallBack;
import com.example.qinguanjia.lib.net.ProgressSubscriber;
import com.example.qinguanjia.lib.ui.widget.ClearEditText;
import com.example.qinguanjia.lib.ui.widget.CustomDialog_Confirm_Right;
import com.example.qinguanjia.lib.utils.AppUtils;
import com.example.qinguanjia.lib.utils.MyActivityManager;
import com.example.qinguanjia.lib.utils.NetworkManage;
import com.example.qinguanjia.lib.utils.SharedPreferencesUtils;
import com.example.qinguanjia.lib.utils.TitleManagerFragment;
import com.example.qinguanjia.lib.utils.ToastUtils;
import com.example.qinguanjia.login.bean.ActivationCodeBean;
import com.example.qinguanjia.receiver.alipush.AliyunSdk;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LoginFragment extends BaseFragment {
    @BindView(R.id.wq_user)
    EditText wqUser;
    @BindView(R.id.wq_pass)
    ClearEditText wqPass;
    @BindView(R.id.submitLogin)
    Button submitLogin;
    @BindView(R.id.passwordshow)
    ImageView passwordshow;
    @BindView(R.id.title)
    TextView title;
    private ProgressSubscriber progressSubscriber;
    /**
     * True while the password is shown in plain text, and false until the eye icon is first
     * tapped.
     */
    private boolean passType;


    @Override
    protected void initView() {
        TitleManagerFragment.showDefaultTitle(getActivity(), mRootView, getActivity().getResources().getString(R.string.login));
        //判断输入框的内容，按钮是否可以点击
        submitLogin.setEnabled(false);
        //给输入框存值
        if (!TextUtils.isEmpty(SharedPreferencesUtils.getString(getActivity(), "userName", null))) {
            // The text is set before the watchers are attached, so the button stays disabled until
            // a password is typed. The selection moves the cursor after the prefilled account.
            wqUser.setText(SharedPreferencesUtils.getString(getActivity(), "userName", null));
            wqUser.setSelection(wqUser.getText().length());
        }
        LongPressListener longPressListener = new LongPressListener(getActivity());
        title.setOnClickListener(longPressListener);
        title.setOnTouchListener(longPressListener);

        // The button is enabled only when both fields are non-empty. For example, account "a" with
        // an empty password leaves it disabled.
        wqUser.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null && s.length() > 0) {
                    if (TextUtils.isEmpty(wqUser.getText().toString()) || TextUtils.isEmpty(wqPass.getText().toString())) {
                        submitLogin.setEnabled(false);
                    } else {
                        submitLogin.setEnabled(true);
                    }
                } else {
                    submitLogin.setEnabled(false);
                }
            }
        });
        // Same rule as the account watcher, so editing either field re-evaluates both.
        wqPass.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null && s.length() > 0) {
                    if (TextUtils.isEmpty(wqUser.getText().toString()) || TextUtils.isEmpty(wqPass.getText().toString())) {
                        submitLogin.setEnabled(false);
                    } else {
                        submitLogin.setEnabled(true);
                    }
                } else {
                    submitLogin.setEnabled(false);
                }
            }
        });
    }

    //生命周期管理
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (progressSubscriber != null && !progressSubscriber.isUnsubscribed()) {
            progressSubscriber.unsubscribe();
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected int setLayoutResouceId() {
        return R.layout.activity_login;
    }

    /**
     * All three bound views route here, and the view id selects the action.
     */
    @OnClick({R.id.passwordshow, R.id.submitLogin, R.id.forgetPassword})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.submitLogin://点击登录
                getLoginRequest();
                break;
            case R.id.passwordshow://更改眼睛
                // Swapping the transformation method flips between masked and plain text. The
                // cursor is put back at the end each time, and the icon and flag are updated to
                // match.
                if (passType) {
                    wqPass.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    wqPass.setSelection(wqPass.getText().length());
                    passwordshow.setImageResource(R.mipmap.passwordhide);
                    passType = false;
                } else {
                    wqPass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    wqPass.setSelection(wqPass.getText().length());
                    passwordshow.setImageResource(R.mipmap.passwordshow);
                    passType = true;
                }
                break;
            case R.id.forgetPassword:
                CustomDialog_Confirm_Right.showCustomRightMessageTileEdit2(getActivity(), "忘记密码", "请联系商家！", "知道了");
                break;
        }
    }


    /**
     * 登录
     */
    private void getLoginRequest() {
        //判断账户和密码是否为空
        String userName = wqUser.getText().toString().replaceAll(" ", "");
        // Spaces are stripped from both fields, so "ab c" becomes "abc" and an input of only
        // spaces counts as empty.
        String userPass = wqPass.getText().toString().replaceAll(" ", "");
        if (TextUtils.isEmpty(userName)) {
            ToastUtils.showShort("请输入您的账号");
            return;
        }
        if (TextUtils.isEmpty(userPass)) {
            ToastUtils.showShort("请输入您的密码");
            return;
        }
        //检测网络是否可用
        if (!NetworkManage.isNetwork(getActivity(), true)) return;
        //请求数据
        Map<String, String> map = new HashMap<>();
        map.put("account", userName);
        map.put("login_type", "2");
        map.put("method", "merchant.employee.login");
        map.put("device_id", AliyunSdk.getInstance(App.getApplication()).getDeviceId());
        map.put("app_type", "2");
        // The merchant code stored by ActivationFragment, or "" if activation never saved one.
        map.put("merchant_code", SharedPreferencesUtils.getString(getActivity(), "merchant_code", ""));
        // The password goes out as the MD5Util.EncodingMD5 digest, not as typed.
        map.put("pwd", MD5Util.EncodingMD5(userPass));
        // Every login reuses the single apiCallBack field, while a new subscriber replaces the
        // stored one.
        progressSubscriber = ApiManager.getInstance().getRequest(getActivity(), "正在登录中", true, true, apiCallBack);
        ApiManager.getInstance().getLoginRequest(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(progressSubscriber);
    }

    //创建Observer，传入回调
    private ApiCallBack apiCallBack = new ApiCallBack<ActivationCodeBean>() {
        @Override
        public void onSucc(ActivationCodeBean data) {
            if (data != null) {
                // A missing token stops the flow before any preference is written, so the previous
                // session's values stay in place.
                if (TextUtils.isEmpty(data.getToken())) {
                    ToastUtils.showShort("获取Token失败");
                    return;
                }
                // Only roles "1", "2" and "3" get past this point, which also guarantees getRole()
                // is non-null for the equals calls below.
                if (!"3".equals(data.getRole()) && !"2".equals(data.getRole()) && !"1".equals(data.getRole())) {
                    ToastUtils.showShort("登录失败，请联系管理员");
                    return;
                }
                //默认关闭 加款 储值 分账 聊天 权限
                SharedPreferencesUtils.setBoolean(getActivity(), "ADDMONEY_JURISDICTION", false);
                // All four flags are reset first so flags from an earlier login don't carry over.
                // They are then re-enabled by role: two for "2" or "3", all four for "1".
                SharedPreferencesUtils.setBoolean(getActivity(), "STORED_VALUE_JURISDICTION", false);
                SharedPreferencesUtils.setBoolean(getActivity(), "DISTRIBUTION_JURISDICTION", false);
                SharedPreferencesUtils.setBoolean(getActivity(), "OPRENCAHT_JURISDICTION", false);
                if (data.getRole().equals("3") || "2".equals(data.getRole())) {
                    // 角色2、3 开启加款和储值权限
                    SharedPreferencesUtils.setBoolean(getActivity(), "ADDMONEY_JURISDICTION", true);
                    SharedPreferencesUtils.setBoolean(getActivity(), "STORED_VALUE_JURISDICTION", true);
                }
                if (data.getRole().equals("1")) {//管理员 启动所有功能
                    SharedPreferencesUtils.setBoolean(getActivity(), "ADDMONEY_JURISDICTION", true);
                    SharedPreferencesUtils.setBoolean(getActivity(), "STORED_VALUE_JURISDICTION", true);
                    SharedPreferencesUtils.setBoolean(getActivity(), "DISTRIBUTION_JURISDICTION", true);
                    SharedPreferencesUtils.setBoolean(getActivity(), "OPRENCAHT_JURISDICTION", true);
                }
                SharedPreferencesUtils.saveString(getActivity(), "token", data.getToken());
                // Each optional field is stored, or "" if absent, so a value from the previous
                // account is always overwritten.
                if (!TextUtils.isEmpty(AppUtils.emptyIfNull(data.getTag()))) {
                    SharedPreferencesUtils.saveString(AppUtils.getContext(), "tag", data.getTag());
                } else {
                    SharedPreferencesUtils.saveString(AppUtils.getContext(), "tag", "");
                }
                if (!TextUtils.isEmpty(AppUtils.emptyIfNull(data.getAlias()))) {
                    SharedPreferencesUtils.saveString(AppUtils.getContext(), "alias", data.getAlias());
                } else {
                    SharedPreferencesUtils.saveString(AppUtils.getContext(), "alias", "");
                }
                if (!TextUtils.isEmpty(AppUtils.emptyIfNull(data.getService_name()))) {
                    SharedPreferencesUtils.saveString(AppUtils.getContext(), "SERVICE_NAME", data.getService_name());
                } else {
                    SharedPreferencesUtils.saveString(AppUtils.getContext(), "SERVICE_NAME", "");
                }
                if (!TextUtils.isEmpty(AppUtils.emptyIfNull(data.getMerchant_id()))) {
                    SharedPreferencesUtils.saveString(AppUtils.getContext(), "SERVICE_MERCHANT_ID", data.getMerchant_id());
                } else {
                    SharedPreferencesUtils.saveString(AppUtils.getContext(), "SERVICE_MERCHANT_ID", "");
                }
                if (!TextUtils.isEmpty(AppUtils.emptyIfNull(data.getStore_id()))) {
                    SharedPreferencesUtils.saveString(AppUtils.getContext(), "SERVICE_STORE_ID", data.getStore_id());
                } else {
                    SharedPreferencesUtils.saveString(AppUtils.getContext(), "SERVICE_STORE_ID", "");
                }
                if (!TextUtils.isEmpty(AppUtils.emptyIfNull(data.getService_id()))) {
                    SharedPreferencesUtils.saveString(AppUtils.getContext(), "SERVICE_ID", data.getService_id());
                } else {
                    SharedPreferencesUtils.saveString(AppUtils.getContext(), "SERVICE_ID", "");
                }
                if (!TextUtils.isEmpty(AppUtils.emptyIfNull(data.getService_avatar()))) {
                    SharedPreferencesUtils.saveString(AppUtils.getContext(), "SERVICE_AVATAR", data.getService_avatar());
                } else {
                    SharedPreferencesUtils.saveString(AppUtils.getContext(), "SERVICE_AVATAR", "");
                }
                if (!TextUtils.isEmpty(AppUtils.emptyIfNull(data.getStore_name()))) {
                    SharedPreferencesUtils.saveString(AppUtils.getContext(), "STORE_NAME", data.getStore_name());
                } else {
                    SharedPreferencesUtils.saveString(AppUtils.getContext(), "STORE_NAME", "");
                }
                // Saved without spaces; initView prefills the account field from this on the next
                // visit.
                SharedPreferencesUtils.saveString(getActivity(), "userName", wqUser.getText().toString().replaceAll(" ", ""));
                //防止重复点击
                submitLogin.setText("正在登录中···");
                // The button is relabelled and disabled before navigation, so a second tap can't
                // resubmit.
                submitLogin.setEnabled(false);
                Intent intent = new Intent(getActivity(), HomeActivity.class);
                startActivity(intent);
                // HomeActivity is started first, then the activity hosting this fragment is
                // finished.
                MyActivityManager.getAppManager().finishActivity(getActivity());
                ToastUtils.showShort("登录成功");
                //设置是否开启聊天功能
                SharedPreferencesUtils.saveString(getActivity(),"VERSIONS_JURISDICTION","16");
                // Reads back the flag just written. Only role "1" sets it true, so only that role
                // starts the chat service here.
                if (SharedPreferencesUtils.getBoolean(getActivity(), "OPRENCAHT_JURISDICTION", false))
                    WebsocketManagement.setOPenChatService(getActivity(), true);
            } else {
                // A null body gets the same message as a missing token.
                ToastUtils.showShort("获取Token失败");
            }
        }

        @Override
        public void onFail() {
            // Unlike activation, a failed login leaves both inputs untouched for a retry.
            ToastUtils.showShort(getResources().getString(R.string.requestFault));
        }

        @Override
        public void onMessage(int errorCode, String message) {
            ToastUtils.showShort(message);
        }
    };
}
