// Stand-in for the QQ open SDK's Tencent: QQ is never installed here, so sign-in fails and
// returned activity results count as cancelled.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class Tencent {
    private static final int ERROR_NOT_INSTALLED = -1;

    private Tencent() {
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public static void onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        listener.onCancel();
    }

    public void login(Activity activity, String scope, IUiListener listener) {
        listener.onError(new UiError(ERROR_NOT_INSTALLED, "QQ未安装", null));
    }
}
