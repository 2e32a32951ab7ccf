/*
 * Runs a membership purchase screen: it fetches the product list, shows membership plans (names
 * containing "会员") in a three-column grid, and moves the remaining voice-reply word packs into a
 * bottom-sheet dialog. The user picks a channel, and orders are placed for WeChat Pay or Alipay
 * through the server. payType is shared by every pay control (0 WeChat, 1 Alipay), vipData holds
 * the chosen plan, and vipWordId holds the chosen word pack. An Alipay result comes back from a
 * worker thread through a main-looper Handler, while a WeChat success is picked up in onResume
 * through an application flag. Both the back key and the title-bar back go through checkAdType,
 * which may offer a reward video before the screen closes.
 */
package com.calbevik.common.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.LogUtils;
import com.bytedance.applog.AppLog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.calbevik.common.CApplication;
import com.calbevik.common.R;
import com.calbevik.common.ad.myinterface.IntersititialAdListener;
import com.calbevik.common.ad.myinterface.RewardVideoExListener;
import com.calbevik.common.ad.util.InterstitialAdUtil;
import com.calbevik.common.ad.util.RewardVideoAdUtil;
import com.calbevik.common.ad.util.UploadAdPriceUtil;
import com.calbevik.common.adapter.ImageAdapter;
import com.calbevik.common.adapter.VipAdapter;
import com.calbevik.common.adapter.VipWordProductAdapter;
import com.calbevik.common.base.BaseActivity;
import com.calbevik.common.dialog.LoginDialog;
import com.calbevik.common.dialog.OpenVipDialog;
import com.calbevik.common.model.alipay.AliData;
import com.calbevik.common.model.alipay.AliModel;
import com.calbevik.common.model.vip.UserVipData;
import com.calbevik.common.model.vip.UserVipModel;
import com.calbevik.common.model.vip.VipData;
import com.calbevik.common.model.vip.VipModel;
import com.calbevik.common.model.wxpay.WXPayData;
import com.calbevik.common.model.wxpay.WXPayModel;
import com.calbevik.common.myinterface.BackListener;
import com.calbevik.common.myinterface.LoginListener;
import com.calbevik.common.myinterface.UpdateListener;
import com.calbevik.common.net.ConvertUtil;
import com.calbevik.common.net.GenericsCallback;
import com.calbevik.common.net.HttpBuiler;
import com.calbevik.common.net.JsonGenericsSerializator;
import com.calbevik.common.ro.PayRo;
import com.calbevik.common.ro.VipRo;
import com.calbevik.common.util.ArithmeticUtils;
import com.calbevik.common.util.PackageUtils;
import com.calbevik.common.util.SPUtils;
import com.calbevik.common.util.ToastUtil;
import com.calbevik.common.util.WordCountUtil;
import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.interfaces.DialogLifecycleCallback;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import okhttp3.Call;

public class VipActivity extends BaseActivity {
    /**
     * Drawable resource ids for the banner, added in setData in plan order.
     */
    private List<Integer> imageUrls = new ArrayList<>();
    private RecyclerView rvList;
    private Banner banner;
    private TextView tvContent;
    private ImageView llWXPay, llAliPay;
    private Button btn_buy_vip;
    /**
     * Anchor view; scrolling it out of sight brings in the bottom purchase bar, and scrolling it
     * back hides the bar.
     */
    private View view;
    private LinearLayout view_bottom, ll_wx_pay_1, ll_ali_pay_1;
    /**
     * Payment channel shared by the main page, the bottom bar and the word-pack dialog: 0 sends
     * orders to WeChat, any other value to Alipay.
     */
    private int payType = 0;
    private TextView tvPriceShow, tvNameShow, tv_content_1, tvWordRemind, tvAddWordCount, tvVipData;
    /**
     * Records whether the bar was last shown, so each visibility change starts only one animation
     * rather than one per scroll event.
     */
    private boolean isBottomViewVisible = false;
    /**
     * Currently selected plan, read by both order methods; it stays null until getProduct gets a
     * non-null list.
     */
    private VipData vipData;
    /**
     * The plan named "年度会员", used only by the discount order paths; getProduct leaves it null when
     * no such plan exists.
     */
    private VipData allVipData;
    private CustomDialog customDialog;
    /**
     * Products whose name lacks "会员"; filled once in getProduct and shared with the word-pack
     * dialog.
     */
    private List<VipData> vipWordList = new ArrayList<>();
    private VipData vipWordData;
    private int wordRemind = 0;
    /**
     * isFromVideo makes every exit path except a non-rewarded ad close return RESULT_OK;
     * isShowInter triggers an interstitial on open.
     */
    private boolean isFromVideo, isShowInter;
    /**
     * Product id sent by the word-pack orders; it starts as the first word pack and follows taps
     * in the dialog grid.
     */
    private long vipWordId;
    /**
     * Message.what tag that ties Alipay results to the case in mHandler.
     */
    private final static int SDK_PAY_FLAG = 1;
    private boolean isShowReward;
    /**
     * Intent extra that, together with the app's ad switch, allows the reward-video offer on exit.
     */
    private boolean isShow;
    /**
     * Set when the reward callback fires; read when the ad closes and when the offer dialog is
     * dismissed.
     */
    private boolean isReward;

