/*
 * Builds one Retrofit client for the app's backend and exposes each endpoint as a method that
 * signs a parameter map and passes it to the generated ApiManagerService. Callers reach it through
 * getInstance, which builds the client on first use. Every request passes an interceptor that can
 * send it to a server address saved in preferences. Responses come back as RxJava Observables
 * wrapping BaseEntity, and getRequest and getRequestDataIsNull build ProgressSubscribers that
 * route a BaseEntity by its error code into the caller's ApiCallBack. An invalid-token code goes
 * to tokenInvalid, which calls loginOut to wipe stored session data and then asks the user to log
 * in again or exit.
 */
package com.example.qinguanjia.base.net;

import android.content.Context;
import android.content.Intent;

import androidx.collection.ArraySet;

import cn.jpush.android.api.JPushInterface;

import com.example.qinguanjia.app.App;
import com.example.qinguanjia.app.FragmentActivity;
import com.example.qinguanjia.base.net.sign.Sign;
import com.example.qinguanjia.certificate.bean.CertificateDetailsBean;
import com.example.qinguanjia.certificate.bean.CertificateDetailsListBean;
import com.example.qinguanjia.certificate.bean.KouBeiQuanBean;
import com.example.qinguanjia.chat.greendao.management.UserDaoManagement;
import com.example.qinguanjia.chat.management.WebsocketManagement;
import com.example.qinguanjia.chat.model.ImgBean;
import com.example.qinguanjia.lib.net.ApiCallBack;
import com.example.qinguanjia.lib.net.ProgressSubscriber;
import com.example.qinguanjia.lib.net.SubscriberOnNextListener;
import com.example.qinguanjia.lib.net.bean.BaseEntity;
import com.example.qinguanjia.lib.ui.widget.CustomDialog_Confirm_And_Cancel;
import com.example.qinguanjia.lib.ui.widget.listeners.DialogOnclickListeners;
import com.example.qinguanjia.lib.utils.AppUtils;
import com.example.qinguanjia.lib.utils.MyActivityManager;
import com.example.qinguanjia.lib.utils.SharedPreferencesUtils;
import com.example.qinguanjia.login.bean.ActivationCodeBean;
import com.example.qinguanjia.makecollections.bean.CreateOrderBean;
import com.example.qinguanjia.makecollections.bean.DiscountBean;
import com.example.qinguanjia.makecollections.bean.Discount_Money_Bean;
import com.example.qinguanjia.makecollections.bean.ReceivablesResultBean;
import com.example.qinguanjia.makecollections.bean.ScanQrCodeBean;
import com.example.qinguanjia.makecollections.bean.Store_ActiviityBean;
import com.example.qinguanjia.makecollections.bean.UnionBankBean;
import com.example.qinguanjia.merchantorder.bean.ExpressBean;
import com.example.qinguanjia.merchantorder.bean.OrderDetailBean;
import com.example.qinguanjia.merchantorder.bean.OrderListBean;
import com.example.qinguanjia.merchantorder.bean.RemarkBean;
import com.example.qinguanjia.restaurant.bean.RestaurantListBean;
import com.example.qinguanjia.transactiondetail.bean.DetailBean;
import com.example.qinguanjia.transactiondetail.bean.FiltrateBean;
import com.example.qinguanjia.transactiondetail.bean.FlowSummaryTotalBean;
import com.example.qinguanjia.transactiondetail.bean.KouBeiDetailsBean;
import com.example.qinguanjia.transactiondetail.bean.KouBeiListBean;
import com.example.qinguanjia.transactiondetail.bean.KouBeiSummaryBean;
import com.example.qinguanjia.transactiondetail.bean.Recharge_Summary_Bean;
import com.example.qinguanjia.transactiondetail.bean.WatherDataBean;
import com.example.qinguanjia.updateversion.bean.VersionResult;
import com.example.qinguanjia.user.bean.UserBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;

public class ApiManager {
    /**
     * 超时时间-默认5秒
     */
    private static final int DEFAULT_TIMEOUT = 5;
    /**
     * Retrofit resolves each relative endpoint path against this base. The interceptor may replace
     * its scheme, host and port when a request is made, so the server actually contacted can
     * differ from this value.
     */
    private static final String BASE_URL = "https://api.shop.example/";

