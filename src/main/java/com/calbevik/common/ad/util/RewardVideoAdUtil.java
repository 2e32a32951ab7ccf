/*
 * Loads and shows one reward video ad at a time through a lazily created shared instance, and
 * forwards its events to one RewardVideoExListener. loadAd resolves the placement id from a key,
 * builds a vertical, muted slot and starts the load with freshly built listeners. The cached
 * callback stores the ad, tells the caller it is ready and attaches the interaction listener,
 * after which showAd can play it. A valid reward reports the shown ad's ecpm through one of two
 * uploaders, and closing the ad notifies the caller, releases mediation resources and clears the
 * stored ad.
 */
package com.calbevik.common.ad.util;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;
import com.calbevik.common.CApplication;
import com.calbevik.common.ad.myinterface.RewardVideoExListener;
import com.calbevik.common.ad.util.uploadPriceUtil.UpdateAdPriceUtil2;
import com.calbevik.common.util.ChannelUtil;

public class RewardVideoAdUtil {


    private TTAdNative.RewardVideoAdListener mRewardVideoListener;
    private TTRewardVideoAd.RewardAdInteractionListener mRewardVideoAdInteractionListener;
    private RewardVideoExListener rewardVideoExListener;
    private TTRewardVideoAd mTTRewardVideoAd;
    private boolean isReward;
    private String scenarioId,placementId;
    /**
     * Created on the first getInstance call and kept for the process, so the ad, caller and
     * activity fields are shared by every user, and each loadAd overwrites them.
     */
    private static RewardVideoAdUtil instance;
    /**
     * Activity from the latest loadAd, passed as the Context to the price upload when a reward
     * arrives.
     */
    private Activity context;
    public static RewardVideoAdUtil getInstance() {
        if (instance==null){
            instance=new RewardVideoAdUtil();
        }
        return instance;
    }

    /**
     * 加载广告
     * @param key 广告位key，用于获取实际的广告位ID
     */
    public void loadAd(String key, Activity context, RewardVideoExListener rewardVideoExListener){
        this.scenarioId = "";
        // CApplication maps the key to the real placement id, which becomes the slot's code id.
        this.placementId = CApplication.getInstance().getPlacementId(key);
        this.rewardVideoExListener = rewardVideoExListener;
        this.context = context;
        //激励视频
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(this.placementId)
                .setOrientation(TTAdConstant.VERTICAL)//必填参数，期望视频的播放方向
                .setMediationAdSlot(new MediationAdSlot.Builder()//聚合化信息透传
                        .setMuted(true)
                        .setVolume(0.7F)
                        .setBidNotify(true)
                        .setExtraObject("pangle", "pangleRewardCustomData")
                        .setExtraObject("gdt", "gdtRewardCustomData")
                        .setExtraObject("baidu", "baiduRewardCustomData")
                        .build())
                .build();

        TTAdNative ttAdNative = TTAdManagerHolder.get().createAdNative(context);
        // The listeners read the fields when they fire, so events reach whichever caller and
        // activity the latest loadAd stored.
        initListeners();
        ttAdNative.loadRewardVideoAd(adSlot, mRewardVideoListener);
    }

    /**
     * 加载成功后展示广告
     */
    public void showAd(Activity activity) {
        // Null until a load callback delivers an ad and again after onAdClose, so showing before
        // loading, or twice without reloading, only logs.
        if (mTTRewardVideoAd == null) {
            Log.i("rewardAd","请先加载广告或等待广告加载完毕后再调用show方法");
            return;
        }
        mTTRewardVideoAd.showRewardVideoAd(activity);
    }

    private void initListeners(){
        mRewardVideoListener = new TTAdNative.RewardVideoAdListener(){

            @Override
            public void onError(int i, String s) {
                Log.i("Const.TAG", "reward load fail: errCode: " + i + ", errMsg: " + s);
                rewardVideoExListener.onRewardFailed(s);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                Log.i("Const.TAG", "reward load success");
                // Storing the ad here already lets showAd play it, but the caller is not told it
                // is ready and no interaction listener is set until the cached callback below.
                mTTRewardVideoAd = ad;
            }

            @Override
            public void onRewardVideoCached() {
                Log.i("Const.TAG", "reward cached success");

            }

            @Override
            public void onRewardVideoCached(final TTRewardVideoAd ad) {
                Log.i("Const.TAG", "reward cached success 2");

                mTTRewardVideoAd = ad;
                rewardVideoExListener.onRewardedVideoAdLoaded();
                // This attachment routes reward and close events to the caller, so it must happen
                // before showAd for those events to arrive.
                mTTRewardVideoAd.setRewardAdInteractionListener(mRewardVideoAdInteractionListener);

            }
        };

        mRewardVideoAdInteractionListener = new TTRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdShow() {
                Log.i("Const.TAG", "reward show");
            }

            @Override
            public void onAdVideoBarClick() {
                Log.i("Const.TAG", "reward click");
            }

            @Override
            public void onAdClose() {
                Log.i("Const.TAG", "reward close");
                rewardVideoExListener.onClose();
                // Mediation resources are released after the caller hears about the close, and
                // the spent ad is dropped so showAd waits for the next load.
                destroyAd();
                mTTRewardVideoAd = null;

            }

            @Override
            public void onVideoComplete() {
                Log.i("Const.TAG", "reward onVideoComplete");
            }

            @Override
            public void onVideoError() {
                Log.i("Const.TAG", "reward onVideoError");
            }

            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                Log.i("Const.TAG", "reward onRewardVerify");

            }

            @Override
            public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                Log.i("Const.TAG", "reward onRewardArrived");
                // The caller hears every reward result, valid or not, but the ecpm is reported
                // only for a valid one.
                rewardVideoExListener.onReward(isRewardValid);
                if (isRewardValid){
                    uploadShowEcpm();
                }

            }

            @Override
            public void onSkippedVideo() {
                Log.i("Const.TAG", "reward onSkippedVideo");
            }

        };

    }
    /**
     * Reads the ecpm of the ad being shown and sends it to UpdateAdPriceUtil2 with a type label
     * when ChannelUtil.isInformationFlow() is true, otherwise to UploadAdPriceUtil with an empty
     * type. It returns the ecpm string, or null when the ad has no mediation manager or no show
     * ecpm. It reads mTTRewardVideoAd, which is still set inside onRewardArrived because only the
     * close callback clears it.
     */
    public String uploadShowEcpm() {
        MediationBaseManager mediationManager = mTTRewardVideoAd.getMediationManager();
        if (mediationManager != null) {
            //获取当前展示广告的ecpm信息并上报
            MediationAdEcpmInfo showEcpm = mediationManager.getShowEcpm();
            if (showEcpm != null) {
                if (ChannelUtil.isInformationFlow()){
                    UpdateAdPriceUtil2.getInstance().uploadPrice(context, showEcpm, "激励视频");
                }else {
                    UploadAdPriceUtil.uploadPrice(context, showEcpm, "");
                }
                return showEcpm.getEcpm();
            }
        } else {
            return null;
        }
        return null;
    }

    /**
     * Releases the stored ad's mediation resources, skipping when there is no ad or no manager. It
     * leaves the field set, which is why onAdClose clears it afterwards.
     */
    public void destroyAd(){
        if (mTTRewardVideoAd != null && mTTRewardVideoAd.getMediationManager() != null) {
            mTTRewardVideoAd.getMediationManager().destroy();
        }
    }
}
