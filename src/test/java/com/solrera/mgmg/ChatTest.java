/*
 * Drives the chat screen end to end against a FakeBackend. Each test logs a device in through the
 * backend and stores the returned token and user id with SPUtils, so ChatActivity acts as logged
 * in unless a test blanks one of them. The helpers open a chat for a character card, type and send
 * through the visible 发送 button, then read back two things: the texts on screen, and the ChatMsg
 * rows LitePal holds for that role. AppRunner supplies the app time between a send and its reply,
 * and the backend is stopped after each test.
 */
package com.solrera.mgmg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.calbevik.backend.FakeBackend;
import com.calbevik.common.CApplication;
import com.calbevik.common.model.promote.PromoteWebData;
import com.calbevik.common.util.SPUtils;
import com.google.gson.Gson;
import com.solrera.mgmg.activity.ChatActivity;
import com.solrera.mgmg.activity.MainActivityNew;
import com.solrera.mgmg.model.ChatListData;
import com.solrera.mgmg.model.ChatMsg;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** J9, J12, J21: text chat with a character opened from its card, the chat tools, the login dialog. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class ChatTest {
    private static final String BOY = "控制欲男友";
    private static final String GIRL = "元气女友";
    /**
     * JUnit builds a new test instance for every test method, so each test gets its own screen
     * stack and a cleared interstitial singleton.
     */
    private final AppRunner app = new AppRunner();
    private FakeBackend backend;
    /**
     * Kept so that a test that zeroes the stored id can put the real one back.
     */
    private long userId;

    @Before
    public void setUp() {
        backend = FakeBackend.start();
        // These tests launch ChatActivity directly, without the launcher screen, so the database
        // is set up here before any message is saved or queried.
        JXJLApplication.getInstance().initLitePal();
        String token = backend.login("oaid-chat");
        SPUtils.setParam("token", token);
        userId = backend.userByToken(token).userId;
        SPUtils.setParam("userId", userId);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** Opens the chat as ChatListVM.jump does: the card as JSON under DATA. */
    private ChatActivity open(String name, String prompt) {
        // Only the name and the prompt vary between tests. The prompt must reach chat/send, and
        // the 简介 block shows "我叫" + name + "。".
        ChatListData card = new ChatListData(name, "https://cdn.example/a.png", prompt, "523.7万人聊过", 1,
                "我叫" + name + "。", 0, "ICL_zh_male_badaozongcai_v1_tob");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra(ChatActivity.DATA, new Gson().toJson(card));
        ChatActivity chat = app.launch(ChatActivity.class, intent);
        // 300 ms of app time lets saved history load and render before any assertion reads the
        // screen.
        app.run(300);
        return chat;
    }

    private void say(ChatActivity chat, String text) {
        // The text is set on the binding's EditText directly, without a keyboard.
        chat.getMBinding().etInput.setText(text);
        AppRunner.click(root(chat), "发送");
        // 1000 ms covers the request to the fake backend, plus the reply being rendered and saved.
        app.run(1000);
    }

    private static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    /**
     * Texts come in layout order. The first two are the name and the 简介 block, so the tests read
     * message bubbles from index 2 on.
     */
    private static List<String> shown(Activity a) {
        return AppRunner.texts(root(a));
    }

    /**
     * Filtering by roleName is what keeps one character's history apart from another's. Ascending
     * time puts the earliest message at index 0.
     */
    private static List<ChatMsg> saved(String role) {
        return LitePal.where("roleName = ?", role).order("time asc").find(ChatMsg.class);
    }

    @Test
    public void twoMessagesGetRepliesThatStayAfterReopening() {
        ChatActivity chat = open(BOY, "你是沈执，我的控制欲男友。");
        assertTrue(shown(chat).containsAll(List.of(BOY, "简介\n\n我叫控制欲男友。")));
        say(chat, "你好");
        say(chat, "晚安");
        // Two sends, each a user bubble followed by a reply, give four texts at indices 2 to 5.
        List<String> pairs = shown(chat).subList(2, 6);
        assertEquals("你好", pairs.get(0));
        assertTrue(pairs.get(1), pairs.get(1).startsWith("我是沈执。你说“你好”，"));
        assertEquals("晚安", pairs.get(2));
        assertTrue(pairs.get(3), pairs.get(3).startsWith("我是沈执。你说“晚安”，"));
        // Only the first chat/send request is checked for the card's prompt.
        assertTrue(backend.requestsTo("chat/send").get(0).body.contains("你是沈执，我的控制欲男友。"));
        // 4 rows: 2 user messages and 2 replies.
        assertEquals(4, saved(BOY).size());

        chat.finish();
        // Lets AppRunner destroy the finished chat and pop it off its stack.
        app.run(100);
        // A brand-new ChatActivity for the same role shows the same four texts, so the history
        // comes from the database and not from the old activity.
        assertEquals(pairs, shown(open(BOY, "你是沈执，我的控制欲男友。")).subList(2, 6));
        MainActivityNew main = app.launch(MainActivityNew.class);
        AppRunner.click(root(main), "消息");
        app.run(300);
        // The 消息 tab lists the role that was just chatted with.
        assertTrue(shown(main).contains(BOY));
    }

    @Test
    public void toolsSwitchInputResetTopicAndOpenThePromoPage() {
        // A promo URL is set before the chat opens, so the web-view button can show.
        CApplication.getInstance().setPromoteWebData(new Gson().fromJson(
                "{\"webUrl\":\"http://127.0.0.1/promo.html\"}", PromoteWebData.class));
        ChatActivity chat = open(BOY, "你是沈执，我的控制欲男友。");
        // The first click swaps the text input for press-to-speak; the second click swaps it back.
        chat.getMBinding().ivMicKeyboard.performClick();
        assertEquals(View.VISIBLE, chat.getMBinding().tvPressToSpeak.getVisibility());
        assertEquals(View.GONE, chat.getMBinding().etInput.getVisibility());
        chat.getMBinding().ivMicKeyboard.performClick();
        assertEquals(View.VISIBLE, chat.getMBinding().etInput.getVisibility());

        ((View) AppRunner.find(root(chat), "推荐话题").getParent()).performClick();
        // The click went to the parent of the 推荐话题 label. The topic is then sent as a message, and
        // its reply starts with "我们聊聊这个吧：".
        app.run(1000);
        assertEquals("推荐话题", shown(chat).get(2));
        assertTrue(shown(chat).get(3).startsWith("我们聊聊这个吧："));

        assertEquals(View.VISIBLE, chat.getMBinding().imgStartWebView.getVisibility());
        chat.getMBinding().imgStartWebView.performClick();
        assertEquals(View.VISIBLE, chat.getMBinding().webview.getVisibility());
        // The shadow WebView reports the promo URL as the last one loaded.
        assertEquals("http://127.0.0.1/promo.html",
                shadowOf(chat.getMBinding().webview).getLastLoadedUrl());
    }

    /** Reset clears only this character's history; the other character's chat stays. */
    @Test
    public void historyIsKeptPerCharacterAndResetClearsOnlyThisOne() {
        ChatActivity girl = open(GIRL, "你是苏甜橙，我的元气女友。");
        say(girl, "早上好");
        // open() below runs the app, which destroys this finished chat.
        girl.finish();
        ChatActivity boy = open(BOY, "你是沈执，我的控制欲男友。");
        // The girlfriend's message must not appear in the boyfriend's chat.
        assertFalse(shown(boy).contains("早上好"));
        say(boy, "你好");
        // 2 rows: the message and its reply.
        assertEquals(2, saved(BOY).size());
        ((View) AppRunner.find(root(boy), "重置话题").getParent()).performClick();
        // The parent of the 重置话题 label was clicked, as with 推荐话题 above.
        app.run(100);
        assertFalse(shown(boy).contains("你好"));
        assertEquals(0, saved(BOY).size());
        assertEquals(2, saved(GIRL).size());
    }

    @Test
    public void loggedOutSendOpensTheLoginDialogAndTouristLoginSendsIt() {
        // A blank token counts as logged out.
        SPUtils.setParam("token", "");
        ChatActivity chat = open(BOY, "你是沈执，我的控制欲男友。");
        chat.getMBinding().etInput.setText("在吗");
        // No app time runs after the click, so the toast and the login dialog must appear as soon
        // as 发送 is clicked.
        AppRunner.click(root(chat), "发送");
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        Dialog login = AppRunner.dialog();
        assertNotNull(login);
        AppRunner.click(login.getWindow().getDecorView(), "微信登录");
        // In this environment, WeChat login only gives a toast, and QQ login fails.
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
        AppRunner.click(login.getWindow().getDecorView(), "QQ登录");
        assertEquals("QQ登录失败", ShadowToast.getTextOfLatestToast());
        assertTrue(login.isShowing());
        // While the dialog stays open, the pending message is not saved.
        assertTrue(saved(BOY).isEmpty());

        AppRunner.click(login.getWindow().getDecorView(), "游客登录");
        app.run(1000);
        // After 游客登录, the dialog closes, and a new token and user id are stored that the backend
        // maps to each other.
        assertNull(AppRunner.dialog());
        String token = (String) SPUtils.getParam("token", "");
        assertEquals(backend.userByToken(token).userId, SPUtils.getParam("userId", 0L));
        // The message typed before login is sent after login, giving 2 rows with "在吗" first.
        assertEquals(2, saved(BOY).size());
        assertEquals("在吗", saved(BOY).get(0).getContent());
    }

    /** A token without a user id counts as logged out too; empty input and a backend error send nothing more. */
    @Test
    public void loginGateEmptyInputAndBackendError() {
        // The token from setUp stays valid; only the id is zeroed.
        SPUtils.setParam("userId", 0L);
        ChatActivity chat = open(BOY, "你是沈执，我的控制欲男友。");
        say(chat, "在吗");
        assertNotNull(AppRunner.dialog());
        assertTrue(saved(BOY).isEmpty());
        // The dialog is dismissed and the real id restored, so the next sends pass the login
        // check.
        AppRunner.dialog().dismiss();
        SPUtils.setParam("userId", userId);

        // Whitespace-only input counts as empty: a toast, and no chat/send request is recorded.
        say(chat, "  ");
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.requestsTo("chat/send").isEmpty());

        // From here on, every backend request fails.
        backend.failAll = true;
        say(chat, "在吗");
        assertEquals("网络异常,请稍后再试", ShadowToast.getTextOfLatestToast());
        assertTrue(shown(chat).contains("在吗"));
        // The user's own message is still shown and saved (1 row), but no reply is added.
        assertEquals(1, saved(BOY).size());
    }
}
