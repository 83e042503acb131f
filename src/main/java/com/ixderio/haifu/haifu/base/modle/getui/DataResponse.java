/*
 * Read-only payment message. It has no setters, so its values come from JSON keys with the field
 * names. SpeakService uses tradeType to pick the wording and orderAmount for the spoken sum.
 */
package com.ixderio.haifu.haifu.base.modle.getui;

/**
 * A payment message pushed to the app, filled from its JSON payload.
 */
public class DataResponse {
    private int msgType;
    private int tradeType;
    private int payType;
    private double orderAmount;
    private String payTime;
    private String orderNumber;

    public int getMsgType() {
        return msgType;
    }

    public int getTradeType() {
        return tradeType;
    }

    public int getPayType() {
        return payType;
    }

    public double getOrderAmount() {
        return orderAmount;
    }

    public String getPayTime() {
        return payTime;
    }

    public String getOrderNumber() {
        return orderNumber;
    }
}
