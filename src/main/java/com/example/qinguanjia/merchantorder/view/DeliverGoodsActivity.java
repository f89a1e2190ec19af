/*
 * Shows one order's shipping screen. It loads the order detail for the id passed in the intent and
 * fills in the recipient, goods, amounts and times. The merchant then ticks goods, picks a courier
 * and types or scans a tracking number before submitting a shipment. The courier arrives as an
 * EventBus message and the scanned number through onActivityResult. Load results go through
 * requesrSucc or requestFall, where the refresh flag decides between ending a pull-to-refresh and
 * replacing the page with a loading or error view. The activity registers with EventBus in
 * initVariables and unregisters in onDestroy.
 */
package com.example.qinguanjia.merchantorder.view;

import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.example.qinguanjia.lib.ui.pulltorefresh.listener.PullToRefreshLayout;
import com.example.qinguanjia.lib.ui.widget.MyListView;
import com.example.qinguanjia.lib.utils.AppUtils;
import com.example.qinguanjia.lib.utils.ExceptionManagerFragment;
import com.example.qinguanjia.lib.utils.MyActivityManager;
import com.example.qinguanjia.lib.utils.NetworkManage;
import com.example.qinguanjia.lib.utils.SharedPreferencesUtils;
import com.example.qinguanjia.lib.utils.TitleManager;
import com.example.qinguanjia.lib.utils.ToastUtils;
import com.example.qinguanjia.lib.utils.listener.ExceptionButtonOnclickListener;
import com.example.qinguanjia.makecollections.view.BarCodeActivity;
import com.example.qinguanjia.merchantorder.adapter.DeliverGoodsAdapter;
import com.example.qinguanjia.merchantorder.bean.CommodityBean;
import com.example.qinguanjia.merchantorder.bean.ExpressBean;
import com.example.qinguanjia.merchantorder.bean.OrderDetailBean;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DeliverGoodsActivity extends SwipeBack_BaseActivity {

    @BindView(R.id.refresh_view)
    PullToRefreshLayout refreshView;
    @BindView(R.id.consignee)
    TextView consignee;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.commodityList)
    MyListView commodityList;
    @BindView(R.id.fight_groups_lin)
    LinearLayout fightGroupsLin;
    @BindView(R.id.editNumber)
    EditText editNumber;
    @BindView(R.id.exceptionName)
    TextView exceptionName;
    @BindView(R.id.order_no)
    TextView orderNo;
    @BindView(R.id.fight_groups_no)
    TextView fightGroupsNo;
    @BindView(R.id.UnderTheOneTime)
    TextView UnderTheOneTime;
    @BindView(R.id.orderDetail)
    LinearLayout orderDetail;


    @BindView(R.id.sumbitOnclick)
    TextView sumbitOnclick;

    @BindView(R.id.pay_channel_text_Lin)
    LinearLayout payChannelTextLin;



    @BindView(R.id.paymentTime_Lin)
    LinearLayout paymentTimeLin;
    @BindView(R.id.paymentTime)
    TextView paymentTime;


    @BindView(R.id.faHuotTime_Lin)
    LinearLayout faHuotTimeLin;
    @BindView(R.id.faHuotTime)
    TextView faHuotTime;
    @BindView(R.id.remarks_msg)
    TextView remarksMsg;

    @BindView(R.id.stateHint)
    TextView stateHint;
    @BindView(R.id.stateImg)
    ImageView stateImg;
    @BindView(R.id.stateExplain)
    TextView stateExplain;

    @BindView(R.id.total_goods_num)
    TextView totalGoodsNum;

    @BindView(R.id.money)
    TextView money;
    /**
     * 商品数据
     */
    private List<CommodityBean> commoditys = new ArrayList<>();
    /**
     * Created anew with the list contents in requesrSucc, so it exists whenever commoditys holds
     * items.
     */
    private DeliverGoodsAdapter mAdapter;
    /**
     * Read from the intent. It is sent as "id" when loading the detail and as "order_id" when
     * shipping.
     */
    private String order_id;
    /**
     * Holds whichever request started last, load or ship; onDestroy cancels only this one.
     */
    private ProgressSubscriber progressSubscriber;
    private String phone;

    @Override
    protected int initViews() {
        return R.layout.activity_deliver_goods;
    }

    @Override
    protected void initVariables() {
        // The intent carries the order id, a type that goes unchanged into the ship request, and a
        // flag that only changes the button label.
        TitleManager.showDefaultTitleBack(DeliverGoodsActivity.this, "发货");
        EventBus.getDefault().register(this);
        order_id = getIntent().getStringExtra("order_id");
        type = getIntent().getStringExtra("type");
        // Whether or not this flag is set, the same requestExpressship call is made on submit; the
        // flag only picks the button text.
        is_edit_express = getIntent().getBooleanExtra("is_edit_express", false);
        if (is_edit_express) {
            sumbitOnclick.setText("修改物流");
        } else {
            sumbitOnclick.setText("发货");
        }

        // onLoadMore below is empty, so only a pull-down refresh reloads anything.
        refreshView.setUpPull(false);
        refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // refresh=true makes the result end the refresh gesture and toast on error,
                // instead of swapping the whole page.
                getTradePayRequest(true,false);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            }
        });

        commodityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Flips this item's tick. The bean is changed in place, so the set call stores the
                // same object back.
                CommodityBean bean = commoditys.get(position);
                bean.setTrue(!commoditys.get(position).isTrue());

                commoditys.set(position, bean);
                boolean anySelected = false;
                boolean allSelected = true;
                // allSelected ends true only if every item is ticked, and anySelected only if at least one
                // is. The header icon turns on only when both hold and turns off as soon as one
                // item is unticked.
                for (CommodityBean bean2 : commoditys) {
                    if (bean2.isTrue()) {
                        anySelected = true;
                    } else {
                        allSelected = false;
                    }
                }
                if (!allSelected) {
                    isAllSelect.setImageResource(R.mipmap.img_selected_false);
                }
                if (allSelected && anySelected) {
                    isAllSelect.setImageResource(R.mipmap.img_selected_true);
                }
                // Redraws the rows so their tick marks follow the changed flags.
                mAdapter.notifyDataSetChanged();
            }
        });

    }

    @Override
    protected void loadData() {

        //获取买家交易数据
        showExceptionPage("获取订单中详情...", 1);
        // With refresh=false, the loading page shown above is replaced either by showContentPage
        // on success or by an error page with a retry button.
        getTradePayRequest(false,false);
    }

    private OrderDetailBean orderDetailBean;


    /**
     * Loads the order detail. Offline, it goes straight to requestFall with code 1. Otherwise a
     * subscriber routes success to requesrSucc, failure to code 2, and a server message to code 3,
     * each passing on the refresh flag.
     */
    private void getTradePayRequest(boolean refresh, Boolean progress) {
        if (!NetworkManage.isNetwork(DeliverGoodsActivity.this, false)) {
            requestFall(1, -1, null,refresh);
            return;
        }
        // The loading text and the progress flag are handed to ApiManager together with the
        // callback; the returned subscriber is kept for cancelling.
        progressSubscriber = ApiManager.getInstance().getRequest(DeliverGoodsActivity.this, "数据正在加载中", progress, false, new ApiCallBack<OrderDetailBean>() {
            @Override
            public void onSucc(OrderDetailBean resultBean) {
               requesrSucc(resultBean,refresh);
            }

            @Override
            public void onFail() {
                requestFall(2, -1, null,refresh);
            }

            @Override
            public void onMessage(int code, String message) {
                requestFall(3, code, message,refresh);
            }
        });

        Map<String, String> map = new HashMap<>();
        map.put("id", order_id);
        // The request runs on the IO scheduler and the callbacks on the main thread, so the
        // callbacks may touch views directly.
        ApiManager.getInstance().get_MerchantOrder_actionView(map).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(progressSubscriber);
    }

    /**
     * Fills every section of the page from the detail. A null detail shows a "not found" error
     * page with retry instead.
     */
    private void requesrSucc(OrderDetailBean resultBean,boolean refresh) {

        if (resultBean != null) {
            orderDetailBean = resultBean;
            consignee.setText("收货人：" + resultBean.getCustomer_name() + "\t\t" + resultBean.getCustomer_mobile());
            phone = resultBean.getCustomer_mobile();
            address.setText("收货地址：" + resultBean.getAddress());
            // The goods are reset to unticked and a new adapter is set. If goods is null, the list
            // keeps whatever it showed before.
            if (resultBean.getGoods() != null) {
                commoditys.clear();

                for (CommodityBean bean : resultBean.getGoods()) {
                    bean.setTrue(false);
                    commoditys.add(bean);
                }
                mAdapter = new DeliverGoodsAdapter(DeliverGoodsActivity.this, commoditys);
                commodityList.setAdapter(mAdapter);
            }
            // The remark is shown twice: here in the leave-message row, and below in remarksMsg,
            // which is hidden when it is empty.
            if (!TextUtils.isEmpty(resultBean.getRemark())) {
                leaveMessage.setText(resultBean.getRemark());
                leaveMessageLin.setVisibility(View.VISIBLE);
            } else {
                leaveMessage.setText("无");
                leaveMessageLin.setVisibility(View.GONE);
            }

            StringBuffer s1 = new StringBuffer();
            // For example, total_num 3 gives "共3件商品  小计".
            s1.append("共").append(resultBean.getTotal_num()).append("件商品").append("  小计");
            totalGoodsNum.setText(s1.toString());

            String price = "";
            // A non-empty, non-zero bonus_use shows points plus cash: bonus_use "200" with
            // pay_money "5.00" gives "200积分+5.00元". Otherwise the goods money is shown with a yen
            // sign, for example "￥39.90".
            if (!TextUtils.isEmpty(AppUtils.emptyIfNull(resultBean.getBonus_use())) && Double.parseDouble(AppUtils.emptyIfNull(resultBean.getBonus_use())) != 0) {

                price = resultBean.getBonus_use() + "积分" + "+" + AppUtils.emptyIfNull(resultBean.getPay_money()) + "元";
            } else {
                price = "￥" + AppUtils.emptyIfNull(resultBean.getGoods_money());
            }
            money.setText(price);

            if (!TextUtils.isEmpty(AppUtils.emptyIfNull(resultBean.getRemark()))) {
                remarksMsg.setVisibility(View.VISIBLE);
                remarksMsg.setText(AppUtils.emptyIfNull(resultBean.getRemark()));
            } else {
                remarksMsg.setVisibility(View.GONE);
            }

            orderNo.setText(resultBean.getOrder_no());
            // The group row shows only when group_info exists and has a non-empty group number.
            if (resultBean.getGroup_info() != null && !TextUtils.isEmpty(AppUtils.emptyIfNull(resultBean.getGroup_info().getGroup_no()))) {
                fightGroupsLin.setVisibility(View.VISIBLE);
                fightGroupsNo.setText(resultBean.getGroup_info().getGroup_no());
            } else {
                fightGroupsLin.setVisibility(View.GONE);
            }

            UnderTheOneTime.setText(resultBean.getCreate_time());
            paymentTime.setText(resultBean.getPay_time());

            // A first load or a retry reveals the content page. A pull refresh only closes the
            // indicator with 0, while requestFall closes it with 1.
            if (!refresh) {
                showContentPage();
            }else{
                refreshView.refreshFinish(0);
            }

            if (!TextUtils.isEmpty(AppUtils.emptyIfNull(resultBean.getPay_channel_text()))) {
                payChannelTextLin.setVisibility(View.VISIBLE);
                pay_channel_text.setText(resultBean.getPay_channel_text());
            } else {
                payChannelTextLin.setVisibility(View.GONE);
            }
            // The payment and shipping time rows hide when their value is empty. paymentTime is
            // set again here with the same value as above.
            if (!TextUtils.isEmpty(resultBean.getPay_time())) {
                paymentTimeLin.setVisibility(View.VISIBLE);
                paymentTime.setText(resultBean.getPay_time());
            } else {
                paymentTimeLin.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(resultBean.getSend_time())) {
                faHuotTimeLin.setVisibility(View.VISIBLE);
                faHuotTime.setText(resultBean.getSend_time());
            } else {
                faHuotTimeLin.setVisibility(View.GONE);
            }


        } else {
            showExceptionPage("该订单不存在", 0);
        }
    }


    /**
     * code 1 means offline, 2 means the request failed, and 3 means the server returned
     * messaageCode and message, which only code 3 reads. refresh chooses a toast with the
     * indicator closed, or a full error page.
     */
    private void requestFall(int code, int messaageCode, String message,Boolean refresh) {
        if (code == 1) {//网络
            // The offline message is shown only if the device is still offline when this runs.
            if (!NetworkManage.isNetwork(DeliverGoodsActivity.this, false)) {
                if (refresh){
                    refreshView.refreshFinish(1);
                    ToastUtils.showShort(getResources().getString(R.string.networkNo));
                }else{
                    showExceptionPage(getResources().getString(R.string.networkNo), 0);
                }
                return;
            }
        } else if (code == 2) {//请求失败
            if (refresh){
                refreshView.refreshFinish(1);
                ToastUtils.showShort(getResources().getString(R.string.requestFault));
            }else{
                showExceptionPage(getResources().getString(R.string.requestFault), 0);
            }
        } else if (code == 3) {//请求错误
            // An invalid token is handed to ApiManager.tokenInvalid, and the page and refresh
            // indicator are left as they are.
            if (Constant.TOKENINVALID==messaageCode) {//非法token
                ApiManager.getInstance().tokenInvalid(DeliverGoodsActivity.this, messaageCode);
            } else {
                if (refresh){
                    refreshView.refreshFinish(1);
                    ToastUtils.showShort(message);
                }else{
                    showExceptionPage(message, 0);
                }
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops onMessageEvent calls to this finished activity, and unsubscribing
        // drops the latest pending callback.
        EventBus.getDefault().unregister(this);
        if (this.progressSubscriber != null && !this.progressSubscriber.isUnsubscribed()) {
            this.progressSubscriber.unsubscribe();
        }
    }

    @BindView(R.id.isAllSelect)
    ImageView isAllSelect;
    @BindView(R.id.leaveMessage)
    TextView leaveMessage;
    @BindView(R.id.pay_channel_text)
    TextView pay_channel_text;
    @BindView(R.id.leaveMessageLin)
    LinearLayout leaveMessageLin;
    /**
     * Copied from the intent extra "type" and sent as the "type" field of the ship request.
     */
    private String type;
    private boolean is_edit_express;

    /**
     * Dispatches the four clickable ids: submit, courier picker, scan and select-all.
     */
    @OnClick({R.id.sumbitOnclick, R.id.exceptionNameOnclick, R.id.saoMiaoOnclick, R.id.all_onclick})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.all_onclick://点击全选
                // If any item is unticked, every item is ticked; if all are ticked, all are
                // unticked. For example, with 3 items and 1 ticked, all 3 become ticked. The
                // second branch needs allSelected, so both never run on one click.
                if (commoditys != null && commoditys.size() > 0) {
                    boolean anySelected = false;
                    boolean allSelected = true;
                    for (CommodityBean bean2 : commoditys) {
                        if (bean2.isTrue()) {
                            anySelected = true;
                        } else {
                            allSelected = false;
                        }
                    }

                    if (!allSelected) {
                        for (int i = 0; i < commoditys.size(); i++) {
                            CommodityBean bean = commoditys.get(i);
                            bean.setTrue(true);
                            commoditys.set(i, bean);
                        }

                        isAllSelect.setImageResource(R.mipmap.img_selected_true);

                    }
                    if (allSelected && anySelected) {
                        for (int i = 0; i < commoditys.size(); i++) {
                            CommodityBean bean = commoditys.get(i);
                            bean.setTrue(false);
                            commoditys.set(i, bean);
                        }
                        isAllSelect.setImageResource(R.mipmap.img_selected_false);

                    }
                    // The list is non-empty here, and only requesrSucc fills it, creating the
                    // adapter at the same time.
                    mAdapter.notifyDataSetChanged();
                }

                break;


            case R.id.sumbitOnclick://发货
                // expressBean is set only by onMessageEvent, so a courier must be picked before
                // anything else is checked.
                if (expressBean == null) {
                    ToastUtils.showShort("请选择物流公司");
                    return;
                }

                String express = expressBean.getName();
                String expressNo = editNumber.getText().toString();
                List<String> listOrder_sku_id = new ArrayList<>();
                // Collects the order_sku_id of each ticked item in list order.
                for (CommodityBean bean : commoditys) {
                    if (bean.isTrue()) {
                        listOrder_sku_id.add(bean.getOrder_sku_id());
                    }
                }
                if (listOrder_sku_id.size() > 0) {
                    // The ids are sent as one JSON array string; ids 101 and 102 become
                    // ["101","102"].
                    String sku_ids = new Gson().toJson(listOrder_sku_id);
                    if (TextUtils.isEmpty(order_id)) {
                        ToastUtils.showShort("订单id不能为空");
                        return;
                    }
                    if (TextUtils.isEmpty(sku_ids)) {
                        ToastUtils.showShort("请选择发货商品");
                        return;
                    }
                    if (TextUtils.isEmpty(express)) {
                        ToastUtils.showShort("请选择物流公司");
                        return;
                    }
                    // The number is taken as typed and is not trimmed, so only a fully empty field
                    // is refused.
                    if (TextUtils.isEmpty(expressNo)) {
                        ToastUtils.showShort("快递单号不能为空");
                        return;
                    }

                    shOnclick(order_id, sku_ids, express, expressNo, type);
                } else {
                    ToastUtils.showShort("请选择发货商品");
                    return;
                }
                break;


            case R.id.exceptionNameOnclick://选择物流
                // No result is awaited here; the chosen courier comes back through the EventBus
                // handler onMessageEvent.
                Intent intent = new Intent(this, SelectionOfLogisticsActivity.class);
                startActivity(intent);
                break;
            case R.id.saoMiaoOnclick://扫码
                // Stores the prompt text under EWMTEXT for the scanner screen and starts it with
                // request code 0, which onActivityResult matches.
                SharedPreferencesUtils.saveString(this, "EWMTEXT", "请扫描快递单号");
                Intent intent1 = new Intent(this, BarCodeActivity.class);
                intent1.putExtra("EWMTEXT", -3);
                startActivityForResult(intent1, 0);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 0 with result code STARTUPEW is handled. The stored prompt is then
        // cleared, and a non-empty scan fills the number field.
        if (0 == requestCode && Constant.STARTUPEW == resultCode) {
            SharedPreferencesUtils.saveString(DeliverGoodsActivity.this, "EWMTEXT", "");
            String TvEWMText = "" + data.getStringExtra("data");
            if (!TextUtils.isEmpty(TvEWMText)) {
                editNumber.setText("" + data.getStringExtra("data"));

                // Moves the cursor to the end of the filled-in number.
                editNumber.setSelection(editNumber.getText().length());
            }
        }
    }

    /**
     * 接收选择的物流公司
     **/
    @Subscribe
    public void onMessageEvent(EventMsg result) {
        // Only events with code SESELECT_WULIU are handled. Others, such as the RECEIVINGSUCC and
        // SHIPSUCC events this activity posts itself, are ignored.
        if (null != result && result.getCode() == Constant.SESELECT_WULIU) {//物流
            expressBean = result.getExpressBean();
            if (expressBean != null) {
                exceptionName.setText(expressBean.getName());
            }
        }
    }


    /**
     * Sends the shipment. order_sku_id holds the JSON array built in onViewClicked and goes out as
     * "sku_ids". An offline device gets a toast and no request.
     */
    private void shOnclick(String order_id, String order_sku_id, final String express, String expressNo, String type) {

        if (!NetworkManage.isNetwork(DeliverGoodsActivity.this, false)) {
            ToastUtils.showShort(getResources().getString(R.string.networkNo));
            return;
        }
        progressSubscriber = ApiManager.getInstance().getRequestDataIsNull(DeliverGoodsActivity.this, "正在提交发货申请...", true, false, new ApiCallBack<String>(){
            @Override
            public void onSucc(String resultBean) {
                ToastUtils.showShort("发货成功");
                // Two events are posted so screens listening for either code can refresh, and then
                // this screen closes.
                EventBus.getDefault().post(new EventMsg(Constant.RECEIVINGSUCC, "发货成功"));//通知刷新
                EventBus.getDefault().post(new EventMsg(Constant.SHIPSUCC, "发货成功"));//通知刷新
                MyActivityManager.getAppManager().finishActivity(DeliverGoodsActivity.this);
            }

            @Override
            public void onFail() {
                // A failure only toasts. The screen stays open with its inputs so the merchant can
                // submit again.
                ToastUtils.showShort(getResources().getString(R.string.requestFault));

            }

            @Override
            public void onMessage(int messaageCode, String message) {
                // As in requestFall, an invalid token goes to ApiManager.tokenInvalid and any
                // other message is toasted.
                if (messaageCode==Constant.TOKENINVALID){//非法token
                    ApiManager.getInstance().tokenInvalid(DeliverGoodsActivity.this,messaageCode);
                }else{
                    ToastUtils.showShort(message);
                }
            }
        });
        Map<String, String> map = new HashMap<>();
        map.put("order_id", order_id);
        map.put("sku_ids", order_sku_id);
        map.put("express", express);
        map.put("express_no", expressNo);
        map.put("type", type);
        ApiManager.getInstance().requestExpressship(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(progressSubscriber);
    }


    /**
     * Null until a courier is picked; the submit path refuses to ship while it is null.
     */
    private ExpressBean expressBean;


    /**
     * 点击屏幕空白区域隐藏软键盘
     */

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked, and the event is always passed on to super, so taps still
        // reach their views.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                hideSoftInput(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 根据EditText所在坐标和用户点击的坐标相对比，来判断是否隐藏键盘，因为当用户点击EditText时则不能隐藏
     */
    private boolean isShouldHideInput(View v, MotionEvent event) {
        // Acts only when the focused view is an EditText; any other focus keeps the keyboard as it
        // is.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // The bounds are strict. For an EditText at left 40, top 300, width 600 and height 80,
            // a tap at (100, 350) keeps focus and returns false, while a tap at (100, 500) clears
            // focus and returns true.
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                v.clearFocus();//失去焦点
                return true;
            }
        }
        return false;
    }

    /**
     * 获取InputMethodManager，隐藏软键盘
     */
    private void hideSoftInput(IBinder token) {
        // Nothing is hidden when the focused view has no window token.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    //异常页面的重试监听器
    private ExceptionButtonOnclickListener mOnRetryListener = new ExceptionButtonOnclickListener() {
        // Retrying repeats the first-load path with refresh and progress both false.
        @Override
        public void onclickLintener() {
            //重试
            getTradePayRequest(false,false);
        }
    };

    //显示异常或加载中页面
    private void showExceptionPage(String message, int type) {
        // 1 shows the loading view and any other value shows the error view with retry; this type
        // parameter hides the field of the same name.
        if (type == 1) {//Loading页面
            ExceptionManagerFragment.showLoading(mRootView, message);
        } else {//异常页面
            ExceptionManagerFragment.showException(mRootView, message, mOnRetryListener);
        }
    }

}
