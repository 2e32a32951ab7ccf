/*
 * Reports ad and payment income for the user and, once persisted totals reach the thresholds in a
 * stored KeyInfo, sends one user report. Activation data comes from setLocalData, which also
 * stamps the activation time, or from initActiveData, and both are backed by SPUtils. Each ad
 * upload first folds its amount into the persisted ipu, ltv, ecpm and arpu counters and then posts
 * the income. Whether that post succeeds or fails, reportUserInfo checks the thresholds and posts
 * the report until a 200 response marks it done.
 */
package com.calbevik.common.ad.util.uploadPriceUtil;

import android.content.Context;
import android.util.Log;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.google.gson.Gson;
import com.calbevik.common.CApplication;
import com.calbevik.common.R;
import com.calbevik.common.ad.model.activeNew.ActiveData;
import com.calbevik.common.ad.model.activeNew.KeyInfo;
import com.calbevik.common.model.PublicData;
import com.calbevik.common.net.GenericsCallback;
import com.calbevik.common.net.HttpBuiler;
import com.calbevik.common.net.JsonGenericsSerializator;
import com.calbevik.common.util.ArithmeticUtils;
import com.calbevik.common.util.PackageUtils;
import com.calbevik.common.util.SPUtils;
import com.calbevik.common.util.SystemUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class UpdateAdPriceUtil2 {

    /**
     * Stays null until setLocalData or initActiveData runs. While it is null, isReport fails, so
     * no user report is sent, and uploads omit planId and account.
     */
    private ActiveData activeData;
    private KeyInfo keyInfo;
    // 当前ipu
    private int ipu;
    // 当前ltv
    private float ltv;
    // 当前ecpm
    private float ecpm;
    // 当前arpu
    private float arpu;

    public static UpdateAdPriceUtil2 instance;

    public static UpdateAdPriceUtil2 getInstance(){
        if (instance==null){
            instance = new UpdateAdPriceUtil2();
        }
        return instance;
    }

    public UpdateAdPriceUtil2() {
    }

    /**
     * Saves the activation data and its KeyInfo and stamps ltvTime with the current time.
     * setAdInfo counts nothing until this stamp exists and adds to ltv only within 24 hours of it,
     * so a second call restarts that window.
     */
    public void setLocalData(ActiveData activeData){
        this.activeData = activeData;
        this.keyInfo = activeData.getKeyInfo();
        SPUtils.setParam("ltvTime",System.currentTimeMillis());
        SPUtils.setParam("activeData",new Gson().toJson(activeData));
    }

    public void initActiveData() {
        // Restores what setLocalData saved, and with nothing saved the fields stay null. The
        // ltvTime stamp is not touched here.
        String activeData = SPUtils.getParam("activeData", "").toString();
        if (!activeData.isEmpty()){
            this.activeData = new Gson().fromJson(activeData,ActiveData.class);
            this.keyInfo = this.activeData.getKeyInfo();
        }
    }

    /**
     * Adds one ad's amount to the persisted counters, but only when the KeyInfo ad type string
     * contains the given label and the activation time was stamped. ipu counts every such ad and
     * arpu sums every amount, while ltv and ecpm change only in the first 24 hours. Example: with
     * ltvTime an hour old, stored ipu 1 and ltv 0.5, money 0.3 gives ipu 2, ltv 0.8, ecpm 0.4, and
     * arpu rises by 0.3.
     */
    private void setAdInfo(float money,String adType){
        if (this.keyInfo == null){
            return;
        }
        if (this.keyInfo.getAdType() == null || this.keyInfo.getAdType().isEmpty()){
            return;
        }
        if (!this.keyInfo.getAdType().contains(adType)){
            return;
        }

        long nowTime = System.currentTimeMillis();
        long ltvTime = (long) SPUtils.getParam("ltvTime", 0L);
        if (ltvTime == 0){
            return;
        }
        // The casts need each key always stored with its default's type: Integer here, Long for
        // ltvTime and Float for the money totals.
        ipu = (int)SPUtils.getParam("ipu",0) + 1;
        SPUtils.setParam("ipu",ipu);
        // ltv和ecpm只统计激活后24小时内的收益
        if ((nowTime - ltvTime) < (1000L*60L*60L*24L)){
            ltv = (float) SPUtils.getParam("ltv", 0f);
            ltv += money;
            SPUtils.setParam("ltv",ltv);
            ecpm = ltv/ipu;
            SPUtils.setParam("ecpm",ecpm);
        }
        arpu = (float) SPUtils.getParam("arpu", 0f);
        arpu += money;
        SPUtils.setParam("arpu",arpu);
    }

    /**
     * True only when every KeyInfo threshold is met, and any single miss logs its name and returns
     * false. ipu and arpu are the in-memory fields, which only setAdInfo sets, so they read 0
     * until an ad is counted in this process. The stored ecpm is per ad and is multiplied by 1000
     * first: ltv 0.8 over ipu 2 is 0.4, checked as 400. When KeyInfo's jumpPaySwitch is 1, the
     * stored jumpPaySwitch must be nonzero.
     */
    private boolean isReport(){
        if (activeData == null){
            return false;
        }
        if (this.keyInfo == null){
            return false;
        }
        float ecpm = (float) SPUtils.getParam("ecpm", 0f) * 1000f;
        float ltv = (float) SPUtils.getParam("ltv", 0f);
        int jumpPaySwitch = (int)SPUtils.getParam("jumpPaySwitch", 0);
        float paySuccessMoney = (float)SPUtils.getParam("paySuccessMoney", 0f);
        Log.e("reportUserInfo","本地数据：ipu:" + ipu + ",ltv:" + ltv +"ecpm:" + ecpm + ",jumpPaySwitch:" + jumpPaySwitch + ",paySuccessMoney:" + paySuccessMoney + ",arpu:" + arpu + "\n获取数据:" + new Gson().toJson(this.keyInfo));
        if (ecpm < this.keyInfo.getEcpm()){
            Log.e("reportUserInfo","ecpmfalse");
            return false;
        }
        if (ipu < this.keyInfo.getIpu()){
            Log.e("reportUserInfo","ipufalse");
            return false;
        }
        if (arpu < this.keyInfo.getArpu()){
            Log.e("reportUserInfo","arpufalse");
            return false;
        }
        if (ltv < this.keyInfo.getLtv()){
            Log.e("reportUserInfo","ltvfalse");
            return false;
        }
        if (this.keyInfo.getJumpPaySwitch() == 1 && jumpPaySwitch == 0){
            Log.e("reportUserInfo","jumpPaySwitchfalse");
            return false;
        }
        if (paySuccessMoney < this.keyInfo.getPaySuccessMoney()){
            Log.e("reportUserInfo","paySuccessMoneyfalse");
            return false;
        }
        return true;
    }


    public void uploadPrice(Context context, MediationAdEcpmInfo mediationAdEcpmInfo, String type){
        // The counters are updated before the post, so the threshold check run from its callback
        // already includes this ad.
        setAdInfo((float) ArithmeticUtils.div(Double.valueOf(mediationAdEcpmInfo.getEcpm()),100000d),type);
        Map<String,Object> data = new HashMap<>();
        data.put("adBrand",mediationAdEcpmInfo.getSdkName());
        data.put("adType",mediationAdEcpmInfo.getRitType());
        data.put("appName",context.getString(R.string.my_app_name));
        data.put("channel",CApplication.getInstance().channel);
        data.put("iphoneName",SystemUtil.getDeviceBrand());
        data.put("iphoneNumber",SystemUtil.getSystemModel());
        //上传单位为元
        data.put("money",ArithmeticUtils.div(Double.valueOf(mediationAdEcpmInfo.getEcpm()),100000d));
        data.put("oaid",CApplication.getInstance().oaid);
        data.put("packageName",PackageUtils.getPackageName(context));
        data.put("version",PackageUtils.getVersionCode(context));

        if (activeData!=null){
            data.put("planId", activeData.getPlanId());
            data.put("account",activeData.getAccountId());
        }
        if (this.keyInfo!=null){
            // The ltv sent here is the KeyInfo threshold, not the accumulated ltv kept in SPUtils.
            data.put("ltv", this.keyInfo.getLtv());
        }
        Gson gson = new Gson();
        String dataToJson = gson.toJson(data);
        HttpBuiler
                .postStringBuilder("http://api.example/yg-api/feedFlow/userIncomeReport")
                .content(dataToJson)
                .build()
                .execute(new GenericsCallback<PublicData>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Both callbacks run the threshold check, so a failed income post still
                        // lets the user report go out.
                        reportUserInfo(context);
                    }

                    @Override
                    public void onResponse(PublicData response, int id) {
                        reportUserInfo(context);
                    }
                });
    }

    public void uploadPrice(Context context,double money){
        // Stores the application's vipMoney as paySuccessMoney instead of the money argument, and
        // isReport compares it with its threshold. ipu, ltv and arpu stay unchanged, so this
        // upload can complete the report only by meeting the payment threshold.
        SPUtils.setParam("paySuccessMoney",CApplication.getInstance().vipMoney);
        Map<String,Object> data = new HashMap<>();
        data.put("adBrand","");
        data.put("adType","vip");
        data.put("appName",context.getString(R.string.my_app_name));
        data.put("channel",CApplication.getInstance().channel);
        data.put("iphoneName",SystemUtil.getDeviceBrand());
        data.put("iphoneNumber",SystemUtil.getSystemModel());
        //上传单位为元
        data.put("money",money);
        data.put("oaid",CApplication.getInstance().oaid);
        data.put("packageName",PackageUtils.getPackageName(context));
        data.put("version",PackageUtils.getVersionCode(context));

        if (activeData!=null){
            data.put("planId", activeData.getPlanId());
            data.put("account",activeData.getAccountId());
        }
        if (this.keyInfo!=null){
            data.put("ltv", this.keyInfo.getLtv());
        }
        Gson gson = new Gson();
        String dataToJson = gson.toJson(data);
        HttpBuiler
                .postStringBuilder("http://api.example/yg-api/feedFlow/userIncomeReport")
                .content(dataToJson)
                .build()
                .execute(new GenericsCallback<PublicData>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        reportUserInfo(context);
                    }

                    @Override
                    public void onResponse(PublicData response, int id) {
                        reportUserInfo(context);
                    }
                });
    }

    /**
     * Posts the user report until one succeeds: once isReport is stored as 1, every later call
     * returns at the first check. A passing isReport ensures activeData and keyInfo are non-null
     * before they are read below. ecpm is sent scaled by 1000 and ipu comes from memory, while
     * ltv, payment amount and payTimes come from SPUtils.
     */
    private void reportUserInfo(Context context){
        int report = (int)SPUtils.getParam("isReport",0);
        if (report == 1){
            Log.e("reportUserInfo","已上传");
            return;
        }
        if (!isReport()){
            Log.e("reportUserInfo","不达标");
            return;
        }
        float ecpm = (float) SPUtils.getParam("ecpm", 0f);
        float ltv = (float) SPUtils.getParam("ltv", 0f);
        float paySuccessMoney = (float)SPUtils.getParam("paySuccessMoney", 0f);
        int payTime = (int)SPUtils.getParam("payTimes", 0);
        Map<String, Object> userInfo = new HashMap<>();
        if (activeData.getPlanId() == null){
            userInfo.put("planId","");
        }else {
            userInfo.put("planId",activeData.getPlanId());
        }
        userInfo.put("adType", keyInfo.getAdType());
        userInfo.put("ecpm",ecpm*1000);
        userInfo.put("channel",CApplication.getInstance().channel);
        userInfo.put("packageName",PackageUtils.getPackageName(context));
        userInfo.put("oaid",CApplication.getInstance().oaid);
        userInfo.put("accountId",activeData.getAccountId());
        userInfo.put("ipu",ipu);
        userInfo.put("ltv",ltv);
        userInfo.put("reportType",keyInfo.getKeyType());
        userInfo.put("money", paySuccessMoney);
        userInfo.put("payTime",payTime);
        Gson gson = new Gson();
        String dataToJson = gson.toJson(userInfo);
        Log.e("reportUserInfo",dataToJson);
        HttpBuiler
                .postStringBuilder("http://api.example/yg-api/newAdAccountManager/reportUserInfo")
                .content(dataToJson)
                .build()
                .execute(new GenericsCallback<PublicData>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("reportUserInfo",String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onResponse(PublicData response, int id) {
                        Log.e("reportUserInfo",new Gson().toJson(response));
                        if (response.getCode() == 200){
                            // Only a 200 code marks the report done. Errors and other codes leave
                            // it open, so the next upload's callback tries again.
                            SPUtils.setParam("isReport",1);
                        }
                    }
                });
    }
}
