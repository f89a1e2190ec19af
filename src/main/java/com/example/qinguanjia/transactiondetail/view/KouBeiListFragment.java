/*
 * Shows a paged list of transaction flow entries with pull-to-refresh, load-more and a sticky date
 * header. initView puts a placeholder entry with code "-1" at index 0 of transcationList, then
 * getTradePayRequest fetches the first page. onRefresh and onLoadMore call
 * getTradePayRequest_ref_loa, which replaces or extends that same list and notifies one adapter
 * built over it. Paging uses a cursor: the page_sign from each non-empty page is sent with the
 * next load-more, and load-more is switched off when a page is empty or the list stays short of
 * page_size. progressSubscriber tracks the current request, a RECEIVEDPAYMENT event triggers a
 * refresh, and onDestroy cancels any pending request.
 */
package com.example.qinguanjia.transactiondetail.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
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
import com.example.qinguanjia.transactiondetail.adapter.KouBeiListAdapter;
import com.example.qinguanjia.transactiondetail.bean.KouBeiListBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Receives onRefresh and onLoadMore from the list view, which initView registers it with.
 */
public class KouBeiListFragment extends BaseFragment implements
        ListView_refresh_load.IXListViewListener {
    @BindView(R.id.country_lvcountry)
    ListView_refresh_load countryLvcountry;

    private KouBeiListAdapter mAdapter;

    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.total_money)
    TextView totalMoney;
    @BindView(R.id.right)
    ImageView right;
    @BindView(R.id.title_layout)
    RelativeLayout titleLayout;

    /**
     * The request in flight or the last one made; each new request overwrites it, and
     * getTradePayRequest_ref_loa cancels a still-running one first.
     */
    private ProgressSubscriber progressSubscriber;
    /**
     * Cursor taken from the last non-empty page; it is sent on load-more and left out on refresh,
     * so a refresh always asks for the first page.
     */
    private String page_sign;
    /**
     * Backing list for the adapter, mutated in place and followed by notifyDataSetChanged; index 0
     * holds the placeholder with code "-1", which opens the search screen when clicked.
     */
    private List<KouBeiListBean.FlowListBean> transcationList = new ArrayList<>();
    /**
     * Requested page length, also used as the threshold for keeping load-more on, compared against
     * a list size that includes the placeholder.
     */
    private int page_size = 20;
    private String titleTime;

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {
        // Paired with unregister in onDestroy; events arrive in onMessageEvent.
        EventBus.getDefault().register(this);
        // Type 1 shows the loading page, which the first request later replaces with the content
        // page or an error page.
        showExceptionPage("数据正在加载中...", 1);
        totalMoney.setVisibility(View.GONE);
        right.setVisibility(View.GONE);
        countryLvcountry.setXListViewListener(this);
        countryLvcountry.setPullLoadEnable(true);

        countryLvcountry.setOnScrollListener(new AbsListView.OnScrollListener() {


            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {

                // The sticky header is shown only once the first visible row is past position 1;
                // nearer the top it is hidden.
                if (firstVisibleItem > 1) {

                    titleLayout.setVisibility(View.VISIBLE);

                    if (firstVisibleItem > 0) {
                        // Compares this row's date with the date at the start of its date group;
                        // on a match the header returns to its resting margin and shows the date
                        // at firstVisibleItem - 1, the same one-row offset the click handler uses.
                        boolean isEqual = transcationList.get(firstVisibleItem).getDate().equals(transcationList.get(getPositionForSection(firstVisibleItem)).getDate());

                        if (isEqual) {
                            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) titleLayout.getLayoutParams();
                            layoutParams.topMargin = 0;
                            titleLayout.setLayoutParams(layoutParams);
                            time.setText(transcationList.get(firstVisibleItem - 1).getDate());
                            titleTime = transcationList.get(firstVisibleItem - 1).getDate();
                        }

                    }

                    // Index of the first entry with this row's date; it equals firstVisibleItem
                    // only when this row starts a new date group.
                    int position = getPositionForSection(firstVisibleItem);

                    // Push the sticky date header up as the first section's last row scrolls off
                    if (position == firstVisibleItem) {
                        View wiew = view.getChildAt(0);
                        if (wiew != null) {
                            int tatop = titleLayout.getHeight();
                            int head = wiew.getBottom() - tatop;
                            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) titleLayout.getLayoutParams();
                            // The margin goes negative when the top child's bottom edge is above
                            // the header's height, e.g. header height 60 and child bottom 40 give
                            // topMargin -20, sliding the header 20px up.
                            if (wiew.getBottom() < tatop) {
                                layoutParams.topMargin = head;
                                titleLayout.setLayoutParams(layoutParams);
                            } else if (layoutParams.topMargin != 0) {
                                layoutParams.topMargin = 0;
                                titleLayout.setLayoutParams(layoutParams);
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
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                // List positions run one ahead of transcationList indexes, so position 0 has no
                // entry and is ignored, and position 1 maps to the placeholder.
                position = position - 1;
                if (position < 0) {
                    return;
                }

                // The placeholder opens the search activity with no transition animation; other
                // entries open the details screen only when their code is non-empty.
                if (transcationList.get(position).getCode().equals("-1")) {
                    Intent intent = new Intent(getActivity(), KouBeiSechListActivity.class);
                    startActivity(intent);
                    getActivity().overridePendingTransition(0, 0);
                } else {

                    if (!TextUtils.isEmpty(transcationList.get(position).getCode())) {
                        Intent intent = new Intent(getActivity(), KouBeiDetailsActivity.class);
                        intent.putExtra("code", transcationList.get(position).getCode() + "");
                        startActivity(intent);
                    }


                }
            }
        });

        // Added before the first request so fetched entries are appended after it and the
        // placeholder stays at index 0.
        transcationList.add(new KouBeiListBean.FlowListBean("-1"));
        getTradePayRequest();
    }


    /**
     * Linear scan for the first entry whose date equals the date of entry section, e.g. dates [A,
     * A, B, B] with section 3 give 2; section must be a valid index, and -1 comes back only if the
     * scan finds no match.
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < transcationList.size(); i++) {
            String sortStr = transcationList.get(i).getDate();
            if (transcationList.get(section).getDate().equals(sortStr)) {
                return i;
            }
        }

        return -1;
    }

    /**
     * 下拉刷新
     */
    public void onRefresh() {
        // The sticky header is hidden while the list reloads; onScroll shows it again once the
        // list is scrolled past position 1.
        titleLayout.setVisibility(View.GONE);
        getTradePayRequest_ref_loa(1);
    }


    /**
     * 上拉加载更多
     */
    public void onLoadMore() {
        titleLayout.setVisibility(View.GONE);
        getTradePayRequest_ref_loa(2);

    }

    /**
     * 获取订单数据 => 初始化
     */
    private void getTradePayRequest() {

        // With no network the request is not sent, and the error page with its retry button is
        // shown instead.
        if (!NetworkManage.isNetwork(getActivity(), false)) {
            showExceptionPage(getResources().getString(R.string.networkNo), 0);
            return;
        }
        progressSubscriber = ApiManager.getInstance().getRequest(getActivity(), "数据正在加载中",
                false, false, new ApiCallBack<KouBeiListBean>() {
                    @Override
                    public void onSucc(KouBeiListBean nrmalBean) {


                        // Entries are appended after the placeholder; page_sign changes only on a
                        // non-empty page, so an empty response keeps the previous cursor.
                        if (nrmalBean != null && nrmalBean.getFlowList() != null && nrmalBean.getFlowList().size() > 0) {
                            page_sign = nrmalBean.getPage_sign();
                            transcationList.addAll(nrmalBean.getFlowList());
                        }

                        // The list holds at least the placeholder at this point, so an adapter
                        // over it is created and the content page replaces the loading page.
                        if (transcationList != null && transcationList.size() > 0) {
                            mAdapter = new KouBeiListAdapter(getActivity(), transcationList);
                            countryLvcountry.setAdapter(mAdapter);
                            showContentPage();
                        }

                        // Loading the list clears the home tab's badge and the stored message
                        // count.
                        BadgeView tab2bade = (BadgeView) HomeActivity.getInstance().findViewById(R.id.tab2bade);
                        tab2bade.hide();
                        AppUtils.cleanMessageNumber();


                        // The size includes the placeholder: 15 fetched entries give 16, under 20,
                        // so load-more is turned off, while 19 give 20 and it stays on.
                        if (transcationList != null && transcationList.size() < page_size) {
                            countryLvcountry.setPullLoadEnable(false);
                        }
                    }

                    @Override
                    public void onFail() {

                        // The adapter is still attached after an error, and the error page's retry
                        // button repeats this initial load.
                        showExceptionPage(getResources().getString(R.string.requestFault), 0);
                        if (transcationList != null && transcationList.size() > 0) {
                            mAdapter = new KouBeiListAdapter(getActivity(), transcationList);
                            countryLvcountry.setAdapter(mAdapter);
                        }

                    }

                    @Override
                    public void onMessage(int requestCode, String str) {
                        // tokenInvalid sees every message code, and the message text is shown on
                        // the error page.
                        ApiManager.getInstance().tokenInvalid(getActivity(), requestCode);
                        showExceptionPage(str, 0);
                        if (transcationList != null && transcationList.size() > 0) {
                            mAdapter = new KouBeiListAdapter(getActivity(), transcationList);
                            countryLvcountry.setAdapter(mAdapter);
                        }

                    }
                });
        Map<String, String> params = new HashMap<>();
        params.put("page_size", page_size + "");

        // The cursor is sent only when one exists, so the first call asks for the first page.
        if (!TextUtils.isEmpty(page_sign)) {
            params.put("page_sign", page_sign);
        }

        // Runs the call on the IO scheduler and delivers the callbacks on the main thread, where
        // they update views.
        ApiManager.getInstance().getRequestKouBeiList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(progressSubscriber);
    }

    /**
     * 刷新  加载更多
     *
     * @param flag 1 刷新  2 加载
     */
    public void getTradePayRequest_ref_loa(final int flag) {
        // Only the latest request is kept; an earlier one is cancelled, and what it would have
        // ended (the load-more footer, the first load's loading page) is ended here.
        if (progressSubscriber != null && !progressSubscriber.isUnsubscribed()) {
            progressSubscriber.unsubscribe();
            countryLvcountry.stopLoadMore();
            showContentPage();
        }
        progressSubscriber = ApiManager.getInstance().getRequest(getActivity(), "数据正在加载中",
                false, false, new ApiCallBack<KouBeiListBean>() {
                    @Override
                    public void onSucc(KouBeiListBean nrmalBean) {
                        if (flag == 1) {

                            // Refresh rebuilds the list in place, re-adding the placeholder first
                            // so it stays at index 0, and the existing adapter is only notified.
                            transcationList.clear();
                            transcationList.add(new KouBeiListBean.FlowListBean("-1"));
                            if (nrmalBean.getFlowList() != null && nrmalBean.getFlowList().size() > 0) {
                                page_sign = nrmalBean.getPage_sign();
                                transcationList.addAll(nrmalBean.getFlowList());
                            }

                            // There is no adapter yet when the initial load was skipped for lack
                            // of network; one is created here in that case.
                            if (mAdapter != null) {
                                mAdapter.notifyDataSetChanged();
                            } else {
                                {
                                    mAdapter = new KouBeiListAdapter(getActivity(), transcationList);
                                    countryLvcountry.setAdapter(mAdapter);
                                }
                            }

                            showContentPage();
                            if (countryLvcountry != null) {
                                countryLvcountry.stopRefreshT();
                            }

                            // Here load-more stays on at page_size or more including the
                            // placeholder: 19 fetched entries give 20 and keep it on, while 18
                            // give 19 and turn it off.
                            if (transcationList == null || transcationList.size() >= page_size) {
                                if (countryLvcountry != null) {
                                    countryLvcountry.setPullLoadEnable(true);
                                }
                            } else {
                                if (countryLvcountry != null) {
                                    countryLvcountry.setPullLoadEnable(false);
                                }
                            }

                        }

                        // Load-more appends after the entries already held; an empty page means
                        // the end, so load-more stays off until a refresh returns enough entries.
                        if (flag == 2 && nrmalBean != null) {
                            if (nrmalBean.getFlowList() != null && nrmalBean.getFlowList().size() > 0) {
                                page_sign = nrmalBean.getPage_sign();
                                transcationList.addAll(nrmalBean.getFlowList());
                                mAdapter.notifyDataSetChanged();
                                countryLvcountry.stopLoadMore();
                            } else {
                                ToastUtils.showShort("没有更多订单");
                                countryLvcountry.stopLoadMore();
                                countryLvcountry.setPullLoadEnable(false);
                            }


                        }


                        // Exceptions from looking up the home activity's badge are swallowed, so
                        // the notification clearing below still runs.
                        try {

                            BadgeView tab2bade = (BadgeView) HomeActivity.getInstance().findViewById(R.id.tab2bade);
                            tab2bade.hide();

                            AppUtils.cleanMessageNumber();
                        } catch (Exception e) {
                        }

                        // Clears notifications already shown by the app's own helper and by the
                        // push library once the list has loaded.
                        if (NotificationUtil.wangNotificationCompatImpl != null) {
                            NotificationUtil.wangNotificationCompatImpl.cancleAll();
                        }
                        JPushInterface.clearAllNotifications(getActivity());

                    }

                    @Override
                    public void onFail() {
                        // This callback does not check flag, so both the refresh and the load-more
                        // indicators are stopped.
                        if (countryLvcountry != null) {
                            countryLvcountry.refreshFall();
                            countryLvcountry.stopLoadMore();
                        }
                        ToastUtils.showShort(getResources().getString(R.string.requestFault));

                    }

                    @Override
                    public void onMessage(int requestCode, String str) {
                        if (countryLvcountry != null) {
                            countryLvcountry.refreshFall();
                            countryLvcountry.stopLoadMore();
                        }
                        ApiManager.getInstance().tokenInvalid(getActivity(), requestCode);
                        // For an invalid token only tokenInvalid reacts; any other code is shown
                        // as a toast.
                        if (requestCode != Constant.TOKENINVALID) {
                            ToastUtils.showShort(str);
                        }
                    }
                });
        Map<String, String> params = new HashMap<>();
        params.put("page_size", page_size + "");

        // Refresh omits the cursor to get the first page; load-more sends it to get the page after
        // the last one loaded.
        if (!TextUtils.isEmpty(page_sign) && flag != 1) {
            params.put("page_sign", page_sign);
        }

        ApiManager.getInstance().getRequestKouBeiList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(progressSubscriber);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {

    }


    @Override
    protected int setLayoutResouceId() {
        return R.layout.transactiondetailfragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels a pending request so its callbacks no longer reach this fragment's views after
        // it is destroyed.
        if (progressSubscriber != null && !progressSubscriber.isUnsubscribed()) {
            progressSubscriber.unsubscribe();
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Retry from the error page repeats the initial load, which appends to the current list
     * without re-adding the placeholder.
     */
    private ExceptionButtonOnclickListener mOnRetryListener = new ExceptionButtonOnclickListener() {

        @Override
        public void onclickLintener() {
            // 在这里我们可以重新加载数据等等
            getTradePayRequest();
        }
    };

    /**
     * 显示异常页面
     *
     * @param msg  String 提示信息
     * @param type 异常类型
     */
    private void showExceptionPage(String msg, int type) {
        // Type 1 is the loading page; any other value shows the error page wired to the retry
        // listener.
        if (type == 1) {
            ExceptionManagerFragment.showLoading(mRootView, msg);
        } else {
            ExceptionManagerFragment.showException(mRootView, msg, mOnRetryListener);
        }
    }

    @Subscribe
    public void onMessageEvent(EventMsg msg) {
        switch (msg.getCode()) {
            // A received payment reloads the first page, as a pull refresh does.
            case Constant.RECEIVEDPAYMENT:
                getTradePayRequest_ref_loa(1);
                break;
        }
    }

    /**
     * 向上翻滚
     */
    public void moveToTop() {
        if (countryLvcountry != null) {
            // Sets stackFromBottom to true if it was not already and then back to false, which
            // asks the list to lay itself out again before the refresh starts.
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
        // Does nothing while the list view is not bound.
        if (countryLvcountry != null) {
            countryLvcountry.autoRefresh();
        }
    }
}
