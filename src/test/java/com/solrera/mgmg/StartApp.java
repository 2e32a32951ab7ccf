package com.solrera.mgmg;

import android.app.Activity;
import android.app.Dialog;

import com.calbevik.backend.FakeBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (README), not a test of the suite: starts the backend replacement, launches the
 * manifest's launcher as a first-run user, agrees to the privacy dialog, lets startup run to the main
 * screen and prints each screen reached with its visible texts.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        FakeBackend backend = FakeBackend.start();
        AppRunner app = new AppRunner();
        app.onScreen = StartApp::print;
        app.startToMain(60_000);
        app.run(1000);
        print(app.current());
        backend.stop();
    }

    private static void print(Activity screen) {
        System.out.println("== " + screen.getClass().getSimpleName() + ": " + AppRunner.texts(screen.getWindow().getDecorView()));
        Dialog dialog = AppRunner.dialog();
        if (dialog != null) {
            System.out.println("   dialog: " + AppRunner.texts(dialog.getWindow().getDecorView()));
        }
    }
}
