/*
 * Keeps one shared full-screen interstitial ad and shows it only while a page that requested it is
 * on top. loadAd records the caller's class name and checks that the key is enabled. It then
 * either shows the cached, unused ad or starts a new load. The cache callback stores the ad,
 * resets the flags and calls adLoaded on the current listener. showInterstitialFullAd plays only
 * if the name last given to topActivity is among the recorded names. Closing the ad marks it
 * spent, notifies the listener and destroys its mediation manager, so the next loadAd loads anew.
 */
package com.calbevik.common.ad.util;

import android.app.Activity;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;
import com.google.gson.Gson;
import com.calbevik.common.CApplication;
import com.calbevik.common.ad.myinterface.IntersititialAdListener;
import com.calbevik.common.ad.util.uploadPriceUtil.UpdateAdPriceUtil2;
import com.calbevik.common.util.ChannelUtil;

import java.util.HashSet;
import java.util.Set;

/**
 * 插屏广告工具类
 *
 */
public class InterstitialAdUtil {
    private static InterstitialAdUtil instance;
    private TTFullScreenVideoAd mTTFullScreenVideoAd;
    private String placementId;
    private String scenarioId;
    /**
     * Set when a request starts and cleared once the ad is cached, or by onError or onAdClose.
     * While it is set, loadAd returns early.
     */
    private boolean isLoading = false;
    /**
     * Becomes true when an ad closes. While it is true, loadAd loads a fresh ad instead of reusing
     * the one held.
     */
    private boolean isShow = false;
    /**
     * Set when loadAd hands the cached ad to showInterstitialFullAd, and cleared on close or on a
     * new cache. It stays set even if that call skipped the ad because no recorded page was on
     * top.
     */
    public boolean isUse = false;
    /**
     * With showTimes at 1, each show raises adShowTimes to 1, which equals showTimes and resets it
     * to 0.
     */
    private int showTimes = 1;
    private int adShowTimes = 0;
    private IntersititialAdListener intersititialAdListener;
    private Activity context;
    /**
     * loadAd only ever adds names here. Names are simple class names, so two pages with the same
     * simple name count as one.
     */
    private Set<String> activityNames = new HashSet<>();
    /**
     * Null until topActivity is called. Until then no name matches, and showInterstitialFullAd
     * shows nothing.
     */
    private String topActivity;
    private TTAdNative.FullScreenVideoAdListener mFullScreenVideoListener;
    private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener mFullScreenVideoAdInteractionListener;


    public InterstitialAdUtil() {

    }

    public static InterstitialAdUtil getInstance() {
        if (instance == null) {
            instance = new InterstitialAdUtil();
        }
        return instance;
    }

    public void loadAd(Activity activity, String key, IntersititialAdListener listener) {
        // The name is recorded before the enable check, so a page whose key is off still counts as
        // a page allowed to show.
        activityNames.add(activity.getClass().getSimpleName());
        if (!CApplication.getInstance().isShowAd(key)) {
            return;
        }
        // The listener, context and placement are replaced before the isLoading check. A caller
        // arriving during a load therefore receives that load's callbacks.
        this.intersititialAdListener = listener;
        scenarioId = "";
        context = activity;
        placementId = CApplication.getInstance().getPlacementId(key);
        if (isLoading) {
            Log.e("interstitial", "正在加载，返回");
            return;
        }
        // Example: after a cache callback, isShow and isUse are false and an ad is held, so this
        // call shows it. A call after a close finds isShow true and loads instead.
        if (!isShow && mTTFullScreenVideoAd != null && !isUse) {
            isUse = true;
            Log.e("interstitial", "调用展示");
            showInterstitialFullAd();
        } else {
            Log.e("interstitial", "开始加载");
            isShow = false;
            isLoading = true;
            //创建全屏广告请求参数AdSlot
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(placementId).setOrientation(TTAdConstant.VERTICAL)
                    .setMediationAdSlot(new MediationAdSlot.Builder()
                            .setMuted(true)
                            .setVolume(0.7f)
                            .setBidNotify(true)
                            .build())
                    .build();
            TTAdNative ttAdNative = TTAdManagerHolder.get().createAdNative(activity);
            // Builds new listener objects for every load. They read the current fields when they
            // fire.
            initListeners();

            //加载全屏广告
            ttAdNative.loadFullScreenVideoAd(adSlot, mFullScreenVideoListener);
        }
    }

