/*
 * Runs the refund password screen. It reads the order number, refund amount, trade number and
 * order bean from the launching Intent, and it sends a request once six password characters are
 * typed. If the server accepts the password, the refund goes to one of three places: the ShangMi
 * terminal, the WangPos union-pay refund, or the result screen straight away. ShangMi card results
 * come back as EventBus events, which start a refund-status query; a failed query leads to a fixed
 * failure screen. The activity registers with EventBus in initVariables, unregisters in onDestroy,
 * and joins the refund activity group that finishAllActivityRefund closes.
 */
package com.example.qinguanjia.transactiondetail.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import butterknife.BindView;

import com.example.qinguanjia.R;
import com.example.qinguanjia.app.App;
import com.example.qinguanjia.base.eventbus.EventMsg;
import com.example.qinguanjia.base.net.ApiManager;
import com.example.qinguanjia.base.net.Constant;
import com.example.qinguanjia.base.view.SwipeBack_BaseActivity;
import com.example.qinguanjia.base.widget.PasswordInputView;
import com.example.qinguanjia.chat.greendao.bean.ShangMiResultBean;
import com.example.qinguanjia.chat.greendao.management.ShangMiResultDaoManagement;
import com.example.qinguanjia.lib.net.ApiCallBack;
import com.example.qinguanjia.lib.net.ProgressSubscriber;
import com.example.qinguanjia.lib.utils.AppUtils;
import com.example.qinguanjia.lib.utils.MyActivityManager;
import com.example.qinguanjia.lib.utils.NetworkManage;
import com.example.qinguanjia.lib.utils.SharedPreferencesUtils;
import com.example.qinguanjia.lib.utils.TitleManager;
import com.example.qinguanjia.lib.utils.ToastUtils;
import com.example.qinguanjia.makecollections.bean.ReceivablesResultBean;
import com.example.qinguanjia.makecollections.view.ReceivablesResultActivity;
import com.example.qinguanjia.shangmi.ShangMi_UnionPay;
import com.example.qinguanjia.wangpos.bean.WangPosDataBean;
import com.example.qinguanjia.wangpos.unionpay.Unionpay;
import com.example.qinguanjia.wangpos.unionpay.UnionpayRefuna;
import com.example.qinguanjia.xindalu.util.XinDaLuUnionpay;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RefundPasswordActivity extends SwipeBack_BaseActivity {

    @BindView(R.id.psw_input)
    PasswordInputView pswInput;
    private String refund_money;
    private String order_no;
    private String trade_no;
    /**
     * Holds only the most recent request. Each new request overwrites it, so onDestroy can cancel
     * only the latest one.
     */
    private ProgressSubscriber progressSubscriber;
    /**
     * Order bean from the caller. Only its pay type is read, and only to check that it is not
     * empty before the ShangMi path is chosen.
     */
    private ReceivablesResultBean receivablesResultBean;
    /**
     * Created when a union-pay result arrives, either in the listener's onSucc or in
     * onActivityResult. It is torn down in offLoading.
     */
    UnionpayRefuna unionpayRefuna;

    @Override
    protected int initViews() {
        return R.layout.activity_redundpassword;
    }

    @Override
    protected void initVariables() {
        // Must be registered before any ShangMi result event is posted. It is paired with
        // unregister in onDestroy.
        EventBus.getDefault().register(this);
        TitleManager.showDefaultTitleBack(this, this.getResources().getString(R.string.refundtitle), new TitleManager.TitleOclickListenerOne() {
            @Override
            public void oneOnclick() {
                MyActivityManager.getAppManager().finishActivity(RefundPasswordActivity.this);
            }
        });
        // Joins the refund group, so finishAllActivityRefund closes this screen together with the
        // others once a result or failure screen opens.
        MyActivityManager.getAppManager().addActivityRefund(this);
        // Extras are not checked for null; they go into the request maps as they are.
        order_no = getIntent().getStringExtra("order_no");
        refund_money = getIntent().getStringExtra("refund_money");
        trade_no = getIntent().getStringExtra("trade_no");
        receivablesResultBean = getIntent().getParcelableExtra("receivablesResultBean");
        pswInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Sends only when the text is exactly six characters. The failure paths clear the
                // box with setText(""), which runs this again with length 0 and sends nothing.
                if (s.length() == 6) {
                    if (!TextUtils.isEmpty(pswInput.getText().toString())) {
                        getTradePayRequest(pswInput.getText().toString());
                    }
                }
            }
        });
    }


    /**
     * 密码验证
     */
    private void getTradePayRequest(String psw) {
        // Returns without a request and leaves the typed password in place when there is no
        // network.
        if (!NetworkManage.isNetwork(this, true)) {
            return;
        }
        // A null success body, onFail and onMessage all clear the box, so the user can type the
        // password again.
        progressSubscriber = ApiManager.getInstance().getRequest(this, "密码正在验证中", true, true, new ApiCallBack<ReceivablesResultBean>() {
            @Override
            public void onSucc(ReceivablesResultBean receivablesResultBean1) {
                if (receivablesResultBean1 != null) {
                    // The ShangMi path needs three things: the caller's bean must have a non-empty
                    // pay type, the server response's pay type must be "6", and the SahngMi_POS
                    // flag must be set. The first check uses the caller's bean and the second uses
                    // the response.
                    if (receivablesResultBean != null && !TextUtils.isEmpty(AppUtils.emptyIfNull(receivablesResultBean.getOrder_pay_type())) && "6".equals(receivablesResultBean1.getOrder_pay_type()) && SharedPreferencesUtils.getBoolean(RefundPasswordActivity.this, "SahngMi_POS", false)) {
                        // Sets the shared card type to 3. onMessageEvent acts only while it is 4
                        // and then resets it to 0.
                        Constant.SHANGMISHUAKATYPE = 3;
                        ShangMi_UnionPay.getInstance().getUnionRefund(RefundPasswordActivity.this, 0, order_no, trade_no);
                    } else {
                        // The WangPos path needs union-pay data in the response and the WangPos
                        // flag. Otherwise the response is shown as a result with type 2 and the
                        // refund group is closed.
                        if (receivablesResultBean1.getUnionpay() != null && SharedPreferencesUtils.getBoolean(RefundPasswordActivity.this, "WangPos", false)) {
                            if (SharedPreferencesUtils.getBoolean(RefundPasswordActivity.this, "WangPos", false)) {
                                Unionpay.unionpayRefund(RefundPasswordActivity.this, receivablesResultBean1.getUnionpay().getBp_id(), receivablesResultBean1.getUnionpay().getSecretKey(), receivablesResultBean1.getUnionpay().getCashier_trade_no(), receivablesResultBean1.getUnionpay().getNotify_url(), receivablesResultBean1.getUnionpay().getAction(), new Unionpay.UnionpayListener() {
                                    @Override
                                    public void onSucc(WangPosDataBean wangPosDataBean) {
                                        // Built with the order_no field, not with anything from
                                        // wangPosDataBean.
                                        unionpayRefuna = new UnionpayRefuna(RefundPasswordActivity.this, order_no);
                                    }

                                    @Override
                                    public void onRequest(String mmsg) {
                                        // onRequest and onResponse both close through the activity
                                        // manager; only onRequest shows its message.
                                        MyActivityManager.getAppManager().finishActivity();
                                        ToastUtils.showShort(mmsg);
                                    }

                                    @Override
                                    public void onResponse(String status, String mssg) {
                                        MyActivityManager.getAppManager().finishActivity();
                                    }

                                    @Override
                                    public void offLoading() {
                                        // Guarded because offLoading can arrive before onSucc has
                                        // created the object.
                                        if (unionpayRefuna != null) {
                                            unionpayRefuna.onDestory();
                                        }
                                    }
                                });
                            }
                        } else {
                            ReceivablesResultActivity.startSuccessActivityReceivable(RefundPasswordActivity.this, 0, receivablesResultBean1, 2);
                            MyActivityManager.getAppManager().finishAllActivityRefund();
                        }
                    }
                } else {
                    pswInput.setText("");
                }
            }

            @Override
            public void onFail() {
                pswInput.setText("");
                ToastUtils.showShort(getResources().getString(R.string.requestFault));
            }

            @Override
            public void onMessage(int code, String mssg) {
                // tokenInvalid is given every code, then the message is shown and the box is
                // cleared.
                ApiManager.getInstance().tokenInvalid(RefundPasswordActivity.this, code);
                ToastUtils.showShort(mssg);
                pswInput.setText("");
            }
        });
        // Sends the password exactly as typed, under the admin_pwd key, next to the order number
        // and refund amount.
        Map<String, String> map = new HashMap<>();
        map.put("order_no", order_no);
        map.put("refund_money", refund_money);
        map.put("admin_pwd", psw);
        // The request runs on the io scheduler and its callbacks run on the main thread, so they
        // can touch pswInput and show toasts.
        ApiManager.getInstance().getIs_Refund_PwdRequest(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(progressSubscriber);
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Cancels a request that is still pending, so its callbacks don't run against a destroyed
        // activity.
        if (progressSubscriber != null) {
            if (!progressSubscriber.isUnsubscribed()) {
                progressSubscriber.unsubscribe();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        Bundle data = intent != null ? intent.getExtras() : null;
        // Handles only request code 1. Result codes -1 and 0 are the values of Activity.RESULT_OK
        // and RESULT_CANCELED.
        if (requestCode == 1) {
            if (data != null) {
                if (resultCode == -1) { // 支付结果
                    String msg_tp = data.getString("msg_tp"); // 异步返回类型
                    // Only msg_tp "0210" creates UnionpayRefuna; other types are ignored.
                    if (TextUtils.equals(msg_tp, "0210")) { //返回交易
                        // This local variable hides the field, so UnionpayRefuna gets the order
                        // number from the returned data.
                        String order_no = data.getString("order_no"); // 商户订单号
                        String txnDetail = data.getString("txndetail"); // 返回交易详情
                        AppUtils.Log("支付成功1：" + msg_tp);
                        AppUtils.Log("支付成功2：" + order_no);
                        AppUtils.Log("支付成功3：" + txnDetail);
                        unionpayRefuna = new UnionpayRefuna(RefundPasswordActivity.this, order_no);
                    }
                } else if (resultCode == 0) { // 取消支付
                    // The toast appears only when a reason is present; a cancel without one does
                    // nothing visible.
                    String reason = data.getString("reason");
                    if (reason != null) {
                        AppUtils.Log("支付失败：" + reason);
                        ToastUtils.showShort(reason);
                    }
                }
            }
        }
    }

    /**
     * 商米刷卡接口返回的结果
     */
    @Subscribe
    public void onMessageEvent(EventMsg eventMsg) {
        // Handles ShangMi results only while the card type is 4. Resetting it to 0 first means a
        // repeated event is ignored.
        if (eventMsg.getCode() == Constant.SHANGMISHUAKARESULT && Constant.SHANGMISHUAKATYPE == 4) {
            Constant.SHANGMISHUAKATYPE = 0;
            ShangMiResultBean mShangMiResultBean = eventMsg.getmShangMiResultBean();
            // Code 0 counts as success. The record is saved with status 2 before the query, so it
            // stays stored if the query fails.
            if (mShangMiResultBean != null && mShangMiResultBean.getCode() == 0) {
                mShangMiResultBean.setOrderStatus(2);
                ShangMiResultDaoManagement.addOrEditShangMiResult(mShangMiResultBean);
                getQueryRequest(mShangMiResultBean.getOrder_no());
            } else {
                // A null bean or any other code closes the loading state and shows the event's
                // message, or "退款失败" when that message is empty.
                XinDaLuUnionpay.offLoading();
                ToastUtils.showShort(TextUtils.isEmpty(AppUtils.emptyIfNull(eventMsg.getmMsg())) ? "退款失败" : eventMsg.getmMsg());
            }
        }
    }


    /**
     * 商米退款结果查询
     */
    private void getQueryRequest(String p_order_no) {
        // Without a network it goes straight to the failure screen, not a silent return.
        if (!NetworkManage.isNetwork(RefundPasswordActivity.this, false)) {
            newLandQueryRequestFall();
            return;
        }
        progressSubscriber = ApiManager.getInstance().getRequest(RefundPasswordActivity.this, "", false, false, new ApiCallBack<ReceivablesResultBean>() {
            @Override
            public void onSucc(ReceivablesResultBean mReceivablesResultBean) {
                // A non-null result opens the success screen and closes the refund group. The
                // stored record is deleted only when the SahngMi_POS flag is set.
                if (mReceivablesResultBean != null) {
                    ReceivablesResultActivity.startSuccessActivityReceivable(RefundPasswordActivity.this, 0, mReceivablesResultBean, 2, false);
                    MyActivityManager.getAppManager().finishAllActivityRefund();
                    XinDaLuUnionpay.offLoading();
                    if (SharedPreferencesUtils.getBoolean(App.getAppContext(), "SahngMi_POS", false)) {
                        ShangMiResultDaoManagement.deleteShangMiResult(p_order_no);
                    }
                } else {
                    newLandQueryRequestFall();
                }
            }

            @Override
            public void onFail() {
                newLandQueryRequestFall();
            }

            @Override
            public void onMessage(int code, String mssg) {
                // An invalid token is passed only to tokenInvalid and shows no failure screen; any
                // other server message leads to the failure screen.
                if (code == Constant.TOKENINVALID) {
                    ApiManager.getInstance().tokenInvalid(RefundPasswordActivity.this, code);
                } else {
                    newLandQueryRequestFall();
                }
            }
        });
        Map<String, String> map = new HashMap<>();
        map.put("order_no", p_order_no);
        // The request is sent only when SahngMi_POS is set. Otherwise the subscriber is stored but
        // never subscribed, so none of its callbacks run.
        if (SharedPreferencesUtils.getBoolean(App.getAppContext(), "SahngMi_POS", false)) {
            ApiManager.getInstance().get_shangmisuccess_refund(map).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(progressSubscriber);
        }
    }

    /**
     * 退款结果查询失败后
     */
    private void newLandQueryRequestFall() {
        // Opens the failure screen with a fixed message and code 12. The message says the refund
        // succeeded but the order status update did not.
        ReceivablesResultActivity.startFallActivityReceivable(RefundPasswordActivity.this, 0, "退款成功，但后台订单状态修改失败，请收好小票，方便以后对账！", 12);
        MyActivityManager.getAppManager().finishAllActivityRefund();
        XinDaLuUnionpay.offLoading();
    }

}