    @Override
    protected int setLayout() {
        return R.layout.activity_vip;
    }

    @Override
    protected void setView() {
        // Routes the title-bar back through the same exit logic as the hardware back key.
        setBack(new BackListener() {
            @Override
            public void backListener() {
                checkAdType();
            }
        });
        rvList = fvbi(R.id.rv_list);
        tvContent = fvbi(R.id.tv_content);
        llWXPay = fvbi(R.id.ll_wx_pay);
        llAliPay = fvbi(R.id.ll_ali_pay);
        btn_buy_vip = fvbi(R.id.btn_buy_vip);
        view = fvbi(R.id.view);
        view_bottom = fvbi(R.id.view_bottom);
        ll_wx_pay_1 = fvbi(R.id.ll_wx_pay_1);
        ll_ali_pay_1 = fvbi(R.id.ll_ali_pay_1);
        tv_content_1 = fvbi(R.id.tv_content_1);
        tvPriceShow = fvbi(R.id.tv_price_show);
        tvNameShow = fvbi(R.id.tv_name_show);
        tvAddWordCount = fvbi(R.id.tv_add_word);
        tvWordRemind = fvbi(R.id.tv_show_word_remind);
        banner = fvbi(R.id.banner);
        tvVipData = fvbi(R.id.tv_vip_data);
    }

    /**
     * Starts the VIP-status and product requests, fills the banner and word count, reads the
     * launch extras, and wires the agreement links and the scroll listener; the network results
     * arrive later on callbacks.
     */
    @Override
    protected void setData() {
        getVipInfo();
        // INVISIBLE keeps the button's layout space for non-VIP users, so the surrounding layout
        // does not shift.
        if (!CApplication.getInstance().getIsVip()) {
            tvAddWordCount.setVisibility(View.INVISIBLE);
        }
        imageUrls.add(R.mipmap.vip_icon_banner_1);
        imageUrls.add(R.mipmap.vip_icon_banner_2);
        imageUrls.add(R.mipmap.vip_icon_banner_3);
        banner.setAdapter(new ImageAdapter(imageUrls));
        // Banner item indexes run one ahead of grid positions (see initAdapter), so this item
        // lines up with the third plan.
        banner.setCurrentItem(3);
        banner.isAutoLoop(false);
        banner.setUserInputEnabled(false);
        // On success the label and wordRemind are updated; on failure both keep their initial
        // values.
        WordCountUtil.getWordCount(new WordCountUtil.WordCountCallback() {
            @Override
            public void onSuccess(int wordCount) {
                tvWordRemind.setText("语音回复剩余:" + wordCount + "字");
                wordRemind = wordCount;
            }

            @Override
            public void onFail(Exception e) {
            }
        });
        isFromVideo = getIntent().getBooleanExtra("isFromVideo", false);
        isShowReward = getIntent().getBooleanExtra("isShowReward", false);
        isShowInter = getIntent().getBooleanExtra("isShowInter", false);
        // The interstitial is requested before products load and runs alongside the product
        // request.
        if (isShowInter) {
            showInter();
        }
        getProduct();
        isShow = getIntent().getBooleanExtra("isShow", false);
        initPrivacyTv(tvContent);
        initPrivacyTv(tv_content_1);
        initScroll();
    }

    /**
     * getLocalVisibleRect returns true while any part of the view is on screen; the filled rect
     * itself is not used.
     */
    private boolean isViewVisible(View view) {
        Rect rect = new Rect();
        return view.getLocalVisibleRect(rect);
    }

    /**
     * The view is made visible before the animation starts, so it slides up from one full height
     * below its resting place, with an overshoot bounce.
     */
    private void showBottomView() {
        view_bottom.setVisibility(View.VISIBLE);
        ObjectAnimator animator = ObjectAnimator.ofFloat(view_bottom, "translationY", view_bottom.getHeight(), 0);
        animator.setInterpolator(new OvershootInterpolator()); // 添加弹性效果
        animator.setDuration(500); // 动画速度
        animator.start();
    }

