/*
 * Shows today's transaction summary for a terminal as totals, per-channel amounts and a pie chart
 * of the channels. loadData checks the network and requests the summary totals. Its success
 * callback fills the total, receivable, discount and refund views and then calls loadList.
 * loadList requests the per-channel flow summary, and that callback builds the chart. The two
 * requests therefore run strictly in sequence and share the progressSubscriber field. initData,
 * pull-to-refresh, the retry button and each later visible-hint call all restart the chain at
 * loadData; any failure or server message shows the exception page and stops the refresh spinner.
 */
package com.example.qinguanjia.transactiondetail.view;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.example.qinguanjia.R;
import com.example.qinguanjia.app.App;
import com.example.qinguanjia.base.net.ApiManager;
import com.example.qinguanjia.base.view.BaseFragment;
import com.example.qinguanjia.lib.net.ApiCallBack;
import com.example.qinguanjia.lib.net.ProgressSubscriber;
import com.example.qinguanjia.lib.utils.AppUtils;
import com.example.qinguanjia.lib.utils.ExceptionManagerFragment;
import com.example.qinguanjia.lib.utils.NetworkManage;
import com.example.qinguanjia.lib.utils.SharedPreferencesUtils;
import com.example.qinguanjia.lib.utils.TitleManagerFragment;
import com.example.qinguanjia.lib.utils.listener.ExceptionButtonOnclickListener;
import com.example.qinguanjia.transactiondetail.bean.FlowSummaryTotalBean;
import com.example.qinguanjia.transactiondetail.bean.WatherDataBean;
import com.github.mikephil.charting.animation.EasingFunction;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DataFragmet extends BaseFragment {

    @BindView(R.id.chart1)
    PieChart chart;
    @BindView(R.id.tv_total_money)
    TextView tvTotalMoney;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.tv_receivables)
    TextView tvReceivables;
    @BindView(R.id.tv_receivables_num)
    TextView tvReceivablesNum;
    @BindView(R.id.tv3)
    TextView tv3;
    @BindView(R.id.tv_discount)
    TextView tvDiscount;
    @BindView(R.id.tv4)
    TextView tv4;
    @BindView(R.id.tv_refund_money)
    TextView tvRefundMoney;
    @BindView(R.id.tv_refund_num)
    TextView tvRefundNum;
    @BindView(R.id.tv_alipay_money)
    TextView tvAlipayMoney;
    @BindView(R.id.v_bg)
    View vBg;
    @BindView(R.id.tv_wecat_money)
    TextView tvWecatMoney;
    @BindView(R.id.tv_unionpay_money)
    TextView tvUnionpayMoney;
    @BindView(R.id.tv_balance_money)
    TextView tvBalanceMoney;
    @BindView(R.id.tv_cash_money)
    TextView tvCashMoney;
    @BindView(R.id.refresh)
    SwipeRefreshLayout refresh;
    @BindView(R.id.tv_jiaoyi)
    TextView tvJiaoyi;
    @BindView(R.id.title)
    TextView title;


    /**
     * Holds whichever subscriber was created last; loadData and loadList each overwrite it, so it
     * refers to the totals request only until loadList runs.
     */
    private ProgressSubscriber progressSubscriber;
    /**
     * Callback for the summary-totals request. On success it writes the amounts as returned,
     * prefixing receivables with "+" and discount and refund with "-", and adds "笔" after the
     * counts. It then starts the second request and leaves the refresh spinner running, because
     * apiCallBack1 stops it when the chain ends.
     */
    private ApiCallBack apiCallBack = new ApiCallBack<WatherDataBean>() {
        @Override
        public void onSucc(WatherDataBean result) {
            tvTotalMoney.setText(result.getReceipt_total());
            tvReceivables.setText("+" + result.getTrade_total());
            tvReceivablesNum.setText(result.getTrade_num() + "笔");
            tvDiscount.setText("-" + result.getDiscount_total());
            tvRefundMoney.setText("-" + result.getRefund_total());
            tvRefundNum.setText(result.getRefund_num() + "笔");
            // Starting the per-channel request only here means it never runs unless the totals
            // arrived.
            loadList();
        }

        @Override
        public void onFail() {
            showExceptionPage(getResources().getString(R.string.requestFault), 0);
            refresh.setRefreshing(false);
        }

        // The response code is passed to ApiManager.tokenInvalid first, then the server's own
        // message is shown instead of the generic request-failure text.
        @Override
        public void onMessage(int code, String message) {
            ApiManager.getInstance().tokenInvalid(getActivity(), code);
            showExceptionPage(message, 0);
            refresh.setRefreshing(false);
        }
    };
    /**
     * Callback for the per-channel request. It builds the pie from the five channels and copies
     * each channel's raw amount string into its text view, including zero amounts that got no
     * slice.
     */
    private ApiCallBack apiCallBack1 = new ApiCallBack<FlowSummaryTotalBean>() {
        @Override
        public void onSucc(FlowSummaryTotalBean result) {
            ArrayList<PieEntry> entries = new ArrayList<PieEntry>();
            ArrayList<Integer> integerList = new ArrayList<>();

            FlowSummaryTotalBean.DataBean data = result.getData();


            // A channel is skipped only when its amount is exactly the string "0.00"; entries and
            // colors are appended together so slice i gets color i. Example: alipay "0.00", wechat
            // "12.50", cash "3.00", others "0.00" gives entries [12.5, 3.0] with colors
            // [VORDIPLOM_COLORSS[1], VORDIPLOM_COLORSS[4]]. Each channel therefore keeps its own
            // color however many channels are skipped.
            if (!data.getAlipay().getPay_money().equals("0.00")) {
                entries.add(new PieEntry(Float.parseFloat(data.getAlipay().getPay_money()), "支付宝"));
                integerList.add(VORDIPLOM_COLORSS[0]);
            }
            if (!data.getWechat().getPay_money().equals("0.00")) {
                entries.add(new PieEntry(Float.parseFloat(data.getWechat().getPay_money()), "微信"));
                integerList.add(VORDIPLOM_COLORSS[1]);
            }
            if (!data.getUnionpay().getPay_money().equals("0.00")) {
                entries.add(new PieEntry(Float.parseFloat(data.getUnionpay().getPay_money()), "银联"));
                integerList.add(VORDIPLOM_COLORSS[2]);
            }
            if (!data.getBalance().getPay_money().equals("0.00")) {
                entries.add(new PieEntry(Float.parseFloat(data.getBalance().getPay_money()), "储蓄消费"));
                integerList.add(VORDIPLOM_COLORSS[3]);
            }
            if (!data.getCash().getPay_money().equals("0.00")) {
                entries.add(new PieEntry(Float.parseFloat(data.getCash().getPay_money()), "现金消费"));
                integerList.add(VORDIPLOM_COLORSS[4]);
            }

            PieDataSet dataSet = new PieDataSet(entries, "");

            // Gaps of 3 between slices; a highlighted slice would move out by 5, although per-tap
            // highlighting is switched off in initView.
            dataSet.setSliceSpace(3f);
            dataSet.setSelectionShift(5f);

            dataSet.setColors(integerList);

            PieData pieData = new PieData(dataSet);
            // With value drawing off, the formatter, size and color below take effect only if
            // drawing is switched on; of the two setValueTextColor calls, the later one stays.
            pieData.setDrawValues(false);
            pieData.setValueFormatter(new PercentFormatter());
            pieData.setValueTextSize(11f);
            pieData.setValueTextColor(android.R.color.transparent);
            pieData.setValueTextColor(Color.RED);


            chart.setData(pieData);
            chart.invalidate();
            tvAlipayMoney.setText(result.getData().getAlipay().getPay_money());
            tvWecatMoney.setText(result.getData().getWechat().getPay_money());
            tvUnionpayMoney.setText(result.getData().getUnionpay().getPay_money());
            tvBalanceMoney.setText(result.getData().getBalance().getPay_money());
            tvCashMoney.setText(result.getData().getCash().getPay_money());
            // Refreshing ends here, as the last success step of the chain.
            refresh.setRefreshing(false);
        }

        @Override
        public void onFail() {
            showExceptionPage(getResources().getString(R.string.requestFault), 0);
            refresh.setRefreshing(false);
        }

        @Override
        public void onMessage(int code, String message) {
            ApiManager.getInstance().tokenInvalid(getActivity(), code);
            showExceptionPage(message, 0);
            refresh.setRefreshing(false);
        }
    };


    /**
     * Quadratic ease-in-out over [0,1]: input is doubled, the first half follows 0.5·x² and the
     * second half mirrors it. Example: 0.25 doubles to 0.5, giving 0.125. 0.5 doubles to 1.0,
     * giving 0.5. 0.75 doubles to 1.5, is decremented to 0.5 and gives -0.5·(0.5·(-1.5) − 1) =
     * 0.875.
     */
    public static final EasingFunction EaseInOutQuad = new EasingFunction() {
        @Override
        public float getInterpolation(float input) {
            input *= 2;
            if (input < 1.0f)
                return 0.5f * input * input;

            return -0.5f * ((--input) * (input - 2.0f) - 1.0f);
        }
    };

    @Override
    protected void initData(Bundle savedInstanceState) {
        loadData();
    }

    @Override
    protected void initView() {
        TitleManagerFragment.showDefaultNoTitle(getActivity(), mRootView, R.color.red222);
        //是否设置百分比显示
        chart.setUsePercentValues(false);
        chart.getDescription().setEnabled(false);
        //设置饼状图四个边距
        chart.setExtraOffsets(5, 10, 5, 5);


        chart.setDragDecelerationFrictionCoef(0.95f);
        //设置圆心颜色
        chart.setDrawHoleEnabled(true);
        chart.setHoleColor(Color.WHITE);

        chart.setTransparentCircleColor(Color.WHITE);
        chart.setTransparentCircleAlpha(110);

        // Hole at 60% of the radius; the transparent ring at 100% reaches the pie's edge.
        chart.setHoleRadius(60f);
        chart.setTransparentCircleRadius(100f);

        // Slice labels and the legend are both off, so the channel names given to the entries are
        // never drawn; amounts appear only in the text views.
        chart.setDrawEntryLabels(false);

        chart.setDrawCenterText(true);

        //设置圆心的文字
        chart.setCenterText("交易占比");
        chart.setCenterTextColor(getResources().getColor(R.color.text_color1));
        chart.setCenterTextSize(12);


        //旋转角度
        chart.setRotationAngle(0);
        // 触摸旋转
        chart.setRotationEnabled(true);
        //点击选中变大
        chart.setHighlightPerTapEnabled(false);

        // The pie grows in over 1400 ms along the easing curve defined above.
        chart.animateY(1400, EaseInOutQuad);

        chart.getLegend().setEnabled(false);

        chart.setEntryLabelColor(Color.WHITE);
        chart.setEntryLabelTextSize(12);

        // Both handlers are empty, so selecting a slice has no effect.
        chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {

            }

            @Override
            public void onNothingSelected() {

            }
        });

        // Pull-to-refresh reruns the whole chain from loadData; the spinner stays on until
        // apiCallBack1 succeeds or any step fails.
        refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
    }


    /**
     * 获取流水汇总数据
     */
    private void loadData() {
        // Without a network, no request is made and the exception page is shown; its retry button
        // calls loadData again.
        if (!NetworkManage.isNetwork(getActivity(), false)) {
            showExceptionPage(getResources().getString(R.string.networkNo), 0);
            refresh.setRefreshing(false);
            return;
        }
        // The parameters cover today from 00:00:00 to 23:59:59 by the device clock; token and
        // employee_id fall back to null when not stored.
        Map<String, String> map = new HashMap<>();
        map.put("terminal_sn", SharedPreferencesUtils.getString(App.getAppContext(), "terminal_sn", ""));
        map.put("token", SharedPreferencesUtils.getString(App.getAppContext(), "token", null));
        map.put("employee_id", SharedPreferencesUtils.getString(App.getAppContext(), "SERVICE_ID", null));
        map.put("start_time", AppUtils.time_string(System.currentTimeMillis(), "yyyy-MM-dd") + " 00:00:00");
        map.put("end_time", AppUtils.time_string(System.currentTimeMillis(), "yyyy-MM-dd") + " 23:59:59");
        // The request runs on the io scheduler, and results come back on the main thread, where
        // the callbacks update views.
        progressSubscriber = ApiManager.getInstance().getRequest(getActivity(), "数据正在加载中", false, false, apiCallBack);
        ApiManager.getInstance().getWatherList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(progressSubscriber);
    }

    /**
     * 获取数据
     */
    private void loadList() {
        // Same parameters as loadData, rebuilt with a fresh clock reading, so a chain that spans
        // midnight can query a different day than the totals did.
        progressSubscriber = ApiManager.getInstance().getRequest(getActivity(), "数据正在加载中", false, false, apiCallBack1);
        Map<String, String> map = new HashMap<>();
        map.put("terminal_sn", SharedPreferencesUtils.getString(App.getAppContext(), "terminal_sn", ""));
        map.put("token", SharedPreferencesUtils.getString(App.getAppContext(), "token", null));
        map.put("employee_id", SharedPreferencesUtils.getString(App.getAppContext(), "SERVICE_ID", null));
        map.put("start_time", AppUtils.time_string(System.currentTimeMillis(), "yyyy-MM-dd") + " 00:00:00");
        map.put("end_time", AppUtils.time_string(System.currentTimeMillis(), "yyyy-MM-dd") + " 23:59:59");
        ApiManager.getInstance().getFlowSummary(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(progressSubscriber);
    }


    @Override
    protected int setLayoutResouceId() {
        return R.layout.data_lay;
    }


    /**
     * 控制加载提示框
     */
    private void showExceptionPage(String msg, int tag) {
        if (tag == 1) {
            ExceptionManagerFragment.showLoading(mRootView, msg);
        } else {
            ExceptionManagerFragment.showException(mRootView, msg, mOnRetryListener);
        }
    }

    /**
     * 重试
     */
    private ExceptionButtonOnclickListener mOnRetryListener = new ExceptionButtonOnclickListener() {
        @Override
        public void onclickLintener() {
            loadData();
        }
    };

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Slice colors are indexed by channel in the order apiCallBack1 checks them: alipay, wechat,
     * unionpay, balance, cash.
     */
    public static final int[] VORDIPLOM_COLORSS = {
            Color.rgb(35, 155, 252),
            Color.rgb(9, 168, 99),
            Color.rgb(0, 188, 245),
            Color.rgb(250, 73, 37),
            Color.rgb(249, 192, 12)
    };

    /**
     * True until the first setUserVisibleHint call, which it then consumes.
     */
    boolean isfirst = true;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The first call is skipped; initData already loads the data
        if (isfirst) {
            isfirst = false;
            return;
        }
        // Later calls reload only when the fragment becomes visible; becoming hidden does nothing.
        if (isVisibleToUser) {
            loadData();
        }
    }




}
