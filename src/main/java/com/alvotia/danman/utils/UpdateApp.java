/*
 * Fetches server settings, caches the raw response under "Update", copies chosen values into
 * shared preferences and hands the parsed result to an UpdateAppInterface callback. getRequestData
 * starts the request, and GetCheckVer parses and stores the response; when isNext is set, next
 * also registers the preferential package and reading time. checkNewVersion later reads the cached
 * response back without any network call. It then queues the dialog chain built by showDialog, in
 * which one dialog's dismissal callback triggers the next step.
 */
package com.alvotia.danman.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.alvotia.danman.model.AppUpdate;
import com.alvotia.danman.model.DialogDismissInterface;
import com.alvotia.danman.model.PreferentialPackage;
import com.alvotia.danman.model.PublicIntent;
import com.alvotia.danman.model.StaticPreferentialPackage;
import com.alvotia.danman.net.DownLoadUtils.AppDownloadService;
import com.alvotia.danman.net.HttpUtils;
import com.alvotia.danman.net.ReaderParams;
import com.alvotia.danman.ui.activity.SplashActivity;
import com.alvotia.danman.ui.dialog.NewActivityDialog;
import com.alvotia.danman.ui.dialog.TeenagerModelTipsDialog;
import com.alvotia.danman.ui.dialog.UpAppDialogFragment;
import com.alvotia.danman.ui.utils.MyToast;

public class UpdateApp {
    /**
     * Serves as the context for the request and for preference writes, and is checked for
     * SplashActivity on error.
     */
    private Activity activity;

    public UpdateApp(Activity activity) {
        this.activity = activity;
    }

    /**
     * Caches the raw response on success before parsing, so checkNewVersion can replay it later.
     * On error only a SplashActivity receives a callback, and there uai is called without a null
     * check.
     */
    public void getRequestData(final boolean isNext, final boolean flag, final UpdateAppInterface uai) {
        ReaderParams params = new ReaderParams(activity);
        HttpUtils.getInstance().sendRequestRequestParams(activity, "/service/check-setting", params.generateParamsJson(), new HttpUtils.ResponseListener() {
            @Override
            public void onErrorResponse(String error) {
                // fall back to the last cached settings on the splash screen
                if (activity instanceof SplashActivity) {
                    // With nothing cached dbVal is null, Gson returns null for null input, and the
                    // callback gets null for both arguments.
                    String dbVal = SharedUtils.getString(activity, "Update", null);
                    AppUpdate checkVer = null;
                    checkVer = HttpUtils.getGson().fromJson(dbVal, AppUpdate.class);
                    uai.Next(dbVal, checkVer);
                }
            }

            @Override
            public void onResponse(String response) {
                SharedUtils.putString(activity, "Update", response);
                GetCheckVer(response, isNext, flag, uai);
            }
        });
    }

    /**
     * Any throwable during parsing, storing or next still reaches uai with whatever checkVer had
     * been parsed by then, so a non-null uai is called back even on bad data.
     */
    private void GetCheckVer(String response, boolean Next, boolean flag, UpdateAppInterface uai) {
        AppUpdate checkVer = null;
        try {
            checkVer = HttpUtils.getGson().fromJson(response, AppUpdate.class);
            if (checkVer != null) {
                // A server gap of 0 is saved as 4; the other values are stored as sent. A null
                // system_setting throws here and is handled by the catch.
                SharedUtils.putInt(activity, "ad_chapter_gap", checkVer.ad_chapter_gap == 0 ? 4 : checkVer.ad_chapter_gap);
                SharedUtils.putInt(activity, "ad_page_num", checkVer.ad_page_num);
                SharedUtils.putInt(activity, "ad_free_read_num", checkVer.ad_free_read_num);
                SharedUtils.putBoolean(activity, "check_status", checkVer.system_setting.getCheck_status() == 1);
                SharedUtils.putInt(activity, "comment_switch", checkVer.system_setting.getComment_switch());
            }
            if (Next) {
                next(checkVer, response, flag, uai);
            } else if (uai != null) {
                uai.Next(response, checkVer);
            }
        } catch (Throwable throwable) {
            if (uai != null) {
                uai.Next(response, checkVer);
            }
        }
    }

