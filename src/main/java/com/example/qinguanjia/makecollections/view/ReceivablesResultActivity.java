/*
 * Shows the outcome of a sale or refund and, on success, sends the receipt to every printer path
 * that the stored preferences enable. A static starter packs a result bean or failure text, an
 * integer result code and flags into the Intent, and loadData reads them to pick one of four page
 * builders or the error page. Each success builder fills the views, then tries each printer path
 * in turn; each path prints one or two receipt stubs according to the PRINTTYPE preference. Those
 * paths and their asynchronous callbacks share isTwo and isPrinterType. A second stub starts 5
 * seconds after the first reports success, through mHandler messages or delayed runnables, and
 * leaving the page posts RECEIVEDPAYMENT events on the default EventBus.
 */
package com.example.qinguanjia.makecollections.view;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.qinguanjia.R;
import com.example.qinguanjia.base.eventbus.EventMsg;
import com.example.qinguanjia.base.net.Constant;
import com.example.qinguanjia.base.view.SwipeBack_BaseActivity;
import com.example.qinguanjia.bluetooth.management.BluetoothPrintService;
import com.example.qinguanjia.lib.ui.widget.CustomDialog_Confirm_And_Cancel;
import com.example.qinguanjia.lib.ui.widget.listeners.DialogOnclickListeners;
import com.example.qinguanjia.lib.utils.AppUtils;
import com.example.qinguanjia.lib.utils.ExceptionManager;
import com.example.qinguanjia.lib.utils.MyActivityManager;
import com.example.qinguanjia.lib.utils.SharedPreferencesUtils;
import com.example.qinguanjia.lib.utils.TitleManager;
import com.example.qinguanjia.lib.utils.ToastUtils;
import com.example.qinguanjia.lib.utils.listener.ExceptionButtonOnclickListener;
import com.example.qinguanjia.makecollections.bean.ReceivablesResultBean;
import com.example.qinguanjia.shangmi.ShangMi_Printer_Manager;
import com.example.qinguanjia.transactiondetail.view.OrderDetailsActivity;
import com.example.qinguanjia.wangpos.LatticePrinterManage;
import com.example.qinguanjia.wangpos.printlistener.LatticePrinterlistener;
import com.example.qinguanjia.wangpos.unionpay.Unionpay;
import com.example.qinguanjia.wangpos.utils.PrintLatticeText;
import com.example.qinguanjia.wangpos.utils.ToolsUtil;
import com.example.qinguanjia.xindalu.util.AidlUtils;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

public class ReceivablesResultActivity extends SwipeBack_BaseActivity {

    /**
     * paySuccess and payFail are alternate panels: each result builder makes one visible and hides
     * the other, while showError touches neither.
     */
    @BindView(R.id.paySuccess)
    LinearLayout paySuccess;
    @BindView(R.id.money)
    TextView money;
    @BindView(R.id.orderNumber)
    TextView orderNumber;
    @BindView(R.id.orderMoney)
    TextView orderMoney;//订单金额
    @BindView(R.id.payType)
    TextView payType;
    @BindView(R.id.orderTime)
    TextView orderTime;
    @BindView(R.id.payFail)
    LinearLayout payFail;
    @BindView(R.id.resultImg)
    ImageView resultImg;
    @BindView(R.id.paytypeName)
    TextView paytypeName;//交易结果
    @BindView(R.id.failureCause)
    TextView failureCause;
    @BindView(R.id.submit)
    Button submit;//提交按钮
    /**
     * Set in initVariables and cleared in onDestroy; print-failure callbacks test it to choose
     * between a retry dialog and a plain toast, so a failure reported after the page is destroyed
     * only toasts.
     */
    private Context mContext;

    /**
     * Filled only by the success starters under the "payOk" extra; the failure starter never sets
     * it, and a success code arriving without it is sent to showError.
     */
    private ReceivablesResultBean receivablesResultBean;  //成功页面返回的对象
    /**
     * Read from the "type" extra with default 0, which matches no case and so shows the error
     * page; finish() reads it again to decide whether to post the refresh event.
     */
    private int type;//判断支付结果跳入页面的值
    //  1  --支付成功  2 --退款成功  11--支付失败 12 --退款失败
    private int inToType;
    /**
     * Only startFallActivityReceivable supplies it; the failure builders copy it into failureCause
     * as it stands.
     */
    private String fallMsg;//失败的信息

