/*
 * Shows the details of one redeemed coupon, identified by the code extra of the starting intent or
 * of a later new intent. init resets the page to a loading state and runs
 * getCouponConsumeDetailsRequest, which pull-to-refresh and the retry button also call. That
 * request cancels any earlier one, then subscribes a ProgressSubscriber to getCouponConsumeView on
 * an IO thread with results delivered on the main thread. A success with a body goes through
 * showData, which fills the coupon card, the member or store block, the money rows and the order
 * section, and records order_no for the order link. Failures only toast when content is already
 * visible; otherwise they replace the page with the error view.
 */
package com.example.qinguanjia.certificate.view;

import android.content.Intent;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.qinguanjia.R;
import com.example.qinguanjia.base.net.ApiManager;
import com.example.qinguanjia.base.view.SwipeBack_BaseActivity;
import com.example.qinguanjia.certificate.bean.CertificateDetailsBean;
import com.example.qinguanjia.lib.net.ApiCallBack;
import com.example.qinguanjia.lib.net.ProgressSubscriber;
import com.example.qinguanjia.lib.ui.pulltorefresh.listener.PullToRefreshLayout;
import com.example.qinguanjia.lib.ui.widget.CustomeWave;
import com.example.qinguanjia.lib.utils.AppUtils;
import com.example.qinguanjia.lib.utils.ExceptionManagerFragment;
import com.example.qinguanjia.lib.utils.FrecsoUtils;
import com.example.qinguanjia.lib.utils.NetworkManage;
import com.example.qinguanjia.lib.utils.TitleManager;
import com.example.qinguanjia.lib.utils.ToastUtils;
import com.example.qinguanjia.lib.utils.listener.ExceptionButtonOnclickListener;
import com.example.qinguanjia.transactiondetail.view.OrderDetailsActivity;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 优惠卷详情
 */
public class CertificateDetailsActivity extends SwipeBack_BaseActivity {

