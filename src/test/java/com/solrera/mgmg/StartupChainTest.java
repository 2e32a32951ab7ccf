/*
 * Drives WelcomeActivity's startup chain through AppRunner against a FakeBackend that each test
 * starts fresh and stops afterwards, then checks what the app stored in SPUtils, LitePal and
 * CApplication and how often the backend saw each endpoint. Tests turn backend.failAll on around
 * one chosen request to reach an error path, and off again so the next start can finish. open()
 * runs a whole start to MainActivityNew, await() polls a condition while advancing the app or
 * parking the thread, and age() moves a stored millisecond timestamp into the past so an interval
 * check becomes due.
 */
package com.solrera.mgmg;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static com.calbevik.common.util.SPUtils.*;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.calbevik.backend.FakeBackend;
import com.calbevik.common.CApplication;
import com.calbevik.common.activity.VipActivity;
import com.calbevik.common.ad.model.activeNew.ActiveData;
import com.calbevik.common.ad.util.uploadPriceUtil.UpdateAdPriceUtil2;
import com.calbevik.common.util.SniperTargetAppUtils;
import com.google.gson.Gson;
import com.solrera.mgmg.activity.MainActivityNew;
import com.solrera.mgmg.activity.WelcomeActivity;
import com.solrera.mgmg.model.FMDetailData;

import net.security.device.api.SecurityDevice;

import org.junit.*;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

/** J2–J6: WelcomeActivity's startup chain against the backend replacement, and the revenue reports. */
@RunWith(RobolectricTestRunner.class)
public class StartupChainTest {
    /**
     * Endpoint of the risk check, counted by the interval test.
     */
    private static final String CHECK = "cheating/checkUserInfo";
    private FakeBackend backend;
    private CApplication app;

