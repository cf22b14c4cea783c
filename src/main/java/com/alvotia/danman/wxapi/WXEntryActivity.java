/*
 * Receives the intent WeChat sends back to the app, lets the SDK's handleIntent parse it and call
 * onReq or onResp on this object, then finishes in the same onCreate so nothing stays on screen.
 */
package com.alvotia.danman.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.alvotia.danman.R;
import com.alvotia.danman.eventbus.WeChatLoginRefresh;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat hands the login (SendAuth) answer to this activity; a granted login goes on to
 * BaseActivity.isWeChatLogin as WeChatLoginRefresh(code).
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, getString(R.string.WEIXIN_APPID)).handleIntent(getIntent(), this);
        finish();
    }

    /**
     * Requests started from WeChat are ignored.
     */
    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only a successful SendAuth answer is posted; a cancelled or denied login, with any
        // non-OK errCode, is dropped without a message.
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            EventBus.getDefault().post(new WeChatLoginRefresh(((SendAuth.Resp) resp).code));
        }
    }
}
