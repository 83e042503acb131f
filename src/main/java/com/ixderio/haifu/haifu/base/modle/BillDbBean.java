/*
 * Holds one bank card bill as plain text fields with getters and setters. DbBillHelper.addBill
 * copies all twelve fields into the bill table, each into the column of the same name. Adding a
 * field here therefore needs a matching column and a put in addBill.
 */
package com.ixderio.haifu.haifu.base.modle;

/**
 * A bank card bill as stored in the bill table.
 */
public class BillDbBean {
    private String appid;
    private String termid;
    private String merid;
    private String authcode;
    private String batchno;
    /**
     * The name matches the column card_org.
     */
    private String card_org;
    private String endTime;
    private String orderNumber;
    private String refernumber;
    /**
     * Kept as text, not a number: the amount is stored as given, for example "12.50".
     */
    private String totalFee;
    private String rescode;
    /**
     * Each field stays null until it is set, and addBill then writes NULL.
     */
    private String reason;

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getTermid() {
        return termid;
    }

    public void setTermid(String termid) {
        this.termid = termid;
    }

    public String getMerid() {
        return merid;
    }

    public void setMerid(String merid) {
        this.merid = merid;
    }

    public String getAuthcode() {
        return authcode;
    }

    public void setAuthcode(String authcode) {
        this.authcode = authcode;
    }

    public String getBatchno() {
        return batchno;
    }

    public void setBatchno(String batchno) {
        this.batchno = batchno;
    }

    public String getCard_org() {
        return card_org;
    }

    public void setCard_org(String card_org) {
        this.card_org = card_org;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getRefernumber() {
        return refernumber;
    }

    public void setRefernumber(String refernumber) {
        this.refernumber = refernumber;
    }

    public String getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(String totalFee) {
        this.totalFee = totalFee;
    }

    public String getRescode() {
        return rescode;
    }

    public void setRescode(String rescode) {
        this.rescode = rescode;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
