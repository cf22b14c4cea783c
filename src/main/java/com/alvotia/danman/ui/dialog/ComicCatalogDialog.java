/*
 * Presents a comic's chapter catalog from the bottom of the screen: a collapsing header with
 * cover, title and description above a RecyclerView of chapters. bindView finds the views, sizes
 * the header and list, and registers the clickable views. initView builds the adapter on
 * comicChapterCatalogs and fills the header from comic, and initData fetches chapters through
 * comic.getComicChapterList into that same list. onClick reverses the list in place to change the
 * sort order, opens the comic's info page from the cover, or dismisses. The comic must come from a
 * constructor that takes it, since initView and initData read its fields.
 */
package com.alvotia.danman.ui.dialog;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.alvotia.danman.R;
import com.alvotia.danman.base.BaseDialogFragment;
import com.alvotia.danman.constant.Constant;
import com.alvotia.danman.model.Comic;
import com.alvotia.danman.model.ComicChapter;
import com.alvotia.danman.model.GetComicChapterList;
import com.alvotia.danman.ui.activity.ComicWatchActivity;
import com.alvotia.danman.ui.adapter.ComicChapterCatalogAdapter;
import com.alvotia.danman.ui.utils.ColorsUtil;
import com.alvotia.danman.ui.utils.ImageUtil;
import com.alvotia.danman.ui.utils.MyGlide;
import com.alvotia.danman.ui.utils.MyShape;
import com.alvotia.danman.ui.view.ArtFontsTextView;
import com.alvotia.danman.ui.view.comiclookview.WatchComicUtils;
import com.alvotia.danman.ui.view.screcyclerview.MyContentLinearLayoutManager;
import com.alvotia.danman.utils.LanguageUtil;
import com.alvotia.danman.utils.ScreenSizeUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

// Bottom dialog listing the comic's chapters
public class ComicCatalogDialog extends BaseDialogFragment {

    private Comic comic;
    private ComicChapter comicChapter;
    /**
     * Created in initView, then cleared, refilled and reversed in place. The adapter was
     * constructed with this same list and is notified after each change.
     */
    private List<ComicChapter> comicChapterCatalogs;
    private AppBarLayout activityComicInfoAppBarLayout;
    private TextView fragmentComicInfoCatalogTotal;
    private RecyclerView fragmentComicInfoCatalogList;
    private LinearLayout fragmentComicinfoMuluLay;
    private TextView fragmentComicinfoMuluXu;
    private ImageView dialogComicCatalogListSort;
    private TextView dialogComicCatalogListTitle;
    private CollapsingToolbarLayout dialogComicCatalogListCollapsingToolbarLayout;
    private ImageView dialogComicCatalogListClose;
    private CoordinatorLayout dialogComicCatalogListCoordinatorLayout;
    private View dialogComicCatalogListRelativeLayout;
    private RelativeLayout dialogComicCatalogCoverLay;
    private ImageView dialogComicCatalogCover;
    private ArtFontsTextView dialogComicCatalogDesc;

    public ComicCatalogDialog() {

    }

    public ComicCatalogDialog(FragmentActivity activity, Comic comic) {
        super(Gravity.BOTTOM, activity);
        this.comic = comic;
    }

    public ComicCatalogDialog(FragmentActivity activity, Comic comic, ComicChapter comicChapter, List<ComicChapter> comicChapterCatalogs) {
        super(Gravity.BOTTOM, activity);
        this.comic = comic;
        this.comicChapter = comicChapter;
    }

    /**
     * Starts false, and turns true after an odd number of reversals of the order the loader
     * returned.
     */
    private boolean shunxu;
    private ComicChapterCatalogAdapter comicChapterCatalogAdapter;

    @Override
    public void bindView(View view) {
        super.bindView(view);
        fragmentComicInfoCatalogList = rootView.findViewById(R.id.fragment_comic_info_catalog_list);
        activityComicInfoAppBarLayout = rootView.findViewById(R.id.activity_comic_info_AppBarLayout);
        dialogComicCatalogListCollapsingToolbarLayout = rootView.findViewById(R.id.dialog_comic_catalog_list_CollapsingToolbarLayout);
        dialogComicCatalogListTitle = rootView.findViewById(R.id.dialog_comic_catalog_list_title);
        dialogComicCatalogListClose = rootView.findViewById(R.id.dialog_comic_catalog_list_close);
        dialogComicCatalogListSort = rootView.findViewById(R.id.dialog_comic_catalog_list_sort);
        fragmentComicInfoCatalogTotal = rootView.findViewById(R.id.fragment_comic_info_catalog_total);
        dialogComicCatalogListCoordinatorLayout = rootView.findViewById(R.id.dialog_comic_catalog_list_CoordinatorLayout);
        dialogComicCatalogListRelativeLayout = rootView.findViewById(R.id.dialog_comic_catalog_list_RelativeLayout);
        fragmentComicinfoMuluXu = rootView.findViewById(R.id.fragment_comicinfo_mulu_xu);
        dialogComicCatalogCoverLay = rootView.findViewById(R.id.dialog_comic_catalog_coverLay);
        dialogComicCatalogCover = rootView.findViewById(R.id.dialog_comic_catalog_cover);
        dialogComicCatalogDesc = rootView.findViewById(R.id.dialog_comic_catalog_desc);
        fragmentComicinfoMuluLay = rootView.findViewById(R.id.fragment_comicinfo_mulu_lay);


        ViewGroup.LayoutParams layoutParams = dialogComicCatalogListCoordinatorLayout.getLayoutParams();
        layoutParams.height = ScreenSizeUtils.getInstance(activity).getScreenHeight();
        dialogComicCatalogListCoordinatorLayout.setLayoutParams(layoutParams);

        // The header takes half of the screen height less 30 dp, using integer division. On a
        // 2340-pixel screen where 30 dp is 90 pixels, that gives (2340 - 90) / 2 = 1125 pixels,
        // while the coordinator above spans the full 2340.
        ViewGroup.LayoutParams layoutParams2 = dialogComicCatalogListCollapsingToolbarLayout.getLayoutParams();
        layoutParams2.height = (ScreenSizeUtils.getInstance(activity).getScreenHeight() - ImageUtil.dp2px(activity, 30)) / 2;
        dialogComicCatalogListCollapsingToolbarLayout.setLayoutParams(layoutParams2);
        // Only the first two of the four radii passed to MyShape are 10 dp; the other two are 0.
        dialogComicCatalogListRelativeLayout.setBackground(MyShape.setMyshape(ImageUtil.dp2px(activity,10), ImageUtil.dp2px(activity,10), 0, 0, ColorsUtil.getAppBgWhiteOrBlackColor(activity)));

        fragmentComicInfoCatalogList.setLayoutManager(new MyContentLinearLayoutManager(activity));

        // Registered through the base class. Of these views, only
        // dialogComicCatalogListRelativeLayout has no case in onClick below.
        setOnClickListener(dialogComicCatalogCoverLay, rootView.findViewById(R.id.fragment_comicinfo_mulu_lay), fragmentComicinfoMuluXu, dialogComicCatalogListSort, dialogComicCatalogListCollapsingToolbarLayout, dialogComicCatalogListRelativeLayout, dialogComicCatalogListClose);

    }

