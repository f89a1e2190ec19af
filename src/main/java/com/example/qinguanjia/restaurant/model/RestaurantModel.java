/*
 * Starts the restaurant network requests over RxJava: each call runs on the io scheduler and
 * delivers its result on the Android main thread to a ProgressSubscriber made by ApiManager, which
 * reports to the caller's ApiCallBack. Only the newest subscriber is stored, so
 * ProgressSubscriberOnDestroy can cancel just the last request started. The list and action calls
 * return at once when no callback is given, and report Constant.NONETWORK through the callback
 * when NetworkManage finds no network.
 */
package com.example.qinguanjia.restaurant.model;

import android.content.Context;

import com.example.qinguanjia.R;
import com.example.qinguanjia.base.net.ApiManager;
import com.example.qinguanjia.base.net.Constant;
import com.example.qinguanjia.lib.net.ApiCallBack;
import com.example.qinguanjia.lib.net.ProgressSubscriber;
import com.example.qinguanjia.lib.utils.NetworkManage;
import com.example.qinguanjia.restaurant.bean.RestaurantListBean;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RestaurantModel {

    private Context mContext;
    /**
     * Overwritten by every request, so it always refers to the most recent call.
     */
    private ProgressSubscriber progressSubscriber;

    public RestaurantModel(Context mContext) {
        this.mContext = mContext;
    }

    //    条件查询
    public void getRequestRestaurantList(Map<String, String> mObjectMap, ApiCallBack<RestaurantListBean> back) {
        if (back == null) {
            return;
        }
        if (!NetworkManage.isNetwork(mContext, false)) {
            back.onMessage(Constant.NONETWORK, mContext.getResources().getString(R.string.networkNo));
            return;
        }
        // The subscriber must exist before the request is built, because it is passed to
        // subscribe.
        progressSubscriber = ApiManager.getInstance().getRequest(mContext, "数据正在加载中", false, false, back);
        ApiManager.getInstance().getRequestRestaurantList(mObjectMap).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(progressSubscriber);

    }

    //    请求数据
    public void getRequestRestaurant(int position, Map<String, String> mObjectMap, ApiCallBack<Object> back) {
        if (back == null) {
            return;
        }
        if (!NetworkManage.isNetwork(mContext, false)) {
            back.onMessage(Constant.NONETWORK, mContext.getResources().getString(R.string.networkNo));
            return;
        }
        // This subscriber comes from getRequestDataIsNull with both flags true, unlike the list
        // and detail calls.
        progressSubscriber = ApiManager.getInstance().getRequestDataIsNull(mContext, "数据正在加载中", true, true, back);
        // Several cases fall through in pairs: 5 and 10 both send the receipt request, 11 and 12
        // the call request, 2 and 4 the cancel request. Any other position value creates the
        // subscriber but starts no request.
        switch (position) {
            case 5:
//                已接单
            case 10:
//                确认收货
                ApiManager.getInstance().getRequestReceipt(mObjectMap).subscribeOn(Schedulers.io()).
                        observeOn(AndroidSchedulers.mainThread()).subscribe(progressSubscriber);
                break;
            case 11:
//                电联顾客
            case 12:
//                电联骑手
                ApiManager.getInstance().call_number(mObjectMap).subscribeOn(Schedulers.io()).
                        observeOn(AndroidSchedulers.mainThread()).subscribe(progressSubscriber);
                break;
            case 2:
//                取消订单，申请退款
            case 4:
//                拒绝退款
                ApiManager.getInstance().getRequestRestaurantCancel(mObjectMap).subscribeOn(Schedulers.io()).
                        observeOn(AndroidSchedulers.mainThread()).subscribe(progressSubscriber);
                break;
            case 6:
//                外卖完成
                ApiManager.getInstance().getRequestRestaurantComplete(mObjectMap).subscribeOn(Schedulers.io()).
                        observeOn(AndroidSchedulers.mainThread()).subscribe(progressSubscriber);
                break;
            case 7:
//                外卖配送
                ApiManager.getInstance().getRequestRestaurantDelivery(mObjectMap).subscribeOn(Schedulers.io()).
                        observeOn(AndroidSchedulers.mainThread()).subscribe(progressSubscriber);
                break;
        }

    }

    //    详情请求
    public void printOrder(String  orderNo, ApiCallBack<RestaurantListBean.DataBean> back) {
        // Sends order_no as the only parameter and fetches that order's detail.
        progressSubscriber = ApiManager.getInstance().getRequest(mContext, "数据正在加载中", false, false, back);
        Map<String, String> map=new HashMap<>();
        map.put("order_no",orderNo);
        ApiManager.getInstance().getOrder_detail(map).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(progressSubscriber);

    }


    /////////////////////////执行回收//////////////////////////////
    public void ProgressSubscriberOnDestroy() {
        // Unsubscribes only while the request is still active; a finished or already cancelled
        // subscriber is left alone.
        if (progressSubscriber != null && !progressSubscriber.isUnsubscribed()) {
            progressSubscriber.unsubscribe();
        }
    }
}
