/*
 * Loads one feed ad for a key and places it in a caller's FrameLayout, using either template or
 * self rendering. loadNativeAd stores the container and activity, then hides the container when
 * the application reports the SDK closed. Otherwise it shows the container and loads with the
 * key's placement, and onFeedAdLoad keeps the first ad and calls showFeedAd. A template ad is
 * rendered, then added in onRenderSuccess, and it reports its price when shown. A self-rendered ad
 * is built by FeedAdUtils and added at once. Because the instance is shared, each call replaces
 * the container, activity and ad that callbacks from earlier loads use.
 */
package com.calbevik.common.ad.util;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationNativeManager;
import com.calbevik.common.CApplication;
import com.calbevik.common.ad.util.uploadPriceUtil.UpdateAdPriceUtil2;
import com.calbevik.common.util.ChannelUtil;

import java.util.List;

public class NativeAdUtil {
    private static NativeAdUtil instance;
    private TTFeedAd mTTFeedAd;
    private FrameLayout mFeedContainer;
    /**
     * loadNativeAd replaces this default with the key's placement before every load.
     */
    public String mMediaId="103503431";
    private Activity activity;
    private TTAdNative.FeedAdListener mFeedAdListener;
    private TTNativeAd.AdInteractionListener mAdInteractionListener;
    private MediationExpressRenderListener mExpressAdInteractionListener;

    public static NativeAdUtil getInstance(){
        if (instance==null){
            instance=new NativeAdUtil();
        }
        return instance;
    }

    public void loadNativeAd(Activity ac, String key, FrameLayout container){
        mFeedContainer=container;
        activity=ac;
        // With the SDK off, the container is hidden and nothing loads. A later call with the SDK
        // on makes it visible again.
        if (!CApplication.getInstance().isSDKOpen()) {
            container.setVisibility(View.GONE);
            return;
        }
        container.setVisibility(View.VISIBLE);
        mMediaId=CApplication.getInstance().getPlacementId(key);
        //执行加载和展示
        loadFeedAd();
    }

    private void loadFeedAd() {
        // The ad is sized to the full screen width and 340 dp of height, converted to pixels by
        // UIUtils.dp2px.
        int expressWidth = (int) UIUtils.getScreenWidthInPx(activity);
        int expressHeight = UIUtils.dp2px(activity, 340f);
        // The slot asks for a single ad, and onFeedAdLoad uses only the first entry of the list.
        AdSlot mAdSlot = new AdSlot.Builder()
                .setCodeId(mMediaId)
                .setImageAcceptedSize(expressWidth, expressHeight)
                .setAdCount(1)
                .build();

        TTAdNative mTTAdNative = TTAdManagerHolder.get().createAdNative(activity);
        // The listeners must exist before loadFeedAd is given mFeedAdListener. Each load creates a
        // new set.
        initListeners();
        mTTAdNative.loadFeedAd(mAdSlot, mFeedAdListener);
    }


    private void showFeedAd() {
        if (mTTFeedAd == null) {
            Log.i("Const.TAG", "请先加载广告或等待广告加载完毕后再调用show方法");
            return;
        }
        mTTFeedAd.uploadDislikeEvent("mediation_dislike_event");
        MediationNativeManager manager = mTTFeedAd.getMediationManager();
        // Without a mediation manager nothing is added, and the container keeps whatever it showed
        // before.
        if (manager == null) {
            return;
        }
        //判断广告是否是模板渲染，避免模板渲染/自渲染信息初始化
        if (manager.isExpress()) {
            //模板渲染
            mTTFeedAd.setExpressRenderListener(mExpressAdInteractionListener);
            // render() does not add anything itself. The view is placed only in onRenderSuccess.
            mTTFeedAd.render();
        } else {
            //自渲染
            View feedView = FeedAdUtils.getFeedAdFromFeedInfo(mTTFeedAd, activity, null, mAdInteractionListener);
            if (feedView != null) {
                // The view is detached from any old parent so addView does not throw, then the
                // container is emptied so only this ad is shown.
                UIUtils.removeFromParent(feedView);
                mFeedContainer.removeAllViews();
                mFeedContainer.addView(feedView);
            }
        }
    }

    private void initListeners() {
        mFeedAdListener =new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String message) {
                // A load failure is only logged. The container stays visible with its previous
                // content.
                Log.d("Const.TAG", "feed load fail, errCode: " + code + ", errMsg: " + message);
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> ads) {
                // A null or empty list leaves mTTFeedAd as it was and shows nothing.
                if (ads != null && ads.size() > 0) {
                    Log.d("Const.TAG", "feed load success");
                    mTTFeedAd = ads.get(0);
                    showFeedAd();
                } else {
                    Log.d("Const.TAG", "feed load success, but list is null");
                }
            }
        };

        mExpressAdInteractionListener = new MediationExpressRenderListener() {
            @Override
            public void onRenderFail(View view, String msg, int code) {
                Log.d("Const.TAG", "feed express render fail, errCode: " + code + ", errMsg: " + msg);
            }

            @Override
            public void onAdClick() {
                Log.d("Const.TAG", "feed express click");
            }

            @Override
            public void onAdShow() {
                Log.d("Const.TAG", "feed express show");
                // Only template-rendered ads report their price on show.
                uploadShowEcpm();
            }

            @Override
            public void onRenderSuccess(View view, float width, float height, boolean isExpress) {
                Log.d("Const.TAG", "feed express render success");
                // Guards against the ad having been cleared before the render result arrives.
                if (mTTFeedAd == null) {
                    return;
                }
                // Template ads are added from getAdView rather than from the callback's view
                // argument.
                View feedView = mTTFeedAd.getAdView();
                UIUtils.removeFromParent(feedView);
                mFeedContainer.removeAllViews();
                mFeedContainer.addView(feedView);
            }
        };
        //自渲染交互监听器
        mAdInteractionListener = new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdShow(TTNativeAd ad) {
                // Self-rendered shows only log, and no price is reported on this path.
                Log.d("Const.TAG", "feed show");
            }

            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
                Log.d("Const.TAG", "feed click");
            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {
                Log.d("Const.TAG", "feed creative click");
            }
        };
    }

    public void uploadShowEcpm() {
        // Reads mTTFeedAd, which onFeedAdLoad set before the template was rendered and shown.
        MediationBaseManager manager = mTTFeedAd.getMediationManager();
        if (manager == null)
            return;
        MediationAdEcpmInfo showEcpm = manager.getShowEcpm();
        if (showEcpm == null) {
            return;
        }

        if ( ChannelUtil.isInformationFlow()) {
            // Information-flow channels use UpdateAdPriceUtil2 with the native label, and the
            // others use UploadAdPriceUtil with an empty label.
            UpdateAdPriceUtil2.getInstance().uploadPrice(activity,showEcpm,"原生");
        } else {
            UploadAdPriceUtil.uploadPrice(activity,showEcpm,"");
        }
    }

    public void destroyAd(){
        // Releases the held ad but keeps the reference. The next successful load replaces it.
        if (mTTFeedAd!=null){
            mTTFeedAd.destroy();
        }
    }
}
