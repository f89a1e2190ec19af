/*
 * Shows an unused coupon found by the code passed in the launching intent, and lets the user
 * either pay an order with it or write it off directly. loadData picks one of two lookups by code
 * length, then showData or showKouBeiData fills the same card and decides which input form is
 * visible; that visibility, and whether mKouBeiQuanBean is set, later steer toPay and
 * writeOffVouchers. Discount and cash coupons first ask the server for the discount through
 * CalculationPreferential, whose result goes to getPrivilegeSucceed, which either opens
 * MakeCollectionsActivity or asks to confirm a write-off. Every write-off passes a confirm dialog
 * in setCertificate before getCouponConsumeRequest sends it, and an EventBus message can close the
 * screen while it is registered.
 */
package com.example.qinguanjia.certificate.view;

import android.content.Intent;
import android.os.IBinder;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.qinguanjia.R;
import com.example.qinguanjia.base.eventbus.EventMsg;
import com.example.qinguanjia.base.net.ApiManager;
import com.example.qinguanjia.base.net.Constant;
import com.example.qinguanjia.base.view.SwipeBack_BaseActivity;
import com.example.qinguanjia.certificate.bean.CertificateDetailsBean;
import com.example.qinguanjia.certificate.bean.KouBeiQuanBean;
import com.example.qinguanjia.lib.net.ApiCallBack;
import com.example.qinguanjia.lib.net.ProgressSubscriber;
import com.example.qinguanjia.lib.ui.widget.CustomDialog_Confirm_And_Cancel;
import com.example.qinguanjia.lib.ui.widget.CustomeWave;
import com.example.qinguanjia.lib.ui.widget.listeners.DialogOnclickListeners;
import com.example.qinguanjia.lib.utils.AppUtils;
import com.example.qinguanjia.lib.utils.ExceptionManagerFragment;
import com.example.qinguanjia.lib.utils.MyActivityManager;
import com.example.qinguanjia.lib.utils.NetworkManage;
import com.example.qinguanjia.lib.utils.TitleManager;
import com.example.qinguanjia.lib.utils.ToastUtils;
import com.example.qinguanjia.lib.utils.listener.ExceptionButtonOnclickListener;
import com.example.qinguanjia.makecollections.bean.DiscountBean;
import com.example.qinguanjia.makecollections.bean.Discount_Money_Bean;
import com.example.qinguanjia.makecollections.view.MakeCollectionsActivity;
import com.example.qinguanjia.transactiondetail.view.KouBeiDetailsActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 未使用优惠券的详情
 */
public class CertificateActivity extends SwipeBack_BaseActivity {

