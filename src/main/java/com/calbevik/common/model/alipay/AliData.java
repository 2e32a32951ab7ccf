package com.calbevik.common.model.alipay;

public class AliData {
    // The signed order string handed to the Alipay SDK.
    private String body;

    public String getBody() {
        return body;
    }
}
