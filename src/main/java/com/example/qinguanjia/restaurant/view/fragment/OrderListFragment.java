/*
 * Shows the orders for one order type and one status in a pull-to-refresh list, and carries out
 * the actions a user picks on a row. List requests are tagged 0 for an initial or retry load, 1
 * for a pull refresh and 2 for load-more. On success the shared list is replaced or extended;
 * otherwise requestFall picks a message and shows it as a full page, a toast or a footer state.
 * Row actions pass through confirmation dialogs into getRequestRestaurant, which on success posts
 * a REFRESHORDERLIST EventBus message. Every registered instance receives that message in
 * onMessageEvent and decides whether to refresh. The fragment registers in initView and
 * unregisters in onDestroy.
 */
package com.example.qinguanjia.restaurant.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import butterknife.BindView;

import com.example.qinguanjia.R;
import com.example.qinguanjia.base.eventbus.EventMsg;
import com.example.qinguanjia.base.net.ApiManager;
import com.example.qinguanjia.base.net.Constant;
import com.example.qinguanjia.base.view.BaseFragment;
import com.example.qinguanjia.bluetooth.management.BluetoothPrintService;
import com.example.qinguanjia.lib.net.ApiCallBack;
import com.example.qinguanjia.lib.ui.pulltorefresh.listview_refresh.ListView_refresh_load;
import com.example.qinguanjia.lib.ui.widget.CustomDialog_Confirm_And_Cancel;
import com.example.qinguanjia.lib.ui.widget.listeners.DialogOnclickListeners;
import com.example.qinguanjia.lib.utils.AppUtils;
import com.example.qinguanjia.lib.utils.ExceptionManagerFragment;
import com.example.qinguanjia.lib.utils.SharedPreferencesUtils;
import com.example.qinguanjia.lib.utils.ToastUtils;
import com.example.qinguanjia.lib.utils.listener.ExceptionButtonOnclickListener;
import com.example.qinguanjia.merchantorder.view.RemarksActivity;
import com.example.qinguanjia.restaurant.adapter.RestaurantAdapter;
import com.example.qinguanjia.restaurant.adapter.RestaurantOnclickListener;
import com.example.qinguanjia.restaurant.bean.RestaurantListBean;
import com.example.qinguanjia.restaurant.model.RestaurantModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * des：单个订单状态下的订单列表
 * <p>
 */
public class OrderListFragment extends BaseFragment implements ListView_refresh_load.IXListViewListener, RestaurantOnclickListener {

    @BindView(R.id.orderList)
    ListView_refresh_load orderList;
    /**
     * Both values come from the arguments set by newInstance. They are sent with every list
     * request and compared against incoming events.
     */
    private String order_status;
    private String order_type;
    /**
     * Paging cursor taken from the last non-empty page and sent only when non-empty. Only
     * onRefresh resets it, so a type 0 request sends whatever cursor the last page left.
     */
    private String page_sign;
    /**
     * The same list object is given to RestaurantAdapter, and every change to it is followed by
     * notifyDataSetChanged or a new adapter. OnclickListener indexes it by row position.
     */
    private List<RestaurantListBean.DataBean> list = new ArrayList<>();
    /**
     * Stays null until the first non-empty page arrives. It is replaced with a new adapter when a
     * pull refresh comes back empty.
     */
    private RestaurantAdapter mRestaurantAdapter;
    //异常回调监听
    private ExceptionButtonOnclickListener mOnRetryListener = new ExceptionButtonOnclickListener() {
        @Override
        public void onclickLintener() {
            // A retry shows the loading page again and repeats the request as an initial load,
            // type 0.
            showExceptionPage("获取订单中...", 1);
            getRequestOrderList(0);
        }
    };
    /**
     * Created in initView, then released and set to null in onDestroyView. Both request methods
     * dereference it, so they must not run between those two points.
     */
    private RestaurantModel mRestaurantModel;

