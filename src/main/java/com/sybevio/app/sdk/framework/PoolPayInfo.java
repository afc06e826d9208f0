package com.sybevio.app.sdk.framework;

/** What the game wants to buy. amount is a whole number as a string; custom comes back on failure. */
public class PoolPayInfo {
    private String amount;
    private String productID;
    private String productName;
    private String productDesc;
    private String custom;

    public String getAmount() { return amount; }
    public void setAmount(String amount) { this.amount = amount; }
    public String getProductID() { return productID; }
    public void setProductID(String productID) { this.productID = productID; }
    public String getProductName() { return productName; }
    public void setProductName(String productName) { this.productName = productName; }
    public String getProductDesc() { return productDesc; }
    public void setProductDesc(String productDesc) { this.productDesc = productDesc; }
    public String getCustom() { return custom; }
    public void setCustom(String custom) { this.custom = custom; }
}
