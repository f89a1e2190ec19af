/*
 * Shows the orders that match a filter chosen on Filtrate_Activity, with pull-down refresh and
 * paged loading. getData reads the selected filter lists and time range from the launching Intent,
 * or from a new one via onNewIntent, joins each list's selected ids into comma-separated strings,
 * and starts the first-page request through getTradePayRequest. Refresh and load-more go through
 * getTradePayRequest_ref_loa, which builds the same query map and adds page_sign only when loading
 * more. Each request keeps its subscriber in progressSubscriber so it can be cancelled when a new
 * filter arrives or on destroy. Loading, empty and error states go through showExceptionPage, and
 * both the title bar and the empty page reopen Filtrate_Activity with the current selection.
 */
package com.example.qinguanjia.transactiondetail.view;

import android.content.Intent;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.qinguanjia.R;
import com.example.qinguanjia.base.net.ApiManager;
import com.example.qinguanjia.base.net.Constant;
import com.example.qinguanjia.base.view.SwipeBack_BaseActivity;
import com.example.qinguanjia.lib.net.ApiCallBack;
import com.example.qinguanjia.lib.net.ProgressSubscriber;
import com.example.qinguanjia.lib.ui.pulltorefresh.listview_refresh.ListView_refresh_load;
import com.example.qinguanjia.lib.utils.ExceptionManagerFragment;
import com.example.qinguanjia.lib.utils.MyActivityManager;
import com.example.qinguanjia.lib.utils.NetworkManage;
import com.example.qinguanjia.lib.utils.TitleManager;
import com.example.qinguanjia.lib.utils.ToastUtils;
import com.example.qinguanjia.lib.utils.listener.ExceptionButtonOnclickListener;
import com.example.qinguanjia.transactiondetail.adapter.ScreeningResultsAdapter;
import com.example.qinguanjia.transactiondetail.bean.DetailBean;
import com.example.qinguanjia.transactiondetail.bean.ElectBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * @description: 筛选结果界面
 */

public class ScreeningResults_Activity extends SwipeBack_BaseActivity implements ListView_refresh_load.IXListViewListener {

    /**
     * Bound in the ViewBinding constructor; the item click handler treats list position 0 as not
     * being an order row.
     */
    @BindView(R.id.country_lvcountry)
    ListView_refresh_load countryLvcountry;

    /**
     * Filter option lists taken from the Intent; only items whose isSelect() is true enter the
     * query, but the whole lists are passed back to Filtrate_Activity when filtering again.
     */
    private List<ElectBean> payTypeList = new ArrayList<>();//支付方式集合
    private List<ElectBean> transactionTypeList = new ArrayList<>();//交易类型集合
    private List<ElectBean> orderTypeList = new ArrayList<>();//订单状态集合
    private List<ElectBean> personnelList = new ArrayList<>();//人员集合
    /**
     * Sent as start_time and end_time only when non-empty.
     */
    private String strTime;//开始时间
    private String endTrme;//结束时间
    /**
     * Comma-joined ids of the selected items, rebuilt in getData; an empty buffer means the
     * parameter is left out of the request, and personnel is sent as employee_id.
     */
    private StringBuffer pay_channel;//支付方式
    private StringBuffer trade_type;//交易类型
    private StringBuffer order_status;//订单状态
    private StringBuffer personnel;//操作人员
    private ScreeningResultsAdapter mAdapter;
    /**
     * Rows shown by the adapter: getData replaces it with a new list, refresh clears it in place
     * and load-more appends to it. notifyDataSetChanged only reaches the adapter while this field
     * still points to the list that adapter was built on.
     */
    private List<DetailBean.OrderListBean> transcationList = new ArrayList<>();//商户的所有交易集合
    /**
     * Also the threshold for paging: a result with fewer than 20 rows turns load-more off.
     */
    private int page_size = 20;//每页请求多少条数据
    /**
     * Taken from the last response that contained orders and sent only with load-more requests.
     */
    private String page_sign;//下一页标志
    /**
     * Subscriber of the latest request, kept so that request can be cancelled.
     */
    private ProgressSubscriber progressSubscriber;//网络请求回调


    @Override
    protected int initViews() {
        return R.layout.activity_screening_results;
    }

