/*
 * Shows a paged list of consumption records fetched from the server, with a fixed first row that
 * opens an order list and other rows that open a details screen. initView() seeds the shared list
 * with that first row and starts the first load. Pull-to-refresh, load-more, an EventBus payment
 * event and autoRefresh() all lead to getTradePayRequest_ref_loa(). Every request carries a page
 * size and, when continuing, the page_sign cursor from the previous response. Only one request is
 * tracked at a time in progressSubscriber, which is cancelled on destroy. A scroll listener keeps
 * a pinned date header above the list in step with the rows.
 */
package com.example.qinguanjia.certificate.view.fragment;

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
import com.example.qinguanjia.certificate.adapter.CertificateAdapter;
import com.example.qinguanjia.certificate.bean.CertificateDetailsListBean;
import com.example.qinguanjia.certificate.view.CertificateDetailsActivity;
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
import com.example.qinguanjia.transactiondetail.view.OrderSechListActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CertificateListFragment extends BaseFragment implements ListView_refresh_load.IXListViewListener {
    /**
     * Backing list shared with the adapter, which is why changes are followed by
     * notifyDataSetChanged(); index 0 always holds the placeholder entry with code "-1", and
     * server rows follow it.
     */
    private List<CertificateDetailsListBean.ConsumeListBean> transcationList = new ArrayList<>();
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.title_layout)
    RelativeLayout titleLayout;
    @BindView(R.id.total_money)
    TextView totalMoney;
    @BindView(R.id.right)
    ImageView right;
    @BindView(R.id.country_lvcountry)
    ListView_refresh_load countryLvcountry;

    /**
     * Sent as the page_size parameter and also used as the threshold for keeping load-more
     * enabled.
     */
    private int page_size = 20;//每页条数

    @Override
    protected int setLayoutResouceId() {
        return R.layout.transactiondetailfragment;
    }

    private String titleTime;
    /**
     * The in-flight request; a new refresh or load-more cancels it before replacing it.
     */
    private ProgressSubscriber progressSubscriber;
    private CertificateAdapter mAdapter;
    /**
     * Paging cursor taken from the last non-empty response and sent back to fetch the next page.
     */
    private String page_sign;

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {
        // Paired with the unregister in onDestroy(); without it onMessageEvent() never receives
        // events.
        EventBus.getDefault().register(this);
        // A loading page covers the content until the first response arrives and calls
        // showContentPage() or shows an error.
        showExceptionPage("\u6570\u636e\u6b63\u5728\u52a0\u8f7d\u4e2d...", 1);
        totalMoney.setVisibility(View.GONE);
        right.setVisibility(View.GONE);
        countryLvcountry.setXListViewListener(this);
        // Starts enabled; the first response turns it off when fewer than page_size entries are
        // present.
        countryLvcountry.setPullLoadEnable(true);
        countryLvcountry.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView listView, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {

                // The pinned header appears only after the list has scrolled past its first two
                // rows, and is hidden otherwise.
                if (firstVisibleItem > 1) {
                    titleLayout.setVisibility(View.VISIBLE);
                    if (firstVisibleItem > 0) {
                        if (transcationList.get(firstVisibleItem).getDate()
                                .equals(transcationList.get(getPositionForSection(firstVisibleItem)).getDate())) {
                            ViewGroup.MarginLayoutParams vg = (ViewGroup.MarginLayoutParams) titleLayout.getLayoutParams();
                            vg.topMargin = 0;
                            titleLayout
                                    .setLayoutParams(vg);
                            // The header text comes from the entry before firstVisibleItem, the
                            // same one-row shift that the item click handler applies.
                            int ita = firstVisibleItem - 1;
                            time.setText(transcationList.get(ita).getDate());
                            titleTime = transcationList.get(ita).getDate();

                        }
                    }

                    // When the first visible row starts a date group, the header is pushed up by
                    // the overlap between that row and the header, so the new group's date appears
                    // to slide it away.
                    if (getPositionForSection(firstVisibleItem) == firstVisibleItem) {
                        View section = view.getChildAt(0);
                        if (section != null) {
                            int height = titleLayout.getHeight();
                            int bottom = section.getBottom();
                            ViewGroup.MarginLayoutParams vg = (ViewGroup.MarginLayoutParams) titleLayout.getLayoutParams();
                            // Example: header height 60 and row bottom 20 give a topMargin of -40,
                            // so only the header's lower 20 pixels show; once the bottom reaches
                            // 60 the margin returns to 0.
                            if (bottom < height) {
                                float value = bottom - height;
                                vg.topMargin = (int) value;
                                titleLayout.setLayoutParams(vg);
                            } else {
                                if (vg.topMargin != 0) {
                                    vg.topMargin = 0;
                                    titleLayout
                                            .setLayoutParams(vg);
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

                // List view positions are one greater than indexes into transcationList, and
                // position 0 has no entry, so clicks on it are ignored.
                position = position - 1;
                if (position < 0) {
                    return;
                }
                // The placeholder row opens the order search list with type 2 and no transition
                // animation.
                if (transcationList.get(position).getCode().equals("-1")) {
                    //首项跳转到订单列表
                    Intent intent = new Intent(getActivity(), OrderSechListActivity.class);
                    intent.putExtra("type", 2);
                    startActivity(intent);
                    getActivity().overridePendingTransition(0, 0);
                } else {
                    // Rows with an empty code open nothing; other rows pass the code as a string
                    // extra to the details screen.
                    if (!TextUtils.isEmpty(transcationList.get(position).getCode())) {
                        Intent intent = new Intent(getActivity(), CertificateDetailsActivity.class);
                        intent.putExtra("code", transcationList.get(position).getCode() + "");
                        startActivity(intent);
                    }
                }
            }
        });
        // The placeholder is added before the first request so that it stays at index 0, with
        // fetched rows appended after it.
        transcationList.add(new CertificateDetailsListBean.ConsumeListBean("-1"));
        getTradePayRequest();
    }

    /**
     * 获得指定日期的第一条下标
     */
    public int getPositionForSection(int position) {
        // A linear scan for the first index with the same date. Example: dates A, A, B, B and
        // position 3 return 2.
        for (int i = 0; i < transcationList.size(); i++) {
            String sortStr = transcationList.get(i).getDate();
            String sorts = transcationList.get(position).getDate();
            if (sorts.equals(sortStr)) {
                return i;
            }
        }
        // For a valid position the scan matches at that position at the latest, so -1 is reached
        // only when nothing matches.
        return -1;
    }


    @Override
    public void onHiddenChanged(boolean hidden) {

    }


    @Override
    public void onRefresh() {
        // The pinned header is hidden before reloading because the rows it describes are about to
        // change.
        titleLayout.setVisibility(View.GONE);
        getTradePayRequest_ref_loa(1);
    }

    @Override
    public void onLoadMore() {
        titleLayout.setVisibility(View.GONE);
        getTradePayRequest_ref_loa(2);
    }

    /**
     * 首次加载核销记录列表
     **/
    private void getTradePayRequest() {
        // When offline, an exception page with a retry button is shown and no request is sent.
        if (NetworkManage.isNetwork(getActivity(), false)) {
        } else {
            showExceptionPage(getResources().getString(R.string.networkNo), 0);
            return;
        }
        progressSubscriber = ApiManager.getInstance().getRequest(getActivity(), "\u6570\u636e\u6b63\u5728\u52a0\u8f7d\u4e2d", false, false, new ApiCallBack<CertificateDetailsListBean>() {
            @Override
            public void onSucc(CertificateDetailsListBean model) {

                if (model != null) {
                    if (model.getConsumeList() != null && model.getConsumeList().size() > 0) {
                        // page_sign is replaced only when the page has entries, so an empty page
                        // keeps the previous cursor.
                        page_sign = model.getPageSign();
                        transcationList.addAll(model.getConsumeList());
                    }
                }
                // The placeholder keeps the list non-empty, so the adapter is attached and content
                // is shown even when the server returned no rows.
                if (transcationList != null && transcationList.size() > 0) {
                    mAdapter = new CertificateAdapter(getActivity(), transcationList);
                    countryLvcountry.setAdapter(mAdapter);
                    showContentPage();
                }

                BadgeView badgeView = HomeActivity.getInstance().findViewById(R.id.tab2bade);
                badgeView.hide();
                AppUtils.cleanMessageNumber();
                // The count includes the placeholder. Example: 19 fetched rows make a size of 20,
                // which is not below page_size, so load-more stays enabled; 18 rows make 19 and
                // disable it.
                if (transcationList != null && transcationList.size() < page_size) {
                    countryLvcountry.setPullLoadEnable(false);
                }
            }

            @Override
            public void onFail() {
                // The error page offers retry through mOnRetryListener; the adapter is still
                // attached so rows already loaded can be shown.
                showExceptionPage(getResources().getString(R.string.requestFault), 0);
                if (transcationList != null && transcationList.size() > 0) {
                    mAdapter = new CertificateAdapter(getActivity(), transcationList);
                    countryLvcountry.setAdapter(mAdapter);
                }
            }

            @Override
            public void onMessage(int code, String message) {
                // The code goes to tokenInvalid() before the server message is shown on the
                // exception page.
                ApiManager.getInstance().tokenInvalid(getActivity(), code);
                showExceptionPage(message, 0);
                if (transcationList != null && transcationList.size() > 0) {
                    mAdapter = new CertificateAdapter(getActivity(), transcationList);
                    countryLvcountry.setAdapter(mAdapter);
                }
            }
        });
        Map<String, String> stringStringMap = new HashMap<>();
        stringStringMap.put("page_size", page_size + "");
        if (!TextUtils.isEmpty(page_sign)) {
            stringStringMap.put("page_sign", page_sign);
        }
        ApiManager.getInstance().getCouponConsumeList(stringStringMap).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(progressSubscriber);

    }

    /**
     * 刷新(type 1)或加载更多(type 2)核销记录列表
     **/
    public void getTradePayRequest_ref_loa(final int type) {
        // Only the latest request is kept; an earlier one is cancelled, and what it would have
        // ended (the load-more footer, the first load's loading page) is ended here.
        if (progressSubscriber != null && !progressSubscriber.isUnsubscribed()) {
            progressSubscriber.unsubscribe();
            countryLvcountry.stopLoadMore();
            showContentPage();
        }
        progressSubscriber = ApiManager.getInstance().getRequest(getActivity(), "\u6570\u636e\u6b63\u5728\u52a0\u8f7d\u4e2d", false, false, new ApiCallBack<CertificateDetailsListBean>() {
            @Override
            public void onSucc(CertificateDetailsListBean model) {

                // A refresh rebuilds the list from scratch: it clears it, adds the placeholder
                // again, then adds the first page.
                if (type == 1) {
                    transcationList.clear();
                    transcationList.add(new CertificateDetailsListBean.ConsumeListBean("-1"));
                    if (model.getConsumeList() != null && model.getConsumeList().size() > 0) {
                        page_sign = model.getPageSign();
                        transcationList.addAll(model.getConsumeList());
                    }
                    // The adapter already wraps transcationList, so a notify is enough; a new
                    // adapter is created only when none exists yet.
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    } else {
                        mAdapter = new CertificateAdapter(getActivity(), transcationList);
                        countryLvcountry.setAdapter(mAdapter);
                    }
                    showContentPage();
                    if (countryLvcountry != null) {
                        countryLvcountry.stopRefreshT();
                    }
                    // Here too the placeholder counts toward the threshold, so page_size minus one
                    // fetched rows keep load-more enabled.
                    if (transcationList != null && transcationList.size() >= page_size) {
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
                    if (model != null) {
                        // A non-empty page is appended and the cursor advances; an empty page
                        // shows a toast and turns load-more off.
                        if (model.getConsumeList() != null && model.getConsumeList().size() > 0) {
                            page_sign = model.getPageSign();
                            transcationList.addAll(model.getConsumeList());
                            mAdapter.notifyDataSetChanged();
                            countryLvcountry.stopLoadMore();
                        } else {
                            ToastUtils.showShort("\u6ca1\u6709\u66f4\u591a\u8ba2\u5355");
                            countryLvcountry.stopLoadMore();
                            countryLvcountry.setPullLoadEnable(false);
                        }
                    }
                }


                // Any exception while hiding the tab badge or clearing the message count is
                // ignored, so the notification clearing below still runs.
                try {
                    BadgeView badgeView = HomeActivity.getInstance().findViewById(R.id.tab2bade);
                    badgeView.hide();
                    AppUtils.cleanMessageNumber();
                } catch (Exception e) {

                }
                // Pending notifications are cleared both from the app's own notification helper
                // and from JPush after each successful refresh or load.
                if (NotificationUtil.wangNotificationCompatImpl != null) {
                    NotificationUtil.wangNotificationCompatImpl.cancleAll();
                }
                JPushInterface.clearAllNotifications(getActivity());
            }

            @Override
            public void onFail() {
                // Both indicators are stopped because this callback cannot tell whether a refresh
                // or a load-more was running.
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
                // For an invalid token the handling is left to tokenInvalid() and no toast is
                // shown.
                if (code != Constant.TOKENINVALID) {
                    ToastUtils.showShort(message);
                }
            }
        });
        Map<String, String> stringStringMap = new HashMap<>();
        stringStringMap.put("page_size", page_size + "");
        // A refresh omits page_sign so the server returns the first page; only load-more continues
        // from the cursor.
        if (!TextUtils.isEmpty(page_sign) && type != 1) {
            stringStringMap.put("page_sign", page_sign);
        }
        ApiManager.getInstance().getCouponConsumeList(stringStringMap).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(progressSubscriber);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any in-flight request so that its callbacks no longer run after the fragment is
        // destroyed.
        if (progressSubscriber != null && !progressSubscriber.isUnsubscribed()) {
            progressSubscriber.unsubscribe();
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Retry repeats the first-load path, which appends to the existing list instead of clearing
     * it.
     */
    private ExceptionButtonOnclickListener mOnRetryListener = new ExceptionButtonOnclickListener() {
        @Override
        public void onclickLintener() {
            getTradePayRequest();
        }
    };

    /**
     * 显示异常界面
     *
     * @param type:1:正在加载中，0：断网加载数据
     */
    private void showExceptionPage(String content, int type) {
        // Type 1 shows a loading page with no button; any other type shows an error page whose
        // button calls mOnRetryListener.
        if (type == 1) {
            ExceptionManagerFragment.showLoading(mRootView, content);
        } else {
            ExceptionManagerFragment.showException(mRootView, content, mOnRetryListener);
        }
    }

    @Subscribe
    public void onMessageEvent(EventMsg event) {
        // A received-payment event triggers a full refresh, which resets paging to the first page.
        if (event.getCode() == Constant.RECEIVEDPAYMENT) {
            getTradePayRequest_ref_loa(1);
        }

    }

    /**
     * Ends with stack-from-bottom set to false; if it was already false, it is first set to true
     * so that it actually changes, and then the list auto-refreshes.
     */
    public void moveToTop() {
        if (null != countryLvcountry) {
            if (!countryLvcountry.isStackFromBottom()) {
                countryLvcountry.setStackFromBottom(true);
            }
            countryLvcountry.setStackFromBottom(false);
        }
        autoRefresh();

    }

    /**
     * Does nothing if the list view has not been bound.
     */
    public void autoRefresh() {
        if (null != countryLvcountry) {
            countryLvcountry.autoRefresh();
        }
    }
}