    /**
     * Static, but assigned only in the private constructor, so it stays null until getInstance has
     * run once. Every endpoint method below reads it, and those methods can only be reached
     * through that instance.
     */
    private static ApiManagerService apiManagerService;

    private ApiManager() {
        //手动创建一个OkHttpClient并设置超时时间
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Only the connect timeout is set to 5 seconds. Read and write timeouts keep OkHttp's
        // defaults, so waiting for a slow response can take longer than this.
        builder.connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
        // A server address stored by ChangeTheServerDialogFragment takes every request, whatever
        // host its path was written for.
        builder.addInterceptor(chain -> {
            // The saved address is read again on every request, so a change takes effect without
            // rebuilding the client. An empty or unparseable value makes HttpUrl.parse return
            // null, and the request then goes out unchanged.
            okhttp3.HttpUrl server = okhttp3.HttpUrl.parse(SharedPreferencesUtils.getString(App.getAppContext(), Constant.SERVEURL, ""));
            if (server == null) return chain.proceed(chain.request());
            // Only scheme, host and port are copied, and the path and query stay as Retrofit built
            // them. For example, a saved address with host H and no explicit port turns a request
            // for /trade/pay into /trade/pay on H, at port 80 for http or 443 for https, because
            // HttpUrl.port falls back to the scheme's default.
            okhttp3.HttpUrl url = chain.request().url().newBuilder().scheme(server.scheme()).host(server.host()).port(server.port()).build();
            return chain.proceed(chain.request().newBuilder().url(url).build());
        });
        // Gson turns response bodies into BaseEntity beans, and the RxJava adapter lets the
        // service methods return Observables. No request is sent until such an Observable is
        // subscribed to.
        Retrofit retrofit = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(builder.build())
                .baseUrl(BASE_URL)
                .build();
        // retrofit.create generates the ApiManagerService implementation from its annotations, and
        // every public endpoint method below forwards to it.
        apiManagerService = retrofit.create(ApiManagerService.class);

    }

    /**
     * The JVM initialises the holder class on the first getInstance call, so the client is built
     * lazily and exactly once, without explicit locking.
     */
    private static class SingletonHolder {
        private static final ApiManager INSTANCE = new ApiManager();
    }

    public static ApiManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Wraps the caller's ApiCallBack in a ProgressSubscriber and passes message, showDialog and
     * is_cache through unchanged. Responses are routed by error code: SUCCESS or SUCCESS2 sends
     * getData to onSucc, TOKENINVALID goes to tokenInvalid, any other code goes to onMessage with
     * the code and message, and a null entity or a failure calls onFail.
     */
    public ProgressSubscriber<BaseEntity> getRequest(Context context, String message, boolean showDialog, boolean is_cache, ApiCallBack callBack) {
        // A null context is replaced by the application context. That context is also the one
        // tokenInvalid later receives for its dialog and its activity start.
        if (context == null) context = App.getAppContext();

        final Context finalContext2 = context;
       ProgressSubscriber subscriber = null;
        try{
            subscriber = new ProgressSubscriber<>(context, message, showDialog, is_cache, new SubscriberOnNextListener<BaseEntity>() {
                @Override
                public void onNext(BaseEntity entity) {
                    if (entity != null) {
                        // Two codes count as success here. The data is handed over as it is, even
                        // when it is null.
                        if (entity.getErrCode() == Constant.SUCCESS || entity.getErrCode() == Constant.SUCCESS2) {
                            callBack.onSucc(entity.getData());
                        } else {
                            if (entity.getErrCode() == Constant.TOKENINVALID) {
                                // For an expired token none of the callBack methods are invoked;
                                // the caller hears nothing about this response.
                                ApiManager.this.tokenInvalid(finalContext2,entity.getErrCode());
                            } else {
                                callBack.onMessage(entity.getErrCode(), entity.getErrMsg());
                            }
                        }
                    } else {
                        // A null entity is reported the same way as a failed request.
                        callBack.onFail();
                    }
                }

                @Override
                public void onFail() {
                    callBack.onFail();
                }
            });
        }catch (Exception e){}

        // If constructing the ProgressSubscriber throws, the exception is discarded and null is
        // returned.
        return subscriber;
    }


