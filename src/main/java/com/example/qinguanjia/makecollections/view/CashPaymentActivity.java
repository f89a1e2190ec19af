/*
 * Shows the amount due from the "moneyIntent" extra and, when submit is tapped, records a cash
 * payment with the server. getTradePayRequest checks the network and builds a ProgressSubscriber
 * whose callbacks open the result screen or show an error. It then sends either the _Recharge
 * request or the plain charge request, depending on the MoneyIntent type. Each request map carries
 * total_amount, pay_channel and only those optional MoneyIntent fields that are non-empty. The
 * subscriber is kept in a field so onDestroy can stop a request that is still running.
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
import com.example.qinguanjia.lib.utils.TitleManager;
import com.example.qinguanjia.lib.utils.ToastUtils;
import com.example.qinguanjia.makecollections.bean.MoneyIntent;
import com.example.qinguanjia.makecollections.bean.ReceivablesResultBean;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 现金收款
 * **/

public class CashPaymentActivity extends SwipeBack_BaseActivity {

    @BindView(R.id.money)
    TextView money;
    @BindView(R.id.submit)
    Button submit;

    /**
     * Read from the intent in initVariables and used again when the request is built. If the extra
     * is missing, getParcelableExtra returns null and the setText call below throws.
     */
    private MoneyIntent moneyIntent;
    /**
     * Holds only the most recent request's subscriber. Each tap on submit replaces it, and
     * onDestroy unsubscribes whatever it holds last.
     */
    private ProgressSubscriber progressSubscriber;
    @Override
    protected void loadData() {

    }

    @Override
    protected void initVariables() {
        TitleManager.showDefaultTitleBack(CashPaymentActivity.this, getResources().getString(R.string.cashPayTitle), new TitleManager.TitleOclickListenerOne() {
            @Override
            public void oneOnclick() {
            MyActivityManager.getAppManager().finishActivity(CashPaymentActivity.this);
            }
        });
        moneyIntent=getIntent().getParcelableExtra("moneyIntent");
        // This line dereferences moneyIntent, so the screen cannot open without the "moneyIntent"
        // extra.
        money.setText(moneyIntent.getYingshouMoney());
    }

    @Override
    protected int initViews() {
        return R.layout.activity_cash_payment;
    }

    @OnClick(R.id.submit)
    public void onClick() {
        getTradePayRequest();
    }
    private void getTradePayRequest(){
        // When offline, only a toast appears and nothing is sent; the user can tap submit again
        // later.
        if (!NetworkManage.isNetwork(this, false)) {
            ToastUtils.showShort(getResources().getString(R.string.networkNo));
            return;
        }
        // Because of observeOn(mainThread) below, these callbacks run on the UI thread. A non-null
        // bean opens the result screen with the payment type, the bean and 1, then closes this
        // screen. A null bean leaves the screen open with no message.
        progressSubscriber= ApiManager.getInstance().getRequest(this, "正在记账中", true, true, new ApiCallBack<ReceivablesResultBean>() {
            @Override
            public void onSucc(ReceivablesResultBean bean) {
                if (bean!=null){
                    ReceivablesResultActivity.startSuccessActivityReceivable(CashPaymentActivity.this,moneyIntent.getType(),bean,1);
                    MyActivityManager.getAppManager().finishActivity(CashPaymentActivity.this);
                }
            }

            @Override
            public void onFail() {
                ToastUtils.showShort(getResources().getString(R.string.requestFault));
            }

            @Override
            public void onMessage(int code, String errmsg) {
                // The error code goes to ApiManager first. The server's message is then shown
                // whatever the code is.
                ApiManager.getInstance().tokenInvalid(CashPaymentActivity.this,code);
                ToastUtils.showShort(errmsg);
            }
        });
        // Type 1 takes the _Recharge request with account, activity and recharge fields. Any other
        // type takes the plain charge request with discount, member and coupon fields.
        if (moneyIntent.getType()==1){
            Map<String,String> map=new HashMap<>();
            map.put("total_amount",moneyIntent.getTotal_amount());
            // Optional keys are added only when non-empty. The server then sees a missing key
            // rather than an empty string.
            if (!TextUtils.isEmpty(moneyIntent.getAccount())){
                map.put("account",moneyIntent.getAccount());
            }
            if (!TextUtils.isEmpty(moneyIntent.getActivity_id())){
                map.put("activity_id",moneyIntent.getActivity_id());
            }
            if (!TextUtils.isEmpty(moneyIntent.getRecharge_money())){
                map.put("recharge_money",moneyIntent.getRecharge_money());
            }
            // Both branches send the same pay_channel value, so every request from this screen is
            // tagged alike.
            map.put("pay_channel","4");
            // The network call runs on an IO thread and the result is delivered on the main
            // thread, which lets the callbacks touch views.
            ApiManager.getInstance().getTradeChargeRequest_Recharge(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(progressSubscriber);
        }else{
            Map<String,String> map=new HashMap<>();
            map.put("total_amount",moneyIntent.getTotal_amount());
            if (!TextUtils.isEmpty(moneyIntent.getUndiscount_amount())){
                map.put("undiscount_amount",moneyIntent.getUndiscount_amount());
            }
            if (!TextUtils.isEmpty(moneyIntent.getIf_member_discount())){
                map.put("if_member_discount",moneyIntent.getIf_member_discount());
            }
            if (moneyIntent.getDiscountBean()!=null&&moneyIntent.getDiscountBean().getMember_info()!=null){
                String code;
                // The member account is preferred over the member code. Without member info, or
                // if both are empty, no "code" key is sent.
                if (TextUtils.isEmpty(moneyIntent.getDiscountBean().getMember_info().getAccount())){
                    code=moneyIntent.getDiscountBean().getMember_info().getMember_code();
                }else {
                    code=moneyIntent.getDiscountBean().getMember_info().getAccount();
                }
                // Example: account "" and member_code "M7" give code "M7". Account "A1" with
                // member_code "M7" gives code "A1".
                if (!TextUtils.isEmpty(code)){
                    map.put("code",code);
                }
            }
            if (!TextUtils.isEmpty(moneyIntent.getCoupon_id_list())){
                map.put("coupon_id_list",moneyIntent.getCoupon_id_list());
            }
            map.put("pay_channel","4");
            ApiManager.getInstance().getTradeChargeRequest(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(progressSubscriber);
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This skips the call when no request was ever made or the request has already finished.
        // Otherwise it stops callbacks from reaching a destroyed activity.
        if (progressSubscriber!=null&&!progressSubscriber.isUnsubscribed()){
            progressSubscriber.unsubscribe();
        }
    }
}
