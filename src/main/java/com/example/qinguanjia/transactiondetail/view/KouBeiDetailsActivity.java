/*
 * Shows the details of one redeemed coupon, fetched by the "code" string extra of the launching
 * intent or of a later new intent. init sets the title and refresh listener and starts
 * getCouponConsumeDetailsRequest, which checks the code and the network and then sends the request
 * through ApiManager. Failures pick their feedback from whether mContentView is already visible:
 * if it is, the user keeps the old details and gets a toast and a failed refresh finish; if not,
 * the full-page error with a retry button appears. showData fills the views on success, and
 * progressSubscriber keeps the latest request so onDestroy can cancel it.
 */
package com.example.qinguanjia.transactiondetail.view;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.example.qinguanjia.R;
import com.example.qinguanjia.base.net.ApiManager;
import com.example.qinguanjia.base.view.SwipeBack_BaseActivity;
import com.example.qinguanjia.lib.net.ApiCallBack;
import com.example.qinguanjia.lib.net.ProgressSubscriber;
import com.example.qinguanjia.lib.ui.pulltorefresh.listener.PullToRefreshLayout;
import com.example.qinguanjia.lib.ui.pulltorefresh.view.ObservableScrollView;
import com.example.qinguanjia.lib.ui.widget.CustomeWave;
import com.example.qinguanjia.lib.utils.AppUtils;
import com.example.qinguanjia.lib.utils.ExceptionManagerFragment;
import com.example.qinguanjia.lib.utils.NetworkManage;
import com.example.qinguanjia.lib.utils.TitleManager;
import com.example.qinguanjia.lib.utils.ToastUtils;
import com.example.qinguanjia.lib.utils.listener.ExceptionButtonOnclickListener;
import com.example.qinguanjia.transactiondetail.bean.KouBeiDetailsBean;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 说明 核销码明细
 */
public class KouBeiDetailsActivity extends SwipeBack_BaseActivity {

