/*
 * Declares the cashier client's HTTP endpoints as a Retrofit service interface, so each method
 * turns a map of string parameters into one request and a typed reply. Most methods send the map
 * as a URL-encoded form body or as query parameters. They return an RxJava 1 Observable of
 * BaseEntity wrapping the decoded payload, and the request is sent on subscription. Paths without
 * a scheme resolve against the Retrofit base URL, while absolute URLs always reach their own
 * hosts. createOrder and orderDetail post to the same URL, so only their fields separate them.
 */
package com.example.qinguanjia.base.net;

import com.example.qinguanjia.certificate.bean.CertificateDetailsBean;
import com.example.qinguanjia.certificate.bean.CertificateDetailsListBean;
import com.example.qinguanjia.certificate.bean.KouBeiQuanBean;
import com.example.qinguanjia.chat.model.ImgBean;
import com.example.qinguanjia.lib.net.bean.BaseEntity;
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

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import rx.Observable;

/**
 * Retrofit builds the implementation at runtime from these annotations. An Observable return type
 * works only if an RxJava 1 call adapter is registered on the Retrofit builder. The type argument
 * of BaseEntity is what the converter decodes each response body into.
 */
public interface ApiManagerService {

    /**
     * The absolute URL bypasses the base URL, so login reaches this host even when the base URL
     * changes. Each map entry becomes one form field, and Retrofit throws if a key or value in the
     * map is null.
     */
    @FormUrlEncoded
    @POST("https://sytapi.payvendor.example/mclient/home/login-new")
    Observable<BaseEntity<ActivationCodeBean>> getLoginRequest(@FieldMap Map<String, String> option);

    /**
     * Activation uses the same host as login and the same ActivationCodeBean reply type.
     */
    @FormUrlEncoded
    @POST("https://sytapi.payvendor.example/mclient/home/activate")
    Observable<BaseEntity<ActivationCodeBean>> getActivateRequest(@FieldMap Map<String, String> option);

    /**
     * The path has no leading slash, so Retrofit appends it to the whole base URL, including any
     * path segments the base URL carries.
     */
    @FormUrlEncoded
    @POST("cashier/home/index")
    Observable<BaseEntity<UserBean>> getUserRequest(@FieldMap Map<String, String> option);

    /**
     * Pay, query, refund query and charge, plus their recharge counterparts, all decode into
     * ReceivablesResultBean, so one result type covers both payment and recharge outcomes.
     */
    @FormUrlEncoded
    @POST("cashier/trade/pay")
    Observable<BaseEntity<ReceivablesResultBean>> getTradePayRequest(@FieldMap Map<String, String> option);

    /**
     * This is the recharge counterpart of getTradePayRequest. Only the path differs, so the
     * caller's parameter map decides everything else the server receives.
     */
    @FormUrlEncoded
    @POST("cashier/recharge/barpay-for-recharge")
    Observable<BaseEntity<ReceivablesResultBean>> getTradePayRequest_Recharge(@FieldMap Map<String, String> option);

    /**
     * Each subscription to the returned Observable sends exactly one query. Nothing here repeats
     * it, so any polling must be driven by the caller.
     */
    @FormUrlEncoded
    @POST("cashier/trade/query")
    Observable<BaseEntity<ReceivablesResultBean>> getTradeQueryRequest(@FieldMap Map<String, String> option);

    /**
     * This is the recharge counterpart of getTradeQueryRequest and returns the same reply type.
     */
    @FormUrlEncoded
    @POST("cashier/recharge/query-for-recharge")
    Observable<BaseEntity<ReceivablesResultBean>> getTradeQueryRequest_Recharge(@FieldMap Map<String, String> option);

    /**
     * The refund status query is posted as a form like the other trade calls, while the refund
     * request itself, getIs_Refund_PwdRequest, is a GET.
     */
    @FormUrlEncoded
    @POST("cashier/trade/refund-query")
    Observable<BaseEntity<ReceivablesResultBean>> get_Refund_Query(@FieldMap Map<String, String> option);

