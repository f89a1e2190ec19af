/*
 * Screen for refusing a merchant order. It reads the order id from the launching intent and lets
 * the user type an optional reason. After a confirmation dialog it sends both values through
 * get_MerchantOrder_chargeback. The request runs on an IO thread and reports on the main thread
 * through a ProgressSubscriber from ApiManager. On success it posts two EventBus messages, shows a
 * toast and closes itself. The subscriber is kept in a field so onDestroy can cancel a request
 * still in flight.
 */
package com.example.qinguanjia.merchantorder.view;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.qinguanjia.R;
import com.example.qinguanjia.base.eventbus.EventMsg;
import com.example.qinguanjia.base.net.ApiManager;
import com.example.qinguanjia.base.net.Constant;
import com.example.qinguanjia.base.view.SwipeBack_BaseActivity;
import com.example.qinguanjia.lib.net.ApiCallBack;
import com.example.qinguanjia.lib.net.ProgressSubscriber;
import com.example.qinguanjia.lib.ui.widget.CustomDialog_Confirm_And_Cancel;
import com.example.qinguanjia.lib.ui.widget.listeners.DialogOnclickListeners;
import com.example.qinguanjia.lib.utils.MyActivityManager;
import com.example.qinguanjia.lib.utils.NetworkManage;
import com.example.qinguanjia.lib.utils.TitleManager;
import com.example.qinguanjia.lib.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * FileName:RejectOrderActivity
 * abstractDescribes:拒绝订单
 */
public class RejectOrderActivity extends SwipeBack_BaseActivity {

    /**
     * Free-text refusal reason; its content is read once, when submit is tapped.
     */
    @BindView(R.id.cancleOrder)
    EditText cancleOrder;
    @BindView(R.id.sumbitOnclick)
    TextView sumbitOnclick;


    /**
     * A new one is created for each submission in requesrt(); only the latest is kept for
     * cancellation in onDestroy.
     */
    private ProgressSubscriber progressSubscriber;


    /**
     * Taken from the intent extra "order_id" and sent as the request's id. It stays null if the
     * extra was not supplied.
     */
    private String order_id;

    @Override
    protected int initViews() {
        return R.layout.activity_reject_order;
    }

    @Override
    protected void initVariables() {
        TitleManager.showDefaultTitleBack(RejectOrderActivity.this, "拒绝订单");

        order_id = getIntent().getStringExtra("order_id");
    }

    /**
     * Nothing is fetched on open; all network work starts from the submit button.
     */
    @Override
    protected void loadData() {
    }


    @OnClick(R.id.sumbitOnclick)
    public void onViewClicked() {
        // The reason is captured before the dialog opens, so edits made while the dialog shows are
        // not sent.
        final String reason = cancleOrder.getText().toString();
        CustomDialog_Confirm_And_Cancel.showCustomMessageTile1(RejectOrderActivity.this, "确认拒单", "发起退单后，将直接退款给买家，是否确定退单", new DialogOnclickListeners() {
            @Override
            public void confirm() {
                requesrt(reason);

            }

            // Cancelling sends nothing and leaves this screen open.
            @Override
            public void cancel() {

            }
        });


    }

    /**
     * 拒绝订单
     */
    private void requesrt(String reason) {
        // With no network, the method shows a toast and returns before any subscriber is built or
        // request sent.
        if (!NetworkManage.isNetwork(RejectOrderActivity.this, false)) {
            ToastUtils.showShort(getResources().getString(R.string.networkNo));
            return;
        }
        progressSubscriber = ApiManager.getInstance().getRequestDataIsNull(RejectOrderActivity.this, "正提交拒单申请...", true, false, new ApiCallBack<String>() {
            @Override
            public void onSucc(String data) {
                // Screens listening for event codes 100162 (to accept) and 100165 (closed and
                // refunding) depend on these posts; they are sent before this screen finishes.
                EventBus.getDefault().post(new EventMsg(Constant.CAMP_ON, "拒单成功"));
                EventBus.getDefault().post(new EventMsg(Constant.ORDERCANCLE, "拒单成功"));
                ToastUtils.showShort("拒单申请提交成功");
                MyActivityManager.getAppManager().finishActivity(RejectOrderActivity.this);

            }

            @Override
            public void onFail() {
                ToastUtils.showShort(getResources().getString(R.string.requestFault));
            }

            @Override
            public void onMessage(int code, String message) {
                if (code == Constant.TOKENINVALID) {
                    ApiManager.getInstance().tokenInvalid(RejectOrderActivity.this, code);
                } else {
                    ToastUtils.showShort(message);
                }
            }
        });


        Map<String, String> map = new HashMap<>();
        map.put("id", order_id);
        // The id is always put in the map. The reason is added only when non-empty, so a blank box
        // sends just the id.
        if (!TextUtils.isEmpty(reason)) {
            map.put("reason", reason);
        }

        // subscribeOn(io) keeps the network call off the UI thread. observeOn(mainThread) lets the
        // callbacks show toasts and finish the activity.
        ApiManager.getInstance().get_MerchantOrder_chargeback(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(progressSubscriber);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Unsubscribing a request that has not finished stops its callbacks from running against
        // this destroyed screen.
        if (progressSubscriber != null && !progressSubscriber.isUnsubscribed()) {
            progressSubscriber.unsubscribe();
        }

    }

}
