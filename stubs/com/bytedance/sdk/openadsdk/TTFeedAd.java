// Stand-in for the ad SDK's TTFeedAd: an express (template) feed ad, or a self-render one when
// its code id ends in SELF_RENDER (a placement set up for self-render). render() answers with the
// ad view on the main looper; the view reports the show once it is attached to a window.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationNativeManager;

public class TTFeedAd implements TTNativeAd {
    static final String SELF_RENDER = "-self";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Context context;
    private final int width;
    private final int height;
    private final ShownAdManager mediationManager;
    private MediationExpressRenderListener renderListener;
    private View adView;
    private boolean shown;
    private boolean destroyed;

    TTFeedAd(Context context, AdSlot adSlot) {
        this.context = context;
        width = adSlot.width;
        height = adSlot.height;
        mediationManager = new ShownAdManager(adSlot.codeId, "feed", !adSlot.codeId.endsWith(SELF_RENDER));
    }

    public void uploadDislikeEvent(String event) {
        Log.d("TTFeedAd", "dislike event: " + event);
    }

    public MediationNativeManager getMediationManager() {
        return mediationManager;
    }

    public void setExpressRenderListener(MediationExpressRenderListener listener) {
        renderListener = listener;
    }

    public void render() {
        handler.post(() -> {
            if (destroyed || renderListener == null) {
                return;
            }
            if (adView == null) {
                adView = createAdView();
            }
            renderListener.onRenderSuccess(adView, width, height, true);
        });
    }

    public View getAdView() {
        return adView;
    }

    public void destroy() {
        destroyed = true;
    }

    private View createAdView() {
        TextView view = AdPlaceholder.view(context, 0xFF9A5BD6);
        view.setMinimumHeight(height);
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (!shown && !destroyed && renderListener != null) {
                    shown = true;
                    renderListener.onAdShow();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        return view;
    }
}