    /**
     * This call follows the same form-post pattern and uses the same reply type as the pay and
     * query calls.
     */
    @FormUrlEncoded
    @POST("cashier/trade/charge")
    Observable<BaseEntity<ReceivablesResultBean>> getTradeChargeRequest(@FieldMap Map<String, String> option);

    /**
     * This is the recharge counterpart of getTradeChargeRequest.
     */
    @FormUrlEncoded
    @POST("cashier/recharge/cash-pay-for-recharge")
    Observable<BaseEntity<ReceivablesResultBean>> getTradeChargeRequest_Recharge(@FieldMap Map<String, String> option);

    /**
     * Precreate decodes into ScanQrCodeBean rather than the payment result bean, and its recharge
     * variant does the same.
     */
    @FormUrlEncoded
    @POST("cashier/trade/precreate")
    Observable<BaseEntity<ScanQrCodeBean>> getPrecreateRequest(@FieldMap Map<String, String> option);

    /**
     * The path starts with mdata instead of cashier but still resolves against the same base URL.
     * Only the path and the WatherDataBean reply type distinguish it from the totals call below.
     */
    @FormUrlEncoded
    @POST("mdata/trade/flow-summary")
    Observable<BaseEntity<WatherDataBean>> getWatherList(@FieldMap Map<String, String> option);

    /**
     * This is the totals counterpart of getWatherList; its reply decodes into
     * FlowSummaryTotalBean.
     */
    @FormUrlEncoded
    @POST("mdata/trade/flow-total-summary")
    Observable<BaseEntity<FlowSummaryTotalBean>> getFlowSummary(@FieldMap Map<String, String> option);

    /**
     * This is the recharge counterpart of getPrecreateRequest and shares its ScanQrCodeBean reply.
     */
    @FormUrlEncoded
    @POST("cashier/recharge/qrpay-for-recharge")
    Observable<BaseEntity<ScanQrCodeBean>> getPrecreateRequest_Recharge(@FieldMap Map<String, String> option);

    /**
     * Union pay replies decode into UnionBankBean, the same type returned by the card terminal pay
     * and recharge calls further down.
     */
    @FormUrlEncoded
    @POST("cashier/trade/union-pay")
    Observable<BaseEntity<UnionBankBean>> getUnion_PayRequest(@FieldMap Map<String, String> option);

    /**
     * This is the recharge counterpart of getUnion_PayRequest.
     */
    @FormUrlEncoded
    @POST("cashier/recharge/union-pay-for-recharge")
    Observable<BaseEntity<UnionBankBean>> getUnion_PayRequest_Recharge(@FieldMap Map<String, String> option);

    /**
     * This call is a GET, so its parameters go into the query string. The leading slash makes
     * Retrofit resolve the path from the host root of the base URL and drop any path the base URL
     * has. For example, with a base URL ending in /v1/, the request path is /cashier/trade/refund,
     * with no v1.
     */
    @GET("/cashier/trade/refund")
    Observable<BaseEntity<ReceivablesResultBean>> getIs_Refund_PwdRequest(@QueryMap Map<String, String> option);

    /**
     * Fetches the detail of a single trade, posted as a form.
     */
    @FormUrlEncoded
    @POST("cashier/trade/trade-view")
    Observable<BaseEntity<ReceivablesResultBean>> getTrade_ViewRequest(@FieldMap Map<String, String> option);

    /**
     * This is the recharge counterpart of getTrade_ViewRequest and returns the same reply type.
     */
    @FormUrlEncoded
    @POST("cashier/recharge/recharge-order-detail")
    Observable<BaseEntity<ReceivablesResultBean>> getTrade_View_Recharge_Request(@FieldMap Map<String, String> option);

    /**
     * The trade and recharge order lists are both GETs decoded into DetailBean. Every list
     * parameter goes into the map as a string, and Retrofit URL-encodes it into the query.
     */
    @GET("cashier/trade/trade-list")
    Observable<BaseEntity<DetailBean>> getTrade_ListRequest(@QueryMap Map<String, String> option);

