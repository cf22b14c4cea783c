package com.alvotia.danman.wxapi;

import com.alvotia.danman.eventbus.RefreshMine;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat hands the result of a WXGoPay order to this activity; it is posted as RefreshMine
 * (2 paid, 5 cancelled, 4 failed).
 */
public class WXPayEntryActivity extends WXEntryActivity {

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            EventBus.getDefault().post(new RefreshMine(resp.errCode == BaseResp.ErrCode.ERR_OK ? 2
                    : resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL ? 5 : 4));
        }
    }
}
