/*
 * Shows, centered over ComicWatchActivity, the first comic of the first label in the activity's
 * comicReadRecommend, with the label title, cover, name and tags. initView picks that comic into
 * baseComic, and initData and onClick both read it, so initView has to run before them. Either
 * button finishes the watch activity, and the add button also makes sure ObjectBox holds a Comic
 * record for the recommended comic. Each click is reported as readPage_redirect_other_comic before
 * the dialog dismisses.
 */
package com.alvotia.danman.ui.dialog;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alvotia.danman.R;
import com.alvotia.danman.base.BaseDialogFragment;
import com.alvotia.danman.model.BaseComic;
import com.alvotia.danman.model.Comic;
import com.alvotia.danman.ui.activity.ComicWatchActivity;
import com.alvotia.danman.ui.adapter.ComicListAdapter;
import com.alvotia.danman.ui.bwad.EventReportUtils;
import com.alvotia.danman.ui.utils.ColorsUtil;
import com.alvotia.danman.ui.utils.ImageUtil;
import com.alvotia.danman.ui.utils.MyGlide;
import com.alvotia.danman.ui.utils.MyShape;
import com.alvotia.danman.utils.ObjectBoxUtils;
import com.alvotia.danman.utils.ScreenSizeUtils;

import java.util.HashMap;
import java.util.Map;

public class ComicBackReadOtherDialog extends BaseDialogFragment implements View.OnClickListener {
    private LinearLayout dialogComicBackReadOtherLay;
    private TextView dialogComicBackReadOtherLabel;
    private LinearLayout dialogComicBackReadOtherComicLay;
    private ImageView dialogComicBackReadOtherComic;
    private TextView dialogComicBackReadOtherName;
    private LinearLayout dialogComicBackReadOtherTag;

    private TextView dialogComicBackAddshelfAdd;
    private TextView dialogComicBackAddshelfNo;

    private ComicWatchActivity activity;
    /**
     * The recommended comic, taken in initView. It supplies the cover and text in initData, and
     * target_comic_id and the stored fields in onClick.
     */
    private BaseComic baseComic;

    public ComicBackReadOtherDialog(ComicWatchActivity activity) {
        super(Gravity.CENTER,activity);
        this.activity = activity;
    }


    @Override
    public int initContentView() {
        return R.layout.dialog_comic_back_read_other;
    }

    @Override
    public void initInfo(String str) {

    }

    @Override
    public void initView() {
        dialogComicBackReadOtherLay = rootView.findViewById(R.id.dialog_comic_back_read_other_lay);
        dialogComicBackReadOtherLabel = rootView.findViewById(R.id.dialog_comic_back_read_other_label);
        dialogComicBackReadOtherComicLay = rootView.findViewById(R.id.dialog_comic_back_read_other_comic_lay);
        dialogComicBackReadOtherComic = rootView.findViewById(R.id.dialog_comic_back_read_other_comic);
        dialogComicBackReadOtherName = rootView.findViewById(R.id.dialog_comic_back_read_other_name);
        dialogComicBackReadOtherTag = rootView.findViewById(R.id.dialog_comic_back_read_other_tag);
        dialogComicBackAddshelfAdd = rootView.findViewById(R.id.dialog_comic_back_addshelf_add);
        dialogComicBackAddshelfNo = rootView.findViewById(R.id.dialog_comic_back_addshelf_no);
        dialogComicBackAddshelfAdd.setOnClickListener(this::onClick);
        dialogComicBackAddshelfNo.setOnClickListener(this::onClick);

        ViewGroup.LayoutParams params = dialogComicBackReadOtherLay.getLayoutParams();
        // The card is the screen width less 110 dp. If dp2px turns 110 dp into 330 pixels on a
        // 1080-pixel-wide screen, the card is 750 pixels wide.
        params.width = ScreenSizeUtils.getInstance(activity).getScreenWidth() - ImageUtil.dp2px(activity,110);
        dialogComicBackAddshelfAdd.setBackground(MyShape.setMyshape(ImageUtil.dp2px(activity,30), ContextCompat.getColor(activity, R.color.main_color)));
        dialogComicBackReadOtherLay.setBackground(MyShape.setMyshape(ImageUtil.dp2px(activity,10), ColorsUtil.getAppBgWhiteOrBlackColor(activity)));

        // Both get(0) calls require comicReadRecommend to hold at least one label whose list has
        // at least one comic when this runs.
        baseComic = activity.comicReadRecommend.label.get(0).list.get(0);
    }

    @Override
    public void initData() {

        if(activity.comicReadRecommend != null){
            MyGlide.GlideImageRoundedCornersNoSize(3,activity,baseComic.cover,dialogComicBackReadOtherComic);
            // The title comes from the same first label that baseComic was taken from, so the
            // label and the comic shown stay matched.
            dialogComicBackReadOtherLabel.setText(activity.comicReadRecommend.label.get(0).getLabel());
            dialogComicBackReadOtherName.setText(baseComic.name);
            ComicListAdapter.addTags(activity,dialogComicBackReadOtherTag,baseComic,true);
        }

    }

    @Override
    public void onClick(View view) {
        Map<String, Object> parmars = new HashMap<>();
        parmars.put("comic_id",activity.comic_id);
        parmars.put("target_comic_id",baseComic.comic_id);
        // Both branches finish the watch activity first; they differ only in click_type and the
        // ObjectBox step.
        if(view.getId() == R.id.dialog_comic_back_addshelf_add){
            activity.finishWatchComicActivity();
            // The recommended comic is looked up by id. Only when no record is stored is a new
            // Comic built from baseComic and added, so an existing record is left as it is. The
            // cover is stored as vertical_cover, and fields not copied keep whatever the Comic
            // constructor sets.
            Comic comic = ObjectBoxUtils.getComic(baseComic.comic_id);
            if(comic == null){
                comic = new Comic();
                comic.comic_id = baseComic.comic_id;
                comic.name = baseComic.name;
                comic.vertical_cover = baseComic.cover;
                comic.total_chapters = baseComic.total_chapters;
                comic.description = baseComic.description;
                comic.author = baseComic.author;
                ObjectBoxUtils.addData(comic,Comic.class);
            }
            parmars.put("click_type", 1);
        }else{
            activity.finishWatchComicActivity();
            parmars.put("click_type", 2);
        }

        // Sent after either branch, so the event carries comic_id, target_comic_id and click_type:
        // 1 for the add button, 2 otherwise.
        EventReportUtils.EventReport(activity, "readPage_redirect_other_comic", parmars);
        dismissAllowingStateLoss();
    }

}
