/*
 * Shows a comic's detail page. It loads a local comic record, requests /comic/info, and binds the
 * parsed response into the header, the stats, the tags, a horizontal chapter strip, a label list
 * and an optional ad. bindView must run before initView, because initComic writes to views that
 * bindView finds. initView must run before any response is handled, because it creates the comic
 * and the lists that the adapters share. A scroll listener fades the title and header backgrounds
 * and slides the cover. Shelf toggles are posted as RefreshShelf events, and this activity listens
 * for them to update its add-to-shelf label.
 */
package com.alvotia.danman.ui.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.alvotia.danman.R;
import com.alvotia.danman.autocalc.utils.TextUtils;
import com.alvotia.danman.base.BaseActivity;
import com.alvotia.danman.constant.Constant;
import com.alvotia.danman.eventbus.RefreshMine;
import com.alvotia.danman.eventbus.RefreshShelf;
import com.alvotia.danman.eventbus.ShareModel;
import com.alvotia.danman.model.BaseComic;
import com.alvotia.danman.model.BaseLabelBean;
import com.alvotia.danman.model.BaseTag;
import com.alvotia.danman.model.Comic;
import com.alvotia.danman.model.ComicChapter;
import com.alvotia.danman.model.ComicInfoIndex;
import com.alvotia.danman.model.ComicRate;
import com.alvotia.danman.net.ReaderParams;
import com.alvotia.danman.ui.adapter.ComicChapterCatalogAdapter;
import com.alvotia.danman.ui.adapter.ComicLabelAdapter;
import com.alvotia.danman.ui.dialog.ComicCatalogDialog;
import com.alvotia.danman.ui.dialog.RateComicDialog;
import com.alvotia.danman.ui.dialog.RewardDialog;
import com.alvotia.danman.ui.utils.ImageUtil;
import com.alvotia.danman.ui.utils.MyGlide;
import com.alvotia.danman.ui.utils.MyShape;
import com.alvotia.danman.ui.utils.MyToast;
import com.alvotia.danman.ui.view.ArtFontsTextView;
import com.alvotia.danman.ui.view.DrawableTextView;
import com.alvotia.danman.ui.view.ExpandableTextView;
import com.alvotia.danman.ui.view.LineBreakLayout;
import com.alvotia.danman.ui.view.MyRatingBar;
import com.alvotia.danman.ui.view.comiclookview.WatchComicUtils;
import com.alvotia.danman.ui.view.screcyclerview.MyContentLinearLayoutManager;
import com.alvotia.danman.utils.LanguageUtil;
import com.alvotia.danman.utils.ObjectBoxUtils;
import com.alvotia.danman.utils.ShareUtils;
import com.alvotia.danman.utils.SystemUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("NonConstantResourceId")
public class ComicInfoActivity extends BaseActivity {

    /**
     * This is the same list instance that is handed to the chapter adapter, so clearing and
     * refilling it and then calling notifyDataSetChanged refreshes the strip without creating a
     * new adapter.
     */
    public List<ComicChapter> comicChapterCatalogs;

    public ComicChapterCatalogAdapter comicChapterCatalogAdapter;
    private ComicLabelAdapter comicLabelAdapter;
    /**
     * This list is shared with comicLabelAdapter in the same way as the chapter list; it stays
     * null until initView creates it.
     */
    private List<BaseLabelBean> baseLabelBeanList;

    /**
     * initComic resolves this record, so it is never null after that. Later it may be replaced by
     * openRead or by an incoming RefreshShelf event.
     */
    private Comic comic;
    private long comic_id;


