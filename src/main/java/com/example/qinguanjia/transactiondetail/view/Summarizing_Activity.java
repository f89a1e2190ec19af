/*
 * Loads a trade summary from the server and shows it as totals plus a per-item list. It can also
 * print that summary on a POS printer. loadData reads the filter values from the launching Intent
 * and calls requestRechargeSummary. The request callback keeps the response in
 * recharge_Summary_Bean and fills the views through showData. The print button (tvRight) prints
 * from that stored bean, so printing does nothing until a load has succeeded. Printer callbacks
 * post to mHandler: what 0 means success, 1 means failure, and 2 means failure with a retry
 * dialog.
 */
package com.example.qinguanjia.transactiondetail.view;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.example.qinguanjia.R;
import com.example.qinguanjia.app.App;
import com.example.qinguanjia.base.net.ApiManager;
import com.example.qinguanjia.base.view.SwipeBack_BaseActivity;
import com.example.qinguanjia.lib.net.ApiCallBack;
import com.example.qinguanjia.lib.net.ProgressSubscriber;
import com.example.qinguanjia.lib.ui.widget.CustomDialog_Confirm_And_Cancel;
import com.example.qinguanjia.lib.ui.widget.MyListView;
import com.example.qinguanjia.lib.ui.widget.listeners.DialogOnclickListeners;
import com.example.qinguanjia.lib.utils.AppUtils;
import com.example.qinguanjia.lib.utils.ExceptionManager;
import com.example.qinguanjia.lib.utils.MyActivityManager;
import com.example.qinguanjia.lib.utils.NetworkManage;
import com.example.qinguanjia.lib.utils.SharedPreferencesUtils;
import com.example.qinguanjia.lib.utils.TitleManager;
import com.example.qinguanjia.lib.utils.ToastUtils;
import com.example.qinguanjia.lib.utils.listener.ExceptionButtonOnclickListener;
import com.example.qinguanjia.shangmi.ShangMi_Printer_Manager;
import com.example.qinguanjia.transactiondetail.adapter.SummaryAdapter;
import com.example.qinguanjia.transactiondetail.bean.Recharge_Summary_Bean;
import com.example.qinguanjia.wangpos.LatticePrinterManage;
import com.example.qinguanjia.wangpos.printlistener.LatticePrinterlistener;
import com.example.qinguanjia.wangpos.utils.PrintLatticeText;
import com.example.qinguanjia.xindalu.util.AidlUtils;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

