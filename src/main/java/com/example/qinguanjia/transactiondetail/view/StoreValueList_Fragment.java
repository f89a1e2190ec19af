/*
 * Lists orders from the recharge order list endpoint in pages of 20, with pull-to-refresh,
 * load-more and a sticky date header that the next date group pushes up as it scrolls in. initView
 * registers with EventBus, shows the loading page, wires the scroll and click listeners, seeds
 * transcationList with a "-1" placeholder and starts the first load; refreshes and later pages go
 * through getTradePayRequest_ref_loa. All requests share progressSubscriber and the page_sign
 * cursor, and each success updates transcationList, which backs the adapter, and hides the home
 * tab badge. onDestroy cancels the pending request and unregisters from EventBus.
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
import com.example.qinguanjia.transactiondetail.adapter.StoreValueListAdapter;
import com.example.qinguanjia.transactiondetail.bean.DetailBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class StoreValueList_Fragment extends BaseFragment implements ListView_refresh_load.IXListViewListener{

    /**
     * Backing list shared with the adapter; index 0 holds the "-1" placeholder, added at start and
     * again after each refresh, so the list is never empty once initView has run.
     */
    private List<DetailBean.OrderListBean> transcationList = new ArrayList<>();
    /**
     * The request in flight; each new request overwrites it, and refresh or load-more cancel the
     * previous one first.
     */
    private ProgressSubscriber progressSubscriber;
    /**
     * Paging cursor from the last non-empty page; sent with load-more and the initial load, left
     * out on refresh.
     */
    private String page_sign;
    private StoreValueListAdapter mAdapter;
    @BindView(R.id.country_lvcountry)
    ListView_refresh_load countryLvcountry;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.total_money)
    TextView totalMoney;
    @BindView(R.id.title_layout)
    RelativeLayout titleLayout;
    /**
     * Requested page length and also the load-more threshold: a list shorter than this,
     * placeholder included, disables pulling up.
     */
    private int page_size = 20;

    @Override
    protected int setLayoutResouceId() {
        return R.layout.fragment_storevaluelist;
    }

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        // Type 1 shows the loading overlay, which stays until a success calls showContentPage or a
        // failure swaps in the error page.
        showExceptionPage("数据正在加载中...", 1);
        // This fragment receives onRefresh and onLoadMore from the list.
        countryLvcountry.setXListViewListener(this);//刷新控制
        countryLvcountry.setPullLoadEnable(true);
        //滑动时改变顶部日期view的显示与隐藏
        countryLvcountry.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The sticky header stays hidden while the first visible position is 0 or 1.
                if (firstVisibleItem > 1) {
                    titleLayout.setVisibility(View.VISIBLE);
                    //表示是否是同一个组
                    if (firstVisibleItem > 0
                            && transcationList.get(firstVisibleItem).getDate().equals(transcationList.get(getPositionForSection(firstVisibleItem)).getDate())) {
                        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) titleLayout.getLayoutParams();
                        mlp.topMargin=0;
                        titleLayout.setLayoutParams(mlp);
                        time.setText(transcationList.get(firstVisibleItem-1).getDate());
                        totalMoney.setText(transcationList.get(firstVisibleItem - 1).getTotal_money());
                    }
                    // A result equal to firstVisibleItem means the top row starts a new date
                    // group, so that row pushes the header.
                    int selectedTitlePos = getPositionForSection(firstVisibleItem);
                    if (selectedTitlePos == firstVisibleItem) {
                        View view1 = view.getChildAt(0);
                        if (view1 != null) {
                            int titleHeight = titleLayout.getHeight();
                            int bottom = view1.getBottom();
                            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) titleLayout.getLayoutParams();

                            //通过此方法控制滑动时组织推移效果
                            if (bottom < titleHeight) {
                                float pushedDistance = bottom - titleHeight;
                                mlp.topMargin = (int) pushedDistance;
                                titleLayout.setLayoutParams(mlp);
                            } else {
                                // Resets only when needed, so scroll events with no change trigger
                                // no layout pass.
                                if (mlp.topMargin != 0) {
                                    mlp.topMargin = 0;
                                    titleLayout.setLayoutParams(mlp);
                                }
                            }
                        }
                    }
                }else{
                    titleLayout.setVisibility(View.GONE);
                }
            }
        });

        countryLvcountry.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Click positions run one ahead of transcationList indices, so position 0 is
                // ignored and position 1 maps to the placeholder.
                int pos = position - 1;
                if (pos < 0) {
                    return;
                }
                // The placeholder opens OrderSechListActivity with no transition animation; real
                // rows open OrderDetailsActivity by order number, and rows with an empty order
                // number do nothing.
                if("-1".equals(transcationList.get(pos).getOrder_no())){
                    Intent intent = new Intent(getActivity(), OrderSechListActivity.class);
                    intent.putExtra("type", 1);
                    startActivity(intent);
                    getActivity().overridePendingTransition(0,0);
                }else {
                    if (!TextUtils.isEmpty(transcationList.get(pos).getOrder_no())) {
                        Intent intent = new Intent(getActivity(), OrderDetailsActivity.class);
                        intent.putExtra("order_no", transcationList.get(pos).getOrder_no() + "");
                        intent.putExtra("inToType", 1);
                        startActivity(intent);
                    }
                }
            }
        });
        // The placeholder goes in before the first request so that the response is appended after
        // it.
        transcationList.add(new DetailBean.OrderListBean("-1"));
        getTradePayRequest();
    }

    /**
     * 返回与指定位置日期相同的第一条记录的位置，找不到时返回-1
     */
    public int getPositionForSection(int position) {
        String catalog;
        for (int i = 0; i < transcationList.size(); i++) {
            catalog = transcationList.get(i).getDate();
            if (transcationList.get(position).getDate().equals(catalog)) {
                return i;
            }
        }

        return -1;
    }

    @Override
    protected void initData(Bundle bundle) {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
    }

    //下拉刷新
    @Override
    public void onRefresh() {
        titleLayout.setVisibility(View.GONE);
        // Type 1 replaces the list with the first page; onScroll shows the header again
        // afterwards.
        getTradePayRequest_ref_loa(1);
    }

    //上拉加载
    @Override
    public void onLoadMore() {
        titleLayout.setVisibility(View.GONE);
        getTradePayRequest_ref_loa(2);
    }

    /**
     * Initial load and retry path: appends the response to transcationList, so a retry continues
     * from page_sign. Without a network it shows the error page and sends nothing.
     */
    private void getTradePayRequest() {
        if (!NetworkManage.isNetwork(getActivity(), false)) {
            showExceptionPage(getResources().getString(R.string.networkNo), 0);
            return;
        }
        progressSubscriber = ApiManager.getInstance().getRequest(getActivity(), "数据正在加载中", false, false, new ApiCallBack<DetailBean>() {
            @Override
            public void onSucc(DetailBean reponse) {
                if (reponse != null&&reponse.getOrderList()!=null&& reponse.getOrderList().size() > 0) {
                    page_sign = reponse.getPageSign();
                    transcationList.addAll(reponse.getOrderList());
                }
                // Holds whenever the placeholder is present, so the adapter is bound and the
                // loading page dismissed even when no orders come back.
                if (transcationList != null && transcationList.size() > 0) {
                    mAdapter = new StoreValueListAdapter(getActivity(), transcationList);
                    countryLvcountry.setAdapter(mAdapter);
                    showContentPage();
                }
                // Example: 12 orders plus the placeholder make 13 < 20, so load-more turns off; 19
                // orders plus the placeholder make 20 and keep it on.
                if (transcationList != null && transcationList.size() < page_size) {
                    countryLvcountry.setPullLoadEnable(false);
                }
                ((BadgeView)HomeActivity.getInstance().findViewById(R.id.tab2bade)).hide();
                AppUtils.cleanMessageNumber();
            }

            @Override
            public void onFail() {
                // The error page with retry is shown, yet any existing rows are still bound to a
                // new adapter.
                showExceptionPage(getResources().getString(R.string.requestFault), 0);
                if (transcationList != null && transcationList.size() > 0) {
                    mAdapter = new StoreValueListAdapter(getActivity(), transcationList);
                    countryLvcountry.setAdapter(mAdapter);
                }
            }

            @Override
            public void onMessage(int code, String message) {
                // tokenInvalid receives the code first, then the server message goes on the error
                // page.
                ApiManager.getInstance().tokenInvalid(getActivity(), code);
                showExceptionPage(message, 0);
                if (transcationList != null && transcationList.size() > 0) {
                    mAdapter = new StoreValueListAdapter(getActivity(), transcationList);
                    countryLvcountry.setAdapter(mAdapter);
                }
            }
        });
        // page_sign is added only once a page has supplied one.
        Map<String, String> map = new HashMap<>();
        map.put("page_size", "" + page_size);
        if (!TextUtils.isEmpty(page_sign)) {
            map.put("page_sign", page_sign);
        }
        // The call runs on the io scheduler and the callbacks arrive on the main thread, so they
        // can touch views directly.
        ApiManager.getInstance().getRecharge_Order_List(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(progressSubscriber);
    }

    /**
     * Type 1 reloads from the first page and replaces transcationList; type 2 appends the page
     * after page_sign. Failures end both the refresh and load-more indicators and show a toast
     * rather than the error page.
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
            public void onSucc(DetailBean reponse) {
                // Clearing and then re-adding the placeholder keeps index 0 stable for the click
                // and scroll code.
                if (type == 1) {
                    transcationList.clear();
                    transcationList.add(new DetailBean.OrderListBean("-1"));
                    if (reponse != null&&reponse.getOrderList()!=null&&reponse.getOrderList().size() > 0) {
                        page_sign = reponse.getPageSign();
                        transcationList.addAll(reponse.getOrderList());
                    }

                    // The adapter already holds transcationList, so once it exists a notify is
                    // enough.
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    } else {
                        mAdapter = new StoreValueListAdapter(getActivity(), transcationList);
                        countryLvcountry.setAdapter(mAdapter);
                    }
                    showContentPage();
                    if (countryLvcountry != null) {
                        countryLvcountry.stopRefreshT();
                    }
                    //transcationList.size为0或者小于page_size不让加载更多
                    if (transcationList != null&&!(transcationList==null||transcationList.size()<page_size)) {
                        if (countryLvcountry != null) {
                            countryLvcountry.setPullLoadEnable(true);
                        }

                    }else{
                        if (countryLvcountry != null) {
                            countryLvcountry.setPullLoadEnable(false);
                        }
                    }
                }
                // An empty next page marks the end: a toast is shown and pulling up is disabled.
                if (type == 2 && reponse != null) {
                    if (reponse.getOrderList()!=null&&reponse.getOrderList().size() > 0) {
                        page_sign = reponse.getPageSign();
                        transcationList.addAll(reponse.getOrderList());
                        mAdapter.notifyDataSetChanged();
                        countryLvcountry.stopLoadMore();
                    } else {
                        ToastUtils.showShort("没有更多订单");
                        countryLvcountry.stopLoadMore();
                        countryLvcountry.setPullLoadEnable(false);
                    }

                }
                ((BadgeView)HomeActivity.getInstance().findViewById(R.id.tab2bade)).hide();
                AppUtils.cleanMessageNumber();
            }

            @Override
            public void onFail() {
                if (countryLvcountry != null) {
                    countryLvcountry.refreshFall();
                    countryLvcountry.stopLoadMore();
                }
                ToastUtils.showShort(getResources().getString(R.string.requestFault));
            }

            @Override
            public void onMessage(int code, String message) {
                ApiManager.getInstance().tokenInvalid(getActivity(), code);
                if (countryLvcountry != null) {
                    countryLvcountry.refreshFall();
                    countryLvcountry.stopLoadMore();
                }
                // A token-invalid code shows no toast, since tokenInvalid has already handled it.
                if(code!=Constant.TOKENINVALID){
                    ToastUtils.showShort(message);
                }

            }
        });
        Map<String, String> map = new HashMap<>();
        map.put("page_size", "" + page_size);
        // A refresh leaves out the cursor so the server returns the first page.
        if (!TextUtils.isEmpty(page_sign) && type != 1) {
            map.put("page_sign", page_sign);
        }
        ApiManager.getInstance().getRecharge_Order_List(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(progressSubscriber);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Once unsubscribed, the subscriber gets no more callbacks, so none reach the views after
        // destruction.
        if (progressSubscriber != null && !progressSubscriber.isUnsubscribed()) {
            progressSubscriber.unsubscribe();
        }
        // Pairs with the register call in initView.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Retry from the error page reruns the initial load.
     */
    private ExceptionButtonOnclickListener mOnRetryListener = new ExceptionButtonOnclickListener() {
        @Override
        public void onclickLintener() {
            getTradePayRequest();
        }
    };

    /**
     * Type 1 shows msg on the loading overlay; any other value shows msg with a retry button bound
     * to mOnRetryListener.
     */
    private void showExceptionPage(String msg, int type) {
        if (type == 1) {
            ExceptionManagerFragment.showLoading(mRootView, msg);
        } else {
            ExceptionManagerFragment.showException(mRootView, msg, mOnRetryListener);
        }
    }

    @Subscribe
    public void onMessageEvent(EventMsg msg) {
        // A received-payment event reloads the list from the first page.
        if(msg.getCode()==Constant.RECEIVEDPAYMENT){
            getTradePayRequest_ref_loa(1);
        }
    }

    /**
     * Does nothing when the list is unbound; otherwise the stack-from-bottom flag passes through
     * true and always ends false, then a refresh starts.
     */
    public void moveToTop() {
        //列表回到顶部并刷新
        if (countryLvcountry == null) {
            return;
        }
        if (!countryLvcountry.isStackFromBottom()) {
            countryLvcountry.setStackFromBottom(true);
        }
        countryLvcountry.setStackFromBottom(false);
        autoRefresh();

    }

    /**
     * Null check covers calls made before the views are bound or after they are cleared.
     */
    public void autoRefresh() {
        if (countryLvcountry != null) {
            countryLvcountry.autoRefresh();
        }
    }
}
