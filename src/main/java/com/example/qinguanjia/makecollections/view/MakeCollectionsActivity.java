/*
 * Drives the cashier screen: the operator enters an amount and an undiscountable amount on a
 * custom keypad, can apply member discounts or coupons, and then starts payment through a popup.
 * The amount text may be several values joined by "+". Coupons and member data arrive through
 * EventBus events or, in write-off mode, through launch extras. They are kept in the list and
 * discountBean fields, and the discount text view feeds every recalculation of the total. Removing
 * a coupon asks the server for the new discount before the list changes. Card payments finish
 * through either an EventBus card-result event or onActivityResult; both report the order in
 * getQueryRequest and then open a success or failure result page.
 */
package com.example.qinguanjia.makecollections.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.qinguanjia.R;
import com.example.qinguanjia.app.App;
import com.example.qinguanjia.base.eventbus.EventMsg;
import com.example.qinguanjia.base.net.ApiManager;
import com.example.qinguanjia.base.net.Constant;
import com.example.qinguanjia.base.view.SwipeBack_BaseActivity;
import com.example.qinguanjia.base.widget.CustomKeyBoard;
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
import com.example.qinguanjia.makecollections.adapter.AssociatorAdapter;
import com.example.qinguanjia.makecollections.bean.DiscountBean;
import com.example.qinguanjia.makecollections.bean.Discount_Money_Bean;
import com.example.qinguanjia.makecollections.bean.MoneyIntent;
import com.example.qinguanjia.makecollections.bean.ReceivablesResultBean;
import com.example.qinguanjia.xindalu.util.XinDaLuUnionpay;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/*
 * 收银台首页
 */
public class MakeCollectionsActivity extends SwipeBack_BaseActivity {

