/*
 * Drives the main screen's tabs, back handling, test-channel dialog, character list and
 * recent-messages list. Interstitials are counted through the income records that the FakeBackend
 * keeps. start() works in one of two ways. It either goes through the launcher with startToMain
 * and waits 5 s of app time, or it sets up the database and launches MainActivityNew directly.
 * open() and chat() tap a card, wait for ChatActivity, read the card JSON from its intent, and
 * finish back to the main screen.
 */
package com.solrera.mgmg;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.calbevik.backend.FakeBackend;
import com.calbevik.common.CApplication;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solrera.mgmg.activity.*;
import com.solrera.mgmg.fragment.*;
import com.solrera.mgmg.model.ChatMsg;

import java.util.ArrayList;
import java.util.List;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J7 main screen, J8 character list, J13 recent messages. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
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
    public void tabsShowTheirPagesAndEachSelectionShowsAnInterstitial() {
        start(true);
        // Searching only the bar's last child keeps find from matching the same text somewhere
        // else on the screen.
        View bar = main.navigationBar.getChildAt(main.navigationBar.getChildCount() - 1);
        String[] tabs = {"FM", "消息", "我的", "首页"};
        Class<?>[] pages = {FMFragment.class, MessageFragment.class, MineFragment.class, ChatListFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            long shown = interstitials();
            AppRunner.click(bar, tabs[i]);
            // 4000 ms of app time is allowed for each selection's interstitial to be recorded.
            app.run(4000);
            assertTrue(AppRunner.find(bar, tabs[i]).isSelected());
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                // For each tab, only the fragment of the matching page class is visible; the
                // message names the tab and the fragment.
                assertEquals(tabs[i] + f, pages[i].isInstance(f), f.isVisible());
            }
            assertEquals(tabs[i], shown + 1, interstitials());
        }
        // Closing an interstitial shown as its own screen, not a page of the app, asks for no other.
        long shown = interstitials();
        // A plain Activity is pushed on top and finished in place of the interstitial's own
        // screen. Returning from it must record no further interstitial.
        app.launch(Activity.class).finish();
        app.run(4000);
        assertEquals(shown, interstitials());
    }

    @Test
    public void secondBackWithinThreeSecondsExits() throws InterruptedException {
        start(false);
        main.onBackPressed();
        assertEquals("再次返回退出应用", ShadowToast.getTextOfLatestToast());
        // After 3.1 s, the first press is outside the window, so this press only starts a new
        // window.
        Thread.sleep(3100); // the window is measured in wall-clock time
        main.onBackPressed();
        assertFalse(main.isFinishing());
        // Each runner step sleeps only 5 ms of wall-clock time, so 2000 ms of app time is about
        // 200 ms of real time. That keeps the next press inside the 3 s window.
        app.run(2000);
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void testChannelShowsOaidDialogThatCopiesIt() {
        CApplication.getInstance().channel = "test";
        CApplication.getInstance().oaid = "oaid-1";
        start(false);
        // The dialog's text for oaid "oaid-1"; confirming copies exactly this string.
        String text = "oaid:oaid-1\nisNature:false,\n是否风险:false";
        assertTrue(AppRunner.texts(AppRunner.dialog().getWindow().getDecorView()).contains(text));
        AppRunner.click(AppRunner.dialog().getWindow().getDecorView(), "确定");
        ClipboardManager cm = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(text, cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制", ShadowToast.getTextOfLatestToast());
    }

    /** The list and the character a tap opens change together with the tab; a tab change shows an interstitial. */
    @Test
    public void tabAndListStayPaired() {
        start(true);
        // Card 13 of the list shown first is 稳重男友, number 14, gender 0.
        assertEquals("稳重男友/14/0", open(13));
        long shown = interstitials();
        AppRunner.click(main.getWindow().getDecorView(), "女朋友");
        app.run(4000);
        assertEquals(shown + 1, interstitials());
        // The 女朋友 list also has 14 cards.
        assertEquals(14, ((RecyclerView) main.findViewById(R.id.rv)).getAdapter().getItemCount());
        assertEquals("元气女友/1/1", open(0));
        assertEquals("运动女友/14/1", open(13));
        AppRunner.click(main.getWindow().getDecorView(), "男朋友");
        // No app time runs after the 男朋友 click, so the list must switch as soon as the tab is
        // clicked.
        assertEquals("控制欲男友/1/0", open(0));
    }

    /**
     * One row per role, its newest message, rows by that time, refreshed each time the tab is selected
     * (J7); the empty view when none; a tap opens that role's chat.
     */
    @Test
    public void newestMessagePerRoleOpensItsChat() {
        start(false);
        AppRunner.click(main.getWindow().getDecorView(), "消息");
        // With no saved messages, the empty view shows.
        assertTrue(main.findViewById(R.id.ll_no_message).isShown());
        String[][] saved = {{"忠诚男友", "a1", "1000"}, {"元气女友", "b1", "2000"}, {"忠诚男友", "a2", "3000"},
                {"撒娇女友", "c1", "2500"}, {"元气女友", "b0", "500"}};
        for (String[] m : saved) {
            new ChatMsg(m[0], m[1], 0, Long.parseLong(m[2])).save();
        }
        // Reselecting the 消息 tab refreshes it with the rows saved above.
        AppRunner.click(main.getWindow().getDecorView(), "首页");
        AppRunner.click(main.getWindow().getDecorView(), "消息");
        app.run(500);
        // Newest message per role, newest first: a2 at 3000, c1 at 2500, b1 at 2000. b0 at 500 is
        // older than b1 and does not show.
        assertEquals(List.of("忠诚男友:a2", "撒娇女友:c1", "元气女友:b1"), rows());
        assertFalse(main.findViewById(R.id.ll_no_message).isShown());
        ((RecyclerView) main.findViewById(R.id.slide_rv)).getChildAt(1).performClick();
        // Row 1 is 撒娇女友, so its chat opens.
        assertEquals("撒娇女友/3/1", chat());
    }

    private void start(boolean fromLauncher) {
        if (fromLauncher) {
            main = app.startToMain(60_000);
            app.run(5000);
        } else {
            JXJLApplication.getInstance().initLitePal(); // done by WelcomeActivity on every start
            main = app.launch(MainActivityNew.class);
            // 500 ms lets the first page render without waiting for launcher ads.
            app.run(500);
        }
    }

    private long interstitials() {
        // Counts the backend's income records whose adType is interstitial.
        return backend.incomeRecords.stream().filter(r -> "interstitial".equals(r.get("adType"))).count();
    }

    /** Taps card i of the shown list; the opened chat's roleName/number/gender. */
    private String open(int i) {
        RecyclerView rv = main.findViewById(R.id.rv);
        // A RecyclerView has no view holder for a position that is not laid out, so the list is
        // scrolled there first and given 100 ms.
        rv.scrollToPosition(i);
        app.run(100);
        rv.findViewHolderForAdapterPosition(i).itemView.performClick();
        return chat();
    }

    private String chat() {
        ChatActivity chat = app.until(ChatActivity.class, 5000);
        JsonObject card = JsonParser.parseString(chat.getIntent().getStringExtra("DATA")).getAsJsonObject();
        chat.finish();
        app.until(MainActivityNew.class, 5000);
        // number and gender are added as raw JSON values, giving for example "稳重男友/14/0".
        return card.get("roleName").getAsString() + "/" + card.get("number") + "/" + card.get("gender");
    }

    private List<String> rows() {
        RecyclerView rv = main.findViewById(R.id.slide_rv);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            // Each row is read as roleName:lastMessage, in child order.
            out.add(((TextView) row.findViewById(R.id.tv_role_name)).getText() + ":"
                    + ((TextView) row.findViewById(R.id.tv_last_message)).getText());
        }
        return out;
    }
}
