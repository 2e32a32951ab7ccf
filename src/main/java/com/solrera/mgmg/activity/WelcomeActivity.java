/*
 * Runs the app's launch screen. It asks for privacy consent once, then chains asynchronous network
 * steps before opening the main screen or a splash ad. Each step's callback starts the next one:
 * visitor login (only when no token is stored), promotion config, ad configuration, a server
 * switch for the device-risk check, an optional risk check, a one-time activation report, then the
 * paid-versus-organic decision and the splash. Most failures skip ahead in the chain rather than
 * stop it, while a failed visitor login closes the screen. Steps share state through the
 * CApplication singleton (oaid, isNature, risk status, ad list), SPUtils flags and the
 * statusGetBuyControl field, and a self-reposting runnable advances the progress bar until the
 * screen is destroyed.
 */
package com.solrera.mgmg.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.solrera.mgmg.JXJLApplication;
import com.solrera.mgmg.R;
import com.solrera.mgmg.model.FMDetailData;
import com.solrera.mgmg.model.FMModel;
import com.solrera.mgmg.model.aliyun.AliyunTime;
import com.solrera.mgmg.model.aliyun.AliyunTimeModel;
import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.google.gson.Gson;
import com.calbevik.common.CApplication;
import com.calbevik.common.ad.activity.SplashAdShowActivity;
import com.calbevik.common.ad.model.AdData;
import com.calbevik.common.ad.model.AdModel;
import com.calbevik.common.ad.model.activeNew.ActiveData;
import com.calbevik.common.ad.model.activeNew.ActiveModel;
import com.calbevik.common.ad.ro.UpoloadPrice;
import com.calbevik.common.ad.util.uploadPriceUtil.UpdateAdPriceUtil2;
import com.calbevik.common.base.BaseActivity;
import com.calbevik.common.model.PublicData;
import com.calbevik.common.model.User;
import com.calbevik.common.model.loginwx.LoginWXData;
import com.calbevik.common.model.loginwx.LoginWXModel;
import com.calbevik.common.model.promote.PromoteModel;
import com.calbevik.common.model.promote.PromoteWebData;
import com.calbevik.common.myinterface.AliyunDeviceListener;
import com.calbevik.common.myinterface.PrivacyPolicyInterface;
import com.calbevik.common.net.ConvertUtil;
import com.calbevik.common.net.GenericsCallback;
import com.calbevik.common.net.HttpBuiler;
import com.calbevik.common.net.JsonGenericsSerializator;
import com.calbevik.common.ro.QQLoginRo;
import com.calbevik.common.util.AppManager;
import com.calbevik.common.util.ChannelUtil;
import com.calbevik.common.util.DeviceIdUtil;
import com.calbevik.common.util.PackageUtils;
import com.calbevik.common.util.SPUtils;
import com.calbevik.common.util.SniperTargetAppUtils;
import com.calbevik.common.util.SystemUtil;
import com.calbevik.common.util.ToastUtil;
import com.calbevik.common.view.dialog.PrivacyPolicyDialog;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.listener.OnGetOaidListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import net.security.device.api.SecurityDevice;
import net.security.device.api.SecurityToken;

import okhttp3.Call;

public class WelcomeActivity extends BaseActivity {

    private RoundCornerProgressBar progressBar;
    /**
     * Grows by one every 100 ms with no cap in this class, so it reaches 100 after about ten
     * seconds.
     */
    private int progress = 0;
    private Handler handler;
    /**
     * Reposts itself every 100 ms, and only the removal in onDestroy ends the loop.
     */
    private Runnable runnable;
    /**
     * Status of the ad entry named 控制买量自然量开关, copied in getAdInfo. It stays 0 when that request
     * fails or the entry is absent, and 0 makes getBuyUser set isNature to false without further
     * checks.
     */
    private int statusGetBuyControl;

    @Override
    protected int setLayout() {
        return R.layout.activity_welcome;
    }

    @Override
    protected boolean isShowAd() {
        return false;
    }

    @Override
    protected String getScenarioId() {
        return null;
    }

    @Override
    protected String getPlacementId() {
        return null;
    }

    @Override
    protected void setView() {
        progressBar = fvbi(R.id.progressBar);
    }