    /**
     * The text can hold several amounts joined by "+", which both resultMoney overloads add up.
     */
    @BindView(R.id.money)
    EditText money;//收款金额
    /**
     * Compared against the summed amount in isReceiptMoney, and sent as undiscountable_money when
     * a coupon is removed.
     */
    @BindView(R.id.discountMoney)
    EditText discountMoney;//非优惠金额
    /**
     * Shows the current discount. resultMoney(EditText) subtracts its value, so it must be set
     * before the total is recomputed.
     */
    @BindView(R.id.privilegeMonry)
    TextView privilegeMonry;
    /**
     * Shows the payable amount after discount; setMoneyIntent passes its text as the first
     * MoneyIntent argument.
     */
    @BindView(R.id.totalMoney)
    TextView totalMoney;
    @BindView(R.id.heading)
    ImageView heading;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.discount_list)
    RecyclerView discountList;
    @BindView(R.id.showAssociator)
    LinearLayout showAssociator;
    /**
     * Created in showAssociator only when the list has entries; the keypad listeners and dele_ka
     * touch it only while the list is non-empty.
     */
    private AssociatorAdapter associatorAdapter;
    /**
     * Member discount data from an ADDASSOCIATOR event. It is null in write-off mode and after
     * hideAssociator, which disables the member lookup click; it is also handed to MoneyIntent.
     */
    private DiscountBean discountBean;
    /**
     * Coupons currently applied. Filled from launch extras or events, emptied by any keypad input,
     * and read when the payment request is built.
     */
    private List<DiscountBean.CouponListBean> list = new ArrayList<>();

    @Override
    protected int initViews() {
        return R.layout.makecollectionsfragment;
    }

    @Override
    protected void initVariables() {
        // Paired with the unregister in onDestroy. Without it, onMessageEvent receives no clear,
        // member or card-result events.
        EventBus.getDefault().register(this);
        editLinster();
        // The left button closes this screen through the activity manager. The right "添加优惠" button
        // opens the coupon search with both amounts.
        TitleManager.showDefaultTitleBack(this, "收款", "添加优惠", new TitleManager.TitleOclickListenerTwo() {
            @Override
            public void oneOnclick() {
                MyActivityManager.getAppManager().finishActivity(MakeCollectionsActivity.this);
            }

            @Override
            public void TwoOnclick() {
                Intent it_u = new Intent(MakeCollectionsActivity.this, AssociatorCodeSeach_Activity.class);
                // Both amounts pass through AppUtils.twoDecimalPlaces here, while the member
                // lookup in onClick sends the raw field text.
                it_u.putExtra("total_amount", AppUtils.twoDecimalPlaces(money.getText().toString()));
                //不打折金额
                it_u.putExtra("undiscount_amount", AppUtils.twoDecimalPlaces(discountMoney.getText().toString()));
                AppUtils.Log("传过去的值" + AppUtils.twoDecimalPlaces(money.getText().toString()));
                startActivity(it_u);
                // Passing 0 for both animations turns off the transition.
                overridePendingTransition(0, 0);
            }
        });
    }

    /**
     * Set once in loadData; showAssociator reads it to label a visit that has no phone number.
     */
    private int inToType;

    @Override
    protected void loadData() {
        // Defaults to 0 when the extra is absent, so a normal launch skips the prefill below.
        inToType = getIntent().getIntExtra("inToType", 0);//1是核销券的使用
        if (inToType == 1) {
            String totalMoneyText = getIntent().getStringExtra("total_money");//价格
            String noSalePriceText = getIntent().getStringExtra("undiscountable_money");//价格
            String priveMoney = getIntent().getStringExtra("discount_money");//价格
            // The extra's coupons are added into the cleared field list; a null or empty extra
            // leaves the list empty.
            List<DiscountBean.CouponListBean> discountBeans = getIntent().getParcelableArrayListExtra("discountBeans");//优惠券
            list.clear();
            if (discountBeans != null && discountBeans.size() > 0) {
                list.addAll(discountBeans);
            }
            if (!TextUtils.isEmpty(totalMoneyText)) {
                money.setText(totalMoneyText);
                // Places the cursor after the prefilled text.
                money.setSelection(money.getText().length());
            }
            discountMoney.setText(noSalePriceText);
            discountBean = null;
            // With null name and phone, showAssociator shows the "核销券" label because inToType is
            // 1. priveMoney becomes the discount text when coupons are present.
            showAssociator(null, null, priveMoney);
        }
    }

    /**
     * Both amount fields use CustomKeyBoard instead of the system keyboard; AppUtils.hideKeyboard
     * is called on each field before the focus listeners are attached.
     */
    private void editLinster() {
        AppUtils.hideKeyboard(this, money);
        AppUtils.hideKeyboard(this, discountMoney);
        money.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    CustomKeyBoard.getInstance().getShow(money, mRootView, new CustomKeyBoard.KeyBoardListener() {
                        @Override
                        public void payOnClick() {
                            // The popup opens only after isReceiptMoney passes. The request
                            // carries the summed amount before discount and the raw undiscountable
                            // text.
                            if (isReceiptMoney()) {
                                new ReceiptMoneyTypeiPopupWindow(totalMoney, MakeCollectionsActivity.this, setMoneyIntent(resultMoney(), discountMoney.getText().toString()));
                            }
                        }

                        @Override
                        public void inputListener(String str) {
                            // Any keypad input drops the applied coupons and zeroes the discount,
                            // so coupons must be added again after the amount changes. The total
                            // is then recomputed from the money field alone.
                            if (list != null && list.size() > 0) {
                                privilegeMonry.setText("0.00");
                                list.clear();
                                associatorAdapter.notifyDataSetChanged();
                            }
                            totalMoney.setText(resultMoney(money));
                        }
                    });
                }
            }
        });
        discountMoney.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    CustomKeyBoard.getInstance().getShow(discountMoney, mRootView, new CustomKeyBoard.KeyBoardListener() {
                        @Override
                        public void payOnClick() {
                            if (isReceiptMoney()) {
                                new ReceiptMoneyTypeiPopupWindow(totalMoney, MakeCollectionsActivity.this, setMoneyIntent(resultMoney(), discountMoney.getText().toString()));
                            }
                        }

                        @Override
                        public void inputListener(String str) {
                            if (list != null && list.size() > 0) {
                                privilegeMonry.setText("0.00");
                                list.clear();
                                associatorAdapter.notifyDataSetChanged();
                            }
                            // The total is computed from the money field even while the
                            // undiscountable field is edited; the undiscountable amount only
                            // affects validation and requests.
                            totalMoney.setText(resultMoney(money));
                        }
                    });
                }
            }
        });
    }

    /**
     * 收款之前判断金额是否合法
     */
    private boolean isReceiptMoney() {
        // The undiscountable check runs only when both fields are non-empty. For example, a summed
        // amount of 50.00 with an undiscountable amount of 60 is rejected.
        if (!TextUtils.isEmpty(money.getText().toString())
                && !TextUtils.isEmpty(discountMoney.getText().toString())) {
            if (Double.parseDouble(resultMoney()) < Double.parseDouble(discountMoney.getText().toString())) {
                ToastUtils.showShort("不打折金额不能大于收款金额");
                return false;
            }
        }
        // A parse failure leaves amount at 0, which then falls under the zero-amount rule below.
        double amount = 0;
        try {
            amount = Double.parseDouble(resultMoney());
        } catch (Exception e) {

        }
        // A zero or negative amount passes only when some applied coupon has type "GIFT". An empty
        // money field sums to 0.00 and is refused without such a coupon.
        if (amount <= 0) {
            boolean hasGiftCoupon = false;
            //判断是否有礼品券
            for (DiscountBean.CouponListBean couponListBean : list) {
                if (!TextUtils.isEmpty(couponListBean.getType()) && couponListBean.getType().equals("GIFT")) {
                    hasGiftCoupon = true;
                }
            }
            if (hasGiftCoupon) {
                return true;
            } else {
                ToastUtils.showShort("请输入收款金额");
                return false;
            }
        } else {
            return true;
        }

    }

    /**
     * Builds the payment request from the current state. Coupons with nativeType -2 add no id and
     * switch ctype from "2" to "1". All others are joined by commas, e.g. "7,9". The first
     * argument is the order amount before the discount.
     */
    private MoneyIntent setMoneyIntent(String actualPayMoney, String noSaleMoney) {
        StringBuffer idbuf = new StringBuffer();//优惠券id
        // Several -2 coupons still give just "1". An empty list gives ctype "2" and an empty id
        // string.
        String ctype = "2";
        for (DiscountBean.CouponListBean couponListBean : list) {
            if (couponListBean.getNativeType() == -2) {
                ctype = "1";
            } else {
                if (!TextUtils.isEmpty(idbuf.toString())) {
                    idbuf.append(",");
                }
                idbuf.append(couponListBean.getId());
            }
        }
        // The arguments go in this order: payable text after discount, pre-discount amount,
        // undiscountable text, comma-joined ids, ctype and the member discount data.
        MoneyIntent moneyIntent = new MoneyIntent(totalMoney.getText().toString(),
                AppUtils.emptyIfNull(actualPayMoney),
                AppUtils.emptyIfNull(noSaleMoney),
                AppUtils.emptyIfNull(idbuf.toString()),
                AppUtils.emptyIfNull(ctype), discountBean);
        return moneyIntent;
    }

    /**
     * Adds up the "+"-separated parts of the money field with no discount applied, formatted to
     * two decimals. Empty parts count as zero, so "+5" gives "5.00" and an empty field gives
     * "0.00".
     */
    private String resultMoney() {
        String str = money.getText().toString();
        String[] itemArr = str.split("\\+");
        double sum = 0;
        if (itemArr != null && itemArr.length > 0) {
            for (String item : itemArr) {
                // Treating a lone "." as zero keeps an unfinished entry such as "3+." from
                // reaching parseDouble.
                if (!TextUtils.isEmpty(item) && !item.equals(".")) {
                    sum += Double.parseDouble(item);
                } else {
                    sum += 0;
                }
            }

        }
        // The pattern gives at least one integer digit and exactly two fraction digits, for
        // example 7 becomes "7.00" and 3.456 becomes "3.46".
        String sumText = "" + new DecimalFormat("################0.00").format(sum);
        return sumText;
    }

    /**
     * Computes the same sum as resultMoney() and subtracts the discount shown in privilegeMonry.
     * For example, "100+20" with a discount of "15.00" gives "105.00". Discount text that fails to
     * parse, such as "", is ignored, and a discount larger than the sum yields text like "-5.00".
     */
    private String resultMoney(EditText editText) {
        String str = editText.getText().toString();
        String[] itemArr = str.split("\\+");
        double sum = 0;
        if (itemArr != null && itemArr.length > 0) {
            for (String item : itemArr) {
                if (!TextUtils.isEmpty(item) && !item.equals(".")) {
                    sum += Double.parseDouble(item);
                } else {
                    sum += 0;
                }
            }
        }
        try {
            sum -= Double.parseDouble(privilegeMonry.getText().toString());
        } catch (Exception e) {

        }
        String sumText = "" + new DecimalFormat("################0.00").format(sum);
        return sumText;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Cancels pending discount and order-status requests, so their callbacks no longer run
        // against this destroyed screen.
        if (progressSubscriber != null && !progressSubscriber.isUnsubscribed()) {
            progressSubscriber.unsubscribe();
        }
        if (progressSubscriberQuery != null && !progressSubscriberQuery.isUnsubscribed()) {
            progressSubscriberQuery.unsubscribe();
        }
        // Also hides the XinDaLuUnionpay loading indicator in case a payment left it showing.
        XinDaLuUnionpay.offLoading();
    }

    //处理清除、刷新会员信息与商米刷卡结果
    @Subscribe
    public void onMessageEvent(EventMsg msgEven) {
        //清除操作
        if (msgEven.getCode() == Constant.RECEIVEDPAYMENT) {
            // The "" written to privilegeMonry is replaced by hideAssociator, which sets "0.00"
            // and, with money now empty, a total of "0.00".
            money.setText("");
            discountMoney.setText("");
            privilegeMonry.setText("");
            totalMoney.setText("");
            //将会员信息清除
            hideAssociator();
            money.setFocusable(true);
            discountMoney.clearFocus();
        }
        //刷新会员信息
        if (msgEven.getCode() == Constant.ADDASSOCIATOR) {
            // The event's coupons replace the list rather than being merged into it.
            list.clear();
            if (msgEven.getCouponListBeans() != null && msgEven.getCouponListBeans().size() > 0) {
                list.addAll(msgEven.getCouponListBeans());
            }
            discountBean = msgEven.getDiscountBean();
            showAssociator(msgEven.getName(), msgEven.getPhone(), msgEven.getPrivilegeMonry());
        }
        AppUtils.Log("商米POS获取到的刷卡结果code:" + msgEven.getCode());
        AppUtils.Log("商米POS获取到的刷卡结果哪里来的:" + Constant.SHANGMISHUAKATYPE);

        if (msgEven.getCode() == Constant.SHANGMISHUAKARESULT) {
            // The event is handled only while the static flag Constant.SHANGMISHUAKATYPE is 1.
            // Resetting the flag to 0 first means later result events are ignored until it is set
            // again.
            if (Constant.SHANGMISHUAKATYPE == 1) {
                Constant.SHANGMISHUAKATYPE = 0;
                //商米pos刷卡结果
                ShangMiResultBean shangMiResultBean = msgEven.getmShangMiResultBean();
                // Code 0 means success. The result is stored with orderStatus 1 before reporting;
                // getQueryRequest deletes the stored record after a confirmed report when the
                // SahngMi_POS preference is on.
                if (shangMiResultBean != null && shangMiResultBean.getCode() == 0) {
                    shangMiResultBean.setOrderStatus(1);
                    //添加支付结果
                    ShangMiResultDaoManagement.addShangMiResult(shangMiResultBean);
                    //状态变更
                    getQueryRequest(shangMiResultBean.getOrder_no(),
                            shangMiResultBean.getTime(),
                            shangMiResultBean.getCardtype(),
                            shangMiResultBean.getResult_info(),
                            shangMiResultBean.getVoucherNo());
                } else {
                    //取消加载
                    com.example.qinguanjia.xindalu.util.XinDaLuUnionpay.offLoading();
                    // Shows the event message, or "刷卡支付失败" when the message is null or empty.
                    ToastUtils.showShort(TextUtils.isEmpty(AppUtils.emptyIfNull(msgEven.getmMsg())) ? "刷卡支付失败" : msgEven.getmMsg());
                }
            }


        }
    }


    /**
     * 显示会员
     */
    private void showAssociator(String name, final String phoneText, String privilegeMonryText) {
        // The name view is shown first and is hidden again below when a phone is present without a
        // name.
        this.name.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(phoneText)) {
            //显示会员
            this.phone.setVisibility(View.VISIBLE);
            this.phone.setText(phoneText);
            if (!TextUtils.isEmpty(name)) {
                this.name.setText(name);
            } else {
                this.name.setVisibility(View.GONE);
            }
        } else {
            phone.setVisibility(View.GONE);
            //是核销券的使用
            if (inToType == 1) {
                this.name.setText("核销券");
            } else {
                //非会员
                this.name.setText("非会员");
            }
        }

        // The discount text is set before totalMoney because resultMoney(money) subtracts it. Each
        // call builds a new horizontal layout manager and adapter over the current list.
        if (list != null && list.size() > 0) {
            if (!TextUtils.isEmpty(privilegeMonryText)) {
                privilegeMonry.setText(privilegeMonryText);
            } else {
                privilegeMonry.setText("0.00");
            }
            //设置合计金额
            totalMoney.setText(resultMoney(money));
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            discountList.setLayoutManager(linearLayoutManager);
            associatorAdapter = new AssociatorAdapter(list);
            discountList.setAdapter(associatorAdapter);
            associatorAdapter.setOnItemClickListener(new AssociatorAdapter.OnRecyclerViewItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Tapping a coupon starts its removal through dele_ka.
                    dele_ka(position);
                }
            });
            discountList.setVisibility(View.VISIBLE);
        } else {
            // The member container is made visible in both branches.
            discountList.setVisibility(View.GONE);
        }
        showAssociator.setVisibility(View.VISIBLE);

    }

    /**
     * 隐藏会员信息以及销毁数据
     */
    private void hideAssociator() {
        // The discount is reset to 0.00 before the total is recomputed, so the total becomes the
        // plain summed amount. The list is cleared last.
        discountBean = null;
        showAssociator.setVisibility(View.GONE);
        name.setText("");
        phone.setText("");
        privilegeMonry.setText("0.00");
        totalMoney.setText(resultMoney(money));
        list.clear();
    }

    @OnClick({R.id.del_ass, R.id.assocatorOnclick})
    public void onClick(View view) {
        switch (view.getId()) {
            //删除会员
            case R.id.del_ass:
                hideAssociator();
                break;
            //会员查询
            case R.id.assocatorOnclick:
                // The lookup opens only when member discount data is loaded. Coupons are attached
                // only if present, and total_amount is the money text as typed, which may contain
                // "+".
                if (discountBean != null) {
                    Intent intent = new Intent(this, SelectMemberActivity.class);
                    intent.putExtra("DiscountBean", discountBean);
                    if (list != null && list.size() > 0) {
                        intent.putExtra("codesBean", (Serializable) list);
                    }
                    intent.putExtra("total_amount", money.getText().toString());
                    intent.putExtra("intoType", 1);
                    intent.putExtra("undiscount_amount", discountMoney.getText().toString());
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * 删除核销券
     */
    private void dele_ka(int position) {
        // Removal works on a copy, so the visible list changes only after the server returns the
        // new discount. When only one coupon remains, it is removed locally without a request.
        if (list != null && list.size() > 0) {
            StringBuffer idbuf = new StringBuffer();
            List<DiscountBean.CouponListBean> newList = new ArrayList<>();
            newList.addAll(list);
            newList.remove(position);
            if (newList.size() > 0) {
                //优惠码
                String codeText = "";
                // Example: removing index 0 from [id 7, nativeType -2 titled "X", id 9] sends code
                // "X" and ids "9". With several -2 entries, only the last one's title is sent, or
                // its coupon_id when the title is empty.
                for (int i = 0; i < newList.size(); i++) {
                    if (newList.get(i).getNativeType() == -2) {
                        //是优惠码
                        codeText = newList.get(i).getTitle();
                        if (TextUtils.isEmpty(codeText)) {
                            codeText = newList.get(i).getCoupon_id();
                        }
                    } else {
                        if (!TextUtils.isEmpty(idbuf.toString())) {
                            idbuf.append(",");
                        }
                        idbuf.append(newList.get(i).getId());
                    }
                }
                getRequest(position, codeText, idbuf.toString());
            } else {
                // Nothing remains, so the discount is zeroed, the total recomputed and the coupon
                // removed without a server call.
                privilegeMonry.setText("0.00");
                totalMoney.setText(resultMoney(money));
                list.remove(position);
                associatorAdapter.notifyDataSetChanged();
            }
        }
    }

    private ProgressSubscriber progressSubscriber;

    /**
     * 请求服务器计算剩余优惠后的金额
     */
    private void getRequest(int position, String code, String coupon_id_list) {
        if (TextUtils.isEmpty(resultMoney())) {
            ToastUtils.showShort("请输入收款金额！");
            return;
        }
        // Without a network only a toast appears, and the list and amounts stay as they were.
        if (!NetworkManage.isNetwork(this, false)) {
            ToastUtils.showLong(getResources().getString(R.string.networkNo));
            return;
        }
        // Callbacks run on the main thread. On success, the coupon at the captured position is
        // removed; if pay_money is empty, the total is recomputed after the new discount has been
        // set.
        progressSubscriber = ApiManager.getInstance().getRequest(MakeCollectionsActivity.this, "正在获取优惠信息", true, true, new ApiCallBack<Discount_Money_Bean>() {
            @Override
            public void onSucc(Discount_Money_Bean data) {
                if (data != null) {
                    list.remove(position);
                    if (!TextUtils.isEmpty(data.getDiscount_money())) {
                        privilegeMonry.setText(data.getDiscount_money());
                    } else {
                        privilegeMonry.setText("0.00");
                    }
                    if (!TextUtils.isEmpty(data.getPay_money())) {
                        totalMoney.setText(data.getPay_money());
                    } else {
                        totalMoney.setText(resultMoney(money));
                    }
                    associatorAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFail() {
                ToastUtils.showLong(getResources().getString(R.string.requestFault));
            }

            @Override
            public void onMessage(int code, String message) {
                // An invalid token is handed to ApiManager.tokenInvalid; any other message is
                // toasted and the list is left unchanged.
                if (code == Constant.TOKENINVALID) {
                    ApiManager.getInstance().tokenInvalid(MakeCollectionsActivity.this, code);
                } else {
                    ToastUtils.showLong(message);
                }
            }
        });
        // coupon_id_list, undiscountable_money and code are sent only when non-empty; order_money
        // is always the summed amount before discount.
        Map<String, String> parameter = new HashMap<>();
        if (!TextUtils.isEmpty(coupon_id_list)) {
            parameter.put("coupon_id_list", coupon_id_list);
        }
        parameter.put("order_money", resultMoney());
        if (!TextUtils.isEmpty(discountMoney.getText().toString())) {
            parameter.put("undiscountable_money", discountMoney.getText().toString());
        }
        if (!TextUtils.isEmpty(code)) {
            parameter.put("code", code);
        }
        // Network work runs on the io scheduler and callbacks on the main thread. The subscriber
        // kept in progressSubscriber lets onDestroy cancel it.
        ApiManager.getInstance().get_Count_Need_Pay(parameter).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(progressSubscriber);

    }

    /**
     * A message whose what is 0 opens the failure page with "收款失败！"; any other value is ignored.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                ReceivablesResultActivity.startFallActivityReceivable(MakeCollectionsActivity.this, 0, "收款失败！", 11);
            }

        }
    };

    private ProgressSubscriber progressSubscriberQuery;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are handled only when the XINDALUPOS preference is true, and only for
        // requestCode 1 with extras present.
        if (SharedPreferencesUtils.getBoolean(App.getAppContext(), "XINDALUPOS", false)) {
            Bundle extras = data != null ? data.getExtras() : null;
            if (requestCode == 1 && extras != null) {
                // -1 is Activity.RESULT_OK. The success path also needs msg_tp "0210"; txndetail
                // is then reported as result_info, with no voucher number.
                if (resultCode == -1) {
                    String msg_tp = extras.getString("msg_tp");
                    if (TextUtils.equals(msg_tp, "0210")) {
                        String order_no = extras.getString("order_no");
                        String txndetail = extras.getString("txndetail");
                        String time_stamp = extras.getString("time_stamp");
                        String cardtype = extras.getString("cardtype");
                        AppUtils.Log("bundle：");
                        AppUtils.Log(extras.toString());
                        AppUtils.Log("支付成功msgTp：" + msg_tp);
                        AppUtils.Log("支付成功order_no：" + order_no);
                        AppUtils.Log("支付成功txndetail：" + txndetail);
                        AppUtils.Log("支付成功cardtype：" + cardtype);
                        getQueryRequest(order_no, time_stamp, cardtype, txndetail,null);
                    }
                } else if (resultCode == 0) {
                    // With RESULT_CANCELED, a non-null reason hides the loading indicator and is
                    // shown as a toast; a null reason leaves the screen unchanged.
                    String reason = extras.getString("reason");//失败原因
                    if (reason != null) {
                        AppUtils.Log("支付失败：" + reason);
                        //取消加载
                        com.example.qinguanjia.xindalu.util.XinDaLuUnionpay.offLoading();
                        ToastUtils.showShort(reason);
                    }

                }

            }

        }
    }

    /**
     * Reports a completed card payment so the backend updates the order status. No network, null
     * data, a request failure or a non-token message all lead to newLandQueryRequestFall.
     */
    private void getQueryRequest(String order_no, String time, String cardtype, String result_info, String voucherNo) {
        if (!NetworkManage.isNetwork(this, false)) {
            newLandQueryRequestFall();
            return;
        }
        progressSubscriberQuery = ApiManager.getInstance().getRequest(this, "", false, false, new ApiCallBack<ReceivablesResultBean>() {
            @Override
            public void onSucc(ReceivablesResultBean data) {
                if (data != null) {
                    // Opens the success result page, then hides the loading indicator.
                    ReceivablesResultActivity.startSuccessActivityReceivable(MakeCollectionsActivity.this, 0, data, 1,false);
                    //取消加载
                    com.example.qinguanjia.xindalu.util.XinDaLuUnionpay.offLoading();
                    if (SharedPreferencesUtils.getBoolean(App.getAppContext(), "SahngMi_POS", false)) {
                        //删除数据库数据
                        ShangMiResultDaoManagement.deleteShangMiResult(order_no);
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
                if (code == Constant.TOKENINVALID) {
                    ApiManager.getInstance().tokenInvalid(MakeCollectionsActivity.this, code);
                } else {
                    newLandQueryRequestFall();
                }

            }
        });
        // order_no, time and result_info are always put, even when null; cardtype and voucher_no
        // are added only when non-empty.
        Map<String, String> parameter = new HashMap<>();
        parameter.put("order_no", order_no);
        parameter.put("time", time);
        parameter.put("result_info", result_info);
        if (!TextUtils.isEmpty(cardtype)) {
            parameter.put("cardtype", cardtype);
        }
        if (!TextUtils.isEmpty(voucherNo)){
            parameter.put("voucher_no", voucherNo);
        }

        // XINDALUPOS takes precedence over SahngMi_POS. With neither preference set, the
        // subscriber is created but never subscribed, so no request is sent and no callback runs.
        if (SharedPreferencesUtils.getBoolean(App.getAppContext(), "XINDALUPOS", false)) {
            ApiManager.getInstance().get_newlandsuccess(parameter).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(progressSubscriberQuery);
        } else if (SharedPreferencesUtils.getBoolean(App.getAppContext(), "SahngMi_POS", false)) {
            ApiManager.getInstance().get_shangmisuccess(parameter).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(progressSubscriberQuery);
        }
    }

    /**
     * Opens a failure page whose message says the payment succeeded but the order status update
     * failed and asks the operator to keep the receipt for reconciliation, then hides the loading
     * indicator.
     */
    private void newLandQueryRequestFall() {
        ReceivablesResultActivity.startFallActivityReceivable(this, 0, "收款成功，但后台订单状态修改失败，请收好小票，方便以后对账！", 11);
        XinDaLuUnionpay.offLoading();// 取消加载
    }
}
