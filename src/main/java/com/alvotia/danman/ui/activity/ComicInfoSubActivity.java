/*
 * Shows a comic's detail page. The comic id from the launching intent selects a locally stored
 * Comic, or a new one, whose shelf and read labels are set at once, and a "/comic/info" request is
 * then started with that id. When initInfo gets a JSON result, it parses it into a ComicInfoIndex,
 * binds its comic into the local Comic, fills the header with covers, name, description and tags,
 * and hands the whole index to the ComicInfoFragment. The collapsing app bar fades the header top
 * background and title with scroll progress. Clicks do nothing until the info has been parsed;
 * after that they open reading, toggle the shelf, open downloads or share.
 */
package com.alvotia.danman.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.google.android.material.appbar.AppBarLayout;
import com.alvotia.danman.R;
import com.alvotia.danman.autocalc.utils.TextUtils;
import com.alvotia.danman.base.BaseActivity;
import com.alvotia.danman.base.BaseFragment;
import com.alvotia.danman.constant.Constant;
import com.alvotia.danman.eventbus.RefreshShelf;
import com.alvotia.danman.model.BaseComic;
import com.alvotia.danman.model.Comic;
import com.alvotia.danman.model.ComicInfoIndex;
import com.alvotia.danman.net.ReaderParams;
import com.alvotia.danman.ui.adapter.ComicListAdapter;
import com.alvotia.danman.ui.fragment.ComicInfoFragment;
import com.alvotia.danman.ui.utils.ColorsUtil;
import com.alvotia.danman.ui.utils.ImageUtil;
import com.alvotia.danman.ui.utils.MyGlide;
import com.alvotia.danman.ui.utils.MyShape;
import com.alvotia.danman.ui.utils.MyToast;
import com.alvotia.danman.ui.view.ArtFontsTextView;
import com.alvotia.danman.ui.view.shadowLayout.MyShadowLayout;
import com.alvotia.danman.utils.LanguageUtil;
import com.alvotia.danman.utils.ObjectBoxUtils;
import com.alvotia.danman.utils.ShareUtils;
import com.alvotia.danman.utils.SystemUtil;

import org.greenrobot.eventbus.EventBus;

@SuppressLint("NonConstantResourceId")
public class ComicInfoSubActivity extends BaseActivity {
    private AppBarLayout comicInfoAppBarLayout;
    private FrameLayout comicInfoFragment;
    private ImageView comicInfoHeadCoverBg;
    private View comicInfoHeadViewBg;
    private LinearLayout comicInfoHeadTag;
    private ArtFontsTextView comicInfoHeadDesc;
    private MyShadowLayout comicInfoHeadMyShadowLayout;
    private ImageView comicInfoHeadCover;
    private ArtFontsTextView comicInfoHeadName;

    private View comicInfoHeadTopBg;
    private ImageView publicTitleDown;
    private ImageView publicTitleShare;
    private RelativeLayout comicInfoReadLay;
    private View comicInfoReadLine;
    private ArtFontsTextView comicInfoReadAddText;
    private ArtFontsTextView comicInfoReadReadText;
    private LinearLayout comicInfoReadAddBg;
    private ImageView comicInfoReadAddImg;
    private LinearLayout comicInfoReadReadBg;
    private ImageView comicInfoReadReadImg;

    private ComicInfoFragment comicFragment;

    private ComicInfoIndex comicInfoIndex;
    /**
     * Stays null until initInfo parses a result, and onClick returns early while it is null, so
     * the bottom bar and title buttons do nothing before the info has loaded.
     */
    private BaseComic baseComic;
    /**
     * The local record for comic_id. initComic creates it before the fragment that receives it,
     * and shelf and read state are read from and written to this object.
     */
    private Comic comic;
    private long comic_id;

    @Override
    public int initContentView() {
        DEFAULT_STATUS_COLOR = 1;
        needTitleBar = false;
        // An intent without the extra still opens a page, for id 7176, rather than failing.
        comic_id = formIntent.getLongExtra("comic_id", 7176);
        return R.layout.activity_comic_info;
    }

