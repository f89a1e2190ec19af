/*
 * Shows one payment or recharge order, lets POS devices print it, and opens refunds when the
 * server allows them. init reads the order number, the type flag and the notification id from the
 * intent, and getTradePayRequest (also used for retry) or getTradePayRequestRef (pull-down)
 * fetches the order; both need init to have set order_no first. On success the result is stored in
 * receivablesResultBean and showData fills the rows, hides empty ones and may switch the title to
 * a refund action. The print button picks a printer from SharedPreferences flags, and mHandler
 * chains copy two five seconds after copy one. The isTwo and isPrinterType fields carry that state
 * between callbacks.
 */
package com.example.qinguanjia.transactiondetail.view;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.qinguanjia.R;
import com.example.qinguanjia.app.App;
import com.example.qinguanjia.base.net.ApiManager;
import com.example.qinguanjia.base.net.Constant;
import com.example.qinguanjia.base.view.SwipeBack_BaseActivity;
import com.example.qinguanjia.chat.greendao.bean.ShangMiResultBean;
import com.example.qinguanjia.chat.greendao.management.ShangMiResultDaoManagement;
import com.example.qinguanjia.lib.net.ApiCallBack;
import com.example.qinguanjia.lib.net.ProgressSubscriber;
import com.example.qinguanjia.lib.ui.pulltorefresh.listener.PullToRefreshLayout;
import com.example.qinguanjia.lib.ui.pulltorefresh.view.ObservableScrollView;
import com.example.qinguanjia.lib.ui.widget.CustomDialog_Confirm_And_Cancel;
import com.example.qinguanjia.lib.ui.widget.MyListView;
import com.example.qinguanjia.lib.ui.widget.listeners.DialogOnclickListeners;
import com.example.qinguanjia.lib.utils.AppUtils;
import com.example.qinguanjia.lib.utils.ExceptionManager;
import com.example.qinguanjia.lib.utils.FrecsoUtils;
import com.example.qinguanjia.lib.utils.MyActivityManager;
import com.example.qinguanjia.lib.utils.NetworkManage;
import com.example.qinguanjia.lib.utils.SharedPreferencesUtils;
import com.example.qinguanjia.lib.utils.TitleManager;
import com.example.qinguanjia.lib.utils.ToastUtils;
import com.example.qinguanjia.lib.utils.listener.ExceptionButtonOnclickListener;
import com.example.qinguanjia.makecollections.bean.ReceivablesResultBean;
import com.example.qinguanjia.receiver.NotificationUtil;
import com.example.qinguanjia.shangmi.ShangMi_Printer_Manager;
import com.example.qinguanjia.transactiondetail.adapter.DetailrefundAdapter;
import com.example.qinguanjia.wangpos.LatticePrinterManage;
import com.example.qinguanjia.wangpos.printlistener.LatticePrinterlistener;
import com.example.qinguanjia.wangpos.utils.ToolsUtil;
import com.example.qinguanjia.xindalu.util.AidlUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 订单详情
 */

