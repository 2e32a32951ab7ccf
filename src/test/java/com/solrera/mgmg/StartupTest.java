/*
 * First-start checks against a FakeBackend started and stopped for each test: agreeing to the
 * privacy dialog leads through the splash screen to a main screen with four tabs, and declining
 * finishes the welcome screen without storing the first-run flag or logging in. The dialog's links
 * are clicked directly on their spans and the activities they start are read from Robolectric's
 * queue. A third test compares the common module's R constants with the app's own R by reflection.
 */
package com.solrera.mgmg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.calbevik.backend.FakeBackend;
import com.calbevik.common.activity.WebActivity;
import com.calbevik.common.util.SPUtils;
import com.solrera.mgmg.activity.MainActivityNew;
import com.solrera.mgmg.activity.WelcomeActivity;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J1–J3: a first run agrees to the privacy dialog and the startup chain reaches the main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartupTest {
    private FakeBackend backend;

    @Before
    public void setUp() {
        backend = FakeBackend.start();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void firstRunAgreesAndReachesTheMainScreen() {
        AppRunner app = new AppRunner();
        MainActivityNew main = app.startToMain(60_000);
        // Agreeing stores isFirst.
        assertEquals(true, SPUtils.getParam("isFirst", false));
        assertTrue(app.reached().contains("SplashAdShowActivity"));
        for (String tab : new String[]{"首页", "FM", "消息", "我的"}) {
            assertTrue(tab, AppRunner.find(main.getWindow().getDecorView(), tab) != null);
        }
        // Exactly one visitor login.
        assertEquals(1, backend.requestsTo("wechatApp/visitorLogin").size());
    }

    /** J1: the links open the agreements; 不同意 stores nothing, starts nothing and closes the app. */
    @Test
    public void privacyLinksOpenTheAgreementsAndDisagreeExits() {
        AppRunner app = new AppRunner();
        WelcomeActivity welcome = app.launch(WelcomeActivity.class);
        View dialog = AppRunner.dialog().getWindow().getDecorView();
        // The dialog's second text is the body that carries the agreement links.
        TextView content = (TextView) AppRunner.find(dialog, AppRunner.texts(dialog).get(1));
        Spanned text = (Spanned) content.getText();
        // Each link starts an activity, so one intent is queued per link.
        for (ClickableSpan link : text.getSpans(0, text.length(), ClickableSpan.class)) {
            link.onClick(content);
        }
        Intent privacy = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(); // newest first
        Intent agreement = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The first link is 用户协议, the last 隐私政策.
        assertEquals("用户协议 隐私政策", agreement.getStringExtra("title") + " " + privacy.getStringExtra("title"));
        assertEquals(WebActivity.class.getName(), privacy.getComponent().getClassName());

        AppRunner.click(dialog, "不同意");
        app.run(500);
        assertTrue(welcome.isFinishing());
        // Declining leaves isFirst unset.
        assertEquals(false, SPUtils.getParam("isFirst", false));
        assertTrue(backend.requestsTo("wechatApp/visitorLogin").isEmpty());
    }

    /** The hand-written common R names the app's resources by number: each entry that exists must keep it. */
    @Test
    public void commonResourcesKeepTheirPinnedNumbers() throws Exception {
        int checked = 0;
        for (Class<?> type : com.calbevik.common.R.class.getDeclaredClasses()) {
            Class<?> appType;
            try {
                // Types with no counterpart in the app's R are skipped.
                appType = Class.forName("com.solrera.mgmg.R$" + type.getSimpleName());
            } catch (ClassNotFoundException e) {
                continue;
            }
            for (Field field : type.getDeclaredFields()) {
                // Styleable ints are attribute indexes, not resource ids, so they are not
                // compared.
                if (field.getType() != int.class || type.getSimpleName().equals("styleable")) {
                    continue;
                }
                try {
                    assertEquals(field.getName(), field.getInt(null), appType.getField(field.getName()).getInt(null));
                    checked++;
                } catch (NoSuchFieldException absent) {
                    // no resource of that name in this app
                }
            }
        }
        // More than 50 matches, so the test cannot pass with nothing compared.
        assertTrue(checked > 50);
    }
}
