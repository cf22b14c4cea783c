/*
 * Runs ad SDK set-up at most once per process through a static flag, and combines a check-status
 * flag with the channel name.
 */
package com.alvotia.danman.ui.bwad;

import android.content.Context;

import com.alvotia.danman.base.BWNApplication;
import com.alvotia.danman.constant.Constant;
import com.alvotia.danman.utils.UserUtils;

public class TTAdManagerHolder {

    private static boolean sInit;

    public static void init(Context context) {
        doInit(context);
        // Unlike the SDK set-up, event reporting init runs on every call.
        EventReportUtils.EventReportInit(context);
    }

    private static void doInit(Context context) {
        if (!sInit) {
            initCSJ(context);
            initGDT(context);
            sInit = true;
        }
    }


    private static void initCSJ(Context context) {
    }

    private static void initGDT(Context context) {
    }

    /**
     * True only when Constant.isCheck_status is set and the channel name equals one fixed value,
     * compared without regard to case.
     */
    public static boolean isAuditIng() {
        if (Constant.isCheck_status(BWNApplication.applicationContext)
                && UserUtils.getChannelName(BWNApplication.applicationContext).equalsIgnoreCase("oppo"))
            return true;
        return false;
    }
}
