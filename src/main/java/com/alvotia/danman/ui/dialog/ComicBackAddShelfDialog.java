/*
 * Offers the reader of a ComicWatchActivity two answers in a centered dialog: the add button calls
 * the activity's addShelf, and the no button calls finishWatchComicActivity. Both go through
 * onClick, which reports the choice as the readPage_back_add_shelf event and then dismisses. The
 * opt-out row has its own toggle, which rewrites the AddBookShelf shared preference on every tap.
 */
package com.alvotia.danman.ui.dialog;

import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvotia.danman.R;
import com.alvotia.danman.base.BaseDialogFragment;
import com.alvotia.danman.ui.activity.ComicWatchActivity;
import com.alvotia.danman.ui.bwad.EventReportUtils;
import com.alvotia.danman.ui.utils.ColorsUtil;
import com.alvotia.danman.ui.utils.DateUtils;
import com.alvotia.danman.ui.utils.ImageUtil;
import com.alvotia.danman.ui.utils.MyShape;
import com.alvotia.danman.utils.SharedUtils;

import java.util.HashMap;
import java.util.Map;

public class ComicBackAddShelfDialog extends BaseDialogFragment implements View.OnClickListener {
    private LinearLayout dialogComicBackAddshelfLay;
    private TextView dialogComicBackAddshelfTitle;
    private TextView dialogComicBackAddshelfTips;

    private TextView dialogComicBackAddshelfAdd;
    private TextView dialogComicBackAddshelfNo;
    private View dialog_comic_back_addshelf_noTips;
    /**
     * Starts false in each new instance, and nothing in this class reads the saved AddBookShelf
     * value back, so the box always opens unticked.
     */
    boolean noTipsChecked = false;

    private ComicWatchActivity activity;

    public ComicBackAddShelfDialog() {
    }

    /**
     * initView and onClick both use activity, which only this constructor sets; the no-argument
     * constructor leaves it null.
     */
    public ComicBackAddShelfDialog(ComicWatchActivity activity) {
        super(Gravity.CENTER,activity);
        this.activity = activity;
    }


    @Override
    public int initContentView() {
        return R.layout.dialog_comic_back_addshelf;
    }

    @Override
    public void initInfo(String str) {

    }

    @Override
    public void initView() {
        dialog_comic_back_addshelf_noTips = rootView.findViewById(R.id.dialog_comic_back_addshelf_noTips);
        dialogComicBackAddshelfLay = rootView.findViewById(R.id.dialog_comic_back_addshelf_lay);
        dialogComicBackAddshelfTitle = rootView.findViewById(R.id.dialog_comic_back_addshelf_title);
        dialogComicBackAddshelfTips = rootView.findViewById(R.id.dialog_comic_back_addshelf_tips);
        dialogComicBackAddshelfAdd = rootView.findViewById(R.id.dialog_comic_back_addshelf_add);
        dialogComicBackAddshelfNo = rootView.findViewById(R.id.dialog_comic_back_addshelf_no);
        ImageView noTipsIcon = rootView.findViewById(R.id.dialog_comic_back_addshelf_noTips_icon);
        // Both buttons share the dialog's own onClick, which tells them apart by view id.
        dialogComicBackAddshelfAdd.setOnClickListener(this::onClick);
        dialogComicBackAddshelfNo.setOnClickListener(this::onClick);
        dialogComicBackAddshelfLay.setBackground(MyShape.setMyshape(ImageUtil.dp2px(activity,10), ColorsUtil.getAppBgWhiteOrBlackColor(activity)));
        dialog_comic_back_addshelf_noTips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap flips the flag, swaps the icon to match and overwrites AddBookShelf. A
                // tick stores DateUtils.getDate(), and an untick stores an empty string, so
                // unticking discards the stored date.
                noTipsChecked = !noTipsChecked;
                noTipsIcon.setImageResource(noTipsChecked ? R.mipmap.check_bok_yes : R.mipmap.check_bok_no);
                SharedUtils.putString(activity,"AddBookShelf",noTipsChecked ? DateUtils.getDate():"");
            }
        });


    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View view) {
        Map<String, Object> parmars = new HashMap<>();
        parmars.put("comic_id",activity.comic_id);
        // Only the add and no buttons use this listener, so the else branch is the no button.
        // click_type 1 or 2 records which one was pressed.
        if(view.getId() == R.id.dialog_comic_back_addshelf_add){
            parmars.put("click_type", 1);
            activity.addShelf(false);
        }else{
            parmars.put("click_type", 2);
            activity.finishWatchComicActivity();
        }

        EventReportUtils.EventReport(activity, "readPage_back_add_shelf", parmars);
        // Runs after the activity call and the event report; dismissAllowingStateLoss dismisses
        // even after the host has saved its instance state.
        dismissAllowingStateLoss();
    }

}