    @BindView(R.id.ToPayOnclick)
    TextView ToPayOnclick;
    @BindView(R.id.commodityPrice)
    EditText commodityPrice;
    @BindView(R.id.couponsPrice)
    EditText couponsPrice;
    @BindView(R.id.itm_kaleft)
    RelativeLayout itmKaleft;
    @BindView(R.id.member_discount_moneyLin)
    LinearLayout memberDiscountMoneyLin;
    @BindView(R.id.member_discount_money)
    TextView member_discount_money;
    @BindView(R.id.wave)
    CustomeWave wave;
    @BindView(R.id.itm_karigjt)
    RelativeLayout itmKarigjt;
    @BindView(R.id.money_ka)
    TextView moneyKa;
    @BindView(R.id.type)
    TextView type;
    @BindView(R.id.use_type)
    TextView useType;
    @BindView(R.id.itm_ka)
    RelativeLayout itmKa;
    @BindView(R.id.name_ka)
    TextView nameKa;
    @BindView(R.id.cardCode)
    TextView cardCode;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.offerdescription)
    TextView offerdescription;
    @BindView(R.id.llOfferdescription)
    LinearLayout llOfferdescription;
    @BindView(R.id.availablePeriod)
    TextView availablePeriod;
    @BindView(R.id.llAvailablePeriod)
    LinearLayout llAvailablePeriod;
    @BindView(R.id.termsAndConditions)
    TextView termsAndConditions;
    @BindView(R.id.llTermsAndConditions)
    LinearLayout llTermsAndConditions;
    @BindView(R.id.llShuoMing)
    LinearLayout llShuoMing;
    /**
     * Shown for DISCOUNT and CASH coupons; toPay, writeOffVouchers and CalculationPreferential
     * read its visibility as the sign that an order amount is being entered.
     */
    @BindView(R.id.noVoucherUse)
    LinearLayout noVoucherUse;
    @BindView(R.id.exchangeCommodityPrice)
    EditText exchangeCommodityPrice;
    /**
     * Shown only for GIFT coupons; when visible, writeOffVouchers sends the exchanged item's price
     * instead of asking for a discount.
     */
    @BindView(R.id.voucherUse)
    LinearLayout voucherUse;
    @BindView(R.id.directWriteOffOnclick)
    TextView directWriteOffOnclick;
    @BindView(R.id.tvKouBeiQuanNumber)
    TextView tvKouBeiQuanNumber;
    @BindView(R.id.tvKouBeiQuanTotal)
    TextView tvKouBeiQuanTotal;
    /**
     * Quantity picker row for KouBei coupons with a limited number of uses; hidden when the count
     * is unlimited.
     */
    @BindView(R.id.rlKouBeiQuanNumber)
    RelativeLayout rlKouBeiQuanNumber;
    @BindView(R.id.tvKouBeiQuanLessNumberOnclick)
    TextView tvKouBeiQuanLessNumberOnclick;
    @BindView(R.id.tvKouBeiQuanPlusNumberOnclick)
    TextView tvKouBeiQuanPlusNumberOnclick;
    /**
     * Holds every coupon from the last 13-character lookup; only the first is shown and sent as
     * coupon_id_list, and the whole list is passed to MakeCollectionsActivity. It is emptied by a
     * KouBei lookup and stays the ArrayList created here, which the cast in setToPay relies on.
     */
    private List<DiscountBean.CouponListBean> discountBeans = new ArrayList<>();
    /**
     * Coupon code from the intent extra "code"; reused by retries, the consume request and the
     * detail screen opened after a write-off.
     */
    private String code;
    /**
     * Only the most recent request's subscriber is kept; each new request overwrites it, so
     * onDestroy can cancel just that one.
     */
    private ProgressSubscriber progressSubscriber;
    /**
     * Non-null only after a successful 12-character KouBei lookup; it selects the KouBei branch in
     * writeOffVouchers and the KouBei detail screen after a write-off.
     */
    private KouBeiQuanBean mKouBeiQuanBean;

    @Override
    protected void initVariables() {
        TitleManager.showDefaultTitleBack(this, "验券");
        // Undone in onDestroy; while registered, onMessageEvent can close this screen.
        EventBus.getDefault().register(this);
    }

    @Override
    protected int initViews() {
        return R.layout.activity_certificate;
    }

    @Override
    protected void loadData() {
        // The loading page covers the content until a lookup succeeds and calls showContentPage.
        showExceptionPage("数据正在加载中...", 1);
        code = getIntent().getStringExtra("code");
        if (!TextUtils.isEmpty(code)) {
            //验证优惠券详情
            getCouponSearchRequest();
        } else {
            // An empty or absent code shows the error page without sending any request.
            showExceptionPage("请输入券码", 0);
        }
    }

    private void getCouponSearchRequest() {
        // With no network the error page, with its retry button, replaces the loading page and
        // nothing is sent.
        if (!NetworkManage.isNetwork(this, false)) {
            showExceptionPage(getResources().getString(R.string.networkNo), 0);
            return;
        }

        Map<String, String> map = new HashMap<>();
        map.put("code", code);

        // The code length picks the lookup: 13 characters goes to the coupon search and 12 to the
        // KouBei search. Any other length shows that the coupon does not exist.
        if (code.length() == 13) {
            // The subscriber is kept in the field so onDestroy can cancel it; because of observeOn
            // below, these callbacks run on the main thread.
            progressSubscriber = ApiManager.getInstance().getRequest(this, "数据正在加载中", false, false, new ApiCallBack<List<DiscountBean.CouponListBean>>() {
                @Override
                public void onSucc(List<DiscountBean.CouponListBean> couponListBeans) {
                    if (couponListBeans != null && couponListBeans.size() > 0) {
                        discountBeans.clear();
                        // Clearing the KouBei bean makes later write-offs take the coupon branch
                        // even if an earlier KouBei lookup succeeded.
                        mKouBeiQuanBean = null;
                        discountBeans.addAll(couponListBeans);
                        // Only the first coupon is displayed; a null or empty list falls to the
                        // not-found page instead.
                        DiscountBean.CouponListBean couponListBean = couponListBeans.get(0);
                        showData(couponListBean);
                        showContentPage();
                    } else {
                        showExceptionPage("优惠券不存在", 0);
                    }

                }

                @Override
                public void onFail() {
                    showExceptionPage(getResources().getString(R.string.requestFault), 0);
                }

                @Override
                public void onMessage(int code, String message) {
                    // Every error code is passed to tokenInvalid before the server's message is
                    // shown on the error page.
                    ApiManager.getInstance().tokenInvalid(CertificateActivity.this, code);
                    showExceptionPage(message, 0);
                }
            });
            ApiManager.getInstance().getCouponSearch(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(progressSubscriber);
        } else if (code.length() == 12) {
            //验证口碑券
            progressSubscriber = ApiManager.getInstance().getRequest(this, "数据正在加载中", false, false, new ApiCallBack<KouBeiQuanBean>() {
                @Override
                public void onSucc(KouBeiQuanBean bean) {
                    if (bean != null) {
                        discountBeans.clear();
                        // Storing the bean switches writeOffVouchers and the post-consume screen
                        // to their KouBei branches; discountBeans is emptied first.
                        mKouBeiQuanBean = bean;
                        showKouBeiData(mKouBeiQuanBean);
                        showContentPage();
                    } else {
                        showExceptionPage("优惠券不存在", 0);
                    }
                }

                @Override
                public void onFail() {
                    showExceptionPage(getResources().getString(R.string.requestFault), 0);
                }

                @Override
                public void onMessage(int code, String message) {
                    ApiManager.getInstance().tokenInvalid(CertificateActivity.this, code);
                    showExceptionPage(message, 0);
                }
            });
            ApiManager.getInstance().getRequestKouBeiSearch(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(progressSubscriber);
        } else {
            showExceptionPage("优惠券不存在", 0);
        }
    }

    private void showData(DiscountBean.CouponListBean couponListBean) {
        // Tints the card's left block with the coupon's own colour string.
        AppUtils.setRadius_background(AppUtils.dip2px(5), couponListBean.getColor(), itmKaleft);
        // Resets both buttons and all three input rows so the type branch below can show only what
        // it needs.
        directWriteOffOnclick.setVisibility(View.VISIBLE);
        ToPayOnclick.setVisibility(View.VISIBLE);
        noVoucherUse.setVisibility(View.GONE);
        voucherUse.setVisibility(View.GONE);
        rlKouBeiQuanNumber.setVisibility(View.GONE);

        // The type string picks the layout: DISCOUNT shows getDiscount with the unit 折, CASH shows
        // getReduce_cost with 元, and both reveal the amount form; GIFT shows a fixed label, hides
        // the pay button and reveals the item-price form. Any other type hides the amount and
        // leaves both forms hidden, so writeOffVouchers then does nothing.
        if (!TextUtils.isEmpty(couponListBean.getType().toString()) && couponListBean.getType().toString().equals("DISCOUNT")) {
            type.setText("折");
            type.setVisibility(View.VISIBLE);
            // Unit 0 is TypedValue.COMPLEX_UNIT_PX, which matches getDimension returning pixels.
            moneyKa.setTextSize(0, getResources().getDimension(R.dimen.font_sizeY60));
            moneyKa.setText(AppUtils.emptyIfNull(couponListBean.getDiscount()));
            noVoucherUse.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(couponListBean.getType().toString()) && couponListBean.getType().toString().equals("CASH")) {
            type.setText("元");
            type.setVisibility(View.VISIBLE);
            moneyKa.setTextSize(0, getResources().getDimension(R.dimen.font_sizeY60));
            moneyKa.setText(AppUtils.emptyIfNull(couponListBean.getReduce_cost()));
            noVoucherUse.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(couponListBean.getType().toString()) && couponListBean.getType().toString().equals("GIFT")) {
            moneyKa.setText("兑换券");
            moneyKa.setTextSize(0, getResources().getDimension(R.dimen.font_sizeY42));
            ToPayOnclick.setVisibility(View.GONE);
            voucherUse.setVisibility(View.VISIBLE);
        } else {
            type.setVisibility(View.GONE);
            moneyKa.setVisibility(View.GONE);
            moneyKa.setVisibility(View.GONE);
        }

        useType.setText(AppUtils.emptyIfNull(couponListBean.getLeast_cost_title()));
        nameKa.setText(AppUtils.emptyIfNull(couponListBean.getTitle()));
        cardCode.setText("券编码：" + AppUtils.emptyIfNull(couponListBean.getCode()));
        time.setText("有效期：" + AppUtils.emptyIfNull(couponListBean.getStart_time()) + "-" + AppUtils.emptyIfNull(couponListBean.getEnd_time()));
        offerdescription.setText(AppUtils.emptyIfNull(couponListBean.getSub_title()));
        availablePeriod.setText(AppUtils.emptyIfNull(couponListBean.getUse_time_info()));
        termsAndConditions.setText(AppUtils.emptyIfNull(couponListBean.getDescription()));
    }

    private void showKouBeiData(KouBeiQuanBean kouBeiQuanBean) {
        // KouBei coupons always use this fixed colour and offer only the write-off button, never
        // the pay button.
        AppUtils.setRadius_background(AppUtils.dip2px(5), "#D75329", itmKaleft);
        directWriteOffOnclick.setVisibility(View.VISIBLE);
        ToPayOnclick.setVisibility(View.GONE);
        noVoucherUse.setVisibility(View.GONE);
        voucherUse.setVisibility(View.GONE);
        rlKouBeiQuanNumber.setVisibility(View.VISIBLE);
        moneyKa.setText("口碑券");
        type.setVisibility(View.GONE);
        useType.setVisibility(View.GONE);
        moneyKa.setTextSize(0, getResources().getDimension(R.dimen.font_sizeY42));
        nameKa.setText(AppUtils.emptyIfNull(kouBeiQuanBean.getName()));
        cardCode.setText("券编码：" + AppUtils.emptyIfNull(kouBeiQuanBean.getCode()));
        time.setText("有效期：" + AppUtils.emptyIfNull(kouBeiQuanBean.getStart_time()) + "-" + AppUtils.emptyIfNull(kouBeiQuanBean.getEnd_time()));
        offerdescription.setText(AppUtils.emptyIfNull(kouBeiQuanBean.getCan_use_desc()));
        llAvailablePeriod.setVisibility(View.GONE);
        llTermsAndConditions.setVisibility(View.GONE);

        // An available quantity of "-1" hides the picker; otherwise it starts at 1 of the total,
        // so "5" shows 1 and /5. TextUtils.equals also accepts null, which takes the limited
        // branch.
        if (TextUtils.equals("-1", kouBeiQuanBean.getAvailable_quantity())) {
            //无限制次数
            rlKouBeiQuanNumber.setVisibility(View.GONE);
        } else {
            //有限制次数
            rlKouBeiQuanNumber.setVisibility(View.VISIBLE);
            tvKouBeiQuanNumber.setText("1");
            tvKouBeiQuanTotal.setText("/" + kouBeiQuanBean.getAvailable_quantity());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the latest request if it is still running, so its callbacks do not act on this
        // finished screen.
        EventBus.getDefault().unregister(this);
        if (progressSubscriber != null && !progressSubscriber.isUnsubscribed()) {
            progressSubscriber.unsubscribe();
        }
    }

    @Subscribe
    public void onMessageEvent(EventMsg eventMsg) {
        // An EventMsg with the RECEIVEDPAYMENT code closes this screen; every other code is
        // ignored.
        if (eventMsg.getCode() == Constant.RECEIVEDPAYMENT) {
            MyActivityManager.getAppManager().finishActivity(CertificateActivity.this);
        }
    }

    @OnClick({R.id.ToPayOnclick, R.id.directWriteOffOnclick, R.id.tvKouBeiQuanLessNumberOnclick, R.id.tvKouBeiQuanPlusNumberOnclick})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ToPayOnclick:
                toPay();
                break;
            case R.id.directWriteOffOnclick:
                writeOffVouchers();
                break;
            case R.id.tvKouBeiQuanLessNumberOnclick:
                // Minus lowers the count by one but never below 1; the label itself is the only
                // store of the chosen quantity, so it is parsed back on each tap.
                int kouBeiQuanNumberLess = Integer.parseInt(AppUtils.emptyIfNull(tvKouBeiQuanNumber.getText().toString()));
                if (kouBeiQuanNumberLess > 1) {
                    tvKouBeiQuanNumber.setText(String.valueOf(kouBeiQuanNumberLess - 1));
                }
                break;
            case R.id.tvKouBeiQuanPlusNumberOnclick:
                int kouBeiQuanNumberPlus = Integer.parseInt(AppUtils.emptyIfNull(tvKouBeiQuanNumber.getText().toString()));
                // Plus stops at the available quantity: with "3" the label goes 1, 2, 3 and
                // further taps leave 3. The buttons are reachable only while the picker row is
                // visible, that is for a KouBei coupon with a limited count.
                if (kouBeiQuanNumberPlus < Integer.parseInt(AppUtils.emptyIfNull(mKouBeiQuanBean.getAvailable_quantity()))) {
                    tvKouBeiQuanNumber.setText(String.valueOf(kouBeiQuanNumberPlus + 1));
                }
                break;
        }
    }

    private void writeOffVouchers() {
        // KouBei coupons send only the chosen quantity, read from the picker label, and skip the
        // discount calculation.
        if (mKouBeiQuanBean != null) {
            //口碑券
            setCertificate(null, null, null, null, tvKouBeiQuanNumber.getText().toString());
        } else {
            //优惠券
            memberDiscountMoneyLin.setVisibility(View.GONE);
            // All three inputs are read up front; which ones matter depends on the form that
            // showData made visible.
            String commodityPriceString = commodityPrice.getText().toString();
            String couponsPriceString = couponsPrice.getText().toString();
            String exchangeCommodityPriceString = exchangeCommodityPrice.getText().toString();
            // showData never shows both forms, so at most one branch runs; a discount or cash
            // coupon gets its discount calculated first with type 2, and the confirm dialog
            // follows from getPrivilegeSucceed.
            if (noVoucherUse.getVisibility() == View.VISIBLE) {
                //无代金券
                if (TextUtils.isEmpty(commodityPriceString)) {
                    ToastUtils.showShort("消费总金额不能为空！");
                    return;
                }
                CalculationPreferential(2, commodityPriceString, couponsPriceString);
            }
            if (voucherUse.getVisibility() == View.VISIBLE) {
                if (TextUtils.isEmpty(exchangeCommodityPriceString)) {
                    ToastUtils.showShort("兑换商品价格不能为空！");
                    return;
                }
                // Gift coupons skip the calculation: the item price goes in as gift_goods_money
                // and any couponsPrice text as the undiscountable amount, then the confirm dialog
                // opens.
                setCertificate(null, exchangeCommodityPriceString, couponsPriceString, null, null);
            }
        }
    }

    /**
     * 立即支付
     */
    private void toPay() {
        // The amount is required only while the amount form shows; the calculation runs with type
        // 1 so its result opens the payment screen rather than a write-off.
        memberDiscountMoneyLin.setVisibility(View.GONE);
        String commodityPriceString = commodityPrice.getText().toString();
        String couponsPriceString = couponsPrice.getText().toString();
        if (noVoucherUse.getVisibility() == View.VISIBLE && TextUtils.isEmpty(commodityPriceString)) {
            ToastUtils.showShort("消费总金额不能为空！");
            return;
        }
        CalculationPreferential(1, commodityPriceString, couponsPriceString);
    }

    /**
     * 优惠券核销
     *
     * @param totalMoney         消费总金额
     * @param undiscountableMoney 不参与折扣金额
     * @param giftGoodsMoney       兑换商品的价格
     * @param discountMoney     优惠金额( 就是通过计算享受的优惠金额 )
     * @param quantity          口碑券使用份数
     */
    private void getCouponConsumeRequest(String totalMoney, String undiscountableMoney, String giftGoodsMoney, String discountMoney, String quantity) {
        // Without network the user only gets a toast; the screen stays unchanged.
        if (!NetworkManage.isNetwork(this, false)) {
            ToastUtils.showShort(getResources().getString(R.string.networkNo));
            return;
        }

        // On success the detail screen for the used coupon opens with the same code, KouBei or
        // ordinary by whether a KouBei bean is held, and this activity is finished.
        progressSubscriber = ApiManager.getInstance().getRequest(CertificateActivity.this, "数据正在加载中", true, true, new ApiCallBack<CertificateDetailsBean>() {
            @Override
            public void onSucc(CertificateDetailsBean object) {
                ToastUtils.showLong("优惠券核销成功");
                Intent intent;
                if (mKouBeiQuanBean != null) {
                    intent = new Intent(CertificateActivity.this, KouBeiDetailsActivity.class);
                } else {
                    intent = new Intent(CertificateActivity.this, CertificateDetailsActivity.class);
                }
                intent.putExtra("code", code);
                startActivity(intent);
                MyActivityManager.getAppManager().finishActivity(CertificateActivity.this);
            }

            @Override
            public void onFail() {
                ToastUtils.showShort(getResources().getString(R.string.requestFault));
            }

            @Override
            public void onMessage(int code, String message) {
                ApiManager.getInstance().tokenInvalid(CertificateActivity.this, code);
                ToastUtils.showShort(message);
            }
        });

        // Blank arguments are left out, so each flow sends different fields besides code: KouBei
        // sends quantity, discount or cash coupons send total_money, coupon_money and optional
        // undiscountable_money, gift coupons send gift_goods_money and optional
        // undiscountable_money.
        Map<String, String> map = new HashMap<>();
        map.put("code", code);
        if (!TextUtils.isEmpty(totalMoney)) {
            map.put("total_money", totalMoney);
        }

        if (!TextUtils.isEmpty(quantity)) {
            //口碑券使用份数
            map.put("quantity", quantity);
        }

        if (!TextUtils.isEmpty(undiscountableMoney)) {
            //不参与折扣金额
            map.put("undiscountable_money", undiscountableMoney);
        }
        if (!TextUtils.isEmpty(discountMoney)) {
            //优惠券优惠金额
            map.put("coupon_money", discountMoney);
        }

        if (!TextUtils.isEmpty(giftGoodsMoney)) {
            //兑换商品的价格
            map.put("gift_goods_money", giftGoodsMoney);
        }
        ApiManager.getInstance().getCouponConsume(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(progressSubscriber);
    }


    /**
     * 计算优惠信息
     *
     * @param totalMoney               消费金额
     * @param undiscountableMoney       不参与优惠金额
     */
    private void CalculationPreferential(final int type, final String totalMoney, final String undiscountableMoney) {
        if (!NetworkManage.isNetwork(this, false)) {
            ToastUtils.showShort(getResources().getString(R.string.networkNo));
            return;
        }

        // The type and both amounts are captured so the result can be routed through
        // getPrivilegeSucceed without reading the inputs again.
        progressSubscriber = ApiManager.getInstance().getRequest(this, "正在获取优惠信息", true, true, new ApiCallBack<Discount_Money_Bean>() {
            @Override
            public void onSucc(Discount_Money_Bean discount_money_bean) {
                getPrivilegeSucceed(type, discount_money_bean, totalMoney, undiscountableMoney);
            }

            @Override
            public void onFail() {
                ToastUtils.showShort(getResources().getString(R.string.requestFault));
            }

            @Override
            public void onMessage(int code, String message) {
                // Unlike the other requests, tokenInvalid is called only for the TOKENINVALID
                // code, and the message is toasted only for other codes.
                if (code == Constant.TOKENINVALID) {
                    ApiManager.getInstance().tokenInvalid(CertificateActivity.this, code);
                } else {
                    ToastUtils.showShort(message);
                }
            }
        });

        // Sends the id of the first coupon from the last 13-character lookup, so discountBeans
        // must hold it; both callers run only on the ordinary coupon path.
        Map<String, String> map = new HashMap<>();
        //优惠券使用的ID列表
        map.put("coupon_id_list", discountBeans.get(0).getId());
        // The order amount is sent only while the amount form is visible; undiscountable_money
        // whenever it is non-blank.
        if (noVoucherUse.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(totalMoney)) {
            map.put("order_money", totalMoney);
        }

        if (!TextUtils.isEmpty(undiscountableMoney)) {
            map.put("undiscountable_money", undiscountableMoney);
        }
        ApiManager.getInstance().get_Count_Need_Pay(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(progressSubscriber);
    }

    private void getPrivilegeSucceed(int type, Discount_Money_Bean discount_money_bean, String totalMoney, String undiscountableMoney) {
        memberDiscountMoneyLin.setVisibility(View.GONE);
        // A null bean or blank discount_money ends with a toast and no navigation; otherwise the
        // amount is shown with 元 before routing, where type 1 opens payment, type 2 opens the
        // write-off confirmation and any other type only updates the label.
        if (discount_money_bean != null && !TextUtils.isEmpty(AppUtils.emptyIfNull(discount_money_bean.getDiscount_money()))) {
            member_discount_money.setText(discount_money_bean.getDiscount_money() + "元");
            memberDiscountMoneyLin.setVisibility(View.VISIBLE);

            if (type == 1) {
                setToPay(totalMoney, undiscountableMoney, discount_money_bean.getDiscount_money());
            } else if (type == 2) {
                // The null in second place is the gift price; setCertificate orders its arguments
                // total, gift, undiscountable, discount, quantity, unlike getCouponConsumeRequest.
                setCertificate(totalMoney, null, undiscountableMoney, discount_money_bean.getDiscount_money(), null);
            }
        } else {
            ToastUtils.showShort("获取优惠金额失败");
        }
    }

    private void setToPay(String commodityPriceString, String couponsPriceString, String discount_money) {
        // Extras: total_money and inToType 1 always, undiscountable_money and discount_money only
        // when non-blank, plus the loaded coupon list.
        Intent intent = new Intent(this, MakeCollectionsActivity.class);
        intent.putExtra("total_money", commodityPriceString);
        intent.putExtra("inToType", 1);
        if (!TextUtils.isEmpty(couponsPriceString)) {
            intent.putExtra("undiscountable_money", couponsPriceString);
        }
        if (!TextUtils.isEmpty(AppUtils.emptyIfNull(discount_money))) {
            intent.putExtra("discount_money", discount_money);
        }
        // The cast holds because discountBeans is still the ArrayList it was created with.
        intent.putParcelableArrayListExtra("discountBeans", (ArrayList<? extends Parcelable>) discountBeans);
        startActivity(intent);
    }

    private void setCertificate(final String total_money, final String gift_goods_money, final String undiscountable_money, final String discount_money, final String number) {
        // Nothing is sent until the user confirms; cancel only closes the dialog.
        CustomDialog_Confirm_And_Cancel.showCustomMessageTile1(this, "确认", "确定直接核销该券？", new DialogOnclickListeners() {
            @Override
            public void confirm() {
                // Reorders the arguments into getCouponConsumeRequest's order, where the
                // undiscountable amount comes before the gift price.
                getCouponConsumeRequest(total_money, undiscountable_money, gift_goods_money, discount_money, number);
            }

            @Override
            public void cancel() {

            }
        });
    }

    /**
     * 点击空白位置 隐藏软键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked, and every event is still passed to super, so a tap both
        // hides the keyboard and reaches its target.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            //获取当前获得焦点的View
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                hideSoftInput(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 根据EditText所在坐标和用户点击的坐标相对比，来判断是否隐藏键盘，因为当用户点击EditText时没必要隐藏
     *
     * @param v
     * @param ev
     * @return
     */
    private boolean isShouldHideInput(View v, MotionEvent ev) {
        // Only a focused EditText can trigger hiding; a touch inside its own bounds keeps the
        // keyboard.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            // The box comes from window position and size: an EditText at (40, 200) sized 300 by
            // 60 spans x 40 to 340 and y 200 to 260, so a tap at (100, 230) keeps focus while
            // (100, 400) clears it and returns true. The comparisons are strict, so a tap exactly
            // on an edge counts as outside.
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (ev.getX() > left && ev.getX() < right && ev.getY() > top && ev.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                // Focus is cleared before the keyboard hides, so the field stops taking input.
                v.clearFocus();
                return true;
            }
        }
        return false;
    }

    /**
     * 隐藏软键盘
     *
     * @param token
     */
    private void hideSoftInput(IBinder token) {
        // A null window token, as for a view not attached to a window, is skipped.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS leaves open a keyboard that was shown with SHOW_FORCED.
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Retry handler for every error page shown through showExceptionPage; it shows the loading
     * page again and repeats the lookup with the same code.
     */
    private ExceptionButtonOnclickListener mOnRetryListener = new ExceptionButtonOnclickListener() {
        @Override
        public void onclickLintener() {
            showExceptionPage("数据正在加载中...", 1);
            //验证优惠券详情
            getCouponSearchRequest();
        }
    };

    private void showExceptionPage(String showText, int showType) {
        // Type 1 shows a loading page; any other value shows an error page whose button runs
        // mOnRetryListener.
        if (showType == 1) {
            // 加载中页面
            ExceptionManagerFragment.showLoading(mRootView, showText);
        } else {
            // 异常页面，点击重新加载
            ExceptionManagerFragment.showException(mRootView, showText, mOnRetryListener);
        }
    }
}
