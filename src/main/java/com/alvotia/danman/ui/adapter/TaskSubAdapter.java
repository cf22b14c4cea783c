/*
 * Binds welfare task items into one of three row layouts, chosen by the type given at
 * construction: type 2 is a reading-time progress track, type 3 is a grid of sign-in cells, and
 * any other type is a task row with an icon, award text and a button. The constructor works out
 * the cell Width, plus Height for sign-in cells, and the bind methods apply these to each item's
 * layout params. onCreateHolder and onHolder switch on the same type, so the layout that is
 * inflated always matches the binder that runs. Only task rows get a click listener, and onClick
 * opens an item's target only when the task is not yet completed and the login check passes.
 */
package com.alvotia.danman.ui.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alvotia.danman.R;
import com.alvotia.danman.base.BaseRecAdapter;
import com.alvotia.danman.base.BaseRecViewHolder;
import com.alvotia.danman.constant.Constant;
import com.alvotia.danman.model.WelfareTaskListBean;
import com.alvotia.danman.ui.utils.ColorsUtil;
import com.alvotia.danman.ui.utils.ImageUtil;
import com.alvotia.danman.ui.utils.LoginUtils;
import com.alvotia.danman.ui.utils.MyGlide;
import com.alvotia.danman.ui.utils.MyShape;
import com.alvotia.danman.ui.view.ArtFontsTextView;
import com.alvotia.danman.ui.view.SizeColorClickTextview;
import com.alvotia.danman.utils.ScreenSizeUtils;

import java.util.List;

