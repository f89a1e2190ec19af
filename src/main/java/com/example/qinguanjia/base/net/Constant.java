/*
 * Groups the constants the app shares: string keys whose values mostly equal their own names,
 * server reply codes, Handler message codes, request codes and print settings keys. Every field is
 * final except SHANGMISHUAKATYPE, a mutable static int that starts at 0 and is shared across the
 * whole process.
 */
package com.example.qinguanjia.base.net;

/**
 * The class holds only static fields, which other code reads as Constant.NAME.
 */
public class Constant {
    /**
     * Each key string equals its field name, so renaming the field leaves the key unchanged.
     * Editing the literal, however, changes the key that every lookup uses.
     */
    public static final String MESSAGENOTIFICATIONPERMISSION = "MESSAGENOTIFICATIONPERMISSION";
    public static final String OPRENCAHT_JURISDICTION = "OPRENCAHT_JURISDICTION";
    public static final String STORED_VALUE_JURISDICTION = "STORED_VALUE_JURISDICTION";
    public static final String DISTRIBUTION_JURISDICTION = "DISTRIBUTION_JURISDICTION";
    public static final String ADDMONEY_JURISDICTION = "ADDMONEY_JURISDICTION";
    public static final String VERSIONS_JURISDICTION = "VERSIONS_JURISDICTION";

    /**
     * There are two distinct success values, 10000 and 0, so a check against one of them does not
     * match a reply carrying the other.
     */
    public static final int SUCCESS2 = 10000;
    public static final int SUCCESS = 0;
    public static final int TOKENINVALID = 10002;
    /**
     * The value is lower-case snake case, unlike the upper-case keys around it.
     */
    public static final String MERCHANT_CODE = "merchant_code";
    public static final String SHOWHIT = "SHOWHIT";
    public static final String EWMTEXT = "EWMTEXT";
    /**
     * The value is KEYWORD, not the field's own name, so searching the code for the name alone
     * will not find where this key's string is used.
     */
    public static final String SEACHERTEXT = "KEYWORD";
    public static final String SERVEURL = "SERVEURL";
    public static final String SERVEURLNUMBER = "SERVEURLNUMBER";
    public static final String SERVEURL_CHAT = "SERVEURL_CHAT";
    public static final String SERVEURL_CHAT_IMG = "SERVEURL_CHAT_IMG";
    public static final String SERVEURL_MALL = "SERVEURL_MALL";
    public static final String SERVICE_MERCHANT_ID = "SERVICE_MERCHANT_ID";
    public static final String SERVICE_STORE_ID = "SERVICE_STORE_ID";
    public static final String SERVICE_NAME = "SERVICE_NAME";
    public static final String SERVICE_ID = "SERVICE_ID";
    public static final String SERVICE_AVATAR = "SERVICE_AVATAR";
    public static final String SERVICESTATE = "SERVICESTATE";
    public static final String SERVICESTATEUID = "SERVICESTATEUID";
    public static final String SERVICESTATESETP = "SERVICESTATESETP";
    public static final String XUANFU = "XUANFU";
    public static final String STORE_NAME = "STORE_NAME";
    public static final String UNIONPAYTYPE = "UNIONPAYTYPE";
    public static final String RESTAURANTVOICEPROMPTS = "RESTAURANTVOICEPROMPTS";
    /**
     * This boolean pairs with the key above. It is true, while both automatic order flags below
     * are false.
     */
    public static final boolean RESTAURANTVOICEPROMPTSSTATUS = true;
    /**
     * 设置自动接单区分
     */
    public static final String ORDERAUTOMATICORDERS = "ORDERAUTOMATICORDERS";
    public static final boolean ORDERAUTOMATICORDERSSTATUS = false;
    public static final String TAKEAWAYAUTOMATICORDERS = "TAKEAWAYAUTOMATICORDERS";
    public static final boolean TAKEAWAYAUTOMATICORDERSSTATUS = false;

