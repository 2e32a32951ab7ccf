package com.solrera.mgmg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.calbevik.backend.FakeBackend;
import com.calbevik.common.CApplication;
import com.calbevik.common.activity.VipActivity;
import com.calbevik.common.ad.activity.SplashAdShowActivity;
import com.calbevik.common.ad.model.AdData;
import com.calbevik.common.ad.util.InterstitialAdUtil;
import com.calbevik.common.ad.util.NativeAdUtil;
import com.calbevik.common.activity.WebActivity;
import com.calbevik.common.util.SPUtils;
import com.calbevik.common.view.FloatingWindow.CFloatingView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solrera.mgmg.activity.AboutActivity;
import com.solrera.mgmg.activity.MainActivityNew;
import com.solrera.mgmg.jy.AdJyUtils;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** J22–J25: splash ads, interstitial/reward/native ads and their income reports, the floating VIP button, the resume refresh. */
@RunWith(RobolectricTestRunner.class)
public class AdsAndFloatTest {
    private FakeBackend backend;
    private AppRunner app;

    @Before
    public void setUp() {
        backend = FakeBackend.start();
        app = new AppRunner();
    }

    @After
    public void tearDown() {
        app.run(4000); // a showing ad closes: its util's flags live on in the JVM
        backend.stop();
    }

    @Test
    public void coldStartShowsBothSplashesAndAReturnShowsTheHotSplash() {
        MainActivityNew main = toMain();
        assertEquals(List.of("WelcomeActivity", "SplashAdShowActivity", "MainActivityNew"), app.reached());
        assertEquals(2, income("splash"));
        assertNotEquals(backend.incomeRecords.get(0).get("money"), backend.incomeRecords.get(1).get("money"));

        ActivityController<?> top = app.top();
        top.pause().stop();
        app.run(1000);
        top.restart().resume();
        app.until(SplashAdShowActivity.class, 1000);
        app.run(200);
        assertTrue(AppRunner.texts(app.current().getWindow().getDecorView()).contains("广告"));
        app.run(7000);
        assertEquals(main, app.current());
        assertEquals(4, income("splash"));
    }

    /** The reward video offered on leaving VIP reports its income; a self-render native ad fills the slot and reports none. */
    @Test
    public void rewardVideoReportsItsIncomeAndASelfRenderAdFillsTheNativeSlot() {
        MainActivityNew main = toMain();
        AppRunner.click(main.getWindow().getDecorView(), "我的");
        app.run(4000);
        AppRunner.click(main.getWindow().getDecorView(), "会员中心");
        VipActivity vip = app.until(VipActivity.class, 1000);
        app.run(1000);
        vip.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AppRunner.click(AppRunner.dialog().getWindow().getDecorView(), "看视频");
        app.run(4000);
        assertEquals(1, income("reward"));

        FrameLayout slot = main.findViewById(R.id.fl_native_ad);
        int feed = income("feed");
        setAds("{name:'原生',status:1,placementId:'980000402-self'}"); // a self-render placement
        NativeAdUtil.getInstance().loadNativeAd(main, "原生", slot);
        app.run(500);
        assertTrue(AppRunner.texts(slot).contains("查看详情"));
        assertEquals(feed, income("feed"));
    }

    @Test
    public void floatingButtonDragsToAnEdgeAndOpensVip() {
        MainActivityNew main = toMain();
        CFloatingView button = floating(main);
        assertNotNull(button);
        touch(button, MotionEvent.ACTION_DOWN, 0);
        touch(button, MotionEvent.ACTION_MOVE, -150);
        touch(button, MotionEvent.ACTION_UP, -150);
        app.run(500);
        View parent = (View) button.getParent();
        assertTrue(button.getX() == 0 || button.getX() == parent.getWidth() - button.getWidth());

        button.performClick();
        VipActivity vip = app.until(VipActivity.class, 1000);
        assertFalse(vip.getIntent().getBooleanExtra("isShow", true));
        assertNull(floating(vip));
        assertNull(floating(main));
    }

