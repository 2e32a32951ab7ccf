/*
 * Covers voice in ChatActivity: holding the press-to-speak view records through a shadowed
 * AudioRecord, releasing sends a message and saves a reply in LitePal, sliding far enough up
 * cancels, and a missing permission sends the user to the app settings. Tapping a reply's speaker
 * spends the user's word balance on the FakeBackend; a balance that is too small opens the VIP
 * page, and the shown balance refreshes from that page's result or from a pay-success broadcast.
 * Each test logs in a new backend user, stores its token and id in SPUtils, then opens a chat for
 * one fixed role card.
 */
package com.solrera.mgmg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.calbevik.backend.FakeBackend;
import com.calbevik.common.activity.VipActivity;
import com.calbevik.common.util.SPUtils;
import com.google.gson.Gson;
import com.solrera.mgmg.activity.ChatActivity;
import com.solrera.mgmg.adapter.ChatAdapter;
import com.solrera.mgmg.model.ChatListData;
import com.solrera.mgmg.model.ChatMsg;
import com.solrera.mgmg.model.FMDetailData;
import com.solrera.mgmg.service.MusicService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.List;

/** J10, J11: hold-to-speak voice input and spoken replies charged to the voice-word balance. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class VoiceTest {
    /**
     * A stored AI reply whose length sets the word balance in the speaker test.
     */
    private static final String REPLY = "我是沈执。你说“你好”，作为你的控制欲男友，我会一直陪着你。";
    private final AppRunner app = new AppRunner();
    private FakeBackend backend;
    private FakeBackend.User user;
    private ChatActivity chat;

    @Before
    public void setUp() {
        backend = FakeBackend.start();
        // Sets up LitePal, which saved() and the stored reply rely on.
        JXJLApplication.getInstance().initLitePal();
        String token = backend.login("oaid-voice");
        user = backend.userByToken(token);
        SPUtils.setParam("token", token);
        SPUtils.setParam("userId", user.userId);
        // A microphone that hears something: every read fills the buffer.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                // Reporting the whole size means every read fills the buffer.
                return size;
            }
        });
    }

    @After
    public void tearDown() {
        ShadowAudioRecord.clearSource();
        backend.stop();
    }

    private static Application ctx() {
        return RuntimeEnvironment.getApplication();
    }

    private void open() {
        ChatListData card = new ChatListData("控制欲男友", "https://cdn.example/a.png", "你是沈执，我的控制欲男友。",
                "523.7万人聊过", 1, "我叫沈执。", 0, "ICL_zh_male_badaozongcai_v1_tob");
        Intent intent = new Intent(ctx(), ChatActivity.class)
                .putExtra(ChatActivity.DATA, new Gson().toJson(card));
        chat = app.launch(ChatActivity.class, intent);
        app.run(300);
        // Switches input from the keyboard to the mic so the press-to-speak view is in use.
        chat.getMBinding().ivMicKeyboard.performClick();
    }

    private void touch(int action, float y) {
        // Touch at x 100; a smaller y means the finger moved up.
        chat.getMBinding().tvPressToSpeak.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 100, y, 0));
    }

    private List<ChatMsg> saved() {
        // The role's messages, oldest first.
        return LitePal.where("roleName = ?", "控制欲男友").order("time asc").find(ChatMsg.class);
    }

    private View waveBg() {
        return chat.getMViewModel().getMView().findViewById(R.id.ll_voice_wave_bg);
    }

    /** FM plays through the bound MusicService; a press pauses it, records, and the release sends the text. */
    @Test
    public void pressAndReleaseSendsTheRecognisedTextAndGetsAReply() {
        shadowOf(ctx()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        MusicService fm = Robolectric.setupService(MusicService.class);
        // Binding to MusicService hands back fm's own binder, so the chat screen talks to the
        // playing service.
        shadowOf(ctx()).setComponentNameAndServiceForBindService(new ComponentName(ctx(), MusicService.class), fm.onBind(null));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://fm/1.wav"), new ShadowMediaPlayer.MediaInfo(60_000, 0));
        FMDetailData item = new FMDetailData();
        item.setMp3Url("http://fm/1.wav");
        fm.play(item);
        open();
        assertTrue(fm.isPlaying());
        touch(MotionEvent.ACTION_DOWN, 1000);
        assertTrue(AppRunner.dialog().isShowing());
        // The press shows the recording dialog and pauses FM.
        assertFalse(fm.isPlaying());
        app.run(1000);
        touch(MotionEvent.ACTION_UP, 1000);
        app.run(1000);
        List<ChatMsg> msgs = saved();
        assertEquals(2, msgs.size());
        // The sent text is the recording length, e.g. 语音消息(1.0秒), and the reply quotes it.
        assertTrue(msgs.get(0).getContent(), msgs.get(0).getContent().matches("语音消息\\(\\d+\\.\\d秒\\)"));
        assertTrue(msgs.get(1).getContent().startsWith("我是沈执。你说“语音消息("));
        assertTrue(AppRunner.texts(chat.getWindow().getDecorView()).contains(msgs.get(1).getContent()));
    }

    /** Up 300 px still sends; past 300 px the dialog turns to the cancel look and the release sends nothing. */
    @Test
    public void slidingUpPastThreeHundredPixelsCancels() {
        shadowOf(ctx()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        open();
        touch(MotionEvent.ACTION_DOWN, 1000);
        app.run(500);
        touch(MotionEvent.ACTION_MOVE, 700);
        // 300 px up (1000 → 700) keeps the normal background; 301 px (699) switches it.
        assertEquals(R.drawable.wave_normal_bg, shadowOf(waveBg().getBackground()).getCreatedFromResId());
        touch(MotionEvent.ACTION_MOVE, 699);
        assertEquals(R.drawable.wave_running_bg, shadowOf(waveBg().getBackground()).getCreatedFromResId());
        touch(MotionEvent.ACTION_UP, 699);
        app.run(1000);
        assertTrue(saved().isEmpty());
        assertTrue(backend.requestsTo("chat/send").isEmpty());
        // Nothing saved, nothing sent, and the input is left empty.
        assertEquals("", chat.getMViewModel().getInputStr().getValue());
    }

    @Test
    public void withoutPermissionReleaseOpensTheSettingsPrompt() {
        // No permission is granted in this test.
        open();
        touch(MotionEvent.ACTION_DOWN, 1000);
        app.run(500);
        touch(MotionEvent.ACTION_UP, 1000);
        Intent settings = shadowOf(ctx()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The release opens the app's details settings and shows the permission toast.
        assertEquals("打开录音权限后,方可使用相关功能", ShadowToast.getTextOfLatestToast());
        app.run(500);
        assertTrue(saved().isEmpty());
    }

    private ImageView speaker() {
        RecyclerView list = chat.getMBinding().rvList;
        // Speaker icon of the last row, the newest message.
        return list.getChildAt(list.getChildCount() - 1).findViewById(R.id.iv_voice_speak);
    }

    /** A balance that just covers the reply speaks it; then the short balance opens the VIP page. */
    @Test
    public void speakerSpeaksWhenTheBalanceCoversItAndOpensVipWhenShort() {
        new ChatMsg("控制欲男友", REPLY, ChatAdapter.TYPE_AI, 1L).save();
        // The balance exactly covers the reply.
        user.words = REPLY.length();
        open();
        speaker().performClick();
        app.run(1000);
        // Speaking spends the whole balance, leaving 0.
        assertEquals(0, user.words);
        assertEquals(R.drawable.anim_voice_play, shadowOf(speaker().getDrawable()).getCreatedFromResId());
        // The speech engine log names the voice id from the role card.
        assertTrue(ShadowLog.getLogsForTag("SpeechEngine").get(0).msg.contains("ICL_zh_male_badaozongcai_v1_tob"));
        assertEquals("语音剩余:0字", chat.getMBinding().tvWordCount.getText().toString());
        // 200 ms per character of app time lets playback end, and the icon returns to the speaker.
        app.run(REPLY.length() * 200L);
        assertEquals(R.mipmap.chat_icon_speaker, shadowOf(speaker().getDrawable()).getCreatedFromResId());

        speaker().performClick();
        VipActivity vip = app.until(VipActivity.class, 3000);
        // With 0 words a second tap opens the VIP page with isFromVideo.
        assertTrue(vip.getIntent().getBooleanExtra("isFromVideo", false));
        // The balance is raised before leaving, so the refresh that follows reads 2000.
        user.words = 2000;
        vip.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        var vipShadow = shadowOf(vip);
        assertEquals(Activity.RESULT_OK, vipShadow.getResultCode());
        app.until(ChatActivity.class, 3000);
        // Hands the VIP page's result back to the chat screen.
        shadowOf(chat).receiveResult(shadowOf(chat).getNextStartedActivityForResult().intent,
                vipShadow.getResultCode(), vipShadow.getResultIntent());
        app.run(500);
        assertEquals("语音剩余:2000字", chat.getMBinding().tvWordCount.getText().toString());

        // The pay-success broadcast refreshes too, until the screen is gone.
        Intent paid = new Intent("com.solrera.mgmg.PAY_SUCCESS");
        user.words = 4000;
        ctx().sendBroadcast(paid);
        app.run(500);
        assertEquals("语音剩余:4000字", chat.getMBinding().tvWordCount.getText().toString());
        chat.finish();
        app.run(100);
        // Once the screen is finished the broadcast receiver is gone and one service connection
        // has been unbound.
        assertTrue(shadowOf(ctx()).getReceiversForIntent(paid).isEmpty());
        assertEquals(1, shadowOf(ctx()).getUnboundServiceConnections().size());
    }
}
