/*
 * Activation screen: the user types an eight-character activation code, the code is sent to the
 * server, and on success the returned terminal serial, app key and merchant code are saved to
 * shared preferences before LoginFragment replaces this fragment. initView wires a text watcher
 * that calls getActivateRequest as soon as exactly eight characters are present, then hides the
 * keyboard. getActivateRequest builds a ProgressSubscriber around the callbacks and subscribes it
 * to the activation call, which runs on an IO thread and reports back on the main thread. The
 * subscriber is kept in a field so onDestroy can cancel a request still in flight.
 */
package com.example.qinguanjia.login.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.example.qinguanjia.R;
import com.example.qinguanjia.base.net.ApiManager;
import com.example.qinguanjia.base.view.BaseFragment;
import com.example.qinguanjia.base.widget.LongPressListener;
import com.example.qinguanjia.base.widget.PasswordInputView;
import com.example.qinguanjia.lib.net.ApiCallBack;
import com.example.qinguanjia.lib.net.ProgressSubscriber;
import com.example.qinguanjia.lib.utils.NetworkManage;
import com.example.qinguanjia.lib.utils.SharedPreferencesUtils;
import com.example.qinguanjia.lib.utils.TitleManagerFragment;
import com.example.qinguanjia.lib.utils.ToastUtils;
import com.example.qinguanjia.login.bean.ActivationCodeBean;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 激活
 */
public class ActivationFragment extends BaseFragment {
    @BindView(R.id.psw_input)
    PasswordInputView pswInput;
    @BindView(R.id.title)
    TextView title;
    /**
     * Replaced on every request; onDestroy only cancels the most recent one.
     */
    private ProgressSubscriber progressSubscriber;
    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void initView() {
        // One LongPressListener instance receives both the click and the touch events from the
        // title view.
        LongPressListener longPressListener = new LongPressListener(getActivity());
        title.setOnClickListener(longPressListener);
        title.setOnTouchListener(longPressListener);

        TitleManagerFragment.showDefaultTitle(getActivity(), mRootView, getActivity().getResources()
                .getString(R.string.activationTitle));
        //更改输入法
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        pswInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only a length of exactly 8 sends a request. The 8th character fires it, while 7
                // or 9 do nothing. When a failure path clears the input, this watcher runs again
                // with length 0 and returns here, so clearing never loops into a new request.
                if (s.length() != 8 || TextUtils.isEmpty(pswInput.getText().toString()))
                    return;
                // The request is asynchronous, so the keyboard is hidden right after it starts
                // rather than after the reply.
                getActivateRequest(pswInput.getText().toString());
                //收起键盘
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
                }
            }
        });
        //弹起键盘
        pswInput.setFocusable(true);
        pswInput.setFocusableInTouchMode(true);
        // Focus must be on the input before toggleSoftInput, so that the keyboard opens for this
        // field as the screen appears.
        pswInput.requestFocus();
        InputMethodManager imm = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    /**
     * 激活码激活
     *
     * @param code 激活码
     */
    private void getActivateRequest(String code) {
        // Without a network the code is cleared so the user can type it again. The watcher sees
        // length 0 and sends nothing.
        if (!NetworkManage.isNetwork(getActivity(), true)) {
            pswInput.setText("");
            return;
        }
        //创建Observer，传入回调
        progressSubscriber = ApiManager.getInstance().getRequest(getActivity(), "正在激活中", true, true,new ApiCallBack<ActivationCodeBean>() {
            @Override
            public void onSucc(ActivationCodeBean data) {
                // A null body does nothing at all: no navigation, no toast, and the typed code is
                // kept.
                if (data != null) {
                    SharedPreferencesUtils.saveString(getActivity(), "terminal_sn", data.getTerminal_sn());
                    SharedPreferencesUtils.saveString(getActivity(), "app_key", data.getApp_key());
                    // LoginFragment reads "merchant_code" back when it builds its login request,
                    // so activation must succeed before login can send a merchant code.
                    SharedPreferencesUtils.saveString(getActivity(), "merchant_code", data.getMerchant_code());
                    LoginFragment fragment = new LoginFragment();
                    FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.setCustomAnimations(R.anim.push_left_in, R.anim.push_left_in, R.anim.back_left_in, R.anim.back_right_out);
                    // Replaces whatever is in fragment_container with the login screen, and also
                    // removes this fragment explicitly in the same transaction.
                    fragmentTransaction.replace(R.id.fragment_container, fragment);
                    fragmentTransaction.remove(ActivationFragment.this);
                    fragmentTransaction.commit();
                    ToastUtils.showShort("激活成功");
                }
            }

            @Override
            public void onFail() {
                // Server failure clears the code, which lets the watcher fire again once eight new
                // characters are typed.
                pswInput.setText("");
                ToastUtils.showShort(getResources().getString(R.string.requestFault));
            }

            @Override
            public void onMessage(int errorCode, String message) {
                // The server's own message is shown, and the input is reset as in onFail.
                pswInput.setText("");
                ToastUtils.showShort(message);
            }
        });
        Map<String, String> params = new HashMap<>();
        params.put("activation_code", code);
        // device_type and terminal_type are fixed values sent with every activation.
        params.put("device_type", "2");
        params.put("terminal_type", "6");
        // Describes the device by combining Build.MANUFACTURER and Build.MODEL into one labelled
        // string.
        params.put("os_info", "手机厂商:" + Build.MANUFACTURER + "  手机型号:" + Build.MODEL);
        // The call runs on an IO thread and delivers on the main thread, so the callbacks can
        // touch views and fragments directly.
        ApiManager.getInstance().getActivateRequest(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(progressSubscriber);

    }


    //生命周期管理
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unsubscribing stops the callbacks from running against a destroyed fragment.
        if (progressSubscriber != null && !progressSubscriber.isUnsubscribed()) {
            progressSubscriber.unsubscribe();
        }
    }

    @Override
    protected int setLayoutResouceId() {
        return R.layout.activity_activation_code;
    }
}