    /**
     * Routes responses the same way as getRequest, for endpoints whose payload is not needed. Only
     * SUCCESS counts as success, so a SUCCESS2 code is handled like any other error code and goes
     * to onMessage. onSucc always receives null.
     */
    public ProgressSubscriber<BaseEntity> getRequestDataIsNull(Context context, String message, boolean showDialog, boolean is_cache, ApiCallBack callBack) {
        if (context == null) context = App.getAppContext();
        final Context finalContext2 = context;
        ProgressSubscriber subscriber = null;
        try{
            subscriber = new ProgressSubscriber<>(context, message, showDialog, is_cache, new SubscriberOnNextListener<BaseEntity>() {
                @Override
                public void onNext(BaseEntity entity) {
                    if (entity != null) {
                        if (entity.getErrCode() == Constant.SUCCESS) {
                            callBack.onSucc(null);
                        } else {
                            if (entity.getErrCode() == Constant.TOKENINVALID) {
                                ApiManager.this.tokenInvalid(finalContext2,entity.getErrCode());
                            } else {
                                callBack.onMessage(entity.getErrCode(), entity.getErrMsg());
                            }
                        }
                    } else {
                        callBack.onFail();
                    }
                }

                @Override
                public void onFail() {
                    callBack.onFail();
                }
            });

        }catch (Exception e){}

        return subscriber;
    }

    /**
     * Wipes the local session. Token, push tag, alias and the saved service fields are overwritten
     * with empty strings and SERVICESTATEUID with null. The cached user DAO is dropped, push alias
     * and tags are cleared, and the chat service flag is switched off. No network request is made
     * here.
     */
    public void loginOut() {
        SharedPreferencesUtils.saveString(App.getAppContext(), "token", "");
        SharedPreferencesUtils.saveString(App.getAppContext(), "tag", "");
        SharedPreferencesUtils.saveString(App.getAppContext(), "alias", "");
        SharedPreferencesUtils.getString(App.getAppContext(), "SERVICESTATEUID", "");
        UserDaoManagement.mUserDao = null;
        // Clears the push registration by sending an empty alias and an empty tag set. The result
        // callback does nothing with the code it receives.
        JPushInterface.setAliasAndTags(App.getAppContext(),  "", new ArraySet<>(), (i, s, set) -> {
        });
        SharedPreferencesUtils.saveString(AppUtils.getContext(), "SERVICE_NAME", "");
        SharedPreferencesUtils.saveString(AppUtils.getContext(), "SERVICE_MERCHANT_ID", "");
        SharedPreferencesUtils.saveString(AppUtils.getContext(), "SERVICE_STORE_ID", "");
        SharedPreferencesUtils.saveString(AppUtils.getContext(), "SERVICE_ID", "");
        SharedPreferencesUtils.saveString(AppUtils.getContext(), "SERVICE_AVATAR", "");
        SharedPreferencesUtils.saveString(AppUtils.getContext(), "SERVICESTATEUID", null);
        // Switches off the chat service only after all stored identifiers have been blanked.
        WebsocketManagement.setOPenChatService(App.getAppContext(), false);
    }

    /**
     * 登陆异常后清空数据，跳转登陆页
     */
    public void tokenInvalid(Context mContext, int errorCode) {
        // Any other code returns at once, so calling this with a non-token error has no effect.
        if (Constant.TOKENINVALID == errorCode) {
            // Session data is wiped before the dialog appears, so the stored token is already
            // blank whichever button the user picks. Both buttons call loginOut again, which only
            // rewrites the same blank values.
            loginOut();
            CustomDialog_Confirm_And_Cancel.showCustomMessageTileEdit1(mContext, "登录异常", "你的账号已在其他设备上登录。如非本人操作，则密码可能已泄露，建议立即前往修改密码。", "退出", "重新登录", new DialogOnclickListeners() {
                @Override
                public void confirm() {
                    ApiManager.getInstance().loginOut();
                    // All open activities are finished before the login screen starts, so Back
                    // cannot return to screens from the ended session. The new intent carries
                    // intoType set to login.
                    MyActivityManager.getAppManager().finishAllActivity();
                    Intent intent = new Intent(new Intent(mContext, FragmentActivity.class));
                    intent.putExtra("intoType", "login");
                    mContext.startActivity(intent);
                }

                @Override
                public void cancel() {
                    ApiManager.getInstance().loginOut();
                    // Cancel leaves the app through AppExit instead of opening the login screen.
                    MyActivityManager.getAppManager().AppExit(mContext);
                }
            });
        }
    }


