/*
 * Exercises the VIP page through AppRunner against a FakeBackend: opening it from the floating
 * button, the 我的 tab or a signed-out launch, choosing plans, word packages and pay methods, and
 * reading the orders the backend recorded. No order is paid unless the test marks one paid.
 * Payment answers come from the test, either as a WeChat PayResp delivered to WXPayEntryActivity
 * or as a message posted to the page's mHandler. Leaving the page may show a dialog whose choices
 * depend on the launch extra and on whether a 激励视频 ad is configured.
 */
package com.solrera.mgmg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.calbevik.backend.FakeBackend;
import com.calbevik.common.CApplication;
import com.calbevik.common.activity.VipActivity;
import com.calbevik.common.activity.WebActivity;
import com.calbevik.common.ad.model.AdData;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solrera.mgmg.activity.MainActivityNew;
import com.solrera.mgmg.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** J18–J20: VIP purchase (unpaid here), word packages and leaving the VIP page. */
@RunWith(RobolectricTestRunner.class)
public class VipPageTest {
    private FakeBackend backend;
    private final AppRunner app = new AppRunner();
    private CApplication capp;

    @Before
    public void setUp() {
        backend = FakeBackend.start();
        capp = CApplication.getInstance();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void floatingButtonPageMakesUnpaidOrders() throws Exception {
        MainActivityNew main = app.startToMain(60_000);
        ((View) AppRunner.find(main.getWindow().getDecorView(), "VIP").getParent()).performClick();
        VipActivity vip = app.until(VipActivity.class, 500);
        app.run(1000);
        View root = vip.getWindow().getDecorView();
        List<String> texts = AppRunner.texts(root);
        // A new user has no service and a 500-word voice balance; the yearly plan is shown first
        // at 198.0.
        assertTrue(texts.containsAll(List.of("当前没有开通任何服务", "语音回复剩余:500字", "年度会员", "季度会员",
                "月度会员", "198.0", "/年度会员")));
        // Word packages are not offered to a non-VIP user.
        assertFalse(texts.contains("2000字"));

        AppRunner.row(root, "季度会员").performClick();
        app.run(100);
        assertEquals("68.0", text(vip, R.id.tv_price_show));
        // Choosing the quarterly plan shows 68.0 and turns the banner to item 2.
        assertEquals(2, ((com.youth.banner.Banner) vip.findViewById(R.id.banner)).getCurrentItem());
        AppRunner.click(root, "立即开通");
        // WeChat is the first pay method; the order is made and the page toasts 发起微信支付失败.
        awaitToast("发起微信支付失败");
        ImageView ali = vip.findViewById(R.id.ll_ali_pay);
        ali.performClick();
        // Choosing the Alipay row swaps its icon to the selected one.
        assertEquals(R.mipmap.icon_vip_pay_select, shadowOf(ali.getDrawable()).getCreatedFromResId());
        AppRunner.click(root, "立即开通");
        awaitToast("支付失败");
        // Both orders are quarterly and unpaid, in the order they were made.
        assertEquals("[wx 季度会员 false, ali 季度会员 false]", orders());

        TextView agreement = vip.findViewById(R.id.tv_content);
        ((Spanned) agreement.getText()).getSpans(0, agreement.length(), ClickableSpan.class)[0].onClick(agreement);
        WebActivity web = app.until(WebActivity.class, 500);
        assertEquals("《会员服务协议》", text(web, R.id.tv_title));
        web.findViewById(R.id.img_back).performClick();
        // Back from the agreement returns to the VIP page, and the back key there returns to the
        // same main instance.
        back(app.until(VipActivity.class, 500));
        app.run(100);
        assertSame(main, app.current());
    }

    /** On a short screen the bottom pay bar shows while 立即开通 is scrolled out of sight, and buys. */
    @Test
    @Config(qualifiers = "w360dp-h400dp")
    public void bottomPayBarFollowsTheScrollAndBuys() throws Exception {
        MainActivityNew main = app.startToMain(60_000);
        AppRunner.click(main.getWindow().getDecorView(), "我的");
        AppRunner.click(main.getWindow().getDecorView(), "会员中心");
        VipActivity vip = app.until(VipActivity.class, 500);
        app.run(1000);
        NestedScrollView scroll = vip.findViewById(R.id.scroll_view);
        View bar = vip.findViewById(R.id.view_bottom);
        View anchor = vip.findViewById(R.id.view);
        assertEquals(View.GONE, bar.getVisibility());

        scroll.scrollTo(0, 20);
        app.run(600);
        assertFalse(vip.findViewById(R.id.btn_buy_vip).getLocalVisibleRect(new Rect()));
        // 20 px of scroll hides 立即开通 and, 600 ms later, shows the bar.
        assertEquals(View.VISIBLE, bar.getVisibility());
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        app.run(400);
        // At the bottom the anchor view is visible and the bar hides again.
        assertTrue(anchor.getLocalVisibleRect(new Rect()));
        assertEquals(View.GONE, bar.getVisibility());
        scroll.scrollTo(0, 20);
        app.run(600);
        assertEquals(View.VISIBLE, bar.getVisibility());

        // The bar has its own pay rows and buy button; the plan is still the default yearly one.
        bar.findViewById(R.id.ll_ali_pay_1).performClick();
        bar.findViewById(R.id.btn_buy_vip_1).performClick();
        awaitToast("支付失败");
        bar.findViewById(R.id.ll_wx_pay_1).performClick();
        bar.findViewById(R.id.btn_buy_vip_1).performClick();
        awaitToast("发起微信支付失败");
        assertEquals("[ali 年度会员 false, wx 年度会员 false]", orders());
    }

    @Test
    public void signedOutBuyerLogsInAndOnly9000MakesVip() throws Exception {
        // Launched alone, with no start and no stored token.
        VipActivity vip = app.launch(VipActivity.class);
        app.run(500);
        View root = vip.getWindow().getDecorView();
        AppRunner.click(root, "立即开通");
        // Without a login the purchase toasts 请登录后购买 and offers a login dialog.
        assertEquals("请登录后购买", ShadowToast.getTextOfLatestToast());
        // A visitor login carries on into the WeChat order for the yearly plan.
        inDialog("游客登录");
        awaitToast("发起微信支付失败");
        assertEquals("[wx 年度会员 false]", orders());
        assertFalse(capp.getIsVip());

        // The test's own call: Alipay's 9000 answer.
        ((Handler) ReflectionHelpers.getField(vip, "mHandler")).obtainMessage(1, "resultStatus={9000}").sendToTarget();
        app.run(500);
        assertTrue(capp.getIsVip());
        assertTrue(vip.isFinishing());
        // The page finishes, the user is VIP and an income record of type vip with money 198.0 is
        // sent.
        assertTrue(backend.incomeRecords.stream().anyMatch(r -> "vip".equals(r.get("adType"))
                && Double.valueOf(198.0).equals(r.get("money"))));
    }

    @Test
    public void vipUserBuysWordPackagesAfterAWeChatPayment() throws Exception {
        MainActivityNew main = app.startToMain(60_000);
        View mainRoot = main.getWindow().getDecorView();
        AppRunner.click(mainRoot, "我的");
        AppRunner.click(mainRoot, "会员中心");
        VipActivity vip = app.until(VipActivity.class, 500);
        app.run(1000);
        // The add-words control is hidden before the user is VIP.
        assertEquals(View.INVISIBLE, vip.findViewById(R.id.tv_add_word).getVisibility());
        AppRunner.click(vip.getWindow().getDecorView(), "立即开通");
        app.run(1000);
        // Answer code -2 leaves the user on the VIP page.
        wechatAnswers(-2);
        assertSame(vip, app.current());
        backend.markPaid(backend.orders.keySet().iterator().next());
        // After the backend marks the order paid, code 0 returns to main with the user VIP.
        wechatAnswers(0);
        assertSame(main, app.current());
        assertTrue(capp.getIsVip());

        AppRunner.click(mainRoot, "会员中心");
        vip = app.until(VipActivity.class, 500);
        app.run(1000);
        View root = vip.getWindow().getDecorView();
        // A VIP user sees an expiry date in yyyy-MM-dd form followed by 到期.
        assertTrue(text(vip, R.id.tv_vip_data).matches("\\d{4}-\\d{2}-\\d{2}到期"));
        AppRunner.click(root, "购买字数");
        app.run(300);
        // Four word packages; 2000字 is the selected one until another row is clicked.
        assertTrue(AppRunner.texts(root).containsAll(List.of("2000字", "4000字", "6000字", "8000字")));
        root.findViewById(R.id.iv_ali_pay).performClick();
        AppRunner.click(root, "立即购买");
        awaitToast("支付失败");
        AppRunner.row(root, "4000字").performClick();
        root.findViewById(R.id.iv_wechat_pay).performClick();
        AppRunner.click(root, "立即购买");
        awaitToast("发起微信支付失败");
        // The yearly order is now paid; the two package orders are not.
        assertEquals("[wx 年度会员 true, ali 2000字 false, wx 4000字 false]", orders());

        // iv_exit closes the word-package panel before img_back leaves the page.
        root.findViewById(R.id.iv_exit).performClick();
        vip.findViewById(R.id.img_back).performClick();
        app.run(100);
        assertSame(main, app.current());
    }

    @Test
    public void leavingOffersRewardVideoOrReturnsToChat() {
        capp.setAdDataList(ads());
        // With isShow, back opens a dialog; 开通会员 keeps the page open.
        VipActivity vip = openAndGoBack("isShow");
        inDialog("开通会员");
        assertFalse(vip.isFinishing());
        back(vip);
        inDialog("残忍离开");
        // 残忍离开 finishes the page without setting isVipBack.
        assertTrue(vip.isFinishing());
        assertFalse(capp.isVipBack);

        vip = openAndGoBack("isShow");
        inDialog("看视频");
        // Up to 20 s of app time for the reward video to end and the page to finish.
        for (int t = 0; t < 200 && !vip.isFinishing(); t++) {
            app.run(100);
        }
        // Watching the video sets both isVipBack and isOne.
        assertTrue(capp.isVipBack && capp.isOne);

        vip = openAndGoBack("isFromVideo");
        // With isFromVideo, back finishes with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(vip).getResultCode());

        backend.ads.removeIf(ad -> ad.name.equals("激励视频"));
        capp.setAdDataList(ads());
        // Without a 激励视频 entry, back finishes the page directly.
        assertTrue(openAndGoBack("isShow").isFinishing());
    }

    private VipActivity openAndGoBack(String extra) {
        VipActivity vip = app.launch(VipActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VipActivity.class).putExtra(extra, true));
        app.run(500);
        back(vip);
        return vip;
    }

