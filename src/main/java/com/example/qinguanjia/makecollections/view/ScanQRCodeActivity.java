/*
 * Shows a payment QR code for the amount passed in the "moneyIntent" extra, then polls the server
 * until the payment settles. loadData shows a loading page and calls getRequest, which sends a
 * create request; on success it draws the QR bitmap and schedules a one-second tick. Each tick
 * posts message 0 to mHandler, which calls getQueryRequest, and every non-final answer schedules
 * the next one-shot tick, so polling is a chain rather than a fixed-rate timer. The print button
 * sends scanQrCodeBean to each enabled printer, and results come back as mHandler messages 1 to 3;
 * onDestroy stops the chain.
 */
package com.example.qinguanjia.makecollections.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.qinguanjia.R;
import com.example.qinguanjia.app.App;
import com.example.qinguanjia.base.net.ApiManager;
import com.example.qinguanjia.base.utils.MyAppUtils;
import com.example.qinguanjia.base.view.SwipeBack_BaseActivity;
import com.example.qinguanjia.lib.net.ApiCallBack;
import com.example.qinguanjia.lib.net.ProgressSubscriber;
import com.example.qinguanjia.lib.ui.widget.CustomDialog_Confirm_And_Cancel;
import com.example.qinguanjia.lib.ui.widget.listeners.DialogOnclickListeners;
import com.example.qinguanjia.lib.utils.AppUtils;
import com.example.qinguanjia.lib.utils.ExceptionManager;
import com.example.qinguanjia.lib.utils.MyActivityManager;
import com.example.qinguanjia.lib.utils.NetworkManage;
import com.example.qinguanjia.lib.utils.SharedPreferencesUtils;
import com.example.qinguanjia.lib.utils.TitleManager;
import com.example.qinguanjia.lib.utils.ToastUtils;
import com.example.qinguanjia.lib.utils.listener.ExceptionButtonOnclickListener;
import com.example.qinguanjia.makecollections.bean.MoneyIntent;
import com.example.qinguanjia.makecollections.bean.ReceivablesResultBean;
import com.example.qinguanjia.makecollections.bean.ScanQrCodeBean;
import com.example.qinguanjia.shangmi.ShangMi_Printer_Manager;
import com.example.qinguanjia.wangpos.LatticePrinterManage;
import com.example.qinguanjia.wangpos.printlistener.LatticePrinterlistener;
import com.example.qinguanjia.wangpos.utils.PrintLatticeText;
import com.example.qinguanjia.xindalu.util.AidlUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 扫描二维码入口界面
 */
public class ScanQRCodeActivity extends SwipeBack_BaseActivity {
    /**
     * Bound by ScanQRCodeActivity_ViewBinding and set back to null by its unbind.
     */
    @BindView(R.id.money)
    TextView money;
    @BindView(R.id.qrCode)
    ImageView qrCode;
    @BindView(R.id.submit)
    Button submit;
    private Bitmap bitmap;
    /**
     * Kept so onDestroy can unsubscribe the in-flight create request; a retry from the error page
     * overwrites it.
     */
    private ProgressSubscriber progressSubscriber;//创建订单
    private ProgressSubscriber progressSubscriberQuery;//查询订单
    /**
     * Set only from the create response. While it is empty, handler case 0 neither queries nor
     * schedules a new tick, so polling stops.
     */
    private String order_no;
    /**
     * Must be present: getRequest and the poll callbacks dereference it. Type 1 selects the
     * recharge endpoints for both create and query, and the type is passed on to the result
     * screens.
     */
    private MoneyIntent moneyIntent;
    /**
     * One Timer thread serves both the poll ticks and the delayed print-button restore. onDestroy
     * sets it to null, which turns later startTimer calls and restores into no-ops.
     */
    private Timer timer;
    /**
     * Cleared in onDestroy so that print failures arriving afterwards fall back to a toast instead
     * of a dialog.
     */
    private Context mContext;
    /**
     * Stays null until a create succeeds; the print button does nothing before that, and every
     * printer path prints from this bean.
     */
    private ScanQrCodeBean scanQrCodeBean;//当前界面的数据

