/*
 * Renders task-center sections, each a WelfareCenter entry whose type picks both the row layout
 * and the orientation of a nested TaskSubAdapter built from that entry's own list. Type 2 and 3
 * rows register their action button through setOnClickListener, and the click handling lives in
 * onClick. On a sign row it either sends the sign request or, once signed, calls a video-ad
 * helper. Other rows post a SkipMainPage event. Sign posts to /welfare/sign and, on success, makes
 * the TaskCenterActivity reload its data, so the list is redrawn with the new sign status.
 */
package com.alvotia.danman.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvotia.danman.R;
import com.alvotia.danman.base.BaseRecAdapter;
import com.alvotia.danman.base.BaseRecViewHolder;
import com.alvotia.danman.constant.Constant;
import com.alvotia.danman.eventbus.SkipMainPage;
import com.alvotia.danman.model.WelfareCenter;
import com.alvotia.danman.net.HttpUtils;
import com.alvotia.danman.net.ReaderParams;
import com.alvotia.danman.net.ResponseListenerSuccess;
import com.alvotia.danman.ui.activity.TaskCenterActivity;
import com.alvotia.danman.ui.utils.ColorsUtil;
import com.alvotia.danman.ui.utils.ImageUtil;
import com.alvotia.danman.ui.utils.IntentClickSkipUtils;
import com.alvotia.danman.ui.utils.MyShape;
import com.alvotia.danman.ui.utils.MyToast;
import com.alvotia.danman.ui.view.ArtFontsTextView;
import com.alvotia.danman.ui.view.SizeColorClickTextview;
import com.alvotia.danman.ui.view.screcyclerview.MyContentLinearLayoutManager;
import com.alvotia.danman.ui.view.shadowLayout.MyShadowLayout;
import com.alvotia.danman.utils.ScreenSizeUtils;
import com.alvotia.danman.utils.SystemUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TaskAdapter extends BaseRecAdapter<WelfareCenter, TaskAdapter.ViewHolder> {

    public TaskAdapter(List<WelfareCenter> list, Activity activity) {
        super(list, activity);
        // Width is the screen width minus 30dp.
        this.Width = ScreenSizeUtils.getInstance(activity).getScreenWidth() - ImageUtil.dp2px(30);
    }


    /**
     * repair_way and date are sent only when repair_way is non-null; with a null repair_way the
     * date argument is ignored. initData runs before the toast, so the reload is already started
     * when the user sees the success message.
     */
    public static void Sign(TaskCenterActivity activity, String repair_way, String date) {
        ReaderParams params = new ReaderParams(activity);
        if (repair_way != null) {
            params.putExtraParams("repair_way", repair_way);
            params.putExtraParams("date", date);
        }
        HttpUtils.getInstance().sendRequestRequestParams(activity, "/welfare/sign", params.generateParamsJson(),
                new ResponseListenerSuccess() {

                    @Override
                    public void onResponse(String result) {
                        activity.initData();
                        MyToast.ToastSuccess(activity, "签到成功");
                    }
                });
    }

    @Override
    public ViewHolder onCreateHolder(int viewType) {
        int res = R.layout.item_task_task;
        // The default label falls through to case 1, so any unknown type keeps the item_task_task
        // layout.
        switch (viewType) {
            default:
            case 1:
                break;
            case 2:
                res = R.layout.item_task_read;
                break;
            case 3:
                res = R.layout.item_task_sign;
                break;
        }
        return new ViewHolder(getViewByRes(res));
    }

    @Override
    public int getItemViewType(int position) {
        return list.get(position).type;
    }

    @Override
    public ViewHolder onCreateHolder() {
        return new ViewHolder(getViewByRes(R.layout.item_task_task));
    }

    @Override
    public void onHolder(ViewHolder h, final WelfareCenter t, int position) {
        // The title is set on every layout, while the sub-title and tips views are null-checked
        // because some layouts lack them.
        h.itemTaskTitle.setMyText(activity, t.title, 0, -1, 0);

        if (h.itemTaskTitleSub != null)
            h.itemTaskTitleSub.setMyText(activity, t.titleSub, 0, -1, 0);

        if (h.itemTaskTips != null)
            h.itemTaskTips.setMyText(activity, t.tips, 0, -1, 0);

        // Unknown types bind like type 1. Types 1 and 2 cast itemTaskLay to MyShadowLayout, so
        // their layouts must declare it as that class or binding throws ClassCastException.
        switch (t.type) {
            default:
            case 1:
                ((MyShadowLayout) h.itemTaskLay).setLayoutBackground(ColorsUtil.getAppBgWhiteOrBlackColor(activity));
                h.itemTaskList.setLayoutManager(new MyContentLinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false, false));
                break;
            case 2:
                ((MyShadowLayout) h.itemTaskLay).setLayoutBackground(ColorsUtil.getAppBgWhiteOrBlackColor(activity));
                h.itemTaskDesc.setText(t.desc);
                setOnClickListener(t, h, position, h.itemTaskGo);
                MyShape.setMainShape(h.itemTaskGo, 21);
                h.itemTaskLine.setBackground(MyShape.setMyShape(activity, 1, ContextCompat.getColor(activity, R.color.FFE9F0)));
                h.itemTaskList.setLayoutManager(new MyContentLinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false, true));
                break;
            case 3:
                h.itemTaskList.setLayoutManager(new MyContentLinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false, false));
                bindSignLay(h, t, position);
                break;
        }
        // A fresh sub-adapter is attached on every bind. It is given the parent's type along with
        // that entry's list.
        TaskSubAdapter adapter = new TaskSubAdapter(t.type, activity, t.list);
        h.itemTaskList.setAdapter(adapter);

    }


    /**
     * Acts only when Constant.CanOnClick() returns true. The cast requires the adapter to be
     * hosted by TaskCenterActivity. An unsigned sign row sends a plain sign with no repair
     * parameters, and a signed one calls the video-ad helper with 6.
     */
    @Override
    public void onClick(int select, WelfareCenter t, ViewHolder h, int position) {
        super.onClick(select, t, h, position);
        if (Constant.CanOnClick()) {
            if (t.type == 3) {
                if (t.sign_status == 0) {
                    Sign((TaskCenterActivity) activity, null, null);
                } else {
                    IntentClickSkipUtils.lordVideoAd(6);
                }
            } else {
                EventBus.getDefault().post(new SkipMainPage(0));
            }
        }
    }

    /**
     * Shows the remaining amount and picks the header background from the dark-mode setting. An
     * unsigned row gets the main-color button labelled "立即签到" with a click listener. A signed row
     * shows "今日已签到" on a faded button that is set not clickable.
     */
    private void bindSignLay(ViewHolder h, WelfareCenter t, int position) {
        h.itemTaskGold.setText(t.remain);
        h.itemTaskBg.setBackgroundResource(SystemUtil.isAppDarkMode() ? R.mipmap.task_top_bg_b : R.mipmap.task_top_bg);
        h.itemTaskGoldUnit.setBackground(MyShape.setMyshape(ImageUtil.dp2px(7), ImageUtil.dp2px(7), ImageUtil.dp2px(7), 0, ContextCompat.getColor(activity, R.color.main_color)));

        if (t.sign_status == 0) {
            MyShape.setMainShape(h.itemTaskGo, 21);
            h.itemTaskGo.setText(t.sign_status == 0 ? "立即签到" : t.sign_extra_tips);
            setOnClickListener(t, h, position, h.itemTaskGo);

        } else {
            h.itemTaskGo.setText("今日已签到");
            h.itemTaskGo.setClickable(false);
            h.itemTaskGo.setBackground(MyShape.setMyShape(activity, 21, ContextCompat.getColor(activity, R.color.main_color_50)));
        }
    }

    /**
     * Holds the views of all three task layouts. Views missing from the inflated layout stay null,
     * which is why onHolder null-checks the optional ones.
     */
    public class ViewHolder extends BaseRecViewHolder {
        private SizeColorClickTextview itemTaskDesc;
        public View itemTaskLine;
        private FrameLayout itemTaskLay;
        private SizeColorClickTextview itemTaskGold;
        private ArtFontsTextView itemTaskGoldUnit;
        private View itemTaskBg;
        private SizeColorClickTextview itemTaskTitle;
        private SizeColorClickTextview itemTaskTitleSub;
        private RecyclerView itemTaskList;
        private SizeColorClickTextview itemTaskGo;
        private SizeColorClickTextview itemTaskTips;

        public ViewHolder(View itemView) {
            super(itemView);
            itemTaskDesc = itemView.findViewById(R.id.item_task_desc);
            itemTaskLine = itemView.findViewById(R.id.item_task_line);
            itemTaskLay = itemView.findViewById(R.id.item_task_lay);
            itemTaskGold = itemView.findViewById(R.id.item_task_gold);
            itemTaskGoldUnit = itemView.findViewById(R.id.item_task_gold_unit);
            itemTaskBg = itemView.findViewById(R.id.item_task_bg);
            itemTaskTitle = itemView.findViewById(R.id.item_task_title);
            itemTaskTitleSub = itemView.findViewById(R.id.item_task_titleSub);
            itemTaskList = itemView.findViewById(R.id.item_task_list);
            itemTaskGo = itemView.findViewById(R.id.item_task_go);
            itemTaskTips = itemView.findViewById(R.id.item_task_tips);
        }
    }
}