    @Override
    protected void setData() {
        // isFirst stays false until the privacy dialog is accepted, so the dialog shows on every
        // launch until then, and init runs only after acceptance.
        if (!(boolean) SPUtils.getParam("isFirst", false)) {
            PrivacyPolicyDialog privacyPolicyDialog = new PrivacyPolicyDialog(mContext, new PrivacyPolicyInterface() {
                @Override
                public void onPrivacyPolicy() {
                    SPUtils.setParam("isFirst", true);
                    init();
                }
            });
            privacyPolicyDialog.show();
        } else {
            init();
        }
    }

    /**
     * Starts the progress animation, prepares the database and device number, then enters the
     * network chain through touristLogin.
     */
    private void init() {
        // Handler() binds to the calling thread's Looper, the main thread here, so the progress
        // updates run on the UI thread.
        handler = new Handler();
        runnable = new Runnable() {
            @Override
            public void run() {
                progress++;
                progressBar.setProgress(progress);
                handler.postDelayed(runnable, 100);
            }
        };
        handler.postDelayed(runnable, 100);
        // LitePal has to be ready before getFMDetailData saves rows later in the chain.
        JXJLApplication.getInstance().initLitePal();
        // The device id must have at least 11 characters, since substring throws
        // StringIndexOutOfBoundsException otherwise.
        JXJLApplication.getInstance().setDeviceNo(DeviceIdUtil.getDeviceId(mContext).substring(0, 11));
        touristLogin();
    }

    @Override
    protected void setClick() {

    }

