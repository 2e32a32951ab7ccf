package com.solrera.mgmg;

import android.app.Application;
import android.os.Build;
import android.webkit.WebView;

import com.blankj.utilcode.util.Utils;
import com.calbevik.common.CApplication;
import com.kongzue.dialogx.DialogX;
import com.umeng.commonsdk.UMConfigure;

import org.litepal.LitePal;

/**
 * The app's Application. The SDKs that need the privacy consent (LitePal, WebView, Umeng) are set
 * up later by WelcomeActivity through the init methods below.
 */
public class JXJLApplication extends CApplication {
    private static final String UMENG_APP_KEY = "5f0000000000000000000001";

    private static JXJLApplication instance;

    private String deviceNo;
    private boolean webViewSet;

    public static JXJLApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Without a manifest merger utilcode's own start-up provider is missing, so it is set up
        // here, on the main thread, before any of its utils runs.
        Utils.init(this);
        DialogX.init(this);
    }

    public void initLitePal() {
        LitePal.initialize(this);
    }

    public void setDeviceNo(String deviceNo) {
        this.deviceNo = deviceNo;
    }

    /**
     * Runs once per process: the WebView data directory can only be chosen before the first
     * WebView exists. Other processes of the app get their own directory, named after the process.
     */
    public void initWebViewSet() {
        if (webViewSet) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = Application.getProcessName();
            if (!getPackageName().equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }
        WebView.setWebContentsDebuggingEnabled(false);
        webViewSet = true;
    }

    public void initUmeng() {
        UMConfigure.preInit(this, UMENG_APP_KEY, channel);
        UMConfigure.init(this, UMENG_APP_KEY, channel, UMConfigure.DEVICE_TYPE_PHONE, "");
    }
}
