/*
 * Plain holder for the order a game passes in: product name and description, price in yuan kept as
 * text, and extra info.
 */
package com.weldatra.open;

public class OrderInfo {
    private String productName;
    private String productDesc;
    /**
     * Stays text, e.g. "6.50": the pay screen shows it after "¥", and the pay check posts it
     * unchanged as price.
     */
    private String goodsPriceYuan;
    private String extendInfo;

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public String getGoodsPriceYuan() {
        return goodsPriceYuan;
    }

    public void setGoodsPriceYuan(String goodsPriceYuan) {
        this.goodsPriceYuan = goodsPriceYuan;
    }

    public String getExtendInfo() {
        return extendInfo;
    }

    public void setExtendInfo(String extendInfo) {
        this.extendInfo = extendInfo;
    }
}