    @Before
    public void setUp() {
        backend = FakeBackend.start();
        app = CApplication.getInstance();
        // Resets the static instance of the revenue utility before every test, as j6 does again
        // between its two starts.
        UpdateAdPriceUtil2.instance = null;
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void j2VisitorLoginStoresTheUserOrClosesOnError() {
        // Every request fails, so the visitor login fails. The welcome screen is still open 500 ms
        // after the toast and is finishing by 1100 ms, so it closes with a delay.
        backend.failAll = true;
        AppRunner runner = new AppRunner();
        WelcomeActivity welcome = runner.launch(WelcomeActivity.class);
        // Agreeing to the privacy dialog is what lets the login request go out.
        AppRunner.click(AppRunner.dialog().getWindow().getDecorView(), "同意");
        await(runner, () -> toasted("服务器异常,请重新打开本应用"));
        runner.run(500);
        assertFalse(welcome.isFinishing());
        runner.run(600);
        assertTrue(welcome.isFinishing());

        backend.failAll = false;
        open();
        // The stored token leads back to the backend user; the four stored login fields joined
        // together must equal its nickName, its userNumber and the channel "visitor".
        FakeBackend.User user = backend.userByToken((String) getParam("token", ""));
        assertEquals(user.nickName + user.userNumber + "visitor", "" + getParam("nickname", "")
                + getParam("headimgurl", "") + getParam("userNumber", "") + getParam("loginChannel", ""));
        assertEquals(user.userId, getParam("userId", 0L));
        open();
        // Three starts (the failed run and two opens) produce only two login requests, so not
        // every start logs in again.
        assertEquals(2, count("wechatApp/visitorLogin"));
    }

    @Test
    public void j3ChainKeepsTheConfigDecidesNaturalAndReachesMain() {
        // A first successful start goes through the splash-ad screen before main.
        assertEquals("[WelcomeActivity, SplashAdShowActivity, MainActivityNew]", open().reached().toString());
        assertEquals("true [聊天页推广] true", app.sendVipSwitch + " " + app.getPromoteActionLists() + " "
                + app.getPromoteWebData().getWebUrl().endsWith("/promote/page.html"));
        // The splash impression is recorded with adType splash and the stored user id, whose
        // recorded value prints with ".0".
        Map<String, Object> record = backend.incomeRecords.get(0);
        assertEquals("splash " + getParam("userId", 0L) + ".0", record.get("adType") + " " + record.get("userId"));
        assertTrue(app.isSDKOpen() && app.isShowAd("插屏") && !app.isShowAd("开屏"));
        assertEquals("980000101 insert", app.getPlacementId("冷启动开屏1") + " " + app.getSceneId("插屏"));
        assertFalse(app.isNature);
        // Setting the status of 空用户买量判断 to 0 makes the next start natural traffic; removing
        // 控制买量自然量开关 makes it non-natural again.
        backend.ads.forEach(a -> a.status = a.name.equals("空用户买量判断") ? 0 : a.status);
        open();
        assertTrue(app.isNature);
        backend.ads.removeIf(a -> a.name.equals("控制买量自然量开关"));
        open();
        assertFalse(app.isNature);
        backend.ads.clear();
        AppRunner runner = open();
        // With no ad configuration at all, the chain skips the splash screen.
        assertEquals("[WelcomeActivity, MainActivityNew]", runner.reached().toString());
        // Four starts in this test, three requests for the SDK switch.
        assertEquals(3, count("cheating/getAliyunSdkSwitch"));
        // The buy-user lookup (startup asks it only with a real OAID, which no run here has): a failed
        // lookup keeps the flag and still calls back, or startup would stop before the splash step.
        backend.failAll = true;
        app.isNature = true;
        // A one-element array so the callback lambda can set the flag.
        boolean[] called = {false};
        SniperTargetAppUtils.Companion.getInstance().getBuyUser(runner.current(), () -> { called[0] = true; return null; });
        await(runner, () -> called[0]);
        assertTrue(app.isNature);
    }

    @Test
    public void j4FmListIsSavedWithTimesAndRetriedAfterFailure() {
        AppRunner runner = new AppRunner();
        runner.launch(WelcomeActivity.class);
        AppRunner.click(AppRunner.dialog().getWindow().getDecorView(), "同意");
        // Login is handled; the backend fails once the promote request is answered.
        await(null, () -> count("wechatApp/visitorLogin") == 1);
        runner.run(50);
        // failAll goes on right after the first configuration-list request, so the FM list request
        // that follows fails and shows its toast.
        await(null, () -> count("advertising/configuration/list") == 1);
        backend.failAll = true;
        await(runner, () -> toasted("获取FM数据失败,请稍后再试"));
        backend.failAll = false;
        runner.until(MainActivityNew.class, 60_000);
        // Startup still reaches main after the failed FM fetch, but isDownlaodFM stays false and
        // no FMDetailData rows exist.
        assertEquals("false 0", getParam("isDownlaodFM", false) + " " + LitePal.findAll(FMDetailData.class).size());

        open();
        // Each saved item keeps its length in seconds with a mm:ss string, e.g. 125 → 02:05, 245 →
        // 04:05, 61 → 01:01.
        assertEquals("[125=02:05, 245=04:05, 61=01:01, 190=03:10]", LitePal.findAll(FMDetailData.class).stream()
                .map(d -> d.getTime() + "=" + d.getMp3TimeStr()).toList().toString());
        assertEquals(true, getParam("isDownlaodFM", false));
        open();
        // Three starts, two list requests: after the saved list sets isDownlaodFM, the next start
        // does not fetch it again.
        assertEquals(2, count("FMDataInfo/getList"));
    }

    @Test
    public void j5RiskyDeviceGetsTheVipPageEveryNoticeTime() {
        // Initialises the device SDK so it yields a token, which the backend is then told to treat
        // as risky.
        SecurityDevice.getInstance().init(app, "", code -> { });
        backend.riskTokens.add(SecurityDevice.getInstance().getDeviceToken().token);
        AppRunner runner = open();
        assertTrue(app.getAliyunDeviceStatus());
        // A risky device skips the splash screen, and its activation report carries isRisk 1.
        assertFalse(runner.reached().contains("SplashAdShowActivity"));
        assertEquals(1.0, backend.activations.get(0).get("isRisk"));
        // Two rounds: after 28 s main is still showing, within 3 s more the VIP page opens, and
        // finishing it returns to main, so the notice repeats.
        for (int i = 0; i < 2; i++) {
            runner.run(28_000);
            assertTrue(runner.current() instanceof MainActivityNew);
            runner.until(VipActivity.class, 3_000).finish();
            runner.until(MainActivityNew.class, 1_000);
        }
    }

    @Test
    public void riskCheckRunsOncePerIntervalAndIsTimedOnAnswers() {
        open();
        assertFalse(app.getAliyunDeviceStatus());
        open();
        // The second start, inside the interval, does not run the check again.
        assertEquals(1, count(CHECK));
        assertEquals(30_000, app.vipNoticeTime);
        // Going 23 hours back is not yet enough for the check to be due.
        age("aliyunTime", 23);
        open();
        assertEquals(1, count(CHECK));
        // Two more hours (25 in all) make it due; due is the stored time before the next check.
        age("aliyunTime", 2);
        long due = (long) getParam("aliyunTime", 0L);
        AppRunner runner = new AppRunner();
        runner.launch(WelcomeActivity.class);
        // One getAliyunTime request per start so far (three opens and this launch); failAll comes
        // on after 1 s so the check request fails.
        await(runner, () -> count("cheating/getAliyunTime") == 4);
        runner.run(1000);
        backend.failAll = true;
        await(runner, () -> count(CHECK) == 2);
        backend.failAll = false;
        runner.until(MainActivityNew.class, 60_000);
        // A failed check leaves the stored time as it was; a successful one at the next start
        // moves it forward.
        assertEquals(due, getParam("aliyunTime", 0L));
        open();
        assertEquals(3, count(CHECK));
        assertTrue((long) getParam("aliyunTime", 0L) > due);
        // With an interval entry of 720, being 700 hours old does not make the check due.
        backend.aliyunTime = List.of("720", "30");
        age("aliyunTime", 700);
        open();
        assertEquals(3, count(CHECK));
        backend.aliyunTime = List.of("", "5");
        open();
        assertEquals(4, count(CHECK));
        // The second entry sets the notice time: "5" gives 5000 ms, as "30" gave 30 000 earlier.
        assertEquals(5_000, app.vipNoticeTime);
        // With the SDK switch off the check is skipped and isAliyunDeviceOpen turns false.
        backend.aliyunSwitch = false;
        open();
        assertEquals(4, count(CHECK));
        assertFalse(app.isAliyunDeviceOpen);
    }

    @Test
    public void j6ActivationOnceAndIncomeReportsOnInformationFlow() {
        // Channel xxl_test with a logged-in first-run user takes the information-flow path.
        app.channel = "xxl_test";
        setParam("isFirst", true);
        setParam("token", backend.login("xxl"));
        backend.failAll = true;
        open();
        // With every request failing, uploadPriceFirst is not set.
        assertEquals(false, getParam("uploadPriceFirst", false));
        backend.failAll = false;
        open().run(1000);
        String planId = new Gson().fromJson((String) getParam("activeData", ""), ActiveData.class).getPlanId();
        Map<String, Object> report = backend.userIncomeReports.get(0);
        // Income reports carry the stored activeData planId and the account acc-1, and ipu counts
        // the reports.
        assertEquals(planId + " acc-1", report.get("planId") + " " + report.get("account"));
        assertEquals(backend.userIncomeReports.size(), getParam("ipu", 0));
        // This path sends no splash income record, but it does report user info.
        assertEquals(0, backend.incomeRecords.size());
        assertFalse(backend.userInfoReports.isEmpty());

        UpdateAdPriceUtil2.instance = null;
        open().run(1000);
        assertEquals(2, count("feedFlow/userActive"));
        // A second start calls userActive again, yet the backend keeps a single activation.
        assertEquals(1, backend.activations.size());
        assertEquals(planId, backend.userIncomeReports.get(backend.userIncomeReports.size() - 1).get("planId"));
    }

    @Test
    public void userInfoIsReportedOnceThresholdsAreMetInTheWindow() {
        // Thresholds for the report: types 开屏 and 插屏, ipu 3, ecpm 100, arpu 0.5, ltv 1.0,
        // jumpPaySwitch 1.
        UpdateAdPriceUtil2.getInstance().setLocalData(new Gson().fromJson("{planId:'p1',accountId:'a1',keyInfo:{keyType:2,"
                + "adType:'开屏,插屏',ecpm:100,ipu:3,arpu:0.5,ltv:1.0,jumpPaySwitch:1}}", ActiveData.class));
        show("激励视频");
        // 激励视频 is not among the listed types, so ipu stays 0.
        assertEquals(0, getParam("ipu", 0));
        show("插屏");
        show("插屏");
        show("开屏");
        // Three counted impressions meet ipu 3, but no report goes out while the stored
        // jumpPaySwitch is unset.
        assertEquals(0, count("newAdAccountManager/reportUserInfo"));
        setParam("jumpPaySwitch", 1);
        backend.failAll = true;
        show("插屏");
        await(new AppRunner(), () -> count("newAdAccountManager/reportUserInfo") == 1);
        backend.failAll = false;
        // The fourth impression sends the report, which fails, so isReport stays 0.
        assertEquals(0, getParam("isReport", 0));
        show("插屏");
        show("插屏");
        // The fifth sends it again and succeeds; the sixth sends nothing more.
        assertEquals("1 1", backend.userInfoReports.size() + " " + getParam("isReport", 0));
        Map<String, Object> sent = backend.userInfoReports.get(0);
        // Sent values: ipu 5 (the fifth counted impression), reportType 2, and ecpm 400 from the
        // 40000 passed in.
        assertEquals("p1 5.0 2.0 400", sent.get("planId") + " " + sent.get("ipu") + " " + sent.get("reportType") + " "
                + Math.round((double) sent.get("ecpm")));

        age("ltvTime", 24);
        Object ltv = getParam("ltv", 0f);
        show("插屏");
        // With ltvTime 24 hours old, the next impression leaves ltv as it was while ipu reaches 7
        // and arpu 7 × 0.4 = 2.8.
        assertEquals(ltv, getParam("ltv", 0f));
        assertEquals(7, getParam("ipu", 0));
        assertEquals(2.8f, (float) getParam("arpu", 0f), 1e-4f);
    }

    /** An impression worth 0.4 yuan, reported as the ad utilities do. */
    private void show(String type) {
        AppRunner runner = new AppRunner();
        int before = count("feedFlow/userIncomeReport");
        // The ecpm string "40000" is the impression's worth.
        UpdateAdPriceUtil2.getInstance().uploadPrice(app, new MediationAdEcpmInfo("pangle", "interstitial", "40000"), type);
        await(runner, () -> count("feedFlow/userIncomeReport") > before);
        // Half a second more so the app can act on the report's answer.
        runner.run(500);
    }

    private AppRunner open() {
        AppRunner runner = new AppRunner();
        runner.startToMain(60_000);
        return runner;
    }

    /** Runs the app (or only waits) until done; then lets answers arrive. */
    private static void await(AppRunner runner, BooleanSupplier done) {
        // At most 1200 polls, about 60 s of app time in 50 ms steps, or about 12 s of real time
        // when only waiting.
        for (int i = 0; !done.getAsBoolean(); i++) {
            assertTrue(i < 1200);
            // With no runner the app is not advanced, for waits on work off the main thread.
            if (runner == null) {
                LockSupport.parkNanos(10_000_000L);
            } else {
                runner.run(50);
            }
        }
        // Real-time pause so answers arriving on other threads are handled.
        LockSupport.parkNanos(300_000_000L);
    }

    private static void age(String key, long hours) {
        // Hours to milliseconds, e.g. 23 → 82 800 000 ms taken off the stored time.
        setParam(key, (long) getParam(key, 0L) - hours * 3_600_000L);
    }

    private int count(String endpoint) {
        return backend.requestsTo(endpoint).size();
    }

    private boolean toasted(String text) {
        // Matches plain text toasts through ShadowToast, or custom-view toasts by searching their
        // views for the text.
        return ShadowToast.showedToast(text) || shadowOf(app).getShownToasts().stream()
                .anyMatch(t -> t.getView() != null && AppRunner.find(t.getView(), text) != null);
    }
}
