/*
 * Both public methods pass a duration to show. show runs the toast at once on the main thread, and
 * from any other thread posts it through a new Handler on the main looper.
 */
package com.calbevik.common.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.calbevik.common.CApplication;

/**
 * Toasts on the application context; callable from any thread.
 */
public class ToastUtil {
    public static void showShortToast(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    public static void showLongToast(String msg) {
        show(msg, Toast.LENGTH_LONG);
    }

    private static void show(String msg, int duration) {
        Runnable runnable = () -> Toast.makeText(CApplication.getInstance(), msg, duration).show();
        // Comparing loopers tells whether this is the main thread; a background thread without a
        // looper gets null here and takes the post path.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
