/*
 * Shows a pull-to-refresh, paged list of merchant orders for one order status, passed in through
 * newInstance, and lets the user accept, reject, annotate or ship each order. Every list load goes
 * through getTradePayRequestnew, and its type argument (0 first load, 1 pull-down refresh, 2
 * load-more) decides in requesrSucc and requestFall whether results replace or extend the list and
 * whether errors fill the page or show a toast. The page_sign cursor and the total count from the
 * last response are shared between loads. EventBus messages posted after accept or ship actions,
 * and filter messages, trigger reloads in instances whose status matches. Registration happens in
 * initView and is undone in onDestroy, which also cancels pending requests.
 */
package com.example.qinguanjia.merchantorder.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import butterknife.BindView;

import com.example.qinguanjia.R;
import com.example.qinguanjia.base.eventbus.EventMsg;
import com.example.qinguanjia.base.net.ApiManager;
import com.example.qinguanjia.base.net.Constant;
import com.example.qinguanjia.base.view.BaseFragment;
import com.example.qinguanjia.lib.net.ApiCallBack;
import com.example.qinguanjia.lib.net.ProgressSubscriber;
import com.example.qinguanjia.lib.ui.pulltorefresh.listview_refresh.ListView_refresh_load;
import com.example.qinguanjia.lib.ui.widget.CustomDialog_Confirm_And_Cancel;
import com.example.qinguanjia.lib.ui.widget.listeners.DialogOnclickListeners;
import com.example.qinguanjia.lib.utils.AppUtils;
import com.example.qinguanjia.lib.utils.ExceptionManagerFragment;
import com.example.qinguanjia.lib.utils.NetworkManage;
import com.example.qinguanjia.lib.utils.SharedPreferencesUtils;
import com.example.qinguanjia.lib.utils.ToastUtils;
import com.example.qinguanjia.lib.utils.listener.ExceptionButtonOnclickListener;
import com.example.qinguanjia.merchantorder.adapter.OrderListAdapter;
import com.example.qinguanjia.merchantorder.bean.OrderListBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Receives pull-down and load-more callbacks from the list view, and order-action callbacks from
 * the adapter through orderOnclickListener.
 */
public class MerchantOrderFragment extends BaseFragment implements ListView_refresh_load.IXListViewListener {
    @BindView(R.id.orderList)
    ListView_refresh_load orderList;
    /**
     * Backing list handed by reference to the adapter on its creation, so it is mutated in place
     * (clear, addAll, remove) and then the adapter is notified.
     */
    private List<OrderListBean.ListBean> list = new ArrayList<>();
    /**
     * Order status code sent as order_status and matched in onMessageEvent; initView sets it to
     * "-2" when the argument is missing or empty.
     */
    private String inType;
    /**
     * Paging cursor from the last response that carried one; null makes the next refresh or
     * load-more start from the first page.
     */
    private String page_sign;
    /**
     * Latest accept or ship request; each new one overwrites it.
     */
    private ProgressSubscriber progressSubscriber;
    /**
     * Latest list request; a new list load cancels it before starting.
     */
    private ProgressSubscriber listSubscriber;
    private OrderListAdapter mAdapter;
    /**
     * Server-reported order count, -1 while unknown or unparsable; once list.size() reaches it,
     * notifyDataSetChanged closes load-more.
     */
    private long total = -1;//是否还有更多列表

    /**
     * Filters set by the SELECT_* events and sent only when non-empty.
     */
    private String express_type, order_type;//筛选字段
    private String keyword; // the search screen's keyword, set by getData


    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected int setLayoutResouceId() {
        return R.layout.orderlist_itm;
    }

    /**
     * The status is stored in the fragment arguments and read back in initView.
     */
    public static MerchantOrderFragment newInstance(String type) {
        MerchantOrderFragment homeworkFragment = new MerchantOrderFragment();
        Bundle args = new Bundle();
        args.putString("inType", type);//传递额外数据
        homeworkFragment.setArguments(args);
        return homeworkFragment;
    }

