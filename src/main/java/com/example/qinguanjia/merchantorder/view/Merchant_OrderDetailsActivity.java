/*
 * Loads one merchant order from the server by the id passed in the launching Intent, shows its
 * status, buyer, goods, money breakdown and times, and offers the actions that status allows.
 * initVariables reads the extras, registers with EventBus and sets up pull-down refresh. loadData
 * shows the loading page and calls getTradePayRequest, which sends each response to requesrSucc or
 * requestFall. requesrSucc keeps the bean in orderDetailBean and the phone number in phone, and
 * the action handlers read these, so accept, reject, ship, edit-shipping and remarks do nothing
 * before the first successful load. Accept and ship post EventBus messages and reload,
 * onMessageEvent reloads on several event codes, and onDestroy unregisters and cancels the last
 * request.
 */
package com.example.qinguanjia.merchantorder.view;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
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
import com.example.qinguanjia.lib.ui.pulltorefresh.view.ObservableScrollView;
import com.example.qinguanjia.lib.ui.widget.CustomDialog_Confirm_And_Cancel;
import com.example.qinguanjia.lib.ui.widget.MyListView;
import com.example.qinguanjia.lib.ui.widget.listeners.DialogOnclickListeners;
import com.example.qinguanjia.lib.utils.AppUtils;
import com.example.qinguanjia.lib.utils.ExceptionManagerFragment;
import com.example.qinguanjia.lib.utils.NetworkManage;
import com.example.qinguanjia.lib.utils.TitleManager;
import com.example.qinguanjia.lib.utils.ToastUtils;
import com.example.qinguanjia.lib.utils.listener.ExceptionButtonOnclickListener;
import com.example.qinguanjia.merchantorder.adapter.CommodityAdapter;
import com.example.qinguanjia.merchantorder.bean.OrderDetailBean;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 店铺----》订单详情
 */


