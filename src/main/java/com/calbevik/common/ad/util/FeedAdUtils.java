package com.calbevik.common.ad.util;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.calbevik.common.R;

/**
 * Self-rendered feed ads: the large-picture card. The listener hears the show once the card is
 * on screen, and the clicks on the card and on its button.
 */
public class FeedAdUtils {

    public static View getFeedAdFromFeedInfo(TTFeedAd ad, Activity activity, View convertView, TTNativeAd.AdInteractionListener listener) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(activity).inflate(R.layout.mediation_listitem_ad_large_pic, null, false);
        view.setOnClickListener(v -> listener.onAdClicked(v, ad));
        view.findViewById(R.id.btn_listitem_creative).setOnClickListener(v -> listener.onAdCreativeClick(v, ad));
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                listener.onAdShow(ad);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        return view;
    }
}
