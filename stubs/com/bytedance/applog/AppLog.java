// Stand-in for the analytics SDK's AppLog: events go to the Android log.
package com.bytedance.applog;

import android.util.Log;

public final class AppLog {
    private AppLog() {
    }

    public static void onEventV3(String event) {
        Log.d("AppLog", "onEventV3: " + event);
    }
}
