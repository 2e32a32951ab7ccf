package com.calbevik.common.model.vip;

public class UserVipData {
    // "yyyy-MM-dd HH:mm:ss", or "" when the user never bought.
    private String endTime;
    // 1 means VIP.
    private int status;

    public String getEndTime() {
        return endTime;
    }

    public int getStatus() {
        return status;
    }
}