    @Override
    protected void initVariables() {
        // Must exist before getRequest's success path calls startTimer, otherwise the first tick
        // would be silently skipped.
        timer = new Timer();
        TitleManager.showDefaultTitleBack(this, getResources().getString(R.string.scanQRCodeTitle), new TitleManager.TitleOclickListenerOne() {
            @Override
            public void oneOnclick() {
                MyActivityManager.getAppManager().finishActivity(ScanQRCodeActivity.this);
            }
        });
        mContext = this;
        moneyIntent = getIntent().getParcelableExtra("moneyIntent");
        // The three flags are checked independently. Any true flag makes submit visible, and none
        // of them ever hides it, so it otherwise keeps the layout's own visibility.
        if (SharedPreferencesUtils.getBoolean(App.getAppContext(), "WangPos", false)) {//网络打印机
            submit.setVisibility(View.VISIBLE);
        }
        if (SharedPreferencesUtils.getBoolean(App.getAppContext(), "SahngMi_POS", false)) {//商米打印机
            submit.setVisibility(View.VISIBLE);
        }
        if (SharedPreferencesUtils.getBoolean(App.getAppContext(), "XINDALUPOS", false)){//信大陆打印机
            submit.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void loadData() {
        // Type 1 shows the loading page rather than the error page.
        showExceptionPage("\u4e8c\u7ef4\u7801\u6b63\u5728\u751f\u6210\u4e2d...", 1);
        getRequest();
    }

    @Override
    protected int initViews() {
        return R.layout.activity_scan_qr_code;
    }

    /**
     * @param codeUrl 二维码链接  生成二维码
     */
    private void encode(String codeUrl) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        //不同的手机屏幕的分辨率是不一样的，创建一个DisplayMetrics对象来方便计算
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);//获得手机的分辨率
        int width = displayMetrics.widthPixels;//获得设备屏幕宽度

        // Integer arithmetic: a 1080 px wide screen gives a 540 x 540 bitmap, and 1081 px also
        // gives 540.
        int codeWidth = width * 1 / 2;//二维码边长为屏幕宽度的一半
        //生成二维码
        bitmap = MyAppUtils.createQRCode(codeUrl, codeWidth, codeWidth, null);
        qrCode.setImageBitmap(bitmap);
    }