    /**
     * This is the recharge counterpart of getTrade_ListRequest.
     */
    @GET("cashier/recharge/recharge-order-list")
    Observable<BaseEntity<DetailBean>> getRecharge_Order_List(@QueryMap Map<String, String> option);

    /**
     * The leading slash makes this member lookup resolve from the host root of the base URL as
     * well, not from the base URL's path.
     */
    @GET("/cashier/member/get-member-info")
    Observable<BaseEntity<DiscountBean>> get_Member_Info(@QueryMap Map<String, String> option);

    /**
     * This call resolves from the host root in the same way as get_Member_Info; its reply decodes
     * into Discount_Money_Bean.
     */
    @GET("/cashier/member/count-need-pay")
    Observable<BaseEntity<Discount_Money_Bean>> get_Count_Need_Pay(@QueryMap Map<String, String> option);

    /**
     * Balance pay is posted as a form and shares ReceivablesResultBean with the other payment
     * results.
     */
    @FormUrlEncoded
    @POST("cashier/trade/balance-pay")
    Observable<BaseEntity<ReceivablesResultBean>> getBalance_Pay(@FieldMap Map<String, String> option);

    /**
     * 新增修改登录密码
     */
    @FormUrlEncoded
    @POST("cashier/home/update-pwd")
    Observable<BaseEntity<ActivationCodeBean>> getUpdatepwdRequest(@FieldMap Map<String, String> option);

    /**
     * 接口：
     * 版本升级检测
     * 路径：
     * cashier/home/update-version
     */
    @GET("cashier/home/update-version")
    Observable<BaseEntity<VersionResult>> VersionCheck(@QueryMap Map<String, String> option);

    /**
     * 点餐订单列表
     */
    @FormUrlEncoded
    @POST("https://dcapi.payvendor.example/shorder/order/list")
    Observable<BaseEntity<RestaurantListBean>> getRequestRestaurantList(@FieldMap Map<String, String> option);

    /**
     * 拒绝接单
     */
    @FormUrlEncoded
    @POST("https://dcapi.payvendor.example/shorder/order/cancel")
    Observable<BaseEntity> getRequestRestaurantCancel(@FieldMap Map<String, String> option);

    /**
     * 接单
     */
    @FormUrlEncoded
    @POST("https://dcapi.payvendor.example/shorder/order/receipt")
    Observable<BaseEntity> getRequestReceipt(@FieldMap Map<String, String> option);

    /**
     * 完成订单
     */
    @FormUrlEncoded
    @POST("https://dcapi.payvendor.example/shorder/order/complete")
    Observable<BaseEntity<String>> getRequestRestaurantComplete(@FieldMap Map<String, String> option);

    /**
     * 配送订单
     */
    @FormUrlEncoded
    @POST("https://dcapi.payvendor.example/shorder/order/delivery")
    Observable<BaseEntity<String>> getRequestRestaurantDelivery(@FieldMap Map<String, String> option);

    /**
     * 编辑备注
     */
    @FormUrlEncoded
    @POST("https://dcapi.payvendor.example/shorder/order/remark")
    Observable<BaseEntity<String>> getRequestRestaurantRemark(@FieldMap Map<String, String> option);

    /**
     * 叫号
     */
    @FormUrlEncoded
    @POST("https://dcapi.payvendor.example/shorder/order/call-number")
    Observable<BaseEntity<String>> call_nummber(@FieldMap Map<String, String> option);

    /**
     * 自动接单
     */
    @GET("https://dcapi.payvendor.example/shorder/order/auto-receipt")
    Observable<BaseEntity<RestaurantListBean.DataBean>> getAutomaticOrders(@QueryMap Map<String, String> option);

    /**
     * 订单详细
     */
    @GET("https://dcapi.payvendor.example/shorder/order/detail")
    Observable<BaseEntity<RestaurantListBean.DataBean>> getOrder_detail(@QueryMap Map<String, String> option);


