/*
 * Holds one payment result from the terminal as plain fields. The class has only setters, so
 * values come in one at a time, and nothing here reads them back or checks them against each
 * other.
 */
package com.example.qinguanjia.shangmi;

/**
 * Card payment result of the Sunmi terminal, stored as JSON in ShangMiResultBean.result_info.
 */
public class ShangMiResultInfoBean {
    /**
     * amount, balance and totalAmount are longs. No unit conversion or rounding happens here; the
     * setter keeps exactly the number passed.
     */
    private long amount;
    private String voucherNo;
    private String referenceNo;
    private String batchNo;
    private String cardNo;
    private String cardType;
    private String issue;
    private String terminalId;
    private String merchantId;
    private String merchantName;
    /**
     * paymentType, transType, transactionType, transactionPlatform and qrCodeScanModel are raw int
     * codes. This class defines no constants for them, so any value is accepted.
     */
    private int paymentType;
    /**
     * date and transTime are separate strings; no format is parsed or checked here.
     */
    private String date;
    private String transTime;
    /**
     * errorCode and errorMsg are independent fields. Nothing here keeps them consistent with each
     * other or with the rest of the result.
     */
    private int errorCode;
    private String errorMsg;
    private long balance;
    private String transId;
    private String merchantNameEn;
    private int transNum;
    private long totalAmount;
    private int transType;
    private String authNo;
    private String qrOrderNo;
    private String answerCode;
    private int transactionType;
    private int transactionPlatform;
    private int qrCodeScanModel;
    private String accountType;
    /**
     * Kept as one string; this class does not parse or validate its contents.
     */
    private String settleJson;

    /**
     * Each setter assigns directly with no validation. Null strings and zero or negative numbers
     * are stored as given, and a later call overwrites the earlier value.
     */
    public void setAmount(long amount) {
        this.amount = amount;
    }

    public void setVoucherNo(String voucherNo) {
        this.voucherNo = voucherNo;
    }

    public void setReferenceNo(String referenceNo) {
        this.referenceNo = referenceNo;
    }

    public void setBatchNo(String batchNo) {
        this.batchNo = batchNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public void setIssue(String issue) {
        this.issue = issue;
    }

    public void setTerminalId(String terminalId) {
        this.terminalId = terminalId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public void setPaymentType(int paymentType) {
        this.paymentType = paymentType;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setTransTime(String transTime) {
        this.transTime = transTime;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setBalance(long balance) {
        this.balance = balance;
    }

    public void setTransId(String transId) {
        this.transId = transId;
    }

    public void setMerchantNameEn(String merchantNameEn) {
        this.merchantNameEn = merchantNameEn;
    }

    public void setTransNum(int transNum) {
        this.transNum = transNum;
    }

    public void setTotalAmount(long totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setTransType(int transType) {
        this.transType = transType;
    }

    public void setAuthNo(String authNo) {
        this.authNo = authNo;
    }

    public void setQrOrderNo(String qrOrderNo) {
        this.qrOrderNo = qrOrderNo;
    }

    public void setAnswerCode(String answerCode) {
        this.answerCode = answerCode;
    }

    public void setTransactionType(int transactionType) {
        this.transactionType = transactionType;
    }

    public void setTransactionPlatform(int transactionPlatform) {
        this.transactionPlatform = transactionPlatform;
    }

    public void setQrCodeScanModel(int qrCodeScanModel) {
        this.qrCodeScanModel = qrCodeScanModel;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public void setSettleJson(String settleJson) {
        this.settleJson = settleJson;
    }
}