    private void touristLogin() {
        // A stored token means an earlier visitor login succeeded, so the login request is skipped
        // and the chain goes straight to the promotion config.
        if (!"".equals(SPUtils.getParam("token", ""))) {
            getPromote();
            return;
        }
        // The OAID arrives asynchronously, so the login request is built and sent inside the
        // listener.
        UMConfigure.getOaid(mContext, new OnGetOaidListener() {
            @Override
            public void onGetOaid(String s) {
                LogUtils.e("oaidoaidoaid:" + s);
                QQLoginRo qqLoginRo = new QQLoginRo();
                qqLoginRo.setChannel(CApplication.getInstance().channel);
                qqLoginRo.setAppId(getString(R.string.appId));
                qqLoginRo.setMjName(getString(R.string.main_app_name) + CApplication.getInstance().channel);
                qqLoginRo.setPackageName(PackageUtils.getPackageName(WelcomeActivity.this));
                qqLoginRo.setOaid(s);
                String json = new Gson().toJson(qqLoginRo);
                Log.e("qqlogin1", json);
                HttpBuiler.postStringBuilder("https://service.example/yg-api/wechatApp/visitorLogin").content(json).build().execute(new GenericsCallback<LoginWXModel>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showShort("服务器异常,请重新打开本应用");
                        // The toast stays visible for a second before the activity closes, and the
                        // chain does not continue past this point.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        }, 1000);
                    }

                    @Override
                    public void onResponse(LoginWXModel response, int id) {
                        Log.e("qqlogin1", new Gson().toJson(response));
                        // A null result from ConvertUtil is handled like a failed request in the
                        // else branch below.
                        LoginWXData loginWX = new ConvertUtil<LoginWXData>(WelcomeActivity.this).convert(response);
                        if (loginWX != null) {
                            // Storing the token makes touristLogin skip this request on later
                            // launches.
                            SPUtils.setParam("token", loginWX.getAccessToken());
                            User user = loginWX.getUser();
                            if (user != null) {
                                SPUtils.setParam("nickname", user.getNickName());
                                SPUtils.setParam("headimgurl", user.getAvator());
                                SPUtils.setParam("userNumber", user.getUserNumber() + "");
                                SPUtils.setParam("loginChannel", user.getLoginChannel());
                                SPUtils.setParam("userId", user.getUserId());
                                com.blankj.utilcode.util.SPUtils.getInstance().getBoolean("isLogout", false);
                            }
                            getPromote();
                        } else {
                            ToastUtils.showShort("服务器异常,请重新打开本应用");
                            // As after a failed request, the screen closes one second later.
                            new Handler(Looper.getMainLooper()).postDelayed(WelcomeActivity.this::finish, 1000);
                        }
                    }
                });
            }
        });
    }


    /**
     * Loads the promotion config, then moves on to getAdInfo whether the request succeeds or
     * fails.
     */
    public void getPromote() {
        // The OAID is fetched again here because the stored-token path bypasses the fetch in
        // touristLogin.
        UMConfigure.getOaid(mContext, new OnGetOaidListener() {
            @Override
            public void onGetOaid(String OAID) {
                CApplication.getInstance().oaid = OAID;
                // A missing or zeroed OAID (any value containing 00000) marks the user as natural
                // and falls back to the device id, so later requests still carry an oaid value.
                if (OAID == null || OAID.isEmpty() || OAID.contains("00000")) {
                    CApplication.getInstance().isNature = true;
                    CApplication.getInstance().oaid = DeviceIdUtil.getDeviceId(mContext);
                }
                SPUtils.setParam("OAID", CApplication.getInstance().oaid);
                Map<String, Object> params = new HashMap<>();
                params.put("appId", getResources().getString(R.string.appId));
                params.put("channelCode", CApplication.getInstance().channel);
                params.put("packageName", PackageUtils.getPackageName(mContext));
                params.put("oaid", CApplication.getInstance().oaid);
                SPUtils.setParam("OAID", CApplication.getInstance().oaid);
                HttpBuiler.getBuilder("https://service.example/yg-api/advertising/configuration/list", params).build().execute(new GenericsCallback<PromoteModel>(new JsonGenericsSerializator()) {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed config request still continues to the ad configuration.
                        getAdInfo();
                    }

                    @Override
                    public void onResponse(PromoteModel response, int id) {
                        // The FM data download starts here and runs alongside the rest of the
                        // chain, so it never holds up the next step.
                        getFMDetailData();
                        PromoteWebData data = new ConvertUtil<PromoteWebData>(mContext).convert(response);
                        if (data != null) {
                            CApplication.getInstance().setPromoteWebData(data);
                            CApplication.getInstance().setPromoteActionLists(data.getPromoteActionList());
                            // Only the value 1 turns the VIP switch on, and any other value turns
                            // it off.
                            CApplication.getInstance().sendVipSwitch = data.getSendVipSwitch() == 1;
                        }
                        getAdInfo();
                    }
                });
            }
        });
    }

    /**
     * Sends the activation report once per install, then routes the flow. A device flagged risky
     * goes straight to the main screen, and any other device goes to getBuyUser.
     */
    public void jihuo() {
        // The flag is set only after a successful response, so a failed report is sent again on
        // the next launch.
        boolean upLoadFirst = (boolean) SPUtils.getParam("uploadPriceFirst", false);
        if (!upLoadFirst) {
            UpoloadPrice upoloadPrice = new UpoloadPrice();
            upoloadPrice.setOaid(CApplication.getInstance().oaid);
            upoloadPrice.setChannel(CApplication.getInstance().channel);
            upoloadPrice.setIphoneName(SystemUtil.getDeviceBrand());
            upoloadPrice.setIphoneNumber(SystemUtil.getSystemModel());
            upoloadPrice.setPackageName(PackageUtils.getPackageName(this));
            upoloadPrice.setAppName(getString(R.string.main_app_name));
            upoloadPrice.setVersion(1);
            // isRisk carries the device-check result, 1 when the device is flagged and 0 when it
            // is not.
            if (CApplication.getInstance().getAliyunDeviceStatus()) {
                upoloadPrice.setIsRisk(1);
            } else {
                upoloadPrice.setIsRisk(0);
            }
            String json = new Gson().toJson(upoloadPrice);
            // Information-flow channels report to the feed-flow endpoint and keep the returned
            // data for price uploads, while other channels use the advertisement endpoint.
            HttpBuiler.postStringBuilder(ChannelUtil.isInformationFlow() ? "https://service.example/yg-api/feedFlow/userActive" : "https://service.example/yg-api/advertisementController/user/active").content(json).build().execute(new GenericsCallback<ActiveModel>(new JsonGenericsSerializator()) {
                @Override
                public void onError(Call call, Exception e, int id) {
                    if (CApplication.getInstance().getAliyunDeviceStatus()) {
                        toMain();
                    } else {
                        getBuyUser();
                    }
                }

                @Override
                public void onResponse(ActiveModel response, int id) {
                    SPUtils.setParam("uploadPriceFirst", true);
                    if (ChannelUtil.isInformationFlow()) {
                        ActiveData data = new ConvertUtil<ActiveData>(mContext).convert(response);
                        UpdateAdPriceUtil2.getInstance().setLocalData(data);
                    }
                    if (CApplication.getInstance().getAliyunDeviceStatus()) {
                        toMain();
                    } else {
                        getBuyUser();
                    }
                }
            });
        } else {
            // With the report already sent, information-flow channels restore the saved activation
            // data instead.
            if (ChannelUtil.isInformationFlow()) {
                UpdateAdPriceUtil2.getInstance().initActiveData();
            }
            if (CApplication.getInstance().getAliyunDeviceStatus()) {
                toMain();
            } else {
                getBuyUser();
            }
        }
    }


    /**
     * Settles isNature before the splash. For example, on a non-information-flow channel with
     * statusGetBuyControl 1, a user marked natural by a zeroed OAID becomes non-natural only if
     * the ad position 空用户买量判断 is configured to show.
     */
    private void getBuyUser() {
        if (ChannelUtil.isInformationFlow()) {
            CApplication.getInstance().isNature = false;
            initSplash();
        } else {
            if (statusGetBuyControl == 0) {
                CApplication.getInstance().isNature = false;
                initSplash();
            } else {
                if (CApplication.getInstance().isNature) {
                    if (CApplication.getInstance().isShowAd("空用户买量判断")) {
                        CApplication.getInstance().isNature = false;
                    }
                    initSplash();
                } else {
                    // Users not marked natural are decided by the sniper utility, and initSplash
                    // runs from its callback, so the splash waits for that decision.
                    SniperTargetAppUtils.Companion.getInstance().getBuyUser(WelcomeActivity.this, () -> {
                        initSplash();
                        return null;
                    });
                }
            }
        }
    }

    /**
     * Web view, Umeng and the ad SDK are initialised only when CApplication reports the SDK switch
     * open. Otherwise the main screen opens with no splash ad.
     */
    public void initSplash() {
        if (CApplication.getInstance().isSDKOpen()) {
            JXJLApplication.getInstance().initWebViewSet();
            JXJLApplication.getInstance().initUmeng();
            CApplication.getInstance().initAdSDK(new TTAdSdk.Callback() {
                @Override
                public void success() {
                    // The splash ad screen is told to go on to MainActivityNew, and this screen
                    // closes. Without the ad position, or when the ad SDK fails, the main screen
                    // opens directly.
                    if (CApplication.getInstance().isShowAd("冷启动开屏1")) {
                        Bundle bundle = new Bundle();
                        bundle.putString("placementId", CApplication.getInstance().getPlacementId("冷启动开屏1"));
                        bundle.putString("scenarioId", "");
                        // The path names MainActivityNew under the app package's activity
                        // subpackage, and it is the screen the splash opens after the ad.
                        bundle.putString("path", PackageUtils.getPackageName(mContext) + ".activity.MainActivityNew");
                        bundle.putInt("type", 1);
                        bundle.putBoolean("isBack", false);
                        toClass(SplashAdShowActivity.class, bundle);
                        finish();
                    } else {
                        toMain();
                    }
                }

                @Override
                public void fail(int i, String s) {
                    toMain();
                }
            });
        } else {
            toMain();
        }

    }


    /**
     * Asks the server whether the device-risk check is on for this channel, version and package. A
     * request error or a non-200 code skips the check and goes to activation, leaving
     * isAliyunDeviceOpen unchanged.
     */
    private void getAliyunSdkSwitch() {
        Map<String, Object> map = new HashMap<>();
        map.put("channel", CApplication.getInstance().channel);
        map.put("version", CApplication.getInstance().versionCode);
        map.put("packageName", CApplication.getInstance().getPackageName());
        HttpBuiler.postStringBuilder("https://service.example/yg-api/cheating/getAliyunSdkSwitch").content(new Gson().toJson(map)).build().execute(new GenericsCallback<PublicData>(new JsonGenericsSerializator()) {

            @Override
            public void onError(Call call, Exception e, int id) {
                jihuo();
            }

            @Override
            public void onResponse(PublicData response, int id) {
                Log.e("AliyunDevice", new Gson().toJson(response));
                if (response.getCode() == 200) {
                    // data is unboxed to boolean, so a 200 response has to carry a boolean,
                    // because a null would throw NullPointerException.
                    boolean isShow = (boolean) response.getData();
                    if (isShow) {
                        CApplication.getInstance().isAliyunDeviceOpen = true;
                        getAliyunTime();
                    } else {
                        CApplication.getInstance().isAliyunDeviceOpen = false;
                        jihuo();
                    }
                } else {
                    jihuo();
                }
            }
        });
    }

    /**
     * Reads two dictionary values: the first is the interval in hours between device checks, and
     * the second is a notice time in seconds.
     */
    private void getAliyunTime() {
        HttpBuiler.getBuilder("https://service.example/yg-api/cheating/getAliyunTime", null).build().execute(new GenericsCallback<AliyunTimeModel>(new JsonGenericsSerializator()) {

            @Override
            public void onError(Call call, Exception e, int id) {
                jihuo();
            }

            @Override
            public void onResponse(AliyunTimeModel response, int id) {
                List<AliyunTime> list = new ConvertUtil<List<AliyunTime>>(mContext).convert(response);
                if (list != null && list.size() > 0) {
                    String aliyunTime = list.get(0).getDictValue();
                    if (list.size() >= 2) {
                        // Seconds become milliseconds, so a value of 30 becomes 30000.
                        CApplication.getInstance().vipNoticeTime = Integer.parseInt(list.get(1).getDictValue()) * 1000;
                    }
                    if (aliyunTime == null || aliyunTime.isEmpty()) {
                        initAliyunDievice();
                    } else {
                        // aliyunTime in SPUtils holds the time of the last answered check, and 0
                        // means none has happened yet, so the check runs.
                        long time = (long) SPUtils.getParam("aliyunTime", 0L);
                        if (time == 0) {
                            initAliyunDievice();
                        } else {
                            long currentTime = System.currentTimeMillis();
                            // The interval is in hours. With 24, 24*60*60 is computed as an int
                            // and the final *1000L gives 86,400,000 ms, so a check made 25 hours
                            // ago runs again and one made 2 hours ago skips to activation.
                            if (currentTime - time > Integer.parseInt(aliyunTime) * 60 * 60 * 1000L) {
                                initAliyunDievice();
                            } else {
                                //没超过间隔
                                jihuo();
                            }
                        }
                    }
                } else {
                    jihuo();
                }
            }
        });
    }

    /**
     * Initialises the device SDK. When it returns 10000, it waits 4000 ms on the main thread, then
     * requests the device token on a new worker thread. Only a token with code 10000 reaches
     * checkUserDeviceInfo, and every other outcome goes to jihuo.
     */
    private void initAliyunDievice() {
        LogUtils.e("codeee:1");
        CApplication.getInstance().initAliyunDeivice(new AliyunDeviceListener() {
            @Override
            public void initDevice(int code) {
                LogUtils.e("codeee:2::" + code);
                if (code == 10000) {
                    LogUtils.e("codeee:3::" + code);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Thread thread = new Thread() {
                                        @Override
                                        public void run() {
                                            SecurityToken st = SecurityDevice.getInstance().getDeviceToken();
                                            if (st != null) {
                                                if (10000 == st.code) {
                                                    Log.d("AliyunDevice", "token: " + st.token);
                                                    runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            // The token check goes back to the UI thread before
                                                            // its request is built.
                                                            checkUserDeviceInfo(st.token);
                                                        }
                                                    });
                                                } else {
                                                    // jihuo runs on the worker thread here, which is why
                                                    // toMain switches to the UI thread itself.
                                                    jihuo();
                                                    Log.e("AliyunDevice", "getDevicetoken error, code: " + st.code);
                                                }
                                            } else {
                                                jihuo();
                                                Log.e("AliyunDevice", "getDevicetoken is null.");
                                            }
                                        }
                                    };
                                    thread.start();
                                }
                            }, 4000);
                        }
                    });
                } else {
                    LogUtils.e("codeee:4::" + code);
                    jihuo();
                }
            }
        });
    }

    /**
     * Sends the device token with the oaid, channel and package to the server, which decides
     * whether the device is flagged. Every outcome continues to jihuo.
     */
    private void checkUserDeviceInfo(String deviceToken) {
        Map<String, String> map = new HashMap<>();
        map.put("oaid", CApplication.getInstance().oaid);
        map.put("deviceToken", deviceToken);
        map.put("channel", CApplication.getInstance().channel);
        map.put("packageName", CApplication.getInstance().getPackageName());
        HttpBuiler.postStringBuilder("https://service.example/yg-api/cheating/checkUserInfo").content(new Gson().toJson(map)).build().execute(new GenericsCallback<PublicData>(new JsonGenericsSerializator()) {

            @Override
            public void onError(Call call, Exception e, int id) {
                jihuo();
            }

            @Override
            public void onResponse(PublicData response, int id) {
                // The time is stored only when a response arrives, so a failed check request runs
                // again on the next launch whatever the interval.
                SPUtils.setParam("aliyunTime", System.currentTimeMillis());
                // Only code 200 with an empty message leaves the device unflagged. Any other code
                // or message flags it, and jihuo then sends it straight to the main screen.
                if (response.getCode() == 200 && response.getMessage().isEmpty()) {
                    CApplication.getInstance().setAliyunDeviceStatus(false);
                } else {
                    CApplication.getInstance().setAliyunDeviceStatus(true);
                }
                jihuo();
            }
        });
    }

    /**
     * Loads the ad position list. An empty or unconvertible list ends the chain at the main
     * screen, skipping the risk check, activation and splash, while a request error still
     * continues to the risk-check switch.
     */
    private void getAdInfo() {
        Map<String, Object> params = new HashMap<>();
        params.put("appId", getResources().getString(R.string.appId));
        params.put("channelCode", CApplication.getInstance().channel);
        params.put("packageName", PackageUtils.getPackageName(mContext));
        params.put("appVersion", 1);
        params.put("oaid", CApplication.getInstance().oaid);
        HttpBuiler.getBuilder("https://service.example/yg-api/app/common/getAdvertOaid", params).build().execute(new GenericsCallback<AdModel>(new JsonGenericsSerializator()) {

            @Override
            public void onError(Call call, Exception e, int id) {
                getAliyunSdkSwitch();
            }

            @Override
            public void onResponse(AdModel response, int id) {
                List<AdData> dataList = new ConvertUtil<List<AdData>>(mContext).convert(response);
                if (dataList != null && dataList.size() > 0) {
                    for (AdData data : dataList) {
                        // If several entries share this name, the last one in the list wins.
                        if (Objects.equals(data.getName(), "控制买量自然量开关")) {
                            statusGetBuyControl = data.getStatus();
                        }
                    }
                    CApplication.getInstance().setAdDataList(dataList);
                    getAliyunSdkSwitch();
                } else {
                    toMain();
                }
            }
        });
    }


    /**
     * Wrapped in runOnUiThread because callers include jihuo on the device-token worker thread.
     */
    private void toMain() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                toClass(MainActivityNew.class);
                finish();
            }
        });
    }

    /**
     * Downloads the FM list once per install and saves each item locally with a formatted
     * duration.
     */
    private void getFMDetailData() {
        boolean isFMDownloaded = (boolean) SPUtils.getParam("isDownlaodFM", false);
        if (!isFMDownloaded) {
            // The loading dialog is dismissed in both callbacks, and the flag is not set on error,
            // so a later launch tries again.
            showDialog("提示", "获取基础数据中，请稍后...");
            HttpBuiler.getBuilder("https://service.example/yg-api/FMDataInfo/getList", null).build().execute(new GenericsCallback<FMModel>(new JsonGenericsSerializator()) {
                @Override
                public void onError(Call call, Exception e, int id) {
                    dissmiss();
                    ToastUtil.showShortToast("获取FM数据失败,请稍后再试");
                }

                @Override
                public void onResponse(FMModel response, int id) {
                    dissmiss();
                    List<FMDetailData> mData = new ConvertUtil<List<FMDetailData>>(mContext).convert(response);
                    if (mData != null && mData.size() > 0) {
                        for (FMDetailData fmDetailData : mData) {
                            int mp3time = fmDetailData.getTime();

                            // Seconds are split into minutes and seconds, so 125 gives 2 and 5,
                            // formatted as 02:05. Hours are not split out, so 3700 gives 61:40.
                            int fenpart = mp3time / 60;
                            int miaopart = mp3time % 60;
                            fmDetailData.setMp3TimeStr(String.format("%02d:%02d", fenpart, miaopart));
                            // save() persists the row through LitePal, which init prepares.
                            fmDetailData.save();
                            Log.d("sjyfm", "sjyfm fmDetailData: " + fmDetailData);
                        }
                        // The flag is set only when at least one row arrived, so an empty list is
                        // requested again on the next launch.
                        SPUtils.setParam("isDownlaodFM", true);
                    }
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // handler is null when init never ran, for example while the privacy dialog is still
        // unaccepted.
        if (handler != null) {
            // Removing the self-reposting runnable ends the progress loop, which would otherwise
            // keep running after the screen is gone.
            handler.removeCallbacks(runnable);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the default back handling, AppManager exits the whole app instead of leaving only
        // this screen.
        AppManager.getInstance().appExit();
    }

}
