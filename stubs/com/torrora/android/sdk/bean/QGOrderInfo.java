// Stand-in for the sign-in and billing SDK's order bean.
package com.torrora.android.sdk.bean;

public class QGOrderInfo {
    private String orderSubject, productOrderId, extrasParams, goodsId;
    private double amount;

    public void setOrderSubject(String orderSubject) {
        this.orderSubject = orderSubject;
    }

    public String getProductOrderId() {
        return productOrderId;
    }

    public void setProductOrderId(String productOrderId) {
        this.productOrderId = productOrderId;
    }

    public String getExtrasParams() {
        return extrasParams;
    }

    public void setExtrasParams(String extrasParams) {
        this.extrasParams = extrasParams;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }
}