    /**
     * The first argument becomes order_type and the second becomes order_status. For example,
     * newInstance("1", "2") gives order_type "1" and order_status "2".
     */
    public static OrderListFragment newInstance(String order_type,
                                                String param2) {
        OrderListFragment fragment = new OrderListFragment();
        Bundle args = new Bundle();
        args.putString("order_status", param2);
        args.putString("order_type", order_type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView() {
        mRestaurantModel = new RestaurantModel(getActivity());
        // Paired with the unregister in onDestroy rather than onDestroyView.
        EventBus.getDefault().register(this);
        showExceptionPage("获取订单中...", 1);
        // Enables the footer so that scrolling to the end calls onLoadMore.
        orderList.setPullLoadEnable(true);
        orderList.setXListViewListener(this);
        // getRequestOrderList puts order_type and order_status into its request map, so they must
        // be read here before the first request.
        Bundle args = getArguments();
        if (args != null) {
            order_status = args.getString("order_status");
            order_type = args.getString("order_type");
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Initial load: on success it replaces the list, and on failure it shows a full-page
        // message.
        getRequestOrderList(0);
    }

    @Override
    protected int setLayoutResouceId() {
        return R.layout.orderlist_itm;
    }

    @Override
    public void onRefresh() {
        // Clearing the cursor makes the request fetch the first page, and type 1 makes onSucc
        // replace the list instead of appending to it.
        page_sign = null;
        getRequestOrderList(1);
    }

    @Override
    public void onLoadMore() {
        // Keeps the current cursor so the next page is appended.
        getRequestOrderList(2);
    }

    /**
     * An index of 1 shows the loading page; any other value shows an exception page with a retry
     * button wired to mOnRetryListener.
     */
    private void showExceptionPage(String text, int index) {
        if (index == 1) {
            ExceptionManagerFragment.showLoading(mRootView, text);
        } else {
            ExceptionManagerFragment.showException(mRootView, text, mOnRetryListener);
        }
    }

    /**
     * Builds the query from type, status, the optional cursor and a fixed channel list, then
     * fetches the orders. The type argument only controls how the response changes the list and
     * which indicator is stopped.
     */
    private void getRequestOrderList(final int type) {
        Map<String, String> map = new HashMap<>();
        map.put("order_type", order_type);
        map.put("order_status", order_status);
        if (!TextUtils.isEmpty(page_sign)) {
            map.put("page_sign", page_sign);
        }
        map.put("channel_arr", "1,8");
        mRestaurantModel.getRequestRestaurantList(map, new ApiCallBack<RestaurantListBean>() {
            @Override
            public void onSucc(RestaurantListBean restarantRestaurantListBean) {
                // The list is cleared before the data is checked, so an empty refresh or initial
                // load leaves the list empty. requestFall then deals with the empty view.
                if (type == 0 || type == 1) {
                    list.clear();
                }
                // A null body, null data or zero rows are all treated as the LISTISNULL code
                // rather than as success.
                if (restarantRestaurantListBean != null && restarantRestaurantListBean.getData() != null && restarantRestaurantListBean.getData().size() > 0) {
                    // The cursor only advances on a non-empty page, so after an empty load-more
                    // the next load-more sends the same cursor again.
                    page_sign = restarantRestaurantListBean.getPage_sign();
                    list.addAll(restarantRestaurantListBean.getData());
                    // The first successful load creates the adapter and stops a pending refresh.
                    // The load-more indicator is stopped only on later loads.
                    if (mRestaurantAdapter == null) {
                        // The fragment is passed as the RestaurantOnclickListener, so button taps
                        // in a row arrive at OnclickListener with the row position.
                        mRestaurantAdapter = new RestaurantAdapter(getActivity(), list, OrderListFragment.this);
                        orderList.setAdapter(mRestaurantAdapter);
                        if (type == 1) orderList.stopRefresh();
                    } else {
                        mRestaurantAdapter.notifyDataSetChanged();
                        if (type == 1) orderList.stopRefresh();
                        if (type == 2) orderList.stopLoadMore();
                    }
                    showContentPage();
                } else {
                    // For example, a load-more that returns zero rows reaches requestFall with
                    // type 2 and LISTISNULL, and the footer then shows that there are no more
                    // orders.
                    requestFall(type, Constant.LISTISNULL, null);
                }
            }

            @Override
            public void onFail() {
                // Code 0 matches none of the named cases, so the message becomes
                // R.string.requestFault.
                requestFall(type, 0, null);
            }

            @Override
            public void onMessage(int code, String message) {
                requestFall(type, code, message);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mRestaurantModel != null) {
            // Releases the model's pending subscriber so that no callback runs against a destroyed
            // view.
            mRestaurantModel.ProgressSubscriberOnDestroy();
            mRestaurantModel = null;
        }
    }

    /**
     * The first switch only chooses errmsg; the second part decides where the message appears
     * based on type. For example, type 1 with NONETWORK shows the networkNo string as a toast and
     * calls refreshFall on the list.
     */
    private void requestFall(int type, int code, String errmsg) {
        switch (code) {
            case Constant.TOKENINVALID:
                // Only calls tokenInvalid here; errmsg is left as passed, and the type-based
                // handling below still runs.
                ApiManager.getInstance().tokenInvalid(getActivity(), code);
                break;
            case Constant.NONETWORK:
                errmsg = getResources().getString(R.string.networkNo);
                break;
            case Constant.LISTISNULL:
                if (type == 2) {
                    errmsg = "没有更多订单";
                } else {
                    errmsg = "暂无订单";
                }
                break;
            default:
                if (TextUtils.isEmpty(errmsg)) {
                    errmsg = getResources().getString(R.string.requestFault);
                }
                break;
        }
        if (code == Constant.LISTISNULL) {
            // An empty pull refresh: onSucc has already cleared the list, so a new adapter is
            // bound to the empty list and the exception page with retry is shown.
            if (type == 1) {
                orderList.stopRefresh();
                mRestaurantAdapter = new RestaurantAdapter(getActivity(), list, this);
                orderList.setAdapter(mRestaurantAdapter);
                showExceptionPage(errmsg, 0);
            } else if (type == 2) {
                // Load-more only marks the footer and keeps the rows already shown.
                orderList.noMore("没有更多订单");
            } else {
                showExceptionPage(errmsg, 0);
                // This branch covers type 0. The adapter may still be null if no page has ever
                // loaded.
                if (mRestaurantAdapter != null) {
                    mRestaurantAdapter.notifyDataSetChanged();
                }
            }
        } else {
            // Any other failure: type 0 takes over the whole view, while types 1 and 2 show a
            // toast and stop their indicator. Other types do nothing.
            switch (type) {
                case 0:
                    showExceptionPage(errmsg, 0);
                    break;
                case 1:
                    ToastUtils.showShort(errmsg);
                    // The view may already be unbound when a late callback arrives.
                    if (orderList != null) orderList.refreshFall();
                    break;
                case 2:
                    ToastUtils.showShort(errmsg);
                    if (orderList != null) orderList.stopLoadMore();
                    break;
            }
        }
    }

    /**
     * Does nothing while the list view is not bound.
     */
    public void autoRefresh() {
        if (orderList != null) orderList.autoRefresh();
    }

    @Subscribe
    public void onMessageEvent(EventMsg event) {
        // RESRAURANTORDERREMARKS compares the event's inToType with order_status, which
        // OnclickListener passed to RemarksActivity as inType. REFRESHORDERLIST requires both
        // status and type to match this fragment's own values.
        switch (event.getCode()) {
            case Constant.RESRAURANTORDERREMARKS:
                if (event.getInToType().equals(order_status)) {
                    autoRefresh();
                }
                break;
            case Constant.REFRESHORDERLIST:
                if (event.getOrder_status().equals(order_status) && event.getOrder_type().equals(order_type)) {
                    autoRefresh();
                    // This is the only call site, so the orderType and orderStatus that
                    // nonCurrentFragmentRefresh receives always equal this fragment's own values.
                    nonCurrentFragmentRefresh(event.getOrder_type(), event.getOrder_status(), event.getOnclickType());
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Each rule pairs a click type with an order type and status, and a match triggers one more
     * autoRefresh. For example, onclickType 2 or 4 with orderStatus "7" refreshes, while
     * onclickType 1 returns at once.
     */
    private void nonCurrentFragmentRefresh(String orderType, String orderStatus, int onclickType) {

        if (onclickType == 1)
            return;

        if (order_type.equals(orderType)) {
            if (onclickType == 2 || onclickType == 4) {
                if ("7".equals(orderStatus)) {
                    //订单取消和拒单成功 去到已取消里
                    autoRefresh();
                }
            }
            if (5 == onclickType) {
                if ("2".equals(orderType) && "4".equals(orderStatus)) {
                    autoRefresh();
                }
            }
            if (7 == onclickType) {
                if ("2".equals(orderType) && "5".equals(orderStatus)) {
                    autoRefresh();
                }
            }

            if (6 == onclickType) {
                if ("2".equals(orderType) && "6".equals(orderStatus)) {
                    autoRefresh();
                }
            }

            if (10 == onclickType) {
                if ("1".equals(orderType) && "6".equals(orderStatus)) {

                    autoRefresh();
                }
            }

            if (11 == onclickType || 12 == onclickType) {
                if ("3".equals(orderStatus)) {
                    autoRefresh();
                }
            }
        }

    }

    @Override
    public void OnclickListener(int clickType, int position) {
        // The three values are read before the switch, so the dialog callbacks act on the row as
        // it was when the dialog opened. The position must lie inside list.
        final String order_no = list.get(position).getOrder_no();
        final String remarkMsg = AppUtils.emptyIfNull(list.get(position).getAdmin_remark());
        final RestaurantListBean.DataBean dataBean = list.get(position);
        switch (clickType) {
            case 1:
                //备注
                Intent intent = new Intent(getActivity(), RemarksActivity.class);
                intent.putExtra("order_no", order_no);
                // Passes this fragment's status as a string, which onMessageEvent later compares
                // with an event's inToType.
                intent.putExtra("inType", "" + order_status);
                intent.putExtra("inToType", 1);
                intent.putExtra("remarkMsg", remarkMsg);
                startActivity(intent);
                break;
            case 2://取消订单
                CustomDialog_Confirm_And_Cancel.showCustomMessageTile1(getActivity(), "取消订单并退款", "退款将原路返回用户的账户", "不取消了", "取消订单", new DialogOnclickListeners() {
                    @Override
                    public void confirm() {
                        // The row and order_no were both captured when the dialog opened.
                        getRequestRestaurant(dataBean, clickType, order_no, remarkMsg);

                    }

                    @Override
                    public void cancel() {

                    }
                });
                break;
            case 3:
                //打印
                CustomDialog_Confirm_And_Cancel.showCustomMessageTile1(getActivity(), "打印", "确定重新打印订单？", "取消", "确定", new DialogOnclickListeners() {
                    @Override
                    public void confirm() {
                        // Printing happens only for order type "1" or "2" and only when the
                        // matching preference is on; an unset preference counts as on. Any other
                        // order type prints nothing.
                        if (TextUtils.equals("1", order_type)) {
                            if (SharedPreferencesUtils.getBoolean(getActivity(), "ORDERORDERPRINTTYPEPRINTOPEN", true)) {
                                //打开的状态下 打印
                                OrderListPrintManagement.getInstance().print(true, getActivity(), 1, dataBean);
                            }
                        }
                        if (TextUtils.equals("2", order_type)) {
                            if (SharedPreferencesUtils.getBoolean(getActivity(), "TAKEAWAYORDERPRINTTYPEPRINTOPEN", true)) {
                                //打开的状态下 打印
                                OrderListPrintManagement.getInstance().print(true, getActivity(), 2, dataBean);
                            }
                        }
                    }

                    @Override
                    public void cancel() {

                    }
                });

                break;
            case 4:
                //拒单
                CustomDialog_Confirm_And_Cancel.showCustomMessageTile1(getActivity(), "拒单并退款", "请联系用户后拒单，退款将原路返回 用户的账户", "取消", "确定", new DialogOnclickListeners() {
                    @Override
                    public void confirm() {
                        getRequestRestaurant(dataBean, clickType, order_no, remarkMsg);

                    }

                    @Override
                    public void cancel() {

                    }
                });
                break;

            // Case 5 has no statements and falls into case 10, so both show the same dialog. The
            // confirm callback still passes the original clickType, so the model receives 5 or 10.
            case 5:
                //接单
            case 10:
                //确认
                CustomDialog_Confirm_And_Cancel.showCustomMessageTile1(getActivity(), "确认订单", "确认货品充足并确认订单？", "取消", "确定", new DialogOnclickListeners() {
                    @Override
                    public void confirm() {
                        getRequestRestaurant(dataBean, clickType, order_no, remarkMsg);
                    }

                    @Override
                    public void cancel() {
                    }
                });

                break;

            // Cases 6 and 7 send the request at once, without a dialog.
            case 6:
                //送达
                getRequestRestaurant(list.get(position), clickType, order_no, remarkMsg);

                break;
            case 7:
                //开始配送
                getRequestRestaurant(list.get(position), clickType, order_no, remarkMsg);
                break;
            // 11 and 12 fall through into default, so these and any unknown click type are sent
            // straight to the model.
            case 11:
            case 12:
                //通知
            default:
                getRequestRestaurant(list.get(position), clickType, order_no, remarkMsg);
                break;
        }

    }

    /**
     * Sends order_no for every action. Types 11 and 12 also send voucher_no and is_recall "2" and
     * differ only in is_notice ("1" or "2"). On success each known type shows a toast and posts
     * REFRESHORDERLIST carrying this fragment's own type and status plus an action code. Types 5
     * and 10 then fetch the order with printOrder and pass it to BluetoothPrintService. Failures
     * only show a toast.
     */
    private void getRequestRestaurant(final RestaurantListBean.DataBean mDataBean, final int type, final String order_no, final String remarkMsg) {
        final Map<String, String> map = new HashMap<>();
        map.put("order_no", order_no);
        if (type == 11) {
            map.put("voucher_no", mDataBean.getVoucher_no());
            map.put("is_recall", "2");
            map.put("is_notice", "1");
        }
        if (type == 12) {
            map.put("voucher_no", mDataBean.getVoucher_no());
            map.put("is_recall", "2");
            map.put("is_notice", "2");
        }
        mRestaurantModel.getRequestRestaurant(type, map, new ApiCallBack<Object>() {
            @Override
            public void onSucc(Object body) {
                switch (type) {
                    case 2:
                        ToastUtils.showShort("订单取消成功");
                        // Because the event carries this fragment's own type and status,
                        // onMessageEvent reacts only in instances with the same pair.
                        EventBus.getDefault().post(new EventMsg(Constant.REFRESHORDERLIST, order_type, order_status, 2, "订单取消和拒单"));
                        break;
                    case 4:
                        EventBus.getDefault().post(new EventMsg(Constant.REFRESHORDERLIST, order_type, order_status, 4, "订单取消和拒单"));
                        ToastUtils.showShort("订单拒单成功");
                        break;
                    case 5:
                        ToastUtils.showShort("接单成功");
                        EventBus.getDefault().post(new EventMsg(Constant.REFRESHORDERLIST, order_type, order_status, 5, "接单成功"));
                        // Reads the order number back from the request map, so it is the same
                        // value that was just sent.
                        String call_order_no = map.get("order_no");
                        mRestaurantModel.printOrder(call_order_no, new ApiCallBack<RestaurantListBean.DataBean>() {
                            @Override
                            public void onSucc(RestaurantListBean.DataBean restarantListBean) {
                                Intent service = new Intent(getActivity(), BluetoothPrintService.class);
                                // The service receives the fetched order under the "restarantBean"
                                // extra with action "6". The printOrder failure callbacks are
                                // empty, so a failed fetch prints nothing and shows no message.
                                service.setAction("6");
                                service.putExtra("restarantBean", restarantListBean);
                                getActivity().startService(service);
                            }

                            @Override
                            public void onFail() {

                            }

                            @Override
                            public void onMessage(int code, String message) {

                            }
                        });
                        break;
                    case 6:
                        EventBus.getDefault().post(new EventMsg(Constant.REFRESHORDERLIST, order_type, order_status, 6, "订单取消和拒单"));
                        ToastUtils.showShort("订单送达成功");
                        break;
                    case 7:
                        EventBus.getDefault().post(new EventMsg(Constant.REFRESHORDERLIST, order_type, order_status, 7, "订单取消和拒单"));
                        ToastUtils.showShort("订单开始配送");
                        break;
                    case 10:
                        ToastUtils.showShort("确认成功");
                        EventBus.getDefault().post(new EventMsg(Constant.REFRESHORDERLIST, order_type, order_status, 10, "确认成功"));
                        String call_order_no10 = map.get("order_no");
                        mRestaurantModel.printOrder(call_order_no10, new ApiCallBack<RestaurantListBean.DataBean>() {
                            @Override
                            public void onSucc(RestaurantListBean.DataBean restarantListBean) {
                                Intent service = new Intent(getActivity(), BluetoothPrintService.class);
                                service.setAction("6");
                                service.putExtra("restarantBean", restarantListBean);
                                getActivity().startService(service);
                            }

                            @Override
                            public void onFail() {

                            }

                            @Override
                            public void onMessage(int code, String message) {

                            }
                        });
                        break;
                    case 11:
                    case 12:
                        ToastUtils.showShort("通知成功");
                        // Types 11 and 12 both post click type 11.
                        EventBus.getDefault().post(new EventMsg(Constant.REFRESHORDERLIST, order_type, order_status, 11, "通知成功"));
                        break;
                }
            }

            @Override
            public void onFail() {
                // A transport failure shows the generic message, while onMessage shows the
                // server's own text.
                ToastUtils.showLong(getResources().getString(R.string.requestFault));
            }

            @Override
            public void onMessage(int code, String message) {
                ToastUtils.showLong(message);
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Runs when the pager shows this page. If rows exist the list refreshes; otherwise it
        // starts an initial load. The mExceptionView checks skip both branches until that view is
        // set.
        if (isVisibleToUser) {
            if (list != null && list.size() > 0) {
                //已有数据，刷新列表
                if (mExceptionView != null) {
                    autoRefresh();
                }
            } else {
                //还没有数据加载
                if (mExceptionView != null) {
                    showExceptionPage("获取订单中...", 1);
                    getRequestOrderList(0);
                }
            }
        }
    }

}
