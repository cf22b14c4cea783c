/*
 * Shows a comic's detail panel: view, shelf and rating stats, tags, a horizontal strip of chapters
 * and a list of labels. bindView must run first to find the views, then initView creates the two
 * backing lists and their adapters, and only after both can the host call sendData with a
 * ComicInfoIndex to fill everything in. Two EventBus subscribers keep the panel current
 * afterwards: progress events for the same comic move the current chapter, and a shelf-add event
 * refetches /comic/info to redraw the stats. Taps on the rating, reward and chapter-count views
 * open dialogs for the held comic.
 */
package com.alvotia.danman.ui.fragment;

import android.annotation.SuppressLint;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvotia.danman.R;
import com.alvotia.danman.base.BaseFragment;
import com.alvotia.danman.constant.Constant;
import com.alvotia.danman.eventbus.AddShelfSuccess;
import com.alvotia.danman.model.BaseComic;
import com.alvotia.danman.model.BaseLabelBean;
import com.alvotia.danman.model.BaseTag;
import com.alvotia.danman.model.Comic;
import com.alvotia.danman.model.ComicChapter;
import com.alvotia.danman.model.ComicInfoIndex;
import com.alvotia.danman.model.ComicRate;
import com.alvotia.danman.net.HttpUtils;
import com.alvotia.danman.net.ReaderParams;
import com.alvotia.danman.net.ResponseListenerSuccess;
import com.alvotia.danman.ui.adapter.ComicChapterCatalogAdapter;
import com.alvotia.danman.ui.adapter.ComicLabelAdapter;
import com.alvotia.danman.ui.dialog.ComicCatalogDialog;
import com.alvotia.danman.ui.dialog.RateComicDialog;
import com.alvotia.danman.ui.dialog.RewardDialog;
import com.alvotia.danman.ui.utils.ColorsUtil;
import com.alvotia.danman.ui.utils.ImageUtil;
import com.alvotia.danman.ui.utils.MyShape;
import com.alvotia.danman.ui.view.ArtFontsTextView;
import com.alvotia.danman.ui.view.DrawableTextView;
import com.alvotia.danman.ui.view.LineBreakLayout;
import com.alvotia.danman.ui.view.MyRatingBar;
import com.alvotia.danman.ui.view.screcyclerview.MyContentLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("NonConstantResourceId")
public class ComicInfoFragment extends BaseFragment {
    /**
     * The comic this panel belongs to. It is null when the no-argument constructor is used, and
     * then clicks and both event handlers do nothing.
     */
    private Comic comic;
    private RelativeLayout fragmentComicInfoHotBg;
    private ArtFontsTextView fragmentComicInfoHotValue;
    private RelativeLayout fragmentComicInfoAddShelfBg;
    private ArtFontsTextView fragmentComicInfoAddShelfValue;
    private RelativeLayout fragmentComicInfoRateBg;
    private ArtFontsTextView fragmentComicInfoRateValue;
    private MyRatingBar fragmentComicInfoRateStar;
    private LineBreakLayout fragmentComicInfoTags;
    private FrameLayout fragmentComicInfoAd;
    private ArtFontsTextView fragmentComicInfoCatalogTitle;
    private ArtFontsTextView fragmentComicInfoCatalogStatus;
    private DrawableTextView fragmentComicInfoCatalogTotals;
    private RecyclerView fragmentComicInfoCatalogList;
    private RecyclerView fragmentComicInfoLabelList;
    private ArtFontsTextView fragmentComicInfoRewardTitle;
    private RelativeLayout fragmentComicInfoRewardLay;
    private ArtFontsTextView fragmentComicInfoRewardGo;
    /**
     * Last comic details shown. sendData sets it, and refreshBookSelfBar replaces it after a
     * successful refetch.
     */
    private BaseComic baseComic;
    private ComicInfoIndex comicInfoIndex;
    /**
     * Public and owned by the chapter adapter. Items are added to this same list object so that
     * notifyDataSetChanged is enough to show them.
     */
    public List<ComicChapter> comicChapterCatalogs;
    public ComicChapterCatalogAdapter comicChapterCatalogAdapter;
    private List<BaseLabelBean> baseLabelBeanList;
    private ComicLabelAdapter comicLabelAdapter;


    /**
     * The comic passed here goes to the chapter adapter in initView and to every dialog opened
     * from onClick.
     */
    public ComicInfoFragment(Comic comic) {
        this.comic = comic;
    }

    public ComicInfoFragment() {
    }

    @Override
    public int initContentView() {
        // Sets the inherited loaded flag when the layout id is requested, before any views exist.
        isLoaded = true;
        return R.layout.fragment_comic_info;
    }

    @Override
    public void initInfo(String jsonData) {

    }

    @Override
    public void initData() {

    }

