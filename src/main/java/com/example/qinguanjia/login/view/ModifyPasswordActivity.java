/*
 * Lets the user change their password through three ClearEditText fields: the old password, the
 * new one, and the new one again. Each field has an eye icon that toggles masking. A tap on the
 * submit button runs getLoginRequest, which strips spaces, checks that no field is empty and that
 * both new entries match, and then checks the network. Only then does it build a
 * ProgressSubscriber from ApiManager and send the three values, each passed through
 * MD5Util.EncodingMD5, on an io thread, with results delivered on the main thread. On success the
 * screen closes through MyActivityManager, and onDestroy unsubscribes any request still running.
 */
package com.example.qinguanjia.login.view;

import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.qinguanjia.R;
import com.example.qinguanjia.base.net.ApiManager;
import com.example.qinguanjia.base.net.sign.MD5Util;
import com.example.qinguanjia.base.view.SwipeBack_BaseActivity;
import com.example.qinguanjia.lib.net.ApiCallBack;
import com.example.qinguanjia.lib.net.ProgressSubscriber;
import com.example.qinguanjia.lib.ui.widget.ClearEditText;
import com.example.qinguanjia.lib.utils.MyActivityManager;
import com.example.qinguanjia.lib.utils.NetworkManage;
import com.example.qinguanjia.lib.utils.TitleManager;
import com.example.qinguanjia.lib.utils.ToastUtils;
import com.example.qinguanjia.login.bean.ActivationCodeBean;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 *
 *  更改密码
 */
public class ModifyPasswordActivity extends SwipeBack_BaseActivity {
    @BindView(R.id.passwordshow)
    ImageView passwordshow;
    @BindView(R.id.wq_pass)
    ClearEditText wqPass;
    @BindView(R.id.passwordshow_new)
    ImageView passwordshowNew;
    @BindView(R.id.wq_pass_new)
    ClearEditText wqPassNew;
    @BindView(R.id.submitLogin)
    Button submitLogin;
    @BindView(R.id.passwordshow_new_two)
    ImageView passwordshowNewTwo;
    @BindView(R.id.wq_pass_new_two)
    ClearEditText wqPassNewTwo;

    /**
     * Each flag is true while its field shows plain text. All three start false, so the first tap
     * on an icon reveals its field and the next one masks it again.
     */
    private boolean passType = false;
    private boolean passTypeNew = false;
    private boolean passTypeNewTwo = false;

    /**
     * Kept so that onDestroy can cancel the password request. It is replaced on every submit that
     * passes validation.
     */
    private ProgressSubscriber progressSubscriber;

    @Override
    protected int initViews() {
        return R.layout.activity_modify_password;
    }

    @Override
    protected void initVariables() {
        // The back button in the title bar closes this screen through MyActivityManager instead of
        // calling finish directly.
        TitleManager.showDefaultTitleBack(this, "修改密码", new TitleManager.TitleOclickListenerOne() {
            @Override
            public void oneOnclick() {
                MyActivityManager.getAppManager().finishActivity(ModifyPasswordActivity.this);
            }
        });
    }

    @Override
    protected void loadData() {

    }

    @OnClick({R.id.passwordshow, R.id.passwordshow_new, R.id.passwordshow_new_two, R.id.submitLogin})
    public void onClick(View view) {
        // A single handler serves all four clickable views. The three eye icons follow the same
        // toggle pattern, each with its own flag, field and icon.
        switch (view.getId()) {
            case R.id.passwordshow_new_two:
                if (passTypeNewTwo) {
                    // 显示为paswword类型的
                    wqPassNewTwo.setTransformationMethod(PasswordTransformationMethod
                            .getInstance());
                    // Moves the cursor back to the end of the text after the field is re-rendered
                    // with the new transformation.
                    wqPassNewTwo.setSelection(wqPassNewTwo.getText().length());
                    passwordshowNewTwo.setImageResource(R.mipmap.passwordhide);
                    passTypeNewTwo = false;
                } else {
                    // HideReturnsTransformationMethod shows the characters as typed, which unmasks
                    // the field.
                    wqPassNewTwo.setTransformationMethod(HideReturnsTransformationMethod
                            .getInstance());
                    wqPassNewTwo.setSelection(wqPassNewTwo.getText().length());
                    passwordshowNewTwo.setImageResource(R.mipmap.passwordshow);
                    passTypeNewTwo = true;
                }
                break;
            case R.id.passwordshow://修改输入框密文显示与隐藏状态
                if (passType) {
                    // 显示为paswword类型的
                    wqPass.setTransformationMethod(PasswordTransformationMethod
                            .getInstance());
                    wqPass.setSelection(wqPass.getText().length());
                    passwordshow.setImageResource(R.mipmap.passwordhide);
                    passType = false;
                } else {
                    wqPass.setTransformationMethod(HideReturnsTransformationMethod
                            .getInstance());
                    wqPass.setSelection(wqPass.getText().length());
                    passwordshow.setImageResource(R.mipmap.passwordshow);
                    passType = true;
                }
                break;
            case R.id.passwordshow_new:
                if (passTypeNew) {
                    // 显示为paswword类型的
                    wqPassNew.setTransformationMethod(PasswordTransformationMethod
                            .getInstance());
                    wqPassNew.setSelection(wqPassNew.getText().length());
                    passwordshowNew.setImageResource(R.mipmap.passwordhide);
                    passTypeNew = false;
                } else {
                    wqPassNew.setTransformationMethod(HideReturnsTransformationMethod
                            .getInstance());
                    wqPassNew.setSelection(wqPassNew.getText().length());
                    passwordshowNew.setImageResource(R.mipmap.passwordshow);
                    passTypeNew = true;
                }
                break;
            case R.id.submitLogin:
                getLoginRequest();
                break;
        }
    }