    @Override
    public void bindView(View view) {
        // The view lookups below must finish before initView, because initComic sets the add and
        // read labels through these fields.
        super.bindView(view);

        comicInfoHeadCover = findViewById(R.id.comic_info_head_cover);
        comicInfoHeadCoverBg = findViewById(R.id.comic_info_head_coverBg);
        comicInfoHeadCoverBgOut = findViewById(R.id.comic_info_head_coverBgOut);
        comicInfoHeadViewBg = findViewById(R.id.comic_info_head_ViewBg);
        comicInfoHeadName = findViewById(R.id.comic_info_head_name);
        comicInfoHeadToInfo = findViewById(R.id.comic_info_head_toInfo);
        fragmentComicInfoHotBg = findViewById(R.id.fragment_comic_info_hotBg);
        fragmentComicInfoHotValue = findViewById(R.id.fragment_comic_info_hotValue);
        fragmentComicInfoAddShelfBg = findViewById(R.id.fragment_comic_info_addShelfBg);
        fragmentComicInfoAddShelfValue = findViewById(R.id.fragment_comic_info_addShelfValue);
        fragmentComicInfoRateBg = findViewById(R.id.fragment_comic_info_rateBg);
        fragmentComicInfoRateValue = findViewById(R.id.fragment_comic_info_rateValue);
        fragmentComicInfoRateStar = findViewById(R.id.fragment_comic_info_rateStar);
        comicInfoHeadDesc = findViewById(R.id.comic_info_head_desc);
        fragmentComicInfoTags = findViewById(R.id.fragment_comic_info_tags);
        fragmentComicInfoAd = findViewById(R.id.fragment_comic_info_ad);
        fragmentComicInfoCatalogTitle = findViewById(R.id.fragment_comic_info_catalogTitle);
        fragmentComicInfoCatalogStatus = findViewById(R.id.fragment_comic_info_catalogStatus);
        fragmentComicInfoCatalogTotals = findViewById(R.id.fragment_comic_info_catalogTotals);
        fragmentComicInfoCatalogList = findViewById(R.id.fragment_comic_info_catalogList);
        fragmentComicInfoRewardTitle = findViewById(R.id.fragment_comic_info_RewardTitle);
        fragmentComicInfoRewardLay = findViewById(R.id.fragment_comic_info_RewardLay);
        fragmentComicInfoRewardGo = findViewById(R.id.fragment_comic_info_RewardGo);
        fragmentComicInfoLabelList = findViewById(R.id.fragment_comic_info_labelList);
        comicInfoHeadTopBg = findViewById(R.id.comic_info_head_topBg);
        comicInfoNestedScrollView = findViewById(R.id.comic_info_NestedScrollView);

        comicInfoReadLay = findViewById(R.id.comic_info_read_lay);
        // The bottom read bar gets a transparent background, a hidden divider line and a fixed
        // height of 60dp, converted to pixels.
        comicInfoReadLay.setBackgroundColor(0);
        findViewById(R.id.comic_info_read_line).setVisibility(View.GONE);
        comicInfoReadLay.getLayoutParams().height = ImageUtil.dp2px(60);

        comicInfoReadAddText = findViewById(R.id.comic_info_read_addText);
        comicInfoReadReadText = findViewById(R.id.comic_info_read_readText);
        comicInfoReadAddBg = findViewById(R.id.comic_info_read_addBg);
        comicInfoReadAddImg = findViewById(R.id.comic_info_read_addImg);
        comicInfoReadReadBg = findViewById(R.id.comic_info_read_readBg);
        comicInfoReadReadImg = findViewById(R.id.comic_info_read_readImg);

        // Both buttons get rounded shapes. Add uses a light pink fill and read uses the main
        // color.
        comicInfoReadAddBg.setBackground(MyShape.setMyShape(hostActivity, 19, ContextCompat.getColor(hostActivity, R.color.FFE9F0)));
        comicInfoReadReadBg.setBackground(MyShape.setMyShape(hostActivity, 19, ContextCompat.getColor(hostActivity, R.color.main_color)));
        publicTitleDown = findViewById(R.id.public_title_down);
        publicTitleShare = findViewById(R.id.public_title_share);
        ImageUtil.BlackToWhite(publicTitleDown, publicTitleShare);
        // The reward button gets a gradient between the two yellow-orange colors with a 15dp
        // corner radius.
        fragmentComicInfoRewardGo.setBackground(MyShape.setGradient(ContextCompat.getColor(hostActivity, R.color.FEE79B), ContextCompat.getColor(hostActivity, R.color.FFB83C), ImageUtil.dp2px(15), 0));
    }


    private boolean isCloseDesc = true;
    private ComicInfoIndex comicInfoIndex;

    private RelativeLayout comicInfoReadLay;


