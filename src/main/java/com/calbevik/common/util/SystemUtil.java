/*
 * Returns the device brand and model straight from the Build constants.
 */
package com.calbevik.common.util;

import android.os.Build;

public class SystemUtil {
    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }
}
