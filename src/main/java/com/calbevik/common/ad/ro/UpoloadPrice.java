/*
 * Request body filled field by field through setters; it has no getters, so its values only leave
 * the object when its fields are serialized, and any field never set keeps its default of null or
 * 0.
 */
package com.calbevik.common.ad.ro;

/**
 * Body of the activation report and of the income record.
 */
public class UpoloadPrice {
    private String oaid;
    // In yuan.
    private double money;
    private String channel;
    private String iphoneName;
    private String iphoneNumber;
    private String packageName;
    private String appName;
    private String adType;
    /**
     * A long that stays 0 when never set.
     */
    private long userId;
    private String adBrand;
    private int version;
    /**
     * An int flag rather than a boolean, so the body carries a number; unset it is 0.
     */
    private int isRisk;

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setIphoneName(String iphoneName) {
        this.iphoneName = iphoneName;
    }

    public void setIphoneNumber(String iphoneNumber) {
        this.iphoneNumber = iphoneNumber;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setAdBrand(String adBrand) {
        this.adBrand = adBrand;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setIsRisk(int isRisk) {
        this.isRisk = isRisk;
    }
}
