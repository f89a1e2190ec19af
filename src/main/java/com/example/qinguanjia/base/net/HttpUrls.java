/*
 * Holds the HTTP endpoint addresses the app uses, as static constants. Two compile-time flags pick
 * hosts: CESHI switches BASE_URL, and with it LOGIN and ACTIVATIONCODE, between the test and
 * production API host, while CESHIUEL separately switches the order-service host, the merchant
 * host and the upload host. Some constants are full addresses, others are bare paths with no host
 * that are joined to a base outside this class. Loading the class also builds WELCOMEGIF from the
 * application context, so the class must first be touched only once that context exists.
 */
package com.example.qinguanjia.base.net;

import com.example.qinguanjia.R;
import com.example.qinguanjia.app.App;

public class HttpUrls {
    /**
     * 是否打开测试
     */
    public static final boolean CESHI = false;

    /**
     * Independent of CESHI: it only selects the hosts held in CYAPIT_BASEURL, MCHPIT_BASEURL and
     * UPLOAD_IMG_BASEURL, so a test login host can be combined with production order hosts, or the
     * reverse.
     */
    public static final boolean CESHIUEL = false;

    /**
     * 渠道
     */
    public static final String CHANNEL = "YingYongBao";

    /**
     * Every base address ends in a slash, which is why the paths appended to them start without
     * one; with CESHI false, LOGIN becomes this host followed by mclient/home/login-new.
     */
    public final static String ENDPOINTURL = "https://sytapi.shopdesk.example/";
    public final static String TEXTENDPOINTURL = "https://sytapitest.shopdesk.example/";

    public final static String CYAPITURL = "https://dcapi.shopdesk.example/";
    public final static String MCHAPITURL = "https://mchapi.shopdesk.example/";

    /**
     * CESHI is a constant, so this choice is folded at compile time and copied into any class that
     * reads BASE_URL; changing the flag means recompiling those classes too, not just this one.
     */
    public final static String BASE_URL = CESHI ? TEXTENDPOINTURL : ENDPOINTURL;
    public static final String CYAPITESTURL = "https://cyapitest.shopdesk.example/";
    public static final String MCHAPITESTURL = "https://mchapitest.shopdesk.example/";//商户测试地址
    /**
     * With CESHIUEL false these two resolve to the production hosts CYAPITURL and MCHAPITURL; the
     * test addresses above are used only when the flag is true.
     */
    private final static String CYAPIT_BASEURL = CESHIUEL ? CYAPITESTURL : CYAPITURL;
    private final static String MCHPIT_BASEURL = CESHIUEL ? MCHAPITESTURL : MCHAPITURL;
    public final static String LOGIN = BASE_URL + "mclient/home/login-new";
    /**
     * Full address fixed to one host; neither flag changes it.
     */
    public final static String ORDER_OPEN = "https://tradeapi.shopdesk.example/open";

    /**
     * Values without a scheme, like these, are paths only; they carry no host and are not affected
     * by either flag in this class.
     */
    public final static String COUPONSEARCH = "mtrade/coupon/search";
    public final static String COUPONCONSUME = "mtrade/coupon/consume";
    public final static String COUPONCONSUMECIEW = "mtrade/coupon/consume-view";
    public final static String COUPONCONSUMELIST = "mtrade/coupon/consume-list";

    public final static String CHAT_UPLOAD_IMG = "https://upload.shopdesk.example/chat_upload.php";
    public final static String TESTIMGSERVICEURL = "https://uploadtest.shopdesk.example/";
    public final static String IMGSERVICEURL = "https://upload.shopdesk.example/";
    /**
     * Follows CESHIUEL, but CHAT_UPLOAD_IMG above is a fixed full address on the same host as
     * IMGSERVICEURL, so it does not switch with the flag.
     */
    private final static String UPLOAD_IMG_BASEURL = CESHIUEL ? TESTIMGSERVICEURL : IMGSERVICEURL;


    public final static String FLOWSUMMARY = "mdata/trade/flow-summary";//流水概览
    public final static String FLOWSUMMARY_TOAL = "mdata/trade/flow-total-summary";//流水
    public final static String KOUBEISUMMARY = "mdata/coupon/koubei-summary";//口碑券台账
    public final static String KOUBEILIST = "mdata/coupon/koubei-list";//口碑券列表
    public final static String KOUBEIDETAIL = "mdata/coupon/koubei-detail";//口碑券券详情
    public final static String KOUBEISEARCH = "mtrade/koubei-coupon/search";//口碑核销状态查询
    /**
     * 开关管理
     */
    public final static String SCREEB_LIST = "cashier/data/screen-list";


    public final static String TESTMERCHANYORDERURL = "https://mallapitest.shopdesk.example/";
    public final static String MERCHANYORDERURL = "https://mallapi.shopdesk.example/";
    /**
     * Bound directly to the production mall host, so no flag reaches the four merchant order
     * addresses below; TESTMERCHANYORDERURL is not selected anywhere in this class.
     */
    private final static String MERCHANYORDER_BASEURL = MERCHANYORDERURL;
    /**
     * 商家订单列表
     */
    public final static String MERCHANYORDER_LIST = MERCHANYORDER_BASEURL + "shorder/order/list";
    /**
     * 订单详情
     */
    public final static String MERCHANYORDER_VIEW = MERCHANYORDER_BASEURL + "shorder/order/view";
    /**
     * 订单发货
     */
    public final static String MERCHANYORDER_DELIVERY = MERCHANYORDER_BASEURL + "shorder/order/delivery";
    /**
     * 订单发货
     */
    public final static String MERCHANYORDER_SHIP = MERCHANYORDER_BASEURL + "shorder/order/ship";