    /**
     * GONE is applied only when the slide-out ends, so the bar stays drawn while it moves down.
     */
    private void hideBottomView() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view_bottom, "translationY", 0, view_bottom.getHeight());
        animator.setDuration(300); // 动画速度
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view_bottom.setVisibility(View.GONE);
            }
        });
        animator.start();
    }

    @Override
    protected void setClick() {
        tvAddWordCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap builds a new bottom-aligned dialog, but check flags live on the shared
                // VipData objects, so an earlier word-pack choice is still shown when the dialog
                // is reopened.
                customDialog = CustomDialog.build()
                        .setMaskColor(Color.parseColor("#80000000"))
                        .setDialogLifecycleCallback(new DialogLifecycleCallback<CustomDialog>() {
                            @Override
                            public void onShow(CustomDialog dialog) {
                                super.onShow(dialog);
                            }
                        })
                        .setCustomView(new OnBindView<CustomDialog>(R.layout.dialog_buy_word_count) {
                            @Override
                            public void onBind(CustomDialog dialog, View v) {
                                ImageView iv_ali_pay = v.findViewById(R.id.iv_ali_pay);
                                ImageView iv_wechat_pay = v.findViewById(R.id.iv_wechat_pay);
                                TextView tvBuyWord = v.findViewById(R.id.tv_buy_word);
                                ImageView ivExit = v.findViewById(R.id.iv_exit);
                                ivExit.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                });
                                iv_ali_pay.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // This writes the same payType field as the main page, so
                                        // a channel picked here also applies to the next plan
                                        // purchase, even though the main-page icons are not
                                        // redrawn.
                                        payType = 1;
                                        iv_ali_pay.setImageResource(R.mipmap.icon_vip_pay_select);
                                        iv_wechat_pay.setImageResource(R.mipmap.icon_vip_pay_noselect);
                                    }
                                });
                                iv_wechat_pay.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        payType = 0;
                                        iv_wechat_pay.setImageResource(R.mipmap.icon_vip_pay_select);
                                        iv_ali_pay.setImageResource(R.mipmap.icon_vip_pay_noselect);
                                    }
                                });
                                tvBuyWord.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The word-pack order uses vipWordId, which is the first
                                        // pack unless a tap in the grid has changed it.
                                        if (payType == 0) {
                                            createWordWxOrder(vipWordId);
                                        } else {
                                            createAliWordOrder(vipWordId);
                                        }
                                    }
                                });
                                initWordProductAdapter(vipWordList, v);
                            }
                        })
                        .show()
                        .setAlign(CustomDialog.ALIGN.BOTTOM);
            }
        });
        llWXPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                payType = 0;
                llWXPay.setImageResource(R.mipmap.icon_vip_pay_select);
                llAliPay.setImageResource(R.mipmap.icon_vip_pay_noselect);
            }
        });
        // The bottom-bar channel rows change only payType and leave the main-page icons as they
        // are.
        ll_wx_pay_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                payType = 0;
            }
        });
        llAliPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                payType = 1;
                llWXPay.setImageResource(R.mipmap.icon_vip_pay_noselect);
                llAliPay.setImageResource(R.mipmap.icon_vip_pay_select);
            }
        });
        ll_ali_pay_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                payType = 1;
            }
        });
        // Both the main buy button and the bottom-bar buy button lead into clickBuy.
        fvbi(R.id.btn_buy_vip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickBuy();
            }
        });
        fvbi(R.id.btn_buy_vip_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickBuy();
            }
        });
    }

    /**
     * Requires a stored token. Without one it opens the login dialog, places the order only after
     * LoginSuccess, and does nothing on LoginFail. Orders from here are always full-price
     * (discount false).
     */
    public void clickBuy() {
        if (SPUtils.getParam("token", "").toString().isEmpty()) {
            ToastUtil.showShortToast("请登录后购买");
            new LoginDialog(mContext, new LoginListener() {
                @Override
                public void LoginSuccess() {
                    if (payType == 0) {
                        createWXOrder(false);
                    } else {
                        createAliOrder(false);
                    }
                }

                @Override
                public void LoginFail() {

                }
            }).show();
        } else {
            if (payType == 0) {
                createWXOrder(false);
            } else {
                createAliOrder(false);
            }
        }
    }

    /**
     * Places an Alipay order for a word pack. The JSON body carries the product id as a string
     * plus the package name, the loading dialog is closed in both callbacks, and a non-null order
     * body is handed to startAlipay. vipMoney is not touched here.
     */
    private void createAliWordOrder(long productId) {
        PayRo payRo = new PayRo();
        payRo.setProductId(productId + "");
        String packageName = PackageUtils.getPackageName(mContext);
        payRo.setPackageName(packageName);
        showDialog("提示", "获取订单中...");
        String s = new Gson().toJson(payRo);
        HttpBuiler.postStringBuilder("http://api.example/yg-api/pay/placeOrderAppStoreByAli")
                .content(s)
                .build().execute(new GenericsCallback<AliModel>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.e("zfb:e:" + e.getMessage());
                        dissmiss();
                        ToastUtil.showShortToast(e.getMessage());
                    }

                    @Override
                    public void onResponse(AliModel response, int id) {
                        LogUtils.e("zfb:onResponse:" + new Gson().toJson(response));
                        dissmiss();
                        ConvertUtil<AliData> convertUtil = new ConvertUtil<>(mContext);
                        AliData convert = convertUtil.convert(response);
                        // Both a null converted model and a null body end in the same failure
                        // toast.
                        if (convert != null) {
                            String body = convert.getBody();
                            if (body != null) {
                                startAlipay(body);
                            } else {
                                ToastUtil.showShortToast("支付宝下单失败");
                            }
                        } else {
                            ToastUtil.showShortToast("支付宝下单失败");
                        }
                    }
                });
    }

    /**
     * Places an Alipay order for a plan. Full price uses vipData and the standard endpoint. The
     * discount path switches to allVipData, the discount endpoint, and a price of product price
     * minus discount (for example 98 - 20 = 78). vipMoney is set before the request so mHandler
     * can report it after success.
     */
    private void createAliOrder(boolean discount) {
        CApplication.getInstance().vipMoney = vipData.getProductPrice();
        String requestUrl = "http://api.example/yg-api/pay/placeOrderAppStoreByAli";
        String setId = vipData.getId() + "";
        if (discount) {
            CApplication.getInstance().vipMoney = ArithmeticUtils.sub(allVipData.getProductPrice(), allVipData.getDiscount());
            requestUrl = "http://api.example/yg-api/pay/placeOrderAppStoreDiscountByAli";
            setId = allVipData.getId() + "";
        }
        PayRo payRo = new PayRo();
        payRo.setProductId(setId);
        String packageName = PackageUtils.getPackageName(mContext);
        payRo.setPackageName(packageName);
        showDialog("提示", "获取订单中...");
        String s = new Gson().toJson(payRo);
        HttpBuiler.postStringBuilder(requestUrl)
                .content(s)
                .build().execute(new GenericsCallback<AliModel>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.e("zfb:e:" + e.getMessage());
                        dissmiss();
                        ToastUtil.showShortToast(e.getMessage());
                    }

                    @Override
                    public void onResponse(AliModel response, int id) {
                        LogUtils.e("zfb:onResponse:" + new Gson().toJson(response));
                        dissmiss();
                        ConvertUtil<AliData> convertUtil = new ConvertUtil<>(mContext);
                        AliData convert = convertUtil.convert(response);
                        if (convert != null) {
                            String body = convert.getBody();
                            if (body != null) {
                                startAlipay(body);
                            } else {
                                ToastUtil.showShortToast("支付宝下单失败");
                            }
                        } else {
                            ToastUtil.showShortToast("支付宝下单失败");
                        }
                    }
                });
    }

    @Override
    protected String getScenarioId() {
        return "热启动开屏1";
    }

    @Override
    protected String getPlacementId() {
        return "热启动开屏1";
    }

    @Override
    protected boolean isShowAd() {
        return false;
    }

    /**
     * Exit decision: a stored VIP flag closes the screen at once; otherwise a launch from video
     * returns RESULT_OK, and any other launch goes on to the reward offer.
     */
    private void checkAdType() {
        boolean isVip = (boolean) SPUtils.getParam("isVip", false);
        if (isVip) {
            finish();
        } else {
            if (isFromVideo) {
                finishWithResultOk();
            } else {
                showLeaveDialogShow();
            }
        }
    }

    /**
     * Checks the stored VIP flag again. The reward dialog appears only when the app allows the
     * "激励视频" ad and the launch extra isShow is true; otherwise the screen closes, returning
     * RESULT_OK when opened from video.
     */
    private void showReward() {
        boolean isPermanent = (boolean) SPUtils.getParam("isVip", false);
        if (isPermanent) {
            finish();
        } else {
            //展示激励视频
            if (CApplication.getInstance().isShowAd("激励视频") && isShow) {
                new OpenVipDialog(mContext, new UpdateListener() {
                    @Override
                    public void dismiss() {
                        // Dismissing the offer copies isReward into the app-wide isVipBack flag,
                        // so a reward earned earlier in the same dialog is carried over.
                        if (isReward) {
                            CApplication.getInstance().isVipBack = true;
                        } else {
                            CApplication.getInstance().isVipBack = false;
                        }
                        if (isFromVideo) {
                            finishWithResultOk();
                        } else {
                            finish();
                        }
                    }

                    @Override
                    public void update() {
                        // Cleared before each load so a previous reward does not count for this
                        // one.
                        isReward = false;
                        showDialog("提示", "获取资源中，请稍后...");
                        // The loading dialog is closed on both a load failure and a successful
                        // load; the ad is shown only once it has loaded.
                        RewardVideoAdUtil.getInstance().loadAd("激励视频", activity, new RewardVideoExListener() {
                            @Override
                            public void onRewardFailed(String error) {
                                dissmiss();
                            }

                            @Override
                            public void onRewardedVideoAdLoaded() {
                                dissmiss();
                                RewardVideoAdUtil.getInstance().showAd(VipActivity.this);
                            }

                            @Override
                            public void onReward(boolean reward) {
                                isReward = true;
                            }

                            @Override
                            public void onClose() {
                                // A rewarded close sets isOne and isVipBack and returns RESULT_OK
                                // if launched from video; a close without reward just finishes,
                                // with no result, even when launched from video.
                                if (isReward) {
                                    CApplication.getInstance().isOne = true;
                                    CApplication.getInstance().isVipBack = true;
                                    if (isFromVideo) {
                                        finishWithResultOk();
                                    } else {
                                        finish();
                                    }
                                } else {
                                    finish();
                                }
                            }
                        });
                    }

                    @Override
                    public void exit() {
                    }
                }).show();
            } else {
                if (isFromVideo) {
                    finishWithResultOk();
                } else {
                    finish();
                }
            }
        }
    }

    /**
     * Sets RESULT_OK with an empty Intent before finishing, so the caller's result handler sees
     * success.
     */
    private void finishWithResultOk() {
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        finish();
    }

    private void showLeaveDialogShow() {
        showReward();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event (repeat count 0) is handled. Returning true consumes it, so
        // the default back behaviour does not also close the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            checkAdType();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * PayTask.pay blocks until the user finishes in Alipay, so it runs on a new thread, and the
     * result string is posted to mHandler for the main thread.
     */
    private void startAlipay(String body) {
        Runnable payRunnable = () -> {
            PayTask alipay = new PayTask(VipActivity.this);
            // 调用支付接口，获取支付结果
            String result = alipay.pay(body, true);

            Message msg = new Message();
            msg.what = SDK_PAY_FLAG;
            msg.obj = result;
            mHandler.sendMessage(msg);
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            LogUtils.e("zfb:handleMessage:" + new Gson().toJson(msg.obj));
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    String resultInfo = msg.obj.toString();
                    // A result string containing "9000" counts as success: it stores the VIP flag,
                    // logs the AppLog event, uploads vipMoney, and closes the screen. Any other
                    // string only shows a failure toast.
                    if (resultInfo.contains("9000")) {
                        SPUtils.setParam("isVip", true);
                        AppLog.onEventV3("growth_zhuce");
                        UploadAdPriceUtil.uploadPrice(mContext, CApplication.getInstance().vipMoney);
                        ToastUtil.showShortToast("支付成功");
                        finish();
                    } else {
                        ToastUtil.showShortToast("支付失败");
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Places a WeChat order for a word pack through the same endpoint as a full-price plan. If the
     * server model converts to null, nothing is shown. The pay outcome is not handled here;
     * success arrives later through isWXPaySuccess in onResume.
     */
    private void createWordWxOrder(long productId) {
        showDialog("提示", "获取订单中...");
        PayRo payRo = new PayRo();
        payRo.setProductId(productId + "");
        String packageName = PackageUtils.getPackageName(mContext);
        payRo.setPackageName(packageName);
        String s = new Gson().toJson(payRo);
        // 创建微信支付订单
        HttpBuiler.postStringBuilder("http://api.example/yg-api/pay/placeOrderByWx")
                .content(s)
                .build().execute(new GenericsCallback<WXPayModel>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dissmiss();
                        ToastUtil.showShortToast(e.getMessage());
                    }

                    @Override
                    public void onResponse(WXPayModel response, int id) {
                        dissmiss();
                        ConvertUtil<WXPayData> convertUtil = new ConvertUtil<>(mContext);
                        // The app id from the order registers the WeChat API and is also stored
                        // under "wx_pay_id" for other code to read.
                        WXPayData convert = convertUtil.convert(response);
                        if (convert != null) {
                            // 初始化微信支付API
                            IWXAPI api = WXAPIFactory.createWXAPI(VipActivity.this, convert.getAppid());
                            api.registerApp(convert.getAppid());
                            SPUtils.setParam("wx_pay_id", convert.getAppid());

                            // 创建支付请求对象
                            PayReq request = new PayReq();
                            request.appId = convert.getAppid();
                            // 商户号
                            request.partnerId = convert.getPartnerid();
                            // 预支付码
                            request.prepayId = convert.getPrepayid();
                            // 随机串
                            request.nonceStr = convert.getNoncestr();
                            request.packageValue = convert.getPackage1();
                            // 时间戳
                            request.timeStamp = convert.getTimestamp();
                            // 签名
                            request.sign = convert.getSign();
                            // sendReq returns false when the request could not be handed to
                            // WeChat; only that case shows a toast here.
                            boolean wxResult = api.sendReq(request);
                            if (!wxResult) {
                                ToastUtil.showShortToast("发起微信支付失败");
                            }
                        }
                    }
                });
    }

    /**
     * Places a WeChat order for a plan. The product id starts as vipData's and is replaced by
     * allVipData's on the discount path, which also switches the endpoint and sets vipMoney to
     * price minus discount. The full-price path leaves vipMoney at its last value.
     */
    private void createWXOrder(boolean isDiscount) {
        PayRo payRo = new PayRo();
        payRo.setProductId(vipData.getId() + "");
        String packageName = PackageUtils.getPackageName(mContext);
        payRo.setPackageName(packageName);
        String requestUrl = "http://api.example/yg-api/pay/placeOrderByWx";
        if (isDiscount) {
            CApplication.getInstance().vipMoney = ArithmeticUtils.sub(allVipData.getProductPrice(), allVipData.getDiscount());
            payRo.setProductId(allVipData.getId() + "");
            requestUrl = "http://api.example/yg-api/pay/placeOrderByWx1";
        }
        String s = new Gson().toJson(payRo);
        // 创建微信支付订单
        HttpBuiler.postStringBuilder(requestUrl)
                .content(s)
                .build().execute(new GenericsCallback<WXPayModel>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dissmiss();
                        ToastUtil.showShortToast(e.getMessage());
                    }

                    @Override
                    public void onResponse(WXPayModel response, int id) {
                        dissmiss();
                        ConvertUtil<WXPayData> convertUtil = new ConvertUtil<>(mContext);
                        WXPayData convert = convertUtil.convert(response);
                        if (convert != null) {
                            // 初始化微信支付API
                            IWXAPI api = WXAPIFactory.createWXAPI(VipActivity.this, convert.getAppid());
                            api.registerApp(convert.getAppid());
                            SPUtils.setParam("wx_pay_id", convert.getAppid());

                            // 创建支付请求对象
                            PayReq request = new PayReq();
                            request.appId = convert.getAppid();
                            // 商户号
                            request.partnerId = convert.getPartnerid();
                            // 预支付码
                            request.prepayId = convert.getPrepayid();
                            // 随机串
                            request.nonceStr = convert.getNoncestr();
                            request.packageValue = convert.getPackage1();
                            // 时间戳
                            request.timeStamp = convert.getTimestamp();
                            // 签名
                            request.sign = convert.getSign();
                            boolean wxResult = api.sendReq(request);
                            if (!wxResult) {
                                ToastUtil.showShortToast("发起微信支付失败");
                            }
                        }
                    }
                });
    }

    /**
     * Request code 100 with resultCode -1 (Activity.RESULT_OK) triggers a VIP-status refresh that
     * shows its result as toasts.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == -1) {
            getVipInfo(true);
        }
    }

    /**
     * Returns at once when no token is stored. An end time longer than ten characters marks the
     * user VIP, so a 19-character value passes and a 10-character one does not. A null response
     * clears the stored flag, while the other non-VIP branches leave it as it was.
     */
    private void getVipInfo(boolean isFinish) {
        Object token = SPUtils.getParam("token", "");
        if (token.toString().isEmpty()) {
            return;
        }
        showDialog("title", "正在更新VIP状态...");
        String s = "";
        HttpBuiler.postStringBuilder("http://api.example/yg-api/pay/getUserVipStatus")
                .content(s)
                .build().execute(new GenericsCallback<UserVipModel>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dissmiss();
                    }

                    @Override
                    public void onResponse(UserVipModel response, int id) {
                        dissmiss();
                        ConvertUtil<UserVipData> convertUtil = new ConvertUtil<>(mContext);
                        UserVipData convert = convertUtil.convert(response);
                        if (convert != null) {
                            if (convert.getEndTime() != null && !convert.getEndTime().isEmpty()) {
                                if (convert.getEndTime().length() > 10) {
                                    SPUtils.setParam("isVip", true);
                                    detachFloat();
                                    ToastUtil.showShortToast("您已是VIP");
                                } else {
                                    ToastUtil.showShortToast("您还不是VIP");
                                }
                            } else {
                                ToastUtil.showShortToast("您还不是VIP");
                            }
                        } else {
                            SPUtils.setParam("isVip", false);
                            ToastUtil.showShortToast("您还不是VIP");
                        }
                    }
                });
    }

    /**
     * Loads every product for this package. Non-membership items are moved into vipWordList, the
     * first word pack is preselected, and "年度会员" becomes the selected plan and the discount base;
     * if it is missing, the first remaining plan is selected instead.
     */
    private void getProduct() {
        VipRo vipRo = new VipRo();
        String packageName = PackageUtils.getPackageName(mContext);
        vipRo.setPackageName(packageName);
        showDialog("提示", "获取会员价格中，请稍后...");
        String s = new Gson().toJson(vipRo);
        HttpBuiler.postStringBuilder("http://api.example/yg-api/pay/getProductList")
                .content(s)
                .build().execute(new GenericsCallback<VipModel>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dissmiss();
                    }

                    @Override
                    public void onResponse(VipModel response, int id) {
                        dissmiss();
                        ConvertUtil<List<VipData>> convertUtil = new ConvertUtil<>(mContext);
                        List<VipData> convert = convertUtil.convert(response);
                        if (convert != null) {
                            // 非会员商品移入语音字数商品列表
                            for (Iterator<VipData> iterator = convert.iterator(); iterator.hasNext(); ) {
                                VipData vipData = iterator.next();
                                if (!vipData.getProductName().contains("会员")) {
                                    iterator.remove();
                                    vipWordList.add(vipData);
                                }
                            }
                            vipWordList.get(0).setCheck(true);
                            vipWordData = vipWordList.get(0);
                            vipWordId = vipWordList.get(0).getId();
                            boolean isSuc = false;
                            for (VipData vipData : convert) {
                                if (vipData.getProductName().equals("年度会员")) {
                                    vipData.setCheck(true);
                                    VipActivity.this.vipData = vipData;
                                    allVipData = vipData;
                                    CApplication.getInstance().vipMoney = vipData.getProductPrice();
                                    isSuc = true;
                                    break;
                                }
                            }
                            // In this fallback, allVipData and vipMoney are not set; only the
                            // selection and vipData change.
                            if (!isSuc) {
                                if (convert.size() > 0) {
                                    convert.get(0).setCheck(true);
                                    vipData = convert.get(0);
                                }
                            }
                            initAdapter(convert);
                        }
                    }
                });
    }

    /**
     * Binds the word packs in a two-column grid. A tap clears every check, marks the tapped item,
     * stores its id in vipWordId, and redraws the whole list.
     */
    private void initWordProductAdapter(List<VipData> vipData, View view) {
        VipWordProductAdapter adapter = new VipWordProductAdapter(vipData);
        RecyclerView rvWordList = view.findViewById(R.id.rv_word_list);
        rvWordList.setLayoutManager(new GridLayoutManager(mContext, 2));
        rvWordList.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                for (VipData data : vipData) {
                    data.setCheck(false);
                }
                vipWordId = vipData.get(position).getId();
                vipData.get(position).setCheck(true);
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Binds the plans in a three-column grid. The price label is updated whenever the adapter
     * reports a price and name. A tap moves the single check to the tapped plan, makes it vipData,
     * and scrolls the banner one index ahead: position 0 shows banner item 1.
     */
    private void initAdapter(List<VipData> vipData) {
        VipAdapter vipAdapter = new VipAdapter(vipData, new VipAdapter.ItemPriceListener() {
            @Override
            public void getPrice(double price, String name) {
                tvPriceShow.setText(price + "");
                tvNameShow.setText("/" + name);
            }
        });
        rvList.setLayoutManager(new GridLayoutManager(mContext, 3));
        rvList.setAdapter(vipAdapter);
        vipAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                for (VipData data : vipData) {
                    data.setCheck(false);
                }
                banner.setCurrentItem(position + 1, true);
                vipData.get(position).setCheck(true);
                VipActivity.this.vipData = vipData.get(position);
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * LinkMovementMethod is what lets the ClickableSpan receive taps; setText resets the text
     * before the link is appended, so calling this again does not duplicate it.
     */
    private void initPrivacyTv(TextView tv) {
        tv.setLineSpacing(8f, 1f);
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        tv.setText("支付即同意");
        SpannableString dataSpan = generateSpan("《会员服务协议》", getString(R.string.vip_url));
        tv.append(dataSpan);
    }

    /**
     * Makes the whole text one link that opens WebActivity with the url and the link text as
     * title, drawn in opaque ARGB 0xFFFF78EA with no underline.
     */
    private SpannableString generateSpan(String text, String url) {
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(new ClickableSpan() {

            @Override
            public void onClick(@NonNull View view) {
                Bundle b = new Bundle();
                b.putString("url", url);
                b.putString("title", text);
                toClass(WebActivity.class, b);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                try {
                    ds.setColor(0xFFFF78EA);
                    ds.setUnderlineText(false);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * The WeChat success flag is cleared before finishing, so it does not close the next instance
     * of this screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (CApplication.getInstance().isWXPaySuccess) {
            CApplication.getInstance().isWXPaySuccess = false;
            finish();
        }
    }

    /**
     * Shows the interstitial as soon as it loads; load failures and closes are ignored.
     */
    private void showInter() {
        InterstitialAdUtil.getInstance().loadAd(this, "插屏", new IntersititialAdListener() {
            @Override
            public void adLoaded() {
                InterstitialAdUtil.getInstance().showInterstitialFullAd();
            }

            @Override
            public void adLoadFail() {
            }

            @Override
            public void adClose() {

            }
        });
    }

    /**
     * Fills the status label: status 1 shows the first ten characters of the end time followed by
     * "到期", and any other status shows the no-service text. A null response leaves the label as it
     * was. No login check is done here.
     */
    private void getVipInfo() {
        String s = "";
        HttpBuiler.postStringBuilder("http://api.example/yg-api/pay/getUserVipStatus")
                .content(s)
                .build().execute(new GenericsCallback<UserVipModel>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dissmiss();
                    }

                    @Override
                    public void onResponse(UserVipModel response, int id) {
                        dissmiss();
                        ConvertUtil<UserVipData> convertUtil = new ConvertUtil<>(mContext);
                        UserVipData convert = convertUtil.convert(response);
                        if (convert != null) {
                            LogUtils.json(convert);
                            int status = convert.getStatus();
                            if (status == 1) {
                                tvVipData.setText(convert.getEndTime().substring(0, 10) + "到期");
                            } else {
                                tvVipData.setText("当前没有开通任何服务");
                            }
                        }
                    }
                });
    }

    private String[] fakeUserName = {"一笑而过", "花开富贵", "小甜心", "云淡风轻", "星辰入梦", "糖分刚好", "心安即是归处", "浅笑安然", "小确幸"};
    private String[] fakeBuyName = {"月度会员", "季度会员", "年度会员"};
    private String[] fakeBuyTime = {"30秒", "5分钟", "10分钟", "半小时", "8分钟", "2分钟"};

    private String getRandomFakeBuy() {
        String name = fakeUserName[new Random().nextInt(fakeUserName.length)];
        String buyName = fakeBuyName[new Random().nextInt(fakeBuyName.length)];
        String time = fakeBuyTime[new Random().nextInt(fakeBuyTime.length)];
        return "用户" + name + time + "前开通了" + buyName;
    }

    /**
     * Keeps the bottom bar in step with the anchor: it is shown once when the anchor leaves the
     * screen and hidden once when the anchor returns.
     */
    private void initScroll() {
        NestedScrollView scrollView = fvbi(R.id.scroll_view);
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(@NonNull NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                boolean anchorVisible = isViewVisible(view);
                if (!anchorVisible && !isBottomViewVisible) {
                    showBottomView();
                    isBottomViewVisible = true;
                } else if (anchorVisible && isBottomViewVisible) {
                    hideBottomView();
                    isBottomViewVisible = false;
                }
            }
        });
    }
}