    @Override
    protected void initView() {
        // Registered before the first request; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        // Shows the loading page until requesrSucc or requestFall replaces it with content or an
        // exception page.
        showExceptionPage("获取订单中...", 1);
        Bundle bundle = getArguments();
        if (bundle != null) {
            inType = bundle.getString("inType");
        }
        if (TextUtils.isEmpty(inType)) {
            inType = "-2";
        }
        AppUtils.Log("传过来的  inType值:"+inType);
       // Load-more is enabled here; notifyDataSetChanged and requesrSucc later close it with
       // noMore when the data runs out.
       orderList.setPullLoadEnable(true);
        orderList.setXListViewListener(this);
        page_sign = null;
        // A first load (type 0) never sends page_sign, so it always fetches the first page.
        getTradePayRequest(0);
    }

    @Override
    public void onRefresh() {
        // Cleared because type 1 would otherwise send the stored cursor and fetch the next page
        // instead of the first.
        page_sign = null;
        getTradePayRequest(1);
    }

    @Override
    public void onLoadMore() {
        // Keeps page_sign so the server returns the page after the last one loaded.
        getTradePayRequest(2);
    }

    /**
     * Retry action on the exception page: it restarts as a first load with the loading page.
     */
    private ExceptionButtonOnclickListener mOnRetryListener = new ExceptionButtonOnclickListener() {
        @Override
        public void onclickLintener() {
            page_sign = null;
            showExceptionPage("获取订单中...", 1);
            getTradePayRequest(0);
        }
    };

    /**
     * Main-tab loads pass no keyword argument; the keyword field is read inside.
     */
    private void getTradePayRequest(int type) {
        getTradePayRequestnew(type, null);
    }