    private NestedScrollView comicInfoNestedScrollView;

    private RelativeLayout fragmentComicInfoHotBg;
    private ArtFontsTextView fragmentComicInfoHotValue;//人热度

    private RelativeLayout fragmentComicInfoAddShelfBg;
    private ArtFontsTextView fragmentComicInfoAddShelfValue;//加入书架

    private RelativeLayout fragmentComicInfoRateBg;
    private ArtFontsTextView fragmentComicInfoRateValue;//评分
    private MyRatingBar fragmentComicInfoRateStar;

    private ExpandableTextView comicInfoHeadDesc;//简介
    private LineBreakLayout fragmentComicInfoTags;//标签
    private FrameLayout fragmentComicInfoAd;//广告位

    private ArtFontsTextView fragmentComicInfoCatalogTitle;//目录标题
    private ArtFontsTextView fragmentComicInfoCatalogStatus;//目录状态
    private DrawableTextView fragmentComicInfoCatalogTotals;//目录总集
    private RecyclerView fragmentComicInfoCatalogList;//目录列表


    private ArtFontsTextView fragmentComicInfoRewardTitle;//打赏排行榜标题
    private RelativeLayout fragmentComicInfoRewardLay;//打赏排行榜整块
    private ArtFontsTextView fragmentComicInfoRewardGo;//前往打赏

    private RecyclerView fragmentComicInfoLabelList;//最底部标签列表


    private View comicInfoHeadTopBg;

    private ImageView comicInfoHeadCover;
    private ImageView comicInfoHeadCoverBg;
    private ImageView comicInfoHeadCoverBgOut;

    private View comicInfoHeadViewBg;
    private ArtFontsTextView comicInfoHeadName;
    private ArtFontsTextView comicInfoHeadToInfo;

    private ImageView comicInfoReadAddImg;
    private ArtFontsTextView comicInfoReadAddText;
    private LinearLayout comicInfoReadAddBg;

    private ImageView comicInfoReadReadImg;
    private ArtFontsTextView comicInfoReadReadText;
    private LinearLayout comicInfoReadReadBg;

    private ImageView publicTitleDown;
    private ImageView publicTitleShare;


    @Override
    public int initContentView() {
        // These base-class flags are set before the layout is returned. The root background is
        // made transparent so that setColor can paint it later.
        DEFAULT_STATUS_COLOR = 1;
        applyLayoutPadding = false;
        LayoutBgColor = Color.TRANSPARENT;

        // If the intent carries no comic_id, a fixed fallback id is used.
        comic_id = formIntent.getLongExtra("comic_id", 7176);

        return R.layout.activity_comic_info_fan_qie;
    }


    @Override
    public void initData() {
        // A fresh ReaderParams is built on each call, so a repeated call from refresh(RefreshMine)
        // sends only the comic_id again.
        readerParams = new ReaderParams(hostActivity);
        readerParams.putExtraParams("comic_id", comic_id);
        startHttp("/comic/info");
    }

    @Override
    public void initInfo(String response) {
        // The JSON body is parsed into the page model. Its comic part is then passed, together
        // with the local record, to Comic.bindComicFormBaseComic before binding. The UI afterwards
        // reads the name, description and covers from the local comic and the counts from
        // baseComic.
        comicInfoIndex = gson.fromJson(response, ComicInfoIndex.class);
        baseComic = comicInfoIndex.comic;
        Comic.bindComicFormBaseComic(comic, baseComic);
        bindDataForUi();
    }

    /**
     * This stays null until the first /comic/info response is parsed. onClick ignores all taps
     * while it is null.
     */
    private BaseComic baseComic;


