/*
 * Stands in for the ByteDance speech SDK's entry point (com.bytedance.speech.speechengine), which is
 * not served here. It hands out the one SpeechEngine of the process.
 */
package com.bytedance.speech.speechengine;

import android.app.Application;
import android.content.Context;

public final class SpeechEngineGenerator {
    private static SpeechEngine engine;

    private SpeechEngineGenerator() {
    }

    /** Nothing has to be loaded here; the environment is ready when both contexts are given. */
    public static boolean PrepareEnvironment(Context context, Application application) {
        return context != null && application != null;
    }

    public static synchronized SpeechEngine getInstance() {
        if (engine == null) {
            engine = new SpeechEngine();
        }
        return engine;
    }
}
