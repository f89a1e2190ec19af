/*
 * UnionPay payment screen: it shows the amount due from a MoneyIntent extra and, when submit is
 * tapped, records the trade with the server through ApiManager. initVariables sets up the title
 * and reads the "moneyIntent" extra into a field, which the request code and the success callback
 * then read. getTradePayRequest checks the network, creates a ProgressSubscriber that wraps the
 * callbacks, builds a parameter map for a recharge (type 1) or a payment (any other type), and
 * subscribes it so the network call runs on the io thread and the results arrive on the main
 * thread. On success it opens ReceivablesResultActivity and closes this screen, and onDestroy
 * cancels any request still pending.
 */
package com.example.qinguanjia.makecollections.view;

import android.text.TextUtils;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.qinguanjia.R;
import com.example.qinguanjia.base.net.ApiManager;
import com.example.qinguanjia.base.view.SwipeBack_BaseActivity;
import com.example.qinguanjia.lib.net.ApiCallBack;
import com.example.qinguanjia.lib.net.ProgressSubscriber;
import com.example.qinguanjia.lib.utils.MyActivityManager;
import com.example.qinguanjia.lib.utils.NetworkManage;
import com.example.qinguanjia.lib.utils.SharedPreferencesUtils;
import com.example.qinguanjia.lib.utils.TitleManager;
import com.example.qinguanjia.lib.utils.ToastUtils;
import com.example.qinguanjia.makecollections.bean.MoneyIntent;
import com.example.qinguanjia.makecollections.bean.ReceivablesResultBean;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Describe:银联支付的页面
 */
public class UnionpayActivity extends SwipeBack_BaseActivity {

    /**
     * This is for display only; initVariables fills it from the intent.
     */
    @BindView(R.id.money)
    TextView money;
    @BindView(R.id.submit)
    Button submit;
    /**
     * This is null until initVariables reads the extra; both request builders and the success
     * callbacks depend on it.
     */
    private MoneyIntent moneyIntent;
    /**
     * It holds the subscriber of the most recent request and is replaced on each submit; onDestroy
     * uses it to cancel that request.
     */
    private ProgressSubscriber progressSubscriber;

    @Override
    protected int initViews() {
        return R.layout.activity_unionpay_payment;
    }

    /**
     * Nothing is fetched when the screen opens; the only request starts from the submit button.
     */
    @Override
    protected void loadData() {
    }

    @Override
    protected void initVariables() {
        // The title's back action closes this screen through MyActivityManager instead of calling
        // finish() directly.
        TitleManager.showDefaultTitleBack(this, getResources().getString(R.string.unionpayTitle), new TitleManager.TitleOclickListenerOne() {
            @Override
            public void oneOnclick() {
                MyActivityManager.getAppManager().finishActivity(UnionpayActivity.this);
            }
        });
        // getParcelableExtra returns null when the extra is absent, and the next line would then
        // throw, so callers must always put "moneyIntent" on the intent.
        moneyIntent = getIntent().getParcelableExtra("moneyIntent");
        // The amount shown comes from getYingshouMoney, while the amount sent to the server comes
        // from getTotal_amount.
        money.setText(moneyIntent.getYingshouMoney());
    }

    @OnClick(R.id.submit)
    public void onClick() {//点击了记账
        // Each tap builds and sends a new request, and the stored subscriber is replaced each
        // time.
        getTradePayRequest();//网络请求记账
    }

