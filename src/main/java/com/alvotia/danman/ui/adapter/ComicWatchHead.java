/*
 * Renders the reader's opening panel with the comic's cover, name, description, popularity,
 * rating, chapter status and tags, tinted by colours extracted from the cover. The constructor
 * only inflates the layout and finds its views. initView reads comic, so it runs from bindData
 * after the activity and comic are set, and nothing is filled before the adapter binds the head
 * row. Cover colours are cached on the Comic object that the foot row also reads from the
 * activity, so an extraction done in either row is reused.
 */
package com.alvotia.danman.ui.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alvotia.danman.R;
import com.alvotia.danman.autocalc.utils.TextUtils;
import com.alvotia.danman.base.BaseInterface;
import com.alvotia.danman.model.BaseTag;
import com.alvotia.danman.model.Comic;
import com.alvotia.danman.ui.activity.ComicWatchActivity;
import com.alvotia.danman.ui.utils.ImageUtil;
import com.alvotia.danman.ui.utils.MyGlide;
import com.alvotia.danman.ui.utils.MyShape;
import com.alvotia.danman.ui.view.ArtFontsTextView;
import com.alvotia.danman.ui.view.ExpandableTextView;
import com.alvotia.danman.ui.view.LineBreakLayout;
import com.alvotia.danman.ui.view.comiclookview.WatchComicUtils;

import java.util.List;

public class ComicWatchHead extends LinearLayout implements BaseInterface {
    private ImageView comicInfoHeadCover;
    private ImageView comicInfoHeadCoverBg;
    private ImageView comicInfoHeadCoverBgOut;
    private ArtFontsTextView comicInfoHeadName;
    private ArtFontsTextView comicInfoHeadToInfo;
    private ArtFontsTextView fragmentComicInfoHotValue;
    private ArtFontsTextView fragmentComicInfoRateValue;
    private ArtFontsTextView fragmentComicInfoCatalogStatus;
    private ExpandableTextView comicInfoHeadDesc;
    private LineBreakLayout fragmentComicInfoTags;
    private Comic comic;
    private ComicWatchActivity activity;
    private boolean isCloseDesc = true;

    public ComicWatchHead(Context context) {
        this(context, null);
    }

    public ComicWatchHead(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ComicWatchHead(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        removeAllViews();
        setOrientation(LinearLayout.VERTICAL);
        // initView is not called here because it dereferences comic, which only bindData supplies.
        bindView(LayoutInflater.from(context).inflate(initContentView(), this));
    }

    /**
     * Needs the three cover colours on comic: the main colour fills the background and outer cover
     * frame, the deep colour tints the inner cover frame, and the deep sub colour fills the
     * rounded info button.
     */
    private void setColor() {
        setBackgroundColor(comic.coverMainColor);
        ImageUtil.ImageViewToColor(comic.coverMainColor, comicInfoHeadCoverBgOut);
        ImageUtil.ImageViewToColor(comic.coverDeepColor, comicInfoHeadCoverBg);
        comicInfoHeadToInfo.setBackground(MyShape.setMyShape(activity, 14, comic.coverDeepColorSub));
    }

    public void bindData(ComicWatchActivity activity) {
        this.comic = activity.comic;
        this.activity = activity;
        initView();
    }

    @Override
    public int initContentView() {
        return R.layout.head_comic_watch;
    }

    @Override
    public void bindView(View view) {
        comicInfoHeadCover = findViewById(R.id.comic_info_head_cover);
        comicInfoHeadCoverBg = findViewById(R.id.comic_info_head_coverBg);
        comicInfoHeadCoverBgOut = findViewById(R.id.comic_info_head_coverBgOut);
        comicInfoHeadName = findViewById(R.id.comic_info_head_name);
        comicInfoHeadToInfo = findViewById(R.id.comic_info_head_toInfo);
        fragmentComicInfoHotValue = findViewById(R.id.fragment_comic_info_hotValue);
        fragmentComicInfoRateValue = findViewById(R.id.fragment_comic_info_rateValue);
        fragmentComicInfoCatalogStatus = findViewById(R.id.fragment_comic_info_catalogStatus);
        comicInfoHeadDesc = findViewById(R.id.comic_info_head_desc);
        fragmentComicInfoTags = findViewById(R.id.fragment_comic_info_tags);
        // Both click targets read activity and comic at click time, so they open the details for
        // the most recently bound comic.
        findViewById(R.id.fragment_comic_info_lay).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                WatchComicUtils.getInstance().startToInfoActivity(activity, comic);
            }
        });
        comicInfoHeadToInfo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                WatchComicUtils.getInstance().startToInfoActivity(activity, comic);
            }
        });
    }

    @Override
    public void startHttp() {

    }

    @Override
    public void errorInfo(String info) {

    }

    @Override
    public void initInfo(String info) {

    }

    @Override
    public void initView() {
        // The horizontal cover is preferred, and an empty horizontal URL falls back to the
        // vertical one; the same URL feeds both the cover image and the colour extraction.
        String url = TextUtils.isEmpty(comic.horizontal_cover) ? comic.vertical_cover : comic.horizontal_cover;
        MyGlide.GlideImageNoSize(activity, url, comicInfoHeadCover);
        // A main colour of 0 marks colours as not yet extracted; once computed they are stored on
        // comic, so later binds call setColor directly.
        if (comic.coverMainColor == 0) {
            MyGlide.lordMainColor(activity, url, new MyGlide.OnGlideLoadListener() {
                @Override
                public void lordMainColor(int coverMainColor, int coverDeepColor, int coverDeepColorSub) {
                    comic.coverMainColor = coverMainColor;
                    comic.coverDeepColor = coverDeepColor;
                    comic.coverDeepColorSub = coverDeepColorSub;
                    setColor();
                }
            });
        } else {
            setColor();
        }
        comicInfoHeadDesc.setText(comic.description);
        comicInfoHeadName.setText(comic.name);
        fragmentComicInfoHotValue.setText(comic.total_views);
        fragmentComicInfoRateValue.setText(comic.getRatingString());
        // Joins the finished status, a middle dot, 共, total_chapters and 画; for a status string S
        // and 120 chapters it reads S·共120画.
        fragmentComicInfoCatalogStatus.setText(comic.getFinished() + "·" + "共" + comic.total_chapters + "画");
        List<BaseTag> tag = comic.tag;
        // Tags are laid out only when the list is non-null, and their click callback does nothing.
        if (tag != null) {
            fragmentComicInfoTags.setComicInfoTags(activity, tag, new LineBreakLayout.IOnclickListener<BaseTag>() {
                @Override
                public void onclick(BaseTag s, int level, int index, TextView textView) {

                }
            });
        }
    }

    @Override
    public void onThemeChanged() {

    }

    @Override
    public void initData() {

    }
}