    public final static String NEWLANDPAY = "mtrade/newland/newlandpay";
    public final static String NEWLANDSUCCESS = "mtrade/newland/newlandsuccess";
    public final static String NEWLANDPAYRECHARGE = "mtrade/newland/newland-recharge";
    public final static String NEWLANDSUCCESSRECHARGE = "mtrade/newland/newland-recharge-success";

    public final static String SHANGMIPAY = "mtrade/shengpay/pay";//订单支付
    public final static String SHANGMISUCCESS = "mtrade/shengpay/success";//商米查询接口
    public final static String SHANGMIREFUND = "mtrade/shengpay/refund";//商米退款
    public final static String SHANGMIPAYRECHARGE = "mtrade/shengpay/recharge";
    public final static String SHANGMISUCCESSRECHARGE = "mtrade/shengpay/recharge-success";
    /**
     * 主页接口
     */
    public final static String HOMEINDEX = "cashier/home/index";

    public final static String VERSION = "cashier/home/update-version";

    public final static String TRADPAY = "cashier/trade/pay";
    public final static String WELCOMEGIF = "res://" + App.getAppContext().getPackageName() + "/" + R.drawable.youhua3;
    public final static String PRECREATE = "cashier/trade/precreate";
    public final static String QUERYTRADE = "cashier/trade/query";
    public final static String TRADCHARGE = "cashier/trade/charge";
    public final static String REFUNDQUERY = "cashier/trade/refund-query";

    public final static String UPDATEPWD = "cashier/home/update-pwd";
    public final static String TRADE_SUMMARY = "cashier/data/trade-summary";
    public final static String TRADE_VIEW = "cashier/trade/trade-view";
    public final static String TRADE_VIEW_RECHARGE = "cashier/recharge/recharge-order-detail";
    public final static String TRADE_LIST = "cashier/trade/trade-list";
    public final static String ISREFUNDPWD = "/cashier/trade/refund";
    public final static String UNIONBANK = "cashier/trade/union-pay";

    /**
     * Built from BASE_URL, so like LOGIN it moves to the test host when CESHI is true.
     */
    public final static String ACTIVATIONCODE = BASE_URL + "mclient/home/activate";

    //member
    public final static String MEMBERINFO = "/cashier/member/get-member-info";
    public final static String COUNTNEEDPAY = "/cashier/member/count-need-pay";
    public final static String BALANCEPAY = "cashier/trade/balance-pay";

    public final static String RECHARGOORDER = "cashier/recharge/recharge-order-list";
    public final static String RECHARGOACTIVITY = "cashier/recharge/recharge-activity-list";

    //充值下单接口
    public final static String PRECREATERECHARGE = "cashier/recharge/qrpay-for-recharge";
    public final static String TRADPAYRECHARGE = "cashier/recharge/barpay-for-recharge";
    public final static String TRADCHARGERECHARGE = "cashier/recharge/cash-pay-for-recharge";
    public final static String UNIONBANKRECHARGE = "cashier/recharge/union-pay-for-recharge";
    public final static String QUERYTRADERECHARGE = "cashier/recharge/query-for-recharge";

    /**
     * The order endpoints from here to AUTOMATICORDERS share CYAPIT_BASEURL and so switch hosts
     * together with CESHIUEL.
     */
    public final static String ORDER_DETAIL = CYAPIT_BASEURL + "shorder/order/detail";
    public final static String SHORDERORDERLIST = CYAPIT_BASEURL + "shorder/order/list";
    public final static String SHORDERORDERCANCEL = CYAPIT_BASEURL + "shorder/order/cancel";
    public final static String SHORDERORDERCOMPLETE = CYAPIT_BASEURL + "shorder/order/complete";
    public final static String SHORDERORDERRECEIPT = CYAPIT_BASEURL + "shorder/order/receipt";
    public final static String SHORDERORDERDELIVERY = CYAPIT_BASEURL + "shorder/order/delivery";
    public final static String SHORDERORDERREMARK = CYAPIT_BASEURL + "shorder/order/remark";

    public final static String CALL_NUMBER = CYAPIT_BASEURL + "shorder/order/call-number";
    //商家订单自动接单
    public final static String AUTOMATICORDERS = CYAPIT_BASEURL + "shorder/order/auto-receipt";


    /**
     * These five use the same host as MERCHANYORDERURL but spell it out instead of using
     * MERCHANYORDER_BASEURL, so changing that base does not move them.
     */
    public final static String GETEXPRESS = "https://mallapi.shopdesk.example/shorder/order/getexpress";
    public final static String EXPRESSSHIP = "https://mallapi.shopdesk.example/shorder/order/expressship";

    public final static String REMARK = "https://mallapi.shopdesk.example/shorder/order/remark";

    public final static String SHOWREMARK = "https://mallapi.shopdesk.example/shorder/order/showremark";

    public final static String CHARGEBACK = "https://mallapi.shopdesk.example/shorder/order/chargeback";




}
