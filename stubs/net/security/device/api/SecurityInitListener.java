// Stand-in for the device-risk SDK's SecurityInitListener: the init result code (10000 = ok).
package net.security.device.api;

public interface SecurityInitListener {
    void onInitFinish(int code);
}
