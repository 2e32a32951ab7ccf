/*
 * Base class for the app's screens. onCreate applies immersive and status-bar styling, inflates
 * the subclass layout and registers with AppManager, then runs the subclass hooks setView, setData
 * and setClick in that order. Each onResume refreshes login and VIP status from the server, stores
 * the VIP flag in SPUtils, may start a repeating timer that reopens VipActivity, and may open a
 * splash ad once the application's foreground flag is set. onStart attaches a draggable floating
 * button that opens VipActivity, and onStop removes it. Shared helpers cover a progress dialog,
 * the title bar, navigation and double-back exit.
 */
package com.calbevik.common.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.calbevik.common.CApplication;
import com.calbevik.common.R;
import com.calbevik.common.activity.VipActivity;
import com.calbevik.common.ad.activity.SplashAdShowActivity;
import com.calbevik.common.ad.util.InterstitialAdUtil;
import com.calbevik.common.dialog.PublicProgressDialog;
import com.calbevik.common.model.PublicData;
import com.calbevik.common.model.vip.UserVipData;
import com.calbevik.common.model.vip.UserVipModel;
import com.calbevik.common.myinterface.BackListener;
import com.calbevik.common.net.ConvertUtil;
import com.calbevik.common.net.GenericsCallback;
import com.calbevik.common.net.HttpBuiler;
import com.calbevik.common.net.JsonGenericsSerializator;
import com.calbevik.common.util.AppManager;
import com.calbevik.common.util.PackageUtils;
import com.calbevik.common.util.SPUtils;
import com.calbevik.common.util.StatusBarUtil;
import com.calbevik.common.util.ToastUtil;
import com.calbevik.common.view.FloatingWindow.CFloatingManager;
import com.calbevik.common.view.FloatingWindow.CFloatingView;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.umeng.analytics.MobclickAgent;

import okhttp3.Call;

public abstract class BaseActivity extends AppCompatActivity {
    protected Context mContext;
    public Activity activity;
    /**
     * Font scale applied in getResources. Values at or below 0.5, including the default 0, leave
     * the system scale as it is.
     */
    protected float fontSize;
    /**
     * If this is true by the time onCreate runs, setLayout is not inflated and the subclass must
     * set its own content before setView looks up views.
     */
    public boolean isUseMvvm = false;
    private PublicProgressDialog dialog;
    /**
     * Window in milliseconds (3000) within which a second exitWithTips call exits the app.
     */
    private long duration = 3 * 1000;
    /**
     * Time of the last hint-showing back press. Because it starts at 0, the first call always
     * shows the hint.
     */
    private long mExitTime = 0;

    protected abstract String getPlacementId();
    protected abstract String getScenarioId();
    protected abstract void setClick();

    protected abstract void setData();

    protected abstract int setLayout();

    protected abstract void setView();

    protected abstract boolean isShowAd();

    protected boolean isUseFullScreenMode() {
        return true;
    }

    protected int getStatusBarColor() {
        return 0xFFFFFF;
    }

    /**
     * 状态栏字体是否为深色
     *
     * @return true代表状态栏字体深色、图标黑色
     * - false代表状态栏字体浅色、图标白色
     */
    protected boolean isUseBlackFontWithStatusBar() {
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View decorView = getWindow().getDecorView();
        // Hides the navigation bar. IMMERSIVE_STICKY lets a swipe reveal it briefly before it
        // hides again.
        int option = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        decorView.setSystemUiVisibility(option);

        mContext = this;
        activity = this;
        setStatusBar();
        // The layout is set before setView, so views looked up there exist. The hooks below must
        // keep this order because setClick may rely on views and data from the earlier two.
        if (!isUseMvvm) {
            setContentView(setLayout());
        }
        AppManager.getInstance().addActivity(this);
        setView();
        setData();
        setClick();
    }

    private void setStatusBar() {
        // Full-screen mode makes the status bar transparent. Otherwise it is painted with
        // getStatusBarColor.
        if (isUseFullScreenMode()) {
            StatusBarUtil.transparencyBar(this);
        } else {
            StatusBarUtil.setStatusBarColor(this, getStatusBarColor());
        }

        boolean darkMode = isUseBlackFontWithStatusBar();
        // Only the dark-icon case is applied. When it is false, the status bar keeps its default
        // icon colour.
        if (darkMode) {
            StatusBarUtil.setLightStatusBar(this, true, isUseFullScreenMode());
        }
    }


