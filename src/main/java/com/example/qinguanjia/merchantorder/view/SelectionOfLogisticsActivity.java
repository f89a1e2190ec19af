/*
 * Shows a list of logistics companies fetched from the server and returns the one tapped. loadData
 * shows a loading page and starts the request. The result either fills the list or shows an error
 * page whose retry button runs the request again. A tap posts the chosen ExpressBean on EventBus
 * under SESELECT_WULIU and closes the screen.
 */
package com.example.qinguanjia.merchantorder.view;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.example.qinguanjia.R;
import com.example.qinguanjia.base.eventbus.EventMsg;
import com.example.qinguanjia.base.net.ApiManager;
import com.example.qinguanjia.base.net.Constant;
import com.example.qinguanjia.base.view.SwipeBack_BaseActivity;
import com.example.qinguanjia.lib.net.ApiCallBack;
import com.example.qinguanjia.lib.net.ProgressSubscriber;
import com.example.qinguanjia.lib.utils.ExceptionManagerFragment;
import com.example.qinguanjia.lib.utils.MyActivityManager;
import com.example.qinguanjia.lib.utils.NetworkManage;
import com.example.qinguanjia.lib.utils.TitleManager;
import com.example.qinguanjia.lib.utils.listener.ExceptionButtonOnclickListener;
import com.example.qinguanjia.merchantorder.adapter.SelectOfLogisticsAdapter;
import com.example.qinguanjia.merchantorder.bean.ExpressBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SelectionOfLogisticsActivity extends SwipeBack_BaseActivity {


    @BindView(R.id.list)
    ListView list;
    private ProgressSubscriber progressSubscriber;
    /**
     * Filled from the same response as the adapter, so a tapped position indexes the matching
     * ExpressBean.
     */
    private List<ExpressBean> listText = new ArrayList<>();
    private SelectOfLogisticsAdapter madapter;


    @Override
    protected int initViews() {
        return R.layout.activity_selection_of_logistics;
    }

    @Override
    protected void loadData() {
        showExceptionPage("获取订单中详情...", 1);
        requesrt();
    }


    @Override
    protected void initVariables() {
        TitleManager.showDefaultTitleBack(this, "选择物流公司");
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i is read from listText, which holds the same entries, in the same
                // order, as the adapter.
                EventBus.getDefault().post(new EventMsg(Constant.SESELECT_WULIU, listText.get(i)));
                MyActivityManager.getAppManager().finishActivity(SelectionOfLogisticsActivity.this);
            }
        });

    }


    private void requesrt() {
        // Without a network the error page with its retry button appears, and no request is made.
        if (!NetworkManage.isNetwork(this, false)) {
            showExceptionPage(getResources().getString(R.string.networkNo), 0);
            return;
        }
        progressSubscriber = ApiManager.getInstance().getRequest(this, "", false, false, new ApiCallBack<List<ExpressBean>>() {
            @Override
            public void onSucc(List<ExpressBean> beans) {

                // Only a non-null, non-empty list replaces listText, installs a new adapter and
                // switches to the content page. A null or empty result shows the error page
                // instead.
                if (null != beans && beans.size() > 0) {
                    listText.clear();
                    listText.addAll(beans);
                    madapter = new SelectOfLogisticsAdapter(SelectionOfLogisticsActivity.this, beans);
                    list.setAdapter(madapter);
                    showContentPage();
                } else {
                    showExceptionPage("暂时没有可供选则的物流公司", 0);
                }

            }

            @Override
            public void onFail() {
                showExceptionPage(getResources().getString(R.string.requestFault), 0);
            }

            @Override
            public void onMessage(int code, String message) {
                // TOKENINVALID is handed to ApiManager.tokenInvalid. Any other code shows the
                // server's message on the error page.
                if (code == Constant.TOKENINVALID) {
                    ApiManager.getInstance().tokenInvalid(SelectionOfLogisticsActivity.this, code);
                } else {
                    showExceptionPage(message, 0);
                }
            }
        });

        // The express request is sent with no parameters, so the map stays empty.
        HashMap<String, String> map = new HashMap<>();
        ApiManager.getInstance().geEexpress(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(progressSubscriber);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        //销毁时取消订阅
        EventBus.getDefault().unregister(this);
        // Cancels the pending list request if it has not finished.
        if (progressSubscriber != null && !progressSubscriber.isUnsubscribed()) {
            progressSubscriber.unsubscribe();
        }
    }


    /**
     * 显示加载或错误页面
     */
    private void showExceptionPage(String msg, int type) {
        // A type of 1 shows the message as a loading page. Any other value shows it as an error
        // page with the retry listener.
        if (type == 1) {
            ExceptionManagerFragment.showLoading(mRootView, msg);
        } else {
            ExceptionManagerFragment.showException(mRootView, msg, mOnRetryListener);
        }

    }

    /**
     * Retry calls requesrt directly, without showing the loading page first.
     */
    private ExceptionButtonOnclickListener mOnRetryListener = new ExceptionButtonOnclickListener() {
        @Override
        public void onclickLintener() {
            requesrt();
        }
    };

}