    @Override
    public void bindView(View view) {
        super.bindView(view);
        fragmentComicInfoHotBg = view.findViewById(R.id.fragment_comic_info_hotBg);
        fragmentComicInfoHotValue = view.findViewById(R.id.fragment_comic_info_hotValue);
        fragmentComicInfoAddShelfBg = view.findViewById(R.id.fragment_comic_info_addShelfBg);
        fragmentComicInfoAddShelfValue = view.findViewById(R.id.fragment_comic_info_addShelfValue);
        fragmentComicInfoRateBg = view.findViewById(R.id.fragment_comic_info_rateBg);
        fragmentComicInfoRateValue = view.findViewById(R.id.fragment_comic_info_rateValue);
        fragmentComicInfoRateStar = view.findViewById(R.id.fragment_comic_info_rateStar);
        fragmentComicInfoTags = view.findViewById(R.id.fragment_comic_info_tags);
        fragmentComicInfoAd = view.findViewById(R.id.fragment_comic_info_ad);
        fragmentComicInfoCatalogTitle = view.findViewById(R.id.fragment_comic_info_catalogTitle);
        fragmentComicInfoCatalogStatus = view.findViewById(R.id.fragment_comic_info_catalogStatus);
        fragmentComicInfoCatalogTotals = view.findViewById(R.id.fragment_comic_info_catalogTotals);
        fragmentComicInfoCatalogList = view.findViewById(R.id.fragment_comic_info_catalogList);
        fragmentComicInfoRewardTitle = view.findViewById(R.id.fragment_comic_info_RewardTitle);
        fragmentComicInfoRewardLay = view.findViewById(R.id.fragment_comic_info_RewardLay);
        fragmentComicInfoRewardGo = view.findViewById(R.id.fragment_comic_info_RewardGo);
        fragmentComicInfoLabelList = view.findViewById(R.id.fragment_comic_info_labelList);

        // The reward button background is a linear gradient between two color resources, built
        // with a 15dp value converted to pixels.
        fragmentComicInfoRewardGo.setBackground(MyShape.setGradient(ContextCompat.getColor(activity, R.color.FEE79B), ContextCompat.getColor(activity, R.color.FFB83C), ImageUtil.dp2px(15.0F), GradientDrawable.LINEAR_GRADIENT));
        // Registers the three tappable views with the base class. A tap reaches onClick as that
        // view's id.
        setOnClickListener(new View[]{fragmentComicInfoRateBg, fragmentComicInfoRewardLay, fragmentComicInfoCatalogTotals});

    }