///交易汇总
public class Summarizing_Activity extends SwipeBack_BaseActivity {
    /**
     * Butterknife fields, filled by Summarizing_Activity_ViewBinding, which assigns them directly
     * and so needs them non-private.
     */
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.toa_money)
    TextView toaMoney;
    @BindView(R.id.proceeds_money)
    TextView proceedsMoney;
    @BindView(R.id.proceeds_number)
    TextView proceedsNumber;
    @BindView(R.id.privilege_money)
    TextView privilegeMoney;
    @BindView(R.id.refund_money)
    TextView refundMoney;
    @BindView(R.id.refund_number)
    TextView refundNumber;
    @BindView(R.id.proceeds_list)
    MyListView proceedsList;
    /**
     * The subscriber for the latest summary request. Each retry replaces it, and onDestroy
     * unsubscribes it.
     */
    private ProgressSubscriber progressSubscriber;
    /**
     * The title bar's "打印" text. It is hidden while a print runs, and mHandler cases 0 and 1 make
     * it visible again.
     */
    @BindView(R.id.right_text)
    TextView tvRight;


    /**
     * Filter values read from Intent extras in loadData; an absent extra leaves the field null,
     * and null or empty values are not sent.
     */
    private String order_no; //订单号
    private String pay_channel; //支付方式
    private String trade_type; //交易类型
    private String order_status; //订单状态
    private String employee_id; //操作员编号
    private String start_time; //开始时间
    private String end_time; //结束时间

    /**
     * The last non-null response from onSucc. It is stored even when getData2() is null, which is
     * why printerReceipt checks both.
     */
    private Recharge_Summary_Bean recharge_Summary_Bean;

    private SummaryAdapter mAdapter;

    @Override
    protected int initViews() {
        return R.layout.activity_summarizing;
    }

    @Override
    protected void initVariables() {
        // The first title button closes this activity through MyActivityManager; the second one
        // prints.
        TitleManager.showDefaultTitleBack(this, "交易汇总", "打印", new TitleManager.TitleOclickListenerTwo() {
            @Override
            public void oneOnclick() {
                MyActivityManager.getAppManager().finishActivity(Summarizing_Activity.this);
            }

            @Override
            public void TwoOnclick() {
                printerReceipt();
            }
        });


        // The print button is visible only when AppUtils.isPos returns true.
        if (AppUtils.isPos(this)) {
            tvRight.setVisibility(View.VISIBLE);
        } else {
            tvRight.setVisibility(View.GONE);
        }
    }

    @Override
    protected void loadData() {
        // Type 1 shows the loading overlay; it stays until showData closes it or an error page
        // replaces it.
        showExceptionPage("正在获取交易汇总中...", 1);
        proceedsList.setFocusable(false);
        order_no = getIntent().getStringExtra("order_no");
        pay_channel = getIntent().getStringExtra("pay_channel");
        trade_type = getIntent().getStringExtra("trade_type");
        order_status = getIntent().getStringExtra("order_status");
        start_time = getIntent().getStringExtra("start_time");
        end_time = getIntent().getStringExtra("end_time");
        employee_id = getIntent().getStringExtra("employee_id");

        requestRechargeSummary();

    }


    /**
     * Without a network the method shows an error page with retry and sends no request. Otherwise
     * it builds the callback subscriber first, then the query map, then subscribes.
     */
    private void requestRechargeSummary() {
        if (!NetworkManage.isNetwork(this, false)) {
            showExceptionPage(getResources().getString(R.string.networkNo), 0);
            return;
        }
        progressSubscriber = ApiManager.getInstance().getRequest(this, "正在获取交易汇总中", false, false, new ApiCallBack<Recharge_Summary_Bean>() {
            @Override
            public void onSucc(Recharge_Summary_Bean data) {

                // A null response and a response with null getData2() both end on the same
                // retryable error page.
                if (data != null) {
                    recharge_Summary_Bean = data;
                    if (data.getData2() != null) {
                        time.setText(data.getDate());
                        showData(data.getData2());
                    } else {
                        showExceptionPage("交易汇总查询失败", 0);
                    }
                } else {
                    showExceptionPage("交易汇总查询失败", 0);
                }
            }

            @Override
            public void onFail() {
                showExceptionPage(getResources().getString(R.string.requestFault), 0);
            }


            @Override
            public void onMessage(int status, String Message) {
                // tokenInvalid gets the status first, then the server's message is shown as the
                // error page.
                ApiManager.getInstance().tokenInvalid(Summarizing_Activity.this, status);
                showExceptionPage(Message, 0);
            }
        });

        // Only non-empty filters become query parameters, so any filter left unset is simply
        // absent from the request.
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(order_no)) {
            params.put("order_no", order_no);
        }
        if (!TextUtils.isEmpty(pay_channel)) {
            params.put("pay_channel", pay_channel);
        }
        if (!TextUtils.isEmpty(trade_type)) {
            params.put("trade_type", trade_type);
        }
        if (!TextUtils.isEmpty(order_status)) {
            params.put("order_status", order_status);
        }


        if (!TextUtils.isEmpty(employee_id)) {
            params.put("employee_id", employee_id);
        }


        // A whole-day bound is left out: start_time "00:00:00" or end_time "23:59:59" is not sent,
        // while for example "08:30:00" is.
        if (!TextUtils.isEmpty(start_time) && !"00:00:00".equals(start_time)) {
            params.put("start_time", start_time);
        }
        if (!TextUtils.isEmpty(end_time) && !"23:59:59".equals(end_time)) {
            params.put("end_time", end_time);
        }

        // The request runs on the io scheduler and results come back on the main thread, where the
        // callbacks update views.
        ApiManager.getInstance().get_Trade_summary(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(progressSubscriber);

    }


    /**
     * Totals are filled only when getTotal() is non-null, and each count gets the "笔" suffix
     * (getNum 5 becomes "5笔"). An adapter is set only for a non-empty list, so an empty list
     * leaves the current one in place. The overlay is closed in every case.
     */
    private void showData(Recharge_Summary_Bean.Data2Bean data2Bean) {
        if (data2Bean.getTotal() != null) {
            Recharge_Summary_Bean.Data2Bean.TotalBeanX totalBeanX = data2Bean.getTotal();
            toaMoney.setText(totalBeanX.getPay_money().toString());
            proceedsMoney.setText(totalBeanX.getMoney().toString());
            proceedsNumber.setText(totalBeanX.getNum().toString() + "笔");
            privilegeMoney.setText(totalBeanX.getDiscount_money().toString());
            refundMoney.setText(totalBeanX.getRefund_money().toString());
            refundNumber.setText(totalBeanX.getRefund_num().toString() + "笔");
        }

        if (data2Bean.getList() != null && data2Bean.getList().size() > 0) {
            mAdapter = new SummaryAdapter(this, data2Bean.getList());
            proceedsList.setAdapter(mAdapter);
            proceedsList.setFocusable(false);
        }
        ExceptionManager.exceptionClose();
    }


    /**
     * Type 1 shows the loading overlay; any other type shows an error page whose retry button runs
     * mOnRetryListener.
     */
    private void showExceptionPage(String msg, int type) {
        if (type == 1) {
            ExceptionManager.showLoading(this, msg);

        } else {
            ExceptionManager.showException(this, msg, mOnRetryListener);

        }
    }

    /**
     * Retry repeats the whole request, including the network check, and replaces
     * progressSubscriber.
     */
    private ExceptionButtonOnclickListener mOnRetryListener = new ExceptionButtonOnclickListener() {
        @Override
        public void onclickLintener() {
            requestRechargeSummary();
        }
    };


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unsubscribing drops a pending request, so its callbacks do not reach this finished
        // activity.
        if (progressSubscriber != null) {
            if (!progressSubscriber.isUnsubscribed()) {
                progressSubscriber.unsubscribe();
            }
        }
    }


    /**
     * Does nothing until a summary with getData2() has loaded. The three preference flags are
     * checked independently, so every flag that is true starts its own print.
     */
    private void printerReceipt() {

        if (recharge_Summary_Bean != null && recharge_Summary_Bean.getData2() != null) {

            if (SharedPreferencesUtils.getBoolean(App.getAppContext(), "WangPos", false)) {
                latticePrinter();
            }

            if (SharedPreferencesUtils.getBoolean(App.getAppContext(), "SahngMi_POS", false)) {
                tvRight.setVisibility(View.GONE);
                ShangMi_Printer_Manager.getInstance().printTransactionSummary(this,recharge_Summary_Bean, new ShangMi_Printer_Manager.PrinterLister() {
                    @Override
                    public void onePrinterSuccess() {
                        if (mHandler != null) {
                            // After the printer reports, the handler waits 3000 ms before posting
                            // 0 or 1, so the button returns about three seconds later.
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mHandler.sendEmptyMessage(0);
                                }
                            }, 3000);

                        }
                    }

                    @Override
                    public void onePrinterFall() {
                        if (mHandler != null) {
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mHandler.sendEmptyMessage(1);
                                }
                            }, 3000);
                        }

                    }
                });
            }


            if (SharedPreferencesUtils.getBoolean(App.getAppContext(), "XINDALUPOS", false)) {
                tvRight.setVisibility(View.GONE);
                // The result arrives through xinDaLuPrinterLister, which posts message 0 or 2.
                AidlUtils.getInstance().printerCollect(this, recharge_Summary_Bean, xinDaLuPrinterLister);
            }
        }
    }

    /**
     * Hides the button, then prints on lattice printer 0. Success posts 0 at once. Failure posts 1
     * and offers a dialog whose confirm calls this method again, hiding the button again.
     */
    private void latticePrinter() {
        tvRight.setVisibility(View.GONE);
        PrintLatticeText.printLatticeFiltrate(this, LatticePrinterManage.getInstance().getLatticePrinter(0, new LatticePrinterlistener() {
            @Override
            public void success(String message) {
                if (mHandler != null) {
                    mHandler.sendEmptyMessage(0);
                }
            }

            @Override
            public void fall(int status, String message) {
                if (mHandler != null) {
                    mHandler.sendEmptyMessage(1);
                }

                CustomDialog_Confirm_And_Cancel.showCustomMessageTileEdit1(Summarizing_Activity.this, "打印错误", message, "取消", "重新打印",
                        new DialogOnclickListeners() {
                            @Override
                            public void confirm() {
                                latticePrinter();
                            }

                            @Override
                            public void cancel() {

                            }
                        });

            }
        }), recharge_Summary_Bean);
    }


    /**
     * Success posts 0. Failure posts 2 with the printer's message in obj, so the handler can show
     * it in a retry dialog.
     */
    private AidlUtils.PrinterLister xinDaLuPrinterLister = new AidlUtils.PrinterLister() {
        @Override
        public void onePrinterSuccess(int pritnerStatus) {
            mHandler.sendEmptyMessage(0);

        }

        @Override
        public void onePrinterFall(String msg) {
            AppUtils.Log("打印失败");
            Message message = new Message();
            message.what = 2;
            message.obj = msg;
            mHandler.sendMessage(message);
        }
    };

    /**
     * Created with the activity on the main thread, so handleMessage runs there and can touch
     * views. The tvRight null checks cover messages that arrive after the views are unbound.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0://打印成功
                    ToastUtils.showShort("打印完毕");
                    if (tvRight != null) {
                        tvRight.setVisibility(View.VISIBLE);
                    }
                    break;


                case 1://打印失败
                    ToastUtils.showShort("打印失败");
                    if (tvRight != null) {
                        tvRight.setVisibility(View.VISIBLE);
                    }
                    break;

                // Shows the error text from obj. Confirm hides the button and prints again on the
                // same path. Cancel posts 1, which shows the failure toast and brings the button
                // back.
                case 2:
                    CustomDialog_Confirm_And_Cancel.showCustomMessageTileEdit1(Summarizing_Activity.this, "打印错误", (String) msg.obj, "取消", "重新打印",
                            new DialogOnclickListeners() {
                                @Override
                                public void confirm() {
                                    tvRight.setVisibility(View.GONE);
                                    AidlUtils.getInstance().printerCollect(Summarizing_Activity.this, recharge_Summary_Bean, xinDaLuPrinterLister);
                                }

                                @Override
                                public void cancel() {
                                    mHandler.sendEmptyMessage(1);
                                }
                            });
                    break;


                default:

                    break;
            }
        }
    };
}