    /**
     * 是否启用商米刷卡
     */
    public static int SHANGMISHUAKATYPE;
    /**
     * Handle Message
     */
    public static final int RECEIVEDPAYMENT = 100158;
    /**
     * FILTRATECODE and ADDASSOCIATOR both equal 100159, so a message carrying that value matches
     * either name. Java rejects a switch that uses both as case labels.
     */
    public static final int FILTRATECODE = 100159;
    public static final int ADDASSOCIATOR = 100159;
    /**
     * Apart from the shared 100159, the message codes rise by one per name from 100158 to 100181,
     * so a new code fits after 100181.
     */
    public static final int STARTUPEW = 100160;
    public static final int UNIONPAYTYPENUMBER = 100161;
    public static final int CAMP_ON = 100162;
    public static final int RECEIVINGSUCC = 100163;
    public static final int SHIPSUCC = 100164;
    public static final int ORDERCANCLE = 100165;
    public static final int SERVICESTATECODE = 100166;
    public static final int SERVICEINFORMATIONCODE = 100167;
    public static final int CLEANUREAD_NUMBER = 100168;
    public static final int SESELECT_WULIU = 100169;
    public static final int EDIT_REMARKS = 100170;
    public static final int SELECT_TCPS = 100171;
    public static final int SELECT_JFDH = 100172;
    public static final int SELECT_ALL = 100173;
    public static final int SHANGMISHUAKARESULT = 100174;
    public static final int NONETWORK = 100175;
    public static final int LISTISNULL = 100176;
    public static final int PAYPRINTTYPENUMBER = 100177;
    public static final int TAKEAWAYANDORDERMERCHANTCOUPLET = 100178;
    public static final int TAKEAWAYANDORDERBACKKITCHEN = 100179;
    public static final int TAKEAWAYANDORDERCUSTOMER = 100180;
    public static final int AUTOMATICORDERSOPENCLOSE = 100181;
    /**
     * Request Hander
     */
    public static final int RESRAURANTORDERCANCEL = 20012;
    /**
     * The request codes 20012 and 20016 to 20020 are all distinct but not declared in numeric
     * order, so check every value here before adding a new one.
     */
    public static final int RESRAURANTORDERREMARKS = 20019;
    public static final int RESRAURANTORDERDELIVERY = 20017;
    public static final int RESRAURANTORDERCOMPLETE = 20016;
    public static final int RESRAURANTORDERSCONFIRM = 20018;
    public static final int REFRESHORDERLIST = 20020;


    /**
     * 订单打印
     */
    public static final String PRINTTYPE = "PRINTTYPE";
    /**
     * 打印纸张大小
     */
    public static final String PRINTTYPESIZE = "PRINTTYPESIZE";

    /**
     * 打印联数
     */
    public static final int PRINTDEFAULTCOUPLETNUMBER = 1;
    /**
     * Print keys come in pairs: an ORDERORDER key and a TAKEAWAY key for each setting. The switch
     * keys here are followed by merchant, kitchen and customer copy keys.
     */
    public static final String ORDERORDERPRINTTYPEPRINTOPEN = "ORDERORDERPRINTTYPEPRINTOPEN";
    public static final String TAKEAWAYORDERPRINTTYPEPRINTOPEN = "TAKEAWAYORDERPRINTTYPEPRINTOPEN";

    /**
     * The copy suffixes MERCHANTCOUPLET, BACKKITCHEN and CUSTOMER match the TAKEAWAYANDORDER
     * message codes 100178 to 100180.
     */
    public static final String ORDERORDERPRINTTYPEMERCHANTCOUPLET = "ORDERORDERPRINTTYPEMERCHANTCOUPLET";
    public static final String TAKEAWAYORDERPRINTTYPEMERCHANTCOUPLET = "TAKEAWAYORDERPRINTTYPEMERCHANTCOUPLET";

    public static final String ORDERORDERPRINTTYPEBACKKITCHEN = "ORDERORDERPRINTTYPEBACKKITCHEN";
    public static final String TAKEAWAYORDERPRINTTYPEBACKKITCHEN = "TAKEAWAYORDERPRINTTYPEBACKKITCHEN";

    public static final String ORDERORDERPRINTTYPECUSTOMER = "ORDERORDERPRINTTYPECUSTOMER";
    public static final String TAKEAWAYORDERPRINTTYPECUSTOMER = "TAKEAWAYORDERPRINTTYPECUSTOMER";

    /**
     * 查询支付认证时间ms
     */
    public static final int QUERYPAYTIME = 1000;

}