    // 请求记账接口的数据
    private void getTradePayRequest() {
        //检查网络
        if (!NetworkManage.isNetwork(this, false)) {
            ToastUtils.showShort(getResources().getString(R.string.networkNo));
            // When offline, nothing is sent and progressSubscriber keeps its previous value.
            return;
        }
        // The subscriber is created before the parameters so that this same instance is subscribed
        // in whichever branch runs below.
        progressSubscriber = ApiManager.getInstance().getRequest(this, "正在记账中", true, true, new ApiCallBack<ReceivablesResultBean>() {
            @Override
            public void onSucc(ReceivablesResultBean data) {
                // If the server returns a null body, nothing happens: no toast, and the screen
                // stays open.
                if (data != null) {
                    //启动请求成功的界面
                    ReceivablesResultActivity.startSuccessActivityReceivable(UnionpayActivity.this, moneyIntent.getType(), data, 1);
                    // Finishing right after launching the result screen removes this screen from
                    // the back stack.
                    MyActivityManager.getAppManager().finishActivity(UnionpayActivity.this);
                }
            }

            @Override
            public void onFail() {
                ToastUtils.showShort(getResources().getString(R.string.requestFault));
            }

            @Override
            public void onMessage(int code, String message) {
                // tokenInvalid receives the server code first, and then the server's message is
                // shown in every case.
                ApiManager.getInstance().tokenInvalid(UnionpayActivity.this, code);
                ToastUtils.showShort(message);
            }
        });
        //交易支付的请求
        if (moneyIntent.getType() == 1) {
            //充值
            Map<String, String> params = new HashMap<>();
            // total_amount is always sent; the optional fields are added only when non-empty, so
            // no empty values reach the server.
            params.put("total_amount", moneyIntent.getTotal_amount());
            if (!TextUtils.isEmpty(moneyIntent.getAccount())) {
                params.put("account", moneyIntent.getAccount());
            }
            if (!TextUtils.isEmpty(moneyIntent.getActivity_id())) {
                params.put("activity_id", moneyIntent.getActivity_id());
            }
            if (!TextUtils.isEmpty(moneyIntent.getRecharge_money())) {
                params.put("recharge_money", moneyIntent.getRecharge_money());
            }
            // Both branches send the same fixed pay_channel value.
            params.put("pay_channel", "3");
            // Network work runs on the io scheduler and callbacks run on the main thread, so
            // onSucc can start activities and show toasts.
            ApiManager.getInstance().getTradeChargeRequest_Recharge(params).subscribeOn(Schedulers.io()).
                    observeOn(AndroidSchedulers.mainThread()).
                    subscribe(progressSubscriber);
        } else {
            //支付
            Map<String, String> params = new HashMap<>();
            params.put("total_amount", moneyIntent.getTotal_amount());
            if (!TextUtils.isEmpty(moneyIntent.getUndiscount_amount())) {
                params.put("undiscount_amount", moneyIntent.getUndiscount_amount());
            }
            if (!TextUtils.isEmpty(moneyIntent.getIf_member_discount())) {
                params.put("if_member_discount", moneyIntent.getIf_member_discount());
            }
            if (moneyIntent.getDiscountBean() != null && moneyIntent.getDiscountBean().getMember_info() != null) {
                String code;
                // The member's account is preferred, with member_code used when the account is
                // empty.
                if (TextUtils.isEmpty(moneyIntent.getDiscountBean().getMember_info().getAccount())) {
                    // Example: account "" and member_code "M1" give code "M1"; account "A9" gives
                    // "A9" whatever member_code holds.
                    code = moneyIntent.getDiscountBean().getMember_info().getMember_code();
                } else {
                    code = moneyIntent.getDiscountBean().getMember_info().getAccount();
                }
                // If both account and member_code are empty, no code key is sent.
                if (!TextUtils.isEmpty(code)) {
                    params.put("code", code);
                }
            }
            // The coupon ids are sent as one string, exactly as MoneyIntent holds them.
            if (!TextUtils.isEmpty(moneyIntent.getCoupon_id_list())) {
                params.put("coupon_id_list", moneyIntent.getCoupon_id_list());
            }
            params.put("pay_channel", "3");
            // A payment goes to getTradeChargeRequest, while a recharge goes to
            // getTradeChargeRequest_Recharge.
            ApiManager.getInstance().getTradeChargeRequest(params).subscribeOn(Schedulers.io()).
                    observeOn(AndroidSchedulers.mainThread()).
                    subscribe(progressSubscriber);
        }
    }

