// Stand-in for the HuoUnion channel SDK: an order to pay.
package com.huosdk.huounion.sdk.pay;

/**
 * Holds an order's fields, set one by one with no checks; only the order id, price and ext can be
 * read back.
 */
public class Order {
    private String currency;
    private String cpOrderId;
    private int productPrice;
    private String productId;
    private String productName;
    private String productDesc;
    private int productCnt;
    private int isStandard;
    private String ext;

    public void setCurrency(String currency) { this.currency = currency; }
    public String getCpOrderId() { return cpOrderId; }
    public void setCpOrderId(String cpOrderId) { this.cpOrderId = cpOrderId; }
    public int getProductPrice() { return productPrice; }
    public void setProductPrice(int productPrice) { this.productPrice = productPrice; }
    public void setProductId(String productId) { this.productId = productId; }
    public void setProductName(String productName) { this.productName = productName; }
    public void setProductDesc(String productDesc) { this.productDesc = productDesc; }
    public void setProductCnt(int productCnt) { this.productCnt = productCnt; }
    public void setIsStandard(int isStandard) { this.isStandard = isStandard; }
    public String getExt() { return ext; }
    public void setExt(String ext) { this.ext = ext; }
}
