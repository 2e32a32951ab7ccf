// Stand-in for the device-risk SDK's SecurityDevice: init succeeds at once (code 10000) and the
// device token is "dt_" plus the first 16 hex digits of SHA-256(ANDROID_ID + Build.MODEL).
package net.security.device.api;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SecurityDevice {
    private static final int CODE_SUCCESS = 10000;
    private static final SecurityDevice INSTANCE = new SecurityDevice();

    private volatile SecurityToken deviceToken;

    private SecurityDevice() {
    }

    public static SecurityDevice getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appKey, SecurityInitListener listener) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        deviceToken = new SecurityToken(CODE_SUCCESS, "dt_" + sha256Hex((androidId == null ? "" : androidId) + Build.MODEL).substring(0, 16));
        listener.onInitFinish(CODE_SUCCESS);
    }

    public SecurityToken getDeviceToken() {
        return deviceToken;
    }

    private static String sha256Hex(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
