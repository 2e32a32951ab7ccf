package com.calbevik.common.myinterface;

public interface AliyunDeviceListener {
    // code 10000 means the device SDK is ready.
    void initDevice(int code);
}