    @Override
    public void initView() {
        // Both lists must exist before sendData runs, because sendData adds to them rather than
        // replacing them.
        comicChapterCatalogs = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new MyContentLinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false, true);
        fragmentComicInfoCatalogList.setLayoutManager(linearLayoutManager);
        // The chapter adapter receives the comic from the constructor. With the no-argument
        // constructor that comic is null.
        comicChapterCatalogAdapter = new ComicChapterCatalogAdapter(1, comicChapterCatalogs, activity, comic);
        fragmentComicInfoCatalogList.setAdapter(comicChapterCatalogAdapter);
        baseLabelBeanList = new ArrayList<>();
        LinearLayoutManager linearLayoutManager2 = new MyContentLinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false, false);
        fragmentComicInfoLabelList.setLayoutManager(linearLayoutManager2);
        comicLabelAdapter = new ComicLabelAdapter(baseLabelBeanList, 6, activity);
        fragmentComicInfoLabelList.setAdapter(comicLabelAdapter);
    }

    @Override
    public void onThemeChanged() {
        // Both adapters are told to redraw so their rows are rebuilt after the theme switch. The
        // two titles are recolored directly because they sit outside any adapter.
        comicChapterCatalogAdapter.notifyDataSetChanged();
        comicLabelAdapter.notifyDataSetChanged();
        fragmentComicInfoCatalogTitle.setTextColor(ColorsUtil.getFontWhiteOrBlackColor(activity));
        fragmentComicInfoRewardTitle.setTextColor(ColorsUtil.getFontWhiteOrBlackColor(activity));
    }

    @Override
    public void onClick(int viewID) {
        super.onClick(viewID);
        // Every dialog depends on the comic, so nothing opens while it is null.
        // Constant.CanOnClick() must also allow the tap.
        if (Constant.CanOnClick() && comic != null) {
            if (viewID == R.id.fragment_comic_info_rateBg) {
                // The rating dialog is given a callback that leaves this panel unchanged. The
                // displayed rating only changes through sendData or a shelf-add refresh.
                RateComicDialog.getRate(activity, 0, comic, new ComicRate.ComicRateInterface() {
                    @Override
                    public void getComicRate(ComicRate bean) {

                    }
                });
            } else if (viewID == R.id.fragment_comic_info_RewardLay) {
                RewardDialog.showRewardDialog(activity, comic.comic_id);
            } else if (viewID == R.id.fragment_comic_info_catalogTotals) {
                new ComicCatalogDialog(activity, comic).showAllowingStateLoss();
            }
        }

    }

    /**
     * Runs on the main thread, so it can update the adapter and redraw without switching threads.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnComicDown(Comic obj) {
        // Events for other comics, or arriving before a comic is set, are ignored.
        if (comic != null && comic.comic_id == obj.comic_id) {
            // A zero down_chapters in the event leaves the stored count as it was. For example, if
            // the comic holds 5 and the event carries 0, it stays 5, but an event carrying 7
            // replaces it.
            if (obj.down_chapters != 0) {
                comic.down_chapters = obj.down_chapters;
            }
            // The adapter and the comic receive the same chapter id so the two stay in step. The
            // following notifyDataSetChanged redraws the strip with it.
            comicChapterCatalogAdapter.currentChapterId = obj.current_chapter_id;
            comic.current_chapter_id = obj.current_chapter_id;
            comic.current_display_order = obj.current_display_order;
            comicChapterCatalogAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Reloads the comic's stats after it was added to the shelf.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshBookSelfBar(AddShelfSuccess obj) {
        // Only a shelf event whose productType_id equals this comic's comic_id triggers a refetch.
        if (comic != null && obj.productType_id == comic.comic_id) {
            // Replaces the inherited readerParams with a fresh one that carries only comic_id for
            // the /comic/info request.
            readerParams = new ReaderParams(activity);
            readerParams.putExtraParams("comic_id", comic.comic_id);
            HttpUtils.getInstance().sendRequestRequestParams(activity, "/comic/info", readerParams.generateParamsJson(), new ResponseListenerSuccess() {
                @Override
                public void onResponse(String jsonData) {
                    // The response is parsed with the inherited gson. An empty body, a null parse
                    // result or a missing comic field stops the update silently and keeps the old
                    // stats.
                    if (!TextUtils.isEmpty(jsonData)) {
                        ComicInfoIndex comicInfoIndex = gson.fromJson(jsonData, ComicInfoIndex.class);
                        if (comicInfoIndex != null) {
                            BaseComic baseComic = comicInfoIndex.comic;
                            if (baseComic != null) {
                                // Only the stats row is refreshed here. Tags, the chapter strip
                                // and labels keep what sendData last put there.
                                ComicInfoFragment.this.baseComic = baseComic;
                                fragmentComicInfoHotValue.setText(ComicInfoFragment.this.baseComic.total_views);
                                fragmentComicInfoAddShelfValue.setText(ComicInfoFragment.this.baseComic.favors);
                                // Appending an empty string turns the numeric rating into display
                                // text. The star bar takes the number itself.
                                fragmentComicInfoRateValue.setText(ComicInfoFragment.this.baseComic.rating + "");
                                fragmentComicInfoRateStar.setRating(ComicInfoFragment.this.baseComic.rating);
                            }
                        }
                    }
                }
            });
        }

    }

    /**
     * Needs bindView and initView to have run, and needs comicInfoIndex.comic to be present, since
     * every field is read without a null check.
     */
    public void sendData(ComicInfoIndex comicInfoIndex) {
        this.comicInfoIndex = comicInfoIndex;
        baseComic = comicInfoIndex.comic;
        fragmentComicInfoHotValue.setText(baseComic.total_views);
        fragmentComicInfoAddShelfValue.setText(baseComic.favors);
        fragmentComicInfoRateValue.setText(baseComic.rating + "");
        fragmentComicInfoRateStar.setRating(baseComic.rating);
        // Tag taps are given a listener that does nothing, so the tags are display-only here.
        fragmentComicInfoTags.setComicInfoTags(activity, baseComic.tag, new LineBreakLayout.IOnclickListener<BaseTag>() {
            @Override
            public void onclick(BaseTag temp, int position, int type, TextView textView) {

            }
        });
        fragmentComicInfoCatalogStatus.setText(baseComic.finished);
        // Builds the chapter-count label around the total. For example, total_chapters 120 gives
        // "共120话".
        fragmentComicInfoCatalogTotals.setText("共" + baseComic.total_chapters + "话");
        // The catalog and label entries are appended to the adapters' existing lists, so a second
        // call adds to what is already shown.
        comicChapterCatalogs.addAll(comicInfoIndex.catalog);
        comicChapterCatalogAdapter.notifyDataSetChanged();
        baseLabelBeanList.addAll(comicInfoIndex.label);
        comicLabelAdapter.notifyDataSetChanged();
    }

    /**
     * Static so a caller without this fragment can open the catalog dialog. Unlike the
     * chapter-count tap, it passes an explicit current chapter and chapter list to the dialog.
     */
    public static void openComicCatalogDialog(FragmentActivity activity, Comic data, ComicChapter currentChapter, List<ComicChapter> comicRightChapterCatalogs) {
        new ComicCatalogDialog(activity, data, currentChapter, comicRightChapterCatalogs).showAllowingStateLoss();
    }


}