    @Override
    public void bindView(View view) {
        super.bindView(view);
        //底部阅读栏
        comicInfoReadLay = findViewById(R.id.comic_info_read_lay);
        comicInfoReadLine = findViewById(R.id.comic_info_read_line);
        comicInfoReadAddText = findViewById(R.id.comic_info_read_addText);
        comicInfoReadReadText = findViewById(R.id.comic_info_read_readText);
        comicInfoReadAddBg = findViewById(R.id.comic_info_read_addBg);
        comicInfoReadAddImg = findViewById(R.id.comic_info_read_addImg);
        comicInfoReadReadBg = findViewById(R.id.comic_info_read_readBg);
        comicInfoReadReadImg = findViewById(R.id.comic_info_read_readImg);
        // Both bottom buttons get a rounded filled shape: the add button's fill comes from FFE9F0
        // and the read button's from main_color.
        comicInfoReadAddBg.setBackground(MyShape.setMyShape(hostActivity, 19, ContextCompat.getColor(hostActivity, R.color.FFE9F0)));
        comicInfoReadReadBg.setBackground(MyShape.setMyShape(hostActivity, 19, ContextCompat.getColor(hostActivity, R.color.main_color)));

        //展示内容
        comicInfoAppBarLayout = findViewById(R.id.comic_info_AppBarLayout);
        comicInfoFragment = findViewById(R.id.comic_info_fragment);

        //顶部信息流
        comicInfoHeadCoverBg = findViewById(R.id.comic_info_head_coverBg);
        comicInfoHeadViewBg = findViewById(R.id.comic_info_head_ViewBg);
        // The gradient runs from transparent to opaque black in dark mode, or white otherwise;
        // onThemeChanged repeats this same choice when the theme changes.
        if (SystemUtil.isAppDarkMode(hostActivity)) {
            comicInfoHeadViewBg.setBackground(MyShape.setGradient(ContextCompat.getColor(hostActivity, R.color.black_alpha_00), ContextCompat.getColor(hostActivity, R.color.black_alpha_100), 0, 270));
        } else {
            comicInfoHeadViewBg.setBackground(MyShape.setGradient(ContextCompat.getColor(hostActivity, R.color.white_alpha_00), ContextCompat.getColor(hostActivity, R.color.white_alpha_100), 0, 270));
        }
        comicInfoHeadTopBg = findViewById(R.id.comic_info_head_topBg);
        comicInfoHeadMyShadowLayout = findViewById(R.id.comic_info_head_MyShadowLayout);
        comicInfoHeadCover = findViewById(R.id.comic_info_head_cover);
        comicInfoHeadName = findViewById(R.id.comic_info_head_name);
        comicInfoHeadTag = findViewById(R.id.comic_info_head_tag);
        comicInfoHeadDesc = findViewById(R.id.comic_info_head_desc);

        //标题返回栏
        publicTitleDown = findViewById(R.id.public_title_down);
        publicTitleShare = findViewById(R.id.public_title_share);
        ImageUtil.BlackToWhite(publicTitleDown, publicTitleShare);
    }

    @Override
    public void initData() {
        readerParams = new ReaderParams(hostActivity);
        // The id read in initContentView is the only value this activity adds to the request
        // parameters.
        readerParams.putExtraParams("comic_id", comic_id);
        startHttp("/comic/info");
    }

    @Override
    public void initInfo(String result) {
        // Requires initView to have run: comicFragment is created there and would be null here
        // otherwise, and comic must already exist for the bind call.
        comicInfoIndex = gson.fromJson(result, ComicInfoIndex.class);
        baseComic = comicInfoIndex.comic;
        // Binds the server data into the local comic before bindDataForUi, which reads name,
        // description and vertical_cover from comic, not from baseComic.
        Comic.bindComicFormBaseComic(comic, baseComic);
        bindDataForUi();
        comicFragment.sendData(comicInfoIndex);
    }

    @Override
    public void initView() {
        // initComic must run first, because the fragment is built with the comic it creates. It
        // also writes to bottom-bar views, so bindView must already have found them.
        initComic();
        comicFragment = new ComicInfoFragment(comic);
        BaseFragment.addFragmentToFrameLayout(hostActivity, R.id.comic_info_fragment, comicFragment, "comicFragment");

        comicInfoAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                int mScrollRange = appBarLayout.getTotalScrollRange();

                // Collapsing gives a negative offset; flipping the sign and clamping to [0, total
                // range] turns it into scroll progress. With a range of 300 and an offset of -150,
                // alpha is 150 / 300 = 0.5; fully collapsed gives 1 and fully expanded gives 0.
                verticalOffset = Math.max(verticalOffset * -1, 0);
                verticalOffset = Math.min(verticalOffset, mScrollRange);
                float alpha = Float.parseFloat(verticalOffset + "") / mScrollRange;
                comicInfoHeadTopBg.setAlpha(alpha);
                titleTextView.setAlpha(alpha);
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (!Constant.CanOnClick()) return;
        if (baseComic == null) return;
        switch (v.getId()) {
            case R.id.comic_info_read_readBg:
                // Passes the current comic, so the only visible effect is that the read label
                // switches to the continue text.
                openRead(comic);
                break;
            case R.id.comic_info_read_addBg:
                addRemoveShelf();
                break;
            case R.id.public_title_down:
                // Stores the current comic with ObjectBoxUtils before ComicDownActivity starts;
                // the intent itself carries no extras.
                ObjectBoxUtils.addData(comic, Comic.class);
                Intent intent = new Intent(hostActivity, ComicDownActivity.class);
                startActivity(intent);
                break;
            case R.id.public_title_share:
                // Shares by comic_id, which is known from the intent, even though the click is
                // still gated on baseComic.
                ShareUtils.ShareComic(hostActivity, comic_id, 0);
                break;
        }
    }

