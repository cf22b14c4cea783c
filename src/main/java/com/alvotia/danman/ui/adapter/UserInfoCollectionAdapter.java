/*
 * Lists personal-data collection records, each showing a title, content, purpose, scene and
 * situation, and lets the user open a related screen from entries marked as viewable. onHolder
 * makes the content text clickable only when it reads 基本资料 or 查看. onClick sends that tap either to
 * the profile screen or, matched by title, to another activity or an EventBus SkipMainPage event.
 * Both steps depend on the exact literal strings in the model.
 */
package com.alvotia.danman.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.alvotia.danman.R;
import com.alvotia.danman.base.BaseRecAdapter;
import com.alvotia.danman.base.BaseRecViewHolder;
import com.alvotia.danman.constant.Constant;
import com.alvotia.danman.eventbus.SkipMainPage;
import com.alvotia.danman.model.UserInfoCollection;
import com.alvotia.danman.ui.activity.ComicListActivity;
import com.alvotia.danman.ui.activity.SearchActivity;
import com.alvotia.danman.ui.activity.TaskCenterActivity;
import com.alvotia.danman.ui.activity.UserInfoActivity;
import com.alvotia.danman.ui.utils.LoginUtils;
import com.alvotia.danman.ui.view.ArtFontsTextView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class UserInfoCollectionAdapter extends BaseRecAdapter<UserInfoCollection,UserInfoCollectionAdapter.ViewHolder> {
    public UserInfoCollectionAdapter(List<UserInfoCollection> list, Activity activity) {
        super(list, activity);
    }
    private void initView() {
    }
    @Override
    public void onClick(int pos, UserInfoCollection o, ViewHolder holder, int click_type) {
        super.onClick(pos, o, holder, click_type);
        // Both gates must pass, and goToLogin is only called after CanOnClick allows the tap.
        if(Constant.CanOnClick()&& LoginUtils.goToLogin(activity)){
            // The profile entry is matched by its content; every other entry is matched by its
            // title.
            if("基本资料".equals(o.content)){
                activity.startActivity(new Intent(activity, UserInfoActivity.class));
            }else {
                // A switch on a String throws NullPointerException when title is null, and a title
                // that matches no case does nothing.
                switch (o.title){
                    case "搜索记录":
                        activity.startActivity(new Intent(activity, SearchActivity.class));
                        break;
                    case "充值记录":
                        // ComicListActivity receives a list code (104 here, 45 below), a page
                        // title and 0.
                        ComicListActivity.startComicListActivity(activity,104,"充值记录",0);
                        break;
                    case "耽币明细记录":
                        ComicListActivity.startComicListActivity(activity,45,"耽币明细",0);
                        break;
                    case "阅读历史记录":
                        // History and favourites are not opened here; a SkipMainPage event is
                        // posted instead, with true for history and false for favourites, and 0 in
                        // both cases.
                        EventBus.getDefault().post(new SkipMainPage(true,0));
                        break;
                    case "阅读时长":
                        activity.startActivity(new Intent(activity, TaskCenterActivity.class));
                        break;
                    case "收藏记录":
                        EventBus.getDefault().post(new SkipMainPage(false,0));
                        break;
                }
            }
        }
    }

    @Override
    public ViewHolder onCreateHolder() {
        return new ViewHolder(getViewByRes(R.layout.item_user_info_collection));
    }

    @Override
    public void onHolder(ViewHolder holder, UserInfoCollection o, int position) {
        holder.itemUserInfoCollectionTitle.setText(o.title);
        holder.itemUserInfoCollectionContent.setText(o.content);
        holder.itemUserInfoCollectionPurpose.setText(o.purpose);
        holder.itemUserInfoCollectionScene.setText(o.scene);
        holder.itemUserInfoCollectionSituation.setText(o.situation);
        // Only content reading 基本资料 or 查看 is colored and gets a listener; all other content is
        // shown in grey.
        if("基本资料".equals(o.content)||"查看".equals(o.content)) {
            holder.itemUserInfoCollectionContent.setTextColor(ContextCompat.getColor(activity,R.color.main_color));
            setOnClickListener(o,holder,position,holder.itemUserInfoCollectionContent);
        }else {
            holder.itemUserInfoCollectionContent.setTextColor(ContextCompat.getColor(activity,R.color.C999999));
        }
    }

    public class ViewHolder extends BaseRecViewHolder{
        private ArtFontsTextView itemUserInfoCollectionTitle,itemUserInfoCollectionContent,itemUserInfoCollectionPurpose,itemUserInfoCollectionScene
                ,itemUserInfoCollectionSituation;
        public ViewHolder(View itemView) {
            super(itemView);
            itemUserInfoCollectionTitle=itemView.findViewById(R.id.item_user_info_collection_title);
            itemUserInfoCollectionTitle=itemView.findViewById(R.id.item_user_info_collection_title);
            itemUserInfoCollectionContent=itemView.findViewById(R.id.item_user_info_collection_content);
            itemUserInfoCollectionPurpose=itemView.findViewById(R.id.item_user_info_collection_purpose);
            itemUserInfoCollectionScene=itemView.findViewById(R.id.item_user_info_collection_scene);
            itemUserInfoCollectionSituation=itemView.findViewById(R.id.item_user_info_collection_situation);
        }
    }
}
