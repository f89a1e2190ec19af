/*
 * Searches orders by a typed key and shows the results in a paged pull-to-refresh list, in one of
 * three modes chosen by the "type" intent extra: trade orders, stored-value orders or consume
 * codes. Each text change or search key resets the paging marker and calls
 * getTradePayRequest_ref_loa. That method cancels any request still running, builds the page
 * parameters and creates a callback subscriber, then hands it to getRequest, which calls the
 * endpoint for the mode. Responses come back through requestSuccess, which fills transcationList
 * or consumeList, creates the mode's adapter when data first arrives and stops the list's refresh
 * and load indicators. page_sign is shared state: while it is empty, the next response replaces
 * the list instead of extending it.
 */
package com.example.qinguanjia.transactiondetail.view;

import android.content.Intent;
import android.os.IBinder;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.qinguanjia.R;
import com.example.qinguanjia.base.net.ApiManager;
import com.example.qinguanjia.base.view.SwipeBack_BaseActivity;
import com.example.qinguanjia.certificate.adapter.CertificateAdapter;
import com.example.qinguanjia.certificate.bean.CertificateDetailsListBean;
import com.example.qinguanjia.certificate.view.CertificateDetailsActivity;
import com.example.qinguanjia.lib.net.ApiCallBack;
import com.example.qinguanjia.lib.net.ProgressSubscriber;
import com.example.qinguanjia.lib.ui.pulltorefresh.listview_refresh.ListView_refresh_load;
import com.example.qinguanjia.lib.ui.widget.ClearEditText;
import com.example.qinguanjia.lib.utils.MyActivityManager;
import com.example.qinguanjia.lib.utils.NetworkManage;
import com.example.qinguanjia.lib.utils.TitleManager;
import com.example.qinguanjia.lib.utils.ToastUtils;
import com.example.qinguanjia.transactiondetail.adapter.DetailSeachAdapter;
import com.example.qinguanjia.transactiondetail.adapter.StoreValueListAdapter;
import com.example.qinguanjia.transactiondetail.bean.DetailBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 搜索订单
 */

public class OrderSechListActivity extends SwipeBack_BaseActivity implements ListView_refresh_load.IXListViewListener {

    @BindView(R.id.detailList)
    ListView_refresh_load detailList;
    @BindView(R.id.eachText)
    ClearEditText eachText;
    /**
     * Holds the rows for modes 0 and 1. It is cleared and filled in place and is never reassigned,
     * and the adapter built on it is then notified.
     */
    private List<DetailBean.OrderListBean> transcationList = new ArrayList<>();
    /**
     * Holds the rows for mode 2 in the same way that transcationList does for the other modes.
     */
    private List<CertificateDetailsListBean.ConsumeListBean> consumeList = new ArrayList<>();
    /**
     * Empty or null marks the first page: the request then leaves it out, and requestSuccess
     * clears the list before adding rows.
     */
    private String page_sign;// 加载下一页消息的页面标识
    /**
     * Sets the number of rows asked for per request. It is also the threshold: once a non-empty
     * list holds fewer rows than this, requestSuccess marks it as having no more.
     */
    private int page_size = 20;
    /**
     * Adapter for mode 0, created on the first non-empty response.
     */
    private DetailSeachAdapter mAdapter;
    /**
     * Holds the last search text, reused by pull-to-refresh and load-more.
     */
    private String order_no;
    /**
     * Tracks the request in flight. A new request unsubscribes it first, so the response to an
     * older query cannot be applied after a newer query has started.
     */
    private ProgressSubscriber progressSubscriber;
    private int type;//0.交易订单搜索 1.储值订单搜索 2.消费码的搜索
    /**
     * Adapters for modes 2 and 1, each created on the first non-empty response of its mode.
     */
    private CertificateAdapter certificateAdapter;
    private StoreValueListAdapter storeValueListAdapter;