    /**
     * 获取激活码
     *
     * @return Observer观察者
     */
    public Observable<BaseEntity<ActivationCodeBean>> getActivateRequest(Map<String,String> map) {
        // Activation signs with Sign.signActivationMap, as VersionCheck does. Every other signed
        // endpoint in this class uses Sign.signMap.
        return apiManagerService.getActivateRequest(Sign.signActivationMap(map));
    }

    /**
     * 手机号登陆
     *
     * @return Observer观察者
     */
    public Observable<BaseEntity<ActivationCodeBean>> getLoginRequest(Map<String,String> map) {
        return apiManagerService.getLoginRequest(Sign.signMap(map));
    }

    /**
     * 忘记密码
     *
     * @return Observer观察者
     */
    public Observable<BaseEntity<ActivationCodeBean>> getUpdatepwdRequest(Map<String,String> map) {
        return apiManagerService.getUpdatepwdRequest(Sign.signMap(map));
    }

    /**
     * 撸码 ----cpay
     */
    public Observable<BaseEntity<ReceivablesResultBean>> getTradePayRequest(Map<String,String> map) {
        // Several payment calls come in pairs: this one and a _Recharge twin with the same bean
        // type that calls a separate service method. The Javadoc labels the twin as the recharge
        // (充值) variant.
        return apiManagerService.getTradePayRequest(Sign.signMap(map));
    }

    /**
     * 撸码 ----cpay --充值
     */
    public Observable<BaseEntity<ReceivablesResultBean>> getTradePayRequest_Recharge(Map<String,String> map) {
        return apiManagerService.getTradePayRequest_Recharge(Sign.signMap(map));
    }

    /**
     * 撸码 ----cpay
     */
    public Observable<BaseEntity<ScanQrCodeBean>> getPrecreateRequest(Map<String,String> map) {
        return apiManagerService.getPrecreateRequest(Sign.signMap(map));
    }

    /**
     * 撸码 ----cpay --充值
     */
    public Observable<BaseEntity<ScanQrCodeBean>> getPrecreateRequest_Recharge(Map<String,String> map) {
        return apiManagerService.getPrecreateRequest_Recharge(Sign.signMap(map));
    }


    /**
     * 扫码----公用
     */
    public Observable<BaseEntity<ReceivablesResultBean>> getTradeChargeRequest(Map<String,String> map) {
        return apiManagerService.getTradeChargeRequest(Sign.signMap(map));
    }

    /**
     * 扫码----充值
     */
    public Observable<BaseEntity<ReceivablesResultBean>> getTradeChargeRequest_Recharge(Map<String,String> map) {
        return apiManagerService.getTradeChargeRequest_Recharge(Sign.signMap(map));
    }

    /**
     * 创建订单
     */
    public Observable<BaseEntity<CreateOrderBean>> createOrder(Map<String,String> map) {
        // The method key is written into the caller's map before signing, so the map must be
        // mutable; an unmodifiable map throws UnsupportedOperationException. Any method value the
        // caller already set is overwritten, and the key is present when Sign.signMap sees the
        // map.
        map.put("method", "trade.order.create");
        return apiManagerService.createOrder(Sign.signMap(map));
    }

    /**
     * 订单详情
     */
    public Observable<BaseEntity<CreateOrderBean>> orderDetail(Map<String,String> map) {
        map.put("method", "trade.order.detail");
        // Reuses the createOrder service method. The only difference from createOrder is the
        // method value trade.order.detail set above.
        return apiManagerService.createOrder(Sign.signMap(map));
    }