    public void showInterstitialFullAd() {
        if (null == mTTFullScreenVideoAd) {
            Log.d("interstitialFullAd", "请先加载广告或等待广告加载完毕后再调用show方法");
            return;
        }
        Log.e("topActivitiy", new Gson().toJson(activityNames));
        boolean flag = false;
        // Matching uses exact string equality. Example: topActivity("MainActivity") allows the
        // show only if some earlier loadAd came from a class with that simple name.
        for (String name : activityNames) {
            if (name.equals(topActivity)) {
                flag = true;
                break;
            }
        }
        if (flag) {
            //只在加载过广告的页面位于前台时展示
            mTTFullScreenVideoAd.setFullScreenVideoAdInteractionListener(mFullScreenVideoAdInteractionListener);
            // The ad is shown on the activity from the most recent loadAd call.
            mTTFullScreenVideoAd.showFullScreenVideoAd(context);
        }
    }

    private void initListeners() {
        mFullScreenVideoListener = new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                isLoading = false;
                isShow = false;
                Log.d("interstitialFullAd", "InterstitialFull onError code = " + code + " msg = " + message);
                // Clearing isLoading first lets the next loadAd try again. The listener set by the
                // latest caller gets adLoadFail.
                intersititialAdListener.adLoadFail();
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                Log.d("interstitialFullAd", "InterstitialFull onFullScreenVideoLoaded");
                // The ad is stored here, but isLoading is cleared only once the video is cached,
                // so loadAd keeps returning early until then.
                mTTFullScreenVideoAd = ad;

            }

            @Override
            public void onFullScreenVideoCached() {
                Log.d("interstitialFullAd", "InterstitialFull onFullScreenVideoCached1");
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
                // The flags reset here so a freshly cached ad counts as loaded, unused and unspent
                // before adLoaded is called.
                isLoading = false;
                isShow = false;
                isUse = false;
                Log.d("interstitialFullAd", "InterstitialFull onFullScreenVideoCached2");
                mTTFullScreenVideoAd = ad;
                intersititialAdListener.adLoaded();

            }
        };
        mFullScreenVideoAdInteractionListener = new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdShow() {
                // Reports the price before the counting below. uploadShowEcpm reads the ad held in
                // mTTFullScreenVideoAd.
                uploadShowEcpm();
                Log.e("interstitial1", "onInterstitialAdShow");
                adShowTimes++;
                if (adShowTimes == showTimes) {
                    adShowTimes = 0;
                }
                Log.d("interstitialFullAd", "InterstitialFull onAdShow");
            }

            @Override
            public void onAdVideoBarClick() {
                Log.d("interstitialFullAd", "InterstitialFull onAdVideoBarClick");
            }

            @Override
            public void onAdClose() {
                // isShow set to true makes the next loadAd request a new ad rather than show this
                // one again.
                isUse = false;
                isShow = true;
                isLoading = false;
                Log.d("interstitialFullAd", "InterstitialFull onAdClose");

                intersititialAdListener.adClose();
                // The listener is told about the close before the mediation manager is destroyed.
                destroy();

            }

            @Override
            public void onVideoComplete() {
                Log.d("interstitialFullAd", "InterstitialFull onVideoComplete");
            }

            @Override
            public void onSkippedVideo() {
                Log.d("interstitialFullAd", "InterstitialFull onSkippedVideo");
            }
        };
    }

    public void uploadShowEcpm() {
        // This reads the held ad without a null check. It is called from onAdShow, which runs only
        // for a held ad.
        MediationBaseManager mBaseManager = mTTFullScreenVideoAd.getMediationManager();
        if (mBaseManager == null) {
            return;
        }
        MediationAdEcpmInfo showEcpm = mBaseManager.getShowEcpm();
        if (showEcpm == null) {
            return;
        }
        // Information-flow channels report with the interstitial label through UpdateAdPriceUtil2,
        // and the others use UploadAdPriceUtil with an empty label.
        if (ChannelUtil.isInformationFlow()) {
            UpdateAdPriceUtil2.getInstance().uploadPrice(context,showEcpm,"插屏");
        } else {
            UploadAdPriceUtil.uploadPrice(context,showEcpm,"");
        }
    }

    /**
     * Only stores the name that showInterstitialFullAd compares against the recorded page names.
     */
    public void topActivity(String name) {
        this.topActivity = name;
        Log.e("topActivitiy", name);
    }

    public void destroy() {
        // Only the mediation manager is destroyed here. The ad reference stays, and the isShow
        // flag set on close is what stops loadAd from reusing it.
        if (mTTFullScreenVideoAd != null && mTTFullScreenVideoAd.getMediationManager() != null) {
            mTTFullScreenVideoAd.getMediationManager().destroy();
        }
    }
}
