package com.alvotia.danman.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.alvotia.danman.R;
import com.alvotia.danman.eventbus.RefreshMine;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat hands the result of a WXGoPay order to this activity; it is posted as RefreshMine
 * (2 paid, 5 cancelled, 4 failed).
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, getString(R.string.WEIXIN_APPID)).handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            EventBus.getDefault().post(new RefreshMine(resp.errCode == BaseResp.ErrCode.ERR_OK ? 2
                    : resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL ? 5 : 4));
        }
    }
}
