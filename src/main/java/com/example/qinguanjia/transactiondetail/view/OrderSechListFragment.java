/*
 * Shows a search-as-you-type list of trade orders. Each edit of eachText resets paging and asks
 * for the first page filtered by the typed order number, and pull-down refresh does the same.
 * Pull-up load asks for the next page using the page_sign returned by the previous reply.
 * getTradePayRequest_ref_loa is the single request path: it cancels any request still running,
 * builds the query from page_size, page_sign and order_no, and its callback merges the results
 * into transcationList, which the adapter shares. Tapping a row that has an order number opens
 * OrderDetailsActivity, and that tap, the back button and the search button all remove the
 * fragment and hide the keyboard.
 */
package com.example.qinguanjia.transactiondetail.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.qinguanjia.R;
import com.example.qinguanjia.base.net.ApiManager;
import com.example.qinguanjia.base.view.BaseFragment;
import com.example.qinguanjia.lib.net.ApiCallBack;
import com.example.qinguanjia.lib.net.ProgressSubscriber;
import com.example.qinguanjia.lib.ui.pulltorefresh.listview_refresh.ListView_refresh_load;
import com.example.qinguanjia.lib.ui.widget.ClearEditText;
import com.example.qinguanjia.lib.utils.NetworkManage;
import com.example.qinguanjia.lib.utils.TitleManagerFragment;
import com.example.qinguanjia.lib.utils.ToastUtils;
import com.example.qinguanjia.transactiondetail.adapter.DetailSeachAdapter;
import com.example.qinguanjia.transactiondetail.bean.DetailBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OrderSechListFragment extends BaseFragment implements ListView_refresh_load.IXListViewListener {

    @BindView(R.id.detailList)
    ListView_refresh_load detailList;
    @BindView(R.id.eachText)
    ClearEditText eachText;

    /**
     * Backing list handed to DetailSeachAdapter by reference, so clearing or appending here and
     * then calling notifyDataSetChanged is how the rows change.
     */
    private List<DetailBean.OrderListBean> transcationList = new ArrayList<>();//交易记录

    /**
     * Paging cursor taken from the last non-empty reply; when it is empty the next request fetches
     * a first page that replaces the list instead of being appended.
     */
    private String page_sign;//列表页用到 加载ID
    private String order_no;//搜索的订单号
    private int page_size = 20;  //加载单页个数

    private DetailSeachAdapter mAdapter;
    /**
     * Subscriber of the current request, kept so that a newer request or onDestroy can unsubscribe
     * it and its result is no longer delivered.
     */
    private ProgressSubscriber progressSubscriber;

    @Override
    protected void initView() {
        TitleManagerFragment.showDefaultNoTitle(getActivity(), mRootView, R.color.appBackgroundColor);
        detailList.setXListViewListener(this);
        // Turns on pull-up loading, which calls onLoadMore.
        detailList.setPullLoadEnable(true);

        detailList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position is one past the matching index in transcationList, so the list's first
                // position is not a data row; rows without an order number ignore the tap.
                if (!TextUtils.isEmpty(transcationList.get(position - 1).getOrder_no())) {

                    Intent orderDetail = new Intent(getActivity(), OrderDetailsActivity.class);
                    orderDetail.putExtra("order_no", "" + transcationList.get(position - 1).getOrder_no());
                    startActivity(orderDetail);
                    hide();

                }

            }
        });

         //实时搜索
        eachText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every keystroke restarts the search. Clearing page_sign makes onSucc treat the
                // reply as a first page, and emptying the list at once removes the old matches
                // before that reply arrives. Empty text sends no order_no, so the unfiltered first
                // page is requested.
                page_sign = "";
                transcationList.clear();
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
                order_no = s.toString();
                getTradePayRequest_ref_loa(order_no);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


         //默认弹出软键盘
        eachText.setFocusable(true);
        eachText.setFocusableInTouchMode(true);
        eachText.requestFocus();
        // Brings up the soft keyboard with focus already on eachText, so the user can type
        // straight away.
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    protected int setLayoutResouceId() {
        return R.layout.ordersechlistfragment;
    }


    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    /**
     * Both buttons only close the fragment.
     */
    @OnClick({R.id.backtext, R.id.seachlist})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backtext:
                hide();
                break;
            case R.id.seachlist:
                hide();
                break;
        }
    }

    //移除Fragment
    private void hide() {
        // Uses the activity's fragment manager, so this fragment must be attached to it; commit
        // only schedules the removal, which happens after this method returns.
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.remove(OrderSechListFragment.this);
        transaction.commit();
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The decor view's token covers the whole window, whichever view holds focus.
            imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    /**
     * 获取列表数据（下拉刷新，上拉加载）
     */
    private void getTradePayRequest_ref_loa(String order_no) {
        // Drops the previous request so only the latest query's reply reaches transcationList;
        // when typing fast, replies for earlier keystrokes are discarded.
        if (progressSubscriber != null && !progressSubscriber.isUnsubscribed()) {
            progressSubscriber.unsubscribe();
        }
        // With no network no request is sent, and the indicators are stopped so the list does not
        // stay stuck in refresh.
        if (NetworkManage.isNetwork(getActivity(), false)) {
            progressSubscriber = ApiManager.getInstance().getRequest(getActivity(), "数据正在加载中", false, false, new ApiCallBack<DetailBean>() {
                @Override
                public void onSucc(DetailBean detailBean) {


                    // An empty page_sign marks this reply as a first page, so it replaces the rows
                    // instead of adding to them. For example, typing "12" after "1" clears
                    // page_sign, and the reply for "12" replaces the rows for "1".
                    if (TextUtils.isEmpty(page_sign)) {
                        transcationList.clear();
                    }


                    if (detailBean != null) {
                        // Only a non-empty page moves page_sign forward. An empty page leaves the
                        // cursor and the list unchanged and shows a toast, so further load-more
                        // pulls ask for the same page again.
                        if (detailBean.getOrderList() != null && detailBean.getOrderList().size() > 0) {

                            //记录下一页的加载标识
                            page_sign = detailBean.getPageSign();

                            transcationList.addAll(detailBean.getOrderList());

                        } else {
                            ToastUtils.showShort("没有更多订单");
                        }

                        if (mAdapter != null) {
                            mAdapter.notifyDataSetChanged();
                        } else {
                            // The adapter is created on the first successful reply and reused
                            // after that.
                            mAdapter = new DetailSeachAdapter(getActivity(), transcationList);
                            detailList.setAdapter(mAdapter);
                        }
                    }

                    // Hides the list when nothing matches.
                    if (transcationList != null && transcationList.size() > 0) {
                        detailList.setVisibility(View.VISIBLE);
                    } else {
                        detailList.setVisibility(View.GONE);
                    }

                    // Stops both indicators, whichever gesture started the request.
                    detailList.stopRefresh();
                    detailList.stopLoadMore();
                }

                @Override
                public void onFail() {
                    detailList.stopRefresh();
                    detailList.stopLoadMore();

                    ToastUtils.showShort(getResources().getString(R.string.requestFault));
                }

                @Override
                public void onMessage(int code, String message) {
                    ApiManager.getInstance().tokenInvalid(getActivity(), code);

                    detailList.stopRefresh();
                    detailList.stopLoadMore();

                    ToastUtils.showShort(message);
                }
            });
            Map<String, String> params = new HashMap<>();
            params.put("page_size", page_size + "");
            // page_sign is sent only once it is set. For example, a first page sends
            // {page_size=20, order_no=A1}, and the next page sends the same map plus page_sign.
            if (!TextUtils.isEmpty(page_sign)) {
                params.put("page_sign", page_sign);
            }

            if (!TextUtils.isEmpty(order_no)) {
                params.put("order_no", order_no);
            }




            // The request runs on the io scheduler and the callbacks run on the main thread, where
            // the views and the list may be changed.
            ApiManager.getInstance().getTrade_ListRequest(params).
                    subscribeOn(Schedulers.io()).
                    observeOn(AndroidSchedulers.mainThread()).
                    subscribe(progressSubscriber);
        } else {
            ToastUtils.showShort(getResources().getString(R.string.networkNo));
            detailList.stopRefresh();
            detailList.stopLoadMore();
        }

    }


    @Override
    public void onRefresh() {
        // Restarts paging at the first page for the current search text.
        page_sign = "";
        getTradePayRequest_ref_loa(order_no);
    }

    @Override
    public void onLoadMore() {
        // Keeps page_sign, so the request continues after the last page that was loaded.
        getTradePayRequest_ref_loa(order_no);
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the pending request so its callback does not touch the views of a destroyed
        // fragment.
        if (progressSubscriber != null && !progressSubscriber.isUnsubscribed()) {
            progressSubscriber.unsubscribe();
        }
    }
}
