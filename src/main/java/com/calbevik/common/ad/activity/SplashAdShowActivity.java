/*
 * Shows a full-screen splash ad in this page and then leaves it. setData reads the placement,
 * return flag, target path and launch type from the Intent and starts loadAndShowSplashAd. The
 * load listener puts the rendered ad view into the container, and the interaction listener reports
 * the shown price. On the first close, launch type 1 or 2 picks a second splash key. If the
 * application enables that key, its placement is loaded the same way. A second close, any load or
 * render failure, or a disabled key calls toNext, which finishes the page and opens path first
 * unless isBack is set.
 */
package com.calbevik.common.ad.activity;

import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;
import com.calbevik.common.CApplication;
import com.calbevik.common.R;
import com.calbevik.common.ad.util.UIUtils;
import com.calbevik.common.ad.util.UploadAdPriceUtil;
import com.calbevik.common.ad.util.uploadPriceUtil.UpdateAdPriceUtil2;
import com.calbevik.common.base.BaseActivity;
import com.calbevik.common.util.AppManager;
import com.calbevik.common.util.ChannelUtil;

/**
 * 开屏广告展示页，关闭后可再加载一次第二个开屏广告，结束后跳转下一页
 */
public class SplashAdShowActivity extends BaseActivity {
    /**
     * setData overwrites this with the placementId extra, which is null if the extra is absent.
     * loadSplashAd2 replaces it again before the second ad.
     */
    private String placementId="103501783";
    private FrameLayout mSplashContainer;
    /**
     * Stays false until the first ad closes. After that, the next close leaves the page instead of
     * loading another ad.
     */
    private boolean isSecond;
    private String scenarioId;
    /**
     * When true, toNext only finishes this page and does not open path.
     */
    private boolean isBack;
    private String path;
    /**
     * Comes from the "type" extra and defaults to 1. Value 1 selects the cold-start second key and
     * 2 the warm-start one.
     */
    private int times;
    private TTAdNative.CSJSplashAdListener mCSJSplashAdListener;
    private CSJSplashAd.SplashAdListener mCSJSplashInteractionListener;

    @Override
    protected int setLayout() {
        return R.layout.activity_splash_ad_show;
    }

    @Override
    protected void setData() {
        placementId=getIntent().getStringExtra("placementId");
        scenarioId=getIntent().getStringExtra("scenarioId");
        isBack=getIntent().getBooleanExtra("isBack",false);
        path=getIntent().getStringExtra("path");
        times=getIntent().getIntExtra("type",1);
        mSplashContainer = findViewById(R.id.fl_content);
        // This must come after findViewById, because the render callback adds the ad view to
        // mSplashContainer.
        loadAndShowSplashAd();
    }

    @Override
    protected void setView() {

    }

    @Override
    protected void setClick() {

    }

    @Override
    protected boolean isShowAd() {
        return false;
    }

    @Override
    protected String getPlacementId() {
        return "";
    }

    @Override
    protected String getScenarioId() {
        return "";
    }

    /**
     * 开屏广告加载
     */
    private void loadAndShowSplashAd() {
        //创建开屏广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(placementId)
                .setImageAcceptedSize(UIUtils.getScreenWidthInPx(this), UIUtils.getScreenHeightInPx(this))
                .setMediationAdSlot(new MediationAdSlot.Builder()
                        .setMuted(true)
                        .setVolume(0.7f)
                        .setBidNotify(true)
                        .build())
                .build();
        final TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(this);
        // Creates fresh listener objects on every load, so the second ad gets its own pair before
        // the request.
        initListeners();
        // The 3500 is the timeout argument of loadSplashAd. When the SDK reports a load failure,
        // toNext runs.
        ttAdNative.loadSplashAd(adSlot, mCSJSplashAdListener, 3500);
    }

    private void initListeners() {
        mCSJSplashAdListener = new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashRenderSuccess(CSJSplashAd ad) {
                Log.d("Const.TAG", "splash render success");
                // The interaction listener is attached before the view is added, so onSplashAdShow
                // can report the price.
                ad.setSplashAdListener(mCSJSplashInteractionListener);
                View decorView = ad.getSplashView();
                // A view that already has a parent would make addView throw, so it is detached
                // first.
                UIUtils.removeFromParent(decorView);
                // Clears any earlier content, including the first ad's view when the second one
                // arrives.
                mSplashContainer.removeAllViews();
                mSplashContainer.addView(decorView);
            }

            @Override
            public void onSplashLoadSuccess(CSJSplashAd ad) {
                Log.d("Const.TAG", "splash load success");
            }

            @Override
            public void onSplashLoadFail(CSJAdError error) {
                // Any failure, whether on the first ad or the second, skips straight to the next
                // page.
                toNext();
                Log.d("Const.TAG", "splash load fail, errCode: " + error.getCode() + ", errMsg: " + error.getMsg());
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd ad, CSJAdError error) {
                toNext();
                Log.d("Const.TAG", "splash render fail, errCode: " + error.getCode() + ", errMsg: " + error.getMsg());
            }
        };

        mCSJSplashInteractionListener = new CSJSplashAd.SplashAdListener() {
            @Override
            public void onSplashAdShow(CSJSplashAd ad) {
                Log.d("Const.TAG", "splash show");
                uploadShowEcpm(ad);
            }

            @Override
            public void onSplashAdClick(CSJSplashAd ad) {
                Log.d("Const.TAG", "splash click");
            }

            @Override
            public void onSplashAdClose(CSJSplashAd ad, int clockType) {
                // Example: with type 1, the first close sets isSecond and asks for the cold-start
                // second key. When that ad later closes, isSecond is already true, so toNext runs.
                if (!isSecond) {
                    isSecond = true;
                    if (times == 1) {
                        loadSplashAd2("冷启动开屏2");
                    }
                    if (times == 2) {
                        loadSplashAd2("热启动开屏2");
                    }
                } else {
                    toNext();
                }
            }
        };
    }

    private void loadSplashAd2(String adKey) {
        // If the key is disabled, no second ad loads and the page moves on at once.
        if (CApplication.getInstance().isShowAd(adKey)) {
            placementId = CApplication.getInstance().getPlacementId(adKey);
            loadAndShowSplashAd();
        } else {
            toNext();
        }
    }

    /**
     * Leaves without uploading when the ad has no mediation manager or no shown-price info.
     */
    public void uploadShowEcpm(CSJSplashAd ad) {
        MediationBaseManager manager = ad.getMediationManager();
        if (manager == null)
            return;
        MediationAdEcpmInfo showEcpm = manager.getShowEcpm();
        if (showEcpm == null) {
            return;
        }
        // Information-flow channels send the price with the splash label through
        // UpdateAdPriceUtil2. Other channels use UploadAdPriceUtil with an empty label.
        if ( ChannelUtil.isInformationFlow()) {
            UpdateAdPriceUtil2.getInstance().uploadPrice(activity,showEcpm,"开屏");
        } else {
            UploadAdPriceUtil.uploadPrice(activity,showEcpm,"");
        }

    }

    //跳转下一步
    private void toNext() {
        // With isBack set, the page just finishes and path is never used.
        if(isBack){
            finish();
            return;
        }
        toClass(path);
        finish();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back both finishes this page through the base behaviour and asks AppManager to exit the
        // app.
        AppManager.getInstance().appExit();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the application's foreground flag each time this page resumes.
        CApplication.getInstance().setForeground(false );
    }
}