    /**
     * This method needs initView to have run, because it dereferences the comic and both shared
     * lists and adapters created there.
     */
    private void bindDataForUi() {

        // The horizontal cover from the response is preferred. An empty or null one falls back to
        // the vertical cover already stored on the local comic.
        String url = TextUtils.isEmpty(baseComic.horizontal_cover) ? comic.vertical_cover : baseComic.horizontal_cover;
        MyGlide.GlideImageNoSize(hostActivity, url, comicInfoHeadCover);

        // A coverMainColor of 0 marks colors that have not been extracted yet. After the callback
        // stores all three colors on the comic, a later open of the same record skips extraction
        // and calls setColor directly.
        if (comic.coverMainColor == 0) {//还没有封面颜色时从封面图中提取
            MyGlide.lordMainColor(hostActivity, url, new MyGlide.OnGlideLoadListener() {
                @Override
                public void lordMainColor(int mainColor, int deepColor, int deepColorSub) {
                    comic.coverMainColor = mainColor;
                    comic.coverDeepColor = deepColor;
                    comic.coverDeepColorSub = deepColorSub;
                    setColor(comic.coverMainColor, comic.coverDeepColor);
                }
            });
        } else {
            setColor(comic.coverMainColor, comic.coverDeepColor);
        }


        comicInfoHeadDesc.setText(comic.description);//简介
        comicInfoHeadName.setText(comic.name);//书名
        titleTextView.setText(comic.name);//书名
        fragmentComicInfoHotValue.setText(baseComic.hot_num);//热度
        fragmentComicInfoAddShelfValue.setText(baseComic.total_favors);//收藏
        // Appending an empty string turns the rating into text before it is passed to setText.
        fragmentComicInfoRateValue.setText(baseComic.rating + "");//评分
        fragmentComicInfoRateStar.setRating(baseComic.rating);//评分星星


        //tag标签
        fragmentComicInfoTags.setComicInfoTags(hostActivity, baseComic.tag, new LineBreakLayout.IOnclickListener<BaseTag>() {
            // Tag taps are received but ignored.
            @Override
            public void onclick(BaseTag baseTag, int position, int type, TextView textView) {
            }
        });


        // Clearing before addAll keeps a repeated response, such as after refresh(RefreshMine),
        // from duplicating chapters.
        comicChapterCatalogs.clear();
        fragmentComicInfoCatalogStatus.setText(baseComic.finished);
        // This builds the total label from the chapter count; for example, total_chapters 12 gives
        // 共12话.
        fragmentComicInfoCatalogTotals.setText("共" + baseComic.total_chapters + "话");
        comicChapterCatalogs.addAll(comicInfoIndex.catalog);
        comicChapterCatalogAdapter.notifyDataSetChanged();

        baseLabelBeanList.clear();
        baseLabelBeanList.addAll(comicInfoIndex.label);
        comicLabelAdapter.notifyDataSetChanged();


        // The SDK ad is loaded into the ad slot only when an advert with an android_key is
        // present. The phone-state permission request is made only in that case.
        if(comicInfoIndex.advert != null && comicInfoIndex.advert.android_key != null){
            comicInfoIndex.advert.loadSdkAD(hostActivity, fragmentComicInfoAd, 0);
            SystemUtil.ApplyReadPhoneStatePermissions(hostActivity);
        }

    }