public class OrderDetailsActivity extends SwipeBack_BaseActivity {
    @BindView(R.id.srcolist)
    ObservableScrollView srcolist;
    @BindView(R.id.heading)
    SimpleDraweeView heading;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.vip_type)
    TextView vipType;
    @BindView(R.id.phone)
    TextView phone;
    /**
     * Customer block; showData makes it visible only when if_user_show is exactly "1".
     */
    @BindView(R.id.user_info)
    RelativeLayout userInfo;
    @BindView(R.id.receipt_fee)
    TextView receiptFee;
    @BindView(R.id.order_status)
    TextView orderStatus;
    @BindView(R.id.store_name)
    TextView storeName;
    @BindView(R.id.employee_name)
    TextView employeeName;
    @BindView(R.id.order_no)
    TextView orderNo;
    @BindView(R.id.create_time)
    TextView createTime;
    @BindView(R.id.total_money)
    TextView totalMoney;
    /**
     * Each "...Lin" container wraps one amount or payment row, and showData hides it when the
     * matching server field is empty.
     */
    @BindView(R.id.total_moneyLin)
    LinearLayout totalMoneyLin;
    @BindView(R.id.undiscount_money)
    TextView undiscountMoney;
    @BindView(R.id.undiscount_moneyLin)
    LinearLayout undiscountMoneyLin;
    @BindView(R.id.member_discount_money)
    TextView memberDiscountMoney;
    @BindView(R.id.member_discount_moneyLin)
    LinearLayout memberDiscountMoneyLin;
    @BindView(R.id.coupon_money)
    TextView couponMoney;
    @BindView(R.id.coupon_moneyLin)
    LinearLayout couponMoneyLin;
    @BindView(R.id.pay_money)
    TextView payMoney;
    @BindView(R.id.pay_moneyLin)
    LinearLayout payMoneyLin;
    @BindView(R.id.alipay_discount_money)
    TextView alipayDiscountMoney;
    /**
     * Alipay row, shown when either the Alipay discount or the merchant discount is non-empty; its
     * text is the numeric sum of the two.
     */
    @BindView(R.id.alipay_discount_moneyLin)
    LinearLayout alipayDiscountMoneyLin;
    @BindView(R.id.wechat_discount_money)
    TextView wechatDiscountMoney;
    @BindView(R.id.wechat_discount_moneyLin)
    LinearLayout wechatDiscountMoneyLin;
    @BindView(R.id.pay_type)
    TextView payType;
    @BindView(R.id.pay_typeLin)
    LinearLayout payTypeLin;
    @BindView(R.id.pay_account)
    TextView payAccount;
    @BindView(R.id.pay_accountLin)
    LinearLayout payAccountLin;
    @BindView(R.id.trade_no)
    TextView tradeNo;
    @BindView(R.id.trade_noLin)
    LinearLayout tradeNoLin;
    /**
     * Refund and cancellation entries; showData gives it an adapter only when the server list has
     * at least one item.
     */
    @BindView(R.id.refund_list)
    MyListView refundList;
    @BindView(R.id.refresh_view)
    PullToRefreshLayout refreshView;
    /**
     * Print button; init shows it only on POS devices, a print run disables it, and the finishing
     * callbacks or handler messages 1 and 11 enable it again.
     */
    @BindView(R.id.print)
    LinearLayout print;
    @BindView(R.id.activity_order_details)
    LinearLayout activityOrderDetails;
    @BindView(R.id.printText)
    TextView printText;
    @BindView(R.id.storedvalue_title)
    TextView storedvalueTitle;
    @BindView(R.id.storevalueLin)
    LinearLayout storevalueLin;
    @BindView(R.id.storedvalue_content)
    TextView storedvalueContent;
    @BindView(R.id.storevalue_contentLin)
    LinearLayout storevalueContentLin;
    /**
     * Divider shown by showData when the activity-name row or the tips row is shown.
     */
    @BindView(R.id.stored_line)
    View stored_line;
    private Context mContext;
    /**
     * Order number from the intent; it is the key for the detail requests and for the Shangmi
     * stored-result lookup.
     */
    private String order_no;
    private DetailrefundAdapter mAdapter;
    /**
     * Holds only the most recent request subscriber; each request replaces it, so onDestroy can
     * unsubscribe only the last one.
     */
    private ProgressSubscriber progressSubscriber;
    /**
     * Last order returned with a non-null body; printing and the refund action read it, and it
     * stays null until the first successful load.
     */
    private ReceivablesResultBean receivablesResultBean;
    //为1时查询充值订单
    private int inToType;
    /**
     * Notification id passed in the intent; onResume casts it to int to cancel that notification,
     * and it is 0 when the extra is missing.
     */
    private long code;
    @Override
    protected void initVariables() {
        mContext = this;
        // Plain back-only title; show_refund_button replaces it later when refunds are allowed.
        TitleManager.showDefaultTitleBack( this, "订单详情", new TitleManager.TitleOclickListenerOne() {
            @Override
            public void oneOnclick() {
                MyActivityManager.getAppManager().finishActivity(OrderDetailsActivity.this);

            }
        });
        MyActivityManager.getAppManager().addActivityRefund(this);

        // Extras must be read here, before loadData, because the first request uses order_no and
        // inToType.
        init(getIntent());
    }

    @Override
    protected int initViews() {
        return R.layout.activity_order_details;
    }

    @Override
    protected void loadData() {
        // The first load uses the full-page loading and error views, unlike the pull-down path.
        getTradePayRequest();
    }

    @OnClick(R.id.print)
    public void onClick(View view) {
        if (view.getId() == R.id.print) {
            //打印
            /*旺POS机执行打印*/
            if (receivablesResultBean != null) {
                // Wang POS: PRINTTYPE 0 prints copy 1 with isTwo set, so the success callback
                // chains copy 2; 1 prints copy 1 only; 2 prints copy 2 only. The button is
                // disabled after the switch and re-enabled from latticePrinter's callbacks.
                if (SharedPreferencesUtils.getBoolean(App.getAppContext(), "WangPos", false)) {
                    /*打印*/

                    int i = SharedPreferencesUtils.getInt(OrderDetailsActivity.this, "PRINTTYPE", 0);
                    switch (i) {
                        case 0:
                            isTwo = true;
                            latticePrinter(1);
                            break;
                        case 1:
                            isTwo = false;
                            latticePrinter(1);
                            break;
                        case 2:
                            //打印第二联
                            isTwo = false;
                            latticePrinter(2);
                            break;
                    }
                    printText.setText("正在打印中...");
                    print.setEnabled(false);
                }
                // Shangmi POS uses the same PRINTTYPE mapping. This check is separate from the
                // Wang check rather than an else, so a device with both flags runs both branches.
                if (SharedPreferencesUtils.getBoolean(App.getAppContext(), "SahngMi_POS", false)) {
                    printText.setText("正在打印中...");
                    print.setEnabled(false);
                    /*商米打印*/
                    int i = SharedPreferencesUtils.getInt(OrderDetailsActivity.this, "PRINTTYPE", 0);
                    switch (i) {
                        case 0:
                            isTwo = true;
                            ShangMi_Printer_Manager.getInstance().printer_show(OrderDetailsActivity.this,
                                    receivablesResultBean, 1, true, new ShangMi_Printer_Manager.PrinterLister() {
                                        @Override
                                        public void onePrinterSuccess() {
                                            // Copy 2 is started 5000 ms after copy 1 reports
                                            // success. Any success or failure at the end sends
                                            // message 1, which restores the button text and
                                            // enables it.
                                            mHandler.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    ShangMi_Printer_Manager.getInstance().printer_show(OrderDetailsActivity.this,
                                                            receivablesResultBean, 2, true, new ShangMi_Printer_Manager.PrinterLister() {
                                                                @Override
                                                                public void onePrinterSuccess() {
                                                                    if (printText != null) {
                                                                        mHandler.sendEmptyMessage(1);

                                                                    }
                                                                }

                                                                @Override
                                                                public void onePrinterFall() {
                                                                    mHandler.sendEmptyMessage(1);
                                                                }
                                                            });
                                                    AppUtils.Log("收到的回调");
                                                }
                                            }, 5000);
                                        }

                                        @Override
                                        public void onePrinterFall() {
                                            mHandler.sendEmptyMessage(1);
                                        }
                                    });

                            break;
                        case 1:
                            isTwo = false;
                            ShangMi_Printer_Manager.getInstance().printer_show(OrderDetailsActivity.this,
                                    receivablesResultBean, 1, true, new ShangMi_Printer_Manager.PrinterLister() {
                                        @Override
                                        public void onePrinterSuccess() {
                                            if (printText != null) {
                                                mHandler.sendEmptyMessage(1);
                                            }
                                        }

                                        @Override
                                        public void onePrinterFall() {
                                            mHandler.sendEmptyMessage(1);
                                        }
                                    });
                            break;
                        case 2:
                            //打印第二联
                            isTwo = false;
                            ShangMi_Printer_Manager.getInstance().printer_show(OrderDetailsActivity.this,
                                    receivablesResultBean, 2, true, new ShangMi_Printer_Manager.PrinterLister() {
                                        @Override
                                        public void onePrinterSuccess() {
                                            if (printText != null) {
                                                mHandler.sendEmptyMessage(1);
                                            }
                                        }

                                        @Override
                                        public void onePrinterFall() {
                                            mHandler.sendEmptyMessage(1);
                                        }
                                    });

                            break;
                    }
                }
            }
            /*新大陆POS打印*/
            if (SharedPreferencesUtils.getBoolean(OrderDetailsActivity.this, "XINDALUPOS", false)) {
                //先保证 旺POS并没有选择打印1联或者 2 联，设置界面是没有进行设置
                String wangPosPrintType = SharedPreferencesUtils.getString(OrderDetailsActivity.this, "wangPosPrintType1", "");
                if (TextUtils.isEmpty(wangPosPrintType)) {
                    printText.setText("正在打印中...");
                    print.setEnabled(false);
                    // isPrinterType records which copy is in progress, so handler message 12
                    // (chained copy) and message 13 (retry) print the right one. Copy 2 prints
                    // when PRINTTYPE is 2, or after copy 1 succeeds when it is 0.
                    int xinDaLuPrintType = SharedPreferencesUtils.getInt(OrderDetailsActivity.this, "PRINTTYPE", 0);
                    switch (xinDaLuPrintType) {
                        case 0:
                            isPrinterType = 1;
                            isTwo = true;
                            AidlUtils.getInstance().printOrderDetails(this, receivablesResultBean, 1, false, xinDaLuPrinterLister);
                            //两联依次打印
                            break;
                        case 1:
                            isPrinterType = 1;
                            isTwo = false;
                            AidlUtils.getInstance().printOrderDetails(this, receivablesResultBean, 1, false, xinDaLuPrinterLister);
                            //一联
                            break;
                        case 2:
                            isPrinterType = 2;
                            isTwo = false;
                            AidlUtils.getInstance().printOrderDetails(this, receivablesResultBean, 2, false, xinDaLuPrinterLister);
                            //第二联
                            break;
                    }
                }
            }
        }

    }

    /**
     * Copy number (1 or 2) the Xindalu printer is working on; the listener sets it to 2 before
     * chaining, and message 11 resets it to 1 when a run ends.
     */
    private int isPrinterType = 1;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        init(intent);
    }

    /**
     * Shows the loading overlay and reads the extras with defaults: an inToType other than 1
     * selects the normal trade endpoint, and a missing code becomes 0. It also wires pull-down to
     * getTradePayRequestRef; load-more does nothing.
     */
    private void init(Intent intent) {
        showExceptionPage("数据正在加载中...", 1);
        order_no = intent.getStringExtra("order_no");
        inToType = intent.getIntExtra("inToType", 0);
        code = intent.getLongExtra("code", 0);
        refundList.setFocusable(false);
        // Printing is offered only when AppUtils reports a POS device; on other devices the button
        // is gone, so the print branches cannot be reached.
        if (AppUtils.isPos(OrderDetailsActivity.this)) {
            print.setVisibility(View.VISIBLE);
        } else {
            print.setVisibility(View.GONE);
        }
        refreshView.setUpPull(false);
        refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                getTradePayRequestRef();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

            }
        });
    }



    /*首次请求*/
    private void getTradePayRequest() {
        // Without a network, the error page with its retry listener is shown and no request is
        // made; retry calls this method again.
        if (!NetworkManage.isNetwork(this, false)) {
            showExceptionPage(getResources().getString(R.string.networkNo), 0);
            return;
        }
        // Outcomes: a non-null body is stored and shown; a null body shows the order-not-found
        // page; a transport failure shows the request-fault page; a server message first goes to
        // tokenInvalid with its code, then is shown as the error page.
        progressSubscriber = ApiManager.getInstance().getRequest(this, "数据正在加载中",
                false, false, new ApiCallBack<ReceivablesResultBean>() {
                    @Override
                    public void onSucc(ReceivablesResultBean receivablesResultBean0) {
                        if (receivablesResultBean0 != null) {
                            receivablesResultBean = receivablesResultBean0;
                            showData(receivablesResultBean0);
                        } else {
                            showExceptionPage("该订单不存在", 0);

                        }
                    }

                    @Override
                    public void onFail() {
                        showExceptionPage(getResources().getString(R.string.requestFault), 0);
                    }

                    @Override
                    public void onMessage(int code, String message) {
                        ApiManager.getInstance().tokenInvalid(OrderDetailsActivity.this, code);
                        showExceptionPage(message, 0);
                    }
                });
        Map<String, String> map = new HashMap<>();
        map.put("order_no", order_no);
        // inToType 1 queries the recharge-order endpoint; any other value queries the ordinary
        // trade endpoint. Both send only order_no.
        if (inToType == 1) {
            ApiManager.getInstance().getTrade_View_Recharge_Request(map).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(progressSubscriber);
        } else {
            // Work runs on the io scheduler and is observed on the main thread, so the callbacks
            // can update views directly.
            ApiManager.getInstance().getTrade_ViewRequest(map).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(progressSubscriber);
        }
    }

    /*下拉刷新*/
    private void getTradePayRequestRef() {
        // Pull-down variant: failures keep the current content and report by toast.
        // refreshFinish(1) marks failure and refreshFinish(0) marks completion.
        if (!NetworkManage.isNetwork(this, false)) {
            ToastUtils.showShort(getResources().getString(R.string.networkNo));
            refreshView.refreshFinish(1);
            return;
        }
        progressSubscriber = ApiManager.getInstance().getRequest(this, "数据正在加载中",
                false, false, new ApiCallBack<ReceivablesResultBean>() {
                    @Override
                    public void onSucc(ReceivablesResultBean tradePay) {
                        if (tradePay != null) {
                            receivablesResultBean = tradePay;
                            showData(tradePay);
                            refreshView.refreshFinish(0);
                        } else {
                            // A null body still swaps the page for the not-found error, even
                            // though the earlier content was loaded.
                            showExceptionPage("该订单不存在", 0);
                            refreshView.refreshFinish(0);
                        }
                    }

                    @Override
                    public void onFail() {
                        ToastUtils.showShort(getResources().getString(R.string.requestFault));
                        refreshView.refreshFinish(1);
                    }

                    @Override
                    public void onMessage(int code, String message) {
                        // An invalid token goes only to tokenInvalid; any other server message is
                        // toasted and the refresh is ended as failed.
                        if (code == Constant.TOKENINVALID) {
                            ApiManager.getInstance().tokenInvalid(OrderDetailsActivity.this, code);
                        } else {
                            ToastUtils.showShort(message);
                            refreshView.refreshFinish(1);
                        }
                    }
                });
        Map<String, String> map = new HashMap<>();
        map.put("order_no", order_no);
        if (inToType == 1) {
            ApiManager.getInstance().getTrade_View_Recharge_Request(map).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(progressSubscriber);
        } else {
            ApiManager.getInstance().getTrade_ViewRequest(map).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(progressSubscriber);
        }

    }


    /**
     * Removing all callbacks and messages drops any pending 5-second copy-2 print or queued UI
     * update, so none reaches this activity after destruction.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
        if (progressSubscriber != null && !progressSubscriber.isUnsubscribed()) {
            progressSubscriber.unsubscribe();
        }
    }

    /**
     * Fills every view from one order result. It is called after the first load and after each
     * refresh, so every optional row is both shown and hidden here, to match the newest data.
     */
    private void showData(ReceivablesResultBean receivablesResultBean0) {
        //显示用户信息
        if (!TextUtils.isEmpty(receivablesResultBean0.getIf_user_show()) && receivablesResultBean0.getIf_user_show().equals("1")) {
            userInfo.setVisibility(View.VISIBLE);
            FrecsoUtils.loadImage(receivablesResultBean0.getAvatar().toString(), heading);
            // Concatenating with "" turns each getter value, whatever its type, into text for
            // setText.
            name.setText("" + receivablesResultBean0.getUser_name());
            vipType.setText("" + receivablesResultBean0.getMember_level());
            phone.setText("" + receivablesResultBean0.getCode());
        } else {
            userInfo.setVisibility(View.GONE);
        }
        //活动名称
        if (!TextUtils.isEmpty(receivablesResultBean0.getActivity_name())) {
            storevalueLin.setVisibility(View.VISIBLE);
            storedvalueTitle.setText(receivablesResultBean0.getActivity_name());
            stored_line.setVisibility(View.VISIBLE);
        }else {
            storevalueLin.setVisibility(View.GONE);
        }
        //活动内容
        if (!TextUtils.isEmpty(receivablesResultBean0.getTips())) {
            storevalueContentLin.setVisibility(View.VISIBLE);
            storedvalueContent.setText(receivablesResultBean0.getTips());
            stored_line.setVisibility(View.VISIBLE);
        }else {
            storevalueContentLin.setVisibility(View.GONE);
        }
        //其他信息
        receiptFee.setText("" + receivablesResultBean0.getReceipt_fee());
        // Status is also read at the end of showData, where the exact text "未付款" (unpaid) triggers
        // the Shangmi result submission.
        orderStatus.setText("" + receivablesResultBean0.getOrder_status());
        storeName.setText("" + receivablesResultBean0.getStore_name());
        employeeName.setText("" + receivablesResultBean0.getEmployee_name());
        orderNo.setText("" + receivablesResultBean0.getOrder_no());
        createTime.setText("" + receivablesResultBean0.getCreate_time());
        //应收款
        if (!TextUtils.isEmpty(receivablesResultBean0.getTotal_money())) {
            totalMoneyLin.setVisibility(View.VISIBLE);
            totalMoney.setText("" + receivablesResultBean0.getTotal_money());
        } else {
            totalMoneyLin.setVisibility(View.GONE);
        }
        //不减免金额
        if (!TextUtils.isEmpty(receivablesResultBean0.getUndiscount_money())) {
            undiscountMoneyLin.setVisibility(View.VISIBLE);
            undiscountMoney.setText("" + receivablesResultBean0.getUndiscount_money());
        } else {
            undiscountMoneyLin.setVisibility(View.GONE);
        }
        //会员减免金额
        if (!TextUtils.isEmpty(receivablesResultBean0.getMember_discount_money())) {
            memberDiscountMoneyLin.setVisibility(View.VISIBLE);
            memberDiscountMoney.setText("" + receivablesResultBean0.getMember_discount_money());
        } else {
            memberDiscountMoneyLin.setVisibility(View.GONE);
        }
        //现金卷减免金额
        if (!TextUtils.isEmpty(receivablesResultBean0.getCoupon_money())) {
            couponMoneyLin.setVisibility(View.VISIBLE);
            couponMoney.setText("" + receivablesResultBean0.getCoupon_money());
        } else {
            couponMoneyLin.setVisibility(View.GONE);
        }
        //实收
        if (!TextUtils.isEmpty(receivablesResultBean0.getPay_money())) {
            payMoneyLin.setVisibility(View.VISIBLE);
            //实收
            payMoney.setText("" + receivablesResultBean0.getPay_money());
        } else {
            payMoneyLin.setVisibility(View.GONE);
        }
        //支付宝优惠总金额
        if (TextUtils.isEmpty(receivablesResultBean0.getAlipay_discount_money())
                && TextUtils.isEmpty(receivablesResultBean0.getAlipay_merchant_discount())) {
            alipayDiscountMoneyLin.setVisibility(View.GONE);
        } else {
            // Empty values count as 0 and non-empty ones must parse as doubles. For example,
            // discount "2" and merchant discount "0.5" give 2.0 + 0.5 = 2.5, shown as "2.5"; "1.5"
            // and "" give "1.5".
            alipayDiscountMoneyLin.setVisibility(View.VISIBLE);
            alipayDiscountMoney.setText((Double.parseDouble
                    (TextUtils.isEmpty(receivablesResultBean0.getAlipay_discount_money()) ? "0" : receivablesResultBean0.getAlipay_discount_money() + "")
                            + Double.parseDouble(!TextUtils.isEmpty(receivablesResultBean0.getAlipay_merchant_discount()) ? receivablesResultBean0.getAlipay_merchant_discount() + "" : "0"))
                    + "");
        }

        //微信优惠总金额
        if (!TextUtils.isEmpty(receivablesResultBean0.getWechat_discount_money())) {
            wechatDiscountMoneyLin.setVisibility(View.VISIBLE);
            wechatDiscountMoney.setText("" + receivablesResultBean0.getWechat_discount_money());
        } else {
            wechatDiscountMoneyLin.setVisibility(View.GONE);
        }
        //支付方式
        if (!TextUtils.isEmpty(receivablesResultBean0.getPay_type())) {
            payTypeLin.setVisibility(View.VISIBLE);
            payType.setText("" + receivablesResultBean0.getPay_type());
        } else {
            payTypeLin.setVisibility(View.GONE);
        }
        //支付账号
        if (!TextUtils.isEmpty(receivablesResultBean0.getPay_account())) {
            payAccountLin.setVisibility(View.VISIBLE);
            payAccount.setText("" + receivablesResultBean0.getPay_account());
        } else {
            payAccountLin.setVisibility(View.GONE);
        }
        //交易号
        if (!TextUtils.isEmpty(receivablesResultBean0.getTrade_no())) {
            tradeNoLin.setVisibility(View.VISIBLE);
            tradeNo.setText("" + receivablesResultBean0.getTrade_no());
        } else {
            tradeNoLin.setVisibility(View.GONE);
        }
        //处理撤销、退款的集合
        if (receivablesResultBean0.getRefund_list() != null && receivablesResultBean0.getRefund_list().size() > 0) {
            // A new adapter is built from the result's list each time it has items. An empty or
            // null list leaves the list view's adapter as it is.
            mAdapter = new DetailrefundAdapter(this, receivablesResultBean0.getRefund_list());
            refundList.setAdapter(mAdapter);
            refundList.setFocusable(false);
        }
        /*退款开关*/
        if (!TextUtils.isEmpty(receivablesResultBean0.getRefund_status()) && receivablesResultBean0.getRefund_status().equals("OPEN")) {
            /*判断是否是银联聚合支付*/
            if (!TextUtils.isEmpty(receivablesResultBean0.getIf_unionpay()) && receivablesResultBean0.getIf_unionpay().equals("2")) {
                //显示退款
                show_refund_button();
            }
            // With refunds OPEN, if_unionpay "2" always shows the refund action. "1" shows it only
            // when the Wang or Shangmi flag is set; if both are set, the title is simply set
            // twice. Any other value shows no refund action.
            if (!TextUtils.isEmpty(receivablesResultBean0.getIf_unionpay()) && receivablesResultBean0.getIf_unionpay().equals("1")) {
                /*旺POS*/
                if (SharedPreferencesUtils.getBoolean(OrderDetailsActivity.this, "WangPos", false)) {
                    show_refund_button();
                }
                if (SharedPreferencesUtils.getBoolean(OrderDetailsActivity.this, "SahngMi_POS", false)) {
                    show_refund_button();

                }
            }
        }
        // The loading or error overlay is closed only after all rows are filled, so the user never
        // sees half-filled views.
        ExceptionManager.exceptionClose();

        //是否是商米vbank并且订单未支付 需要查询
        if (!TextUtils.isEmpty(AppUtils.emptyIfNull(receivablesResultBean0.getOrder_pay_type())) && receivablesResultBean0.getOrder_pay_type().equals("6")
                && !TextUtils.isEmpty(AppUtils.emptyIfNull(receivablesResultBean0.getOrder_status())) && receivablesResultBean0.getOrder_status().equals("未付款")) {
            // Order pay type "6" together with status "未付款" (unpaid) means this may be a Shangmi
            // payment whose device result has not yet reached the server, so that stored result is
            // submitted.
            getQueryRequest(order_no);
        }
    }

    /**
     * 显示退款
     */
    private void show_refund_button() {
        // Replaces the title with back plus a "退款" (refund) action. The action opens
        // RefundActivity with the loaded order as an extra and does nothing while that order is
        // null.
        TitleManager.showDefaultTitleBack( this, "订单详情", "退款", new TitleManager.TitleOclickListenerTwo() {
            @Override
            public void oneOnclick() {
                MyActivityManager.getAppManager().finishActivity(OrderDetailsActivity.this);
            }

            @Override
            public void TwoOnclick() {
                if (receivablesResultBean != null) {
                    Intent intent = new Intent(OrderDetailsActivity.this, RefundActivity.class);
                    intent.putExtra("receivablesResultBean", receivablesResultBean);
                    startActivity(intent);

                }
            }
        });
    }

    /**
     * True only for PRINTTYPE 0; the Wang success callback and the Xindalu listener read it to
     * decide whether copy 2 follows copy 1.
     */
    private boolean isTwo = true;
    /**
     * For Xindalu, success with state 1 and isTwo set moves isPrinterType to 2 and sends message
     * 12 after 5000 ms, which prints copy 2 with this same listener. Copy 2's success (state 2)
     * falls to the else branch, since isTwo is still true, and sends 11 to finish. Failure sends
     * 13 carrying the printer's message.
     */
    private AidlUtils.PrinterLister xinDaLuPrinterLister = new AidlUtils.PrinterLister() {
        @Override
        public void onePrinterSuccess(int state) {
            if (state == 1 && isTwo) {
                isPrinterType = 2;
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mHandler.sendEmptyMessage(12);
                    }
                }, 5000);
            } else {
                mHandler.sendEmptyMessage(11);
            }
        }

        @Override
        public void onePrinterFall(String msg) {
            AppUtils.Log("打印失败");
            // The error text travels in message.obj, and message 13 shows it in the retry dialog.
            Message message = new Message();
            message.obj = msg;
            message.what = 13;
            mHandler.sendMessage(message);
        }
    };
    /**
     * Created with no Looper argument, so it uses the looper of the thread that builds the
     * activity, and handleMessage can touch views. What codes: 0 prints Wang copy 2; 1 restores
     * the button; 11 restores it and resets isPrinterType; 12 prints the current Xindalu copy; 13
     * shows the Xindalu error dialog.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    latticePrinter(2);
                    break;
                case 1:
                    // The null check on printText skips the view update when the bound view is not
                    // there.
                    if (printText != null) {
                        printText.setText("打印");
                        print.setEnabled(true);
                    }
                    break;
                case 11:
                    //打印完成
                    isPrinterType = 1;
                    if (printText != null) {
                        printText.setText("打印");
                        print.setEnabled(true);
                    }
                    break;
                case 12:
                    // Prints the copy in isPrinterType, which the listener has just set to 2, so
                    // this is the chained second copy.
                    AidlUtils.getInstance().printOrderDetails(OrderDetailsActivity.this, receivablesResultBean, isPrinterType, false, xinDaLuPrinterLister);
                    break;
                case 13:
                    //新大陆打印错误
                    CustomDialog_Confirm_And_Cancel.showCustomMessageTileEdit1(mContext, "打印错误",
                            (String) msg.obj, "取消", "重新打印", new DialogOnclickListeners() {
                                @Override
                                public void confirm() {
                                    // Retry reprints the copy that failed, because isPrinterType
                                    // still holds its number.
                                    AidlUtils.getInstance().printOrderDetails(OrderDetailsActivity.this, receivablesResultBean, isPrinterType, false, xinDaLuPrinterLister);
                                }

                                @Override
                                public void cancel() {
                                    if (printText != null) {
                                        printText.setText("打印");
                                        print.setEnabled(true);
                                    }
                                }
                            });


                    break;
            }
        }
    };

    //点击错误布局的监听
    private ExceptionButtonOnclickListener mOnRetryListener = new ExceptionButtonOnclickListener() {
        @Override
        public void onclickLintener() {
            // Retrying from the error page repeats the first-load path, including its full-page
            // error handling.
            getTradePayRequest();
        }
    };

    /**
     * Prints one copy on the Wang lattice printer. On success, copy 1 either schedules message 0
     * after 5000 ms (when isTwo is set) to print copy 2, or restores the button; copy 2 always
     * restores it. On failure, a dialog offers a retry, or only a toast appears when mContext is
     * null.
     */
    private void latticePrinter(int printerType) {
        ToolsUtil.printLattice(OrderDetailsActivity.this, LatticePrinterManage.getInstance().getLatticePrinter(printerType, new LatticePrinterlistener() {

            @Override
            public void success(String msg) {
                if (printerType == 1) {
                    ToastUtils.showShort("商户存根打印完毕");
                    if (isTwo) {
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mHandler.sendEmptyMessage(0);

                            }
                        }, 5000);
                    } else {
                        if (printText != null) {
                            printText.setText("打印");
                            print.setEnabled(true);
                        }
                    }
                    // Returning here keeps copy 1's success from reaching the shared
                    // button-restore code below, so the button stays disabled while copy 2 is
                    // pending or was just restored above.
                    return;

                } else if (printerType == 2) {
                    ToastUtils.showShort("用户存根打印完毕");
                }
                if (printText != null) {
                    printText.setText("打印");
                    print.setEnabled(true);
                }
            }

            @Override
            public void fall(int messageCode, String error) {
                if (mContext != null) {
                    //弹出对话框提示
                    CustomDialog_Confirm_And_Cancel.showCustomMessageTileEdit1(mContext, "打印错误",
                            error, "取消", "重新打印", new DialogOnclickListeners() {
                                @Override
                                public void confirm() {
                                    // The retry passes the failure callback's messageCode as the
                                    // copy number for the new latticePrinter call.
                                    latticePrinter(messageCode);
                                }

                                @Override
                                public void cancel() {
                                    printText.setText("打印");
                                    print.setEnabled(true);
                                }
                            });

                } else {
                    ToastUtils.showShort(error);
                }
            }
        }), receivablesResultBean, printerType, true);
    }

    /**
     * isLoading 1 shows the loading overlay with desc; any other value shows the error page, whose
     * button calls mOnRetryListener.
     */
    private void showExceptionPage(String desc, int isLoading) {
        if (isLoading == 1) {//显示为加载视图
            ExceptionManager.showLoading(this, desc);
        } else {
            ExceptionManager.showException(this, desc, mOnRetryListener);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (NotificationUtil.wangNotificationCompatImpl != null) {
            // The long code is cast to int to use it as the notification id. A missing extra gives
            // 0, so id 0 is cancelled.
            NotificationUtil.wangNotificationCompatImpl.cancle((int) code);
        }
    }

    /*商米vbank支付结果提交*/

    private void getQueryRequest(String p_order_no) {
        // Only Shangmi devices look up a locally stored payment result for this order. With no
        // stored result, or no network, the method returns silently and the page keeps what
        // showData displayed.
        ShangMiResultBean bean;
        if (SharedPreferencesUtils.getBoolean(App.getAppContext(), "SahngMi_POS", false)) {
            bean = ShangMiResultDaoManagement.selectShangMiResult(p_order_no);
        } else {
            bean = null;
        }
        if (bean != null) {
            if (!NetworkManage.isNetwork(OrderDetailsActivity.this, false)) {
                return;
            }
            // This replaces progressSubscriber, which held the detail request, so onDestroy now
            // unsubscribes this submission.
            progressSubscriber = ApiManager.getInstance().getRequest(OrderDetailsActivity.this, "数据加载中"
                    , true, false, new ApiCallBack<ReceivablesResultBean>() {
                        @Override
                        public void onSucc(ReceivablesResultBean receivablesResultBean) {
                            if (SharedPreferencesUtils.getBoolean(App.getAppContext(), "SahngMi_POS", false)) {
                                // Deleting the stored row after success means a later showData for
                                // the same still-unpaid order finds no row and submits nothing
                                // again. autoRefresh then reloads the page through the
                                // pull-to-refresh view.
                                ShangMiResultDaoManagement.deleteShangMiResult(p_order_no);
                            }
                            refreshView.autoRefresh();

                        }

                        @Override
                        public void onFail() {

                        }

                        @Override
                        public void onMessage(int code, String message) {
                            if (code == Constant.TOKENINVALID) {
                                ApiManager.getInstance().tokenInvalid(OrderDetailsActivity.this, code);
                            }

                        }
                    });
            // The body always carries the order number, time and result_info; cardtype and
            // voucher_no are added only when non-empty.
            Map<String, String> map = new HashMap<>();
            map.put("order_no", p_order_no);
            map.put("time", bean.getTime());
            map.put("result_info", bean.getResult_info());
            if (!TextUtils.isEmpty(bean.getCardtype())) {
                map.put("cardtype", bean.getCardtype());
            }
            if (!TextUtils.isEmpty(bean.getVoucherNo())) {
                map.put("voucher_no", bean.getVoucherNo());
            }
            // This flag was already true when the stored row was found, since the lookup runs only
            // when it is set.
            if (SharedPreferencesUtils.getBoolean(App.getAppContext(), "SahngMi_POS", false)) {
                ApiManager.getInstance().get_shangmisuccess(map).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(progressSubscriber);
            }
        }
    }
}
