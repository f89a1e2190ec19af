/*
 * Shows Koubei coupon totals for a time range passed in the launching intent. Both the first load
 * and onNewIntent run init, which shows a loading page, reads start_time and end_time, and calls
 * getCouponConsumeDetailsRequest. Its callback fills the seven text views through showData and
 * switches to the content page, or else shows an error page whose retry repeats the request. At
 * most one request is outstanding, since each new request and onDestroy unsubscribe the previous
 * one.
 */
package com.example.qinguanjia.transactiondetail.view;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.example.qinguanjia.R;
import com.example.qinguanjia.base.net.ApiManager;
import com.example.qinguanjia.base.view.SwipeBack_BaseActivity;
import com.example.qinguanjia.lib.net.ApiCallBack;
import com.example.qinguanjia.lib.net.ProgressSubscriber;
import com.example.qinguanjia.lib.utils.ExceptionManagerFragment;
import com.example.qinguanjia.lib.utils.NetworkManage;
import com.example.qinguanjia.lib.utils.TitleManager;
import com.example.qinguanjia.lib.utils.listener.ExceptionButtonOnclickListener;
import com.example.qinguanjia.transactiondetail.bean.KouBeiSummaryBean;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class KouBeiSummary extends SwipeBack_BaseActivity {
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.countNumber)
    TextView countNumber;
    @BindView(R.id.tradeMoney)
    TextView tradeMoney;
    @BindView(R.id.goodsOriginalMoney)
    TextView goodsOriginalMoney;
    @BindView(R.id.goodsCurrentMoney)
    TextView goodsCurrentMoney;
    @BindView(R.id.alipayMerchantDiscountCount)
    TextView alipayMerchantDiscountCount;
    @BindView(R.id.alipayDiscountCount)
    TextView alipayDiscountCount;
    /**
     * Filled from intent extras in init and sent unchanged as the request's range; an absent extra
     * leaves null, which the range label prints as the text null.
     */
    private String start_time, end_time;

    private ProgressSubscriber progressSubscriber;
    /**
     * Retry puts the loading page back before requesting again, reusing the stored start_time and
     * end_time.
     */
    private ExceptionButtonOnclickListener mOnRetryListener = new ExceptionButtonOnclickListener() {
        @Override
        public void onclickLintener() {
            showExceptionPage("数据正在加载中...", 1);
            getCouponConsumeDetailsRequest();
        }
    };

    @Override
    protected void initVariables() {

    }

    @Override
    protected int initViews() {
        return R.layout.activity_kou_bei_summary;
    }

    @Override
    protected void loadData() {
        init(getIntent());
    }

    /**
     * Re-running init on a new intent reloads the screen for the new range instead of keeping the
     * old one.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        init(intent);
    }

    private void init(Intent intent) {
        showExceptionPage("数据正在加载中...", 1);
        TitleManager.showDefaultTitleBack(KouBeiSummary.this, "口碑券汇总");
        start_time = intent.getStringExtra("start_time");
        end_time = intent.getStringExtra("end_time");
        time.setText(start_time + "—" + end_time);
        getCouponConsumeDetailsRequest();
    }

    private void getCouponConsumeDetailsRequest() {
        if (progressSubscriber != null && !progressSubscriber.isUnsubscribed()) {
            progressSubscriber.unsubscribe();
        }
        // When offline, shows an error page with a retry button instead of sending a request.
        if (!NetworkManage.isNetwork(this, false)) {
            showExceptionPage(getResources().getString(R.string.networkNo), 0);
            return;
        }
        progressSubscriber = ApiManager.getInstance().getRequest(KouBeiSummary.this, "数据正在加载中", false, false, new ApiCallBack<KouBeiSummaryBean>() {
            @Override
            public void onSucc(KouBeiSummaryBean kouBeiSummaryBean) {
                // A null body counts as an empty summary and shows an error page, not the content.
                if (kouBeiSummaryBean != null) {
                    showData(kouBeiSummaryBean);
                    showContentPage();
                } else {
                    showExceptionPage("交易汇总为空", 0);
                }
            }

            @Override
            public void onFail() {
                // The error page is shown only while the inherited content view is visible;
                // otherwise the current loading or error page stays as it is.
                if (mContentView.getVisibility() == View.VISIBLE)
                    showExceptionPage(getResources().getString(R.string.requestFault), 0);
            }

            @Override
            public void onMessage(int code, String message) {
                ApiManager.getInstance().tokenInvalid(KouBeiSummary.this, code);
                if (mContentView.getVisibility() == View.VISIBLE)
                    showExceptionPage(message, 0);
            }
        });
        Map<String, String> map = new HashMap<>();
        map.put("start_time", start_time);
        map.put("end_time", end_time);
        ApiManager.getInstance().getRequestKouBeiSummary(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(progressSubscriber);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        /*如果之前的请求还未返回，则取消请求*/
        if (progressSubscriber != null && !progressSubscriber.isUnsubscribed()) {
            progressSubscriber.unsubscribe();
        }
    }

    /**
     * A flag of 1 shows a loading page with the given text; any other value shows an error page
     * whose button calls mOnRetryListener.
     */
    private void showExceptionPage(String exception, int flag) {
        if (flag == 1) {
            ExceptionManagerFragment.showLoading(mRootView, exception);
        } else {
            ExceptionManagerFragment.showException(mRootView, exception, mOnRetryListener);
        }
    }

    private void showData(KouBeiSummaryBean kouBeiSummaryBean) {
        // The range label is set again here, from the same fields init already used.
        time.setText(start_time + "—" + end_time);
        //交易总金额
        tradeMoney.setText(kouBeiSummaryBean.getTrade_money());
        //口碑券总数量
        countNumber.setText(kouBeiSummaryBean.getCount());
        //原交易金额
        goodsOriginalMoney.setText(kouBeiSummaryBean.getGoods_original_money());
        //实际交易金额
        goodsCurrentMoney.setText(kouBeiSummaryBean.getGoods_current_money());
        //商家承担
        alipayMerchantDiscountCount.setText(kouBeiSummaryBean.getAlipay_merchant_discount_count());
        //支付宝承担
        alipayDiscountCount.setText(kouBeiSummaryBean.getAlipay_discount_count());
    }
}