public class TaskSubAdapter extends BaseRecAdapter<WelfareTaskListBean,TaskSubAdapter.ViewHolder> {
    /**
     * Layout selector fixed at construction: 2 is the reading track, 3 is the sign-in grid, and
     * anything else is a task row.
     */
    public int type;
    public TaskSubAdapter(int type, Activity activity, List<WelfareTaskListBean> list) {
        super(list, activity);
        this.type=type;
        // The default Width is half of 72dp, and bingReadLay scales it by the progress values to
        // size each track segment.
        Width=ImageUtil.dp2px(72) /2;
        if(type==3){
            // Sign-in cells split the screen width minus 74dp into seven columns and keep a 69:43
            // height-to-width ratio. For example, if dp2px(74) gives 222 on a 1080-pixel screen,
            // Width is (1080-222)/7 = 122 and Height is 122*69/43 = 195 after truncation.
            Width= (int) ((ScreenSizeUtils.getInstance(activity).getScreenWidth()- ImageUtil.dp2px(74))/7f);
            //签到格子高宽比 69:43
            Height= (int) (Width*69/43f);
        }
    }
    private void initView() {

    }
    /**
     * The button is enabled with the main_color_50 shape when isAdd is true (callers pass
     * completed==1), and disabled with the main shape otherwise. This changes only the button,
     * because row taps are wired to itemTaskLay.
     */
    public void setPublicOkStatus(TextView textView,boolean isAdd) {
        textView.setEnabled(isAdd);
        if(!isAdd){
            MyShape.setMainShape(textView,12);
        } else {
            textView.setBackground(MyShape.setMyShape(activity,12, ContextCompat.getColor(activity,R.color.main_color_50)));
        }
    }
    @Override
    public void onClick(int pos, WelfareTaskListBean o, ViewHolder holder, int click_type) {
        super.onClick(pos, o, holder, click_type);
        // completed is tested first, so goToLogin is only called for tasks that are not completed,
        // and intentBannerTo runs only if goToLogin returns true.
        if(Constant.CanOnClick()){
            if(o.completed==0&&LoginUtils.goToLogin(activity)){
                o.intentBannerTo(activity);
            }
        }
    }
    @Override
    public ViewHolder onCreateHolder() {
        int res;
        switch (type){
            case 2:
                res=R.layout.item_task_read_sub;
                break;
            case 3:
                res=R.layout.item_task_sign_sub;
                break;
            default:
                res=R.layout.item_task_task_sub;
                break;
        }
        return new ViewHolder(getViewByRes(res));
    }
    @Override
    public void onHolder(ViewHolder holder, WelfareTaskListBean o, int position) {
        switch (type){
            case 2:
                bingReadLay(holder, o, position);
                break;
            case 3:
                bindSignLay(holder,o);
                break;
            default:
                holder.itemTaskSubLine.setVisibility(position<list.size()-1?View.VISIBLE:View.GONE);
                // The title and award description are joined with ### separators before being
                // passed to setMyText.
                holder.itemTaskTitle.setMyText(activity,o.title+"###"+o.award_desc+"###",0,Color.WHITE,0);
                holder.itemTaskTitleSub.setText(o.desc);
                MyGlide.GlideImageNoSize(activity,o.icon,holder.itemTaskIcon);
                holder.itemTaskSubGo.setText(o.button);
                setPublicOkStatus(holder.itemTaskSubGo,o.completed==1);
                setOnClickListener(o, holder, position, holder.itemTaskLay);
                break;
        }
    }
    //阅读时长
    private void bingReadLay(ViewHolder holder, WelfareTaskListBean o, int position) {
        holder.itemTaskTitle.setBackground(MyShape.setMyShape(activity,13, ContextCompat.getColor(activity,R.color.FFE9F0)));
        // A leftProgress of exactly 1 draws a ring in the main color; any other value draws a flat
        // pale dot.
        if(o.leftProgress==1){
            holder.itemTaskSubPoint.setBackground(MyShape.setMyShapeOVALStroke(activity,2,
                    ContextCompat.getColor(activity,R.color.main_color),
                    ColorsUtil.getAppBgWhiteOr2AColor(activity)));
        }else {
            holder.itemTaskSubPoint.setBackground(MyShape.setMyShapeOVAL(ContextCompat.getColor(activity,R.color.FFE9F0)));
        }
        // award_desc must be non-null here; the literal 金币 is removed before it is displayed.
        holder.itemTaskTitle.setText(o.award_desc.replace("金币",""));
        holder.itemTaskTitleSub.setText(o.title);
        ViewGroup.LayoutParams layoutParams = holder.itemTaskSubLine.getLayoutParams();
        // The track length is Width times each progress value plus 1dp, or 0 when both values are
        // zero. For example, with Width 108, leftProgress 1, rightProgress 0 and dp2px(1) = 3, the
        // width is 108 + 0 + 3 = 111.
        layoutParams.width= (int) (Width*o.leftProgress+Width*o.rightProgress)+ImageUtil.dp2px((o.leftProgress==0&&o.rightProgress==0)?0:1);
        // The first two radius arguments are 1dp only at position 0, and the last two only when
        // isReadTimeMaxRight is set; in all other cases both pairs are 0.
        holder.itemTaskSubLine.setBackground(MyShape.setMyshape(position==0?ImageUtil.dp2px(1):0, (position == 0 ? ImageUtil.dp2px(1) : 0)
                , (o.isReadTimeMaxRight ? ImageUtil.dp2px(1) : 0), (o.isReadTimeMaxRight ? ImageUtil.dp2px(1) : 0), ContextCompat.getColor(activity,R.color.main_color)));
        holder.itemTaskSubLine.setLayoutParams(layoutParams);
    }
    private void bindSignLay(ViewHolder holder, WelfareTaskListBean o) {
        // Every sign-in cell is forced to the Width by Height size computed in the constructor for
        // type 3.
        ViewGroup.LayoutParams layoutParams = holder.itemTaskLay.getLayoutParams();
        layoutParams.width=Width;
        layoutParams.height=Height;
        holder.itemTaskLay.setLayoutParams(layoutParams);
        holder.itemTaskTitle.setText(o.getDays());
        holder.itemTaskTitleSub.setText(o.getAward());
        holder.itemTaskIcon.setImageResource(o.sign_status==1?R.mipmap.task_complete:R.mipmap.task_complete_no);
        // Both branches set every background and the title color, because a recycled holder still
        // carries the previous item's styling.
        if(o.sign_status==1){
            holder.itemTaskLay.setBackground(MyShape.setMyshapeStroke(activity,5,1, ContextCompat.getColor(activity,R.color.main_color_50), ContextCompat.getColor(activity,R.color.FFE9F0)));
            holder.itemTaskTitle.setBackground(MyShape.setMyshape(ImageUtil.dp2px(5),ImageUtil.dp2px(5),0,0, ContextCompat.getColor(activity,R.color.main_color_50)));
            holder.itemTaskTitleSub.setBackground(MyShape.setMyShape(activity,2, ContextCompat.getColor(activity,R.color.main_color_50)));
            holder.itemTaskTitle.setTextColor(Color.WHITE);
        }else {
            holder.itemTaskLay.setBackground(MyShape.setMyshapeStroke(activity,5,1, ContextCompat.getColor(activity,R.color.EEEEEE), ColorsUtil.getAppAdBgColor(activity)));
            holder.itemTaskTitle.setBackground(MyShape.setMyshape(ImageUtil.dp2px(5),ImageUtil.dp2px(5),0,0, ColorsUtil.getEE1B(activity)));
            holder.itemTaskTitleSub.setBackground(MyShape.setMyShape(activity,2, ColorsUtil.getEE1B(activity)));
            holder.itemTaskTitle.setTextColor(ContextCompat.getColor(activity,R.color.B1B1B1));
        }
    }
    /**
     * Looks up every id used by any of the three layouts. findViewById returns null for ids
     * missing from the inflated layout, so each bind path may use only the views its own layout
     * defines.
     */
    public class ViewHolder extends BaseRecViewHolder{
        private ArtFontsTextView itemTaskSubGo,itemTaskTitleSub;
        private ImageView itemTaskIcon;
        private View itemTaskSubLine,itemTaskSubPoint,itemTaskLay;
        private SizeColorClickTextview itemTaskTitle;
        public ViewHolder(View itemView) {
            super(itemView);
            itemTaskSubGo=itemView.findViewById(R.id.item_task_sub_go);
            itemTaskSubLine=itemView.findViewById(R.id.item_task_sub_line);
            itemTaskSubPoint=itemView.findViewById(R.id.item_task_sub_point);
            itemTaskLay=itemView.findViewById(R.id.item_task_sub_lay);
            itemTaskTitle=itemView.findViewById(R.id.item_task_sub_title);
            itemTaskIcon=itemView.findViewById(R.id.item_task_sub_icon);
            itemTaskTitleSub=itemView.findViewById(R.id.item_task_sub_titleSub);
        }
    }
}
