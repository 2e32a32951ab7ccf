// Stand-in for the ad SDK's TTRewardVideoAd: showing covers the activity for a moment, then
// reports the video complete, a valid reward and the close.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

/**
 * After PLAY_MILLIS it reports complete, a verified reward (amount 1, error 0), arrival (type 0,
 * empty bundle), then close. A repeat show only logs, and skip, error and bar click are never
 * reported.
 */
public class TTRewardVideoAd {
    private static final int REWARD_AMOUNT = 1;
    private static final String REWARD_NAME = "reward";

    private final MediationBaseManager mediationManager;
    private RewardAdInteractionListener listener;
    private boolean shown;

    TTRewardVideoAd(String codeId) {
        mediationManager = new ShownAdManager(codeId, "reward");
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        if (shown) {
            Log.w("TTRewardVideoAd", "ad already shown");
            return;
        }
        shown = true;
        AdPlaceholder.play(activity, 0xFF3FA66B, () -> {
            if (listener != null) {
                listener.onAdShow();
            }
        }, () -> {
            if (listener != null) {
                listener.onVideoComplete();
                listener.onRewardVerify(true, REWARD_AMOUNT, REWARD_NAME, 0, "");
                listener.onRewardArrived(true, 0, new Bundle());
                listener.onAdClose();
            }
        });
    }

    public MediationBaseManager getMediationManager() {
        return mediationManager;
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo);

        void onSkippedVideo();
    }
}
