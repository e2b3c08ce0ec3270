// Stand-in for the private backend client library (com.zsxf.framework): one product of product/list.
package com.zsxf.framework.bean;

/** signType 1 means a subscription product. */
public class RechageBean {

    private String name;
    private String price;
    private String salePrice;
    private Integer signType;
    private String singleAmount;
    private String productId;

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getSalePrice() {
        return salePrice;
    }

    public Integer getSignType() {
        return signType;
    }

    public String getSingleAmount() {
        return singleAmount;
    }

    public String getProductId() {
        return productId;
    }
}
