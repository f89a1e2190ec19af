/*
 * Refund screen for one order: the order arrives as a parcelable extra, its fields are shown, and
 * the amount is typed on an on-screen keypad into an EditText whose soft keyboard is hidden.
 * Pressing pay checks the amount against the receipt fee, then asks the server whether a refund
 * password is needed. The answer leads to a password screen, a ShangMi or WangPos card-terminal
 * refund, or straight to the result screen. ShangMi results come back through EventBus into
 * onMessageEvent, which confirms the refund with the server before showing the result; the static
 * Constant.SHANGMISHUAKATYPE flag ties such a result to this screen, and progressSubscriber holds
 * whichever request is current so onDestroy can cancel it.
 */
package com.example.qinguanjia.transactiondetail.view;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.qinguanjia.R;
import com.example.qinguanjia.app.App;
import com.example.qinguanjia.base.eventbus.EventMsg;
import com.example.qinguanjia.base.net.ApiManager;
import com.example.qinguanjia.base.net.Constant;
import com.example.qinguanjia.base.view.SwipeBack_BaseActivity;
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

/**
 * 描述：退款
 */

public class RefundActivity extends SwipeBack_BaseActivity {
    @BindView(R.id.refundMoney)
    EditText refundMoney;
    @BindView(R.id.cleanbut)
    ImageView cleanbut;
    @BindView(R.id.activity_refund)
    LinearLayout activityRefund;
    @BindView(R.id.order_no)
    TextView orderNo;
    @BindView(R.id.total_money)
    TextView totalMoney;
    @BindView(R.id.showHintMessage)
    TextView showHintMessage;
    @BindView(R.id.receipt_fee)
    TextView receiptFee;
    private TextView equal;
    /**
     * Used twice in addEdit: as the most fraction digits allowed, and as the piece count of an
     * amount split on ".", e.g. "12.3" splits into 2 pieces.
     */
    private int DecimalLength = 2;
    @BindView(R.id.pay_type)
    TextView payType;
    private TextView pay;
    /**
     * Set in initVariables from the "receivablesResultBean" extra; the pay branch and the request
     * callbacks read it without a null check, so the screen expects that extra.
     */
    private ReceivablesResultBean receivablesResultBean;
    /**
     * Holds the subscriber of the latest request; getQueryRequest replaces it, and onDestroy
     * cancels only the one held at that moment.
     */
    private ProgressSubscriber progressSubscriber;
    /**
     * Assigned only in the WangPos onSucc callback and released in offLoading.
     */
    private UnionpayRefuna unionpayRefuna;

    @Override
    protected int initViews() {
        return R.layout.activity_refund;
    }

    /**
     * EventBus registration comes first so a ShangMi result can reach onMessageEvent; onDestroy
     * undoes it.
     */
    @Override
    protected void initVariables() {
        //注册subscriber
        EventBus.getDefault().register(this);
        TitleManager.showDefaultTitleBack(RefundActivity.this, getResources().getString(R.string.refundtitle), new TitleManager.TitleOclickListenerOne() {
            @Override
            public void oneOnclick() {
                MyActivityManager.getAppManager().finishActivity(RefundActivity.this);
            }
        });
        // Registering here lets finishAllActivityRefund later close this screen together with the
        // rest of the refund flow.
        MyActivityManager.getAppManager().addActivityRefund(RefundActivity.this);
        receivablesResultBean = getIntent().getParcelableExtra("receivablesResultBean");
        if (receivablesResultBean != null) {
            // The + "" turns a null field into the visible text "null".
            orderNo.setText(receivablesResultBean.getOrder_no() + "");
            totalMoney.setText(receivablesResultBean.getTotal_money() + "");
            payType.setText(receivablesResultBean.getPay_type() + "");
            receiptFee.setText(receivablesResultBean.getReceipt_fee() + "");
        }
        // Hides the soft keyboard so digits come only from the keypad buttons routed through
        // onClick.
        editLinster();
    }


    @Override
    protected void loadData() {
        // Locks the field at once when only a full refund is allowed; the boolean result is not
        // needed here.
        editNoedit();
    }

    private void editLinster() {
        AppUtils.hideKeyboard(RefundActivity.this, refundMoney);
    }

