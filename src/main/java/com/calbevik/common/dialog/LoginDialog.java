/*
 * Builds a bottom sheet whose three buttons start WeChat, QQ or tourist sign-in. The WeChat path
 * only sends an auth request to the WeChat app and reacts here only when sending fails, while the
 * QQ path reports failure for every answer. The tourist path posts a JSON body with the app's
 * channel, ids, package and oaid, and on an accepted answer saves token and profile to SPUtils.
 * Failures go through a toast and LoginFail, except an answer ConvertUtil rejects, which calls
 * LoginFail directly.
 */
package com.calbevik.common.dialog;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.calbevik.common.CApplication;
import com.calbevik.common.R;
import com.calbevik.common.model.User;
import com.calbevik.common.model.loginwx.LoginWXData;
import com.calbevik.common.model.loginwx.LoginWXModel;
import com.calbevik.common.myinterface.LoginListener;
import com.calbevik.common.net.ConvertUtil;
import com.calbevik.common.net.GenericsCallback;
import com.calbevik.common.net.HttpBuiler;
import com.calbevik.common.net.JsonGenericsSerializator;
import com.calbevik.common.ro.QQLoginRo;
import com.calbevik.common.util.PackageUtils;
import com.calbevik.common.util.SPUtils;
import com.calbevik.common.util.ToastUtil;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import okhttp3.Call;

/**
 * Sign-in sheet: WeChat, QQ or tourist. Only the tourist login yields a token here; it is stored
 * like WelcomeActivity's, then the dialog closes and the listener hears LoginSuccess.
 */
public class LoginDialog extends BottomSheetDialog {
    /**
     * Must be an Activity for the QQ login, which casts it.
     */
    private final Context context;
    private final LoginListener listener;

    public LoginDialog(Context context, LoginListener listener) {
        super(context, R.style.mydialog);
        this.context = context;
        this.listener = listener;
        setContentView(R.layout.dialog_login_layout);
        findViewById(R.id.tv_wechart_login).setOnClickListener(v -> weChatLogin());
        findViewById(R.id.tv_qq_login).setOnClickListener(v -> qqLogin());
        findViewById(R.id.tv_tourist_login).setOnClickListener(v -> visitorLogin());
    }

    private void weChatLogin() {
        // A new WeChat API object is made on every tap.
        IWXAPI api = WXAPIFactory.createWXAPI(context, context.getString(R.string.wx_app_id));
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "login";
        // true only means the request was sent; the answer arrives outside this dialog, so no
        // listener method is called on that path.
        if (!api.sendReq(req)) {
            loginFail("请先安装微信");
        }
    }

    private void qqLogin() {
        Tencent tencent = Tencent.createInstance(context.getString(R.string.qq_id), context);
        // Throws ClassCastException when the dialog was built with a non-Activity context.
        tencent.login((Activity) context, "all", new IUiListener() {
            @Override
            public void onComplete(Object o) {
                // The backend has no QQ sign-in, so a QQ answer gives no token.
                loginFail("QQ登录失败");
            }

            @Override
            public void onError(UiError uiError) {
                loginFail("QQ登录失败");
            }

            @Override
            public void onCancel() {
                loginFail("已取消QQ登录");
            }

            @Override
            public void onWarning(int i) {
                // Only logged; the listener is not told.
                Log.e("qqlogin", "warning " + i);
            }
        });
    }

    private void visitorLogin() {
        QQLoginRo qqLoginRo = new QQLoginRo();
        qqLoginRo.setChannel(CApplication.getInstance().channel);
        qqLoginRo.setAppId(context.getString(R.string.app_id));
        // App name and channel joined with nothing between: name Notes and channel c1 give
        // Notesc1, and an empty channel gives the name alone.
        qqLoginRo.setMjName(context.getString(R.string.my_app_name) + CApplication.getInstance().channel);
        qqLoginRo.setPackageName(PackageUtils.getPackageName(context));
        qqLoginRo.setOaid(CApplication.getInstance().oaid);
        String json = new Gson().toJson(qqLoginRo);
        HttpBuiler.postStringBuilder("https://service.example/yg-api/wechatApp/visitorLogin").content(json).build().execute(new GenericsCallback<LoginWXModel>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Network or parse failure: toast and LoginFail, while the sheet stays open for
                // another try.
                loginFail("服务器异常,请稍后再试");
            }

            @Override
            public void onResponse(LoginWXModel response, int id) {
                // ConvertUtil gives null for a null answer, a code other than 200 or missing data,
                // and handles the server message or a 401 itself, so no toast here.
                LoginWXData loginWX = new ConvertUtil<LoginWXData>(context).convert(response);
                if (loginWX == null) {
                    listener.LoginFail();
                    return;
                }
                SPUtils.setParam("token", loginWX.getAccessToken());
                User user = loginWX.getUser();
                // Profile keys are written only when the answer has a user; otherwise earlier
                // values stay as they were.
                if (user != null) {
                    SPUtils.setParam("nickname", user.getNickName());
                    SPUtils.setParam("headimgurl", user.getAvator());
                    // Appending an empty string turns a null number into the text null.
                    SPUtils.setParam("userNumber", user.getUserNumber() + "");
                    SPUtils.setParam("loginChannel", user.getLoginChannel());
                    SPUtils.setParam("userId", user.getUserId());
                }
                // Closed before LoginSuccess, so the listener already sees the sheet gone.
                dismiss();
                listener.LoginSuccess();
            }
        });
    }

    private void loginFail(String message) {
        // Toast first, then the listener, for every failure routed here.
        ToastUtil.showShortToast(message);
        listener.LoginFail();
    }
}