    /**
     * The field is named typeView although the id is type; it holds the unit label shown next to
     * the amount.
     */
    @BindView(R.id.type)
    TextView typeView;
    @BindView(R.id.use_type)
    TextView useType;
    @BindView(R.id.name_ka)
    TextView nameKa;
    @BindView(R.id.offerdescription)
    TextView offerdescription;
    @BindView(R.id.availablePeriod)
    TextView availablePeriod;
    @BindView(R.id.termsAndConditions)
    TextView termsAndConditions;
    @BindView(R.id.member_discount_money)
    TextView memberDiscountMoney;
    @BindView(R.id.itm_karigjt)
    RelativeLayout itmKarigjt;
    @BindView(R.id.wave)
    CustomeWave wave;
    @BindView(R.id.money_ka)
    TextView moneyKa;
    /**
     * Total, undiscounted and member discount rows each have a container that showData hides when
     * the response value is empty.
     */
    @BindView(R.id.total_money)
    TextView totalMoney;
    @BindView(R.id.total_moneyLin)
    LinearLayout totalMoneyLin;
    @BindView(R.id.undiscount_money)
    TextView undiscountMoney;
    @BindView(R.id.undiscount_moneyLin)
    LinearLayout undiscountMoneyLin;
    @BindView(R.id.member_discount_moneyLin)
    LinearLayout memberDiscountMoneyLin;
    @BindView(R.id.itm_ka)
    RelativeLayout itmKa;
    @BindView(R.id.itm_kaleft)
    RelativeLayout itmKaleft;
    @BindView(R.id.cardCode)
    TextView cardCode;//券编码
    @BindView(R.id.time)
    TextView time;
    /**
     * Shown instead of userInfo when the response has no member level name.
     */
    @BindView(R.id.storeLin)
    View storeLin;
    @BindView(R.id.store_name)
    TextView storeName;
    @BindView(R.id.employee_name)
    TextView employeeName;
    @BindView(R.id.create_time)
    TextView createTime;
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.heading)
    SimpleDraweeView heading;
    @BindView(R.id.user_info)
    LinearLayout userInfo;
    @BindView(R.id.refresh_view)
    PullToRefreshLayout refreshView;
    @BindView(R.id.showOrder)
    LinearLayout showOrder;

    @BindView(R.id.lookOrderOnclick)
    LinearLayout lookOrderOnclick;//点击跳转到订单详情接口


    /**
     * Read from the intent in init; when empty or absent no request is made.
     */
    private String code;//卷的编号
    /**
     * Stays null until showData first runs and is never null after that; onViewClicked treats null
     * and empty alike and does nothing.
     */
    private String order_no;//订单号，跳转订单详情需要使用
    /**
     * The request in flight, kept so a newer request or onDestroy can unsubscribe it and a stale
     * response cannot update the page.
     */
    private ProgressSubscriber progressSubscriber;

    @Override
    protected void initVariables() {

    }

    @Override
    protected int initViews() {
        return R.layout.activity_certificate_details;
    }


    /**
     * First load uses the intent that started the activity.
     */
    @Override
    protected void loadData() {
        init(getIntent());
    }

    /**
     * init gets the new intent directly because getIntent would still return the old one, as
     * setIntent is not called; the page then reloads for the new code.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        init(intent);
    }


    /**
     * Resets the page for the given intent: shows the loading placeholder, reads code and wires
     * pull-to-refresh. With an empty code no request runs and the error page replaces it.
     */
    private void init(Intent intent) {
        // Tag 1 puts up the loading placeholder first, hiding the previous record while the new
        // code loads.
        showExceptionPage("\u6570\u636e\u6b63\u5728\u52a0\u8f7d\u4e2d...", 1);
        TitleManager.showDefaultTitleBack(this, "\u6838\u5238\u8be6\u60c5");

        // getStringExtra gives null when the extra is absent, which the empty check below handles
        // the same as an empty string.
        code = intent.getStringExtra("code");

        refreshView.setUpPull(true);
        refreshView.setUpPull(false);
        // Only onRefresh does work, reloading the same code; load-more is left empty.
        refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

            }

            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                getCouponConsumeDetailsRequest();
            }
        });

        // An empty code skips the request entirely and leaves the error page with its retry
        // button.
        if (!TextUtils.isEmpty(code)) {
            getCouponConsumeDetailsRequest();
        } else {
            showExceptionPage("\u4f18\u60e0\u5238\u4e0d\u5b58\u5728", 0);
        }
    }


    /**
     * 优惠券核销详情
     */
    private void getCouponConsumeDetailsRequest() {
        // With no network, an already visible content page stays and only a toast appears, ending
        // the refresh with 1, the value every failure path here passes (success passes 0);
        // otherwise the error page replaces the loading view.
        if (!NetworkManage.isNetwork(this, false)) {
            if (mContentView.getVisibility() == View.VISIBLE) {
                ToastUtils.showShort(getResources().getString(R.string.networkNo));
                refreshView.refreshFinish(1);
            } else {
                showExceptionPage(getResources().getString(R.string.networkNo), 0);
            }
            return;
        }

        // Cancels the previous subscriber so that, for example, a pull-to-refresh fired during the
        // first load is not overwritten by the older response arriving later.
        if (progressSubscriber != null && !progressSubscriber.isUnsubscribed()) {
            progressSubscriber.unsubscribe();
        }
        progressSubscriber = ApiManager.getInstance().getRequest(this, "\u6570\u636e\u6b63\u5728\u52a0\u8f7d\u4e2d", false, false, new ApiCallBack<CertificateDetailsBean>() {
            @Override
            public void onSucc(CertificateDetailsBean response) {
                // A null body counts as a missing coupon rather than a failure, so the error page
                // is shown even if content was visible.
                if (response != null) {
                    showData(response);
                    // showData runs before showContentPage so the page appears already filled.
                    refreshView.refreshFinish(0);
                    showContentPage();
                } else {
                    showExceptionPage("\u4f18\u60e0\u5238\u4e0d\u5b58\u5728", 0);
                }
            }

            @Override
            public void onFail() {
                if (mContentView.getVisibility() == View.VISIBLE) {
                    ToastUtils.showShort(getResources().getString(R.string.requestFault));//请求失败
                    refreshView.refreshFinish(1);
                } else {
                    showExceptionPage(getResources().getString(R.string.requestFault), 0);
                }
            }

            @Override
            public void onMessage(int code, String message) {
                // tokenInvalid is handed the result code first; after that the server message is
                // shown like any other failure.
                ApiManager.getInstance().tokenInvalid(CertificateDetailsActivity.this, code);
                if (mContentView.getVisibility() == View.VISIBLE) {
                    refreshView.refreshFinish(1);
                    ToastUtils.showShort(message);
                } else {
                    showExceptionPage(message, 0);
                }
            }
        });

        // The only request parameter is the coupon code from the intent.
        Map<String, String> params = new HashMap<>();
        params.put("code", code);
        ApiManager.getInstance().getCouponConsumeView(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(progressSubscriber);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unsubscribing here stops the callbacks from touching the views of a destroyed activity.
        if (progressSubscriber != null && !progressSubscriber.isUnsubscribed()) {
            progressSubscriber.unsubscribe();
        }
    }

    /**
     * 本地错误页面
     *
     * @param msg         提示文字
     * @param loading_tag 如果为1就是正在加载中的缺省图
     */
    private void showExceptionPage(String msg, int loading_tag) {
        // Any tag other than 1 shows the error page, wired to mOnRetryListener so the user can try
        // again.
        if (loading_tag == 1)
            ExceptionManagerFragment.showLoading(mRootView, msg);
        else {
            ExceptionManagerFragment.showException(mRootView, msg, mOnRetryListener);
        }
    }

    /**
     * Retry shows the loading page first because the request path itself never puts it up.
     */
    private ExceptionButtonOnclickListener mOnRetryListener = new ExceptionButtonOnclickListener() {
        @Override
        public void onclickLintener() {
            showExceptionPage("\u6570\u636e\u6b63\u5728\u52a0\u8f7d\u4e2d...", 1);
            getCouponConsumeDetailsRequest();
        }
    };

    /**
     * 处理返回的数据
     *
     * @param response
     */
    private void showData(CertificateDetailsBean response) {
        // Stored for the order link; emptyIfNull keeps it non-null once a response has arrived.
        order_no= AppUtils.emptyIfNull(response.getOrder());
        // A non-empty member level name selects the member block: member_name M with level L shows
        // "M(L)" with avatar and account and hides storeLin; an empty level hides userInfo and
        // shows storeLin.
        if (!TextUtils.isEmpty(AppUtils.emptyIfNull(response.getMember_level_name()))) {
            userInfo.setVisibility(View.VISIBLE);
            FrecsoUtils.loadImage(AppUtils.emptyIfNull(response.getMember_avatar()), heading);
            phone.setText(AppUtils.emptyIfNull(response.getMember_account()));
            name.setText(AppUtils.emptyIfNull(response.getMember_name()) + "(" + AppUtils.emptyIfNull(response.getMember_level_name()) + ")");
            storeLin.setVisibility(View.GONE);
        }else{
            userInfo.setVisibility(View.GONE);
        storeLin.setVisibility(View.VISIBLE);}
        // Store, employee and use time are filled in both cases, even while storeLin is hidden.
        storeName.setText(AppUtils.emptyIfNull(response.getStore_name()));
        employeeName.setText(AppUtils.emptyIfNull(response.getEmployee_name()));
        createTime.setText(AppUtils.emptyIfNull(response.getUse_time()));
        // Rounds the left part of the card with a 5 dp radius, converted to pixels, in the colour
        // the response supplies.
        AppUtils.setRadius_background(AppUtils.dip2px(5), response.getColor(), itmKaleft);
        // Made visible first because an earlier record, on refresh or a new intent, may have
        // hidden it in the last branch below.
        moneyKa.setVisibility(View.VISIBLE);
        // DISCOUNT shows the discount and CASH shows reduce_cost, both with the unit label and the
        // larger font; GIFT shows fixed text in the smaller font without the label; any other type
        // hides both views.
        if (!TextUtils.isEmpty(response.getType().toString()) && response.getType().toString().equals("DISCOUNT")) {
            typeView.setText("\u6298");
            typeView.setVisibility(View.VISIBLE);
            moneyKa.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font_sizeY60));
            moneyKa.setText(AppUtils.emptyIfNull(response.getDiscount()));
        } else if (!TextUtils.isEmpty(response.getType().toString()) && response.getType().toString().equals("CASH")) {
            typeView.setText("\u5143");
            typeView.setVisibility(View.VISIBLE);
            moneyKa.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font_sizeY60));
            moneyKa.setText(AppUtils.emptyIfNull(response.getReduce_cost()));
        } else if (!TextUtils.isEmpty(response.getType().toString()) && response.getType().toString().equals("GIFT")) {
            moneyKa.setText("\u5151\u6362\u5238");
            moneyKa.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font_sizeY42));
            typeView.setVisibility(View.GONE);
        } else {
            typeView.setVisibility(View.GONE);
            moneyKa.setVisibility(View.GONE);
            moneyKa.setVisibility(View.GONE);
        }
        useType.setText(AppUtils.emptyIfNull(response.getLeast_cost_title()));//可用条件
        nameKa.setText(AppUtils.emptyIfNull(response.getTitle()));//优惠券标题
        // The label is followed directly by the code, for example label plus C123 for code C123.
        cardCode.setText("\u5238\u7f16\u7801:" + AppUtils.emptyIfNull(response.getCode()));
        // Start and end are joined with "-", so start S and end E give label plus "S-E"; with both
        // empty the label and a lone "-" remain.
        time.setText("\u6709\u6548\u671f\uff1a" + AppUtils.emptyIfNull(response.getStart_time()) + "-" + AppUtils.emptyIfNull(response.getEnd_time()));
        offerdescription.setText(AppUtils.emptyIfNull(response.getSub_title()));
        availablePeriod.setText(AppUtils.emptyIfNull(response.getUse_time_info()));
        termsAndConditions.setText(AppUtils.emptyIfNull(response.getDescription()));
        // Each money row below follows one rule: a non-empty value is written and its container
        // shown, an empty or null one hides the container.
        if (!TextUtils.isEmpty(AppUtils.emptyIfNull(response.getTotal_money()))) {
            totalMoney.setText(AppUtils.emptyIfNull(response.getTotal_money()));
            totalMoneyLin.setVisibility(View.VISIBLE);
        } else {
            totalMoneyLin.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(AppUtils.emptyIfNull(response.getUndiscountable_money()))) {
            undiscountMoney.setText(AppUtils.emptyIfNull(response.getUndiscountable_money()));
            undiscountMoneyLin.setVisibility(View.VISIBLE);
        } else {
            undiscountMoneyLin.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(AppUtils.emptyIfNull(response.getCoupon_money()))) {
            memberDiscountMoney.setText(AppUtils.emptyIfNull(response.getCoupon_money()));
            memberDiscountMoneyLin.setVisibility(View.VISIBLE);
        } else {
            memberDiscountMoneyLin.setVisibility(View.GONE);
        }

        //核销渠道为"1"时显示查看订单入口，否则显示订单信息
        if (!TextUtils.isEmpty(AppUtils.emptyIfNull(response.getUse_channel())) && response.getUse_channel().equals("1")) {
            showOrder.setVisibility(View.GONE);
            lookOrderOnclick.setVisibility(View.VISIBLE);
        } else {
            showOrder.setVisibility(View.VISIBLE);
            lookOrderOnclick.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the order details with order_no as the extra of the same name, only after showData has
     * stored a non-empty order number.
     */
    @OnClick(R.id.lookOrderOnclick)
    public void onViewClicked() {
        if(!TextUtils.isEmpty(order_no)){
            Intent intent=new Intent(CertificateDetailsActivity.this, OrderDetailsActivity.class);
            intent.putExtra("order_no",order_no);
            startActivity(intent);
        }
    }
}