   /**
    * This follows the same flow as getTradePayRequest but uses other keys: trade_money,
    * undiscount_trade_money, member_discount_money and user_code. It omits activity_id, and adds
    * merchant_code in both branches.
    */
   private void getTradePayRequest2() {
        //检查网络
        if (!NetworkManage.isNetwork(this, false)) {
            ToastUtils.showShort(getResources().getString(R.string.networkNo));
            return;
        }
        progressSubscriber = ApiManager.getInstance().getRequest(this, "正在记账中", true, true, new ApiCallBack<ReceivablesResultBean>() {
            @Override
            public void onSucc(ReceivablesResultBean data) {
                if (data != null) {
                    //启动请求成功的界面
                    ReceivablesResultActivity.startSuccessActivityReceivable(UnionpayActivity.this, moneyIntent.getType(), data, 1);
                    MyActivityManager.getAppManager().finishActivity(UnionpayActivity.this);
                }
            }

            @Override
            public void onFail() {
                ToastUtils.showShort(getResources().getString(R.string.requestFault));
            }

            @Override
            public void onMessage(int code, String message) {
                ApiManager.getInstance().tokenInvalid(UnionpayActivity.this, code);
                ToastUtils.showShort(message);
            }
        });
        //交易支付的请求
        if (moneyIntent.getType() == 1) {
            //充值
            Map<String, String> params = new HashMap<>();
            params.put("trade_money", moneyIntent.getTotal_amount());
            if (!TextUtils.isEmpty(moneyIntent.getAccount())) {
                params.put("account", moneyIntent.getAccount());
            }
            if (!TextUtils.isEmpty(moneyIntent.getRecharge_money())) {
                params.put("recharge_money", moneyIntent.getRecharge_money());
            }
            params.put("pay_channel", "3");
            // With a default of "", the merchant_code key is always present, even if it is empty.
            params.put("merchant_code", SharedPreferencesUtils.getString(this, "merchant_code", ""));
            ApiManager.getInstance().getTradeChargeRequest_Recharge(params).subscribeOn(Schedulers.io()).
                    observeOn(AndroidSchedulers.mainThread()).
                    subscribe(progressSubscriber);
        } else {
            //支付
            Map<String, String> params = new HashMap<>();
            params.put("trade_money", moneyIntent.getTotal_amount());
            if (!TextUtils.isEmpty(moneyIntent.getUndiscount_amount())) {
                params.put("undiscount_trade_money", moneyIntent.getUndiscount_amount());
            }
            if (!TextUtils.isEmpty(moneyIntent.getIf_member_discount())) {
                // The value comes from getIf_member_discount but is sent under the
                // member_discount_money key.
                params.put("member_discount_money", moneyIntent.getIf_member_discount());
            }
            if (moneyIntent.getDiscountBean() != null && moneyIntent.getDiscountBean().getMember_info() != null) {
                String code;
                if (TextUtils.isEmpty(moneyIntent.getDiscountBean().getMember_info().getAccount())) {
                    code = moneyIntent.getDiscountBean().getMember_info().getMember_code();
                } else {
                    code = moneyIntent.getDiscountBean().getMember_info().getAccount();
                }
                if (!TextUtils.isEmpty(code)) {
                    params.put("user_code", code);
                }
            }
            if (!TextUtils.isEmpty(moneyIntent.getCoupon_id_list())) {
                params.put("coupon_id_list", moneyIntent.getCoupon_id_list());
            }
            params.put("pay_channel", "3");
            params.put("merchant_code", SharedPreferencesUtils.getString(this, "merchant_code", ""));
            ApiManager.getInstance().getTradeChargeRequest(params).subscribeOn(Schedulers.io()).
                    observeOn(AndroidSchedulers.mainThread()).
                    subscribe(progressSubscriber);
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();

        // A pending request is cancelled so its callbacks do not toast or start activities for a
        // destroyed screen; the field is null if submit was never tapped or the first attempt
        // found no network.
        if (progressSubscriber != null && !progressSubscriber.isUnsubscribed()) {
            progressSubscriber.unsubscribe();
        }
    }
}