    /**
     * 网络请求数据 创建订单接口
     */
    private void getRequest() {
        // When offline, shows the error page, whose retry button calls getRequest again; no
        // request is sent.
        boolean online = NetworkManage.isNetwork(this, false);
        if (!online) {
            showExceptionPage(this.getResources().getString(R.string.networkNo), 0);
            return;
        }
        progressSubscriber = ApiManager.getInstance().getRequest(this, "", false, false, new ApiCallBack<ScanQrCodeBean>() {
            @Override
            public void onSucc(ScanQrCodeBean bean) {

                // A bean counts as a failure only when both order_no and total_money are empty. A
                // bean with total_money but no order_no passes, and its poll ticks then do
                // nothing.
                if (bean == null || (TextUtils.isEmpty(bean.getOrder_no()) && TextUtils.isEmpty(bean.getTotal_money()))) {
                    showExceptionPage("\u4e8c\u7ef4\u7801\u751f\u6210\u5931\u8d25", 0);
                } else {
                    scanQrCodeBean = bean;
                    // Shows pay_money from the response, not the requested total_amount.
                    money.setText(bean.getPay_money());
                    order_no = bean.getOrder_no();//订单号
                    // With an empty qr_code the image stays blank, but polling still starts.
                    if (!TextUtils.isEmpty(bean.getQr_code())) {
                        encode(bean.getQr_code());//生成二维码
                    }
                    startTimer(1000);//创建订单成功轮询订单的支付结果
                    ExceptionManager.exceptionClose();//关闭异常显示页面
                }

            }

            @Override
            public void onFail() {
                showExceptionPage(ScanQRCodeActivity.this.getResources().getString(R.string.requestFault),
                        0);
            }

            @Override
            public void onMessage(int tokenStatus, String message) {
                // tokenInvalid is given the status first; the server message is then shown on the
                // retryable error page.
                ApiManager.getInstance().tokenInvalid(ScanQRCodeActivity.this, tokenStatus);
                showExceptionPage(message, 0);

            }
        });

        // Optional fields are left out of the map when empty, so only total_amount is always sent.
        if (moneyIntent.getType() == 1) {//客户充值
            Map<String, String> map = new HashMap<>();
            map.put("total_amount", moneyIntent.getTotal_amount());
            if (!TextUtils.isEmpty(moneyIntent.getAccount())) {
                map.put("account", moneyIntent.getAccount());
            }
            if (!TextUtils.isEmpty(moneyIntent.getActivity_id())) {
                map.put("activity_id", moneyIntent.getActivity_id());
            }
            if (!TextUtils.isEmpty(moneyIntent.getRecharge_money())) {
                map.put("recharge_money", moneyIntent.getRecharge_money());
            }
            // The request runs on the io scheduler and callbacks arrive on the main thread, so the
            // callbacks can touch views directly.
            ApiManager.getInstance().getPrecreateRequest_Recharge(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(progressSubscriber);
        } else {//订单收款、快速收款通用接口
            Map<String, String> map = new HashMap<>();
            map.put("total_amount", moneyIntent.getTotal_amount());
            if (!TextUtils.isEmpty(moneyIntent.getUndiscount_amount())) {
                map.put("undiscount_amount", moneyIntent.getUndiscount_amount());
            }
            if (!TextUtils.isEmpty(moneyIntent.getIf_member_discount())) {
                map.put("if_member_discount", moneyIntent.getIf_member_discount());
            }
            // The member account is preferred over member_code. Without member info no "code" is
            // sent.
            if (moneyIntent.getDiscountBean() != null && moneyIntent.getDiscountBean().getMember_info() != null) {
                String code = "";
                if (TextUtils.isEmpty(moneyIntent.getDiscountBean().getMember_info().getAccount())) {
                    code = moneyIntent.getDiscountBean().getMember_info().getMember_code();
                } else {
                    code = moneyIntent.getDiscountBean().getMember_info().getAccount();
                }
                if (!TextUtils.isEmpty(code)) {
                    map.put("code", code);
                }
            }
            if (!TextUtils.isEmpty(moneyIntent.getCoupon_id_list())) {
                map.put("coupon_id_list", moneyIntent.getCoupon_id_list());
            }
            ApiManager.getInstance().getPrecreateRequest(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(progressSubscriber);
        }
    }

    /**
     * 按order_no 查询订单结果 轮询接口
     */
    private void getQueryRequest(String order_no) {
        // Offline polling shows a toast and reschedules, so it repeats every second until the
        // network returns or the activity is destroyed.
        boolean online = NetworkManage.isNetwork(this, false);
        if (!online) {
            ToastUtils.showShort(this.getResources().getString(R.string.networkNo));
            startTimer(1000);
            return;
        }

        // Every outcome except SUCCESS and FAIL reschedules: a null bean, an empty or unknown
        // third_code, a network failure and a token message. The chain therefore ends only on
        // those two codes, on an empty order_no, or in onDestroy.
        progressSubscriberQuery = ApiManager.getInstance().getRequest(this, "", false, false, new ApiCallBack<ReceivablesResultBean>() {
            @Override
            public void onSucc(ReceivablesResultBean bean) {
                if (bean == null || TextUtils.isEmpty(bean.getThird_code())) {
                    startTimer(1000);
                } else {
                    String third_code = bean.getThird_code();
                    // Comparisons are exact and case-sensitive, so "success" falls into the else
                    // branch and keeps polling.
                    if (!TextUtils.isEmpty(third_code) && third_code.equals("SUCCESS")) {//成功
                        ReceivablesResultActivity.startSuccessActivityReceivable(ScanQRCodeActivity.this, moneyIntent.getType(), bean, 1);
                        MyActivityManager.getAppManager().finishActivity(ScanQRCodeActivity.this);
                    } else if (!TextUtils.isEmpty(third_code) && third_code.equals("INPROCESS")) {//处理中
                        startTimer(1000);//轮询查询支付结果
                    } else if (!TextUtils.isEmpty(third_code) && third_code.equals("FAIL")) {//失败
                        String msg = bean.getThird_msg();
                        // An empty third_msg is replaced by a fixed message, so the failure screen
                        // always receives text.
                        if (TextUtils.isEmpty(msg)) {//失败返回消息
                            msg = "\u7528\u6237\u4ed8\u6b3e\u5931\u8d25";
                        }
                        ReceivablesResultActivity.startFallActivityReceivable(ScanQRCodeActivity.this, moneyIntent.getType(), msg, 11);
                        MyActivityManager.getAppManager().finishActivity(ScanQRCodeActivity.this);
                    } else {
                        startTimer(1000);//轮询查询支付结果
                    }
                }

            }

            @Override
            public void onFail() {
                startTimer(1000);//轮询查询支付结果
            }

            @Override
            public void onMessage(int tokenStatus, String message) {
                ApiManager.getInstance().tokenInvalid(ScanQRCodeActivity.this, tokenStatus);
                startTimer(1000);//轮询查询支付结果
            }
        });

        // The query endpoint follows the same type rule as the create request, so a recharge order
        // is queried on the recharge endpoint.
        if (moneyIntent.getType() == 1) {//客户充值
            Map<String, String> map = new HashMap<>();
            map.put("order_no", order_no);
            ApiManager.getInstance().getTradeQueryRequest_Recharge(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(progressSubscriberQuery);
        } else {//订单收款、快速收款通用接口
            Map<String, String> map = new HashMap<>();
            map.put("order_no", order_no);
            ApiManager.getInstance().getTradeQueryRequest(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(progressSubscriberQuery);
        }
    }


    /**
     * 定时触发订单查询
     */
    private class MyTask extends TimerTask {
        @Override
        public void run() {
            mHandler.sendEmptyMessage(0);
        }
    }


    /**
     * 轮询查询订单结果及打印结果处理
     */
    private Handler mHandler = new Handler() {
        // Created with the no-argument constructor during field initialisation, so it handles
        // messages on the thread that builds the activity. Message 0 is a poll tick, 1 restores
        // the print button, 2 is a print failure on the printLatticeQrCode path, and 3 is a
        // failure from AidlUtils carrying its text in obj.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    if (!TextUtils.isEmpty(order_no)) {
                        getQueryRequest(order_no);//查询订单结果
                    }
                    break;
                case 1:
                    // Restores the text and enabled state only; the background set by the lattice
                    // path is not reset here.
                    submit.setText("\u6253\u5370");
                    submit.setEnabled(true);
                    break;
                case 2:
                    // mContext is null after onDestroy, so a toast replaces a dialog that could no
                    // longer be attached.
                    if (mContext == null) {
                        ToastUtils.showShort("\u6253\u5370\u5931\u8d25");
                        break;
                    }
                    CustomDialog_Confirm_And_Cancel.showCustomMessageTileEdit1(mContext, "\u6253\u5370\u9519\u8bef", "\u6253\u5370\u5931\u8d25", "\u53d6\u6d88", "\u91cd\u65b0\u6253\u5370",
                            new DialogOnclickListeners() {
                                @Override
                                public void confirm() {
                                    submit.setText("\u6b63\u5728\u6253\u5370\u4e2d...");
                                    submit.setEnabled(false);
                                    // A retry repeats both the image print and the text print.
                                    // Only the text call receives the listener, so success or
                                    // failure is reported by the text print.
                                    ShangMi_Printer_Manager.getInstance().printLatticeQrCode(ScanQRCodeActivity.this,scanQrCodeBean);//图片
                                    ShangMi_Printer_Manager.getInstance().printLatticeQrCode_text(ScanQRCodeActivity.this, scanQrCodeBean,shangMiPrinterLister);//文字
                                }

                                @Override
                                public void cancel() {
                                    submit.setText("\u6253\u5370");
                                    submit.setEnabled(true);
                                }
                            });
                    break;
                case 3:
                    if (mContext == null) {
                        // obj holds the message string put there by xinDaLuPrinterLister.
                        ToastUtils.showShort((String) msg.obj);
                        break;
                    }
                    CustomDialog_Confirm_And_Cancel.showCustomMessageTileEdit1(mContext, "\u6253\u5370\u9519\u8bef", (String)msg.obj, "\u53d6\u6d88", "\u91cd\u65b0\u6253\u5370",
                            new DialogOnclickListeners() {
                                @Override
                                public void confirm() {
                                    submit.setText("\u6b63\u5728\u6253\u5370\u4e2d...");
                                    submit.setEnabled(false);
                                    AidlUtils.getInstance().printQrCode_text(ScanQRCodeActivity.this, scanQrCodeBean, xinDaLuPrinterLister);
                                }

                                @Override
                                public void cancel() {
                                    submit.setText("\u6253\u5370");
                                    submit.setEnabled(true);
                                }
                            });
            }

        }
    };

    /**
     * 启动轮询
     *
     * @param time 轮询时间
     */
    private void startTimer(int time) {
        // Schedules a single delayed tick, not a repeating one, so each call adds exactly one
        // future query. Any exception from schedule, such as IllegalStateException on a cancelled
        // Timer, is swallowed.
        try {
            if (timer != null) {
                timer.schedule(new MyTask(), time);//延时time毫秒后发送一次查询事件
            }
        } catch (Exception e) {
        }
    }

    /**
     * 页面的显示和隐藏 一般用作异常显示
     *
     * @param exceptionMessage 异常的错误信息
     * @param type             1加载页面，其它为异常错误页面
     */
    private void showExceptionPage(String exceptionMessage, int type) {
        // Type 1 shows the loading page; every other value shows the error page with the retry
        // listener.
        if (type == 1) {
            ExceptionManager.showLoading(this, exceptionMessage);
        } else {
            ExceptionManager.showException(this, exceptionMessage, mOnRetryListener);
        }
    }

    /**
     * 错误页面 确定按钮的监听器
     */
    private ExceptionButtonOnclickListener mOnRetryListener = new ExceptionButtonOnclickListener() {
        @Override
        public void onclickLintener() {
            // A retry sends a new create request rather than a query, so on success a fresh
            // order_no and QR code replace the old ones.
            getRequest();//二维码接口
        }
    };

    /**
     * On success, the button is restored after 3 seconds through the Timer and message 1, which
     * does nothing once onDestroy has nulled the timer. On failure, message 2 opens the retry
     * dialog.
     */
    private ShangMi_Printer_Manager.PrinterLister shangMiPrinterLister = new ShangMi_Printer_Manager.PrinterLister() {
        @Override
        public void onePrinterSuccess() {
            //3秒后恢复打印按钮
            if (timer!=null)
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (mHandler!=null)
                    mHandler.sendEmptyMessage(1);
                }
            },3000);//3秒
        }

        @Override
        public void onePrinterFall() {
            mHandler.sendEmptyMessage(2);
        }
    };

    private AidlUtils.PrinterLister xinDaLuPrinterLister = new AidlUtils.PrinterLister() {
        @Override
        public void onePrinterSuccess(int status) {
            mHandler.sendEmptyMessage(1);
        }

        @Override
        public void onePrinterFall(String message) {
            AppUtils.Log("\u6253\u5370\u5931\u8d25");
            // Wraps the printer's message in obj so that handler case 3 can show it.
            Message message1 = new Message();
            message1.what = 3;
            message1.obj = message;
            mHandler.sendMessage(message1);
        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cleared first so that print callbacks arriving later show toasts instead of dialogs.
        mContext = null;

        // Unsubscribing stops callbacks that would otherwise call startTimer and restart polling.
        if (progressSubscriber != null && !progressSubscriber.isUnsubscribed()) {
            progressSubscriber.unsubscribe();
        }
        if (progressSubscriberQuery != null && !progressSubscriberQuery.isUnsubscribed()) {
            progressSubscriberQuery.unsubscribe();
        }
        // cancel drops pending ticks and restores, and setting the field to null makes later
        // startTimer calls and print-success restores do nothing.
        if (timer != null) {
            timer.cancel();//取消定时器
            timer.purge();//将已取消的任务从队列中移除
            timer = null;
        }
        // Removes poll ticks that were already posted to the handler; queued print messages 1 to 3
        // can still be delivered.
        mHandler.removeMessages(0);
    }


    /**
     * 网络打印机实现
     */
    private void latticePrinter() {
        // Each call builds a new printer listener. Confirming the failure dialog calls
        // latticePrinter again, so every retry runs through this same method.
        PrintLatticeText.printLatticeQrCode(this, LatticePrinterManage.getInstance().getLatticePrinter(0, new LatticePrinterlistener() {
            @Override
            public void success(String message) {
                ToastUtils.showShort(message);
                // submit is null after the view bindings are cleared, so a success arriving late
                // leaves the views alone.
                if (submit != null) {
                    submit.setText("\u6253\u5370");
                    submit.setEnabled(true);
                    submit.setBackgroundResource(R.drawable.login_button);
                }
            }

            @Override
            public void fall(int state, String message) {
                if (mContext != null) {
                    CustomDialog_Confirm_And_Cancel.showCustomMessageTileEdit1(mContext, "\u6253\u5370\u9519\u8bef", message, "\u53d6\u6d88", "\u91cd\u65b0\u6253\u5370",
                            new DialogOnclickListeners() {
                                @Override
                                public void confirm() {
                                    latticePrinter();//重新打印
                                }

                                @Override
                                public void cancel() {
                                    submit.setText("\u6253\u5370");
                                    submit.setEnabled(true);
                                    submit.setBackgroundResource(R.drawable.login_button);
                                }
                            });
                } else {
                    ToastUtils.showShort(message);
                }
            }
        }), scanQrCodeBean);
    }

    @OnClick({R.id.barCodeOnclick, R.id.submit})
    public void onClick(View view) {
        switch (view.getId()) {
            // Passes the same moneyIntent on to BarCodeActivity and finishes this screen, which
            // runs onDestroy and stops polling.
            case R.id.barCodeOnclick://条码支付
                Intent intent = new Intent(this, BarCodeActivity.class);
                intent.putExtra("moneyIntent", moneyIntent);
                startActivity(intent);
                MyActivityManager.getAppManager().finishActivity(this);
                break;
            case R.id.submit://打印
                // Taps before a successful create do nothing. With several flags enabled, the code
                // prints on each printer in turn and they share one button state.
                if (scanQrCodeBean != null) {
                    if (SharedPreferencesUtils.getBoolean(App.getAppContext(), "WangPos", false)) {//网络打印机
                        // Starts the print before disabling the button; the listener's success or
                        // cancel path re-enables it and restores its background.
                        latticePrinter();
                        submit.setText("\u6b63\u5728\u6253\u5370\u4e2d...");
                        submit.setEnabled(false);
                        submit.setBackgroundResource(R.drawable.login_buttonenabledfalse);
                    }
                    if (SharedPreferencesUtils.getBoolean(App.getAppContext(), "SahngMi_POS", false)) {//商米打印机
                        submit.setText("\u6b63\u5728\u6253\u5370\u4e2d...");
                        submit.setEnabled(false);
                        ShangMi_Printer_Manager.getInstance().printLatticeQrCode(this,scanQrCodeBean);//图片
                        ShangMi_Printer_Manager.getInstance().printLatticeQrCode_text(this, scanQrCodeBean,shangMiPrinterLister);//文字
                    }
                    if (SharedPreferencesUtils.getBoolean(App.getAppContext(), "XINDALUPOS", false)) {//信大陆打印机
                        submit.setText("\u6b63\u5728\u6253\u5370\u4e2d...");
                        submit.setEnabled(false);
                        AidlUtils.getInstance().printQrCode_text(this,scanQrCodeBean,xinDaLuPrinterLister);
                    }
                }
                break;
        }
    }
}
