/*
 * Renders the reader's end-of-chapter panel: collect, urge-update, rate and browse buttons plus a
 * recommended label list, coloured from the comic's cover. The static getComicWatchFoot fetches
 * /comic/read-recommend and stores the parsed ComicReadRecommend on the activity. bindData later
 * reads that object and activity.comic, so the fetch must have completed before the foot row is
 * bound. The constructor inflates the layout and wires the fixed button listeners, while bindData
 * fills the per-comic state each time the adapter binds the row. A successful urge request writes
 * urge_update back, so later binds show the urged state.
 */
package com.alvotia.danman.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvotia.danman.R;
import com.alvotia.danman.autocalc.utils.TextUtils;
import com.alvotia.danman.base.BWNApplication;
import com.alvotia.danman.base.BaseInterface;
import com.alvotia.danman.constant.Constant;
import com.alvotia.danman.eventbus.SkipMainPage;
import com.alvotia.danman.model.BaseLabelBean;
import com.alvotia.danman.model.Comic;
import com.alvotia.danman.model.ComicRate;
import com.alvotia.danman.model.ComicReadRecommend;
import com.alvotia.danman.net.HttpUtils;
import com.alvotia.danman.net.ReaderParams;
import com.alvotia.danman.net.ResponseListenerSuccess;
import com.alvotia.danman.ui.activity.ComicWatchActivity;
import com.alvotia.danman.ui.dialog.RateComicDialog;
import com.alvotia.danman.ui.utils.MyGlide;
import com.alvotia.danman.ui.utils.MyToast;
import com.alvotia.danman.ui.view.ArtFontsTextView;
import com.alvotia.danman.ui.view.DrawableTextView;
import com.alvotia.danman.ui.view.screcyclerview.MyContentLinearLayoutManager;
import com.alvotia.danman.utils.LanguageUtil;
import com.alvotia.danman.utils.ScreenSizeUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class ComicWatchFoot extends LinearLayout implements BaseInterface {

    private LinearLayout comicWatchFootLay;
    private ArtFontsTextView comicWatchFootTips;
    private DrawableTextView comicWatchFootAddShelf;
    private DrawableTextView comicWatchFootUrge;
    private DrawableTextView comicWatchFootRate;
    private DrawableTextView comicWatchFootCity;
    private ArtFontsTextView comicWatchFootRecommendTip;
    private RecyclerView comicWatchFootRecommendList;
    /**
     * Set from the application's current activity when the view is built, and replaced by the
     * activity passed to each bindData call.
     */
    private ComicWatchActivity activity = (ComicWatchActivity) BWNApplication.applicationContext.getActivity();
    private Comic comic;
    private ComicReadRecommend comicReadRecommend;

    public ComicWatchFoot(Context context) {
        this(context, null);
    }

    public ComicWatchFoot(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ComicWatchFoot(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.VERTICAL);
        removeAllViews();
        // Inflating with this as root attaches the layout to this view, so bindView's findViewById
        // calls on this find the children; clickListener is already assigned here because Java
        // runs field initializers right after super returns.
        bindView(LayoutInflater.from(context).inflate(initContentView(), this));
        initView();
    }

    public static void getComicWatchFoot(ComicWatchActivity activity) {
        ReaderParams readerParams = new ReaderParams(activity);
        readerParams.putExtraParams("comic_id", activity.comic_id);
        HttpUtils.getInstance().sendRequestRequestParams(activity, "/comic/read-recommend", readerParams.generateParamsJson(), new ResponseListenerSuccess() {
            @Override
            public void onResponse(String response) {
                // Only the success callback is handled; the result is parked on the activity for
                // bindData to read rather than bound directly.
                activity.comicReadRecommend = HttpUtils.getGson().fromJson(response, ComicReadRecommend.class);
            }
        });
    }

    /**
     * Mirrors comic.is_collect: 1 shows the collected label and icon, and any other value shows
     * the add label and icon.
     */
    private void setShelfState() {
        if (comic.is_collect == 1) {
            comicWatchFootAddShelf.setText("已收藏");
            comicWatchFootAddShelf.setDrawableSize(ContextCompat.getDrawable(activity, R.mipmap.food_add_yet), 1);
        } else {
            comicWatchFootAddShelf.setText("加收藏");
            comicWatchFootAddShelf.setDrawableSize(ContextCompat.getDrawable(activity, R.mipmap.food_add), 1);
        }
    }

    public void bindData(ComicWatchActivity activity) {
        ViewGroup.LayoutParams layoutParams = comicWatchFootRecommendList.getLayoutParams();
        // The recommend list is forced to the full screen width on every bind.
        layoutParams.width = ScreenSizeUtils.getInstance(activity).getScreenWidth();
        comicWatchFootRecommendList.setLayoutParams(layoutParams);
        this.comic = activity.comic;
        comicReadRecommend = activity.comicReadRecommend;
        this.activity = activity;
        List<BaseLabelBean> label = comicReadRecommend.label;
        // The recommendation tip and list are set up only when labels exist; with a null or empty
        // label list they keep whatever state the layout or an earlier bind left.
        if (label != null && !label.isEmpty()) {
            comicWatchFootRecommendTip.setVisibility(View.VISIBLE);
            comicWatchFootRecommendList.setLayoutManager(new MyContentLinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false, false));
            comicWatchFootRecommendList.setAdapter(new ComicLabelAdapter(comicReadRecommend.label, 6, activity));
        }
        urgeComic(activity, comic, comicReadRecommend);
        // A coverMainColor of 0 means no colour has been extracted yet. Colours are taken from the
        // horizontal cover, or from the vertical one when the horizontal URL is empty, and cached
        // on the shared Comic so the head row and later binds reuse them.
        if (comic.coverMainColor == 0) {
            MyGlide.lordMainColor(activity, TextUtils.isEmpty(comic.horizontal_cover) ? comic.vertical_cover : comic.horizontal_cover, new MyGlide.OnGlideLoadListener() {
                @Override
                public void lordMainColor(int coverMainColor, int coverDeepColor, int coverDeepColorSub) {
                    comic.coverMainColor = coverMainColor;
                    comic.coverDeepColor = coverDeepColor;
                    comic.coverDeepColorSub = coverDeepColorSub;
                    setBackgroundColor(comic.coverMainColor);
                }
            });
        } else {
            setBackgroundColor(comic.coverMainColor);
        }
        setShelfState();
    }

    private void urgeComic(Activity activity, Comic comic, ComicReadRecommend comicReadRecommend) {
        // urge_update 1 enables the urge click, 2 shows the already-urged text, and any other
        // value shows the finished tip and hides the button.
        if (comicReadRecommend.urge_update == 1) {
            comicWatchFootUrge.setOnClickListener(clickListener);
        } else if (comicReadRecommend.urge_update == 2) {
            comicWatchFootUrge.setText(LanguageUtil.getString(activity, R.string.comic_66));
        } else {
            comicWatchFootTips.setText("本作品已完结,恭喜你已读完全部内容啦～");
            comicWatchFootUrge.setVisibility(GONE);
        }
    }

    private void urgeHttp() {
        ReaderParams readerParams = new ReaderParams(activity);
        readerParams.putExtraParams("comic_id", comic.comic_id);
        HttpUtils.getInstance().sendRequestRequestParams(activity, "/comic/urge-update", readerParams.generateParamsJson(), new ResponseListenerSuccess() {
            @Override
            public void onResponse(String response) {
                // Setting urge_update to 2 on the shared recommend object makes the next bindData
                // take the urged branch; the text changes before parsing, so a malformed response
                // still updates the button and only skips the toast.
                comicReadRecommend.urge_update = 2;
                comicWatchFootUrge.setText(LanguageUtil.getString(activity, R.string.comic_66));
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // The toast appears only when the response carries a tips field.
                    if (jsonObject.has("tips")) {
                        MyToast.ToastSuccess(activity, jsonObject.getString("tips"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public int initContentView() {
        return R.layout.comic_watch_foot;
    }

    @Override
    public void bindView(View view) {
        comicWatchFootLay = findViewById(R.id.comic_watch_foot_lay);
        comicWatchFootTips = findViewById(R.id.comic_watch_foot_tips);
        comicWatchFootAddShelf = findViewById(R.id.comic_watch_foot_addShelf);
        comicWatchFootUrge = findViewById(R.id.comic_watch_foot_urge);
        comicWatchFootRate = findViewById(R.id.comic_watch_foot_rate);
        comicWatchFootCity = findViewById(R.id.comic_watch_foot_city);
        comicWatchFootRecommendTip = findViewById(R.id.comic_watch_foot_recommendTip);
        comicWatchFootRecommendList = findViewById(R.id.comic_watch_foot_recommendList);
        comicWatchFootAddShelf.setOnClickListener(clickListener);
        comicWatchFootRate.setOnClickListener(clickListener);
        comicWatchFootCity.setOnClickListener(clickListener);
    }

    @Override
    public void initView() {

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
    public void onThemeChanged() {

    }

    @Override
    public void initData() {

    }

    View.OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Every button click is dropped while Constant.CanOnClick() returns false.
            if (!Constant.CanOnClick()) return;
            switch (v.getId()) {
                case R.id.comic_watch_foot_addShelf:
                    activity.addShelf(true);
                    // The label is refreshed from comic.is_collect as soon as
                    // activity.addShelf(true) returns.
                    setShelfState();
                    break;
                case R.id.comic_watch_foot_urge:
                    urgeHttp();
                    break;
                case R.id.comic_watch_foot_rate:
                    RateComicDialog.getRate(activity, 0, comic, new ComicRate.ComicRateInterface() {

                        @Override
                        public void getComicRate(ComicRate comicRate) {

                        }
                    });
                    break;
                case R.id.comic_watch_foot_city:
                    // Browsing posts SkipMainPage(1) on the default EventBus rather than starting
                    // an activity itself.
                    EventBus.getDefault().post(new SkipMainPage(1));
                    break;
            }
        }
    };
}