    @Override
    public int initContentView() {
        // Turns off the base class's USE_BOTTOM_BG flag; this layout's panel gets its own rounded
        // background in bindView.
        USE_BOTTOM_BG = false;
        return R.layout.dialog_comic_catalog_list;
    }

    @Override
    public void initInfo(String str) {

    }

    @Override
    public void initView() {
        if (comicChapterCatalogs == null) {
            comicChapterCatalogs = new ArrayList<>();
        }
        // Uses views found in bindView, so bindView must have run before initView.
        comicChapterCatalogAdapter = new ComicChapterCatalogAdapter(2, comicChapterCatalogs, activity, comic);
        fragmentComicInfoCatalogList.setAdapter(comicChapterCatalogAdapter);
        dialogComicCatalogListTitle.setText(comic.name);
        dialogComicCatalogDesc.setText(comic.description);
        MyGlide.GlideImageRoundedCornersNoSize(3, activity, comic.vertical_cover, dialogComicCatalogCover);
        comicChapterCatalogAdapter.setComicCatalogDialog(this);
    }

    @Override
    public void initData() {
        // Loads the comic's chapter list
        comic.getComicChapterList(activity, new GetComicChapterList() {
            @Override
            public void getComicChapterList(List<ComicChapter> mComicChapters) {
                // A null or empty result leaves the list and adapter untouched, yet the total line
                // below is still rewritten from whatever the list holds.
                if (mComicChapters != null && !mComicChapters.isEmpty()) {
                    comicChapterCatalogs.clear();
                    comicChapterCatalogs.addAll(mComicChapters);
                    comicChapterCatalogAdapter.notifyDataSetChanged();
                }
                // Joins comic.getFinished(), a space and comic_total_chapter formatted with the
                // list size. With 120 loaded chapters the size argument is 120; after an empty
                // first result it is 0.
                fragmentComicInfoCatalogTotal.setText(comic.getFinished() + " " + String.format(LanguageUtil.getString(activity, R.string.comic_total_chapter), comicChapterCatalogs.size()));
            }
        });
    }

    @Override
    public void onClick(int res) {
        // super.onClick runs for every id before the CanOnClick gate, so the gate only stops this
        // class's own handling.
        super.onClick(res);
        if (!Constant.CanOnClick()) {
            return;
        }
        switch (res) {
            case R.id.fragment_comicinfo_mulu_lay:
            case R.id.fragment_comicinfo_mulu_xu:
            case R.id.dialog_comic_catalog_list_sort:
                // Reverses the chapter order
                if (comicChapterCatalogs.isEmpty()) {
                    return;
                }
                // An empty list returns before the flag flips, so the label and icon change only
                // when there is something to reverse. From false, the first tap sets shunxu true
                // and shows daoxu with reverse_order, and a second tap shows zhengxu with
                // positive_order again. Reversing twice restores the original sequence.
                shunxu = !shunxu;
                if (!shunxu) {
                    fragmentComicinfoMuluXu.setText(LanguageUtil.getString(activity, R.string.fragment_comic_info_zhengxu));
                    dialogComicCatalogListSort.setImageResource(R.mipmap.positive_order);
                } else {
                    fragmentComicinfoMuluXu.setText(LanguageUtil.getString(activity, R.string.fragment_comic_info_daoxu));
                    dialogComicCatalogListSort.setImageResource(R.mipmap.reverse_order);
                }
                Collections.reverse(comicChapterCatalogs);
                comicChapterCatalogAdapter.notifyDataSetChanged();
                return;
            case R.id.dialog_comic_catalog_coverLay:
                // Inside ComicWatchActivity the info page is started and the method returns
                // without dismissing; from any other activity the dialog only dismisses.
                if (activity instanceof ComicWatchActivity) {
                    WatchComicUtils.getInstance().startToInfoActivity(activity, comic);
                    return;
                }
                dismissAllowingStateLoss();
                break;
            // A tap on the header closes the dialog the same way as the close button.
            case R.id.dialog_comic_catalog_list_CollapsingToolbarLayout:
            case R.id.dialog_comic_catalog_list_close:
                dismissAllowingStateLoss();
                break;
        }
    }
}