    private void getLoginRequest() {
        // Every space is removed before checking and sending, so " ab c " becomes "abc", and a
        // field holding only spaces counts as empty.
        final String originalPassword = wqPass.getText().toString().replaceAll(" ", "");
        final String newPassword = wqPassNew.getText().toString().replaceAll(" ", "");
        final String newTwoPassword = wqPassNewTwo.getText().toString().replaceAll(" ", "");

        if (TextUtils.isEmpty(originalPassword)) {
            ToastUtils.showShort("请输入您的原始密码");
            return;
        }
        if (TextUtils.isEmpty(newPassword)) {
            ToastUtils.showShort("请输入您的新密码");
            return;
        }
        if (TextUtils.isEmpty(newTwoPassword)) {
            ToastUtils.showShort("请再次输入您的新密码");
            return;
        }

        // The comparison runs after space stripping, so "abc" and "a bc" count as the same new
        // password.
        if (!newPassword.equals(newTwoPassword)) {
            ToastUtils.showShort("您输入的两次新密码不一样，请重新输入");
            return;
        }

        // Stops before any request is made if NetworkManage reports no network.
        if (!NetworkManage.isNetwork(ModifyPasswordActivity.this, true)) {
            return;
        }
        // The subscriber is built before the request so its callbacks exist when subscribe runs.
        // onFail handles a failed request, onSucc handles success, and onMessage handles an error
        // message returned by the server.
        progressSubscriber = ApiManager.getInstance().getRequest(ModifyPasswordActivity.this, "密码正在修改中", true, true, new ApiCallBack<ActivationCodeBean>() {
            // 请求失败
            @Override
            public void onFail() {
                ToastUtils.showShort(getResources().getString(R.string.requestFault));
            }
            //成功
            @Override
            public void onSucc(ActivationCodeBean bean) {
                // 修改密码成功 
                ToastUtils.showShort("密码修改成功");
                MyActivityManager.getAppManager().finishActivity(ModifyPasswordActivity.this);
            }
            //失败（服务器返回的错误信息）
            @Override
            public void onMessage(int code, String message) {
                // The server's error code is passed to ApiManager.tokenInvalid first, and then the
                // server's own message is shown.
                ApiManager.getInstance().tokenInvalid(ModifyPasswordActivity.this, code);
                ToastUtils.showShort(message);
            }
        });
        // All three values are sent, including the confirmation, and each goes through
        // MD5Util.EncodingMD5 instead of being sent as typed.
        Map<String, String> maps = new HashMap<>();
        maps.put("old_pwd", MD5Util.EncodingMD5(originalPassword));
        maps.put("new_pwd", MD5Util.EncodingMD5(newPassword));
        maps.put("confirm_pwd",MD5Util.EncodingMD5(newTwoPassword));
        // Network work runs on the io scheduler, and callbacks arrive on the Android main thread
        // so they can show toasts and finish the activity.
        ApiManager.getInstance().getUpdatepwdRequest(maps)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(progressSubscriber);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unsubscribing keeps a late response from reaching this activity after it is destroyed,
        // for example a success that would call finishActivity again.
        if (progressSubscriber != null && !progressSubscriber.isUnsubscribed()) {
            progressSubscriber.unsubscribe();
        }
    }

}