    @BindView(R.id.store_name)
    TextView storeName;
    @BindView(R.id.employee_name)
    TextView employeeName;
    @BindView(R.id.create_time)
    TextView createTime;
    @BindView(R.id.money_ka)
    TextView moneyKa;
    @BindView(R.id.itm_kaleft)
    RelativeLayout itmKaleft;
    @BindView(R.id.name_ka)
    TextView nameKa;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.cardCode)
    TextView cardCode;
    @BindView(R.id.itm_karigjt)
    RelativeLayout itmKarigjt;
    @BindView(R.id.itm_ka)
    RelativeLayout itmKa;
    @BindView(R.id.originalPriceMoney)
    TextView originalPriceMoney;
    @BindView(R.id.originalPriceMoneyLin)
    LinearLayout originalPriceMoneyLin;
    @BindView(R.id.currentPrice)
    TextView currentPrice;
    @BindView(R.id.currentPriceLin)
    LinearLayout currentPriceLin;
    @BindView(R.id.alipayMerchantOffer)
    TextView alipayMerchantOffer;
    @BindView(R.id.alipayMerchantOfferLin)
    LinearLayout alipayMerchantOfferLin;
    @BindView(R.id.userPayMoney)
    TextView userPayMoney;
    @BindView(R.id.userPayMoneyLin)
    LinearLayout userPayMoneyLin;
    @BindView(R.id.alipayOffer)
    TextView alipayOffer;
    @BindView(R.id.alipayOfferLin)
    LinearLayout alipayOfferLin;
    @BindView(R.id.showOrder)
    LinearLayout showOrder;
    @BindView(R.id.srcolist)
    ObservableScrollView srcolist;
    @BindView(R.id.wave)
    CustomeWave wave;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.pullup_icon)
    ImageView pullupIcon;
    @BindView(R.id.loadImgView)
    ImageView loadImgView;
    @BindView(R.id.loadstate_tv)
    TextView loadstateTv;
    @BindView(R.id.loadmore_view)
    RelativeLayout loadmoreView;
    @BindView(R.id.refresh_view)
    PullToRefreshLayout refreshView;
    /**
     * Holds only the subscriber of the most recent request; each request replaces it, so onDestroy
     * can cancel just the latest one.
     */
    private ProgressSubscriber progressSubscriber;
    /**
     * Coupon code taken from the intent extra and sent as the only request parameter; null when
     * the extra is absent, and replaced on every new intent.
     */
    private String code;

    @Override
    protected int initViews() {
        return R.layout.activity_kou_bei_details;
    }

    @Override
    protected void initVariables() {
    }

    @Override
    protected void loadData() {
        // The first load reads the code from the launching intent; onNewIntent repeats the same
        // path with its own intent.
        init(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A reused activity takes the new intent's code and reloads from the start: loading page,
        // title, listener and request.
        init(intent);
    }

    private void init(Intent intent) {
        // The loading page goes up first. If "code" is empty, no request follows and the error
        // page with retry replaces it.
        showExceptionPage("数据正在加载中...", 1);
        TitleManager.showDefaultTitleBack(this, "核券详情");
        // getStringExtra gives null for a missing extra, and TextUtils.isEmpty in the request
        // method treats null and "" the same.
        code = intent.getStringExtra("code");
        refreshView.setUpPull(true);
        refreshView.setUpPull(false);
        // A pull-down refresh reruns the same request with the current code; load-more does
        // nothing on this screen.
        refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                getCouponConsumeDetailsRequest();
            }
            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

            }
        });
        // The request method shows the error page for an empty code.
        getCouponConsumeDetailsRequest();
    }

    private void getCouponConsumeDetailsRequest() {
        // init, refresh and retry all reach this method, so the empty-code case is handled here.
        if (TextUtils.isEmpty(code)) {
            showExceptionPage("优惠券不存在", 0);
            return;
        }
        // With no network no request is sent, and the result depends on what is on screen: with
        // details visible it shows a toast and closes the refresh with 1, otherwise it shows the
        // error page with retry.
        if (!NetworkManage.isNetwork(KouBeiDetailsActivity.this, false)) {
            if (mContentView.getVisibility() == View.VISIBLE) {
                ToastUtils.showShort(getResources().getString(R.string.networkNo));
                refreshView.refreshFinish(1);
            } else {
                showExceptionPage(getResources().getString(R.string.networkNo), 0);
            }
            return;
        }

        // The callback is wrapped in a ProgressSubscriber and stored in the field before
        // subscribing, so it can be cancelled while the request is still running.
        progressSubscriber = ApiManager.getInstance().getRequest(this, "数据正在加载中", false, false, new ApiCallBack<KouBeiDetailsBean>() {
            @Override
            public void onSucc(KouBeiDetailsBean detailsBean) {
                // A null bean counts as an unknown coupon and always gets the full-page error,
                // even when details were visible before the refresh.
                if (detailsBean != null) {
                    showData(detailsBean);
                    // Views are filled first, then the refresh is closed with 0, the success
                    // value, and only then is the content page revealed.
                    refreshView.refreshFinish(0);
                    showContentPage();
                } else
                    showExceptionPage("优惠券不存在", 0);
            }

            @Override
            public void onFail() {
                if (mContentView.getVisibility() == View.VISIBLE) {
                    ToastUtils.showShort(getResources().getString(R.string.requestFault));
                    refreshView.refreshFinish(1);
                } else {
                    showExceptionPage(getResources().getString(R.string.requestFault), 0);
                }
            }

            @Override
            public void onMessage(int code, String message) {
                // Every server message code goes to tokenInvalid first; the message is then shown
                // like a failure, as a toast or as the error page.
                ApiManager.getInstance().tokenInvalid(KouBeiDetailsActivity.this, code);
                if (mContentView.getVisibility() == View.VISIBLE) {
                    refreshView.refreshFinish(1);
                    ToastUtils.showShort(message);
                } else
                    showExceptionPage(message, 0);
            }
        });

        Map<String, String> map = new HashMap<>();
        map.put("code", code);
        // subscribeOn(io) keeps the request off the main thread, and observeOn(mainThread) lets
        // the callbacks update views directly.
        ApiManager.getInstance().getRequestKouBeiDetail(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(progressSubscriber);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unsubscribing stops any pending callback from reaching views after the activity is
        // destroyed; the isUnsubscribed check skips a request that has already finished.
        if (progressSubscriber != null && !progressSubscriber.isUnsubscribed()) {
            progressSubscriber.unsubscribe();
        }
    }

    /**
     * Retry brings back the loading page before the request, so the error page is not left up
     * while the new attempt runs.
     */
    private ExceptionButtonOnclickListener mOnRetryListener = new ExceptionButtonOnclickListener() {
        @Override
        public void onclickLintener() {
            showExceptionPage("数据正在加载中...", 1);
            getCouponConsumeDetailsRequest();
        }
    };

    // 1 shows the loading page, anything else the error page with a retry button
    private void showExceptionPage(String tip, int loadLayoutState) {
        if (loadLayoutState == 1) {
            ExceptionManagerFragment.showLoading(mRootView, tip);
        } else {
            ExceptionManagerFragment.showException(mRootView, tip,
                    mOnRetryListener);
        }
    }

    /**
     * Header fields are set as returned. Each amount row is hidden when its value is empty after
     * AppUtils.emptyIfNull, so no blank label is left on screen.
     */
    private void showData(KouBeiDetailsBean detailsBean) {
        storeName.setText(detailsBean.getStore_name());
        employeeName.setText(detailsBean.getEmployee_name());
        createTime.setText(detailsBean.getTime());

        // moneyKa receives the coupon type text, not an amount.
        moneyKa.setText(detailsBean.getCoupon_type());
        nameKa.setText(detailsBean.getName());
        // The code is passed through emptyIfNull before being joined to the label, unlike the
        // header fields above, which are set as returned.
        cardCode.setText("券编码:" + AppUtils.emptyIfNull(detailsBean.getCode()));

        // Visibility is set in both branches because showData runs again on each refresh: a row
        // shown before must be hidden again when its value becomes empty. For example, "12.00"
        // shows the row with that text, and "" hides it with GONE, so it takes no space.
        if (!TextUtils.isEmpty(AppUtils.emptyIfNull(detailsBean.getGoods_original_money()))) {
            originalPriceMoneyLin.setVisibility(View.VISIBLE);
            originalPriceMoney.setText(detailsBean.getGoods_original_money());
        } else {
            originalPriceMoneyLin.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(AppUtils.emptyIfNull(detailsBean.getGoods_current_money()))) {
            currentPriceLin.setVisibility(View.VISIBLE);
            currentPrice.setText(detailsBean.getGoods_current_money());
        } else {
            currentPriceLin.setVisibility(View.GONE);
        }
        // Same show-or-hide rule for the merchant amount, taken from getMerchant_money.
        if (!TextUtils.isEmpty(AppUtils.emptyIfNull(detailsBean.getMerchant_money()))) {
            alipayMerchantOfferLin.setVisibility(View.VISIBLE);
            alipayMerchantOffer.setText(detailsBean.getMerchant_money());
        } else {
            alipayMerchantOfferLin.setVisibility(View.GONE);
        }
        // The user-paid row takes getTrade_money and follows the same empty check.
        if (!TextUtils.isEmpty(AppUtils.emptyIfNull(detailsBean.getTrade_money()))) {
            userPayMoneyLin.setVisibility(View.VISIBLE);
            userPayMoney.setText(detailsBean.getTrade_money());
        } else {
            userPayMoneyLin.setVisibility(View.GONE);
        }
        // The last row, taken from getAlipay_money, follows the same rule; every row is
        // re-evaluated on each call.
        if (!TextUtils.isEmpty(AppUtils.emptyIfNull(detailsBean.getAlipay_money()))) {
            alipayOfferLin.setVisibility(View.VISIBLE);
            alipayOffer.setText(detailsBean.getAlipay_money());
        } else {
            alipayOfferLin.setVisibility(View.GONE);
        }

    }
}