    /**
     * 撸码----查询
     */
    public Observable<BaseEntity<ReceivablesResultBean>> getTradeQueryRequest(Map<String,String> map) {
        // Query calls return the same ReceivablesResultBean as the pay calls, so a payment's later
        // status can be read with the same handling as the first result.
        return apiManagerService.getTradeQueryRequest(Sign.signMap(map));
    }

    /**
     * 查询----充值
     */
    public Observable<BaseEntity<ReceivablesResultBean>> getTradeQueryRequest_Recharge(Map<String,String> map) {
        return apiManagerService.getTradeQueryRequest_Recharge(Sign.signMap(map));
    }

    /**
     * 银联云闪付
     *
     * @return Observer观察者
     */
    public Observable<BaseEntity<UnionBankBean>> getUnion_PayRequest(Map<String,String> map) {
        return apiManagerService.getUnion_PayRequest(Sign.signMap(map));
    }

    /**
     * 退款查询
     *
     * @return Observer观察者
     */
    public Observable<BaseEntity<ReceivablesResultBean>> get_Refund_Query(Map<String,String> map) {
        return apiManagerService.get_Refund_Query(Sign.signMap(map));
    }

    /**
     * 银联云闪付 -- 充值
     *
     * @return Observer观察者
     */
    public Observable<BaseEntity<UnionBankBean>> getUnion_PayRequest_Recharge(Map<String,String> map) {
        return apiManagerService.getUnion_PayRequest_Recharge(Sign.signMap(map));
    }


    /**
     * 获取交易流水列表
     *
     * @return Observer观察者
     */
    public Observable<BaseEntity<DetailBean>> getTrade_ListRequest(Map<String,String> map) {
        return apiManagerService.getTrade_ListRequest(Sign.signMap(map));
    }


    /**
     * 获取交易流水 详情
     *
     * @return Observer观察者
     */
    public Observable<BaseEntity<ReceivablesResultBean>> getTrade_ViewRequest(Map<String,String> map) {
        return apiManagerService.getTrade_ViewRequest(Sign.signMap(map));
    }

    /**
     * 获取交易流水 详情 充值
     *
     * @return Observer观察者
     */
    public Observable<BaseEntity<ReceivablesResultBean>> getTrade_View_Recharge_Request(Map<String,String> map) {
        return apiManagerService.getTrade_View_Recharge_Request(Sign.signMap(map));
    }


    /**
     * 根据手机型号获取人员信息
     *
     * @return Observer观察者
     */
    public Observable<BaseEntity<UserBean>> getUserRequest(Map<String,String> map) {
        return apiManagerService.getUserRequest(Sign.signMap(map));
    }


    /**
     * 版本检测
     *
     * @return Observer观察者
     */
    public Observable<BaseEntity<VersionResult>> VersionCheck(Map<String,String> map) {
        return apiManagerService.VersionCheck(Sign.signActivationMap(map));
    }

    /**
     * 退款设置密码
     *
     * @return Observer观察者
     */
    public Observable<BaseEntity<ReceivablesResultBean>> getIs_Refund_PwdRequest(Map<String,String> map) {
        return apiManagerService.getIs_Refund_PwdRequest(Sign.signMap(map));
    }

    /**
     * 查询用户的会员信息以及优惠券
     *
     * @return Observer观察者
     */
    public Observable<BaseEntity<DiscountBean>> get_Member_Info(Map<String,String> map) {
        return apiManagerService.get_Member_Info(Sign.signMap(map));
    }

    /**
     * 初始化还需要支付的费用
     *
     * @return Observer观察者
     */
    public Observable<BaseEntity<Discount_Money_Bean>> get_Count_Need_Pay(Map<String,String> map) {
        return apiManagerService.get_Count_Need_Pay(Sign.signMap(map));
    }


    /**
     * 获取 充值 订单列表
     *
     * @return Observer观察者
     */
    public Observable<BaseEntity<DetailBean>> getRecharge_Order_List(Map<String,String> map) {
        return apiManagerService.getRecharge_Order_List(Sign.signMap(map));
    }