    /**
     * Starts true, and only ReceivablesFall clears it. While it is true, the submit button posts
     * RECEIVEDPAYMENT before closing; after a failed sale, "重新收款" closes without posting.
     */
    private boolean receivablesResultType = true;//判断收款结果是否已经结束，如果不是失败和null 就自动刷新
    /**
     * Defaults to true when the extra is missing, which covers the failure starter and the
     * four-argument success starter; only the five-argument starter can pass false. latticePrinter
     * and latticePrinterRef test it internally, so their callers need not.
     */
    private boolean isPrinter = true;//判断是否要在收款页面打印
    /**
     * Holds 1 or 2, the stub the AidlUtils and Bluetooth paths print next. The AidlUtils listeners
     * move it to 2 before the second stub, and message 11 resets it to 1.
     */
    private int isPrinterType = 1;// 打印小票的联数  1 商户存根  2 用户存根
    /**
     * True only for PRINTTYPE 0; the other values write false. Print callbacks read it later, on
     * their own schedule, so they see whatever the last branch wrote; every branch writes the same
     * value for a given PRINTTYPE, and the lattice branch of a sale relies on the default true for
     * case 0.
     */
    private boolean isTwo = true; //打印的时候是否是多联 默认是

    @Override
    protected int initViews() {
        return R.layout.activity_receivables_result;
    }

    @Override
    protected void initVariables() {
        mContext = this;
    }


    @Override
    protected void loadData() {

        // Every extra may be absent; getParcelableExtra and getStringExtra then yield null, and
        // the int and boolean reads fall back to the defaults given here.
        receivablesResultBean = getIntent().getParcelableExtra("payOk");
        type = getIntent().getIntExtra("type", 0);
        inToType = getIntent().getIntExtra("inToType", 0);
        fallMsg = getIntent().getStringExtra("fallMsg");
        isPrinter = getIntent().getBooleanExtra("isPrinter", true);

        // Any runtime error while filling the page or starting a print is reported through
        // MobclickAgent and swallowed, so the page can stay partly filled with no error view.
        try {
            // Codes with no case, including the default 0 when the "type" extra was never sent, go
            // to showError just like a success code without its bean.
            switch (type) {
                case 1:
                    //支付成功
                    if (receivablesResultBean != null) {
                        ReceivablesSuccess(receivablesResultBean);
                    } else {
                        showError();
                    }
                    break;

                case 2:
                    //退款成功
                    if (receivablesResultBean != null) {
                        RefundSuccess(receivablesResultBean);
                    } else {
                        showError();
                    }
                    break;

                case 11:
                    //支付失败
                    ReceivablesFall(fallMsg);
                    break;

                case 12:
                    //退款失败
                    RefundFall(fallMsg);
                    break;

                default:
                    showError();
                    break;
            }
        } catch (Exception e) {
            MobclickAgent.reportError(this, e);
        }


    }

