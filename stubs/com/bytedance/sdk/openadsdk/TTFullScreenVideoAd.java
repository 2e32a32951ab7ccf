// Stand-in for the ad SDK's TTFullScreenVideoAd: showing covers the activity for a moment,
// then reports the video complete and the close.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.util.Log;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

/**
 * Showing covers the activity for PLAY_MILLIS, then reports complete and close. A second show only
 * logs a warning, and bar click or skip is never reported.
 */
public class TTFullScreenVideoAd {
    private final MediationBaseManager mediationManager;
    private FullScreenVideoAdInteractionListener listener;
    private boolean shown;

    TTFullScreenVideoAd(String codeId) {
        mediationManager = new ShownAdManager(codeId, "interstitial");
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity) {
        if (shown) {
            Log.w("TTFullScreenVideoAd", "ad already shown");
            return;
        }
        shown = true;
        AdPlaceholder.play(activity, 0xFF4A7BE5, () -> {
            if (listener != null) {
                listener.onAdShow();
            }
        }, () -> {
            if (listener != null) {
                listener.onVideoComplete();
                listener.onAdClose();
            }
        });
    }

    public MediationBaseManager getMediationManager() {
        return mediationManager;
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }
}
