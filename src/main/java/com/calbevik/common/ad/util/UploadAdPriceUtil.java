/*
 * Sends an income record to the backend as a JSON POST of an UpoloadPrice filled with the oaid,
 * channel, device brand and model, package, app name and stored user id. One overload reports a
 * shown ad from its mediation ecpm info. The other reports a paid amount tagged vip after logging
 * a growth event through AppLog. Both callbacks are empty, so a failed upload is neither reported
 * nor retried.
 */
package com.calbevik.common.ad.util;

import android.content.Context;

import com.bytedance.applog.AppLog;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.google.gson.Gson;
import com.calbevik.common.CApplication;
import com.calbevik.common.R;
import com.calbevik.common.ad.ro.UpoloadPrice;
import com.calbevik.common.model.PublicData;
import com.calbevik.common.net.GenericsCallback;
import com.calbevik.common.net.HttpBuiler;
import com.calbevik.common.net.JsonGenericsSerializator;
import com.calbevik.common.util.ArithmeticUtils;
import com.calbevik.common.util.PackageUtils;
import com.calbevik.common.util.SPUtils;
import com.calbevik.common.util.SystemUtil;

import okhttp3.Call;

public class UploadAdPriceUtil {
    public static void uploadPrice(Context context, MediationAdEcpmInfo mediationAdEcpmInfo, String type){
        UpoloadPrice price = new UpoloadPrice();
        price.setOaid(CApplication.getInstance().oaid);
        //上传单位为元
        price.setMoney(ArithmeticUtils.div(Double.valueOf(mediationAdEcpmInfo.getEcpm()),100000d));
        price.setChannel(CApplication.getInstance().channel);
        price.setIphoneName(SystemUtil.getDeviceBrand());
        price.setIphoneNumber(SystemUtil.getSystemModel());
        price.setPackageName(PackageUtils.getPackageName(context));
        //在values/strings.xml中设置自己的正式名字
        price.setAppName(context.getString(R.string.my_app_name));
        price.setAdType(mediationAdEcpmInfo.getRitType());
        // The cast needs userId to have been stored as a Long, and 0 is sent when no user id was
        // saved.
        price.setUserId((Long) SPUtils.getParam("userId",0L));
        price.setAdBrand(mediationAdEcpmInfo.getSdkName());

        Gson gson = new Gson();
        String string = gson.toJson(price);
        HttpBuiler.postStringBuilder("http://api.example/yg-api/advertisementController/income/record")
                .content(string)
                .build()
                .execute(new GenericsCallback<PublicData>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(PublicData response, int id) {

                    }
                });
    }

    public static void uploadPrice(Context context,double money){
        //上报注册增长事件
        AppLog.onEventV3("growth_zhuce");
        UpoloadPrice price = new UpoloadPrice();
        price.setOaid(CApplication.getInstance().oaid);
        //上传单位为元
        price.setMoney(money);
        price.setChannel(CApplication.getInstance().channel);
        price.setIphoneName(SystemUtil.getDeviceBrand());
        price.setIphoneNumber(SystemUtil.getSystemModel());
        price.setPackageName(PackageUtils.getPackageName(context));
        //在values/strings.xml中设置自己的正式名字
        price.setAppName(context.getString(R.string.my_app_name));
        price.setUserId((Long) SPUtils.getParam("userId",0L));
        price.setAdType("vip");
        Gson gson = new Gson();
        String string = gson.toJson(price);
        HttpBuiler.postStringBuilder("http://api.example/yg-api/advertisementController/income/record")
                .content(string)
                .build()
                .execute(new GenericsCallback<PublicData>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(PublicData response, int id) {

                    }
                });
    }
}