    @OnClick({R.id.one, R.id.zero, R.id.two, R.id.three, R.id.four, R.id.five, R.id.six, R.id.seven,
            R.id.cleanbut, R.id.clean, R.id.eight, R.id.nine, R.id.del, R.id.dot, R.id.pay})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.pay:
                // Empty text and a lone "." are rejected first because Double.parseDouble throws
                // on both.
                String money = refundMoney.getText().toString();
                if (TextUtils.isEmpty(money) || money.equals(".")) {
                    ToastUtils.showShort("请输入退款金额");
                    return;
                }
                // E.g. "0" or "0.00" parse to 0 and are rejected; this and the next check run only
                // when the receipt fee is set.
                if (!TextUtils.isEmpty(receivablesResultBean.getReceipt_fee()) && !TextUtils.isEmpty(money) && Double.parseDouble(money) <= 0) {
                    ToastUtils.showShort("退款金额要大于0");
                    return;
                }
                // E.g. receipt fee "10.00" and amount "10.01": 10.01 > 10.0, so it is rejected.
                if (!TextUtils.isEmpty(receivablesResultBean.getReceipt_fee()) && Double.parseDouble(money) > Double.parseDouble(receivablesResultBean.getReceipt_fee())) {
                    ToastUtils.showShort("退款金额不能大于实收金额");
                    return;
                }
                if (TextUtils.isEmpty(receivablesResultBean.getOrder_no())) {
                    ToastUtils.showShort("订单号不能为空");
                    return;
                }
                // The request is sent only when the receipt fee is set and 0 < amount <= fee; with
                // an empty receipt fee the pay press does nothing and shows no message.
                if (!TextUtils.isEmpty(receivablesResultBean.getReceipt_fee()) && Double.parseDouble(money) <= Double.parseDouble(receivablesResultBean.getReceipt_fee()))
                    if (Double.parseDouble(money) > 0) {
                        getTradePayRequest(receivablesResultBean.getOrder_no(), money);
                    }
                break;
            case R.id.one:
                addEdit("1");
                break;
            case R.id.two:
                addEdit("2");
                break;
            case R.id.three:
                addEdit("3");
                break;
            case R.id.four:
                addEdit("4");
                break;
            case R.id.five:
                addEdit("5");
                break;
            case R.id.six:
                addEdit("6");
                break;
            case R.id.seven:
                addEdit("7");
                break;
            // Both clear keys do nothing while editNoedit locks the field; that call also resets
            // the text to the full amount.
            case R.id.cleanbut:
                if (editNoedit()) {
                    return;
                }
                refundMoney.setText("");
                break;
            case R.id.eight:
                addEdit("8");
                break;
            case R.id.nine:
                addEdit("9");
                break;
            case R.id.del:
                delte();
                break;
            case R.id.dot:
                addEdit(".");
                break;
            case R.id.zero:
                addEdit("0");
                break;
            case R.id.clean:
                if (editNoedit()) {
                    return;
                }
                refundMoney.setText("");
                break;
        }
    }

    /**
     * Inserts a key at the cursor. Without a dot any key is accepted; a second dot is dropped
     * because no branch handles it. With a dot, a digit goes in if the fraction has fewer than two
     * digits or the cursor is left of the dot. E.g. "12.34" with the cursor at 5: the split gives
     * ["12","34"], 5 >= 3, so nothing is inserted and the two-decimals toast shows; with the
     * cursor at 1 the digit goes into the integer part.
     */
    private void addEdit(String editname) {
        if (editNoedit()) {
            return;
        }
        String morefun = refundMoney.getText().toString();
        int index = refundMoney.getSelectionStart();
        String temp[] = morefun.split("\\.");
        boolean f = morefun.contains(".");
        if (!f && editname.equals(".")) {
            refundMoney.getText().insert(index, editname);
        }
        //不是小数点,二种情况.没有小数点,已经有小数点
        else if (!f) {
            refundMoney.getText().insert(index, editname);
        } else if (f && !editname.equals(".")) {
            // split drops a trailing empty piece, so "12." gives one piece and any digit is
            // accepted after the dot.
            if (temp != null && temp.length == 1) {
                refundMoney.getText().insert(index, editname);
            }
            if (temp != null && temp.length == DecimalLength) {
                // temp[0].length() + 1 is the position just after the dot; a smaller index lies in
                // the integer part.
                if ((temp[1] != null && temp[1].length() < DecimalLength) || (index < (temp[0].length() + 1))) {
                    refundMoney.getText().insert(index, editname);
                } else if (temp[1] == null) {
                    refundMoney.getText().insert(index, editname);
                }
                if (temp[1].length() == DecimalLength) {
                    if (index >= (temp[0].length() + 1)) {
                        ToastUtils.showShort("只能输入两位小数");
                    }
                }
            }
        }
    }

    /**
     * 删除
     */
    private void delte() {
        // Removes the character before the cursor; at position 0 nothing changes, and nothing is
        // edited while the field is locked.
        if (editNoedit()) {
            return;
        }
        int index = refundMoney.getSelectionStart();
        if (index > 0) {
            refundMoney.getText().delete(index - 1, index);
        }
    }

    /**
     * Checks the network first; the callbacks are built before the request so progressSubscriber
     * exists when it is subscribed. The order number and amount go to the server, the call runs on
     * the io scheduler and the callbacks on the main thread.
     */
    private void getTradePayRequest(String p_order_no, String refund_money) {
        if (!NetworkManage.isNetwork(RefundActivity.this, false)) {
            ToastUtils.showShort(getResources().getString(R.string.networkNo));
            return;
        }
        progressSubscriber = ApiManager.getInstance().getRequest(this, "数据正在加载中", true, true, new ApiCallBack<ReceivablesResultBean>() {

            @Override
            public void onSucc(ReceivablesResultBean bean) {
                if (bean != null) {
                    // "need" means a refund password is required: the order number, the trade
                    // number when present, the order bean and the amount are handed to
                    // RefundPasswordActivity, and this screen stays open.
                    if (!TextUtils.isEmpty(bean.getVerify_result()) && bean.getVerify_result().equals("need")) {
                        if (!TextUtils.isEmpty(p_order_no) && !TextUtils.isEmpty(refund_money)) {
                            Intent intent = new Intent(RefundActivity.this, RefundPasswordActivity.class);
                            intent.putExtra("order_no", p_order_no);
                            if (!TextUtils.isEmpty(AppUtils.emptyIfNull(receivablesResultBean.getTrade_no()))) {
                                intent.putExtra("trade_no", receivablesResultBean.getTrade_no());
                            }
                            if (receivablesResultBean != null) {
                                intent.putExtra("receivablesResultBean", receivablesResultBean);

                            }
                            intent.putExtra("refund_money", refund_money);
                            startActivity(intent);
                        }
                    } else {
                        // Pay type "6" on a ShangMi terminal: flag 3 marks the coming card result
                        // as a refund so onMessageEvent handles it, then the terminal refund
                        // starts with the order and trade numbers.
                        if (!TextUtils.isEmpty(AppUtils.emptyIfNull(receivablesResultBean.getOrder_pay_type())) && receivablesResultBean.getOrder_pay_type().equals("6") && SharedPreferencesUtils.getBoolean(RefundActivity.this, "SahngMi_POS", false)) {
                            Constant.SHANGMISHUAKATYPE = 3;
                            ShangMi_UnionPay.getInstance().getUnionRefund(RefundActivity.this, 0L, p_order_no, receivablesResultBean.getTrade_no());
                        } else if (bean.getUnionpay() != null && SharedPreferencesUtils.getBoolean(RefundActivity.this, "WangPos", false)) {
                            if (SharedPreferencesUtils.getBoolean(RefundActivity.this, "WangPos", false)) {
                                Unionpay.unionpayRefund(RefundActivity.this, bean.getUnionpay().getBp_id(), bean.getUnionpay().getSecretKey(
                                ), bean.getUnionpay().getCashier_trade_no(), bean.getUnionpay().getNotify_url(), bean.getUnionpay().getAction(), new Unionpay.UnionpayListener() {
                                    @Override
                                    public void onRequest(String message) {
                                        ToastUtils.showShort(message);
                                    }

                                    @Override
                                    public void offLoading() {
                                        // Releases the UnionpayRefuna that onSucc created.
                                        unionpayRefuna.onDestory();
                                    }

                                    @Override
                                    public void onSucc(WangPosDataBean wangPosDataBean) {
                                        unionpayRefuna = new UnionpayRefuna(RefundActivity.this, p_order_no);
                                    }

                                    @Override
                                    public void onResponse(String message, String message_detail) {

                                    }
                                });
                            }
                        } else {
                            // Otherwise the server response is the final result: the result screen
                            // opens and every screen registered with addActivityRefund, this one
                            // included, is closed.
                            ReceivablesResultActivity.startSuccessActivityReceivable(RefundActivity.this, 0, bean, 2);
                            MyActivityManager.getAppManager().finishAllActivityRefund();
                        }
                    }
                }
            }


            @Override
            public void onFail() {
                ToastUtils.showShort(getResources().getString(R.string.requestFault));
            }

            @Override
            public void onMessage(int code, String message) {
                // Lets tokenInvalid react to the code before the server message is shown.
                ApiManager.getInstance().tokenInvalid(RefundActivity.this, code);
                ToastUtils.showShort(message);
            }
        });

        Map<String, String> map = new HashMap<>();
        map.put("order_no", p_order_no);
        map.put("refund_money", refund_money);
        ApiManager.getInstance().getIs_Refund_PwdRequest(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(progressSubscriber);

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        data.getExtras();
    }

    /**
     * Unregistering pairs with initVariables; unsubscribing keeps a pending request from calling
     * back into this destroyed screen.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (progressSubscriber != null && !progressSubscriber.isUnsubscribed()) {
            progressSubscriber.unsubscribe();
        }
    }

    /**
     * Returns true and locks the field when if_all_refund is "1": the field can no longer take
     * focus, shows the receipt fee, the clear icon hides and the warning text appears. Every
     * keypad action calls it first, so the text is rewritten to the full amount on each tap.
     * Returns false, changing nothing, when the bean is null or the flag differs.
     */
    private boolean editNoedit() {
        if (receivablesResultBean != null && !TextUtils.isEmpty(receivablesResultBean.getIf_all_refund()) && receivablesResultBean.getIf_all_refund().equals("1")) {
            refundMoney.setFocusable(false);
            refundMoney.setFocusableInTouchMode(false);
            refundMoney.setText(receivablesResultBean.getReceipt_fee() + "");
            cleanbut.setVisibility(View.GONE);
            showHintMessage.setVisibility(View.VISIBLE);
            showHintMessage.setText(receivablesResultBean.getIf_refund_warning());
            return true;
        }
        return false;
    }


    @Subscribe
    public void onMessageEvent(EventMsg msg) {
        // Only ShangMi card results tagged with flag 3 are handled; the flag is reset to 0 at once
        // so a later result from another flow is not taken as a refund.
        if (msg.getCode() == Constant.SHANGMISHUAKARESULT) {
            if (Constant.SHANGMISHUAKATYPE == 3) {
                Constant.SHANGMISHUAKATYPE = 0;
                ShangMiResultBean shangMiResultBean = msg.getmShangMiResultBean();
                // Code 0 means the terminal refund worked: the record is stored locally with order
                // status 2 and the server is told; any other code closes the loading dialog and
                // shows the terminal message or "退款失败".
                if (shangMiResultBean != null && shangMiResultBean.getCode() == 0) {
                    shangMiResultBean.setOrderStatus(2);
                    ShangMiResultDaoManagement.addOrEditShangMiResult(shangMiResultBean);
                    getQueryRequest(shangMiResultBean.getOrder_no());
                } else {
                    XinDaLuUnionpay.offLoading();
                    ToastUtils.showLong(TextUtils.isEmpty(AppUtils.emptyIfNull(msg.getmMsg())) ? "退款失败" : msg.getmMsg());
                }
            }
        }
    }

    /**
     * Confirms a finished ShangMi refund with the server. No network, a null bean, a failure or
     * any non-token error code all lead to newLandQueryRequestFall; success shows the result
     * screen, closes the refund screens and deletes the local record that onMessageEvent stored.
     */
    private void getQueryRequest(final String p_order_no) {
        if (!NetworkManage.isNetwork(RefundActivity.this, false)) {
            newLandQueryRequestFall();
            return;
        }
        progressSubscriber = ApiManager.getInstance().getRequest(RefundActivity.this, "", false, false, new ApiCallBack<ReceivablesResultBean>() {

            @Override
            public void onSucc(ReceivablesResultBean bean) {
                if (bean != null) {
                    ReceivablesResultActivity.startSuccessActivityReceivable(RefundActivity.this, 0, bean, 2, false);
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
            public void onMessage(int code, String message) {
                // An invalid token goes to tokenInvalid only, without the failure result screen.
                if (code == Constant.TOKENINVALID) {
                    ApiManager.getInstance().tokenInvalid(RefundActivity.this, code);
                } else {

                    newLandQueryRequestFall();
                }

            }
        });

        Map<String, String> map = new HashMap<>();
        map.put("order_no", p_order_no);
        // The request is subscribed only with the SahngMi_POS preference set; otherwise the
        // subscriber is stored but none of its callbacks run.
        if (SharedPreferencesUtils.getBoolean(App.getAppContext(), "SahngMi_POS", false)) {
            ApiManager.getInstance().get_shangmisuccess_refund(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(progressSubscriber);
        }
    }

    /**
     * Used when the terminal refund succeeded but the server status update could not be confirmed:
     * shows the failure result screen with a message telling the user to keep the receipt for
     * reconciliation, closes the refund screens and dismisses the loading dialog. The locally
     * stored record is left in place.
     */
    private void newLandQueryRequestFall() {
        ReceivablesResultActivity.startFallActivityReceivable(RefundActivity.this, 0, "退款成功，但后台订单状态修改失败，请收好小票，方便以后对账！", 12);
        MyActivityManager.getAppManager().finishAllActivityRefund();
        XinDaLuUnionpay.offLoading();
    }

}