public class Merchant_OrderDetailsActivity extends SwipeBack_BaseActivity {
    @BindView(R.id.stateImg)
    ImageView stateImg;
    @BindView(R.id.stateHint)
    TextView stateHint;
    @BindView(R.id.stateExplain)
    TextView stateExplain;
    /**
     * Container for the accept, reject, ship and edit-shipping buttons; requesrSucc hides it for
     * statuses "1", "5", "6" and "7", and for status "4" when the express type is "2".
     */
    @BindView(R.id.OnclickLin)
    LinearLayout OnclickLin;
    @BindView(R.id.consignee)
    TextView consignee;
    @BindView(R.id.phoneOnclick)
    LinearLayout phoneOnclick;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.total_goods_num)
    TextView totalGoodsNum;
    @BindView(R.id.money)
    TextView money;
    @BindView(R.id.commodityList)
    MyListView commodityList;
    @BindView(R.id.deliveryWay)
    TextView deliveryWay;
    @BindView(R.id.deliveryTime)
    TextView deliveryTime;
    @BindView(R.id.leaveMessage)
    TextView leaveMessage;
    @BindView(R.id.leaveMessageLin)
    LinearLayout leaveMessageLin;
    @BindView(R.id.buy_name)
    TextView buyName;
    @BindView(R.id.srcolist)
    ObservableScrollView srcolist;
    @BindView(R.id.remarks_msg)
    TextView remarksMsg;
    @BindView(R.id.remarksOnclick)
    LinearLayout remarksOnclick;
    @BindView(R.id.pay_channel_text)
    TextView pay_channel_text;
    @BindView(R.id.fight_groups_no)
    TextView fightGroupsNo;
    @BindView(R.id.paymentTime)
    TextView paymentTime;
    @BindView(R.id.faHuotTime)
    TextView faHuotTime;
    @BindView(R.id.UnderTheOneTime)
    TextView UnderTheOneTime;
    @BindView(R.id.pay_money)
    TextView payMoney;
    @BindView(R.id.commodityMoney)
    TextView commodityMoney;
    @BindView(R.id.freightMoney)
    TextView freightMoney;
    @BindView(R.id.discountMoney)
    TextView discountMoney;
    @BindView(R.id.huiYuanMoney)
    TextView huiYuanMoney;
    @BindView(R.id.xianShiMoney)
    TextView xianShiMoney;
    @BindView(R.id.chuXiaoHuoDongMoney)
    TextView chuXiaoHuoDongMoney;
    @BindView(R.id.order_no)
    TextView orderNo;
    @BindView(R.id.refuseOnclick)
    LinearLayout refuseOnclick;
    @BindView(R.id.receivingOnclick)
    LinearLayout receivingOnclick;
    @BindView(R.id.shipmentsOnclick)
    LinearLayout shipmentsOnclick;
    @BindView(R.id.editshipmentsOnclick)
    LinearLayout editshipmentsOnclick;
    @BindView(R.id.deliveryWayLin)
    LinearLayout deliveryWayLin;
    @BindView(R.id.deliveryTimeLin)
    LinearLayout deliveryTimeLin;
    @BindView(R.id.freightMoneyLin)
    LinearLayout freightMoneyLin;
    @BindView(R.id.discountMoneyLin)
    LinearLayout discountMoneyLin;
    @BindView(R.id.huiYuanMoneyLin)
    LinearLayout huiYuanMoneyLin;
    @BindView(R.id.xianShiMoneyLin)
    LinearLayout xianShiMoneyLin;
    @BindView(R.id.chuXiaoHuoDongMoneyLin)
    LinearLayout chuXiaoHuoDongMoneyLin;
    @BindView(R.id.commodityMoneyLin)
    LinearLayout commodityMoneyLin;
    @BindView(R.id.paymentTime_Lin)
    LinearLayout paymentTimeLin;
    @BindView(R.id.faHuotTime_Lin)
    LinearLayout faHuotTimeLin;
    @BindView(R.id.fight_groups_lin)
    LinearLayout fightGroupsLin;
    @BindView(R.id.pay_channel_text_Lin)
    LinearLayout payChannelTextLin;
    /**
     * Hidden by requesrSucc only for statuses "6" and "7"; every other handled status shows it.
     */
    @BindView(R.id.orderDetail)
    LinearLayout orderDetail;
    @BindView(R.id.loadImgView)
    ImageView loadImgView;
    @BindView(R.id.pullup_icon)
    ImageView pullupIcon;
    @BindView(R.id.loadstate_tv)
    TextView loadstateTv;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.loadmore_view)
    RelativeLayout loadmoreView;
    /**
     * Upward pull is turned off in initVariables, so only pull-down refresh is used; its result is
     * ended through refreshFinish, where 0 follows success and 1 follows failure.
     */
    @BindView(R.id.refresh_view)
    PullToRefreshLayout refreshView;

    /**
     * Retry from the exception page reruns the request as a first load (RefreshType false), so
     * success swaps back to the content page instead of ending a refresh animation.
     */
    private ExceptionButtonOnclickListener mOnRetryListener = new ExceptionButtonOnclickListener() {
        @Override
        public void onclickLintener() {
            getTradePayRequest(false, false);
        }
    };

    /**
     * Holds only the most recent request; every request method overwrites it, so onDestroy can
     * cancel only the last one started.
     */
    private ProgressSubscriber progressSubscriber;
    private CommodityAdapter mAdapter;
    /**
     * Read from the Intent extra "order_id" and sent as the "id" parameter of every detail
     * request.
     */
    private String order_id;//订单id

    /**
     * Stays null until the first non-null response and then keeps the latest one; a later null
     * response does not clear it, so actions keep using the last loaded order.
     */
    private OrderDetailBean orderDetailBean;

    /**
     * Passed on to RemarksActivity and compared with the EDIT_REMARKS event, so only remark edits
     * carrying the same value trigger a reload here.
     */
    private String inType;
    /**
     * Set from the customer mobile on each successful load and used to build the dial Intent.
     */
    private String phone;


    @Override
    protected void initVariables() {
        // Sets the title bar with a back button, titled "订单详情" (order details).
        TitleManager.showDefaultTitleBack(this, "订单详情");
        order_id = getIntent().getStringExtra("order_id");
        inType = getIntent().getStringExtra("inType");
        // Registration is needed for onMessageEvent to receive events; it is paired with
        // unregister in onDestroy.
        EventBus.getDefault().register(this);

        /*判断当前是否为POS机*/
        if (AppUtils.isPos(this)) {
            // On a device AppUtils.isPos reports as POS, the dial button is hidden, so
            // phoneOnclick cannot be tapped there.
            phoneOnclick.setVisibility(View.GONE);
        } else {
            phoneOnclick.setVisibility(View.VISIBLE);
        }
        refreshView.setUpPull(false);
        refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // Pull-down reloads with RefreshType true, so the outcome ends the refresh
                // animation or shows a toast instead of replacing the whole page.
                getTradePayRequest(true, false);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

            }
        });
    }

    @Override
    protected void loadData() {

        // Type 1 shows the loading view; the request below passes showLoading false so no second
        // progress dialog appears over it.
        showExceptionPage("获取订单中详情...", 1);
        getTradePayRequest(false, false);
    }


    /**
     * RefreshType decides how the outcome is shown: true ends the pull-refresh and shows failures
     * as a toast, false swaps the whole page between content and exception view. showLoading is
     * passed to ApiManager as the progress-dialog flag; it is true only after accept or ship.
     */
    private void getTradePayRequest(final boolean RefreshType, Boolean showLoading) {

        // When offline, no request is made and requestFall is reached with type 1, which rechecks
        // the network before showing the message.
        if (!NetworkManage.isNetwork(this, false)) {
            requestFall(1, -1, null, RefreshType);
            return;
        }
        // The callbacks route outcomes by kind: a parsed bean goes to requesrSucc, onFail becomes
        // type 2, and a server code and message become type 3.
        progressSubscriber = ApiManager.getInstance().getRequest(this,
                "数据正在加载中", showLoading, false, new ApiCallBack<OrderDetailBean>() {
            @Override
            public void onSucc(OrderDetailBean bean) {
                requesrSucc(bean, RefreshType);
            }

            @Override
            public void onFail() {
                requestFall(2, -1, null, RefreshType);
            }

            @Override
            public void onMessage(int code, String message) {
                requestFall(3, code, message, RefreshType);
            }
        });
        Map<String, String> map = new HashMap<>();
        map.put("id", order_id);
        // Subscribing on the IO scheduler and observing on the main thread lets the callbacks,
        // which change views, run on the UI thread.
        ApiManager.getInstance().get_MerchantOrder_actionView(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(progressSubscriber);
    }

    /**
     * Fills every section from the bean in order, then ends loading in the way RefreshType asks; a
     * null bean shows the "order does not exist" exception page with its retry button.
     */
    private void requesrSucc(OrderDetailBean bean, boolean RefreshType) {
        if (bean != null) {

            /*暂存bean对象，供快捷操作使用*/
            orderDetailBean = bean;

            /*0.订单状态信息*/
            if (bean.getOrder_status() != null) {
                // The status block changes only for a non-empty status; a value outside "1" to "7"
                // matches no case, leaves the image and buttons as they were, and still updates
                // the hint text.
                if (!TextUtils.isEmpty(bean.getOrder_status().getStatus())) {
                    String text = bean.getOrder_status().getText();
                    switch (bean.getOrder_status().getStatus()) {
                        // Status "1" shows the waiting icon and the details block, with no action
                        // buttons.
                        case "1":
                            stateImg.setImageResource(R.mipmap.waitrepayment_new);
                            orderDetail.setVisibility(View.VISIBLE);
                            OnclickLin.setVisibility(View.GONE);
                            break;
                        // Status "2" offers accept, plus reject only when the express type is "2";
                        // ship and edit-shipping are hidden.
                        case "2":
                            stateImg.setImageResource(R.mipmap.waitrepayment_new);
                            orderDetail.setVisibility(View.VISIBLE);
                            OnclickLin.setVisibility(View.VISIBLE);
                            if (bean.getExpress_type().equals("2")) {
                                refuseOnclick.setVisibility(View.VISIBLE);
                            } else {
                                refuseOnclick.setVisibility(View.GONE);
                            }
                            receivingOnclick.setVisibility(View.VISIBLE);
                            shipmentsOnclick.setVisibility(View.GONE);
                            editshipmentsOnclick.setVisibility(View.GONE);
                            break;
                        // Status "3" offers only the ship button.
                        case "3":
                            stateImg.setImageResource(R.mipmap.waitrepayment_new);
                            orderDetail.setVisibility(View.VISIBLE);
                            OnclickLin.setVisibility(View.VISIBLE);
                            refuseOnclick.setVisibility(View.GONE);
                            receivingOnclick.setVisibility(View.GONE);
                            shipmentsOnclick.setVisibility(View.VISIBLE);
                            editshipmentsOnclick.setVisibility(View.GONE);
                            break;
                        // Status "4" shows the shipped icon; the action bar shown just above is
                        // then hidden again for express type "2", while any other type keeps it
                        // with only the edit-shipping button.
                        case "4":
                            stateImg.setImageResource(R.mipmap.alreadyshipments_new);
                            orderDetail.setVisibility(View.VISIBLE);
                            OnclickLin.setVisibility(View.VISIBLE);
                            refuseOnclick.setVisibility(View.GONE);
                            receivingOnclick.setVisibility(View.GONE);
                            shipmentsOnclick.setVisibility(View.GONE);
                            if (bean.getExpress_type().equals("2")) {
                                editshipmentsOnclick.setVisibility(View.GONE);
                                OnclickLin.setVisibility(View.GONE);
                            } else {
                                OnclickLin.setVisibility(View.VISIBLE);
                                editshipmentsOnclick.setVisibility(View.VISIBLE);
                            }
                            break;
                        // Status "5" shows the finished icon and the details but no actions.
                        case "5":
                            stateImg.setImageResource(R.mipmap.transactionover_new);
                            orderDetail.setVisibility(View.VISIBLE);
                            /*不可进行操作*/
                            OnclickLin.setVisibility(View.GONE);
                            break;
                        // Statuses "6" and "7" differ only in icon; both hide the action bar and
                        // the details block.
                        case "6":
                            stateImg.setImageResource(R.mipmap.transactioncancel_new);
                            OnclickLin.setVisibility(View.GONE);
                            /*不可进行操作*/
                            orderDetail.setVisibility(View.GONE);
                            break;
                        case "7":
                            stateImg.setImageResource(R.mipmap.tuikuanzhong);
                            OnclickLin.setVisibility(View.GONE);
                            /*不可进行操作*/
                            orderDetail.setVisibility(View.GONE);
                            break;
                    }
                    // The prefix "订单状态：" is joined with the server's own status text; for example,
                    // text "X" shows as "订单状态：X".
                    stateHint.setText("订单状态：" + text);
                }
            }
            /* 1.顶部联系人信息*/
            consignee.setText("收货人：" + bean.getCustomer_name() + "\t\t" + bean.getCustomer_mobile());
            // Kept for the dial button; the same number is also shown in the consignee line above.
            phone = bean.getCustomer_mobile();
            address.setText("收货地址：" + bean.getAddress());

            /*2.订单商品*/
            if (bean.getGoods() != null) {
                // A new adapter is built on every load; when goods is null the previous adapter
                // and rows stay on screen.
                mAdapter = new CommodityAdapter(this, bean.getGoods());
                commodityList.setAdapter(mAdapter);
            }


            /*3.配送方式和配送时间*/
            deliveryWay.setText(bean.getExpress_type_text());
            // The delivery-time row appears only when a finished time is present and the express
            // type is "2"; every other case hides it.
            if (!TextUtils.isEmpty(bean.getFinished_time()) && bean.getExpress_type().equals("2")) {
                deliveryTimeLin.setVisibility(View.VISIBLE);
                deliveryTime.setText(bean.getFinished_time());
            } else {

                deliveryTimeLin.setVisibility(View.GONE);
            }

            /*4.留言信息*/
            if (!TextUtils.isEmpty(bean.getRemark())) {
                leaveMessage.setText(bean.getRemark());
                leaveMessageLin.setVisibility(View.VISIBLE);
            } else {
                // The placeholder "无" is set even though the row is hidden, so the hidden view
                // never keeps an older message.
                leaveMessage.setText("无");
                leaveMessageLin.setVisibility(View.GONE);
            }

            /*5.买家信息*/
            buyName.setText("买家：" + bean.getCustomer_name());

            /*6.个数小计和实付金额*/
            StringBuffer totalNum = new StringBuffer(); //共X件商品 小计
            // For total_num 3 this builds "共3件商品 小计" (3 items, subtotal).
            totalNum.append("共").append(bean.getTotal_num()).append("件商品").append(" " + "小计");
            totalGoodsNum.setText(totalNum.toString());
            /*实付金额*/
            String moneyText;
            // A non-empty bonus_use that parses to a nonzero number shows points plus cash; for
            // example, "100" and pay_money "9.90" give "100积分+9.90元". Empty or "0.00" falls back
            // to "￥" plus goods_money.
            if (!TextUtils.isEmpty(AppUtils.emptyIfNull(bean.getBonus_use())) && Double.parseDouble(AppUtils.emptyIfNull(bean.getBonus_use())) != 0) {
                moneyText = bean.getBonus_use() + "积分+" + AppUtils.emptyIfNull(bean.getPay_money()) + "元";
            } else {
                moneyText = "￥" + AppUtils.emptyIfNull(bean.getGoods_money());
            }
            money.setText(moneyText);

            /*运费*/
            String fireionMoney = AppUtils.emptyIfNull(bean.getFreight_money());
            // Freight is shown whenever the text is non-empty, including "0"; unlike the discounts
            // below it is not parsed, and only an empty or null value hides the row.
            if (!TextUtils.isEmpty(fireionMoney)) {
                freightMoneyLin.setVisibility(View.VISIBLE);
                freightMoney.setText("￥" + bean.getFreight_money());
            } else {

                freightMoneyLin.setVisibility(View.GONE);
            }
            /*促销活动优惠*/
            String chuXiaoHuoDongMoneyText = AppUtils.emptyIfNull(bean.getSales_promotion_discount_money());
            // Each discount row hides when its text is empty or parses to zero; thanks to the
            // short-circuit `||`, parseDouble only runs on non-empty text. For example, "0.00"
            // hides the row and "5" shows "-￥5".
            if (TextUtils.isEmpty(chuXiaoHuoDongMoneyText) || Double.parseDouble(AppUtils.emptyIfNull(bean.getSales_promotion_discount_money())) == 0) {
                chuXiaoHuoDongMoneyLin.setVisibility(View.GONE);
            } else {

                chuXiaoHuoDongMoneyLin.setVisibility(View.VISIBLE);
                chuXiaoHuoDongMoney.setText("-￥" + bean.getSales_promotion_discount_money());
            }
            // Coupon discount follows the same empty-or-zero rule and the same "-￥" prefix.
            String youHuiMoneyText = AppUtils.emptyIfNull(bean.getCoupon_discount_money());
            if (TextUtils.isEmpty(youHuiMoneyText) || Double.parseDouble(AppUtils.emptyIfNull(bean.getCoupon_discount_money())) == 0) {
                discountMoneyLin.setVisibility(View.GONE);
            } else {

                discountMoneyLin.setVisibility(View.VISIBLE);
                discountMoney.setText("-￥" + bean.getCoupon_discount_money());
            }
            /*等级会员折扣*/
            String huiYuanMoneyText = AppUtils.emptyIfNull(bean.getMember_discount_money());
            // Member-level discount, same empty-or-zero rule.
            if (TextUtils.isEmpty(huiYuanMoneyText) || Double.parseDouble(AppUtils.emptyIfNull(bean.getMember_discount_money())) == 0) {
                huiYuanMoneyLin.setVisibility(View.GONE);
            } else {

                huiYuanMoneyLin.setVisibility(View.VISIBLE);
                huiYuanMoney.setText("-￥" + bean.getMember_discount_money());
            }
            /*限时折扣*/
            String xianShiMoneyText = AppUtils.emptyIfNull(bean.getTimelimit_discount_money());
            // Time-limited discount, same empty-or-zero rule.
            if (TextUtils.isEmpty(xianShiMoneyText) || Double.parseDouble(AppUtils.emptyIfNull(bean.getTimelimit_discount_money())) == 0) {
                xianShiMoneyLin.setVisibility(View.GONE);
            } else {

                xianShiMoneyLin.setVisibility(View.VISIBLE);
                xianShiMoney.setText("-￥" + bean.getTimelimit_discount_money());
            }
            /*卖家备注*/
            String remark = AppUtils.emptyIfNull(bean.getAdmin_remark());
            // Here the text view itself is toggled, not a container row, and the seller remark is
            // prefixed with "卖家备注：".
            if (!TextUtils.isEmpty(remark)) {
                remarksMsg.setVisibility(View.VISIBLE);
                remarksMsg.setText("卖家备注：" + AppUtils.emptyIfNull(bean.getAdmin_remark()));
            } else {
                remarksMsg.setVisibility(View.GONE);
            }
            /*支付方式*/
            if (!TextUtils.isEmpty(bean.getPay_channel_text())) {
                // Payment channel, pay time and send time rows each show only when their text is
                // non-empty.
                payChannelTextLin.setVisibility(View.VISIBLE);
                pay_channel_text.setText(bean.getPay_channel_text());
            } else {

                payChannelTextLin.setVisibility(View.GONE);
            }
            /*支付时间*/
            if (!TextUtils.isEmpty(bean.getPay_time())) {
                paymentTimeLin.setVisibility(View.VISIBLE);
                paymentTime.setText(bean.getPay_time());
            } else {
                paymentTimeLin.setVisibility(View.GONE);
            }
            /*发货时间*/
            if (!TextUtils.isEmpty(bean.getSend_time())) {
                faHuotTimeLin.setVisibility(View.VISIBLE);
                faHuotTime.setText(bean.getSend_time());
            } else {
                faHuotTimeLin.setVisibility(View.GONE);
            }
            /*支付金额*/
            payMoney.setText("￥" + bean.getPay_money());
            /*拼团单号*/
            if (bean.getGroup_info() != null && !TextUtils.isEmpty(AppUtils.emptyIfNull(bean.getGroup_info().getGroup_no()))) {
                // The group number row needs both a group_info object and a non-empty group
                // number.
                fightGroupsLin.setVisibility(View.VISIBLE);
                fightGroupsNo.setText(AppUtils.emptyIfNull(bean.getGroup_info().getGroup_no()));
            } else {
                fightGroupsLin.setVisibility(View.GONE);
            }

            /*订单号*/
            orderNo.setText(bean.getOrder_no());
            /*下单时间*/
            UnderTheOneTime.setText(bean.getCreate_time());

            paymentTime.setText(bean.getPay_time());

            // A first load or retry replaces the loading or exception page with the content; a
            // refresh only stops the pull animation with success code 0.
            if (!RefreshType) {
                showContentPage();
            } else {
                refreshView.refreshFinish(0);
            }
        } else {
            // Type 0 shows the exception page, whose retry button reruns the first-load request.
            showExceptionPage("该订单不存在", 0);

        }
    }

    /**
     * type 1 means offline before sending, 2 means the request failed, 3 means the server answered
     * with a code and message. Each case ends a refresh with code 1 plus a toast, or shows the
     * exception page on a first load.
     */
    private void requestFall(int type, int code, String message, Boolean RefreshType) {
        if (type == 1) {
            // The network is checked again; only if it is still offline is anything shown.
            if (!NetworkManage.isNetwork(this, false)) {
                if (RefreshType) {
                    refreshView.refreshFinish(1);
                    ToastUtils.showShort(getResources().getString(R.string.networkNo));
                } else {
                    showExceptionPage(getResources().getString(R.string.networkNo), 0);
                }
                return;
            }
        } else if (type == 2) {
            if (RefreshType) {
                refreshView.refreshFinish(1);
                ToastUtils.showShort(getResources().getString(R.string.requestFault));
            } else {
                showExceptionPage(getResources().getString(R.string.requestFault), 0);
            }
        } else if (type == 3) {
            // A token-invalid code is handed to ApiManager.tokenInvalid, and no toast or exception
            // page is shown here.
            if (Constant.TOKENINVALID == code) {
                ApiManager.getInstance().tokenInvalid(this, code);
            } else {
                if (RefreshType) {
                    refreshView.refreshFinish(1);
                    ToastUtils.showShort(message);
                } else {
                    showExceptionPage(message, 0);
                }
            }
        }

    }

    /**
     * Type 1 shows the loading view; any other value shows the exception page, whose retry button
     * calls mOnRetryListener.
     */
    private void showExceptionPage(String message, int type) {
        if (type == 1) {//显示加载图库
            ExceptionManagerFragment.showLoading(mRootView, message);
        } else {//显示异常中间页面
            ExceptionManagerFragment.showException(mRootView, message, mOnRetryListener);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Cancels the request still in flight, if the last one started has not finished, so its
        // callbacks do not touch this destroyed screen.
        if (progressSubscriber != null && !progressSubscriber.isUnsubscribed()) {
            progressSubscriber.unsubscribe();

        }
    }

    @Override
    protected int initViews() {
        // Layout id that the base class inflates for this screen.
        return R.layout.activity_merchant_order_details;
    }

    /**
     * The ship and edit-shipping buttons share shOnclick, and the int 1 or 2 later becomes the
     * "add" or "edit" extra for DeliverGoodsActivity.
     */
    @OnClick({R.id.refuseOnclick, R.id.receivingOnclick, R.id.shipmentsOnclick, R.id.editshipmentsOnclick, R.id.remarksOnclick, R.id.phoneOnclick})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.refuseOnclick:
                refOnclick();
                break;
            case R.id.receivingOnclick:
                reOnclick();
                break;
            case R.id.shipmentsOnclick:
                shOnclick(1);
                break;
            case R.id.editshipmentsOnclick:
                shOnclick(2);
                break;

            case R.id.remarksOnclick:
                //卖家备注
                RemarkOnclick();

                break;
            case R.id.phoneOnclick:
                // ACTION_DIAL opens the dialer with the number filled in but places no call; an
                // exception such as no activity handling the Intent is printed and ignored.
                try {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    Uri data = Uri.parse("tel:" + phone);
                    intent.setData(data);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }


    }

    /**
     * Sends the id taken from the loaded bean, not the launch extra, together with inType, so a
     * later EDIT_REMARKS event carrying the same inType reloads this screen.
     */
    public void RemarkOnclick() {
        if (orderDetailBean != null) {
            String orderId = orderDetailBean.getId();
            Intent intent = new Intent(this, RemarksActivity.class);
            intent.putExtra("order_id", orderId);
            intent.putExtra("inType", inType);
            startActivity(intent);
        }
    }

    /**
     * Asks for confirmation with the consignee line and a summary such as "共2件商品，小计￥30", then
     * sends the accept request only when confirmed; cancel does nothing.
     */
    private void reOnclick() {

        if (orderDetailBean != null) {
            //订单商品明细    收货人
            StringBuffer orderMsg = new StringBuffer();
            orderMsg.append("收货人:").append(orderDetailBean.getCustomer_name()).append("\t").append(orderDetailBean.getCustomer_mobile()).append("\n");
            orderMsg.append("共").append(orderDetailBean.getTotal_num()).append("件商品，小计￥").append(orderDetailBean.getPay_money());
            // Copied into a final local so the anonymous dialog listener can use it.
            final String order_id = orderDetailBean.getId();
            CustomDialog_Confirm_And_Cancel.showCustomMessageTile1(this, "确认接单", orderMsg.toString(),
                    new DialogOnclickListeners() {
                        @Override
                        public void confirm() {
                            //接单请求
                            reRequest(order_id);
                        }

                        @Override
                        public void cancel() {
                        }
                    });
        }


    }


    /**
     * Opens RejectOrderActivity with the loaded order id; this screen makes no reject request
     * itself.
     */
    public void refOnclick() {
        if (orderDetailBean != null) {

            String orderId = orderDetailBean.getId();
            Intent intent = new Intent(this, RejectOrderActivity.class);
            intent.putExtra("order_id", orderId);
            startActivity(intent);
        }


    }

    /**
     * Express type "2" asks for confirmation and then calls the String overload that sends the
     * ship request; type "3" opens DeliverGoodsActivity instead. An empty type returns early, and
     * any other type does nothing.
     */
    public void shOnclick(int type) {
        if (orderDetailBean != null) {

            String expressType = orderDetailBean.getExpress_type().toString();
            if (TextUtils.isEmpty(expressType)) {
                return;
            }
            if (expressType.equals("2")) {

                StringBuffer orderMsg = new StringBuffer();
                orderMsg.append("收货人:").append(orderDetailBean.getCustomer_name()).append("\t").append(orderDetailBean.getCustomer_mobile()).append("\n");
                orderMsg.append("共").append(orderDetailBean.getTotal_num()).append("件商品，小计￥").append(orderDetailBean.getPay_money());
                final String order_id = orderDetailBean.getId();
                // The dialog text is built the same way as in reOnclick; on confirm, the shOnclick
                // call with a String id is the request overload, not this method.
                CustomDialog_Confirm_And_Cancel.showCustomMessageTile1(this, "确认发货", orderMsg.toString(),
                        new DialogOnclickListeners() {
                            @Override
                            public void confirm() {
                                //发货请求
                                shOnclick(order_id);
                            }

                            @Override
                            public void cancel() {
                            }
                        });


            }
            if (expressType.equals("3")) {

                String order_id = orderDetailBean.getId();
                Intent intent = new Intent(this, DeliverGoodsActivity.class);
                intent.putExtra("order_id", order_id);
                // type 1 sends "add" and type 2 sends "edit"; any other value starts the activity
                // with no "type" extra.
                if (type == 1) {
                    intent.putExtra("type", "add");
                }
                if (type == 2) {
                    intent.putExtra("type", "edit");
                }
                startActivity(intent);

            }

        }
    }

    /**
     * 接单
     *
     * @param order_id
     */
    private void reRequest(String order_id) {
        // When offline only a toast is shown; no exception page, since the current details stay
        // visible.
        if (!NetworkManage.isNetwork(this, false)) {
            ToastUtils.showShort(getResources().getString(R.string.networkNo));
            return;
        }
        // showLoading true shows ApiManager's progress dialog with the accepting message; failures
        // and server messages appear only as toasts.
        progressSubscriber = ApiManager.getInstance().getRequest(this, "正在接单中...", true, false, new ApiCallBack<String>() {
            @Override
            public void onSucc(String s) {
                ToastUtils.showShort("接单成功");
                // Posts RECEIVINGSUCC and CAMP_ON to all EventBus subscribers; this activity is
                // one of them, so onMessageEvent also reloads for each, besides the direct reload
                // below.
                EventBus.getDefault().post(new EventMsg(Constant.RECEIVINGSUCC, "接单成功"));
                EventBus.getDefault().post(new EventMsg(Constant.CAMP_ON, "接单成功"));
                getTradePayRequest(true, true);
            }

            @Override
            public void onFail() {
                ToastUtils.showShort(getResources().getString(R.string.requestFault));
            }

            @Override
            public void onMessage(int code, String message) {
                ToastUtils.showShort(message);
            }
        });
        Map<String, String> map = new HashMap<>();
        map.put("id", order_id);
        // Sends the accept request through get_MerchantOrder_delivery, with the order id as the
        // only parameter.
        ApiManager.getInstance().get_MerchantOrder_delivery(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(progressSubscriber);

    }

    /**
     * 发货
     *
     * @param order_id
     */
    private void shOnclick(String order_id) {
        // Ship request; offline handling and toasts match reRequest.
        if (!NetworkManage.isNetwork(this, false)) {
            ToastUtils.showShort(getResources().getString(R.string.networkNo));
            return;
        }
        progressSubscriber = ApiManager.getInstance().getRequest(this, "正在发货中...", true, false, new ApiCallBack<String>() {
            @Override
            public void onSucc(String s) {
                ToastUtils.showShort("发货成功");
                // Posts SHIPSUCC and RECEIVINGSUCC to all subscribers, this activity included, and
                // then reloads the details with a progress dialog.
                EventBus.getDefault().post(new EventMsg(Constant.SHIPSUCC, "发货成功"));
                EventBus.getDefault().post(new EventMsg(Constant.RECEIVINGSUCC, "发货成功"));
                getTradePayRequest(true, true);
            }

            @Override
            public void onFail() {
                ToastUtils.showShort(getResources().getString(R.string.requestFault));
            }

            @Override
            public void onMessage(int code, String message) {
                ToastUtils.showShort(message);
            }
        });
        Map<String, String> map = new HashMap<>();
        map.put("id", order_id);
        // Sends the ship request through get_MerchantOrder_ship, with the same "id" map and the
        // same threading.
        ApiManager.getInstance().get_MerchantOrder_ship(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(progressSubscriber);

    }

    /*eventbuss*/
    @Subscribe
    public void onMessageEvent(final EventMsg msg) {
        // Each matching code reloads the details as a silent refresh (RefreshType true, no
        // dialog); the checks are separate ifs, so each one that matches starts its own request.
        if (msg != null && msg.getCode() == Constant.CAMP_ON) {
            getTradePayRequest(true, false);
        }
        if (msg != null && msg.getCode() == Constant.RECEIVINGSUCC) {
            getTradePayRequest(true, false);
        }
        if (msg != null && msg.getCode() == Constant.SHIPSUCC) {
            getTradePayRequest(true, false);
        }
        if (msg != null && msg.getCode() == Constant.ORDERCANCLE) {
            getTradePayRequest(true, false);
        }
        if (msg != null && msg.getCode() == Constant.ORDERCANCLE) {
            getTradePayRequest(true, false);
        }
        if (msg != null && msg.getCode() == Constant.ORDERCANCLE) {
            getTradePayRequest(true, false);
        }
        // Remark edits reload only when the event's inType equals this screen's inType, which
        // RemarkOnclick passed along.
        if (msg != null && msg.getCode() == Constant.EDIT_REMARKS && msg.getInToType().equals(inType)) {
            getTradePayRequest(true, false);
        }

    }
}
