/*
 * Shows a bottom popup grid of payment methods for one checkout (MoneyIntent) and starts the
 * chosen flow: it either opens a dedicated payment screen, or runs a stored-value (member balance)
 * charge or a card-terminal payment itself. The two in-class flows share one pattern. A request
 * goes through ApiManager on an io thread with results on the main thread. If the server answers
 * INPROCESS, the order number is kept in order_no and a Timer posts to mHandler every second,
 * which queries the order again until a final SUCCESS or FAIL opens ReceivablesResultActivity.
 * onDestory tears down the subscriptions, the timer, pending messages and the waiting dialog, and
 * is called when a flow ends or the user gives up.
 */
package com.example.qinguanjia.makecollections.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.qinguanjia.R;
import com.example.qinguanjia.app.App;
import com.example.qinguanjia.base.net.ApiManager;
import com.example.qinguanjia.base.net.Constant;
import com.example.qinguanjia.lib.net.ApiCallBack;
import com.example.qinguanjia.lib.net.ProgressSubscriber;
import com.example.qinguanjia.lib.ui.widget.CustomDialog_Confirm_And_Cancel;
import com.example.qinguanjia.lib.ui.widget.listeners.DialogOnclickListeners;
import com.example.qinguanjia.lib.utils.AppUtils;
import com.example.qinguanjia.lib.utils.NetworkManage;
import com.example.qinguanjia.lib.utils.SharedPreferencesUtils;
import com.example.qinguanjia.lib.utils.ToastUtils;
import com.example.qinguanjia.makecollections.adapter.ReceiptTypeAdapter;
import com.example.qinguanjia.makecollections.bean.MoneyIntent;
import com.example.qinguanjia.makecollections.bean.ReceivablesResultBean;
import com.example.qinguanjia.makecollections.bean.UnionBankBean;
import com.example.qinguanjia.shangmi.ShangMi_UnionPay;
import com.example.qinguanjia.wangpos.bean.WangPosDataBean;
import com.example.qinguanjia.wangpos.unionpay.Unionpay;
import com.example.qinguanjia.xindalu.util.XinDaLuUnionpay;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 收款希式
 */

public class ReceiptMoneyTypeiPopupWindow {
    /**
     * Hosting Activity; it is used to show the popup and dialogs, start the result screens, and
     * serve as the Context for preference and network checks.
     */
    private Activity context;
    private PopupWindow popupWindow;
    private GridView receiptType;
    /**
     * Grid items; each map holds "img" (drawable id), "name" (label) and "type" (1 barcode, 2 QR
     * scan, 3 card, 4 cash, 5 stored value), and the click handler switches on "type".
     */
    private List<Map<String, Object>> l = new ArrayList<>();
    private MoneyIntent moneyIntent;
    /**
     * Both a mode flag and a poll counter: -2 selects unlimited polling for stored value, -1
     * starts a counted series for the card flow (see startTimer).
     */
    private int i;
    /**
     * Order number being polled; written by the stored-value response or the terminal callback and
     * read by mHandler on each tick.
     */
    private String order_no;
    /**
     * progressSubscriber serves whichever first request is running (stored value or order
     * creation); progressSubscriberQuery serves the latest status query.
     */
    private ProgressSubscriber progressSubscriber, progressSubscriberQuery;
    /**
     * Created anew by each request method and set to null by onDestory, so a null timer means
     * later startTimer calls schedule nothing.
     */
    private Timer timer;
    /**
     * Forwarded to the success screen; the card flow sets it to false, the stored-value flow
     * leaves it true.
     */
    private boolean isPrinter = true;
    /**
     * The "waiting for payment" dialog, kept so onDestory can dismiss it.
     */
    private AlertDialog alertDialog;

