/*
 * Lets the user view, save or delete the remark on an order, in one of two modes chosen by the
 * "inToType" intent extra. Mode 1 receives the order number and current remark through the intent.
 * Any other mode receives an order id and fetches the remark from the server. Both modes fill the
 * edit box through ifShowDelete, which adds a delete button to the title when a remark exists.
 * Saving and deleting both go through setRequesrt. On success it posts an EventBus message so the
 * calling screen can react, then closes this screen.
 */
package com.example.qinguanjia.merchantorder.view;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.example.qinguanjia.lib.utils.AppUtils;
import com.example.qinguanjia.lib.utils.MyActivityManager;
import com.example.qinguanjia.lib.utils.NetworkManage;
import com.example.qinguanjia.lib.utils.TitleManager;
import com.example.qinguanjia.lib.utils.ToastUtils;
import com.example.qinguanjia.merchantorder.bean.RemarkBean;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RemarksActivity extends SwipeBack_BaseActivity {

    /**
     * A value of 1 selects the order_no path. Any other value, including the default 0 when the
     * extra is absent, selects the order_id path.
     */
    private int inToType;
    /**
     * Read from the intent and passed unchanged as the third argument of every EventMsg this
     * screen posts.
     */
    private String inType;
    private String order_no;
    private String order_id;
    private String remarkMsg;
    /**
     * Holds the latest request subscriber so onDestroy can cancel it. Each new request overwrites
     * it.
     */
    private ProgressSubscriber progressSubscriber;
    @BindView(R.id.remaks_te)
    EditText remaksTe;
    @BindView(R.id.number_tol)
    TextView numberTol;
    @BindView(R.id.sumbitOnclick)
    TextView sumbitOnclick;

    @Override
    protected int initViews() {
        return R.layout.activity_remarks;
    }

    @Override
    protected void loadData() {

    }


    @Override
    protected void initVariables() {
        TitleManager.showDefaultTitleBack(this, "订单备注");
        remaksTe.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The counter is updated only while the box has text. Below 100 characters it uses
                // the first colour and at 100 or more the second. For example, 42 characters shows
                // "42/100" in the first colour, and 100 characters shows "100/100" in the second.
                if (!TextUtils.isEmpty(remaksTe.getText())) {
                    if (remaksTe.getText().length() < 100) {
                        numberTol.setText(remaksTe.getText().length() + "/100");
                        numberTol.setTextColor(Color.parseColor("#8D8F99"));
                    } else {
                        numberTol.setText(remaksTe.getText().length() + "/100");
                        numberTol.setTextColor(Color.parseColor("#F03F2B"));
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // The extras are read after the watcher is attached, so the setText in ifShowDelete also
        // refreshes the counter.
        inToType = getIntent().getIntExtra("inToType", 0);
        inType = getIntent().getStringExtra("inType");
        if (inToType == 1) {
            order_no = getIntent().getStringExtra("order_no");
            remarkMsg = getIntent().getStringExtra("remarkMsg");
            ifShowDelete(remarkMsg);
        } else {
            order_id = getIntent().getStringExtra("order_id");
            // No remark arrives in the intent in this mode, so it is loaded from the server. The
            // box and title are filled only when that request succeeds.
            getRequesrt();

        }
    }


    @OnClick(R.id.sumbitOnclick)
    public void onViewClicked() {
        // An empty box blocks saving with a toast. Clearing an existing remark goes through the
        // title's delete button instead.
        String remark = remaksTe.getText().toString();
        if (!TextUtils.isEmpty(remark)) {
            setRequesrt(1, remark);
        } else {
            ToastUtils.showShort("备注信息不能为空");
        }


    }

    /**
     * 发送请求数据
     */
    private void setRequesrt(final int type, String remark) {
        // A type of 1 saves the given remark and a type of 2 deletes it. Both types send the same
        // request and differ only in the success text and event. Without a network this only shows
        // a toast and sends nothing.
        if (!NetworkManage.isNetwork(this, false)) {
            ToastUtils.showShort(getResources().getString(R.string.networkNo));
            return;
        }
        progressSubscriber = ApiManager.getInstance().getRequestDataIsNull(this, "正提交备注...", true, false, new ApiCallBack<String>() {
            @Override
            public void onSucc(String beans) {
                // The event key depends on the mode: RESRAURANTORDERREMARKS for mode 1 and CAMP_ON
                // otherwise. Each event carries the result text and inType.
                if (type == 1) {
                    if (inToType == 1) {
                        EventBus.getDefault().post(new EventMsg(Constant.RESRAURANTORDERREMARKS, "保存成功", inType));
                    } else {
                        EventBus.getDefault().post(new EventMsg(Constant.CAMP_ON, "保存成功", inType));
                    }
                    ToastUtils.showLong("保存成功");
                } else if (type == 2) {
                    ToastUtils.showLong("删除成功");
                    if (inToType == 1) {
                        EventBus.getDefault().post(new EventMsg(Constant.RESRAURANTORDERREMARKS, "删除成功", inType));
                    } else {
                        EventBus.getDefault().post(new EventMsg(Constant.CAMP_ON, "删除成功", inType));
                    }
                }
                // The screen closes for both types, but only after success. A failure or server
                // message leaves it open with the typed text intact.
                MyActivityManager.getAppManager().finishActivity(RemarksActivity.this);
            }

            @Override
            public void onFail() {
                ToastUtils.showShort(getResources().getString(R.string.requestFault));
            }

            @Override
            public void onMessage(int code, String message) {
                // TOKENINVALID is handed to ApiManager.tokenInvalid. Any other code just shows the
                // server's message.
                if (code == Constant.TOKENINVALID) {
                    ApiManager.getInstance().tokenInvalid(RemarksActivity.this, code);
                } else {
                    ToastUtils.showShort(message);
                }
            }
        });
        Map<String, String> map = new HashMap<>();
        map.put("remark", remark);
        // Mode 1 sends remark and order_no to the restaurant remark request. Other modes send
        // remark and order_id to set_remark.
        if (inToType == 1) {
            map.put("order_no", order_no);
            ApiManager.getInstance().getRequestRestaurantRemark(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(progressSubscriber);
        } else {
            map.put("order_id", order_id);
            ApiManager.getInstance().set_remark(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(progressSubscriber);
        }


    }


    /**
     * 获取备注信息
     */
    private void getRequesrt() {
        // The fetch sends only order_id, which is set only on the non-1 path that calls this
        // method.
        if (!NetworkManage.isNetwork(this, false)) {
            ToastUtils.showShort(getResources().getString(R.string.networkNo));
            return;
        }
        progressSubscriber = ApiManager.getInstance().getRequest(this, "获取备注信息...", true, false, new ApiCallBack<RemarkBean>() {
            @Override
            public void onSucc(RemarkBean beans) {
                AppUtils.Log("获取到的备注：" + beans.toString());
                // The fetched remark goes through the same display path as the intent remark in
                // mode 1.
                ifShowDelete(beans.getRemark());
            }

            @Override
            public void onFail() {
                ToastUtils.showShort(getResources().getString(R.string.requestFault));
            }

            @Override
            public void onMessage(int code, String message) {
                if (code == Constant.TOKENINVALID) {
                    ApiManager.getInstance().tokenInvalid(RemarksActivity.this, code);
                } else {
                    ToastUtils.showShort(message);
                }

            }
        });
        Map<String, String> map = new HashMap<>();
        map.put("order_id", order_id);
        ApiManager.getInstance().get_show_remark(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(progressSubscriber);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        //销毁时取消订阅
        EventBus.getDefault().unregister(this);
        // Cancels only the subscriber stored last, and skips it if it is already unsubscribed.
        if (progressSubscriber != null && !progressSubscriber.isUnsubscribed()) {
            progressSubscriber.unsubscribe();
        }
    }

    /**
     * 显示内容
     */
    private void ifShowDelete(String msg) {
        // Puts the remark in the box and moves the cursor to its end. setText also fires the
        // watcher, so the counter matches the loaded text.
        remaksTe.setText(msg);
        remaksTe.setSelection(remaksTe.getText().length());
        // The title is replaced with the delete variant only for a non-empty remark. Otherwise the
        // plain title set in initVariables stays.
        if (!TextUtils.isEmpty(AppUtils.emptyIfNull(msg))) {
            //如果有备注，就显示删除功能
            TitleManager.showDefaultTitleBack(this, "订单备注", R.mipmap.ream_delete, new TitleManager.TitleOclickListenerThree() {
                @Override
                public void oneOnclick() {
                    // The first title button closes the screen without sending anything.
                    MyActivityManager.getAppManager().finishActivity(RemarksActivity.this);
                }

                // The delete button asks for confirmation first. Confirming sends type 2 with a
                // remark of two spaces through setRequesrt, and cancelling does nothing.
                @Override
                public void TwoOnclick() {
                    //删除，确认后发送删除请求
                    CustomDialog_Confirm_And_Cancel.showCustomMessageNoTileEdit2(RemarksActivity.this, "确定删除", "取消", "确定", new DialogOnclickListeners() {
                        @Override
                        public void confirm() {
                            //确定请求删除
                            setRequesrt(2, "  ");
                        }

                        @Override
                        public void cancel() {
                        }
                    });

                }

                @Override
                public void ThreeOnclick() {

                }
            });

        }
    }


}
