package com.solrera.mgmg;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calbevik.common.ad.util.InterstitialAdUtil;
import com.calbevik.common.util.SPUtils;
import com.solrera.mgmg.activity.MainActivityNew;
import com.solrera.mgmg.activity.WelcomeActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * Runs the app under Robolectric the way a device would: every activity the app starts is created and
 * resumed, the one below is stopped, finished ones are destroyed, and the main looper runs alongside the
 * app's background work (network, worker threads) in steps of 50 ms of app time.
 */
public final class AppRunner {
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<String> reached = new ArrayList<>();
    /** Told of each screen once it is resumed. */
    public Consumer<Activity> onScreen = a -> { };

    /** A new run is a new process: no interstitial is left loading from an earlier one. */
    public AppRunner() {
        try {
            Field interstitial = InterstitialAdUtil.class.getDeclaredField("instance");
            interstitial.setAccessible(true);
            interstitial.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    public <T extends Activity> T launch(Class<T> cls) {
        return launch(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    public <T extends Activity> T launch(Class<T> cls, Intent intent) {
        ActivityController<? extends Activity> below = stack.isEmpty() ? null : top();
        if (below != null) {
            below.pause();
        }
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent);
        stack.add(controller);
        reached.add(cls.getSimpleName());
        T activity = controller.setup().get();
        if (below != null) {
            below.stop();
        }
        onScreen.accept(activity);
        return activity;
    }

    /** The top screen's controller, e.g. to send the app to the background and back. */
    public ActivityController<? extends Activity> top() {
        return stack.get(stack.size() - 1);
    }

    public Activity current() {
        return stack.isEmpty() ? null : top().get();
    }

    /** Names of the screens reached so far, in order. */
    public List<String> reached() {
        return reached;
    }

    /**
     * Starts the app from its launcher screen, agrees to the privacy dialog when this is a first run
     * (isFirst not set) and runs until the main screen, or fails after maxMillis of app time.
     */
    public MainActivityNew startToMain(long maxMillis) {
        launch(WelcomeActivity.class);
        if (!(boolean) SPUtils.getParam("isFirst", false)) {
            click(dialog().getWindow().getDecorView(), "同意");
        }
        return until(MainActivityNew.class, maxMillis);
    }

    /** Lets the app run for the given app time. */
    public void run(long millis) {
        for (long t = 0; t < millis; t += 50) {
            step();
        }
    }

    /** Runs until an activity of the class is on top, or fails after maxMillis of app time. */
    @SuppressWarnings("unchecked")
    public <T extends Activity> T until(Class<T> cls, long maxMillis) {
        for (long t = 0; t < maxMillis; t += 50) {
            if (cls.isInstance(current())) {
                return (T) current();
            }
            step();
        }
        throw new AssertionError("never reached " + cls.getSimpleName() + "; screens: " + reached);
    }

    private void step() {
        try {
            Thread.sleep(5);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            startIntent(next);
        }
        for (int i = stack.size() - 2; i >= 0; i--) {
            if (stack.get(i).get().isFinishing()) {
                stack.remove(i).destroy();
            }
        }
        while (!stack.isEmpty() && top().get().isFinishing()) {
            ActivityController<? extends Activity> finished = stack.remove(stack.size() - 1).pause();
            if (!stack.isEmpty()) {
                top().restart().resume();
            }
            finished.stop().destroy();
        }
    }

    @SuppressWarnings("unchecked")
    private void startIntent(Intent intent) {
        if (intent.getComponent() == null) {
            return;
        }
        try {
            launch((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError("the app started a missing activity: " + intent.getComponent(), e);
        }
    }

    /** The dialog shown last, while it is still showing. */
    public static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    /** Clicks the first visible view under root whose text is the given text. */
    public static void click(View root, String text) {
        View v = find(root, text);
        if (v == null) {
            throw new AssertionError("no view with text " + text + " in " + texts(root));
        }
        v.performClick();
    }

    public static View find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The list row (a RecyclerView's item) that holds the first visible view with the text. */
    public static View row(View root, String text) {
        View v = find(root, text);
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** The visible, non-empty texts under root, in layout order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