    @Test
    public void everyResumeChecksTheTokenAndRefreshesVip() {
        MainActivityNew main = toMain();
        assertNotNull(floating(main));
        backend.userByToken((String) SPUtils.getParam("token", "")).vipEnd = System.currentTimeMillis() + 86_400_000L;
        app.top().pause().resume();
        app.run(1000);
        assertEquals(true, SPUtils.getParam("isVip", false));
        assertNull(floating(main));

        SPUtils.setParam("token", "expired");
        int checks = backend.requestsTo("wechatApp/userLogin").size();
        app.top().pause().resume();
        app.run(1000);
        assertEquals(checks + 1, backend.requestsTo("wechatApp/userLogin").size());
        assertEquals("", SPUtils.getParam("token", "x"));
        assertEquals(0L, SPUtils.getParam("userId", 1L));
    }

    @Test
    public void splashSecondLoadFollowsTheStartTypeAndItsKey() {
        setAds("{name:'冷启动开屏2',status:1,placementId:'p2'},{name:'热启动开屏2',status:0,placementId:'p4'}");
        splash("p1", 1, false);
        app.run(2500);
        assertEquals(1, income("splash"));
        app.until(AboutActivity.class, 4000);
        assertEquals(2, income("splash"));

        Activity about = app.current();
        splash("p3", 2, true);
        app.run(3500);
        assertEquals(about, app.current());
        assertEquals(3, income("splash"));

        splash("", 1, true); // a load failure moves on at once
        app.run(200);
        assertEquals(about, app.current());
        assertEquals(3, income("splash"));
    }

    @Test
    public void interstitialShowsOnlyOnAskingPagesAndReusesAnUnshownAd() {
        MainActivityNew main = toMain();
        InterstitialAdUtil util = InterstitialAdUtil.getInstance();
        int shown = income("interstitial");
        AdJyUtils.INSTANCE.showInsert(main, "插屏");
        WebActivity web = app.launch(WebActivity.class); // a page that never asked is on top when the ad is ready
        app.run(500);
        assertEquals(shown, income("interstitial"));
        assertFalse(AppRunner.texts(web.getWindow().getDecorView()).contains("广告"));

        web.finish(); // back on the main screen, its first tab asks again and gets the unshown ad
        app.run(500);
        assertTrue(util.isUse);
        assertTrue(AppRunner.texts(main.getWindow().getDecorView()).contains("广告"));
        assertEquals(shown + 1, income("interstitial"));
        app.run(3500);
        assertFalse(util.isUse);
    }

    @Test
    public void floatingButtonNeedsSdkOnAndNeitherNaturalNorScanLocal() {
        CApplication c = CApplication.getInstance();
        setAds("{name:'插屏',status:0}");
        assertNotNull(floating(app.launch(AboutActivity.class)));
        c.isNature = true;
        assertNull(floating(app.launch(AboutActivity.class)));
        c.isNature = false;
        c.isScanLocal = true;
        assertNull(floating(app.launch(AboutActivity.class)));
        c.isScanLocal = false;
        setAds("");
        assertNull(floating(app.launch(AboutActivity.class)));
    }

    private MainActivityNew toMain() {
        MainActivityNew main = app.startToMain(60_000);
        app.run(4000); // the interstitial the first tab asked for closes
        return main;
    }

    private int income(String adType) {
        int n = 0;
        for (Map<String, Object> r : backend.incomeRecords) {
            n += adType.equals(r.get("adType")) ? 1 : 0;
        }
        return n;
    }

    private void setAds(String json) {
        CApplication.getInstance().setAdDataList(new Gson().fromJson("[" + json + "]", new TypeToken<List<AdData>>() { }.getType()));
    }

    private void splash(String placementId, int type, boolean isBack) {
        Intent intent = new Intent(CApplication.getInstance(), SplashAdShowActivity.class)
                .putExtra("placementId", placementId).putExtra("type", type).putExtra("isBack", isBack)
                .putExtra("path", AboutActivity.class.getName());
        app.launch(SplashAdShowActivity.class, intent);
    }


    private static CFloatingView floating(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof CFloatingView) {
                return (CFloatingView) content.getChildAt(i);
            }
        }
        return null;
    }

    private static void touch(View v, int action, float dx) {
        long now = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(now, now, action, 100 + dx, 100, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }
}
