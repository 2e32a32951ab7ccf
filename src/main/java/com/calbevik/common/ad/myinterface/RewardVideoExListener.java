/*
 * Callbacks for failure with message, load, reward outcome and close.
 */
package com.calbevik.common.ad.myinterface;

public interface RewardVideoExListener {
    void onRewardFailed(String msg);

    void onRewardedVideoAdLoaded();

    void onReward(boolean isReward);

    void onClose();
}
