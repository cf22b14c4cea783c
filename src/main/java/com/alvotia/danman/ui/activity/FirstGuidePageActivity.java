/*
 * Shows a first-run guide that deals recommended comics as a swipeable card stack and moves on to
 * MainActivity. A right swipe, or a tap on the add button, saves the top comic to the local shelf
 * store; a left swipe discards it. The screen leaves for MainActivity and finishes when the last
 * card is swiped, when skip or add-all is tapped, or when the recommendation reply has no comics.
 * initInfo appends the start-recommend reply into the list and adapter that initView creates.
 * currentPosition, set by onCardAppeared, tells onCardSwiped and the add-all button which card is
 * on top. A separate shelf-recommend request saves its comics as collected recommendations
 * whenever Constant.isCheck_status returns false.
 */
package com.alvotia.danman.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.alvotia.danman.R;
import com.alvotia.danman.base.BWNApplication;
import com.alvotia.danman.base.BaseActivity;
import com.alvotia.danman.constant.Constant;
import com.alvotia.danman.eventbus.KillGuidePageActivity;
import com.alvotia.danman.model.BaseComic;
import com.alvotia.danman.model.Comic;
import com.alvotia.danman.model.FirstNovelRecommend;
import com.alvotia.danman.model.Recommend;
import com.alvotia.danman.net.HttpUtils;
import com.alvotia.danman.net.ReaderParams;
import com.alvotia.danman.net.ResponseListenerSuccess;
import com.alvotia.danman.ui.adapter.ComicListGuildAdapter;
import com.alvotia.danman.ui.utils.ImageUtil;
import com.alvotia.danman.ui.utils.MyShape;
import com.alvotia.danman.ui.utils.MyToast;
import com.alvotia.danman.ui.utils.UiUtils;
import com.alvotia.danman.ui.view.ArtFontsTextView;
import com.alvotia.danman.ui.view.DrawableTextView;
import com.alvotia.danman.ui.view.cardstackview.CardStackLayoutManager;
import com.alvotia.danman.ui.view.cardstackview.CardStackListener;
import com.alvotia.danman.ui.view.cardstackview.CardStackView;
import com.alvotia.danman.ui.view.cardstackview.Direction;
import com.alvotia.danman.ui.view.cardstackview.Duration;
import com.alvotia.danman.ui.view.cardstackview.StackFrom;
import com.alvotia.danman.ui.view.cardstackview.SwipeAnimationSetting;
import com.alvotia.danman.utils.ObjectBoxUtils;
import com.alvotia.danman.utils.ScreenSizeUtils;
import com.alvotia.danman.utils.SharedUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FirstGuidePageActivity extends BaseActivity implements CardStackListener {
    private CardStackView activityGuildRecyclerView;
    private ArtFontsTextView activityFirstGuildAllAddBookShelf,activityFirstGuildSkip;
    private DrawableTextView activityGuildAddShelf, activityGuildDislike;
    /**
     * Position of the card most recently reported by onCardAppeared; it starts at 0, so the first
     * card counts as on top even before any callback.
     */
    private int currentPosition;
    private List<BaseComic> baseComics;
    /**
     * Set only in onCardSwiped, to the card that was just swiped.
     */
    private BaseComic baseComic;
    private ComicListGuildAdapter comicListGuildAdapter;
    private CardStackLayoutManager cardStackLayoutManager;

    @Override
    public void onThemeChanged() {
        // Rebuilds the whole activity so every view is inflated again under the new theme.
        recreate();
    }
    @Override
    public int initContentView() {
        return R.layout.activity_first_guild;
    }

    @Override
    public void initData() {
        // This shelf request and the start-recommend request below are sent independently; neither
        // waits for the other's reply.
        lordShelfRecommendComic();
        readerParams = new ReaderParams(hostActivity);
        readerParams.putExtraParams("channel_id", "2");
        httpClient.sendRequestRequestParams(hostActivity, "/user/start-recommend", readerParams.generateParamsJson(), responseListener);
    }

    @Override
    public void initInfo(String data) {
        Recommend recommend = gson.fromJson(data, Recommend.class);
        // A null reply or an empty comic list skips the guide entirely, so the user never sees an
        // empty stack.
        if (recommend != null) {
            if (recommend.comic != null && !recommend.comic.isEmpty()) {
                // The adapter holds this same list instance, so appending and notifying is enough
                // to show the new cards.
                baseComics.addAll(recommend.comic);
                comicListGuildAdapter.notifyDataSetChanged();
                return;
            }
        }
        startMainActivity(hostActivity);
    }
    @Override
    public void initView() {
        // The flag is cleared as soon as the view is built, before any recommendation arrives, so
        // it stays false even if the guide is left early.
        SharedUtils.putBoolean(hostActivity,"isFirst",false);
        baseComics = new ArrayList<>();
        comicListGuildAdapter = new ComicListGuildAdapter(hostActivity, baseComics);
        cardStackLayoutManager = new CardStackLayoutManager(hostActivity, this);
        cardStackLayoutManager.setStackFrom(StackFrom.Top);
        // Three cards are drawn at once, stacked from the top; 0.3f is the swipe threshold and
        // 0.85f the scale interval for the cards behind.
        cardStackLayoutManager.setVisibleCount(3);
        cardStackLayoutManager.setSwipeThreshold(0.3f);
        cardStackLayoutManager.setScaleInterval(0.85f);
        activityGuildRecyclerView.setLayoutManager(cardStackLayoutManager);
        activityGuildRecyclerView.setAdapter(comicListGuildAdapter);
    }
    @Override
    public void bindView(View view) {
        super.bindView(view);
        activityGuildRecyclerView = findViewById(R.id.activity_guild_RecyclerView);
        activityFirstGuildAllAddBookShelf = findViewById(R.id.activity_first_guild_AllAddBookShelf);
        activityFirstGuildSkip = findViewById(R.id.activity_first_guild_skip);
        activityFirstGuildSkip.setBackground(MyShape.setMyshapeStroke(hostActivity,11,1, ContextCompat.getColor(hostActivity,R.color.C888888),0));
        MyShape.setMainShape(activityFirstGuildAllAddBookShelf,20);
        activityGuildAddShelf = findViewById(R.id.activity_guild_addShelf);
        activityGuildDislike = findViewById(R.id.activity_guild_dislike);
        // Card image height is 4:3 of the screen width minus 80dp, computed in float and
        // truncated; e.g. width 1080 px and 80dp = 240 px gives (1080 - 240) * 4 / 3 = 1120.
        // Adding 170dp (510 px at the same density) puts both buttons 1630 px from the top, below
        // the card.
        int imageHeight = (int) ((ScreenSizeUtils.getInstance(hostActivity).getScreenWidth() - ImageUtil.dp2px(80)) * 4 / 3F);
        int getHeight = ImageUtil.dp2px(170) + imageHeight;
        FrameLayout.LayoutParams addLayoutParams = (FrameLayout.LayoutParams) activityGuildAddShelf.getLayoutParams();
        addLayoutParams.topMargin = getHeight;
        FrameLayout.LayoutParams dislikeLayoutParams = (FrameLayout.LayoutParams) activityGuildDislike.getLayoutParams();
        dislikeLayoutParams.topMargin = getHeight;
        BWNApplication.applicationContext.lordComicWatchAd(null);
    }
    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (Constant.CanOnClick()) {
            // Every button here except skip does nothing until the card list has entries.
            if (baseComics.isEmpty() && view.getId() != R.id.activity_first_guild_skip) return;
            switch (view.getId()) {
                case R.id.activity_guild_addShelf:
                    // The button only animates a right swipe; the shelf add happens in
                    // onCardSwiped, the same path a manual right drag takes.
                    SwipeAnimationSetting setting = new SwipeAnimationSetting.Builder()
                            .setDirection(Direction.Right)
                            .setDuration(Duration.Normal.duration)
                            .setInterpolator(new AccelerateInterpolator())
                            .build();
                    cardStackLayoutManager.setSwipeAnimationSetting(setting);
                    activityGuildRecyclerView.swipe();
                    break;
                case R.id.activity_guild_dislike:
                    SwipeAnimationSetting setting2 = new SwipeAnimationSetting.Builder()
                            .setDirection(Direction.Left)
                            .setDuration(Duration.Normal.duration)
                            .setInterpolator(new AccelerateInterpolator())
                            .build();
                    cardStackLayoutManager.setSwipeAnimationSetting(setting2);
                    activityGuildRecyclerView.swipe();
                    break;
                case R.id.activity_first_guild_AllAddBookShelf:
                    // Walks from the last card down to the current top card inclusive, skipping
                    // cards already swiped; e.g. 5 comics with currentPosition 2 saves indices 4,
                    // 3 and 2.
                    for (int i = baseComics.size() - 1; i >= currentPosition; i--) {
                        addComicShelf(baseComics.get(i));
                    }
                    gotoMainActivity();
                    break;
                case R.id.activity_first_guild_skip:
                    gotoMainActivity();
                    break;
            }
        }
    }

    /**
     * 进入首页
     */
    public void gotoMainActivity() {
        startMainActivity(hostActivity);
    }

    @Override
    public void onCardDragging(Direction direction, float ratio) {
        // All card callbacks log under the same "onCardRewound" tag.
        MyToast.Log("onCardRewound", "direction==" + direction.name() + "  " + ratio);
    }

    @Override
    public void onCardSwiped(Direction direction) {
        // The swiped card is taken to be the one last reported by onCardAppeared.
        baseComic = baseComics.get(currentPosition);
        if (direction == Direction.Right) {
            addComicShelf(baseComic);
            UiUtils.playBounceAnimation(activityGuildAddShelf);
        }else {
            UiUtils.playBounceAnimation(activityGuildDislike);
        }
        // Swiping the last card leaves the guide, since the stack would otherwise be empty.
        if (currentPosition == baseComics.size() - 1){
            gotoMainActivity();
        }
    }

    /**
     * 添加漫画到书架
     */
    private void addComicShelf(BaseComic baseComic) {
        Comic comic = Comic.bindComicFormBaseComic(null, baseComic);
        // Marked as collected and stamped with the current time before being stored.
        comic.is_collect = 1;
        comic.setAddShelfTime(System.currentTimeMillis());
        ObjectBoxUtils.addData(comic, Comic.class);
    }

    @Override
    public void onCardRewound() {
        MyToast.Log("onCardRewound", "onCardRewound==");
    }

    @Override
    public void onCardCanceled() {
        MyToast.Log("onCardRewound", "onCardCanceled==");
    }

    @Override
    public void onCardAppeared(View view, int position) {
        // Keeps the top card's index for onCardSwiped and the add-all loop.
        currentPosition = position;
        MyToast.Log("onCardRewound", "onCardAppeared==" + position);
    }

    @Override
    public void onCardDisappeared(View view, int position) {
        MyToast.Log("onCardRewound", "onCardDisappeared==" + position);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed, so the guide can only be left through skip, add-all, the last
        // swipe or the event below.
        if (keyCode == KeyEvent.KEYCODE_BACK) return true;
        return super.onKeyDown(keyCode, event);
    }


    public void startMainActivity(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, MainActivity.class);
        startActivity(intent);
        // Finishing after starting MainActivity removes the guide from the back stack.
        finish();
    }
    /**
     * 获取书架推荐漫画并加入书架
     */
    private void lordShelfRecommendComic() {
        // The shelf recommendation is fetched only when the check status is false.
        if (!Constant.isCheck_status(hostActivity)) {
            readerParams = new ReaderParams(hostActivity);
            HttpUtils.getInstance().sendRequestRequestParams(hostActivity, "/novel/shelf-recommend", readerParams.generateParamsJson(), new ResponseListenerSuccess() {
                @Override
                public void onResponse(String response) {
                    FirstNovelRecommend novelRecommend = HttpUtils.getGson().fromJson(response, FirstNovelRecommend.class);
                    if (novelRecommend.getComic() != null && !novelRecommend.getComic().isEmpty()) {
                        for (Comic comic : novelRecommend.getComic()) {
                            // Comics from this reply are stored as both collected and recommended,
                            // without an add-to-shelf time.
                            comic.is_collect = 1;
                            comic.isRecommend = true;
                            ObjectBoxUtils.addData(comic, Comic.class);
                        }
                    }
                }
            });
        }
    }

    /**
     * Delivered on the main thread, a KillGuidePageActivity event takes the user to MainActivity
     * from wherever the guide stands.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void SkipMainPage(KillGuidePageActivity killGuidePageActivity) {
        gotoMainActivity();
    }
}