    @Override
    protected void initVariables() {
        TitleManager.showDefaultNoTitle(this, R.color.appBackgroundColor);
        detailList.setXListViewListener(this);
        detailList.setPullLoadEnable(true);
        // Defaults to 0, the trade-order search, when the extra is absent.
        type = getIntent().getIntExtra("type", 0);
        if (type == 1) {
            eachText.setHint("会员卡号/手机号");
            // Mode 1 switches to plain text input; the other modes keep whatever input type the
            // field already has.
            eachText.setInputType(InputType.TYPE_CLASS_TEXT);
        }
        if (type == 2) {
            eachText.setHint("券码");
        }
        detailList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (type == 2) {
                    // The data index is position minus one, so the row at list position 0 is not
                    // read from the data list.
                    if (!TextUtils.isEmpty(consumeList.get(position - 1).getCode())) {
                        Intent intent = new Intent(OrderSechListActivity.this, CertificateDetailsActivity.class);
                        intent.putExtra("code", "" + consumeList.get(position - 1).getCode());
                        startActivity(intent);
                    }
                } else {
                    // Modes 0 and 1 both read transcationList, and only mode 1 tells the detail
                    // screen where it came from through inToType.
                    if (!TextUtils.isEmpty(transcationList.get(position - 1).getOrder_no())) {
                        Intent intent = new Intent(OrderSechListActivity.this, OrderDetailsActivity.class);
                        intent.putExtra("order_no", "" + transcationList.get(position - 1).getOrder_no());
                        if (type == 1) {
                            intent.putExtra("inToType", 1);
                        }
                        startActivity(intent);
                    }
                }
                // Closes the search screen after any row click, even when the row has no code or
                // order number and nothing was opened.
                hide();
            }
        });
        eachText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clears the shown rows before fetching so results for the old text do not stay
                // visible. This runs on every keystroke; when the text becomes empty, getRequest
                // sends no search key.
                page_sign = "";
                consumeList.clear();
                transcationList.clear();
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
                if (storeValueListAdapter != null) {
                    storeValueListAdapter.notifyDataSetChanged();
                }
                if (certificateAdapter != null) {
                    certificateAdapter.notifyDataSetChanged();
                }
                order_no = s.toString();
                getTradePayRequest_ref_loa(order_no);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        eachText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action triggers a query; returning false leaves the editor's
                // default handling in place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(eachText.getWindowToken(), 0); //强制隐藏键盘
                    // Starts again from the first page. The lists are not cleared here;
                    // requestSuccess clears them when the response arrives, because page_sign is
                    // empty.
                    page_sign = "";
                    order_no = eachText.getText().toString();
                    getTradePayRequest_ref_loa(order_no);
                }
                return false;
            }
        });
    }

    @Override
    protected int initViews() {
        return R.layout.activity_order_sech_list;
    }

    @Override
    protected void loadData() {

    }

    @OnClick({R.id.backtext, R.id.seachlist})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backtext:
            // Both the back view and the list area close the screen.
            case R.id.seachlist:
                hide();
                break;
        }
    }

    private void hide() {
        // Closes the screen through the app's activity manager. finish below removes the exit
        // animation.
        MyActivityManager.getAppManager().finishActivity(this);
    }

    @Override
    public void finish() {
        super.finish();
        // Passing zero for both animations shows no transition when the screen closes.
        overridePendingTransition(0, 0);
    }

    /**
     * 交易明细列表
     */
    private void getTradePayRequest_ref_loa(String order_no) {

        // Cancels the previous query so its late response cannot mix with this one.
        if (progressSubscriber != null && !progressSubscriber.isUnsubscribed()) {
            progressSubscriber.unsubscribe();
        }
        // When offline, no request is made. The indicators are stopped so the list does not keep
        // spinning, and page_sign is left unchanged.
        if (!NetworkManage.isNetwork(this, false)) {
            ToastUtils.showShort(getResources().getString(R.string.networkNo));
            detailList.stopRefresh();
            detailList.stopLoadMore();
            return;
        }
        Map<String, String> dataMap = new HashMap<>();
        dataMap.put("page_size", "" + page_size);
        // page_sign is sent only after a page has been received; without it, the server is asked
        // for the first page.
        if (!TextUtils.isEmpty(page_sign)) {
            dataMap.put("page_sign", "" + page_sign);
        }
        if (type == 2) {
            // Mode 2 expects a different response type, so it passes the result to requestSuccess
            // as the second argument and null as the first.
            progressSubscriber = ApiManager.getInstance().getRequest(this, "数据正在加载中", false, false, new ApiCallBack<CertificateDetailsListBean>() {
                @Override
                public void onSucc(CertificateDetailsListBean certificateDetailsListBean) {
                    requestSuccess(null, certificateDetailsListBean);
                }

                @Override
                public void onFail() {
                    if (detailList != null) {
                        detailList.stopRefresh();
                        detailList.stopLoadMore();
                    }
                    ToastUtils.showShort(getResources().getString(R.string.requestFault));
                }

                @Override
                public void onMessage(int code, String msg) {
                    // Passes the server code to tokenInvalid before the message is shown.
                    ApiManager.getInstance().tokenInvalid(OrderSechListActivity.this, code);
                    detailList.stopRefresh();
                    detailList.stopLoadMore();
                    ToastUtils.showShort(msg);
                }
            });
        } else {
            progressSubscriber = ApiManager.getInstance().getRequest(this, "数据正在加载中", false, false, new ApiCallBack<DetailBean>() {
                @Override
                public void onSucc(DetailBean detailBean) {
                    requestSuccess(detailBean, null);
                }

                @Override
                public void onFail() {
                    if (detailList != null) {
                        detailList.stopRefresh();
                        detailList.stopLoadMore();
                    }
                    ToastUtils.showShort(getResources().getString(R.string.requestFault));
                }

                @Override
                public void onMessage(int code, String msg) {
                    ApiManager.getInstance().tokenInvalid(OrderSechListActivity.this, code);
                    detailList.stopRefresh();
                    detailList.stopLoadMore();
                    ToastUtils.showShort(msg);
                }
            });
        }

        // Must come after progressSubscriber is assigned, because getRequest subscribes that
        // field.
        getRequest(order_no, dataMap);

    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads from the first page with the last search text.
        page_sign = "";
        getTradePayRequest_ref_loa(order_no);
    }

    @Override
    public void onLoadMore() {
        // Load-more keeps page_sign, so the request continues from the marker of the last page
        // received.
        getTradePayRequest_ref_loa(order_no);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling here stops callbacks from touching the list after the screen is destroyed.
        if (progressSubscriber != null && !progressSubscriber.isUnsubscribed()) {
            progressSubscriber.unsubscribe();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // Checks only at touch-down, and the event is always passed on to super so normal handling
        // continues.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {

                hideSoftInput(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 根据EditText所在坐标和用户点击的坐标相对比，来判断是否隐藏键盘，
     * 因为当用户点击EditText时则不能隐藏
     */
    private boolean isShouldHideInput(View v, MotionEvent event) {
        // Only a focused EditText is considered; any other focused view, or none, leaves the
        // keyboard alone.
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left
                            + v.getWidth();
            // Example: a field at window position left 40, top 100, 600 wide and 80 high spans x
            // 40 to 640 and y 100 to 180. A touch at (300,150) is inside and returns false; a
            // touch at (300,400) clears focus and returns true. The inequalities are strict, so a
            // touch exactly on an edge counts as outside.
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击EditText区域，是EditText的事件，不处理
                return false;
            } else {

                v.clearFocus();

                return true;
            }
        }
        return false;
    }

    /**
     * 多种隐藏软件盘方法的其中一种
     */
    private void hideSoftInput(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS hides the keyboard unless the user forced it open.
            im.hideSoftInputFromWindow(token,
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Applies a response for the current mode. While page_sign is empty the list is cleared first;
     * otherwise the new rows are appended. Example with page_size 20: a first page of 7 rows gives
     * 7, which is below 20, so noMore is set. A first page of 20 rows allows load-more. If the
     * next page returns 5 rows, the total of 25 is not below 20, so only a later empty page sets
     * noMore.
     */
    private void requestSuccess(DetailBean mDetailBean, CertificateDetailsListBean certificateDetailsListBean) {
        switch (type) {
            case 0://交易订单
                if (TextUtils.isEmpty(page_sign)) {
                    transcationList.clear();
                }
                if (mDetailBean != null) {
                    if (mDetailBean.getOrderList() != null && mDetailBean.getOrderList().size() > 0) {

                        // The marker for the next page is stored only when rows arrived, so an
                        // empty page leaves the previous marker in place.
                        page_sign = mDetailBean.getPageSign();
                        transcationList.addAll(mDetailBean.getOrderList());
                        if (mAdapter != null) {
                            mAdapter.notifyDataSetChanged();
                        } else {
                            mAdapter = new DetailSeachAdapter(this, transcationList);
                            detailList.setAdapter(mAdapter);
                        }
                    } else {
                        // An empty or missing page means there is nothing further to load.
                        detailList.noMore();
                    }

                } else {
                    detailList.noMore();
                }
                // Hides the list when no rows remain, for example after a search that matched
                // nothing.
                if (transcationList != null && transcationList.size() > 0) {
                    detailList.setVisibility(View.VISIBLE);
                } else {
                    detailList.setVisibility(View.GONE);
                }
                detailList.stopRefresh();
                detailList.stopLoadMore();
                if (transcationList != null && transcationList.size() > 0 && transcationList.size() < page_size)
                    detailList.noMore();
                break;
            case 1://储值订单
                // Follows the same steps as mode 0 but shows the rows with StoreValueListAdapter.
                if (TextUtils.isEmpty(page_sign)) {
                    transcationList.clear();
                }
                if (mDetailBean != null) {
                    if (mDetailBean.getOrderList() != null && mDetailBean.getOrderList().size() > 0) {

                        page_sign = mDetailBean.getPageSign();
                        transcationList.addAll(mDetailBean.getOrderList());
                        if (storeValueListAdapter != null) {
                            storeValueListAdapter.notifyDataSetChanged();
                        } else {
                            storeValueListAdapter = new StoreValueListAdapter(this, transcationList, true);
                            detailList.setAdapter(storeValueListAdapter);
                        }
                    } else {
                        detailList.noMore();
                    }

                } else {
                    detailList.noMore();
                }
                if (transcationList != null && transcationList.size() > 0) {
                    detailList.setVisibility(View.VISIBLE);
                } else {
                    detailList.setVisibility(View.GONE);
                }
                detailList.stopRefresh();
                detailList.stopLoadMore();
                if (transcationList != null && transcationList.size() > 0 && transcationList.size() < page_size)
                    detailList.noMore();
                break;
            case 2://消费码
                // Follows the same steps as mode 0 but uses consumeList and CertificateAdapter.
                if (TextUtils.isEmpty(page_sign)) {
                    consumeList.clear();
                }
                if (certificateDetailsListBean != null) {
                    if (certificateDetailsListBean.getConsumeList() != null && certificateDetailsListBean.getConsumeList().size() > 0) {

                        page_sign = certificateDetailsListBean.getPageSign();
                        consumeList.addAll(certificateDetailsListBean.getConsumeList());
                        if (certificateAdapter != null) {
                            certificateAdapter.notifyDataSetChanged();
                        } else {
                            certificateAdapter = new CertificateAdapter(this, consumeList, true);
                            detailList.setAdapter(certificateAdapter);
                        }
                    } else {
                        detailList.noMore();
                    }

                } else {
                    detailList.noMore();
                }
                if (consumeList != null && consumeList.size() > 0) {
                    detailList.setVisibility(View.VISIBLE);
                } else {
                    detailList.setVisibility(View.GONE);
                }
                detailList.stopRefresh();
                detailList.stopLoadMore();
                if (consumeList != null && consumeList.size() > 0 && consumeList.size() < page_size)
                    detailList.noMore();
                break;
        }

    }

    /***
     * 请求接口
     */
    private void getRequest(String string, Map<String, String> dataMap) {
        // Adds the search text under a key that depends on the mode: order_no for mode 0, code for
        // modes 1 and 2. The call runs on the io scheduler and delivers results to
        // progressSubscriber on the main thread.
        switch (type) {

            case 0://交易订单
                if (!TextUtils.isEmpty(string)) {
                    dataMap.put("order_no", "" + string);
                }
                ApiManager.getInstance().getTrade_ListRequest(dataMap).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(progressSubscriber);
                break;
            case 1://储值订单
                if (!TextUtils.isEmpty(string)) {
                    dataMap.put("code", "" + string);
                }
                ApiManager.getInstance().getRecharge_Order_List(dataMap).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(progressSubscriber);
                break;
            case 2://消费明细
                if (!TextUtils.isEmpty(string)) {
                    dataMap.put("code", "" + string);
                }
                ApiManager.getInstance().getCouponConsumeList(dataMap).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(progressSubscriber);

                break;
        }
    }

}
