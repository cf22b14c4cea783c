/*
 * Binds profile and settings entries into one of four layouts, chosen by pageType: 1 and 2 are an
 * icon grid, 3 is a bordered info row, 4 is an account-cancel list and 5 is an about-us list. The
 * constructor fixes the grid cell Width, onCreateHolder picks the layout, and onHolder fills the
 * views for the same pageType. onClick then routes a tap by pageType, the item's action and its
 * is_click flag.
 */
package com.alvotia.danman.ui.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.alvotia.danman.R;
import com.alvotia.danman.base.BaseRecAdapter;
import com.alvotia.danman.base.BaseRecViewHolder;
import com.alvotia.danman.model.MineModel;
import com.alvotia.danman.ui.activity.UserInfoCollectionListActivity;
import com.alvotia.danman.ui.utils.ColorsUtil;
import com.alvotia.danman.ui.utils.ImageUtil;
import com.alvotia.danman.ui.utils.MyGlide;
import com.alvotia.danman.ui.utils.MyShape;
import com.alvotia.danman.ui.view.ArtFontsTextView;
import com.alvotia.danman.utils.ScreenSizeUtils;

import java.util.List;

public class UserInfoAdapter extends BaseRecAdapter<MineModel,UserInfoAdapter.ViewHolder> {
    public int pageType;
    public UserInfoAdapter(int pageType, Activity activity, List<MineModel> list) {
        super(list, activity);
        this.pageType=pageType;
        // The grid cell width is the screen width minus 30dp, split into four columns for pageType
        // 1 and three otherwise. For example, 1080 px with dp2px(30) = 90 gives 990/4 = 247 or
        // 990/3 = 330. onHolder applies it only for pageType 1 and 2.
        Width= (int) ((ScreenSizeUtils.getInstance(activity).getScreenWidth()- ImageUtil.dp2px(30))/((pageType==1)?4f:3f));
    }

    private void initView() {

    }
    @Override
    public void onClick(int pos, MineModel o, ViewHolder holder, int click_type) {
        super.onClick(pos, o, holder, click_type);
        // On page 5, action must be non-null. infoCollection opens the collection list with the
        // item's title, update does nothing, and any other action goes through intentBannerTo.
        if(pageType==5) {
            if (o.action.equals("infoCollection")) {
                activity.startActivity(new Intent(activity, UserInfoCollectionListActivity.class)
                        .putExtra("title", o.title));
            } else if (!o.action.equals("update")) {
                o.intentBannerTo(activity);
            }
        }else if(pageType==1|pageType==2|((o.getIs_click()==1))){
            o.intentBannerTo(activity);
        }else if("uid".equals(o.action)){
            ScreenSizeUtils.getInstance(activity).copy(activity, o.desc,true);
        }
    }

    @Override
    public ViewHolder onCreateHolder() {
        int res;
        switch (pageType){
            case 4:
                res=R.layout.item_cancel_account;
                break;
            case 3:
                res=R.layout.item_mine_user_info;
                break;
            case 5:
                res=R.layout.item_about_us;
                break;
            default:
                res=R.layout.item_mine_top;
                break;
        }
        return new ViewHolder(getViewByRes(res));
    }
    @Override
    public void onHolder(ViewHolder holder, MineModel o, int position) {
        holder.userInfoTitle.setTextColor(ColorsUtil.getFontWhiteOrBlackColor(activity));
        holder.userInfoTitle.setText(o.getTitle());
        if(pageType==1||pageType==2){
            // The cast requires user_info_lay's parent in item_mine_top to be a FrameLayout.
            // Positions 0 to 3 get no top margin, and later positions get 15dp.
            FrameLayout.LayoutParams layoutParams= (FrameLayout.LayoutParams) holder.userInfoLay.getLayoutParams();
            layoutParams.width=Width;
            layoutParams.topMargin=position<=3?0:ImageUtil.dp2px(15);
            holder.userInfoLay.setLayoutParams(layoutParams);
            // A nonzero local icon resource takes precedence over loading o.icon through MyGlide.
            if(o.getIconResources()!=0){
                holder.userInfoIcon.setImageResource(o.getIconResources());
            }else {
                MyGlide.setGlide(activity,o.icon,holder.userInfoIcon);
            }
        }else if(pageType==3){
            holder.userInfoDesc.setText(o.getDesc());
            // The trailing icon shows only for entries with is_click 1.
            holder.userInfoIcon.setVisibility(o.getIs_click()==1?View.VISIBLE:View.GONE);
            holder.userInfoLay.setBackground(MyShape.setMyShapeOneStroke(activity,5,1, ColorsUtil.getAppBgWhiteOrBlackColor(activity,R.color.EEEEEE,R.color.C1B1B1B)));
        }else if(pageType==4){
            holder.userInfoDesc.setText(o.getName());
            holder.public_list_line_id.setVisibility(position<list.size()-1?View.VISIBLE:View.GONE);
            // Types 1, 0 and 2 each pick an icon; any other type leaves the image as it is.
            switch (o.type){
                case 1:
                    holder.userInfoIcon.setImageResource(R.mipmap.share_wecate);
                    break;
                case 0:
                    holder.userInfoIcon.setImageResource(R.mipmap.read_phone);
                    break;
                case 2:
                    holder.userInfoIcon.setImageResource(R.mipmap.share_qq);
                    break;
            }
        }else if((pageType)==5){
            // Marks every about-us entry as clickable on the model itself. The icon shows for url
            // actions, and the content text shows for all other actions.
            o.setIs_click(1);
            holder.userInfoIcon.setVisibility("url".equals(o.action)?View.VISIBLE:View.GONE);
            holder.userInfoDesc.setVisibility(!"url".equals(o.action)?View.VISIBLE:View.GONE);
            holder.userInfoDesc.setText(o.content);
        }
        // The account-cancel page gets no listener, so onClick never runs for pageType 4.
        if(pageType!=4){
            setOnClickListener(o, holder, position, holder.userInfoLay);
        }
    }
    @SuppressLint("NonConstantResourceId")
    public class ViewHolder extends BaseRecViewHolder{
        private ArtFontsTextView userInfoTitle,userInfoDesc;
        private ImageView userInfoIcon;
        private View userInfoLay,public_list_line_id;
        public ViewHolder(View itemView) {
            super(itemView);
            public_list_line_id=itemView.findViewById(R.id.public_list_line_id);
            userInfoLay=itemView.findViewById(R.id.user_info_lay);
            userInfoTitle=itemView.findViewById(R.id.user_info_title);
            userInfoDesc=itemView.findViewById(R.id.user_info_desc);
            userInfoIcon=itemView.findViewById(R.id.user_info_icon);
        }
    }
}