    @Override
    public void initView() {
        initComic();

        // The toolbar title starts hidden and is faded in by the scroll listener below.
        titleTextView.setAlpha(0);

        int maxHeight = ImageUtil.dp2px(279);//最大高度
        int cutHeight = ImageUtil.dp2px(217);//切换高度
        int maxSubHeight = ImageUtil.dp2px(78);//切换高度二

        // This params object is fetched once and mutated on every scroll event. The cast requires
        // the cover's parent to be a FrameLayout.
        FrameLayout.LayoutParams paramsCover = (FrameLayout.LayoutParams) comicInfoHeadCover.getLayoutParams();

        comicInfoNestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(@NonNull NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                if(scrollY >= cutHeight){//大于切换距离了
                    // Past the switch point, the title fades in over the next 78dp. For example,
                    // scrolling to cutHeight plus 39dp gives 39/78 = 0.5 alpha, and anything
                    // beyond cutHeight plus 78dp is clamped to 1.
                    int childCutHeight = Math.min(scrollY - cutHeight, maxSubHeight);//超过切换距离后拖动的距离,最大为切换高度二
                    float alpha = (float) childCutHeight / maxSubHeight;
                    titleTextView.setAlpha(alpha);

                }else{//还没到切换距离
                    titleTextView.setAlpha(0);
                    // The cover slides horizontally at a quarter of the scroll speed, offset by
                    // 30dp. At scrollY 0 with 30dp equal to 60px, the margin is -60/4 = -15px.
                    // Integer division truncates toward zero.
                    paramsCover.leftMargin = (scrollY - ImageUtil.dp2px(30)) / 4;
                    comicInfoHeadCover.setLayoutParams(paramsCover);//移动图片,

                    // This ramps from 0 at the top toward 1 just before cutHeight. For example,
                    // scrolling half of 217dp gives 0.5.
                    float alpha = (float) scrollY / cutHeight;//没有到切换距离透明度慢慢加
                    comicInfoHeadViewBg.setAlpha(alpha);
                }

                // The top background reaches full opacity at 279dp and stays there. For example,
                // at 139.5dp it is 0.5.
                float alphaHeightBg = (float) Math.min(scrollY, maxHeight) / maxHeight;//大于最大高度颜色就不再变化
                comicInfoHeadTopBg.setAlpha(alphaHeightBg);

            }
        });


        comicChapterCatalogs = new ArrayList<>();
        // The chapter strip scrolls horizontally, and the label list below scrolls vertically.
        fragmentComicInfoCatalogList.setLayoutManager(new MyContentLinearLayoutManager(hostActivity, RecyclerView.HORIZONTAL, false, true));
        comicChapterCatalogAdapter = new ComicChapterCatalogAdapter(1, comicChapterCatalogs, hostActivity, comic);
        fragmentComicInfoCatalogList.setAdapter(comicChapterCatalogAdapter);


        baseLabelBeanList = new ArrayList<>();
        fragmentComicInfoLabelList.setLayoutManager(new MyContentLinearLayoutManager(hostActivity, RecyclerView.VERTICAL, false, false));
        // The adapter is given the shared list, so bindDataForUi can refill it in place.
        comicLabelAdapter = new ComicLabelAdapter(baseLabelBeanList, 6, hostActivity);
        fragmentComicInfoLabelList.setAdapter(comicLabelAdapter);

    }

    private void initComic() {
        // The comic record is looked up in three places in order: the WatchComicUtils instance,
        // then ObjectBox storage, and finally a new Comic built from the id alone, so later code
        // never sees null.
        comic = WatchComicUtils.getInstance().getComic(comic_id);
        if (comic == null) {
            comic = ObjectBoxUtils.getComic(comic_id);
        }
        if (comic == null) {
            comic = new Comic(comic_id);
        }

        // The shelf label reflects the local record before any network data arrives.
        setShelfState();

        // Only is_read equal to 1 switches the button to continue reading; any other value keeps
        // the layout's default text.
        if (comic.is_read == 1) {
            comicInfoReadReadText.setText(LanguageUtil.getString(hostActivity, R.string.info_read_continue));//继续阅读
        }
    }

    /**
     * The main color paints the head background, the top bar background and the whole root layout,
     * and tints the outer cover frame. The deep color tints only the inner cover frame.
     */
    private void setColor(int mainColor, int deepColor) {
        comicInfoHeadViewBg.setBackgroundColor(mainColor);
        comicInfoHeadTopBg.setBackgroundColor(mainColor);
        layout.setBackgroundColor(mainColor);

        ImageUtil.ImageViewToColor(mainColor, comicInfoHeadCoverBgOut);
        ImageUtil.ImageViewToColor(deepColor, comicInfoHeadCoverBg);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Taps are ignored unless Constant.CanOnClick() allows them and a /comic/info response has
        // already been parsed into baseComic.
        if (Constant.CanOnClick() && baseComic != null) {
            switch (v.getId()) {


                case R.id.fragment_comic_info_catalogTotals://去目录页
                    ComicCatalogDialog dialog = new ComicCatalogDialog(hostActivity, comic);
                    dialog.showAllowingStateLoss();
                    break;
                case R.id.fragment_comic_info_rateBg://评分
                    // The rating dialog's callback updates both the numeric rating and the star
                    // bar from the returned ComicRate.
                    RateComicDialog.getRate(hostActivity, 0, comic, new ComicRate.ComicRateInterface() {
                        @Override
                        public void getComicRate(ComicRate comicRate) {
                            fragmentComicInfoRateValue.setText(comicRate.getRatingString());
                            fragmentComicInfoRateStar.setRating(comicRate.getRating());
                        }
                    });
                    break;

                case R.id.fragment_comic_info_RewardLay://排行榜去查看更多
                    RewardDialog.showRewardDialog(hostActivity, comic.comic_id);
                    break;


                case R.id.public_title_down:    //下载
                    WatchComicUtils.getInstance().startToDownActivity(hostActivity, comic);
                    break;
                case R.id.comic_info_read_addBg:    //加入书架
                    // addRemoveShelf does not touch the label itself. The label changes only when
                    // the posted RefreshShelf for this comic reaches refreshBookSelf.
                    addRemoveShelf();
                    break;
                case R.id.comic_info_read_readBg://图片和中间文字点击
                    openRead(comic);
                    break;

                case R.id.public_title_share:
                    ShareUtils.ShareComic(hostActivity, comic_id, 0);
                    break;
            }
        }
    }


    /**
     * When the isFormWatchPage extra is true, finishing returns to the reader that opened this
     * page instead of starting another one. Otherwise the passed comic becomes the current record,
     * the reader is started, and the button label switches to continue reading.
     */
    public void openRead(Comic comic) {
        if (formIntent.getBooleanExtra("isFormWatchPage", false)) {
            finish();
        } else {
            this.comic = comic;
            WatchComicUtils.getInstance().startToWatchActivity(hostActivity, comic);
            comicInfoReadReadText.setText(LanguageUtil.getString(hostActivity, R.string.info_read_continue));//继续阅读
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(RefreshMine refreshMine) {
        // A reload happens for VIP users or for event type 0. Clearing comicChapterList and
        // repeating the request sends the fresh response back through initInfo, which rebinds
        // everything.
        if (Constant.USER_IS_VIP || refreshMine.type == 0) { //刷新数据
            comic.comicChapterList = null;
            initData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshBookSelf(RefreshShelf refreshShelf) {
        if (refreshShelf.comic.comic_id == comic_id) {
            // The incoming comic replaces the local one, so the label and later clicks use the
            // shelf state carried by the event.
            comic = refreshShelf.comic;
            // Only flags -1 and 1 update the label, and these are the two values addRemoveShelf
            // posts. Other flags still replace the comic record but leave the label as it is.
            if (refreshShelf.flag == -1 || refreshShelf.flag == 1) {
                setShelfState();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(ShareModel shareModel) {
        // Only share events addressed to this class's full name are handled, so other open screens
        // that receive the same event do not share twice.
        if (getClass().getName().equals(shareModel.activityName)) {
            ShareModel.startShare(hostActivity, shareModel.bitmap, shareModel.action);
        }
    }


    private void setShelfState() {
        // is_collect equal to 1 shows the faded already-added label; every other value shows the
        // add-to-shelf label in the main color.
        if (comic.is_collect == 1) {
            comicInfoReadAddText.setTextColor(ContextCompat.getColor(hostActivity, R.color.main_color_50));
            comicInfoReadAddText.setText(LanguageUtil.getString(hostActivity, R.string.info_add_yet));//已加入
        } else {
            comicInfoReadAddText.setTextColor(ContextCompat.getColor(hostActivity, R.color.main_color));
            comicInfoReadAddText.setText(LanguageUtil.getString(hostActivity, R.string.info_add));//加入书架
        }
    }


    private void addRemoveShelf() {
        // Only 0 counts as not collected here; any other value is treated as collected and reset
        // to 0. The event's flag, 1 for added and -1 for removed, is what refreshBookSelf checks.
        if (comic.is_collect == 0) {
            MyToast.ToastSuccess(hostActivity, LanguageUtil.getString(ComicInfoActivity.this, R.string.BookInfoActivity_jiarushujias));//加入书架
            comic.is_collect = 1;
            EventBus.getDefault().post(new RefreshShelf(1, comic));
        } else {
            MyToast.ToastSuccess(hostActivity, LanguageUtil.getString(ComicInfoActivity.this, R.string.BookInfoActivity_jiarushujias_));//移除书架
            comic.is_collect = 0;
            EventBus.getDefault().post(new RefreshShelf(-1, comic));
        }
    }


}