    private List<AdData> ads() {
        // A JSON round trip turns the backend's ad entries into the app's AdData list.
        return new Gson().fromJson(new Gson().toJson(backend.ads), new TypeToken<List<AdData>>() { }.getType());
    }

    /** WeChat hands its pay result to the app's entry screen. */
    private void wechatAnswers(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle b = new Bundle();
        resp.toBundle(b);
        b.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = "com.solrera.mgmg";
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.bundle = b;
        // Delivers the bundle to WXPayEntryActivity, then runs 500 ms so the pay flow reacts.
        MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
        app.run(500);
    }

    private String orders() {
        return backend.orders.values().stream().map(o -> o.kind + " " + o.productName + " " + o.paid)
                .toList().toString();
    }

    private void awaitToast(String text) throws Exception {
        // Reset so a toast from an earlier step cannot satisfy this wait.
        ShadowToast.reset();
        // At most 100 rounds of 50 ms real sleep plus 50 ms of app time.
        for (int t = 0; t < 100 && !text.equals(ShadowToast.getTextOfLatestToast()); t++) {
            Thread.sleep(50);
            app.run(50);
        }
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    private static void inDialog(String text) {
        AppRunner.click(AppRunner.dialog().getWindow().getDecorView(), text);
    }

    private static void back(Activity activity) {
        // Only the key-down event is sent; the tests show the page reacting to it.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
