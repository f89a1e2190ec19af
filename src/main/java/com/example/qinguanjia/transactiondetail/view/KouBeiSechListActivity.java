/*
 * Searches a paged list of Koubei coupon flow records by coupon code and shows them in a
 * pull-to-refresh list. Typing in the search field, pressing the keyboard search action, pulling
 * to refresh and loading more all go through getTradePayRequest_ref_loa. That method cancels any
 * pending request, builds the paging parameters and hands off to getRequest to subscribe.
 * Responses land in requestSuccess, which uses page_sign as a cursor: an empty value means a fresh
 * first page that replaces transcationList, and a non-empty one appends. Tapping a row opens the
 * detail screen with that row's code and closes this one.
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
import com.example.qinguanjia.certificate.bean.CertificateDetailsListBean;
import com.example.qinguanjia.lib.net.ApiCallBack;
import com.example.qinguanjia.lib.net.ProgressSubscriber;
import com.example.qinguanjia.lib.ui.pulltorefresh.listview_refresh.ListView_refresh_load;
import com.example.qinguanjia.lib.ui.widget.ClearEditText;
import com.example.qinguanjia.lib.utils.MyActivityManager;
import com.example.qinguanjia.lib.utils.NetworkManage;
import com.example.qinguanjia.lib.utils.TitleManager;
import com.example.qinguanjia.lib.utils.ToastUtils;
import com.example.qinguanjia.transactiondetail.adapter.KouBeiListAdapter;
import com.example.qinguanjia.transactiondetail.bean.KouBeiListBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@SuppressWarnings("SpellCheckingInspection")
public class KouBeiSechListActivity extends SwipeBack_BaseActivity implements ListView_refresh_load.IXListViewListener {

    @BindView(R.id.detailList)
    ListView_refresh_load detailList;
    @BindView(R.id.eachText)
    ClearEditText eachText;

    /**
     * Backing list shared by the adapter created in requestSuccess and by the item-click handler;
     * it is cleared and refilled in place, so the adapter keeps seeing the same instance.
     */
    private List<KouBeiListBean.FlowListBean> transcationList = new ArrayList<>();
    private List<KouBeiListBean.FlowListBean> consumeList = new ArrayList<>();
    /**
     * The single in-flight request; each new request unsubscribes the previous one, so only the
     * latest search's result reaches requestSuccess.
     */
    private ProgressSubscriber progressSubscriber;
    /**
     * Paging cursor returned by the server; when it is empty or null, the next response is treated
     * as page one.
     */
    private String page_sign;
    /**
     * Sent as page_size on every request, and also used in requestSuccess to decide when a short
     * page means the end of the data.
     */
    private int page_size = 20;
    private KouBeiListAdapter mKouBeiListAdapter;
    private String order_no;


    @Override
    protected void loadData() {

    }

    @Override
    protected int initViews() {
        return R.layout.activity_order_sech_list;
    }

    @Override
    protected void initVariables() {
        TitleManager.showDefaultNoTitle(this, R.color.appBackgroundColor);
        detailList.setXListViewListener(this);
        detailList.setPullLoadEnable(true);
        eachText.setHint("券号");
        eachText.setInputType(InputType.TYPE_CLASS_TEXT);
        detailList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                Intent i = new Intent(KouBeiSechListActivity.this, KouBeiDetailsActivity.class);
                // The position is reduced by one before indexing, so position 1 maps to the first
                // bean in transcationList.
                i.putExtra("code", "" + transcationList.get(arg2 - 1).getCode());
                startActivity(i);
                hide();
            }
        });
        eachText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke restarts the search from page one with the current text, and
                // empties the list at once so stale rows are not shown while the request runs.
                page_sign = "";
                consumeList.clear();
                transcationList.clear();
                if (mKouBeiListAdapter != null) {
                    mKouBeiListAdapter.notifyDataSetChanged();
                }
                order_no = s.toString();
                getTradePayRequest_ref_loa(order_no,false);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        eachText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled; returning false leaves every action to the
                // widget's default handling as well.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(eachText.getWindowToken(), 0);
                    page_sign = "";
                    order_no = eachText.getText().toString();
                    // Unlike the text watcher, this call passes true as the rush flag that goes on
                    // to ApiManager.getRequest.
                    getTradePayRequest_ref_loa(order_no,true);
                }
                return false;
            }
        });
    }

    @OnClick({R.id.backtext, R.id.seachlist})
    public void onClick(View v) {
        // Both the back text and the search-list view close the screen.
        switch (v.getId()) {
            case R.id.backtext:
                hide();
                break;
            case R.id.seachlist:
                hide();
                break;
        }
    }

    private void hide() {
        MyActivityManager.getAppManager().finishActivity(this);
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0 for both animations closes the screen without a transition animation.
        overridePendingTransition(0, 0);
    }

    /**
     * order_no becomes the code filter, and rush is passed through to ApiManager.getRequest;
     * page_sign is read from the field, so callers choose first page or next page by resetting it
     * or leaving it beforehand.
     */
    private void getTradePayRequest_ref_loa(String order_no,boolean rush) {
        /*如果之前的请求还未返回，则取消请求*/
        if (progressSubscriber != null && !progressSubscriber.isUnsubscribed()) {
            progressSubscriber.unsubscribe();
        }
        // When offline, shows a toast and stops both list indicators so a pull gesture does not
        // keep spinning, and sends no request.
        if (!NetworkManage.isNetwork(this, false)) {
            //无网络
            ToastUtils.showShort(getResources().getString(R.string.networkNo));
            detailList.stopRefresh();
            detailList.stopLoadMore();
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("page_size", page_size + "");
        // Omitted when empty, which is how a first-page request differs from a load-more request.
        if (!TextUtils.isEmpty(page_sign)) {
            map.put("page_sign", page_sign);
        }
        // The subscriber must be created and stored before getRequest runs, because getRequest
        // subscribes whatever progressSubscriber holds at that moment.
        progressSubscriber = ApiManager.getInstance().getRequest(this, "数据正在加载中", rush, false, new ApiCallBack<KouBeiListBean>() {
            @Override
            public void onSucc(KouBeiListBean kouBeiListBean) {
                requestSuccess(kouBeiListBean,null);
            }

            @Override
            public void onFail() {
                if (detailList != null) {
                    detailList.stopRefresh();
                    detailList.stopLoadMore();
                }
                ToastUtils.showShort(getResources().getString(R.string.requestFault));
            }

            // Hands the returned code to ApiManager.tokenInvalid, then stops the indicators and
            // shows the server's message.
            @Override
            public void onMessage(int code, String message) {
                // 刷新失败
                ApiManager.getInstance().tokenInvalid(KouBeiSechListActivity.this, code);
                detailList.stopRefresh();
                detailList.stopLoadMore();
                ToastUtils.showShort(message);
            }
        });
        getRequest(order_no,map);
    }

    @Override
    public void onRefresh() {
        // Clearing the cursor makes requestSuccess replace the list instead of appending to it.
        page_sign = "";
        getTradePayRequest_ref_loa(order_no,false);
    }

    /**
     * Keeps page_sign, so the request asks for the page after the last one received and
     * requestSuccess appends it.
     */
    @Override
    public void onLoadMore() {
        /*上拉加载*/
        getTradePayRequest_ref_loa(order_no,false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling on destroy stops the callbacks from touching detailList after the activity is
        // gone.
        if (progressSubscriber != null && !progressSubscriber.isUnsubscribed()) {
            progressSubscriber.unsubscribe();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only the initial touch-down is checked; the event is always passed on to super
        // afterwards, so the touch still reaches its target.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, event)) {
                hideSoftInput(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * 根据EditText所在坐标和用户点击的坐标相对比，来判断是否隐藏键盘，因为当用户点击EditText时就不能隐藏
     *
     * @param v     EditText
     * @param event 点击事件
     * @return /
     */
    private boolean isShouldHideInput(View v, MotionEvent event) {
        // getLocationInWindow gives the field's top-left corner, which is compared with the
        // event's x and y. Example: a field at left 0, top 100, 300 wide and 50 high keeps focus
        // for a touch at (150, 120) but loses it for (150, 160). The bounds are strict, so a touch
        // exactly on an edge counts as outside; a focused view that is not an EditText always
        // returns false.
        if ((v != null) && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {

                //当用户进行EditText之外的操作时，清除输入框的焦点
                v.clearFocus();
                // Besides returning true, this clears focus as a side effect, so the caller only
                // needs to hide the keyboard.
                return true;

            }
        }
        return false;
    }

    private void hideSoftInput(IBinder token) {
        // A view that is not attached has no window token, and in that case nothing is hidden.
        if (token != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private void requestSuccess(KouBeiListBean kouBeiListBean,
                                CertificateDetailsListBean mTransactionBean) {
        // An empty cursor marks a first-page response, so previous rows are discarded before the
        // new ones are added.
        if (TextUtils.isEmpty(page_sign)) {
            transcationList.clear();
        }

        if (kouBeiListBean != null) {
            if (kouBeiListBean.getFlowList() != null && kouBeiListBean.getFlowList().size() > 0) {
                // The cursor only advances when rows arrive; an empty page leaves it unchanged and
                // marks the end.
                page_sign = kouBeiListBean.getPage_sign();
                transcationList.addAll(kouBeiListBean.getFlowList());
                KouBeiListAdapter mAdapter = null;
                // The adapter is created once around transcationList; later pages only need a
                // change notification because the list is changed in place.
                if(mKouBeiListAdapter != null){
                    mKouBeiListAdapter.notifyDataSetChanged();
                }else{
                    mAdapter = new KouBeiListAdapter(this, transcationList, true);
                    mKouBeiListAdapter = mAdapter;
                    detailList.setAdapter(mAdapter);
                }

            } else {
                detailList.noMore();
            }
        } else {
            detailList.noMore();
        }

        // Hides the list entirely when there are no rows, for example after a search that matches
        // nothing on page one.
        if (transcationList != null && transcationList.size() > 0) {
            detailList.setVisibility(View.VISIBLE);
        } else {
            detailList.setVisibility(View.GONE);
        }
        detailList.stopRefresh();
        detailList.stopLoadMore();
        // Example with page_size 20: a first page of 15 rows leaves 15 < 20 and marks the end,
        // while a full page of 20 keeps load-more open. After a second page of 5, the total of 25
        // is no longer below 20, so the end is then marked only when a later response brings no
        // rows.
        if (transcationList != null && transcationList.size() > 0 && transcationList.size() < page_size) {
            detailList.noMore();
        }
    }

    private void getRequest(String order_no,Map<String, String> map) {
        // An empty search term sends no code, so the request is not filtered by code.
        if (!TextUtils.isEmpty(order_no)) {
            map.put("code", order_no);
        }

        // The network call runs on the io scheduler, and results are delivered on the main thread,
        // where the callbacks update views.
        ApiManager.getInstance().getRequestKouBeiList(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(progressSubscriber);
    }
}
