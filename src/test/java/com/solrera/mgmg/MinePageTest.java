/*
 * Checks the 我的 page: its rows for a tourist user, the feed ad and VIP screen, the password lock's
 * rules, and the about screen with its interstitial. mine() reaches the page either through the
 * launcher or by launching MainActivityNew directly after setting up the database. It then waits
 * for ads and returns the parent of the native-ad container as the root to search in.
 */
package com.solrera.mgmg;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.calbevik.backend.FakeBackend;
import com.calbevik.common.activity.VipActivity;
import com.calbevik.common.util.SPUtils;
import com.solrera.mgmg.activity.*;

import java.util.List;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J15 mine page, J16 password lock, J17 about page. */
@RunWith(RobolectricTestRunner.class)
public class MinePageTest {
    private FakeBackend backend;
    private final AppRunner app = new AppRunner();
    private MainActivityNew main;

    @Before
    public void setUp() {
        backend = FakeBackend.start();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void mineShowsTheUserAndAdAndOpensVip() {
        View mine = mine(true);
        List<String> texts = AppRunner.texts(mine);
        // The login during startup stores this number; it shows in both the name and the ID row.
        String number = (String) SPUtils.getParam("userNumber", "");
        assertEquals(List.of("游客" + number, "ID: " + number, "普通用户", "会员中心", "密码锁", "未设置", "关于我们", "广告"),
                texts.subList(0, 8));
        // Showing the page records a feed ad with the backend.
        assertTrue(backend.incomeRecords.stream().anyMatch(r -> "feed".equals(r.get("adType"))));
        AppRunner.click(mine, "会员中心");
        // The VIP screen is closed, and the test waits for the main screen to be back on top.
        app.until(VipActivity.class, 5000).finish();
        app.until(MainActivityNew.class, 5000);
    }

    /** Through the 密码锁 row: empty keeps the dialog; the first entry is stored and shown; later ones are checked against it. */
    @Test
    public void passwordRules() {
        View mine = mine(false);
        // Each case is an input, the toast expected for it, and the status text expected on the
        // 密码锁 row afterwards.
        String[][] cases = {{"", "密码不能为空", "未设置"}, {"2580", "正确", "已设置"}, {"2580", "正确", "已设置"},
                {"1111", "错误", "已设置"}};
        for (String[] c : cases) {
            ((View) AppRunner.find(mine, "密码锁").getParent()).performClick();
            Dialog dialog = AppRunner.dialog();
            // Toasts are reset so that the toast read below belongs to this case alone.
            ShadowToast.reset();
            enter(dialog, c[0]);
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
            // The dialog stays open only for empty input.
            assertEquals(c[0].isEmpty(), dialog.isShowing());
            assertNotNull(c[2], AppRunner.find(mine, c[2]));
            dialog.dismiss();
        }
        // Only the first non-empty entry is stored; the later 2580 passes the check and 1111 fails
        // it.
        assertEquals(true, SPUtils.getParam("isPassword", false));
        assertEquals("2580", SPUtils.getParam("oldPassword", ""));
    }

    @Test
    public void aboutShowsVersionContactAndCompany() {
        View mine = mine(true);
        // Interstitials recorded before the about screen opens.
        long shown = backend.incomeRecords.stream().filter(r -> "interstitial".equals(r.get("adType"))).count();
        AppRunner.click(mine, "关于我们");
        AboutActivity about = app.until(AboutActivity.class, 5000);
        app.run(4000);
        assertEquals(List.of("关于我们", "版本号: V1.0 ICP备00000000号-1A", "联系我们：support@example.com", "示例科技有限公司"),
                AppRunner.texts(about.findViewById(android.R.id.content)).subList(0, 4));
        // Opening the about screen records exactly one more interstitial.
        assertEquals(shown + 1, backend.incomeRecords.stream().filter(r -> "interstitial".equals(r.get("adType"))).count());
    }

    /** The 我的 page, reached from the launcher or from the main screen itself. */
    private View mine(boolean fromLauncher) {
        if (fromLauncher) {
            main = app.startToMain(60_000);
        } else {
            JXJLApplication.getInstance().initLitePal(); // done by WelcomeActivity on every start
            main = app.launch(MainActivityNew.class);
        }
        app.run(5000);
        AppRunner.click(main.getWindow().getDecorView(), "我的");
        app.run(4000);
        // The parent of the native-ad container is used as the page root for searches.
        return (View) main.findViewById(R.id.fl_native_ad).getParent();
    }

    private void enter(Dialog dialog, String password) {
        ((EditText) dialog.findViewById(R.id.tv_password)).setText(password);
        // 100 ms lets the dialog's result reach the page's status text.
        AppRunner.click(dialog.getWindow().getDecorView(), "确定");
        app.run(100);
    }
}
