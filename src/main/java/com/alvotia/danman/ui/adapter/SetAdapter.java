/*
 * Builds the rows of one settings group, with one row per title string. onHolder picks each row's
 * subtitle, switch and "go" arrow from the title, and setVisibility shows those parts and wires
 * either a switch listener or a row click. Row clicks go to onClick, which branches on the same
 * title to open screens, dialogs or system settings. Switch rows write their state to SharedUtils
 * preferences, and the auto-unlock switch also syncs with the server through Auto_sub. Titles
 * matching no case fall through to default branches in both onHolder and onClick.
 */
package com.alvotia.danman.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.alvotia.danman.R;
import com.alvotia.danman.autocalc.activity.DisguiseActivity;
import com.alvotia.danman.base.BWNApplication;
import com.alvotia.danman.base.BaseRecAdapter;
import com.alvotia.danman.base.BaseRecViewHolder;
import com.alvotia.danman.constant.Constant;
import com.alvotia.danman.model.OnPublicListener;
import com.alvotia.danman.net.HttpUtils;
import com.alvotia.danman.net.ReaderParams;
import com.alvotia.danman.net.ResponseListenerSuccess;
import com.alvotia.danman.ui.activity.AboutUsActivity;
import com.alvotia.danman.ui.activity.SettingActivity;
import com.alvotia.danman.ui.activity.SystemPermissionActivity;
import com.alvotia.danman.ui.activity.TeenagerModelRuleActivity;
import com.alvotia.danman.ui.activity.UserInfoCollectionListActivity;
import com.alvotia.danman.ui.activity.WebViewActivity;
import com.alvotia.danman.ui.dialog.BottomMenuDialog;
import com.alvotia.danman.ui.dialog.PublicTipsDialog;
import com.alvotia.danman.ui.push.ReaderMessageReceiver;
import com.alvotia.danman.ui.utils.ColorsUtil;
import com.alvotia.danman.ui.utils.IntentUtils;
import com.alvotia.danman.ui.utils.LoginUtils;
import com.alvotia.danman.ui.utils.MyToast;
import com.alvotia.danman.ui.utils.PublicCallBackSpan;
import com.alvotia.danman.ui.view.ArtFontsTextView;
import com.alvotia.danman.ui.view.DrawableTextView;
import com.alvotia.danman.ui.view.SwitchButton;
import com.alvotia.danman.ui.view.screcyclerview.SCOnItemClickListener;
import com.alvotia.danman.utils.LanguageUtil;
import com.alvotia.danman.utils.SharedUtils;
import com.alvotia.danman.utils.SystemUtil;
import com.alvotia.danman.utils.UserUtils;
import com.alvotia.danman.utils.cache.ClearCacheManager;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The title string is both the data and the key, so any new title must be added to the switches in
 * onHolder and onClick, or it gets the default "去设置" row that opens app settings.
 */
public class SetAdapter extends BaseRecAdapter<String, SetAdapter.ViewHolder> {
    public SetAdapter(List<String> data, Activity activity) {
        super(data, activity);
    }

