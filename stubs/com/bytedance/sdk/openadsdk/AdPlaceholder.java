// Part of the ad SDK stand-in: the plain view an ad shows and the timed full-screen playback.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

final class AdPlaceholder {
    static final long PLAY_MILLIS = 3000;

    private AdPlaceholder() {
    }

    static TextView view(Context context, int backgroundColor) {
        TextView view = new TextView(context);
        view.setText("广告");
        view.setTextColor(Color.WHITE);
        view.setTextSize(18);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(backgroundColor);
        return view;
    }

    /**
     * Covers the activity's content with an ad view, reports the show on the main looper, and
     * after PLAY_MILLIS removes the view and reports the end.
     */
    static void play(Activity activity, int backgroundColor, Runnable onShow, Runnable onEnd) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        View view = view(activity, backgroundColor);
        if (content != null) {
            content.addView(view, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(onShow);
        handler.postDelayed(() -> {
            if (content != null) {
                content.removeView(view);
            }
            onEnd.run();
        }, PLAY_MILLIS);
    }
}
