/*
 * Shows a paged list of transactions grouped by date, with a floating header that shows the
 * current group's date and total and is pushed up by the next group. initView binds the listeners,
 * seeds transcationList with a "-1" placeholder and starts the first page load. Pull-to-refresh,
 * load-more and a payment-received event all go through getTradePayRequest_ref_loa, which replaces
 * or appends to the same list. Paging uses the server's page_sign cursor and a fixed page_size.
 * progressSubscriber holds the one request in flight, and onDestroy cancels it and undoes the
 * EventBus registration made in initView.
 */
package com.example.qinguanjia.transactiondetail.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;

import com.example.qinguanjia.R;
import com.example.qinguanjia.base.eventbus.EventMsg;
import com.example.qinguanjia.base.net.ApiManager;
import com.example.qinguanjia.base.net.Constant;
import com.example.qinguanjia.base.view.BaseFragment;
import com.example.qinguanjia.home.view.HomeActivity;
import com.example.qinguanjia.lib.net.ApiCallBack;
import com.example.qinguanjia.lib.net.ProgressSubscriber;
import com.example.qinguanjia.lib.ui.pulltorefresh.listview_refresh.ListView_refresh_load;
import com.example.qinguanjia.lib.ui.widget.BadgeView;
import com.example.qinguanjia.lib.utils.AppUtils;
import com.example.qinguanjia.lib.utils.ExceptionManagerFragment;
import com.example.qinguanjia.lib.utils.NetworkManage;
import com.example.qinguanjia.lib.utils.ToastUtils;
import com.example.qinguanjia.lib.utils.listener.ExceptionButtonOnclickListener;
import com.example.qinguanjia.receiver.NotificationUtil;
import com.example.qinguanjia.transactiondetail.adapter.TransactionAdapter;
import com.example.qinguanjia.transactiondetail.bean.DetailBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TransactionDetailFragment extends BaseFragment implements ListView_refresh_load.IXListViewListener
  {

    @BindView(R.id.country_lvcountry)
    ListView_refresh_load countryLvcountry;


    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.total_money)
    TextView totalMoney;
    @BindView(R.id.title_layout)
    RelativeLayout titleLayout;
    /**
     * Date string last shown in the floating header, used for the summary click; it is null until
     * the header has shown a date.
     */
    private String titleTime;


    /**
     * Shared by the adapter and the scroll listener; index 0 holds the "-1" placeholder added by
     * initView and by each refresh, and server orders follow it.
     */
    private List<DetailBean.OrderListBean> transcationList = new ArrayList<>();
    private TransactionAdapter mAdapter;

    @Override
    protected void initView() {
        // Paired with the unregister in onDestroy; onMessageEvent receives nothing without it.
        EventBus.getDefault().register(this);
        showExceptionPage("数据正在加载中...", 1);

        countryLvcountry.setXListViewListener(this);
        countryLvcountry.setPullLoadEnable(true);
        //Listview设置滑动监听
        countryLvcountry.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                //滑动时，让日期TextView可见
                if (firstVisibleItem > 1) {//ListView中的第一个Item被遮挡
                    titleLayout.setVisibility(View.VISIBLE);
                    // The header takes the date and total from index firstVisibleItem - 1, and its
                    // margin is reset so a push offset left over from the last group does not
                    // linger.
                    if (firstVisibleItem > 0 && transcationList.get(firstVisibleItem).getDate().equals(transcationList.get(getPositionForSection(firstVisibleItem)).getDate())) {//保证下移时，不会出现一个offset值，同时防止数组越界
                        ViewGroup.MarginLayoutParams lp2 = (ViewGroup.MarginLayoutParams) titleLayout.getLayoutParams();
                        lp2.topMargin = 0;
                        titleLayout.setLayoutParams(lp2);
                        //让顶部的标题栏显示对应的日期和金额
                        time.setText(transcationList.get(firstVisibleItem - 1).getDate());
                        titleTime = transcationList.get(firstVisibleItem - 1).getDate();
                        totalMoney.setText(transcationList.get(firstVisibleItem - 1).getTotal_money());
                    }

                    //当第一个可见Item是该日期分组的第一项的时候。
                    if (getPositionForSection(firstVisibleItem) == firstVisibleItem) {
                        View firstView = view.getChildAt(0);
                        if (firstView != null) {
                            //标题栏的高度
                            int titleHeight = titleLayout.getHeight();
                            //第一个可见的Item的底部到ListView的顶部。
                            int bottom = firstView.getBottom();
                            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) titleLayout.getLayoutParams();
                            // The header slides up by however much of its height the row no longer
                            // covers: with titleHeight 60 and bottom 40, topMargin becomes -20.
                            if (bottom < titleHeight) {
                                //偏移Title
                                float pushedDistance = bottom - titleHeight;
                                lp.topMargin = (int) pushedDistance;
                                titleLayout.setLayoutParams(lp);
                            } else {
                                // The margin is reset only when it is not already 0, so plain
                                // scrolling does not request a new layout on every frame.
                                if (lp.topMargin != 0) {
                                    lp.topMargin = 0;
                                    titleLayout.setLayoutParams(lp);
                                }
                            }
                        }
                    }
                } else {
                    titleLayout.setVisibility(View.GONE);
                }
            }
        });

        countryLvcountry.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // ListView positions are one ahead of list indexes, so position 0 is ignored and
                // position 1 maps to the placeholder at index 0.
                int index = position - 1;
                if (index < 0) //拦截点击事件，防止onItemClickListener越界
                    return;
                // The placeholder opens order search with no transition animation; a real order
                // opens its details, and rows with an empty order number do nothing.
                if ("-1".equals(transcationList.get(index).getOrder_no())) {
                    Intent intent = new Intent(getActivity(), OrderSechListActivity.class);
                    intent.putExtra("type", 0);
                    startActivity(intent);
                    getActivity().overridePendingTransition(0, 0);
                } else if (!TextUtils.isEmpty(transcationList.get(index).getOrder_no())) {
                    Intent intent = new Intent(getActivity(), OrderDetailsActivity.class);
                    intent.putExtra("order_no", transcationList.get(index).getOrder_no() + "");
                    startActivity(intent);
                }
            }
        });
        // Added before the request so that it sits at index 0 and the fetched orders are appended
        // after it.
        transcationList.add(new DetailBean.OrderListBean("-1"));
        getTradePayRequest();
        titleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), Summarizing_Activity.class);
                // The date string is joined directly to a time of day, so the summary screen
                // covers the whole day shown in the header.
                intent.putExtra("start_time", titleTime + "00:00:00");
                intent.putExtra("end_time", titleTime + "23:59:59");
                startActivity(intent);
            }
        });
    }

    /**
     * 返回与指定位置日期相同的第一项的位置，没有则返回-1
     */
    public int getPositionForSection(int section) {
        // Linear scan from the start, so the first match is the group's first row; section must be
        // a valid index, and with it in range the scan finds section itself at the latest.
        for (int i = 0; i < transcationList.size(); i++) {
            String sortStr = transcationList.get(i).getDate();
            if (transcationList.get(section).getDate().equals(sortStr)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected void initData(Bundle mBundle) {

    }

    @Override
    protected int setLayoutResouceId() {
        return R.layout.transactiondetailfragment;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {

    }

    /**
     * 下拉刷新数据
     */
    @Override
    public void onRefresh() {
        // The header is hidden during refresh and load-more because the list contents are about to
        // change under it.
        titleLayout.setVisibility(View.GONE);
        getTradePayRequest_ref_loa(1);
    }

    /**
     * 上拉数据
     */
    @Override
    public void onLoadMore() {
        titleLayout.setVisibility(View.GONE);
        getTradePayRequest_ref_loa(2);
    }

    private void getTradePayRequest() {
        // With no network an error page with a retry button is shown and no request is made.
        if (!NetworkManage.isNetwork(getActivity(), false)) {
            showExceptionPage(getResources().getString(R.string.networkNo), 0);
            return;
        }
        progressSubscriber = ApiManager.getInstance().getRequest(getActivity(), "数据正在加载中", false, false, new ApiCallBack<DetailBean>() {
            @Override
            public void onSucc(DetailBean bean) {
                // page_sign is only moved forward when the page has orders, so an empty page
                // leaves the cursor where it was.
                if (bean != null && bean.getOrderList() != null && bean.getOrderList().size() > 0) {
                    page_sign = bean.getPageSign();
                    transcationList.addAll(bean.getOrderList());
                }
                if (transcationList != null && transcationList.size() > 0) {
                    mAdapter = new TransactionAdapter(getActivity(), transcationList);
                    countryLvcountry.setAdapter(mAdapter);
                    showContentPage();
                }
                ((BadgeView) HomeActivity.getInstance().findViewById(R.id.tab2bade)).hide();
                AppUtils.cleanMessageNumber();

                // The size includes the placeholder: 19 orders plus the placeholder give 20, which
                // is not below 20, so load-more stays enabled.
                if (transcationList != null && transcationList.size() < page_size) {
                    countryLvcountry.setPullLoadEnable(false);
                }
            }

            @Override
            public void onFail() {
                // On failure the error page is shown, but the list, which holds at least the
                // placeholder, is still bound to an adapter underneath it.
                showExceptionPage(getResources().getString(R.string.requestFault), 0);
                if (transcationList != null && transcationList.size() > 0) {
                    mAdapter = new TransactionAdapter(getActivity(), transcationList);
                    countryLvcountry.setAdapter(mAdapter);
                }
            }

            @Override
            public void onMessage(int code, String message) {
                // tokenInvalid gets the code first so a token error can be handled before the
                // server message is shown.
                ApiManager.getInstance().tokenInvalid(getActivity(), code);
                showExceptionPage(message, 0);
                if (transcationList != null && transcationList.size() > 0) {
                    mAdapter = new TransactionAdapter(getActivity(), transcationList);
                    countryLvcountry.setAdapter(mAdapter);
                }
            }
        });
        Map<String, String> map = new HashMap<>();
        map.put("page_size", page_size + "");
        if (!TextUtils.isEmpty(page_sign))
            map.put("page_sign", page_sign);
        // The request runs on the IO scheduler and delivers on the main thread, so the callbacks
        // can touch views directly.
        ApiManager.getInstance().getTrade_ListRequest(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(progressSubscriber);
    }

    /**
     * Cursor returned with the last non-empty page; it is sent with the initial and load-more
     * requests, but never with a refresh.
     */
    private String page_sign;
    /**
     * Number of orders asked for per request, and also the list size below which load-more is
     * switched off.
     */
    private int page_size = 20;


    /**
     * type 1 is a pull-to-refresh that rebuilds the list from the first page, and type 2 is a
     * load-more that appends the next page.
     */
    public void getTradePayRequest_ref_loa(final int type) {
        // Only the latest request is kept; an earlier one is cancelled, and what it would have
        // ended (the load-more footer, the first load's loading page) is ended here.
        if (progressSubscriber != null && !progressSubscriber.isUnsubscribed()) {
            progressSubscriber.unsubscribe();
            countryLvcountry.stopLoadMore();
            showContentPage();
        }
        progressSubscriber = ApiManager.getInstance().getRequest(getActivity(), "数据正在加载中", false, false, new ApiCallBack<DetailBean>() {
            @Override
            public void onSucc(DetailBean bean) {
                if (type == 1) {
                    // The list is cleared and its placeholder put back at index 0 so the refreshed
                    // orders follow it just as on the first load.
                    transcationList.clear();
                    transcationList.add(new DetailBean.OrderListBean("-1"));
                    if (bean.getOrderList() != null && bean.getOrderList().size() > 0) {
                        page_sign = bean.getPageSign();
                        transcationList.addAll(bean.getOrderList());
                    }
                    // The adapter is reused when it exists; a refresh that arrives before any
                    // first load succeeded creates it here.
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    } else {
                        mAdapter = new TransactionAdapter(getActivity(), transcationList);
                        countryLvcountry.setAdapter(mAdapter);
                    }
                    showContentPage();
                    if (countryLvcountry != null) {
                        countryLvcountry.stopRefreshT();
                    }


                    // After a refresh, load-more is on only when the list, placeholder included,
                    // has reached page_size entries.
                    if (transcationList != null && (transcationList == null || transcationList.size() >= page_size)) {
                        if (countryLvcountry != null) {
                            countryLvcountry.setPullLoadEnable(true);
                        }
                    } else {
                        if (countryLvcountry != null) {
                            countryLvcountry.setPullLoadEnable(false);
                        }
                    }
                }
                if (type == 2) {
                    if (bean != null) {
                        if (bean.getOrderList() != null && bean.getOrderList().size() > 0) {
                            page_sign = bean.getPageSign();
                            transcationList.addAll(bean.getOrderList());
                            mAdapter.notifyDataSetChanged();
                            countryLvcountry.stopLoadMore();
                        } else {
                            ToastUtils.showShort("没有更多订单");
                            countryLvcountry.stopLoadMore();
                            countryLvcountry.setPullLoadEnable(false);
                        }
                    }
                }

                // Exceptions are swallowed so that a failure while reaching the home screen's
                // badge does not skip clearing the notifications below.
                try {
                    ((BadgeView) HomeActivity.getInstance().findViewById(R.id.tab2bade)).hide();
                    AppUtils.cleanMessageNumber();
                } catch (Exception e) {
                }

                if (NotificationUtil.wangNotificationCompatImpl != null)
                    NotificationUtil.wangNotificationCompatImpl.cancleAll();

                // Both the local notifications and the push notifications are cleared once new
                // transactions have been loaded.
                JPushInterface.clearAllNotifications(getActivity());
            }

            @Override
            public void onFail() {
                // The callback does not check type, so it ends both the refresh header and the
                // load-more footer.
                if (countryLvcountry != null) {
                    countryLvcountry.refreshFall();
                    countryLvcountry.stopLoadMore();
                }
                ToastUtils.showShort(getResources().getString(R.string.requestFault));
            }

            @Override
            public void onMessage(int code, String message) {
                if (countryLvcountry != null) {
                    countryLvcountry.refreshFall();
                    countryLvcountry.stopLoadMore();
                }
                ApiManager.getInstance().tokenInvalid(getActivity(), code);
                // Token errors get no toast here, since tokenInvalid has already been handed that
                // code.
                if (code != Constant.TOKENINVALID)
                    ToastUtils.showShort(message);
            }
        });
        Map<String, String> map = new HashMap<>();
        map.put("page_size", page_size + "");
        // Leaving out page_sign on a refresh makes the server return the first page again.
        if (!TextUtils.isEmpty(page_sign) && type != 1)
            map.put("page_sign", page_sign);
        ApiManager.getInstance().getTrade_ListRequest(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(progressSubscriber);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops a late response from updating views after the fragment is destroyed.
        if (progressSubscriber != null && !progressSubscriber.isUnsubscribed())
            progressSubscriber.unsubscribe();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Holds only the latest request; each load replaces it, and getTradePayRequest_ref_loa cancels
     * the old one first.
     */
    private ProgressSubscriber progressSubscriber;


    private void showExceptionPage(String msg, int type) {
        // type 1 shows the loading page; any other value shows the error page with the retry
        // button.
        if (type == 1) {
            ExceptionManagerFragment.showLoading(mRootView, msg);
        } else {
            ExceptionManagerFragment.showException(mRootView, msg, mOnRetryListener);
        }
    }

    /**
     * Retry re-runs the first-load path, which appends to transcationList rather than rebuilding
     * it.
     */
    private ExceptionButtonOnclickListener mOnRetryListener = new ExceptionButtonOnclickListener() {

        @Override
        public void onclickLintener() {
            getTradePayRequest();
        }
    };

    @Subscribe
    public void onMessageEvent(EventMsg eventMsg) {
        switch (eventMsg.getCode()) {
            // A received payment triggers a full refresh; other event codes are ignored.
            case Constant.RECEIVEDPAYMENT:
                getTradePayRequest_ref_loa(1);
                break;
        }
    }


    /**
     * 置顶页面
     */
    public void moveToTop() {
        if (countryLvcountry != null) {
            // Turning stack-from-bottom on and back off leaves the setting as it was but lays the
            // list out again from its top before autoRefresh starts a refresh.
            if (!countryLvcountry.isStackFromBottom()) {
                countryLvcountry.setStackFromBottom(true);
            }
            countryLvcountry.setStackFromBottom(false);
        }
        autoRefresh();
    }

    /**
     * 自动刷新
     */
    public void autoRefresh() {
        // The null check lets this public method be called when the views are not bound.
        if (countryLvcountry != null) {
            countryLvcountry.autoRefresh();
        }
    }





}
