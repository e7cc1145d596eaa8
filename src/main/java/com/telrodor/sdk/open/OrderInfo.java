/*
 * Mutable order data the game fills in for an online payment. QuickSDK.pay copies it into the
 * SDK's order map, and QuickSDKPayCallback reads it again to report the result.
 */
package com.telrodor.sdk.open;

/**
 * 网游订单信息.
 */
public class OrderInfo {

    /**
     * The game's own order id, sent as cpOrderId and echoed back in both result reports.
     */
    private String orderID;
    private String goodsID;
    private String goodsName;
    /**
     * Kept as a double and turned into text only when sent to QuickSDK.
     */
    private double price;
    /**
     * Defaults to 1, so an order that never calls setCount is still sent with a count.
     */
    private int count = 1;
    /**
     * Sent to QuickSDK as extrasParams and passed unchanged to PluginController.charge.
     */
    private String extendParam;

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public String getGoodsID() {
        return goodsID;
    }

    public void setGoodsID(String goodsID) {
        this.goodsID = goodsID;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getExtendParam() {
        return extendParam;
    }

    public void setExtendParam(String extendParam) {
        this.extendParam = extendParam;
    }
}
