/*
 * Receives WeChat's callbacks. Each incoming intent, first or repeated, is handed to the SDK,
 * which calls onReq or onResp on this activity. The activity closes after either callback, or
 * straight away when the SDK cannot handle the intent.
 */
package com.dravanix.dravanix_module.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dravanix.user.contanst.Contanst;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat's answer to a request (the SDK starts this activity by name). A granted sign-in leaves its
 * code in Contanst.openid, which LoginActivity sends to wxLogin when it resumes.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, WxLogin.APP_ID, false);
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return this newer intent instead of the one that first started
        // the activity.
        setIntent(intent);
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Only a successful sign-in response stores a code. A cancelled or denied sign-in, or any
        // other response type, leaves openid as it was.
        if (baseResp.getType() == ConstantsAPI.COMMAND_SENDAUTH && baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
            Contanst.getInstance().openid = ((SendAuth.Resp) baseResp).code;
        }
        finish();
    }
}
