/*
 * Keeps process-wide state in one instance that onCreate stores for getInstance; onCreate then
 * reads the manifest channel and the version code and starts counting started activities. The
 * counter turns a start that follows a moment with no started activity into the foreground flag,
 * which stays set until a caller clears it through setForeground. Ad positions given to
 * setAdDataList are looked up by exact name for the on/off check and the two ids, and whether any
 * were given at all decides isSDKOpen. The two init methods start the ad and device-risk SDKs and
 * pass each outcome straight to the caller's callback.
 */
package com.calbevik.common;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.calbevik.common.ad.model.AdData;
import com.calbevik.common.model.promote.PromoteWebData;
import com.calbevik.common.myinterface.AliyunDeviceListener;
import com.calbevik.common.util.PackageUtils;
import com.calbevik.common.util.SPUtils;

import net.security.device.api.SecurityDevice;
import net.security.device.api.SecurityInitListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Application base: the app-wide state of the startup chain, the ad positions from the server
 * and the foreground tracking for the hot-start splash.
 */
public class CApplication extends Application {
    /**
     * Passed as the app id to the ad SDK's config in initAdSDK.
     */
    private static final String AD_APP_ID = "5000001";
    /**
     * Passed as the key to SecurityDevice.init in initAliyunDeivice.
     */
    private static final String ALIYUN_APP_KEY = "common-device-key";

    /**
     * Null until onCreate runs, so getInstance must not be used earlier in process start.
     */
    private static CApplication instance;

    // Channel of this build, from the manifest meta-data CHANNEL.
    public String channel = "";
    /**
     * Starts empty; LoginDialog's tourist login sends whatever value it holds at the moment of the
     * tap.
     */
    public String oaid = "";
    // A natural user came without a paid campaign.
    public boolean isNature;
    public boolean isScanLocal;
    public boolean isAliyunDeviceOpen;
    public boolean isOne;
    public boolean isVipBack;
    public boolean isWXPaySuccess;
    public boolean sendVipSwitch;
    public String topActivityClass = "";
    /**
     * Filled once in onCreate from PackageUtils.getVersionCode.
     */
    public int versionCode;
    public double vipMoney;
    // Interval of the VIP reminder for risky devices, in ms.
    public long vipNoticeTime = 60000;

    /**
     * Never null, because setAdDataList swaps null for an empty list; findAd and isSDKOpen iterate
     * it without a check.
     */
    private List<AdData> adDataList = new ArrayList<>();
    private PromoteWebData promoteWebData;
    /**
     * Kept non-null the same way by setPromoteActionLists, so getPromoteActionLists never returns
     * null.
     */
    private List<String> promoteActionLists = new ArrayList<>();
    private boolean aliyunDeviceStatus;
    /**
     * Nothing in this class sets it back to false; a caller must clear it through setForeground.
     */
    private boolean foreground;
    /**
     * Activities between onStart and onStop; zero means no screen of the app is started.
     */
    private int startedActivities;
    /**
     * Keeps the very first start of the process, a cold start, from counting as a return from the
     * background.
     */
    private boolean everStarted;

    public static CApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the rest of onCreate so any code reached from here can already use
        // getInstance.
        instance = this;
        // Read once at start; empty when the manifest has no CHANNEL entry.
        channel = readChannel();
        versionCode = PackageUtils.getVersionCode(this);
        // Registered in onCreate, before any activity starts, so the count sees every start and
        // stop.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                // Back from the background: the next BaseActivity.onResume shows the hot-start splash.
                if (startedActivities == 0 && everStarted) {
                    setForeground(true);
                }
                // Counted after the check so the check sees the count from before this start.
                // Example: a cold start has count 0 but everStarted false, so no flag; after Home
                // the stop brings the count back to 0, and reopening finds 0 with everStarted
                // true, so the flag is set.
                startedActivities++;
                everStarted = true;
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // Back at zero, the next onActivityStarted treats the app as returning from the
                // background.
                startedActivities--;
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    private String readChannel() {
        try {
            ApplicationInfo info = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the manifest declares no meta-data at all; a numeric value
            // such as 12 arrives as a number and String.valueOf turns it into the text 12.
            Object value = info.metaData == null ? null : info.metaData.get("CHANNEL");
            return value == null ? "" : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            // Own package not found: fall back to the empty channel, as for a missing key.
            return "";
        }
    }

    public void setAdDataList(List<AdData> adDataList) {
        this.adDataList = adDataList == null ? new ArrayList<>() : adDataList;
    }

    /**
     * Linear search for the first entry whose name equals key, or null when none does; key must
     * not be null since equals is called on it, while entries with a null name are simply passed
     * over.
     */
    private AdData findAd(String key) {
        for (AdData data : adDataList) {
            if (key.equals(data.getName())) {
                return data;
            }
        }
        return null;
    }

    /** The ad position named key exists and is on (status 1). */
    public boolean isShowAd(String key) {
        AdData data = findAd(key);
        // A missing position counts as off, the same as status 0.
        return data != null && data.getStatus() == 1;
    }

    public String getPlacementId(String key) {
        AdData data = findAd(key);
        // A missing position and a missing id both give an empty string, so the result is never
        // null.
        return data == null || data.getPlacementId() == null ? "" : data.getPlacementId();
    }

    public String getSceneId(String key) {
        AdData data = findAd(key);
        return data == null || data.getSceneId() == null ? "" : data.getSceneId();
    }

    /** The server sent ad positions, so the SDKs are switched on. */
    public boolean isSDKOpen() {
        // Only emptiness counts, not status: a list whose entries are all off still reports true.
        return !adDataList.isEmpty();
    }

    /** True when the device check marked this device as risky. */
    public boolean getAliyunDeviceStatus() {
        return aliyunDeviceStatus;
    }

    public void setAliyunDeviceStatus(boolean aliyunDeviceStatus) {
        this.aliyunDeviceStatus = aliyunDeviceStatus;
    }

    public boolean getIsVip() {
        // Read from SPUtils on every call rather than cached, with false as the default for the
        // isVip key.
        return (boolean) SPUtils.getParam("isVip", false);
    }

    public boolean isForeground() {
        return foreground;
    }

    public void setForeground(boolean foreground) {
        this.foreground = foreground;
    }

    public PromoteWebData getPromoteWebData() {
        return promoteWebData;
    }

    public void setPromoteWebData(PromoteWebData promoteWebData) {
        this.promoteWebData = promoteWebData;
    }

    public List<String> getPromoteActionLists() {
        return promoteActionLists;
    }

    public void setPromoteActionLists(List<String> promoteActionLists) {
        this.promoteActionLists = promoteActionLists == null ? new ArrayList<>() : promoteActionLists;
    }

    public void initAdSDK(TTAdSdk.Callback callback) {
        // The app name is the label of the application entry in the manifest.
        TTAdConfig config = new TTAdConfig.Builder()
                .appId(AD_APP_ID)
                .appName(getApplicationInfo().loadLabel(getPackageManager()).toString())
                .build();
        TTAdSdk.init(this, config, callback);
    }

    /** Starts the device-risk SDK; listener gets its init code (10000 = ready). */
    public void initAliyunDeivice(AliyunDeviceListener listener) {
        // listener must be non-null; it is called when the SDK reports that init finished, with
        // the SDK's code unchanged.
        SecurityDevice.getInstance().init(this, ALIYUN_APP_KEY, new SecurityInitListener() {
            @Override
            public void onInitFinish(int code) {
                listener.initDevice(code);
            }
        });
    }
}