    @Override
    protected void initVariables() {
        //设置标题栏
        TitleManager.showDefaultTitleBack(this, "筛选结果", "重新筛选", new TitleManager.TitleOclickListenerTwo() {
            @Override
            public void oneOnclick() {
                MyActivityManager.getAppManager().finishActivity(ScreeningResults_Activity.this);
            }

            @Override
            public void TwoOnclick() {
                // Sends the full option lists back with their selection state, plus the time range
                // under both key pairs, strTime/endTrme and start_time/end_time.
                Intent intent = new Intent(ScreeningResults_Activity.this, Filtrate_Activity.class);
                intent.putParcelableArrayListExtra("payTypeList", (ArrayList<? extends Parcelable>) payTypeList);//头部支付方式
                intent.putParcelableArrayListExtra("transactionTypeList", (ArrayList<? extends Parcelable>) transactionTypeList);//交易类型
                intent.putParcelableArrayListExtra("orderTypeList", (ArrayList<? extends Parcelable>) orderTypeList);//订单状态
                intent.putParcelableArrayListExtra("personnelList", (ArrayList<? extends Parcelable>) personnelList);//人员
                intent.putExtra("strTime", strTime);//开始时间
                intent.putExtra("endTrme", endTrme);//结束时间
                intent.putExtra("start_time", strTime);//开始时间
                intent.putExtra("end_time", endTrme);//结束时间
                startActivity(intent);
            }
        });

        // The activity itself receives the pull-down and load-more callbacks; load-more starts
        // enabled and is switched off once a page comes back short.
        countryLvcountry.setXListViewListener(this);
        countryLvcountry.setPullLoadEnable(true);

        countryLvcountry.setOnItemClickListener((AdapterView<?> parent, View view, int position, long id) -> {
            // Positions from 1 upward are shifted down by one to index transcationList, so
            // position 1 maps to index 0. Rows without an order number open nothing.
            if (position > 0) {
                position = position - 1;
                if (position < 0) {
                    return;
                }
                if (!TextUtils.isEmpty(transcationList.get(position).getOrder_no())) {
                    Intent intent = new Intent(ScreeningResults_Activity.this, OrderDetailsActivity.class);
                    intent.putExtra("order_no", transcationList.get(position).getOrder_no() + "");
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void loadData() {
        // The first load uses the Intent the activity was started with.
        getData(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {

        super.onNewIntent(intent);
        // A new Intent replaces the whole filter state and reloads the list from the first page.
        getData(intent);
    }


    private void getData(Intent intent) {

        // Cancels a request still in flight so its callback cannot add results from the old filter
        // to the new list.
        if (progressSubscriber != null && !progressSubscriber.isUnsubscribed()) {
            progressSubscriber.unsubscribe();
        }

        // A new list object, so the earlier adapter no longer sees it; the first-page success path
        // builds a fresh adapter over it.
        transcationList = new ArrayList<>();
        transcationList.clear();

        showExceptionPage("数据正在加载中...", 1);
        // getParcelableArrayListExtra gives null when the extra is absent; the join loops below
        // skip null lists.
        payTypeList = intent.getParcelableArrayListExtra("payTypeList");//头部支付方式
        transactionTypeList = intent.getParcelableArrayListExtra("transactionTypeList");//交易类型
        orderTypeList = intent.getParcelableArrayListExtra("orderTypeList");//订单状态
        personnelList = intent.getParcelableArrayListExtra("personnelList");//人员
        strTime = intent.getStringExtra("strTime");//开始时间
        endTrme = intent.getStringExtra("endTrme");//结束时间

        pay_channel = new StringBuffer();//支付方式
        trade_type = new StringBuffer();//交易类型
        order_status = new StringBuffer();//订单状态
        personnel = new StringBuffer();//操作人员


        //支付方式
        if (payTypeList != null && payTypeList.size() > 0) {
            // A comma is added only when the buffer already has text, so selected ids 3 and 7 give
            // "3,7" with no leading or trailing comma.
            for (int i = 0; i < payTypeList.size(); i++) {
                if (payTypeList.get(i).isSelect()) {
                    if (pay_channel != null && !TextUtils.isEmpty(pay_channel.toString())) {
                        pay_channel.append(",");
                    }
                    pay_channel.append(payTypeList.get(i).getId());
                }
            }
        }

        //交易类型
        if (transactionTypeList != null && transactionTypeList.size() > 0) {
            // Same join as above; if no item is selected, the buffer stays empty and the parameter
            // is omitted.
            for (int i = 0; i < transactionTypeList.size(); i++) {
                if (transactionTypeList.get(i).isSelect()) {
                    if (trade_type != null && !TextUtils.isEmpty(trade_type.toString())) {
                        trade_type.append(",");
                    }
                    trade_type.append(transactionTypeList.get(i).getId());
                }
            }
        }

        //订单状态
        if (orderTypeList != null && orderTypeList.size() > 0) {
            for (int i = 0; i < orderTypeList.size(); i++) {
                if (orderTypeList.get(i).isSelect()) {
                    if (order_status != null && !TextUtils.isEmpty(order_status.toString())) {
                        order_status.append(",");
                    }
                    order_status.append(orderTypeList.get(i).getId());
                }
            }
        }

        //操作人员
        if (personnelList != null && personnelList.size() > 0) {
            for (int i = 0; i < personnelList.size(); i++) {
                if (personnelList.get(i).isSelect()) {
                    if (personnel != null && !TextUtils.isEmpty(personnel.toString())) {
                        personnel.append(",");
                    }
                    personnel.append(personnelList.get(i).getId());
                }
            }
        }


        // First-page request; it never sends page_sign.
        getTradePayRequest();


    }

    /**
     * Type 1: reload from the first page and replace the rows.
     */
    @Override
    public void onRefresh() {
        //下拉刷新
        getTradePayRequest_ref_loa(1);
    }

    /**
     * Type 2: fetch the next page with page_sign and append it.
     */
    @Override
    public void onLoadMore() {
        //加载更多
        getTradePayRequest_ref_loa(2);
    }


    /**
     * 获取交易情况请求
     */
    private void getTradePayRequest() {

        //网络异常
        if (!NetworkManage.isNetwork(this, false)) {
            // With no network, no request is made and the error page's retry button calls
            // getTradePayRequest again.
            showExceptionPage(getResources().getString(R.string.networkNo), 0);
            return;
        }

        progressSubscriber = ApiManager.getInstance().getRequest(this, "数据正在加载中", false, false, new ApiCallBack<DetailBean>() {
            @Override
            public void onSucc(DetailBean detailBean) {
                // page_sign changes only when orders came back, so an empty response keeps the
                // previous sign.
                if (detailBean != null && detailBean.getOrderList() != null && detailBean.getOrderList().size() > 0) {
                    page_sign = detailBean.getPageSign();
                    transcationList.addAll(detailBean.getOrderList());
                }

                // A short page hides load-more: 12 rows < 20 turns it off, while exactly 20 rows
                // leaves it on, and a later empty page then shows the no-more toast.
                if (transcationList != null && transcationList.size() > 0) {
                    mAdapter = new ScreeningResultsAdapter(ScreeningResults_Activity.this, transcationList);
                    countryLvcountry.setAdapter(mAdapter);
                    if (transcationList != null && transcationList.size() < page_size) {
                        //小于每页数量 隐藏 加载更多
                        countryLvcountry.setPullLoadEnable(false);
                    } else {
                        countryLvcountry.setPullLoadEnable(true);
                    }
                    showContentPage();

                } else {
                    // An empty result shows the page with the re-filter button instead of a retry.
                    showExceptionPage("没有符合筛选条件的订单", 2);
                }

            }

            @Override
            public void onFail() {
                // Type 0 shows the error page whose button retries the first-page request.
                showExceptionPage(getResources().getString(R.string.requestFault), 0);

            }

            @Override
            public void onMessage(int code, String msg) {
                // tokenInvalid is given the code before the server message is shown on the error
                // page.
                ApiManager.getInstance().tokenInvalid(ScreeningResults_Activity.this, code);
                showExceptionPage(msg, 0);

            }
        });

        // page_size is always sent; each filter only when non-empty.
        Map<String, String> map = new HashMap<>();
        map.put("page_size", page_size + "");
        if (pay_channel != null && !TextUtils.isEmpty(pay_channel.toString())) {
            map.put("pay_channel", pay_channel.toString());
        }

        if (trade_type != null && !TextUtils.isEmpty(trade_type.toString())) {
            map.put("trade_type", trade_type.toString());
        }

        if (order_status != null && !TextUtils.isEmpty(order_status.toString())) {
            map.put("order_status", order_status.toString());
        }

        if (personnel != null && !TextUtils.isEmpty(personnel.toString())) {
            map.put("employee_id", personnel.toString());
        }

        if (!TextUtils.isEmpty(strTime)) {
            map.put("start_time", strTime);
        }

        if (!TextUtils.isEmpty(endTrme)) {
            map.put("end_time", endTrme);
        }

        // The request runs on the IO scheduler, and callbacks arrive on the main thread, where the
        // list and pages are updated.
        ApiManager.getInstance().getTrade_ListRequest(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(progressSubscriber);
    }

    /**
     * 获取交易情况下拉刷新 加载更多请求
     */
    public void getTradePayRequest_ref_loa(final int type) {

        // type 1 is refresh and type 2 is load-more. Failures here show a toast and stop the
        // list's indicators, keeping the rows already shown.
        progressSubscriber = ApiManager.getInstance().getRequest(this, "数据正在加载中", false, false, new ApiCallBack<DetailBean>() {
            @Override
            public void onSucc(DetailBean detailBean) {

                if (type == 1) {

                    // Cleared in place rather than replaced, so an existing adapter over this list
                    // only needs notifying.
                    transcationList.clear();

                    if (detailBean.getOrderList() != null && detailBean.getOrderList().size() > 0) {
                        page_sign = detailBean.getPageSign();
                        transcationList.addAll(detailBean.getOrderList());
                    }

                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    } else {
                        mAdapter = new ScreeningResultsAdapter(ScreeningResults_Activity.this, transcationList);
                        countryLvcountry.setAdapter(mAdapter);
                    }

                    if (countryLvcountry != null) {
                        countryLvcountry.stopRefreshT();
                    }
                    // Same short-page rule as the first load, so a refresh with fewer than 20 rows
                    // hides load-more.
                    if (transcationList != null && transcationList != null && transcationList.size() < page_size) {
                        //小于每页数量 隐藏 加载更多
                        if (countryLvcountry != null) {
                            countryLvcountry.setPullLoadEnable(false);
                        }
                    } else {
                        if (countryLvcountry != null) {
                            countryLvcountry.setPullLoadEnable(true);
                        }
                    }

                }

                // Load-more appends while orders keep coming; an empty page shows the no-more
                // toast and turns load-more off.
                if (type == 2) {

                    if (detailBean != null) {
                        if (detailBean.getOrderList() != null && detailBean.getOrderList().size() > 0) {
                            page_sign = detailBean.getPageSign();
                            transcationList.addAll(detailBean.getOrderList());
                            mAdapter.notifyDataSetChanged();
                            countryLvcountry.stopLoadMore();
                        } else {
                            ToastUtils.showShort("没有更多订单");
                            countryLvcountry.stopLoadMore();
                            countryLvcountry.setPullLoadEnable(false);
                        }
                    }
                }


            }

            @Override
            public void onFail() {
                if (countryLvcountry != null) {
                    // Both the refresh and load-more indicators are stopped, because this handler
                    // serves both request types.
                    countryLvcountry.refreshFall();
                    countryLvcountry.stopLoadMore();
                }

                ToastUtils.showShort(getResources().getString(R.string.requestFault));
            }

            @Override
            public void onMessage(int code, String msg) {
                if (countryLvcountry != null) {
                    countryLvcountry.refreshFall();
                    countryLvcountry.stopLoadMore();
                }

                ApiManager.getInstance().tokenInvalid(ScreeningResults_Activity.this, code);

                //返回码 10002 时不提示
                if (code != Constant.TOKENINVALID) {
                    ToastUtils.showShort(msg);
                }
            }
        });

        // Same query as the first page; page_sign is added only for load-more with a known sign,
        // so a refresh always starts from the first page.
        Map<String, String> map = new HashMap<>();

        map.put("page_size", page_size + "");

        //加载更多下一页标志
        if (!TextUtils.isEmpty(page_sign) && type == 2) {
            map.put("page_sign", page_sign);
        }

        if (pay_channel != null && !TextUtils.isEmpty(pay_channel.toString())) {
            map.put("pay_channel", pay_channel.toString());
        }

        if (trade_type != null && !TextUtils.isEmpty(trade_type.toString())) {
            map.put("trade_type", trade_type.toString());
        }

        if (order_status != null && !TextUtils.isEmpty(order_status.toString())) {
            map.put("order_status", order_status.toString());
        }

        if (personnel != null && !TextUtils.isEmpty(personnel.toString())) {
            map.put("employee_id", personnel.toString());
        }

        if (!TextUtils.isEmpty(strTime)) {
            map.put("start_time", strTime);
        }

        if (!TextUtils.isEmpty(endTrme)) {
            map.put("end_time", endTrme);
        }

        ApiManager.getInstance().getTrade_ListRequest(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(progressSubscriber);
    }


    /**
     * type 1 shows the loading page, type 2 the no-results page with a re-filter button, and any
     * other value, 0 in this class, the error page whose button calls mOnRetryListener.
     */
    private void showExceptionPage(String msg, int type) {
        //1 加载页

        if (type == 1) {
            ExceptionManagerFragment.showLoading(mRootView, msg);

        } else if (type == 2) {
            //2 重新筛选页
            ExceptionManagerFragment.showNetwork(mRootView, msg, "重新筛选", new ExceptionButtonOnclickListener() {

                @Override
                public void onclickLintener() {
                    // Same extras as the title bar's re-filter button, so Filtrate_Activity gets
                    // the current selection back.
                    Intent intent = new Intent(ScreeningResults_Activity.this, Filtrate_Activity.class);
                    intent.putParcelableArrayListExtra("payTypeList", (ArrayList<? extends Parcelable>) payTypeList);//头部支付方式
                    intent.putParcelableArrayListExtra("transactionTypeList", (ArrayList<? extends Parcelable>) transactionTypeList);//交易类型
                    intent.putParcelableArrayListExtra("orderTypeList", (ArrayList<? extends Parcelable>) orderTypeList);//订单状态
                    intent.putParcelableArrayListExtra("personnelList", (ArrayList<? extends Parcelable>) personnelList);//人员
                    intent.putExtra("strTime", strTime);//开始时间
                    intent.putExtra("endTrme", endTrme);//结束时间
                    intent.putExtra("start_time", strTime);//开始时间
                    intent.putExtra("end_time", endTrme);//结束时间
                    startActivity(intent);
                }
            });

        } else {
            //其他 请求失败 重新加载
            ExceptionManagerFragment.showException(mRootView, msg, mOnRetryListener);
        }

    }

    //点击错误页面重新请求
    private ExceptionButtonOnclickListener mOnRetryListener = new ExceptionButtonOnclickListener() {
        @Override
        public void onclickLintener() {
            // Re-runs the first-page request with the filter already in the fields.
            getTradePayRequest();
        }
    };


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels a pending request so its callbacks do not touch views after destroy.
        if (progressSubscriber != null && !progressSubscriber.isUnsubscribed()) {
            progressSubscriber.unsubscribe();
        }
    }

    /**
     * 汇总
     */
    @OnClick(R.id.title_layout)
    public void onClick() {
        // The summary screen gets the same joined filter strings under the request parameter
        // names; filters only when non-empty, while the time range is always put, even when null.
        Intent intent = new Intent(this, Summarizing_Activity.class);

        if (pay_channel != null && !TextUtils.isEmpty(pay_channel.toString())) {
            intent.putExtra("pay_channel", pay_channel.toString());
        }

        if (trade_type != null && !TextUtils.isEmpty(trade_type.toString())) {
            intent.putExtra("trade_type", trade_type.toString());
        }

        if (order_status != null && !TextUtils.isEmpty(order_status.toString())) {
            intent.putExtra("order_status", order_status.toString());
        }

        if (personnel != null && !TextUtils.isEmpty(personnel.toString())) {
            intent.putExtra("employee_id", personnel.toString());
        }

        intent.putExtra("start_time", strTime);
        intent.putExtra("end_time", endTrme);
        startActivity(intent);

    }


}