    /**
     * 获取 充值 活动 列表
     *
     * @return Observer观察者
     */
    public Observable<BaseEntity<List<Store_ActiviityBean>>> get_Recharge_Activity_List(Map<String,String> map) {
        return apiManagerService.get_Recharge_Activity_List(Sign.signMap(map));
    }


    /**
     * 余额支付
     *
     * @return Observer观察者
     */
    public Observable<BaseEntity<ReceivablesResultBean>> getBalance_Pay(Map<String,String> map) {
        return apiManagerService.getBalance_Pay(Sign.signMap(map));
    }

    /**
     * 获取充值 直接收入 饭卡 转实信息
     *
     * @return Observer观察者
     */
    public Observable<BaseEntity<Recharge_Summary_Bean>> get_Trade_summary(Map<String,String> map) {
        return apiManagerService.get_Trade_summary(Sign.signMap(map));
    }

    /**
     * 获取交易筛选列表
     *
     * @return Observer观察者
     */
    public Observable<BaseEntity<FiltrateBean>> get_Screen_List() {
        // Takes no parameters. A fresh empty HashMap is signed, so the request carries only what
        // Sign.signMap adds.
        return apiManagerService.get_Screen_List(Sign.signMap(new HashMap<>()));
    }

    /**
     * 获取商家订单列表
     *
     * @return Observer观察者
     */
    public Observable<BaseEntity<OrderListBean>> get_MerchantOrder_List(Map<String,String> map) {
        return apiManagerService.get_MerchantOrder_List(Sign.signMap(map));
    }

    /**
     * 商家订单 ---- 发货
     *
     * @return Observer观察者
     */
    public Observable<BaseEntity<String>> get_MerchantOrder_delivery(Map<String,String> map) {
        return apiManagerService.get_MerchantOrder_delivery(Sign.signMap(map));
    }
    /**
     * 商家订单 ---- 查看备注订单
     * @return Observer观察者
     */
    public Observable<BaseEntity<RemarkBean>> get_show_remark(Map<String,String> map) {
        return apiManagerService.get_show_remark(Sign.signMap(map));
    }
    /**
     * 商家订单 ---- 修改订单备注
     * @return Observer观察者
     */
     public Observable<BaseEntity<String>> set_remark(Map<String,String> map){
        return apiManagerService.set_remark(Sign.signMap(map));
     }

    /**
     * 商家订单 ---- 获取物流公司列表
     *
     * @return Observer观察者
     */
    public Observable<BaseEntity<String>> get_MerchantOrder_ship(Map<String,String> map) {
        return apiManagerService.get_MerchantOrder_ship(Sign.signMap(map));
    }

    /**
     * 商家订单 ---- 给用户退款
     *
     * @return Observer观察者
     */
    public Observable<BaseEntity<String>> get_MerchantOrder_chargeback(Map<String,String> map) {
        return apiManagerService.get_MerchantOrder_chargeback(Sign.signMap(map));
    }

    /**
     * 商家订单 ---- 获取订单详情
     *
     * @return Observer观察者
     */
    public Observable<BaseEntity<OrderDetailBean>> get_MerchantOrder_actionView(Map<String,String> map) {
        return apiManagerService.get_MerchantOrder_actionView(Sign.signMap(map));
    }

    /**
     * 餐饮打印小票 ---- 获取订单详情
     *
     * @return Observer观察者
     */
    public Observable<BaseEntity<RestaurantListBean.DataBean>> getOrder_detail(Map<String,String> map) {
        return apiManagerService.getOrder_detail(Sign.signMap(map));
    }

    /**
     * 上传图片
     */
    public Call<BaseEntity<List<ImgBean>>> uploadPhoto(String url, Map<String, String> map, Map<String, RequestBody> mRequestBodyMap, List<MultipartBody.Part> parts) {

        // Unlike the other calls, this one neither signs the map nor returns an Observable. The
        // caller supplies the full url and must execute or enqueue the Retrofit Call itself. The
        // interceptor still applies a saved server's scheme, host and port to that url.
        return apiManagerService.uploadPhoto(url,map, mRequestBodyMap, parts);
    }