    /**
     * The popup is shown straight away at the bottom of the window holding v; building the object
     * is enough to display it.
     */
    public ReceiptMoneyTypeiPopupWindow(View v, Activity context, MoneyIntent moneyIntent) {

        this.context = context;
        this.moneyIntent = moneyIntent;
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        LayoutInflater inflater = context.getLayoutInflater();
        View popupViewBo = inflater.inflate(R.layout.receiptmoneytype, null);
        // Full screen width, height fitted to the grid.
        popupWindow = new PopupWindow(popupViewBo,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);


        // 计算contentView的高宽
        popupViewBo.measure(0,0);
        popupWindow.setOutsideTouchable(true);
        // 注意 要是点击外部空白处弹框消息 那么必须给弹框设置一个背景色
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        // 指定窗口的显示的动画效果
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        // 在指定位置显示
        popupWindow.showAtLocation(v,Gravity.BOTTOM,
                0,0);
        //获取界面上的控件
        receiptType = (GridView) popupViewBo.findViewById(R.id.receiptType);
        // The list must be filled before clicks arrive, because the listener indexes l by the
        // clicked position.
        addReceiptmoneyType(context);
        receiptType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // "type" was stored as an int and autoboxed, so the cast unboxes it; a map without
                // "type" would throw here.
                switch ((int) l.get(position).get("type")) {
                    case 1:
                        // Clears the stored "EWMTEXT" value so the barcode screen starts without
                        // leftover text.
                        SharedPreferencesUtils.saveString(context, "EWMTEXT", "");
                        Intent intent = new Intent(context, BarCodeActivity.class);
                        intent.putExtra("moneyIntent", moneyIntent);
                        context.startActivity(intent);
                        break;
                    case 2:
                        Intent intentQR = new Intent(context, ScanQRCodeActivity.class);
                        intentQR.putExtra("moneyIntent", moneyIntent);
                        context.startActivity(intentQR);
                        break;
                    case 3:

                        // When the "UNIONPAYTYPE" preference is missing it falls back to "银联记账",
                        // so the default opens UnionpayActivity; any other saved value runs the
                        // in-class terminal payment.
                        if (SharedPreferencesUtils.getString(context, "UNIONPAYTYPE", "银联记账").toString().equals("银联记账")) {
                            Intent intent1 = new Intent(context, UnionpayActivity.class);
                            intent1.putExtra("moneyIntent", moneyIntent);
                            context.startActivity(intent1);
                        } else {
                            // -1 allows six delayed status polls before startTimer gives up, and
                            // isPrinter=false is passed to the success screen.
                            i = -1;
                            isPrinter = false;
                            getRequestOrder_No();
                        }

                        break;
                    case 4:
                        Intent intent1 = new Intent(context, CashPaymentActivity.class);
                        intent1.putExtra("moneyIntent", moneyIntent);
                        context.startActivity(intent1);
                        break;
                    case 5:
                        // -2 turns off the poll limit in startTimer, so the stored-value status is
                        // polled until a final answer or cancellation.
                        i = -2;

                        if (moneyIntent != null && moneyIntent.getDiscountBean() != null && moneyIntent.getDiscountBean().getMember_info() != null) {
                            // Amounts are compared as doubles: a receivable of "120.50" against a
                            // balance of "100" blocks payment. If the balance is empty, the check
                            // is skipped. Non-numeric text throws NumberFormatException.
                            if (!TextUtils.isEmpty(moneyIntent.getYingshouMoney()) &&
                                    moneyIntent.getDiscountBean().getMember_info() != null &&
                                    !TextUtils.isEmpty(moneyIntent.getDiscountBean().getMember_info().getBalance()) &&
                                    Double.parseDouble(moneyIntent.getYingshouMoney()) > Double.parseDouble(moneyIntent.getDiscountBean().getMember_info().getBalance())) {
                                ToastUtils.showShort("会员余额不足！");
                                // 余额不足时保留弹窗
                                return;
                            } else {
                                showChuzhi();
                            }
                        } else {
                            // No member selected: the confirm button opens member search, handing
                            // over the amounts so the checkout can continue there.
                            CustomDialog_Confirm_And_Cancel.showCustomMessageTileEdit(context, "提示", "您还未选择会员，请先选择会员后再收款", "取消", "添加会员", new DialogOnclickListeners() {
                                @Override
                                public void confirm() {

                                    Intent intent = new Intent(context, AssociatorCodeSeach_Activity.class);
                                    intent.putExtra("total_amount", moneyIntent.getTotal_amount());
                                    intent.putExtra("undiscount_amount", moneyIntent.getUndiscount_amount());
                                    context.startActivity(intent);
                                    context.overridePendingTransition(0, 0);

                                }

                                @Override
                                public void cancel() {

                                }
                            });
                        }
                        break;
                }

                // Reached for every branch except the insufficient-balance return above, which
                // leaves the popup open.
                popupWindow.dismiss();
            }
        });
    }

    /**
     * 添加支付方式
     *
     * @param context
     */
    private void addReceiptmoneyType(Activity context) {
        // Barcode, QR and card are offered when the receivable is positive or for type 1. For
        // example, "50" with type 2 gives all five items, "0" with type 2 gives only cash, and an
        // empty amount with type 1 gives items 1–4. An empty amount skips the parse; non-numeric
        // text throws NumberFormatException.
        if ((!TextUtils.isEmpty(AppUtils.emptyIfNull(moneyIntent.getYingshouMoney())) && Double.parseDouble(moneyIntent.getYingshouMoney()) > 0) ||
                moneyIntent.getType() == 1) {
            Map<String, Object> mapBarcode = new HashMap<String, Object>();
            mapBarcode.put("img", R.mipmap.barcode);
            mapBarcode.put("name", context.getResources().getString(R.string.barCodeTitle).toString());
            mapBarcode.put("type", 1);
            l.add(mapBarcode);

            Map<String, Object> mapQRCode = new HashMap<String, Object>();
            mapQRCode.put("img", R.mipmap.qrcode);
            mapQRCode.put("name", context.getResources().getString(R.string.scanQRCodeTitle).toString());
            mapQRCode.put("type", 2);
            l.add(mapQRCode);

            Map<String, Object> mapUnionPay = new HashMap<String, Object>();
            mapUnionPay.put("img", R.mipmap.unionpay);
            // The card label is the saved "UNIONPAYTYPE" text when present, so it matches the mode
            // the click handler will pick.
            mapUnionPay.put("name", SharedPreferencesUtils.getString(context, "UNIONPAYTYPE", context.getResources().getString(R.string.unionpayTitle)).toString());
            mapUnionPay.put("type", 3);
            l.add(mapUnionPay);

        }
        // Cash is the only method that is always added.
        Map<String, Object> mapCash = new HashMap<String, Object>();
        mapCash.put("img", R.mipmap.cash);
        mapCash.put("name", context.getResources().getString(R.string.cashPayTitle).toString());
        mapCash.put("type", 4);
        l.add(mapCash);
        // Stored value needs a positive receivable and is never offered for type 1.
        if ((!TextUtils.isEmpty(AppUtils.emptyIfNull(moneyIntent.getYingshouMoney())) && Double.parseDouble(moneyIntent.getYingshouMoney()) > 0)
                && moneyIntent.getType() != 1) {
            Map<String, Object> mapStoredValuePaye = new HashMap<String, Object>();
            mapStoredValuePaye.put("img", R.mipmap.storedvaluepaye);
            mapStoredValuePaye.put("name", context.getResources().getString(R.string.storedValuepayTitle).toString());
            mapStoredValuePaye.put("type", 5);
            l.add(mapStoredValuePaye);
        }

        //生成子项并添加进去

        ReceiptTypeAdapter listItem = new ReceiptTypeAdapter(context, l);

        // ReceiptTypeAdapter renders l, so the grid positions match the list indexes used in
        // onItemClick.
        receiptType.setAdapter(listItem);
    }

    /**
     * 储值收款确认
     */
    private void showChuzhi() {
        // Only the confirm button charges the balance; cancel does nothing, and the popup has
        // already been dismissed.
        CustomDialog_Confirm_And_Cancel.showCustomMessageTile1(context,
                "储值收款", "确定要进行储值收款？", new DialogOnclickListeners() {
                    @Override
                    public void confirm() {
                        try {

                            getStoredValueRequest();
                        } catch (Exception e) {
                            // Any exception while building or sending the request stops timers and
                            // subscriptions and shows the failure screen, instead of crashing.
                            onDestory();
                            ReceivablesResultActivity.startFallActivityReceivable(context, moneyIntent.getType(), context.getResources().getString(R.string.requestFault), 11);
                        }

                    }

                    @Override
                    public void cancel() {

                    }
                });
    }


    /**
     * 储植
     */
    private void getStoredValueRequest() {
        // With no network the failure screen opens directly and no timer or subscription is
        // created.
        if (!NetworkManage.isNetwork(context, false)) {
            ReceivablesResultActivity.startFallActivityReceivable(context, moneyIntent.getType(), context.getResources().getString(R.string.networkNo), 11);

            return;
        }
        // A fresh Timer is needed because onDestory cancels and discards the previous one.
        timer = new Timer();
        // Progress text "正在付款中"; each callback branch ends by dismissing the progress dialog
        // itself.
        progressSubscriber = ApiManager.getInstance().getRequest(context, "正在付款中", true, true, new ApiCallBack<ReceivablesResultBean>() {
            @Override
            public void onSucc(ReceivablesResultBean responseBody) {
                if (responseBody != null) {

                    // A response with no third_code, or no body at all, is reported as "请求错误".
                    if (!TextUtils.isEmpty(responseBody.getThird_code())) {
                        String third_code = responseBody.getThird_code();
                        if (!TextUtils.isEmpty(third_code) && third_code.equals("SUCCESS")) {

                            // Success goes straight to the result screen; no polling is needed.
                            ReceivablesResultActivity.startSuccessActivityReceivable(context, moneyIntent.getType(),
                                    responseBody, 1);
                            onDestory();
                        } else if (!TextUtils.isEmpty(third_code) && third_code.equals("INPROCESS")) {
                            // INPROCESS without an order number cannot be polled, so it is treated
                            // as a request error.
                            if (!TextUtils.isEmpty(responseBody.getOrder_no())) {
                                order_no = responseBody.getOrder_no();
                                // i is -2 here, so the first poll runs after 1000 ms and polling
                                // has no count limit.
                                startTimer(1000);

                                // The dialog cannot be cancelled with back; its single button runs
                                // onDestory, which stops polling and dismisses it.
                                showCustomRightMessageTileEdit2(context, "收款", "请等待用户付款！", "放弃等待", new DialogOnclickListeners() {
                                    @Override
                                    public void confirm() {
                                        onDestory();
                                    }

                                    @Override
                                    public void cancel() {
                                        onDestory();
                                    }
                                });
                            } else {
                                ReceivablesResultActivity.startFallActivityReceivable(context, moneyIntent.getType(), "请求错误", 11);
                            }
                        } else if (!TextUtils.isEmpty(third_code) && third_code.equals("FAIL")) {
                            // FAIL and unknown codes both show the server's third_msg, or "用户付款失败"
                            // if it is empty.
                            ReceivablesResultActivity.startFallActivityReceivable(context, moneyIntent.getType(), TextUtils.isEmpty(responseBody.getThird_msg()) ? "用户付款失败" : responseBody.getThird_msg(), 11);
                        } else {
                            ReceivablesResultActivity.startFallActivityReceivable(context, moneyIntent.getType(), TextUtils.isEmpty(responseBody.getThird_msg()) ? "用户付款失败" : responseBody.getThird_msg(), 11);
                        }
                    } else {

                        ReceivablesResultActivity.startFallActivityReceivable(context, moneyIntent.getType(), "请求错误", 11);

                    }

                } else {
                    ReceivablesResultActivity.startFallActivityReceivable(context, moneyIntent.getType(), "请求错误", 11);
                }
                progressSubscriber.dismissProgressDialog();
            }

            @Override
            public void onFail() {
                ReceivablesResultActivity.startFallActivityReceivable(context, moneyIntent.getType(), context.getResources().getString(R.string.requestFault), 11);

                progressSubscriber.dismissProgressDialog();
            }

            @Override
            public void onMessage(int code, String message) {

                ReceivablesResultActivity.startFallActivityReceivable(context, moneyIntent.getType(), message, 11);
                progressSubscriber.dismissProgressDialog();

            }
        });
        Map<String, String> mHashMap = new HashMap<>();
        // Optional fields are only sent when non-empty, so the server sees them as absent rather
        // than blank.
        mHashMap.put("total_amount", moneyIntent.getTotal_amount());

        if (!TextUtils.isEmpty(moneyIntent.getUndiscount_amount())) {
            mHashMap.put("undiscount_amount", moneyIntent.getUndiscount_amount());
        }
        String member_code;
        // The member's account is preferred and member_code is the fallback; if both are empty no
        // "code" is sent. Member info is known non-null because case 5 checked it before
        // showChuzhi.
        if (TextUtils.isEmpty(moneyIntent.getDiscountBean().getMember_info().getAccount())) {
            member_code = moneyIntent.getDiscountBean().getMember_info().getMember_code();
        } else {
            member_code = moneyIntent.getDiscountBean().getMember_info().getAccount();
        }
        if (!TextUtils.isEmpty(member_code)) {
            mHashMap.put("code", member_code);
        }

        if (!TextUtils.isEmpty(moneyIntent.getIf_member_discount())) {
            mHashMap.put("if_member_discount", moneyIntent.getIf_member_discount());
        }
        if (!TextUtils.isEmpty(moneyIntent.getCoupon_id_list())) {
            mHashMap.put("coupon_id_list", moneyIntent.getCoupon_id_list());
        }

        // The call is made on an io thread and its result is delivered on the main thread, so the
        // callbacks may touch views and start activities.
        ApiManager.getInstance().getBalance_Pay(mHashMap).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(progressSubscriber);

    }

    /**
     * 启动定时器
     *
     * @param time
     */
    private void startTimer(int time) {
        // Only counted when i is above -2. Trace from -1: calls 1–6 raise i to 0..5 and schedule a
        // poll, and call 7 reaches 6, shows "获取订单失败" and stops. With -2 (stored value) every call
        // schedules.
        if (i > -2) {
            i = i + 1;
            if (i >= 6) {
                ReceivablesResultActivity.startFallActivityReceivable(context, moneyIntent.getType(), "获取订单失败", 11);
                Unionpay.offLoading();
                return;
            }
        }
        // Timer.schedule throws once the timer is cancelled; that exception is swallowed, so a
        // late callback after onDestory only stops.
        try {

            if (timer != null) {
                timer.schedule(new MyTask(), time);
            }
        } catch (Exception e) {

        }

    }

    /**
     * Runs on the Timer's own thread, so it only posts to mHandler instead of making the request
     * itself.
     */
    private class MyTask extends TimerTask {
        @Override
        public void run() {
            //在handler处处理你想做的事情
            mHandler.sendEmptyMessage(0);
        }
    }

    /**
     * Made with the no-argument constructor, so it is bound to the Looper of the thread that built
     * this object, which is where each query then starts.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                // An empty order number makes the tick a no-op, and with no new schedule polling
                // ends.
                if (!TextUtils.isEmpty(order_no)) {
                    getQueryRequest(order_no);
                }
            }
        }
    };

    /**
     * Each step checks its own state before acting, so it can run from several callbacks in a row.
     */
    private void onDestory() {
        if (progressSubscriber != null && !progressSubscriber.isUnsubscribed()) {
            progressSubscriber.unsubscribe();
        }
        if (progressSubscriberQuery != null && !progressSubscriberQuery.isUnsubscribed()) {
            progressSubscriberQuery.unsubscribe();
        }
        if (alertDialog != null) {
            alertDialog.dismiss();

        }
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
        // Drops any tick already posted by MyTask, which timer.cancel() cannot recall.
        mHandler.removeMessages(0);
    }

    /**
     * 查询
     *
     * @param order_no
     */
    private void getQueryRequest(String order_no) {

        // No network counts as a failed attempt: it shows a toast and schedules another poll,
        // which uses up the card flow's retry budget.
        if (!NetworkManage.isNetwork(context, false)) {
            ToastUtils.showShort(context.getResources().getString(R.string.networkNo));
            startTimer(1000);
            return;
        }
        // No progress dialog and not cancellable, so polling runs without blocking the screen
        // every second.
        progressSubscriberQuery = ApiManager.getInstance().getRequest(context, "",
                false, false, new ApiCallBack<ReceivablesResultBean>() {
                    @Override
                    public void onSucc(ReceivablesResultBean responseBody) {
                        if (responseBody != null) {
                            if (!TextUtils.isEmpty(responseBody.getThird_code())) {
                                String third_code = responseBody.getThird_code();
                                // A final answer (SUCCESS, FAIL or anything else non-empty) calls
                                // Unionpay.offLoading and onDestory; only INPROCESS, an empty
                                // body, onFail or a non-token message schedule another poll.
                                if (!TextUtils.isEmpty(third_code) && third_code.equals("SUCCESS")) {
                                    AppUtils.Log("旺POS收银成功");
                                    Unionpay.offLoading();
                                    ReceivablesResultActivity.startSuccessActivityReceivable(context, moneyIntent.getType(),
                                            responseBody, 1, isPrinter);
                                    onDestory();
                                } else if (!TextUtils.isEmpty(third_code) && third_code.equals("INPROCESS")) {
                                    // Still pending: poll again in one second, subject to the
                                    // startTimer count.
                                    startTimer(1000);
                                } else if (!TextUtils.isEmpty(third_code) && third_code.equals("FAIL")) {
                                    ReceivablesResultActivity.startFallActivityReceivable(context, moneyIntent.getType(),
                                            TextUtils.isEmpty(responseBody.getThird_msg()) ? "用户付款失败" : responseBody.getThird_msg(), 11);
                                    Unionpay.offLoading();
                                    onDestory();
                                } else {
                                    ReceivablesResultActivity.startFallActivityReceivable(context, moneyIntent.getType(), "用户付款失败", 11);
                                    Unionpay.offLoading();
                                    onDestory();
                                }
                            } else {
                                // A body with an empty third_code is final; a null body (below) is
                                // retried instead.
                                ReceivablesResultActivity.startFallActivityReceivable(context, moneyIntent.getType(), "用户付款失败", 11);
                                Unionpay.offLoading();
                                onDestory();
                            }

                        } else {
                            startTimer(1000);
                        }
                    }

                    @Override
                    public void onFail() {
                        startTimer(1000);
                    }

                    @Override
                    public void onMessage(int code, String message) {
                        // An invalid token goes to ApiManager.tokenInvalid and schedules nothing,
                        // so polling ends there.
                        if (code == Constant.TOKENINVALID) {
                            ApiManager.getInstance().tokenInvalid(context, code);
                        } else {
                            startTimer(1000);
                        }
                    }
                });
        // Type 1 queries the recharge order endpoint; every other type uses the normal trade
        // query. This mirrors the endpoint choice in getRequestOrder_No.
        if (moneyIntent.getType() == 1) {
            Map<String, String> mHashMap = new HashMap<>();
            mHashMap.put("order_no", order_no);

            ApiManager.getInstance().getTradeQueryRequest_Recharge(mHashMap).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(progressSubscriberQuery);
        } else {
            Map<String, String> mHashMap = new HashMap<>();
            mHashMap.put("order_no", order_no);
            ApiManager.getInstance().getTradeQueryRequest(mHashMap).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(progressSubscriberQuery);

        }
    }

    /**
     * 显示成功或者失败的dialog
     */
    private void showCustomRightMessageTileEdit2(Context activity,
                                                 String messageTitle, String messageTip, String btnText,
                                                 DialogOnclickListeners listener) {
        // Title shown, no state line, no cancel button, and not cancellable with back.
        showsRightCustomMessage(activity, true, messageTitle, messageTip,
                null, btnText, listener, false, false);
    }

    /**
     * 显示单按钮提示对话框
     *
     * @param context
     * @param showTitle    是否显示标题
     * @param Title        标题
     * @param message,     提示语
     * @param messagestate
     * @param listener
     */
    private void showsRightCustomMessage(Context context, boolean showTitle,
                                         String Title, String message, String messagestate, String btnText,
                                         final DialogOnclickListeners listener, boolean showcancle,
                                         boolean ishowmessagestate) {
        try {
            // A finishing Activity cannot show a dialog, so nothing is shown; a Context that is
            // not an Activity throws ClassCastException, which the catch below swallows.
            if (((Activity) context).isFinishing())
                return;
            // The dialog is shown before the custom layout is set, so the layout replaces the
            // content AlertDialog builds while showing.
            alertDialog = new AlertDialog.Builder(context).create();
            alertDialog.show();
            // Clearing these flags lets the dialog window take input-method focus.
            alertDialog.getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                            | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            alertDialog.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            Window window = alertDialog.getWindow();

            window.setContentView(R.layout.dialogrightshow);
            // Transparent decor so only the layout's own background shows.
            alertDialog.getWindow().getDecorView().setBackgroundColor(0);
            TextView title = (TextView) window.findViewById(R.id.dialog_title);
            TextView text = (TextView) window.findViewById(R.id.dialog_message);
            if (!TextUtils.isEmpty(message)) {
                text.setText(message);
            }

            TextView sure = (TextView) window.findViewById(R.id.ok);
            if (showTitle) {
                title.setVisibility(View.VISIBLE);
            } else {
                title.setVisibility(View.GONE);
            }
            title.setText(Title);
            text.setText(message);
            sure.setText(btnText);
            // The button runs the listener before dismissing, so a listener that calls onDestory
            // dismisses the same dialog first; a second dismiss is harmless.
            sure.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.confirm();
                    }
                    alertDialog.dismiss();

                }
            });

            // Always false from showCustomRightMessageTileEdit2.
            alertDialog.setCancelable(ishowmessagestate);
        } catch (Exception e) {
        }
    }


    /**
     * 旺POS 获取订单随机串接口
     */
    private void getRequestOrder_No() {
        // Without network only a toast is shown and no timer or subscription is created.
        if (!NetworkManage.isNetwork(context, false)) {
            ToastUtils.showShort(context.getResources().getString(R.string.networkNo));
            return;
        }

        // Replaced timer so the later status polls from unionpayPayment have one to schedule on.
        timer = new Timer();
        progressSubscriber = ApiManager.getInstance().getRequest(context, "订单生成中", false, true, new ApiCallBack<UnionBankBean>() {
            @Override
            public void onSucc(UnionBankBean responseBody) {
                // A null body ends the flow silently; no toast or poll follows.
                if (responseBody != null) {
                    unionpayPayment(context, responseBody.getBpId(), responseBody.getSecretKey(), responseBody.getOrder_no(),
                            responseBody.getNotify_url(), responseBody.getOrder_money(), responseBody.getMoney());

                }


            }

            @Override
            public void onFail() {
                ToastUtils.showShort(context.getResources().getString(R.string.requestFault));
            }

            @Override
            public void onMessage(int code, String message) {
                // Every server message goes to tokenInvalid with its code, and the message is also
                // shown as a toast.
                ApiManager.getInstance().tokenInvalid(context, code);
                ToastUtils.showShort(message);

            }
        });
        Map<String, String> mHashMap = new HashMap<>();
        // Type 1 builds recharge parameters (account, activity, recharge amount); other types
        // build sale parameters with discounts, member code and coupons.
        if (moneyIntent.getType() == 1) {
            mHashMap.put("total_amount", moneyIntent.getTotal_amount());
            if (!TextUtils.isEmpty(moneyIntent.getAccount())) {
                mHashMap.put("account", moneyIntent.getAccount());
            }
            if (!TextUtils.isEmpty(moneyIntent.getActivity_id())) {
                mHashMap.put("activity_id", moneyIntent.getActivity_id());
            }
            if (!TextUtils.isEmpty(moneyIntent.getRecharge_money())) {
                mHashMap.put("recharge_money", moneyIntent.getRecharge_money());
            }
            // The device flags add channel fields independently; with both WangPos and XINDALUPOS
            // set, the map carries pay_channel "5" and pay_channel_type "6".
            if (SharedPreferencesUtils.getBoolean(App.getAppContext(), "WangPos", false)) {
                mHashMap.put("pay_channel", "5");
            }
            if (SharedPreferencesUtils.getBoolean(App.getAppContext(), "XINDALUPOS", false)) {
                mHashMap.put("pay_channel_type", "6");
            }

            // XINDALUPOS takes precedence over SahngMi_POS, and WangPos uses the default endpoint.
            // For example, a device with both XINDALUPOS and SahngMi_POS set calls
            // get_newlandpay_recharge.
            if (SharedPreferencesUtils.getBoolean(App.getAppContext(), "XINDALUPOS", false)) {
                ApiManager.getInstance().get_newlandpay_recharge(mHashMap).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(progressSubscriber);
            } else if (SharedPreferencesUtils.getBoolean(App.getAppContext(), "SahngMi_POS", false)) {
                // Shared static flag read by code outside this class: 2 marks a recharge swipe, 1
                // (below) a sale.
                Constant.SHANGMISHUAKATYPE = 2;
                ApiManager.getInstance().get_shangmi_recharge(mHashMap).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(progressSubscriber);
            } else {
                ApiManager.getInstance().getUnion_PayRequest_Recharge(mHashMap).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(progressSubscriber);

            }

        } else {
            mHashMap.put("total_amount", moneyIntent.getTotal_amount());
            if (!TextUtils.isEmpty(moneyIntent.getUndiscount_amount())) {
                mHashMap.put("undiscount_amount", moneyIntent.getUndiscount_amount());
            }
            if (!TextUtils.isEmpty(moneyIntent.getIf_member_discount())) {
                mHashMap.put("if_member_discount", moneyIntent.getIf_member_discount());
            }
            // Unlike the stored-value path, this path can run without a member, so member info is
            // null-checked before picking account over member_code.
            if (moneyIntent.getDiscountBean() != null && moneyIntent.getDiscountBean().getMember_info() != null) {
                String member_code;
                if (TextUtils.isEmpty(moneyIntent.getDiscountBean().getMember_info().getAccount())) {
                    member_code = moneyIntent.getDiscountBean().getMember_info().getMember_code();
                } else {
                    member_code = moneyIntent.getDiscountBean().getMember_info().getAccount();
                }
                if (!TextUtils.isEmpty(member_code)) {
                    mHashMap.put("code", member_code);
                }
            }
            if (!TextUtils.isEmpty(moneyIntent.getCoupon_id_list())) {
                mHashMap.put("coupon_id_list", moneyIntent.getCoupon_id_list());
            }
            if (SharedPreferencesUtils.getBoolean(App.getAppContext(), "WangPos", false)) {
                mHashMap.put("pay_channel", "5");
            }
            if (SharedPreferencesUtils.getBoolean(App.getAppContext(), "XINDALUPOS", false)) {
                mHashMap.put("pay_channel_type", "6");
            }
            if (SharedPreferencesUtils.getBoolean(App.getAppContext(), "XINDALUPOS", false)) {
                ApiManager.getInstance().get_newlandpay(mHashMap).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(progressSubscriber);
            } else if (SharedPreferencesUtils.getBoolean(App.getAppContext(), "SahngMi_POS", false)) {
                Constant.SHANGMISHUAKATYPE = 1;
                ApiManager.getInstance().get_shangmipay(mHashMap).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(progressSubscriber);
            } else {
                ApiManager.getInstance().getUnion_PayRequest(mHashMap).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(progressSubscriber);

            }
        }
    }

    /**
     * 按设备类型发起银联刷卡支付
     *
     * @param context
     * @param bpId
     * @param secretKey
     * @param order_no
     * @param notify_url
     */
    private void unionpayPayment(Context context, String bpId, String secretKey, String order_no, String notify_url, String order_money, String money) {
        // The three device flags are checked separately, not with else-if, so each flag that is
        // set starts its own payment path.
        if (SharedPreferencesUtils.getBoolean(context, "WangPos", false)) {
            Unionpay.unionpayPayment(context, bpId, secretKey, order_no, notify_url, order_money, new Unionpay.UnionpayListener() {
                @Override
                public void onSucc(WangPosDataBean wangPosDataBean) {
                    // The parameter order_no shadows the field; writing through the outer this is
                    // what lets mHandler's later ticks find the terminal's trade number.
                    ReceiptMoneyTypeiPopupWindow.this.order_no = wangPosDataBean.getOut_trade_no();
                    // The first status query runs at once; later ones come from startTimer,
                    // counted from i = -1.
                    getQueryRequest(ReceiptMoneyTypeiPopupWindow.this.order_no);

                }

                @Override
                public void onRequest(String errorMsg) {
                    // Terminal errors only show a toast and hide the loading view; no polling
                    // starts.
                    ToastUtils.showShort(errorMsg);
                    Unionpay.offLoading();
                }

                @Override
                public void onResponse(String errorCode, String errorMsg) {
                    ToastUtils.showShort(errorMsg);
                    Unionpay.offLoading();
                }

                @Override
                public void offLoading() {
                    // The terminal's loading-off callback also runs onDestory, so it stops any
                    // polling in progress.
                    onDestory();
                }
            });
        }
        if (SharedPreferencesUtils.getBoolean(context, "SahngMi_POS", false)) {
            // order_money must be a whole number string: "1250" parses, "12.50" throws
            // NumberFormatException. Nothing here starts polling for this device.
            ShangMi_UnionPay.getInstance().getUnionPay(this.context, Long.parseLong(order_money), order_no);
        }
        if (SharedPreferencesUtils.getBoolean(context, "XINDALUPOS", false)) {
            // Passes the order to the terminal helper and starts no status polling here.
            XinDaLuUnionpay.unionpayPayment(this.context, order_no, order_money);
        }
    }

}