    /**
     * Registers the preferential package only when it has a title, and stores the welfare reading
     * time. Both steps are skipped when checkVer is null, but uai is still called.
     */
    private void next(AppUpdate checkVer, String response, boolean b, UpdateAppInterface uai) throws Throwable {
        if (checkVer != null) {
            PreferentialPackage staticPreferentialPackage = checkVer.preferential_package;
            if (staticPreferentialPackage != null && staticPreferentialPackage.getTitle() != null) {
                StaticPreferentialPackage.getInstance(checkVer.preferential_package);
            }

            AppUpdate.Welfare welfare = checkVer.welfare;
            if (welfare != null) {
                SharedUtils.putInt(activity, "continue_time", welfare.read_circle_time);
            }
        }
        if (uai != null) {
            uai.Next(response, checkVer);
        }
    }

    public interface UpdateAppInterface {
        public void Next(String response, AppUpdate checkVer);
    }

    /**
     * Schedules the tips dialog one second later unless the "yetShowedTeenagerModel" flag is set;
     * this method only reads that flag. The cast to FragmentActivity happens inside the delayed
     * task.
     */
    public static void showTeenagerModelDialog(Activity activity) {
        boolean yetShowedTeenagerModel = SharedUtils.getBoolean(activity, "yetShowedTeenagerModel", false);
        if (!yetShowedTeenagerModel) {
            MyToast.setDelayedHandle(1000, new MyToast.DelayedHandle() {
                @Override
                public void handle() {
                    new TeenagerModelTipsDialog((FragmentActivity) activity).showAllowingStateLoss();
                }
            });
        }
    }

    /**
     * With an empty cache it returns null and shows only the teenager tips. Otherwise, posting to
     * BGImageView defers the dialogs to that view's message queue, while the splash image download
     * starts at once.
     */
    public static AppUpdate checkNewVersion(FragmentActivity activity, View BGImageView) {
        showTeenagerModelDialog(activity);
        String dbVal = SharedUtils.getString(activity, "Update", "");
        AppUpdate checkVer = null;
        if (!TextUtils.isEmpty(dbVal)) {
            checkVer = HttpUtils.getGson().fromJson(dbVal, AppUpdate.class);
            AppUpdate finalCheckVer = checkVer;
            BGImageView.post(new Runnable() {
                @Override
                public void run() {
                    showDialog(finalCheckVer, activity);
                }
            });
            AppDownloadService.downLordSplashImage(checkVer, activity);
        }
        return checkVer;
    }

    // dialogs are chained: update dialog, then sign-in pop, then the activity pops
    private static void showDialog(AppUpdate ver, FragmentActivity activity) {
        // version_update must be non-null; a status of 0 skips the update dialog.
        if (ver.version_update.getStatus() != 0) {
            showDialog(3, ver, activity, new DialogDismissInterface() {
                @Override
                public void dialogDismiss() {
                    if (ver.sign_pop != null && ver.sign_pop.need_pop == 1) {
                        showDialog(2, ver, activity, new DialogDismissInterface() {
                            @Override
                            public void dialogDismiss() {
                                showActivityDialog(ver, activity);
                            }
                        });
                    } else {
                        showActivityDialog(ver, activity);
                    }
                }
            });
        } else {
            if (ver.sign_pop != null && ver.sign_pop.need_pop == 1) {
                showDialog(2, ver, activity, new DialogDismissInterface() {
                    @Override
                    public void dialogDismiss() {
                        showActivityDialog(ver, activity);
                    }
                });
            } else {
                showActivityDialog(ver, activity);
            }
        }
    }

    static void showActivityDialog(AppUpdate ver, FragmentActivity activity) {

        // Shows the first pop and removes it only after dismissal, then recurses. Pops therefore
        // appear one at a time and empty ver's list, and a null or empty list ends the chain.
        if (ver.getPop_list() != null && !ver.getPop_list().isEmpty()) {
            PublicIntent pop_list = ver.getPop_list().get(0);
            new NewActivityDialog(activity, pop_list).showAllowingStateLoss(new DialogDismissInterface() {
                @Override
                public void dialogDismiss() {
                    ver.getPop_list().remove(0);
                    showActivityDialog(ver, activity);
                }
            });
        }
    }

    /**
     * Status 3 shows the update dialog built from version_update and hands it the dismissal
     * callback.
     */
    static void showDialog(int status, AppUpdate ver, FragmentActivity activity, DialogDismissInterface dismissInterface) {
        if (status == 1) {

        } else if (status == 2) {
        } else if (status == 3) {
            new UpAppDialogFragment(activity, ver.version_update).showAllowingStateLoss(dismissInterface);
        }
    }
}
