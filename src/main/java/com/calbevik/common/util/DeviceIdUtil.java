package com.calbevik.common.util;

import android.content.Context;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class DeviceIdUtil {
    /**
     * A stable id of this device: the name-based (MD5) UUID of ANDROID_ID as 32 hex digits, so it
     * is never shorter than 11 characters, even without an ANDROID_ID.
     */
    public static String getDeviceId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (androidId == null) {
            androidId = "";
        }
        return UUID.nameUUIDFromBytes(androidId.getBytes(StandardCharsets.UTF_8))
                .toString().replace("-", "");
    }
}