    /**
     * 查看我的商城订单列表
     */
    @GET("https://mallapi.payvendor.example/shorder/order/list")
    Observable<BaseEntity<OrderListBean>> get_MerchantOrder_List(@QueryMap Map<String, String> option);

    /**
     * 查看我的订单详情
     */
    @GET("https://mallapi.payvendor.example/shorder/order/view")
    Observable<BaseEntity<OrderDetailBean>> get_MerchantOrder_actionView(@QueryMap Map<String, String> option);

    /**
     * 退款
     */
    @FormUrlEncoded
    @POST("https://mallapi.payvendor.example/shorder/order/chargeback")
    Observable<BaseEntity<String>> get_MerchantOrder_chargeback(@FieldMap Map<String, String> option);

    /**
     * 配送
     */
    @GET("https://mallapi.payvendor.example/shorder/order/delivery")
    Observable<BaseEntity<String>> get_MerchantOrder_delivery(@QueryMap Map<String, String> option);

    /**
     * 发货
     */
    @GET("https://mallapi.payvendor.example/shorder/order/ship")
    Observable<BaseEntity<String>> get_MerchantOrder_ship(@QueryMap Map<String, String> option);

    /**
     * 可用优惠券
     */
    @FormUrlEncoded
    @POST("mtrade/coupon/search")
    Observable<BaseEntity<List<DiscountBean.CouponListBean>>> getCouponSearch(@FieldMap Map<String, String> option);

    /**
     * 使用优惠券核销
     */
    @FormUrlEncoded
    @POST("mtrade/coupon/consume")
    Observable<BaseEntity<CertificateDetailsBean>> getCouponConsume(@FieldMap Map<String, String> option);

    /**
     * 核销记录
     */
    @FormUrlEncoded
    @POST("mtrade/coupon/consume-list")
    Observable<BaseEntity<CertificateDetailsListBean>> getCouponConsumeList(@FieldMap Map<String, String> option);

    /**
     * 核销详情
     */
    @FormUrlEncoded
    @POST("mtrade/coupon/consume-view")
    Observable<BaseEntity<CertificateDetailsBean>> getCouponConsumeView(@FieldMap Map<String, String> option);

    /**
     * 口碑券列表
     */
    @FormUrlEncoded
    @POST("mdata/coupon/koubei-list")
    Observable<BaseEntity<KouBeiListBean>> getRequestKouBeiList(@FieldMap Map<String, String> option);

    /**
     * 获取券码接口
     */
    @FormUrlEncoded
    @POST("mtrade/koubei-coupon/search")
    Observable<BaseEntity<KouBeiQuanBean>> getRequestKouBeiSearch(@FieldMap Map<String, String> option);

    /**
     * 口碑券汇总信息
     */
    @FormUrlEncoded
    @POST("mdata/coupon/koubei-summary")
    Observable<BaseEntity<KouBeiSummaryBean>> getRequestKouBeiSummary(@FieldMap Map<String, String> option);

    /**
     * 口碑券详情
     */
    @FormUrlEncoded
    @POST("mdata/coupon/koubei-detail")
    Observable<BaseEntity<KouBeiDetailsBean>> getRequestKouBeiDetail(@FieldMap Map<String, String> option);

    /**
     * 快递公司列表
     */
    @GET("https://mallapi.payvendor.example/shorder/order/getexpress")
    Observable<BaseEntity<List<ExpressBean>>> geEexpress(@QueryMap Map<String, String> option);

    /**
     * 快递确认发货
     */
    @FormUrlEncoded
    @POST("https://mallapi.payvendor.example/shorder/order/expressship")
    Observable<BaseEntity<String>> requestExpressship(@FieldMap Map<String, String> option);

    /**
     * 查看备注
     */
    @GET("https://mallapi.payvendor.example/shorder/order/showremark")
    Observable<BaseEntity<RemarkBean>> get_show_remark(@QueryMap Map<String, String> option);