    /**
     * 获取物流公司列表
     */
    public Observable<BaseEntity<List<ExpressBean>>> geEexpress(Map<String,String> map) {

        return apiManagerService.geEexpress(Sign.signMap(map));
    }

    /**
     * 商家订单--请求快递
     */
    public Observable<BaseEntity<String>> requestExpressship(Map<String,String> map) {

        return apiManagerService.requestExpressship(Sign.signMap(map));
    }


    /**
     * 餐饮--入座
     */
    public Observable<BaseEntity<String>> call_number(Map<String,String> map) {

        // Forwards to the service method spelled call_nummber, whose name differs from this public
        // one.
        return apiManagerService.call_nummber(Sign.signMap(map));
    }


    /**
     * 付款--新大陆--扫码
     */
    public Observable<BaseEntity<UnionBankBean>> get_newlandpay(Map<String,String> map) {

        // Starts a scan payment. get_newlandsuccess queries its outcome, and both have _recharge
        // twins below.
        return apiManagerService.get_newlandpay(Sign.signMap(map));
    }

    /**
     * 付款--新大陆--扫码--查询支付结果
     */
    public Observable<BaseEntity<ReceivablesResultBean>> get_newlandsuccess(Map<String,String> map) {

        return apiManagerService.get_newlandsuccess(Sign.signMap(map));
    }
    /**
     * 充值付款--新大陆--扫码
     */
    public Observable<BaseEntity<UnionBankBean>> get_newlandpay_recharge(Map<String,String> map) {

        return apiManagerService.get_newlandpay_recharge(Sign.signMap(map));
    }

    /**
     * 充值付款--新大陆--扫码--查询支付结果
     */
    public Observable<BaseEntity<ReceivablesResultBean>> get_newlandsuccess_recharge(Map<String,String> map) {

        return apiManagerService.get_newlandsuccess_recharge(Sign.signMap(map));
    }

    /**
     * 付款--商米--扫码
     */
    public Observable<BaseEntity<UnionBankBean>> get_shangmipay(Map<String,String> map) {

        // The same pairing as the calls above: get_shangmipay starts the payment and
        // get_shangmisuccess queries it, plus recharge twins and a refund result query.
        return apiManagerService.get_shangmipay(Sign.signMap(map));
    }

    /**
     * 付款--商米--扫码--查询支付结果
     */
    public Observable<BaseEntity<ReceivablesResultBean>> get_shangmisuccess(Map<String,String> map) {

        return apiManagerService.get_shangmisuccess(Sign.signMap(map));
    }


    /**
     * 充值付款--商米--扫码
     */
    public Observable<BaseEntity<UnionBankBean>> get_shangmi_recharge(Map<String,String> map) {

        return apiManagerService.get_shangmi_recharge(Sign.signMap(map));
    }

    /**
     * 充值付款--商米--扫码--查询支付结果
     */
    public Observable<BaseEntity<ReceivablesResultBean>> get_shangmisuccess_recharge(Map<String,String> map) {

        return apiManagerService.get_shangmisuccess_recharge(Sign.signMap(map));
    }

    /**
     * 退款--商米--扫码--查询支付结果
     */
    public Observable<BaseEntity<ReceivablesResultBean>> get_shangmisuccess_refund(Map<String,String> map) {

        return apiManagerService.get_shangmisuccess_refund(Sign.signMap(map));
    }


    /**
     * 获取所有的劵  验劵 -- 搜索
     */
    public Observable<BaseEntity<List<DiscountBean.CouponListBean>>> getCouponSearch(Map<String,String> map) {

        // The payload is a bare list of coupon beans rather than a wrapper bean, so an empty
        // result is an empty or null list.
        return apiManagerService.getCouponSearch(Sign.signMap(map));
    }

    /**
     * 获取所有的劵  验劵 -- 验券
     */
    public Observable<BaseEntity<CertificateDetailsBean>> getCouponConsume(Map<String,String> map) {

        return apiManagerService.getCouponConsume(Sign.signMap(map));
    }