    /**
     * Returns early when no token is stored. Otherwise it posts an empty body to the login
     * endpoint, passes the reply through ConvertUtil.convert and ignores the result. Success and
     * error both dismiss any progress dialog.
     */
    private void tokenIsExpire(){

        if (SPUtils.getParam("token", "").toString().isEmpty()) {
            return;
        }

        HttpBuiler.postStringBuilder("https://app-server.example/yg-api" + "/wechatApp/userLogin")
                .content("")
                .build()
                .execute(new GenericsCallback<PublicData>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dissmiss();
                    }

                    @Override
                    public void onResponse(PublicData response, int id) {
                        dissmiss();
                        ConvertUtil<PublicData> convertUtil = new ConvertUtil<>(mContext);
                        convertUtil.convert(response);
                    }
                });
    }

    /**
     * Dismisses a still-showing dialog before creating the next one, so the field always holds the
     * most recent dialog and an older one is not left on screen.
     */
    public void showDialog(String title, String message) {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        dialog = new PublicProgressDialog(this, title, message);
        dialog.show();
    }

    /**
     * Does nothing if showDialog was never called. Otherwise it dismisses the latest dialog, so it
     * can also be reached from the network callbacks.
     */
    public void dissmiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Expects the layout to contain img_back. It makes that view visible and closes the screen on
     * tap.
     */
    protected void setBack() {
        ImageView imgBack = fvbi(R.id.img_back);
        imgBack.setVisibility(View.VISIBLE);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    protected void setBack(int id) {
        ImageView imgBack = fvbi(R.id.img_back);
        imgBack.setImageResource(id);
        imgBack.setVisibility(View.VISIBLE);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Same as the other overloads except that the tap is passed to the listener instead of calling
     * finish, so the subclass decides whether to close.
     */
    protected void setBack(BackListener listener) {
        ImageView imgBack = fvbi(R.id.img_back);
        imgBack.setVisibility(View.VISIBLE);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.backListener();
            }
        });
    }

    protected void setTitle(String title, int color) {
        TextView tvTitle = fvbi(R.id.tv_title);
        tvTitle.setTextColor(color);
        tvTitle.setText(title);
    }

    protected void setTitle(String title) {
        TextView tvTitle = fvbi(R.id.tv_title);
        tvTitle.setText(title);
    }

    protected void setTitleBg(int color) {
        LinearLayout llTitleBg = fvbi(R.id.ll_title_bg);
        llTitleBg.setBackgroundColor(color);
    }

    /**
     * Taps are routed to onRightClick, which does nothing unless a subclass overrides it.
     */
    protected void setRight(String right, int color) {
        TextView tvRight = fvbi(R.id.tv_right);
        tvRight.setText(right);
        tvRight.setTextColor(color);
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRightClick(v);
            }
        });
    }

    protected void onRightClick(View view) {

    }

    /**
     * The generic return type lets callers assign the result to any View subtype without a cast. A
     * wrong type fails only at the assignment at runtime.
     */
    protected <T extends View> T fvbi(int id) {
        return findViewById(id);
    }

    public void toClass(Class<? extends BaseActivity> activity) {
        toClass(activity, null);
    }

    /**
     * Resolves the target by fully qualified class name within this app's package context.
     */
    public void toClass(String activity) {
        Intent intent = new Intent();
        intent.setClassName(this, activity);
        startActivity(intent);
    }

    /**
     * The bundle is added without a null check, unlike the Class-based overloads, which skip a
     * null bundle.
     */
    public void toClass(String activity, Bundle bundle) {
        Intent intent = new Intent();
        intent.putExtras(bundle);
        intent.setClassName(this, activity);
        startActivity(intent);
    }

    public void toClass(Class<? extends BaseActivity> activity, Bundle bundle) {
        Intent intent = new Intent(this, activity);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void toClass(Class<? extends BaseActivity> activity, Bundle bundle, int requestCode) {
        Intent intent = new Intent(this, activity);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    public void toCalss(String activityName) {
        Intent intent = new Intent();
        intent.setClassName(this, activityName);
        startActivity(intent);
    }

    public void toCalss(String activityName, int requestCode) {
        Intent intent = new Intent();
        intent.setClassName(this, activityName);
        startActivityForResult(intent, requestCode);
    }

    public void toCalss(String activityName, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClassName(this, activityName);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    public void toClass(Class<? extends BaseActivity> activity, int requestCode) {
        Intent intent = new Intent(this, activity);
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Pairs with addActivity in onCreate, so AppManager's list drops screens as they are
        // destroyed.
        AppManager.getInstance().finishActivity(this);

    }

    /**
     * Handle to the button attached by showFloat, kept so that detachFloat can remove it. It is
     * null until showFloat has run.
     */
    private CFloatingManager.FloatingImp floatingImp;

    /**
     * Returns early without a stored token. On a reply, the flag is written only when the end time
     * is longer than 10 characters: status 1 stores true and removes the floating button, and any
     * other status stores false. A null converted result stores false. An end time of 10
     * characters or fewer leaves the stored flag as it was, and so does a network error.
     */
    private void getVipInfo(){

        if (SPUtils.getParam("token", "").toString().isEmpty()) {
            return;
        }
        HttpBuiler.postStringBuilder("https://app-server.example/yg-api" + "/pay/getUserVipStatus")
                .content("")
                .build()
                .execute(new GenericsCallback<UserVipModel>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dissmiss();
                    }

                    @Override
                    public void onResponse(UserVipModel response, int id) {
                        dissmiss();
                        ConvertUtil<UserVipModel> convertUtil = new ConvertUtil<>(mContext);
                        UserVipData data = convertUtil.convert(response);
                        if (data != null) {
                            if (data.getEndTime() != null && !data.getEndTime().isEmpty() && data.getEndTime().length() > 10) {
                                if (data.getStatus() == 1) {
                                    detachFloat();
                                    SPUtils.setParam("isVip", true);
                                } else {
                                    SPUtils.setParam("isVip", false);
                                }
                            }
                        } else {
                            SPUtils.setParam("isVip", false);
                        }

                    }
                });
    }

    @Override
    public void onStart() {
        super.onStart();

        // Tells the interstitial helper which screen is on top, by simple class name.
        InterstitialAdUtil.getInstance().topActivity(this.getClass().getSimpleName());

        // The button appears only when the SDK flag is on and both isNature and isScanLocal are
        // false.
        if (CApplication.getInstance().isSDKOpen() && !CApplication.getInstance().isNature && !CApplication.getInstance().isScanLocal) {
            showFloat();
        }
    }

    public void showFloat() {
        // Matching is by simple class name string, so renaming those three classes would bring the
        // button back on their screens.
        if (this.getClass().getSimpleName().equals("SplashAdShowActivity") || this.getClass().getSimpleName().equals("VipActivity") || this.getClass().getSimpleName().equals("WelcomeActivity")) {
            return;
        }

        // A new button is built on every call and attached to this activity. detachFloat, called
        // from onStop, removes it.
        floatingImp = CFloatingManager.build()
                .setLayout(R.layout.en_floating_view)
                .setListener(new CFloatingView.MagnetViewListener() {
                    @Override
                    public void onClick(CFloatingView magnetView) {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isShow", false);
                        toClass(VipActivity.class,bundle);
                    }

                    @Override
                    public void onRemove(CFloatingView magnetView) {
                    }

                    @Override
                    public void onEndAppear(CFloatingView magnetView) {
                    }

                    @Override
                    public void onEndHide(CFloatingView magnetView) {
                    }

                })
                .setIsMovable(true)
                .setIsHideEdge(true)
                .create();
        floatingImp.attach(this);
        Log.e("vip_floating", "添加" + this.getClass().getSimpleName());
    }

    @Override
    protected void onStop() {
        super.onStop();
        detachFloat();
    }

    public void detachFloat() {
        if (floatingImp != null) {
            floatingImp.remove();
            Log.e("vip_floating", "移除" + this.getClass().getSimpleName());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Ends the analytics page that onResume started under the same simple class name.
        if (CApplication.getInstance().isSDKOpen()) {
            MobclickAgent.onPageEnd(this.getClass().getSimpleName());
        }
        // Cancels the pending reminder while paused under the same condition that onResume used to
        // schedule it. The next onResume posts it again.
        if (CApplication.getInstance().getAliyunDeviceStatus() && !CApplication.getInstance().getIsVip()) {
            handler.removeCallbacks(jumpRunnable);
        }
    }

    /**
     * Tied to the main looper, so the reminder runnable starts activities on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    // Repeatedly opens the VIP page while the device flag is set and the user is not a VIP
    private final Runnable jumpRunnable = new Runnable() {
        @Override
        public void run() {
            // The condition is checked again on every run, so becoming VIP or clearing the device
            // flag ends the loop without another post.
            if (!(CApplication.getInstance().getAliyunDeviceStatus() && !CApplication.getInstance().getIsVip())) {
                return;
            }
            if (isForeground()) {
                // Splash, VIP and welcome screens are skipped, but the timer is still re-posted
                // below.
                if (!BaseActivity.this.getClass().getSimpleName().equals("SplashAdShowActivity") && !BaseActivity.this.getClass().getSimpleName().equals("VipActivity") && !BaseActivity.this.getClass().getSimpleName().equals("WelcomeActivity")) {
                    Intent intent = new Intent(BaseActivity.this, VipActivity.class);
                    // CLEAR_TOP with SINGLE_TOP reuses a VipActivity already in the task and
                    // closes screens above it, instead of stacking new copies on every tick.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                }
            }

            // Re-posts itself after vipNoticeTime milliseconds, which makes this a repeating timer
            // until onPause removes it or the check above returns early.
            handler.postDelayed(this, CApplication.getInstance().vipNoticeTime);
        }
    };

    private boolean isForeground() {
        return true;
    }

    @Override
    public Resources getResources() {

        // The font scale is overridden on every resource lookup. For example, a fontSize of 1.2
        // sets fontScale to 1.2 whatever the system setting is. updateConfiguration runs even when
        // fontSize is unset.
        Resources resources = super.getResources();
        Configuration configuration = resources.getConfiguration();
        if (fontSize > 0.5) {
            configuration.fontScale = fontSize;
        }

        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Records this screen's simple class name as the application's current top activity.
        CApplication.getInstance().topActivityClass = this.getClass().getSimpleName();
        if (CApplication.getInstance().isSDKOpen()) {
            MobclickAgent.onPageStart(this.getClass().getSimpleName());
        }
        if (CApplication.getInstance().getAliyunDeviceStatus() && !CApplication.getInstance().getIsVip()) {
            // Schedules the first reminder vipNoticeTime milliseconds after resume.
            handler.postDelayed(jumpRunnable, CApplication.getInstance().vipNoticeTime);
        }

        // Both status requests run on every resume, and each one returns early without a stored
        // token.
        tokenIsExpire();

        getVipInfo();

        if (isShowAd()) {
            // The foreground flag is cleared before the ad is launched, so a later resume does not
            // open it again until the flag is set elsewhere. The ad screen is also skipped while
            // the interstitial helper's isUse is true.
            if (CApplication.getInstance().isForeground()) {
                CApplication.getInstance().setForeground(false);
                if (!InterstitialAdUtil.getInstance().isUse) {
                    Bundle bundle = new Bundle();
                    bundle.putString("placementId", getPlacementId());
                    bundle.putString("scenarioId", "");
                    // Builds the path to MainActivity from the runtime package name, so it works
                    // for any package that has activity.MainActivity.
                    bundle.putString("path", PackageUtils.getPackageName(mContext) + ".activity.MainActivity");
                    bundle.putInt("type", 2);
                    bundle.putBoolean("isBack", true);
                    toClass(SplashAdShowActivity.class, bundle);
                }
            }
        }
    }

    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        // Only EditText views count. Any other view or null returns false.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            ((EditText) v).setCursorVisible(true);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // Returns true when the touch falls outside the field. Comparisons are strict, so the
            // edges count as outside. For example, a field at (100,200) sized 300x50 spans x
            // 100-400 and y 200-250, so a touch at y=260 returns true. The cursor is also made
            // visible as a side effect.
            return !(event.getX() > left) || !(event.getX() < right) || !(event.getY() > top) || !(event.getY() < bottom);
        }
        return false;
    }

    private void hideKeyboard(IBinder token) {
        // Does nothing for a null token. HIDE_NOT_ALWAYS leaves a keyboard that the user opened
        // explicitly.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only request codes 11101 and 10102 go to the Tencent result handler, which only logs the
        // outcome. super still runs for every code afterwards.
        if (requestCode == 11101 || requestCode == 10102) {
            Tencent.onActivityResultData(requestCode, resultCode, data, new IUiListener() {
                @Override
                public void onComplete(Object o) {
                    Log.e("qqlogin", o.toString());
                }

                @Override
                public void onError(UiError uiError) {
                    Log.e("qqlogin", uiError.toString());
                }

                @Override
                public void onCancel() {
                    Log.e("qqlogin", "cancel");
                }

                @Override
                public void onWarning(int i) {
                    Log.e("qqlogin", "warning");
                }
            });
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    protected void exitWithTips() {
        // The first call shows a hint and records the time, and a second call within 3000 ms exits
        // through AppManager. Presses at 0 and 2000 ms exit. Presses at 0 and 4000 ms show the
        // hint again and restart the window.
        if (System.currentTimeMillis() - mExitTime > duration) {
            ToastUtil.showShortToast("再次返回退出应用");
            mExitTime = System.currentTimeMillis();
        } else {
            AppManager.getInstance().appExit();
        }
    }
}