    /**
     * 编辑备注
     */
    @GET("https://mallapi.payvendor.example/shorder/order/remark")
    Observable<BaseEntity<String>> set_remark(@QueryMap Map<String, String> option);

    /**
     * 商米刷卡支付
     */
    @FormUrlEncoded
    @POST("mtrade/shengpay/pay")
    Observable<BaseEntity<UnionBankBean>> get_shangmipay(@FieldMap Map<String, String> option);

    /**
     * 商米刷卡预冲值
     */
    @FormUrlEncoded
    @POST("mtrade/shengpay/recharge")
    Observable<BaseEntity<UnionBankBean>> get_shangmi_recharge(@FieldMap Map<String, String> option);
    /**
     * 商米刷卡预冲值成功
     */
    @FormUrlEncoded
    @POST("mtrade/shengpay/recharge-success")
    Observable<BaseEntity<ReceivablesResultBean>> get_shangmisuccess_recharge(@FieldMap Map<String, String> option);
    /**
     * 商米刷卡支付成功
     */
    @FormUrlEncoded
    @POST("mtrade/shengpay/success")
    Observable<BaseEntity<ReceivablesResultBean>> get_shangmisuccess(@FieldMap Map<String, String> option);

    /**
     * 商米退款
     */
    @FormUrlEncoded
    @POST("mtrade/shengpay/refund")
    Observable<BaseEntity<ReceivablesResultBean>> get_shangmisuccess_refund(@FieldMap Map<String, String> option);

    /**
     * 创建支付订单
     */
    @FormUrlEncoded
    @POST("https://tradeapi.payvendor.example/open")
    Observable<BaseEntity<CreateOrderBean>> createOrder(@FieldMap Map<String, String> option);

    /**
     * 查询支付订单
     */
    @FormUrlEncoded
    @POST("https://tradeapi.payvendor.example/open")
    Observable<BaseEntity<CreateOrderBean>> orderDetail(@FieldMap Map<String, String> option);

    /**
     * 交易汇总
     */
    @GET("cashier/data/trade-summary")
    Observable<BaseEntity<Recharge_Summary_Bean>> get_Trade_summary(@QueryMap Map<String, String> option);

    /**
     * 充值活动列表
     */
    @GET("cashier/recharge/recharge-activity-list")
    Observable<BaseEntity<List<Store_ActiviityBean>>> get_Recharge_Activity_List(@QueryMap Map<String, String> option);

    /**
     * 筛选条件列表
     */
    @GET("cashier/data/screen-list")
    Observable<BaseEntity<FiltrateBean>> get_Screen_List(@QueryMap Map<String, String> option);

    /**
     * 新大陆刷卡支付
     */
    @FormUrlEncoded
    @POST("mtrade/newland/newlandpay")
    Observable<BaseEntity<UnionBankBean>> get_newlandpay(@FieldMap Map<String, String> option);

    /**
     * 新大陆刷卡支付成功
     */
    @FormUrlEncoded
    @POST("mtrade/newland/newlandsuccess")
    Observable<BaseEntity<ReceivablesResultBean>> get_newlandsuccess(@FieldMap Map<String, String> option);

    /**
     * 新大陆刷卡预冲值
     */
    @FormUrlEncoded
    @POST("mtrade/newland/newland-recharge")
    Observable<BaseEntity<UnionBankBean>> get_newlandpay_recharge(@FieldMap Map<String, String> option);

    /**
     * 新大陆刷卡预冲值成功
     */
    @FormUrlEncoded
    @POST("mtrade/newland/newland-recharge-success")
    Observable<BaseEntity<ReceivablesResultBean>> get_newlandsuccess_recharge(@FieldMap Map<String, String> option);

    @Multipart
    @POST
    Call<BaseEntity<List<ImgBean>>> uploadPhoto(@Url String endUrl, @HeaderMap Map<String, String> headers, @PartMap Map<String, RequestBody> params, @Part List<MultipartBody.Part> file);
}