    /**
     * str is not read here. The search keyword is this fragment's own, set by getData on the search screen's list.
     */
    private void getTradePayRequestnew(final int type, String str) {
        // Without a network, no request is made; requestFall rechecks the network and reports it
        // according to the load type.
        if (!NetworkManage.isNetwork(getActivity(), false)) {
            requestFall(1, type, -1, null);//无网络
            return;
        }
        // Only the latest list request is kept; a load-more that it cancels ends its footer here.
        if (listSubscriber != null && !listSubscriber.isUnsubscribed()) {
            listSubscriber.unsubscribe();
            orderList.stopLoadMore();
        }
        // The callbacks carry the load type so that success and both failure kinds are handled as
        // first load, refresh or load-more.
        listSubscriber = ApiManager.getInstance().getRequest(getActivity(), "数据正在加载中", false, false, new ApiCallBack<OrderListBean>() {
            @Override
            public void onSucc(OrderListBean result) {
                requesrSucc(type, result);
            }

            @Override
            public void onFail() {
                requestFall(2, type, -1, null);//请求失败
            }

            @Override
            public void onMessage(int code, String message) {
                requestFall(3, type, code, message);//返回数据为失败（含token失效）
            }
        });
        // Only non-empty filters are added, so an absent status, keyword or filter is simply not
        // sent.
        Map<String,String> map = new HashMap<>();
        if (!TextUtils.isEmpty(inType)) {
            map.put("order_status", inType);
        }
        // Only the search screen's list has a keyword (getData); the main tabs' lists send none.
        if (!TextUtils.isEmpty(keyword)) {
            map.put("keyword", keyword);
            // keyword_type is sent only together with a keyword.
            map.put("keyword_type", "4");
        }
        if (!TextUtils.isEmpty(order_type)) {
            map.put("order_type", order_type);
        }
        if (!TextUtils.isEmpty(express_type)) {
            map.put("express_type", express_type);
        }
        // Sent only for refresh or load-more; a SELECT_* reload keeps a stale page_sign, but as
        // type 0 it ignores it.
        if (!TextUtils.isEmpty(page_sign) && type != 0) {
            map.put("page_sign", page_sign);
        }
        // channel is sent on every list request.
        map.put("channel", "1");
        AppUtils.Log(inType + "中间选择-->请求:express_type:" + express_type + "  -->order_type：" + order_type);
        // The request runs on the io scheduler and the callbacks run on the main thread, so they
        // can touch views directly.
        ApiManager.getInstance().get_MerchantOrder_List(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(listSubscriber);
    }

    /**
     * page_sign and total change only when the response has a non-empty page_sign; an empty total
     * keeps the previous total, and a bad one such as "abc" sets it to -1, which leaves load-more
     * open.
     */
    private void requesrSucc(int type, OrderListBean orderListBean) {
        if (orderListBean != null && orderListBean.getPage() != null && !TextUtils.isEmpty(AppUtils.emptyIfNull(orderListBean.getPage().getPage_sign()))) {
            page_sign = orderListBean.getPage().getPage_sign();
            if (!TextUtils.isEmpty(AppUtils.emptyIfNull(orderListBean.getPage().getTotal()))) {
                try {
                    total = Long.parseLong(orderListBean.getPage().getTotal());
                } catch (Exception e) {
                    e.printStackTrace();
                    total = -1;
                }
            }
        }
        // A first load replaces the list; an empty result shows the empty page with retry and
        // leaves the old rows in the list.
        if (type == 0) {//第一次刷新
            if (orderListBean != null && orderListBean.getList() != null && orderListBean.getList().size() > 0) {
                list.clear();
                list.addAll(orderListBean.getList());
                notifyDataSetChanged();
                showContentPage();
            } else {
                showExceptionPage("亲，您暂时没有订单哦！", 0);
            }
        }
        // A refresh replaces the list; an empty result also clears the rows before showing the
        // empty page, and the header is always stopped.
        if (type == 1) {//下啦刷新
            if (orderListBean != null && orderListBean.getList() != null && orderListBean.getList().size() > 0) {
                list.clear();
                list.addAll(orderListBean.getList());
                notifyDataSetChanged();
            } else {
                list.clear();
                notifyDataSetChanged();
                showExceptionPage("亲，您暂时没有订单哦！", 0);
            }
            orderList.stopRefresh();
        }
        // Load-more appends rows; an empty page closes the footer with noMore.
        if (type == 2) {//上啦刷新
            if (orderListBean != null && orderListBean.getList() != null && orderListBean.getList().size() > 0) {
                list.addAll(orderListBean.getList());
                notifyDataSetChanged();
            } else {
                orderList.noMore("没有更多订单");
            }
        }
    }

    /**
     * The adapter is created on the first data with this list, inType and the action listener;
     * later calls only notify it.
     */
    private void notifyDataSetChanged() {
        if (mAdapter == null) {
            mAdapter = new OrderListAdapter(getActivity(), list,inType,orderOnclickListener);
            orderList.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
        AppUtils.Log("数据的大小：" + list.size());
        AppUtils.Log("订单的睡昂：" + total);
        // Example: total 20 and 20 rows close load-more; total -1 never does, so only the header
        // and footer are stopped.
        if (total != -1 && list.size() >= total) {
            AppUtils.Log("数据的大小1：" + total);
            orderList.stopLoadMore();
            orderList.noMore("没有更多订单");
        } else {
            orderList.stopRefresh();
            orderList.stopLoadMore();
        }
    }

    private void requestFall(int typeInt, int type, int code, String message) {//typeInt为1开始请求,2请求失败,3返回失败信息
        // typeInt 1 does anything only if the network is still missing at this recheck.
        if (typeInt == 1 && !NetworkManage.isNetwork(getActivity(), false)) {
            // A failed first load fills the page; a failed refresh or load-more keeps the rows and
            // shows a toast instead.
            if (type == 0) {
                showExceptionPage(getResources().getString(R.string.networkNo), 0);
            } else {
                ToastUtils.showShort(getResources().getString(R.string.networkNo));
                // orderList is checked because unbinding the view binding sets it to null.
                if (orderList != null) {
                    orderList.refreshFall();
                    orderList.stopLoadMore();
                }
            }
            return;
        }
        if (typeInt == 2) {
            if (type == 0) {
                showExceptionPage(getResources().getString(R.string.requestFault), 0);
            } else {
                ToastUtils.showShort(getResources().getString(R.string.requestFault));
                if (orderList != null) {
                    orderList.refreshFall();
                    orderList.stopLoadMore();
                }
            }
        }
        if (typeInt == 3) {
            if (type == 0) {
                // An invalid token goes to ApiManager.tokenInvalid instead of showing the server
                // message.
                if (Constant.TOKENINVALID == code) {
                    ApiManager.getInstance().tokenInvalid(getActivity(), code);
                } else {
                    showExceptionPage(message, 0);
                }
            } else {
                if (Constant.TOKENINVALID == code) {
                    ApiManager.getInstance().tokenInvalid(getActivity(), code);
                } else {
                    ToastUtils.showShort(message);
                }
                // Header and footer are reset even on an invalid token, so the list doesn't stay
                // in a loading state.
                if (orderList != null) {
                    orderList.refreshFall();
                    orderList.stopLoadMore();
                }
            }
        }
    }

    /**
     * typeInt 1 shows the loading page; any other value shows the message with the retry action.
     */
    private void showExceptionPage(String tvContent, int typeInt) {
        if (typeInt == 1) {
            ExceptionManagerFragment.showLoading(mRootView, tvContent);
        } else {
            ExceptionManagerFragment.showException(mRootView, tvContent, mOnRetryListener);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);//解决订阅者内存泄露
        // The latest list request and the latest accept or ship request are cancelled here.
        if (listSubscriber != null && !listSubscriber.isUnsubscribed()) {
            listSubscriber.unsubscribe();
        }
        if (progressSubscriber != null && !progressSubscriber.isUnsubscribed()) {//解决请求内存泄露
            progressSubscriber.unsubscribe();
        }
    }

    /**
     * Routes the adapter's five row actions by position; shipping and editing shipping differ only
     * in the isEdit flag.
     */
    private OrderOnclickListener orderOnclickListener = new OrderOnclickListener() {
        @Override
        public void remarksOnclick(int position) {
            RemarkOnclick(position);
        }

        @Override
        public void receivingOnclick(int position) {
            reOnclick(position);
        }

        @Override
        public void refuseOnclick(int position) {
            refOnclick(position);
        }

        @Override
        public void shipmentsOnclick(String type, int position) {
            shOnclick(type,position,false);
        }

        @Override
        public void editShipmentsOnclick(String type, int position) {
            shOnclick(type,position,true);
        }
    };

    /**
     * Only rows with a member are accepted; the dialog shows the receiver, phone, goods count and
     * amount.
     */
    private void reOnclick(final int position) {
        if (list != null && list.size() > 0 && list.get(position).getMember() != null) {
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append("收货人:").append(list.get(position).getCustomer_name()).append("\t").append(list.get(position).getCustomer_mobile())
                    .append("\n").append("共").append(list.get(position).getTotal_goods_num()).append("件商品，小计￥").append(list.get(position).getPay_money());
            // The id is captured now, so the confirm callback acts on this order even if the row
            // order changes meanwhile.
            final String order_id = list.get(position).getId();
            CustomDialog_Confirm_And_Cancel.showCustomMessageTile1(getActivity(), "确认接单", stringBuffer.toString(), new DialogOnclickListeners() {
                @Override
                public void confirm() {
                    reRequest(position, order_id);

                }

                @Override
                public void cancel() {

                }
            });
        }
    }

    /**
     * Opens the remarks screen for the row's order id, with inType passed along.
     */
    public void RemarkOnclick(final int position) {
        if (list != null && list.size() > 0 && list.get(position).getMember() != null) {
            String order_id = list.get(position).getId();
            Intent intent = new Intent(getActivity(), RemarksActivity.class);
            intent.putExtra("order_id",order_id);
            intent.putExtra("inType",inType);
            startActivity(intent);
        }
    }

    /**
     * Opens the reject screen with only the order id.
     */
    public void refOnclick(final int position) {
        if (list != null && list.size() > 0 && list.get(position).getMember() != null) {
            String order_id = list.get(position).getId();
            Intent intent = new Intent(getActivity(), RejectOrderActivity.class);
            intent.putExtra("order_id",order_id);
            startActivity(intent);
        }
    }

    /**
     * The local express_type is the row's own value and hides the filter field; empty does
     * nothing, "2" confirms and ships here, "3" opens the delivery screen, and other values do
     * nothing.
     */
    public void shOnclick(String type,final int position,boolean isEdit) {
        String express_type=list.get(position).getExpress_type();
        if (TextUtils.isEmpty(express_type)){
            return;
        }
        if (express_type.equals("2")){
            if (list != null && list.size() > 0 && list.get(position).getMember() != null) {
                StringBuffer stringBuffer = new StringBuffer();
                stringBuffer.append("收货人:").append(list.get(position).getCustomer_name()).append("\t").append(list.get(position).getCustomer_mobile())
                        .append("\n").append("共").append(list.get(position).getTotal_goods_num()).append("件商品，小计￥").append(list.get(position).getPay_money());
                final String order_id = list.get(position).getId();
                CustomDialog_Confirm_And_Cancel.showCustomMessageTile1(getActivity(), "确认发货", stringBuffer.toString(), new DialogOnclickListeners() {
                    @Override
                    public void confirm() {
                        shOnclick(position, order_id);

                    }

                    @Override
                    public void cancel() {

                    }
                });
            }

        }
        if (express_type.equals("3")){//快递
            if (list != null && list.size() > 0) {
                String order_id= list.get(position).getId();
                Intent intent=new Intent(getActivity(), DeliverGoodsActivity.class);
                intent.putExtra("order_id",order_id);
                intent.putExtra("type",type);
                // isEdit tells the delivery screen whether the row came from the edit-shipping
                // action.
                intent.putExtra("is_edit_express",isEdit);
                startActivity(intent);
            }
        }

    }

    /**
     * Accept request: on success the order leaves this list, and RECEIVINGSUCC makes instances
     * with inType "3" refresh.
     */
    private void reRequest(final int position, final String order_id) {
        if (!NetworkManage.isNetwork(getActivity(), false)) {
            ToastUtils.showShort(getResources().getString(R.string.networkNo));
            return;
        }
        progressSubscriber = ApiManager.getInstance().getRequest(getActivity(), "正在接单中...", true, false, new ApiCallBack<String>() {
            @Override
            public void onSucc(String result) {
                // The row is removed by id rather than by position, so a reload during the request
                // can't remove the wrong row.
                for (int i = 0; i < list.size(); i++) {
                    if (TextUtils.equals(list.get(i).getId(), order_id)) {
                        list.remove(i);
                        break;
                    }
                }
                mAdapter.notifyDataSetChanged();
                ToastUtils.showShort("接单成功");
                // If accepting took the last row, the empty page is shown.
                if ((list != null && list.size() == 0) || list == null) {
                    showExceptionPage("亲，您暂时没有订单哦！", 0);
                }

                EventBus.getDefault().post(new EventMsg(Constant.RECEIVINGSUCC, "接单成功"));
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
        Map<String,String> map=new HashMap<>();
        map.put("id", order_id);
        ApiManager.getInstance().get_MerchantOrder_delivery(map)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(progressSubscriber);
    }
    /**
     * Ship request for express_type "2"; unlike accepting, an invalid token is passed to
     * ApiManager.tokenInvalid.
     */
    private void shOnclick(final int position, final String order_id) {
        if (!NetworkManage.isNetwork(getActivity(), false)) {
            ToastUtils.showShort(getResources().getString(R.string.networkNo));
            return;
        }
        progressSubscriber = ApiManager.getInstance().getRequest(getActivity(), "正在发货中...", true, false, new ApiCallBack<String>() {
            @Override
            public void onSucc(String result) {
                for (int i = 0; i < list.size(); i++) {
                    if (TextUtils.equals(list.get(i).getId(), order_id)) {
                        list.remove(i);
                        break;
                    }
                }
                mAdapter.notifyDataSetChanged();
                ToastUtils.showShort("发货成功");
                if ((list != null && list.size() == 0) || list == null) {
                    showExceptionPage("亲，您暂时没有订单哦！", 0);
                }

                // Both events are posted, so instances with inType "3" and "4" each refresh.
                EventBus.getDefault().post(new EventMsg(Constant.RECEIVINGSUCC, "发货成功"));
                EventBus.getDefault().post(new EventMsg(Constant.SHIPSUCC, "发货成功"));

            }

            @Override
            public void onFail() {
                ToastUtils.showShort(getResources().getString(R.string.requestFault));
            }

            @Override
            public void onMessage(int code, String message) {
                if (code == Constant.TOKENINVALID) {
                    ApiManager.getInstance().tokenInvalid(getActivity(), code);
                } else {
                    ToastUtils.showShort(message);
                }
            }
        });
        Map<String,String> map=new HashMap<>();
        map.put("id", order_id);
        ApiManager.getInstance().get_MerchantOrder_ship(map)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(progressSubscriber);
    }


    /**
     * Status events refresh only instances whose inType matches; for example, ORDERCANCLE
     * refreshes "6", "7" and "-1". Filter events reload every registered instance as a first load.
     * inType is set in initView before registration, so equals is never called on null.
     */
    @Subscribe
    public void onMessageEvent(EventMsg event) {
        if (event != null && event.getCode() == Constant.CAMP_ON && inType.equals("2")) {
            autoRefresh();
        }
        if (event != null && event.getCode() == Constant.RECEIVINGSUCC && inType.equals("3")) {
            autoRefresh();
        }
        if (event != null && event.getCode() == Constant.SHIPSUCC && inType.equals("4")) {
            autoRefresh();
        }
        if (event != null && event.getCode() == Constant.ORDERCANCLE && inType.equals("6")) {
            autoRefresh();
        }
        if (event != null && event.getCode() == Constant.ORDERCANCLE && inType.equals("7")) {
            autoRefresh();
        }
        if (event != null && event.getCode() == Constant.ORDERCANCLE && inType.equals("-1")) {
            autoRefresh();
        }
        // Clears both filters, so the next request sends neither.
        if (event != null && event.getCode() == Constant.SELECT_ALL) {
            order_type = null;
            express_type = null;
            AppUtils.Log(inType + "中间选择-->所有订单:express_type:" + express_type + "  -->order_type：" + order_type);
            showExceptionPage("获取订单中...", 1);
            getTradePayRequestnew(0, null);
        }

        // Sets express_type to "2" and clears order_type.
        if (event != null && event.getCode() == Constant.SELECT_TCPS) {
            order_type = null;
            express_type = "2";
            showExceptionPage("获取订单中...", 1);
            AppUtils.Log(inType + "中间选择-->同城配送:express_type:" + express_type + "  -->order_type：" + order_type);
            getTradePayRequestnew(0, null);
        }

        // Sets order_type to "3" and clears express_type.
        if (event != null && event.getCode() == Constant.SELECT_JFDH) {//积分兑换
            express_type = null;
            order_type = "3";
            showExceptionPage("获取订单中...", 1);
            AppUtils.Log(inType + "中间选择-->积分兑换:express_type:" + express_type + "  -->order_type：" + order_type);
            getTradePayRequestnew(0,null);
        }
    }

    /**
     * With no rows it reloads as a first load with full-page results; otherwise it uses the
     * refresh path, which keeps rows on failure.
     */
    public void autoRefresh() {
        if (list == null || list.size() <= 0) {
            page_sign = null;
            getTradePayRequest(0);
        } else {
            if (orderList != null) {
                page_sign = null;
                getTradePayRequest(1);
            }
        }
    }

    /**
     * A new search clears both filters, and the keyword is kept before the request so that
     * getTradePayRequestnew picks it up.
     */
    public void getData(String str, String order_type1, String express_type1) {
        // order_type1 and express_type1 are not read; the keyword is also stored under "KEYWORD"
        // in shared preferences.
        page_sign = null;
        order_type = null;
        express_type = null;
        showExceptionPage("获取订单中...", 1);
        SharedPreferencesUtils.saveString(getActivity(), "KEYWORD", str);
        keyword = str;
        getTradePayRequestnew(0, str);
    }
}