    /**
     * 移动POS打印
     * @param type      类型
     */
    private void latticePrinter(int type) {

        // When isPrinter is false the whole call does nothing, so the delayed second-stub chain
        // never starts either.
        if (isPrinter) {

            // LatticePrinterManage builds a printer for the requested stub with this listener
            // attached, and ToolsUtil.printLattice prints the sale bean on it.
            ToolsUtil.printLattice(this, LatticePrinterManage.getInstance().getLatticePrinter(type, new LatticePrinterlistener() {
                @Override
                public void success(String msg) {
                    // The listener captures the stub type of this call, so it can tell which stub
                    // finished. Example with PRINTTYPE 0: latticePrinter(1) succeeds, message 0 is
                    // sent 5000 ms later, the handler calls latticePrinter(2), and that success
                    // only toasts, which ends the chain.
                    if (type == 1) {
                        ToastUtils.showShort("商户存根打印完毕");
                        if (isTwo) {//如果是用于按两联打印
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mHandler.sendEmptyMessage(0);
                                }
                            }, 5000);
                        }
                    } else if (type == 2) {
                        ToastUtils.showShort("用户存根打印完毕");
                    }
                }

                @Override
                public void fall(int code, String msg) {


                    // mContext is null once onDestroy has run, so a failure reported after that
                    // falls back to a toast rather than a dialog on a finished activity.
                    if (mContext != null) {
                        CustomDialog_Confirm_And_Cancel.showCustomMessageTileEdit1(mContext, "打印错误", msg, "取消", "重新打印", new DialogOnclickListeners() {
                            @Override
                            public void confirm() {
                                latticePrinter(code);
                            }

                            @Override
                            public void cancel() {

                            }
                        });
                    } else {
                        ToastUtils.showShort(msg);
                    }
                }
            }), receivablesResultBean, type, false);
        }

    }

    /**
     * 移动POS退款打印
     * @param type      类型
     */
    private void latticePrinterRef(int type) {

        // Same flow as latticePrinter, except that PrintLatticeText.printLatticeRefund prints the
        // refund receipt and the second stub is requested with message 1 instead of 0.
        if (isPrinter) {

            PrintLatticeText.printLatticeRefund(this, LatticePrinterManage.getInstance().getLatticePrinter(type, new LatticePrinterlistener() {
                @Override
                public void success(String msg) {
                    if (type == 1) {
                        ToastUtils.showShort("商户存根打印完毕");
                        // With PRINTTYPE 1 or 2 the refund builder sets isTwo to false first, so
                        // only a two-stub setting schedules the user stub here.
                        if (isTwo) {//如果是用于按两联打印
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mHandler.sendEmptyMessage(1);
                                }
                            }, 5000);
                        }
                    } else if (type == 2) {
                        ToastUtils.showShort("用户存根打印完毕");
                    }
                }

                @Override
                public void fall(int code, String msg) {


                    if (mContext != null) {
                        CustomDialog_Confirm_And_Cancel.showCustomMessageTileEdit1(mContext, "打印错误", msg, "取消", "重新打印", new DialogOnclickListeners() {
                            @Override
                            public void confirm() {
                                latticePrinterRef(code);
                            }

                            @Override
                            public void cancel() {

                            }
                        });
                    } else {
                        ToastUtils.showShort(msg);
                    }
                }
            }), receivablesResultBean, type);
        }

    }


    @OnClick({R.id.submit, R.id.lookDetail})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.submit:
                // A failed sale has cleared receivablesResultType, so "重新收款" closes the page
                // without announcing a finished payment.
                if (receivablesResultType) {//收款结束了
                    EventBus.getDefault().post(new EventMsg(Constant.RECEIVEDPAYMENT, "收款结果页面"));
                }
                MyActivityManager.getAppManager().finishActivity(this);
                break;
            case R.id.lookDetail:
                // Opens the order details with the order number, converted to a string by
                // concatenation when a bean exists, plus the incoming inToType. It then closes
                // this page and posts RECEIVEDPAYMENT whatever the result was, unlike submit.
                Intent intent = new Intent(this, OrderDetailsActivity.class);
                if (receivablesResultBean != null) {
                    intent.putExtra("order_no", receivablesResultBean.getOrder_no() + "");
                }
                intent.putExtra("inToType", inToType);
                startActivity(intent);
                MyActivityManager.getAppManager().finishActivity(this);
                EventBus.getDefault().post(new EventMsg(Constant.RECEIVEDPAYMENT, "收款结果页面"));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing mContext turns later print failures into toasts. This method does not remove
        // pending mHandler messages or runnables, so a queued second stub can still print after
        // the page is gone.
        mContext = null;
        Unionpay.offLoading();
    }

    @Override
    public void finish() {
        super.finish();
        // Only the success codes post the "自动刷新" event, and they post it on every finish, in
        // addition to any event a button handler already posted; failure pages and code 0 post
        // nothing here.
        if (type == 2 || type == 1) {
            EventBus.getDefault().post(new EventMsg(Constant.RECEIVEDPAYMENT, "自动刷新"));
        }
    }

    /**
     * 支付结果页面
     *
     * @param receivablesResultBean receivablesResultBean
     */
    private void ReceivablesSuccess(ReceivablesResultBean receivablesResultBean) {

        // The title back button does the same as submit on a final result: it posts
        // RECEIVEDPAYMENT, then closes through MyActivityManager.
        TitleManager.showDefaultTitleBack(this, "收款结果", new TitleManager.TitleOclickListenerOne() {
            @Override
            public void oneOnclick() {

                EventBus.getDefault().post(new EventMsg(Constant.RECEIVEDPAYMENT, "收款结果页面"));
                MyActivityManager.getAppManager().finishActivity(ReceivablesResultActivity.this);
            }
        });

        //支付成功标志显示出来
        paySuccess.setVisibility(View.VISIBLE);
        payFail.setVisibility(View.GONE);

        paytypeName.setText("交易成功");
        resultImg.setImageResource(R.mipmap.paysuccess);
        // Each value is concatenated onto an empty string, so the getters can return any type and
        // still produce text.
        money.setText("" + receivablesResultBean.getPay_money());
        orderNumber.setText("" + receivablesResultBean.getOrder_no());
        orderMoney.setText("" + receivablesResultBean.getTotal_money());
        payType.setText("" + receivablesResultBean.getPay_type());
        orderTime.setText("" + receivablesResultBean.getPay_time());
        submit.setText("继续收款");


        // Each terminal branch below runs only when its own preference flag is set and
        // wangPosPrintType1 is empty (收款小票打印 on). More than one branch can run for the same payment,
        // and the Bluetooth branch at the end is checked independently, under the same switch.
        if (SharedPreferencesUtils.getBoolean(this, "WangPos", false) && TextUtils.isEmpty(SharedPreferencesUtils.getString(this, "wangPosPrintType1", ""))) {//移动pos 支付类型
            // PRINTTYPE selects the stubs: 0 prints both, 1 the merchant stub only, 2 the user
            // stub only. Any other value matches no case, so this path prints nothing.
            int mHeight = SharedPreferencesUtils.getInt(this, "PRINTTYPE", 0);
            switch (mHeight) {
                case 0:
                    // isTwo is not written here and keeps its default true, so the merchant stub's
                    // success callback schedules the user stub through message 0.
                    latticePrinter(1);
                    break;
                case 1:
                    isTwo = false;
                    latticePrinter(1);
                    break;
                case 2:
                    isTwo = false;
                    latticePrinter(2);
                    break;
            }
        }

        if (SharedPreferencesUtils.getBoolean(this, "SahngMi_POS", false) && TextUtils.isEmpty(SharedPreferencesUtils.getString(this, "wangPosPrintType1", ""))) {//商米打印
            if (isPrinter) {
                int mHeight = SharedPreferencesUtils.getInt(this, "PRINTTYPE", 0);
                switch (mHeight) {
                    case 0:
                        // The first print gets a listener whose success always queues stub 2 after
                        // 5000 ms. That second print gets a null listener, so the chain stops
                        // after two stubs.
                        isTwo = true;
                        ShangMi_Printer_Manager.getInstance().printer_show(ReceivablesResultActivity.this, receivablesResultBean, 1, false, new ShangMi_Printer_Manager.PrinterLister() {
                            @Override
                            public void onePrinterSuccess() {
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        ShangMi_Printer_Manager.getInstance().printer_show(ReceivablesResultActivity.this, receivablesResultBean, 2, false, null);
                                        AppUtils.Log("收到的回调");
                                    }
                                }, 5000);
                            }

                            @Override
                            public void onePrinterFall() {

                            }
                        });
                        break;
                    case 1:
                        isTwo = false;
                        // A single merchant stub with a null listener, so nothing follows it and
                        // no failure is reported here.
                        ShangMi_Printer_Manager.getInstance().printer_show(ReceivablesResultActivity.this, receivablesResultBean, 1, false, null);
                        break;
                    case 2:
                        isTwo = false;

                        ShangMi_Printer_Manager.getInstance().printer_show(ReceivablesResultActivity.this, receivablesResultBean, 2, false, new ShangMi_Printer_Manager.PrinterLister() {
                            @Override
                            public void onePrinterSuccess() {
                                if (isTwo) {
                                    mHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            ShangMi_Printer_Manager.getInstance().printer_show(ReceivablesResultActivity.this, receivablesResultBean, 2, false, null);
                                            AppUtils.Log("收到的回调");
                                        }
                                    }, 5000);
                                }

                            }

                            @Override
                            public void onePrinterFall() {

                            }
                        });

                        break;
                }

            }
        }

        // Here isPrinter is part of the branch condition itself, because
        // AidlUtils.printOrderDetails has no such check in this class.
        if (SharedPreferencesUtils.getBoolean(this, "XINDALUPOS", false) && isPrinter && TextUtils.isEmpty(SharedPreferencesUtils.getString(this, "wangPosPrintType1", ""))) {//信大陆打印
            //0是按两联打印   1  打印一联存根不打印用户存根 2 打印用户存根不打印商户存根
            int mHeight = SharedPreferencesUtils.getInt(this, "PRINTTYPE", 0);
            switch (mHeight) {
                case 0:
                    isPrinterType = 1;
                    isTwo = true;
                    // xinDaLuPrinterLister drives the rest. With PRINTTYPE 0: stub 1 succeeds,
                    // isPrinterType becomes 2, message 12 prints stub 2 5000 ms later, and its
                    // success sends message 11, which resets isPrinterType to 1.
                    AidlUtils.getInstance().printOrderDetails(this, receivablesResultBean, 1, true, xinDaLuPrinterLister);
                    break;
                case 1:
                    isPrinterType = 1;
                    isTwo = false;
                    AidlUtils.getInstance().printOrderDetails(this, receivablesResultBean, 1, true, xinDaLuPrinterLister);
                    break;
                case 2:
                    isPrinterType = 2;
                    isTwo = false;
                    AidlUtils.getInstance().printOrderDetails(this, receivablesResultBean, 2, true, xinDaLuPrinterLister);
                    break;
            }

        }

        // The Bluetooth path depends only on a saved connected-device name being non-empty, not on
        // a terminal flag. It runs even when a terminal branch above has already printed.
        String address = SharedPreferencesUtils.getString(AppUtils.getContext(), "BLUETOOTHISCONNECTEDNAME", null);
        if (isPrinter && !TextUtils.isEmpty(address) && TextUtils.isEmpty(SharedPreferencesUtils.getString(this, "wangPosPrintType1", ""))) {

            Intent intent = new Intent(AppUtils.getContext(), BluetoothPrintService.class);
            int mHeight = SharedPreferencesUtils.getInt(this, "PRINTTYPE", 0);
            switch (mHeight) {
                case 0:
                    isPrinterType = 1;
                    isTwo = true;
                    break;
                case 1:
                    isPrinterType = 1;
                    isTwo = false;
                    break;
                case 2:
                    isPrinterType = 2;
                    isTwo = false;
                    break;
                default:
                    // A PRINTTYPE outside 0 to 2 returns from the method without starting the
                    // service; this branch is last, so no other work is skipped.
                    return;
            }
            // BluetoothPrintService receives the bean under "restarantBean", the first stub under
            // "printCoupletNumber" and whether a second stub follows under "isTwo", with action
            // "1".
            intent.setAction("1");
            intent.putExtra("restarantBean", receivablesResultBean);
            intent.putExtra("printCoupletNumber", isPrinterType);
            intent.putExtra("isTwo", isTwo);

            // Started from the application context returned by AppUtils, not from this activity.
            AppUtils.getContext().startService(intent);
        }
    }


    /**
     * 支付失败页面
     *
     * @param fallMsg fallMsg
     */
    private void ReceivablesFall(String fallMsg) {

        // Both title actions, back and "放弃收款", post RECEIVEDPAYMENT and then close the page.
        TitleManager.showDefaultTitleBack(this, "收款结果", "放弃收款", new TitleManager.TitleOclickListenerTwo() {
            @Override
            public void oneOnclick() {

                EventBus.getDefault().post(new EventMsg(Constant.RECEIVEDPAYMENT, "收款结果页面"));
                MyActivityManager.getAppManager().finishActivity(ReceivablesResultActivity.this);

            }

            @Override
            public void TwoOnclick() {

                EventBus.getDefault().post(new EventMsg(Constant.RECEIVEDPAYMENT, "收款结果页面"));
                MyActivityManager.getAppManager().finishActivity(ReceivablesResultActivity.this);

            }
        });


        // Marks the result as not final, so the submit button, now labelled "重新收款", closes without
        // posting the event.
        receivablesResultType = false;
        paySuccess.setVisibility(View.GONE);
        payFail.setVisibility(View.VISIBLE);
        resultImg.setImageResource(R.mipmap.payfail);
        paytypeName.setText("交易失败");
        submit.setText("重新收款");
        failureCause.setText(fallMsg);
    }

    /**
     * 退款成功页面
     *
     * @param receivablesResultBean p
     */
    private void RefundSuccess(ReceivablesResultBean receivablesResultBean) {
        TitleManager.showDefaultTitleBack(this, "退款结果", new TitleManager.TitleOclickListenerOne() {
            @Override
            public void oneOnclick() {

                EventBus.getDefault().post(new EventMsg(Constant.RECEIVEDPAYMENT, "收款结果页面"));
                MyActivityManager.getAppManager().finishActivity(ReceivablesResultActivity.this);
            }
        });

        //支付成功标志显示出来
        paySuccess.setVisibility(View.VISIBLE);
        payFail.setVisibility(View.GONE);
        paytypeName.setText("退款成功");
        resultImg.setImageResource(R.mipmap.paysuccess);
        // A refund shows the refund amount and refund time in the fields that a sale fills with
        // the paid amount and pay time; the order total and pay type stay the same.
        money.setText("" + receivablesResultBean.getRefund_money());
        orderNumber.setText("" + receivablesResultBean.getOrder_no());
        orderMoney.setText("" + receivablesResultBean.getTotal_money());
        payType.setText("" + receivablesResultBean.getPay_type());
        orderTime.setText("" + receivablesResultBean.getRefund_time());

        submit.setText("完成");

        // Mirrors the sale lattice branch, but sets isTwo on every case and prints through
        // latticePrinterRef, whose success sends message 1 for the second stub.
        if (SharedPreferencesUtils.getBoolean(this, "WangPos", false) && TextUtils.isEmpty(SharedPreferencesUtils.getString(this, "wangPosPrintType1", ""))) {//移动pos 退款类型打印

            int mHeight = SharedPreferencesUtils.getInt(this, "PRINTTYPE", 0);
            switch (mHeight) {
                case 0:
                    isTwo = true;
                    latticePrinterRef(1);
                    break;
                case 1:
                    isTwo = false;
                    latticePrinterRef(1);
                    break;
                case 2:
                    isTwo = false;
                    latticePrinterRef(2);
                    break;
            }
        }

        // Refund receipts go through printRefundtype. Case 0 schedules stub 2 5000 ms after stub 1
        // succeeds, and that second call has a null listener, so the chain ends there.
        if (SharedPreferencesUtils.getBoolean(this, "SahngMi_POS", false) && TextUtils.isEmpty(SharedPreferencesUtils.getString(this, "wangPosPrintType1", "")) && isPrinter) {

            int mHeight = SharedPreferencesUtils.getInt(this, "PRINTTYPE", 0);

            switch (mHeight) {

                case 0:
                    isTwo = true;
                    ShangMi_Printer_Manager.getInstance().printRefundtype(this, receivablesResultBean, 1, new ShangMi_Printer_Manager.PrinterLister() {
                        @Override
                        public void onePrinterSuccess() {

                            if (isTwo) {
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        ShangMi_Printer_Manager.getInstance().printRefundtype(ReceivablesResultActivity.this, receivablesResultBean, 2, null);
                                        AppUtils.Log("收到的回调");
                                    }
                                }, 5000);
                            }
                        }

                        @Override
                        public void onePrinterFall() {

                        }
                    });
                    break;
                case 1:
                    isTwo = false;
                    ShangMi_Printer_Manager.getInstance().printRefundtype(this, receivablesResultBean, 1, null);
                    break;
                case 2:
                    isTwo = false;
                    ShangMi_Printer_Manager.getInstance().printRefundtype(this, receivablesResultBean, 2, new ShangMi_Printer_Manager.PrinterLister() {
                        @Override
                        public void onePrinterSuccess() {
                            if (isTwo) {
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        ShangMi_Printer_Manager.getInstance().printRefundtype(ReceivablesResultActivity.this, receivablesResultBean, 2, null);
                                        AppUtils.Log("收到的回调");
                                    }
                                }, 5000);
                            }

                        }

                        @Override
                        public void onePrinterFall() {

                        }
                    });
                    break;


            }


        }

        // This branch runs whether or not isPrinter is set, since its condition does not test it.
        if (SharedPreferencesUtils.getBoolean(this, "XINDALUPOS", false) && TextUtils.isEmpty(SharedPreferencesUtils.getString(this, "wangPosPrintType1", ""))) {

            // 供应商信大陆打印
            //0是按两联打印   1  打印一联存根不打印用户存根 2 打印用户存根不打印商户存根
            int mHeight = SharedPreferencesUtils.getInt(this, "PRINTTYPE", 0);
            switch (mHeight) {

                case 0:
                    isPrinterType = 1;
                    isTwo = true;
                    // xinDaLuRefundPrinterLister follows the same sequence as the sale listener,
                    // but uses message 22 for the second stub and 23 for failures.
                    AidlUtils.getInstance().printerRefundtypeText(this, receivablesResultBean, 1, xinDaLuRefundPrinterLister);
                    break;
                case 1:
                    isPrinterType = 1;
                    isTwo = false;
                    AidlUtils.getInstance().printerRefundtypeText(this, receivablesResultBean, 1, xinDaLuRefundPrinterLister);
                    break;
                case 2:
                    isPrinterType = 2;
                    isTwo = false;
                    AidlUtils.getInstance().printerRefundtypeText(this, receivablesResultBean, 2, xinDaLuRefundPrinterLister);
                    break;
            }
        }


        // Identical to the sale Bluetooth branch, with the same action "1" and extra keys; only
        // the bean passed differs.
        String address = SharedPreferencesUtils.getString(AppUtils.getContext(), "BLUETOOTHISCONNECTEDNAME", null);
        if (isPrinter && !TextUtils.isEmpty(address) && TextUtils.isEmpty(SharedPreferencesUtils.getString(this, "wangPosPrintType1", ""))) {


            Intent intent = new Intent(AppUtils.getContext(), BluetoothPrintService.class);
            int mHeight = SharedPreferencesUtils.getInt(this, "PRINTTYPE", 0);
            switch (mHeight) {

                case 0:
                    isPrinterType = 1;
                    isTwo = true;
                    break;
                case 1:
                    isPrinterType = 1;
                    isTwo = false;
                    break;
                case 2:
                    isPrinterType = 2;
                    isTwo = false;
                    break;
                default:
                    return;
            }
            intent.setAction("1");
            intent.putExtra("restarantBean", receivablesResultBean);
            intent.putExtra("printCoupletNumber", isPrinterType);
            intent.putExtra("isTwo", isTwo);

            AppUtils.getContext().startService(intent);
        }
    }

    /**
     * 退款失败页面
     *
     * @param fallMsg f
     */
    private void RefundFall(String fallMsg) {
        // Unlike ReceivablesFall, this keeps receivablesResultType true, so "重新退款" still posts
        // RECEIVEDPAYMENT before closing.
        TitleManager.showDefaultTitleBack(this, "退款结果", new TitleManager.TitleOclickListenerOne() {
            @Override
            public void oneOnclick() {

                EventBus.getDefault().post(new EventMsg(Constant.RECEIVEDPAYMENT, "收款结果页面"));
                MyActivityManager.getAppManager().finishActivity(ReceivablesResultActivity.this);
            }
        });
        resultImg.setImageResource(R.mipmap.payfail);
        paySuccess.setVisibility(View.GONE);
        payFail.setVisibility(View.VISIBLE);
        paytypeName.setText("退款失败");
        submit.setText("重新退款");
        failureCause.setText(fallMsg);
    }

    /**
     * 数据异常时显示错误页面
     */
    private void showError() {
        // Neither result panel is toggled here; ExceptionManager.showNetwork shows the error view,
        // and its "返回" button closes the page. No event is posted here, but finish() still posts
        // "自动刷新" when a success code arrived without its bean.
        TitleManager.showDefaultTitleBack(this, "结果", new TitleManager.TitleOclickListenerOne() {
            @Override
            public void oneOnclick() {
                MyActivityManager.getAppManager().finishActivity(ReceivablesResultActivity.this);
            }
        });
        ExceptionManager.showNetwork(this, "请求错误", "返回", new ExceptionButtonOnclickListener() {
            @Override
            public void onclickLintener() {
                //返回
                MyActivityManager.getAppManager().finishActivity(ReceivablesResultActivity.this);
            }
        });
    }

    //------------------------信大陆打印处理------------------------------------
    private AidlUtils.PrinterLister xinDaLuPrinterLister = new AidlUtils.PrinterLister() {
        // printNumber 1 with isTwo set means the merchant stub of a two-stub receipt is done, so
        // the user stub is queued. Any other report sends message 11, which resets isPrinterType
        // for the next receipt.
        @Override
        public void onePrinterSuccess(int printNumber) {
            if (printNumber == 1 && isTwo) {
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

        // The failure text travels as msg.obj in message 13, so the handler builds the retry
        // dialog.
        @Override
        public void onePrinterFall(String byCollectBean) {
            AppUtils.Log("打印失败");
            //打印失败
            Message msg = new Message();
            msg.what = 13;
            msg.obj = byCollectBean;
            mHandler.sendMessage(msg);

        }
    };
    /**
     * Refund twin of xinDaLuPrinterLister: same isPrinterType handling, but messages 22 and 23. It
     * shares message 11 for the reset.
     */
    private AidlUtils.PrinterLister xinDaLuRefundPrinterLister = new AidlUtils.PrinterLister() {
        @Override
        public void onePrinterSuccess(int printNumber) {

            if (printNumber == 1 && isTwo) {
                isPrinterType = 2;
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mHandler.sendEmptyMessage(22);
                    }
                }, 5000);

            } else {
                mHandler.sendEmptyMessage(11);
            }
        }

        @Override
        public void onePrinterFall(String byCollectBean) {
            AppUtils.Log("打印失败");
            //打印失败
            Message msg = new Message();
            msg.what = 23;
            msg.obj = byCollectBean;
            mHandler.sendMessage(msg);

        }
    };
    /**
     * Message codes: 0 and 1 print the second lattice stub for a sale and a refund, 11 resets
     * isPrinterType, 12 and 22 print the next AidlUtils stub, and 13 and 23 show the AidlUtils
     * retry dialog.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                case 0:
                    latticePrinter(2);
                    break;
                case 1://移动POS退款打印第二联
                    latticePrinterRef(2);
                    break;
                case 11:
                    // Resetting to 1 means a later retry or a new receipt starts again from the
                    // merchant stub.
                    isPrinterType = 1;
                    break;
                case 12:
                    // isPrinterType is 2 here, because the listener set it just before posting
                    // message 12.
                    AidlUtils.getInstance().printOrderDetails(ReceivablesResultActivity.this, receivablesResultBean, isPrinterType, true, xinDaLuPrinterLister);

                    break;
                case 13:
                    // After onDestroy there is no context for a dialog, so the failure text is
                    // only toasted.
                    if (mContext == null) {
                        ToastUtils.showShort((String) msg.obj);
                        break;
                    }
                    CustomDialog_Confirm_And_Cancel.showCustomMessageTileEdit1(mContext, "打印错误", (String) msg.obj, "取消", "重新打印", new DialogOnclickListeners() {
                        @Override
                        public void confirm() {
                            // The listener changes isPrinterType only on success, so a retry
                            // reprints the stub that failed: stub 1 if the first failed, stub 2 if
                            // the second failed.
                            AidlUtils.getInstance().printOrderDetails(ReceivablesResultActivity.this, receivablesResultBean, isPrinterType, true, xinDaLuPrinterLister);
                        }

                        @Override
                        public void cancel() {

                        }
                    });
                    break;
                case 22:
                    AidlUtils.getInstance().printerRefundtypeText(ReceivablesResultActivity.this, receivablesResultBean, isPrinterType, xinDaLuRefundPrinterLister);

                    break;

                case 23:
                    if (mContext == null) {
                        ToastUtils.showShort((String) msg.obj);
                        break;
                    }
                    CustomDialog_Confirm_And_Cancel.showCustomMessageTileEdit1(mContext, "打印错误", (String) msg.obj, "取消", "重新打印", new DialogOnclickListeners() {
                        @Override
                        public void confirm() {
                            // Like the sale retry, this reprints whichever refund stub
                            // isPrinterType still names.
                            AidlUtils.getInstance().printerRefundtypeText(ReceivablesResultActivity.this, receivablesResultBean, isPrinterType, xinDaLuRefundPrinterLister);
                        }

                        @Override
                        public void cancel() {

                        }
                    });
                    break;
            }
        }
    };


    /**
     * 跳转到支付失败页面
     *
     * @param context   Context
     * @param inToType  int
     * @param fallMsg   String
     * @param payResult int
     */
    public static void startFallActivityReceivable(Context context, int inToType, String fallMsg, int payResult) {
        // Sends no "payOk" bean, so payResult should be 11 or 12. A success code here would reach
        // showError, and any unknown code does the same.
        Intent intent = new Intent(context, ReceivablesResultActivity.class);
        intent.putExtra("inToType", inToType);
        intent.putExtra("fallMsg", fallMsg);
        intent.putExtra("type", payResult);
        context.startActivity(intent);
    }

    /**
     * @param context      context
     * @param inToType     inToType
     * @param byCollectBean byCollectBean
     */
    public static void startSuccessActivityReceivable(Context context, int inToType, ReceivablesResultBean byCollectBean, int payResult) {
        // Omits "isPrinter", so loadData's default of true applies and every printer path enabled
        // in preferences runs.
        Intent intent = new Intent(context, ReceivablesResultActivity.class);
        intent.putExtra("inToType", inToType);
        intent.putExtra("payOk", byCollectBean);
        intent.putExtra("type", payResult);
        context.startActivity(intent);
    }

    /**
     * @param context      context
     * @param inToType     inToType
     * @param byCollectBean byCollectBean
     */
    public static void startSuccessActivityReceivable(Context context, int inToType, ReceivablesResultBean byCollectBean, int payResult, boolean isPrinter) {
        // Lets the caller pass false for isPrinter, which suppresses the paths that check it; the
        // AidlUtils refund branch does not check it.
        AppUtils.Log("收款成功已经跳转至成页面");
        Intent intent = new Intent(context, ReceivablesResultActivity.class);
        intent.putExtra("inToType", inToType);
        intent.putExtra("payOk", byCollectBean);
        intent.putExtra("type", payResult);
        intent.putExtra("isPrinter", isPrinter);
        context.startActivity(intent);
    }
}
