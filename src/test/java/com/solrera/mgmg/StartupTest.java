package com.solrera.mgmg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.calbevik.backend.FakeBackend;
import com.calbevik.common.util.SPUtils;
import com.solrera.mgmg.activity.MainActivityNew;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
        assertEquals(true, SPUtils.getParam("isFirst", false));
        assertTrue(app.reached().contains("SplashAdShowActivity"));
        for (String tab : new String[]{"首页", "FM", "消息", "我的"}) {
            assertTrue(tab, AppRunner.find(main.getWindow().getDecorView(), tab) != null);
        }
        assertEquals(1, backend.requestsTo("wechatApp/visitorLogin").size());
    }

    /** The hand-written common R names the app's resources by number: each entry that exists must keep it. */
    @Test
    public void commonResourcesKeepTheirPinnedNumbers() throws Exception {
        int checked = 0;
        for (Class<?> type : com.calbevik.common.R.class.getDeclaredClasses()) {
            Class<?> appType;
            try {
                appType = Class.forName("com.solrera.mgmg.R$" + type.getSimpleName());
            } catch (ClassNotFoundException e) {
                continue;
            }
            for (Field field : type.getDeclaredFields()) {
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
        assertTrue(checked > 50);
    }
}
