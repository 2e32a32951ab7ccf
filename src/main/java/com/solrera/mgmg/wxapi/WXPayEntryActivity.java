package com.solrera.mgmg.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.calbevik.common.CApplication;
import com.calbevik.common.R;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Receives WeChat's pay result. A successful payment sets CApplication.isWXPaySuccess and sends the
 * app's pay-success broadcast; the screen always closes.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    public static final String ACTION_PAY_SUCCESS = "com.solrera.mgmg.PAY_SUCCESS";

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, getString(R.string.wx_app_id));
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handle(intent);
    }

    private void handle(Intent intent) {
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            CApplication.getInstance().isWXPaySuccess = true;
            Intent intent = new Intent(ACTION_PAY_SUCCESS);
            intent.setPackage(getPackageName());
            sendBroadcast(intent);
        }
        finish();
    }
}
