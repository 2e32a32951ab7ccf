package com.calbevik.common.ad.model.activeNew;

/**
 * Answer of the activation report: the campaign ids and the thresholds for reportUserInfo.
 */
public class ActiveData {
    private String planId;
    private String accountId;
    private KeyInfo keyInfo;

    public String getPlanId() {
        return planId;
    }

    public String getAccountId() {
        return accountId;
    }

    public KeyInfo getKeyInfo() {
        return keyInfo;
    }
}