    @Override
    public void onThemeChanged() {
        if (SystemUtil.isAppDarkMode(hostActivity)) {
            comicInfoHeadViewBg.setBackground(MyShape.setGradient(ContextCompat.getColor(hostActivity, R.color.black_alpha_00), ContextCompat.getColor(hostActivity, R.color.black_alpha_100), 0, 270));
        } else {
            comicInfoHeadViewBg.setBackground(MyShape.setGradient(ContextCompat.getColor(hostActivity, R.color.white_alpha_00), ContextCompat.getColor(hostActivity, R.color.white_alpha_100), 0, 270));
        }
        // On a theme switch, the bottom bar and the root layout also take the white-or-black color
        // from ColorsUtil, besides the header gradient.
        comicInfoReadLay.setBackgroundColor(ColorsUtil.getFontWhiteOrBlackColor(hostActivity));
        layout.setBackgroundColor(ColorsUtil.getFontWhiteOrBlackColor(hostActivity));
    }

    private void addRemoveShelf() {
        // Only 0 counts as not collected. Any other value is treated as collected, reset to 0 and
        // posted as a -1 RefreshShelf; adding sets 1 and posts +1.
        if (comic.is_collect == 0) {
            MyToast.ToastSuccess(hostActivity, LanguageUtil.getString(this, R.string.BookInfoActivity_jiarushujias));
            comic.is_collect = 1;
            EventBus.getDefault().post(new RefreshShelf(1, comic));
        } else {
            MyToast.ToastSuccess(hostActivity, LanguageUtil.getString(this, R.string.BookInfoActivity_jiarushujias_));
            comic.is_collect = 0;
            EventBus.getDefault().post(new RefreshShelf(-1, comic));
        }
        // Runs after the flag changes so the label shows the new is_collect.
        setShelfState();
    }

    private void setShelfState() {
        // Only exactly 1 shows the added label; every other value shows the add label.
        if (comic.is_collect == 1) {
            comicInfoReadAddText.setText(LanguageUtil.getString(hostActivity, R.string.info_add_yet));
        } else {
            comicInfoReadAddText.setText(LanguageUtil.getString(hostActivity, R.string.info_add));
        }
    }

    private void bindDataForUi() {
        MyGlide.GlideImageRoundedCorners(10, hostActivity, comic.vertical_cover, comicInfoHeadCover, ImageUtil.dp2px(hostActivity, 113), ImageUtil.dp2px(hostActivity, 150));
        // The blurred background prefers the server's horizontal_cover and falls back to the
        // vertical cover when it is empty.
        MyGlide.GlideImageRoundedGaSoMoHu(hostActivity, TextUtils.isEmpty(baseComic.horizontal_cover) ? comic.vertical_cover : baseComic.horizontal_cover, comicInfoHeadCoverBg, 10, 2);
        // Starting alpha for the header bar matches the title's current scroll alpha. The scroll
        // listener replaces it on the next offset change.
        comicInfoHeadTopBg.setAlpha(titleTextView.getAlpha());
        // The top bar color is set in the callback with the main color MyGlide reports for the
        // vertical cover. The light and text colors it also passes are not used.
        MyGlide.lordMainColor(hostActivity, comic.vertical_cover, new MyGlide.OnGlideLoadListener() {
            @Override
            public void lordMainColor(int Color, int LightColor, int texTcolor) {
                comicInfoHeadTopBg.setBackgroundColor(Color);
            }
        });
        comicInfoHeadDesc.setText(comic.description);
        comicInfoHeadName.setText(comic.name);
        titleTextView.setText(comic.name);
        // The tags come from baseComic, so they reflect the parsed server data rather than the
        // stored local comic.
        ComicListAdapter.addTags(hostActivity, comicInfoHeadTag, baseComic, true);
    }

    private void initComic() {
        // A locally stored comic keeps its shelf and read state. Otherwise a new Comic holding
        // only the id is used, and both labels stay at their layout defaults.
        comic = ObjectBoxUtils.getComic(comic_id);
        if (comic == null) {
            comic = new Comic(comic_id);
        } else {
            setShelfState();
            if (comic.is_read == 1) {
                comicInfoReadReadText.setText(LanguageUtil.getString(hostActivity, R.string.info_read_continue));
            }
        }
    }

    /**
     * Replaces the activity's comic with the argument, so later shelf toggles, downloads and info
     * binding use it.
     */
    public void openRead(Comic comic) {
        this.comic = comic;
        comicInfoReadReadText.setText(LanguageUtil.getString(hostActivity, R.string.info_read_continue));
    }
}