    /**
     * 获取所有的劵 券详情
     */
    public Observable<BaseEntity<CertificateDetailsBean>> getCouponConsumeView(Map<String,String> map) {

        return apiManagerService.getCouponConsumeView(Sign.signMap(map));
    }

    /**
     * 获取所有的劵 券列表
     */
    public Observable<BaseEntity<CertificateDetailsListBean>> getCouponConsumeList(Map<String,String> map) {

        return apiManagerService.getCouponConsumeList(Sign.signMap(map));
    }

    /**
     * 平板订单详情
     */
    public Observable<BaseEntity<RestaurantListBean.DataBean>> getAutomaticOrders(Map<String,String> map) {

        return apiManagerService.getAutomaticOrders(Sign.signMap(map));
    }

    /**
     * 平板获取订单列表
     */
    public Observable<BaseEntity<RestaurantListBean>> getRequestRestaurantList(Map<String,String> map) {

        return apiManagerService.getRequestRestaurantList(Sign.signMap(map));
    }

    /**
     * 餐饮管理--确认上菜
     */
    public Observable<BaseEntity<String>> getRequestRestaurantComplete(Map<String,String> map) {

        return apiManagerService.getRequestRestaurantComplete(Sign.signMap(map));
    }
    /**
     * 餐饮管理--订单退款
     */
    public Observable<BaseEntity<String>> getRequestRestaurantDelivery(Map<String,String> map) {

        return apiManagerService.getRequestRestaurantDelivery(Sign.signMap(map));
    }

    /**
     * 餐饮管理--订单添加备注
     */
    public Observable<BaseEntity<String>> getRequestRestaurantRemark(Map<String,String> map) {

        return apiManagerService.getRequestRestaurantRemark(Sign.signMap(map));
    }


    /**
     * 餐饮管理--订单取消
     */
    public Observable<BaseEntity> getRequestRestaurantCancel(Map<String,String> map) {

        // Returns a raw BaseEntity with no typed data bean; only its error code and message carry
        // information.
        return apiManagerService.getRequestRestaurantCancel(Sign.signMap(map));
    }

    /**
     * 餐饮管理--订单回执
     */
    public Observable<BaseEntity> getRequestReceipt(Map<String,String> map) {

        return apiManagerService.getRequestReceipt(Sign.signMap(map));
    }

    /**
     * 口碑券 - 搜索
     */
    public Observable<BaseEntity<KouBeiQuanBean>> getRequestKouBeiSearch(Map<String,String> map) {

        // Like the calls above, each koubei call signs the caller's map with signMap and adds no
        // keys of its own.
        return apiManagerService.getRequestKouBeiSearch(Sign.signMap(map));
    }

    /**
     * 口碑券--列表
     */
    public Observable<BaseEntity<KouBeiListBean>> getRequestKouBeiList(Map<String,String> map) {

        return apiManagerService.getRequestKouBeiList(Sign.signMap(map));
    }

    /**
     * 口碑券--流水列表
     */
    public Observable<BaseEntity<WatherDataBean>> getWatherList(Map<String,String> map) {

        return apiManagerService.getWatherList(Sign.signMap(map));
    }

    /**
     * 口碑券--流水汇总
     */
    public Observable<BaseEntity<FlowSummaryTotalBean>> getFlowSummary(Map<String,String> map) {

        return apiManagerService.getFlowSummary(Sign.signMap(map));
    }

    /**
     * 口碑券--详情
     */
    public Observable<BaseEntity<KouBeiDetailsBean>> getRequestKouBeiDetail(Map<String,String> map) {

        return apiManagerService.getRequestKouBeiDetail(Sign.signMap(map));
    }

    /**
     * 口碑券--单个详情汇总
     */
    public Observable<BaseEntity<KouBeiSummaryBean>> getRequestKouBeiSummary(Map<String,String> map) {

        // Last endpoint; its KouBeiSummaryBean result is separate from the FlowSummaryTotalBean
        // returned by getFlowSummary.
        return apiManagerService.getRequestKouBeiSummary(Sign.signMap(map));
    }
}
