/*
 * Binds a list of CommentReward items into one of two row layouts, chosen by a flag fixed at
 * construction. In rule mode each row shows only the name on a fixed light background. In market
 * mode the rows form a single-choice list: tapping a row clears every item's choose flag, sets it
 * on the tapped item, redraws the list and passes the choice to the hosting
 * CommentRewardPostActivity.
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
import com.alvotia.danman.base.BaseListAdapter;
import com.alvotia.danman.model.CommentReward;
import com.alvotia.danman.ui.activity.CommentRewardPostActivity;
import com.alvotia.danman.ui.utils.ColorsUtil;
import com.alvotia.danman.ui.utils.MyShape;

import java.util.List;

public class CommentRewardAdapter extends BaseListAdapter<CommentReward> {
    /**
     * Picks both the layout in getViewByRes and the branch taken in getOwnView, so it must not
     * change after construction.
     */
    private final boolean isRule;

    public CommentRewardAdapter(boolean isRule, Activity activity, List<CommentReward> list) {
        super(activity, list);
        this.isRule = isRule;
    }

    @Override
    public int getViewByRes() {
        return isRule ? R.layout.item_comment_reward_rule : R.layout.item_comment_reward_market;
    }

    @Override
    public View getOwnView(int i, CommentReward commentReward, View view, ViewGroup viewGroup) {
        TextView item_comment_reward_rule = view.findViewById(R.id.item_comment_reward_rule);
        item_comment_reward_rule.setText(commentReward.getName());
        // Only the market branch looks up the background and check-mark views; rule rows touch
        // nothing but the name text.
        if (isRule) {
            item_comment_reward_rule.setBackground(MyShape.setMyShape(activity, 12, Color.parseColor("#FEF8EC")));
        } else {
            View item_comment_reward_market_bg = view.findViewById(R.id.item_comment_reward_market_bg);
            ImageView item_comment_reward_market_choose = view.findViewById(R.id.item_comment_reward_market_choose);
            // Both branches set text color, background and check-mark visibility, because a
            // recycled row view keeps whatever the previous item left on it.
            if (commentReward.isChoose()) {
                item_comment_reward_rule.setTextColor(Color.WHITE);
                item_comment_reward_market_bg.setBackground(MyShape.setMyShape(activity, 4, ContextCompat.getColor(activity, R.color.main_color)));
                item_comment_reward_market_choose.setVisibility(View.VISIBLE);
            } else {
                item_comment_reward_rule.setTextColor(ColorsUtil.getFontWhiteOrBlackColor(activity));
                item_comment_reward_market_bg.setBackground(null);
                item_comment_reward_market_choose.setVisibility(View.GONE);
            }
            item_comment_reward_market_bg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing every item before marking this one keeps at most one item chosen;
                    // tapping row 2 while row 0 is chosen leaves only row 2 true.
                    for (CommentReward reward : list) {
                        reward.setChoose(false);
                    }
                    commentReward.setChoose(true);
                    // notifyDataSetChanged redraws every row from the updated flags. The cast that
                    // follows needs this adapter to be built with a CommentRewardPostActivity, or
                    // a tap throws ClassCastException.
                    notifyDataSetChanged();

                    ((CommentRewardPostActivity) activity).setCommentReward(commentReward);
                }
            });
        }

        return view;
    }
}
