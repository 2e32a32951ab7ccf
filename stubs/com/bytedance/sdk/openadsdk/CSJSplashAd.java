// Stand-in for the ad SDK's CSJSplashAd: a splash whose view reports the show when it is
// attached to a window and closes itself PLAY_MILLIS later.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

/**
 * Its view reports show on its first attach to a window and close (type 1) PLAY_MILLIS later;
 * detaching cancels that timer, and reattaching restarts the full delay. No click is ever
 * reported.
 */
public class CSJSplashAd {
    private static final int CLOSE_BY_TIMER = 1;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final MediationBaseManager mediationManager;
    private final View splashView;
    private SplashAdListener listener;
    private boolean shown;
    private boolean closed;
    private final Runnable close = () -> {
        closed = true;
        if (listener != null) {
            listener.onSplashAdClose(this, CLOSE_BY_TIMER);
        }
    };

    CSJSplashAd(Context context, String codeId) {
        mediationManager = new ShownAdManager(codeId, "splash");
        splashView = AdPlaceholder.view(context, 0xFFE5734A);
        splashView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (!shown) {
                    shown = true;
                    if (listener != null) {
                        listener.onSplashAdShow(CSJSplashAd.this);
                    }
                }
                if (!closed) {
                    handler.postDelayed(close, AdPlaceholder.PLAY_MILLIS);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                handler.removeCallbacks(close);
            }
        });
    }

    public void setSplashAdListener(SplashAdListener listener) {
        this.listener = listener;
    }

    public View getSplashView() {
        return splashView;
    }

    public MediationBaseManager getMediationManager() {
        return mediationManager;
    }

    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }
}
