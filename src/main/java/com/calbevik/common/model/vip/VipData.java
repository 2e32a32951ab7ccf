package com.calbevik.common.model.vip;

/**
 * A product: a VIP plan or a voice-word package. check is the selection state of the lists.
 */
public class VipData {
    private long id;
    private String productName;
    private double productPrice;
    private double discount;
    private double productVrPrice;
    private boolean check;

    public long getId() {
        return id;
    }

    public String getProductName() {
        return productName;
    }

    public double getProductPrice() {
        return productPrice;
    }

    public double getDiscount() {
        return discount;
    }

    public double getProductVrPrice() {
        return productVrPrice;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