    /**
     * Posts to "/user/auto-sub" with the standard ReaderParams JSON and reads the integer
     * "auto_sub" from the reply. Only the value 1 counts as on: the result is stored under the
     * same "AUTO_BUY" key the switch reads and is then handed to the listener.
     */
    public static void Auto_sub(final Activity activity, final OnPublicListener onPublicListener) {
        HttpUtils.getInstance().sendRequestRequestParams(activity, "/user/auto-sub",
                new ReaderParams(activity).generateParamsJson(),
                new ResponseListenerSuccess() {
                    @Override
                    public void onResponse(String response) {
                        // If the reply is not JSON or has no "auto_sub", the exception is only
                        // printed, so neither the preference nor the listener is updated.
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int auto_sub = jsonObject.getInt("auto_sub");
                            SharedUtils.putSetBoolean(activity, "AUTO_BUY", auto_sub == 1);
                            onPublicListener.onClickConfirm(auto_sub == 1);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * The three booleans set the subtitle, switch and arrow each to VISIBLE or GONE, so a rebound
     * row never keeps a part from its previous title.
     */
    public void setVisibility(final ViewHolder holder, int i, final String title,
                              boolean itemSettingTitleSubb, boolean itemSettingSwitchb, boolean itemSettingIntob) {
        holder.itemSettingTitleSub.setVisibility(itemSettingTitleSubb ? View.VISIBLE : View.GONE);
        holder.itemSettingSwitch.setVisibility(itemSettingSwitchb ? View.VISIBLE : View.GONE);
        holder.itemSettingInto.setVisibility(itemSettingIntob ? View.VISIBLE : View.GONE);
        // The divider shows under every row but the last; with four titles, rows 0 to 2 show it
        // and row 3 (3 < 3 is false) hides it.
        holder.itemSettingLine.setVisibility(i < (list.size() - 1) ? View.VISIBLE : View.GONE);
        // A row gets a checked-change listener or, failing that, a click listener from this
        // method, never both; rows that need both add the click listener themselves in onHolder.
        if (itemSettingSwitchb) {
            holder.itemSettingSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(SwitchButton buttonView,
                                             boolean isChecked) {
                    switch (title) {
                        case "个性化推荐": {
                            SharedUtils.putSetBoolean(activity, "AUTO_RECOMMEND", isChecked);
                            break;
                        }
                        // The local value is saved first, so logged-out users still keep their
                        // choice. For logged-in users the server's answer then overwrites both the
                        // preference and the switch.
                        case "自动解锁付费章节": {
                            SharedUtils.putSetBoolean(activity, "AUTO_BUY", isChecked);
                            if (UserUtils.isLogin(activity))
                                Auto_sub(activity, new OnPublicListener() {
                                    @Override
                                    public void onClickConfirm(boolean like) {
                                        holder.itemSettingSwitch.setChecked(like);
                                    }
                                });
                            break;
                        }

                        case "少女字体": {
                            // Only a real change applies the font, so setting the switch to the
                            // stored value does not restyle the screen again. The cast means this
                            // row only works when the adapter is hosted by SettingActivity.
                            if (BWNApplication.applicationContext.GIRL_TEXT != isChecked) {
                                BWNApplication.applicationContext.GIRL_TEXT = isChecked;
                                SharedUtils.putSetBoolean(activity, "GIRL_TEXT", isChecked);
                                ((SettingActivity) activity).changeGirlFont();
                            }
                            break;
                        }
                    }
                }
            });
        } else if (itemSettingIntob) {
            setOnClickListener(title, holder, i, holder.itemSettingLay);
        }
    }

    @Override
    public void onClick(int i, String o, ViewHolder viewHolder, int resId) {
        super.onClick(i, o, viewHolder, resId);
        // When Constant.CanOnClick() returns false, the tap is ignored entirely, though the base
        // class onClick above has already run.
        if (!Constant.CanOnClick()) return;
        switch (o) {
            case "关于我们":
                IntentUtils.StartActivity(AboutUsActivity.class);
                break;
            case "应用变身":
                IntentUtils.StartActivity(DisguiseActivity.class);
                break;
            case "系统缓存清理":
                PublicTipsDialog.publicDialogVoid(activity,
                        "", LanguageUtil.getString(activity, R.string.SettingsActivity_cleanhuancun),
                        LanguageUtil.getString(activity, R.string.app_cancle),
                        LanguageUtil.getString(activity, R.string.app_confirm),
                        new OnPublicListener() {
                            @Override
                            public void onClickConfirm(boolean No_Tips) {
                                // The dialog reports false for cancel, so cache is cleared and the
                                // success toast shown only on confirm.
                                if (No_Tips) {
                                    ClearCacheManager.clearAllCache(activity);
                                    MyToast.ToastSuccess(activity,
                                            LanguageUtil.getString(activity, R.string.SettingsActivity_clearSeccess));
                                }
                            }
                        });

                break;
            case "系统推送通知":
                SystemUtil.openNotificationSettings(activity);
                break;

            case "系统权限设置":
                IntentUtils.StartActivity(SystemPermissionActivity.class);
                break;
            case "个人信息收集清单":
                // Unlike the web pages below, this screen gets its title through the "title" extra
                // on an explicit Intent.
                activity.startActivity(new Intent(activity, UserInfoCollectionListActivity.class)
                        .putExtra("title", "个人信息收集清单"));
                break;
            case "第三方共享信息清单":
                WebViewActivity.startWebViewActivity(activity, PublicCallBackSpan.THIRD_SHARED_INFORMATION, "第三方共享信息清单");
                break;
            case "应用权限申请与使用":
                WebViewActivity.startWebViewActivity(activity, PublicCallBackSpan.PERMISSION_APPLICATION_USAGE, "应用权限申请与使用");
                break;
            case "隐私政策":
                WebViewActivity.startWebViewActivity(activity, PublicCallBackSpan.PRIVACY, "隐私政策");
                break;
            case "用户服务协议":
                WebViewActivity.startWebViewActivity(activity, PublicCallBackSpan.USER, "用户服务协议");
                break;
            case "赏个好评":
                SystemUtil.launchAppDetail(activity, null, null);
                break;
            case "深色模式":
                // The menu order here (follow system, light, dark) must match the 0, 1 and other
                // branches below, which turn the chosen entry into the mode value.
                BottomMenuDialog.showBottomMenuDialog(activity, new String[]{"跟随系统", "浅色模式", "深色模式"},
                        new SCOnItemClickListener<String>() {
                            @Override
                            public void OnItemLongClickListener(int i, int resId, String s) {

                            }

                            @Override
                            public void OnItemClickListener(int i, int resId, String s) {

                                // 0: follow system, 16: light, 32: dark (Configuration.UI_MODE_NIGHT_* values)
                                int action;
                                if (resId == 0) {
                                    action = 0;
                                } else if (resId == 1) {
                                    action = 16;
                                } else action = 32;

                                SystemUtil.exchangeDeepTheme(activity, action);
                            }
                        });
                break;
            case "青少年模式":
                // The teen-mode rules screen opens only when LoginUtils.goToLogin returns true.
                if (LoginUtils.goToLogin(activity)) {
                    IntentUtils.StartActivity(TeenagerModelRuleActivity.class);
                }
                break;
            // Any title not listed above, such as the "去设置" rows from onHolder, opens the app's
            // system settings page.
            default:
                SystemUtil.openAppSettings(activity);
                break;
        }
    }

    @Override
    public SetAdapter.ViewHolder onCreateHolder() {
        // Every row uses the same item_setting layout; which parts show is decided later in
        // onHolder.
        return new ViewHolder(getViewByRes(R.layout.item_setting));
    }

    @Override
    public void onHolder(SetAdapter.ViewHolder holder, String o, int i) {

        holder.itemSettingTitle.setTextColor(ColorsUtil.getFontWhiteOrBlackColor(activity));
        holder.itemSettingTitle.setText(o);

        holder.itemSettingLay.setBackgroundColor(ColorsUtil.getAppBgWhiteOrBlackColor(activity));
        // The old listener is removed before setChecked runs below. Otherwise a recycled holder
        // would fire the previous row's listener with this row's state and write it to the wrong
        // preference.
        holder.itemSettingSwitch.setOnCheckedChangeListener(null);
        // Re-enabled on each bind because the dark-mode and push rows disable the switch, and a
        // recycled holder would keep that.
        holder.itemSettingSwitch.setEnabled(true);
        switch (o) {

            case "系统缓存清理":
            case "关于我们":
            case "第三方共享信息清单":
            case "个人信息收集清单":
            case "应用权限申请与使用":
            case "隐私政策":
            case "用户服务协议":
            case "系统权限设置":
            case "应用变身":
                setVisibility(holder, i, o, false, false, true);
                break;

            case "深色模式":
                // The switch is read-only and only mirrors the current dark state. Since it is
                // visible, setVisibility skips the click listener, so the row click that opens the
                // mode menu is added here.
                holder.itemSettingSwitch.setEnabled(false);
                holder.itemSettingSwitch.setChecked(SystemUtil.isAppDarkMode(activity));
                holder.itemSettingTitleSub.setText("夜间阅读不伤眼");
                setVisibility(holder, i, o, true, true, false);
                setOnClickListener(o, holder, i, holder.itemSettingLay);

                break;

            case "赏个好评":
                holder.itemSettingTitleSub.setText("大人，请支持一下我们吧～");
                setVisibility(holder, i, o, true, false, true);
                break;


            case "自动解锁付费章节":
                // Both switch preferences read as on when they have never been stored.
                holder.itemSettingSwitch.setChecked(SharedUtils.getSetBoolean(activity, "AUTO_BUY", true));
                setVisibility(holder, i, o, false, true, false);
                break;
            case "个性化推荐":
                holder.itemSettingSwitch.setChecked(SharedUtils.getSetBoolean(activity, "AUTO_RECOMMEND", true));
                setVisibility(holder, i, o, false, true, false);
                break;
            case "系统推送通知":
                holder.itemSettingTitleSub.setText("热漫抢先追～");
                // This switch is also display-only and reflects whether notifications are enabled.
                // The row gets a click listener only when they are off.
                holder.itemSettingSwitch.setEnabled(false);
                boolean notificationEnabled = ReaderMessageReceiver.isNotificationEnabled(activity);
                holder.itemSettingSwitch.setChecked(notificationEnabled);
                setVisibility(holder, i, o, true, true, false);
                if (!notificationEnabled)//未开启才可以打开
                    setOnClickListener(o, holder, i, holder.itemSettingLay);
                break;

            case "少女字体":
                holder.itemSettingTitleSub.setText("敲萌敲可爱～");
                holder.itemSettingSwitch.setChecked(BWNApplication.applicationContext.GIRL_TEXT);
                setVisibility(holder, i, o, true, true, false);
                break;

            case "青少年模式":
                // The teen-mode subtitle is fixed text and is not read from any stored state.
                holder.itemSettingTitleSub.setText("未开启");
                setVisibility(holder, i, o, true, false, true);
                break;
            default:
                // Fallback row: no switch and no subtitle, only the arrow with "去设置", which
                // matches the default branch in onClick.
                holder.itemSettingInto.setText("去设置");
                setVisibility(holder, i, o, false, false, true);
                break;
        }
    }

    /**
     * Holds the views of item_setting.xml; setVisibility and onHolder toggle them on each bind.
     */
    public class ViewHolder extends BaseRecViewHolder {
        private RelativeLayout itemSettingLay;
        private View itemSettingLine;
        private ArtFontsTextView itemSettingTitle, itemSettingTitleSub;
        private SwitchButton itemSettingSwitch;
        private DrawableTextView itemSettingInto;

        public ViewHolder(View itemView) {
            super(itemView);
            itemSettingLine = itemView.findViewById(R.id.public_list_line_id);
            itemSettingLay = itemView.findViewById(R.id.item_setting_lay);
            itemSettingTitle = itemView.findViewById(R.id.item_setting_title);
            itemSettingTitleSub = itemView.findViewById(R.id.item_setting_titleSub);
            itemSettingSwitch = itemView.findViewById(R.id.item_setting_Switch);
            itemSettingInto = itemView.findViewById(R.id.item_setting_into);
        }
    }
}
