/*
 * Builds a floating badge inside a given FrameLayout, lets the user drag it within screen margins
 * and, on release, snaps it to the nearer side. addFloatDragView records the mode flags and size,
 * getFloatDragView builds the badge once or re-shows it and wires its touch handling, and the
 * static show helpers choose the click action, mostly opening recharge or gift dialogs. While the
 * pointer moves, the badge is repositioned with layout(); on release, setImageViewNearEdge turns
 * the final spot into margins. Screen size and lastPosition are static, so each new instance
 * overwrites them for all instances. remove detaches the badge so the next add builds a fresh one.
 */
package com.alvotia.danman.ui.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;

import com.alvotia.danman.R;
import com.alvotia.danman.base.BWNApplication;
import com.alvotia.danman.model.PayModel;
import com.alvotia.danman.ui.activity.MainActivity;
import com.alvotia.danman.ui.activity.RechargeActivity;
import com.alvotia.danman.ui.dialog.MainRechargeDialog;
import com.alvotia.danman.ui.dialog.NewActivityDialog;
import com.alvotia.danman.ui.dialog.RechargeGiftBagDialog;
import com.alvotia.danman.ui.dialog.SevenDayRechargeDialog;
import com.alvotia.danman.ui.service.SmallRedBookService;
import com.alvotia.danman.ui.utils.ImageUtil;
import com.alvotia.danman.ui.utils.LoginUtils;
import com.alvotia.danman.utils.LanguageUtil;
import com.alvotia.danman.utils.ScreenSizeUtils;
import com.alvotia.danman.utils.UserUtils;

public class FloatDragView {

    /**
     * The badge container; null until the first add and again after remove.
     */
    private RelativeLayout mImageView;

    /**
     * True once the current gesture has moved; it decides whether the touch is consumed, which
     * stops the click listener from firing after a drag.
     */
    private boolean isIntercept = false;
    private int startX;
    /**
     * Raw screen coordinates of the pointer at the previous event, so each move applies only the
     * step since then.
     */
    private int relativeMoveX;
    private int relativeMoveY;

    /**
     * Screen size in pixels, shared by all instances and set by each constructor; the drag clamps
     * and the edge snap read it.
     */
    private static int mScreenWidth = -1;
    private static int mScreenHeight = -1;
    private final Activity context;
    /**
     * Badge size passed to addFloatDragView, reapplied whenever the layout params are replaced
     * after a drag.
     */
    private int mImageViewWidth;
    private int mImageViewHeight;
    private FrameLayout mViewContainer;
    /**
     * Left and top of the badge after its last snap: x is 0 for the left side or screen width
     * minus badge width for the right side.
     */
    private static int[] lastPosition;

    /**
     * Mode flags read by getFloatDragView: isRecharge adds the countdown and close button, and
     * isLeft selects the left-facing default image.
     */
    private boolean isRecharge;
    private boolean isLeft;

    public ImageView activityMainRechargeIcon;

    public CountDownView2 activityMainRechargeTime;

    public FloatDragView(Activity context) {
        this.context = context;
        mScreenWidth = ScreenSizeUtils.getInstance(context).getScreenWidth();
        mScreenHeight = ScreenSizeUtils.getScreenHeight(context);
        lastPosition = new int[]{0, 0};
    }

    /**
     * Searches the descendants of view depth-first for a child whose tag is the string
     * getFloatDragView sets on the badge container; the view passed in is not checked itself, and
     * a non-ViewGroup gives false.
     */
    private boolean getChildA(View view) {
        boolean isHave = false;
        if (view instanceof ViewGroup) {
            ViewGroup v = (ViewGroup) view;
            for (int i = 0; i < v.getChildCount(); i++) {
                View child = v.getChildAt(i);
                if (child.getTag() != null && String.valueOf(child.getTag()).equals("123456789")) {
                    return true;
                }
                if (isHave || getChildA(child)) {
                    isHave = true;
                }
            }
        }
        return isHave;
    }

    /**
     * Builds the badge only when none exists or remove has emptied it; otherwise it just makes the
     * existing badge visible and leaves its listener, image and the passed layoutParams untouched.
     * In the build path it also sets margins and gravity on layoutParams, which the caller then
     * uses when adding the badge.
     */
    private RelativeLayout getFloatDragView(View.OnClickListener onClickListener, int vipImg,  FrameLayout.LayoutParams layoutParams) {

        if (mImageView == null || mImageView.getChildCount() == 0) {
            if (mImageView == null) {
                mImageView = new RelativeLayout(context);
                mImageView.setTag("123456789");
            }
            mImageView.setClickable(true);
            mImageView.setFocusable(true);
            if (onClickListener != null) {
                mImageView.setOnClickListener(onClickListener);
            }

            activityMainRechargeIcon = new ImageView(context);
            // The icon is disabled and not clickable, so taps and drags reach the container's
            // listeners.
            activityMainRechargeIcon.setClickable(false);
            activityMainRechargeIcon.setFocusable(false);
            activityMainRechargeIcon.setEnabled(false);
            activityMainRechargeIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);

            if (!isRecharge) {
                boolean isMainActivity = context instanceof MainActivity;
                // When no image is given, the left-facing image wins, then the MainActivity image,
                // then the fallback.
                if (vipImg == 0) {
                    vipImg = isLeft ? R.mipmap.float_red_package_left : (isMainActivity ? R.mipmap.float_red_package : R.mipmap.sign_vip);
                }
                activityMainRechargeIcon.setImageResource(vipImg);
                // The bottom margin is 250 pixels in MainActivity and dp2px(context, 400)
                // elsewhere, with a 15-pixel end margin; these hold only while the badge keeps its
                // initial gravity-based params.
                layoutParams.setMargins(0, 0, 15, isMainActivity ? 250 : ImageUtil.dp2px(context,400));
            } else {
                layoutParams.setMargins(0, 0, 0, ImageUtil.dp2px(context,200));
            }

            mImageView.addView(activityMainRechargeIcon, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (isRecharge) {
                // Inflated without a parent, so the cast needs the layout's root to be a
                // CountDownView2, and layoutParams1 supplies its layout params instead of the
                // layout's root attributes.
                activityMainRechargeTime = (CountDownView2) LayoutInflater.from(context).inflate(R.layout.main_first_recharge_lay, null);
                RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams((ViewGroup.LayoutParams.WRAP_CONTENT), ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                layoutParams1.addRule(RelativeLayout.CENTER_HORIZONTAL);
                layoutParams1.bottomMargin = ImageUtil.dp2px(1);
                mImageView.addView(activityMainRechargeTime, layoutParams1);

                ImageView close = new ImageView(context);
                close.setImageResource(R.mipmap.recharge_tip_close);

                RelativeLayout.LayoutParams layoutParamsc = new RelativeLayout.LayoutParams((ImageUtil.dp2px(20)), ImageUtil.dp2px(20));
                layoutParamsc.topMargin = layoutParamsc.rightMargin = ImageUtil.dp2px(7);
                // The close button sits in the top end corner.
                layoutParamsc.addRule(RelativeLayout.ALIGN_PARENT_END);
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mImageView.setVisibility(View.GONE);
                        // Hiding the badge also stops its countdown.
                        activityMainRechargeTime.cancel();
                    }
                });
                mImageView.addView(close, layoutParamsc);
            }

            // Together with the margins set above, this places the badge in the bottom end corner
            // before any drag.
            layoutParams.gravity = Gravity.BOTTOM | Gravity.END;
            //设置悬浮球的触摸事件
            setFloatDragViewTouch(mImageView);

        } else {
            if (mImageView.getVisibility() != View.VISIBLE) {
                mImageView.setVisibility(View.VISIBLE);
            }
        }
        return mImageView;
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setFloatDragViewTouch(RelativeLayout imageView) {
        imageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // The returned isIntercept decides consumption: false on the press and on a
                // release without movement lets the view's normal click handling run, while true
                // after any movement swallows the release so no click fires.
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        isIntercept = false;                // 默认不拦截触摸操作事件
                        relativeMoveX = (int) event.getRawX();
                        relativeMoveY = (int) event.getRawY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // 拦截操作（拦截此系列的操作事件,则父控件就无法再获取到其余事件）
                        int relDistanceX = (int) event.getRawX() - relativeMoveX;
                        int relDistanceY = (int) event.getRawY() - relativeMoveY;
                        // Integer Euclidean length of the step; a zero step leaves the view in
                        // place and does not count as a drag.
                        int distance = (int) Math.sqrt(relDistanceX * relDistanceX + relDistanceY * relDistanceY);// 计算移动的距离
                        if (distance == 0) {
                            isIntercept = false;
                        } else {
                            isIntercept = true;                          //设置了点击  后，无法移动，拦截点击事件
                            // All four edges move by the same step and are then clamped to 15
                            // pixels from each side and 250 pixels from the top and bottom of the
                            // screen. For example, with a 1080-pixel screen and a 200-pixel badge,
                            // a new right edge of 1150 exceeds 1065, so right becomes 1065 and
                            // left 865.
                            int left = v.getLeft() + relDistanceX;
                            int top = v.getTop() + relDistanceY;
                            int right = v.getRight() + relDistanceX;
                            int bottom = v.getBottom() + relDistanceY;

                            //判断view是否移动出屏幕
                            if (left < 15)//左边移动出屏幕
                            {
                                left = 15;
                                right = left + v.getWidth();
                            }

                            if (right > mScreenWidth - 15)//右边移动出屏幕,那么只贴靠右侧
                            {
                                right = mScreenWidth - 15;
                                left = right - v.getWidth();
                            }


                            if (top < 250)//移动到顶部了
                            {
                                top = 250;
                                bottom = top + v.getHeight();
                            }

                            if (bottom > mScreenHeight - 250) {
                                bottom = mScreenHeight - 250;
                                top = bottom - v.getHeight();
                            }

                            // layout() moves the view only until its parent lays out again, which
                            // is why the release step stores the position as margins.
                            v.layout(left, top, right, bottom);
                            // The anchor moves to the current pointer even when clamping cut the
                            // step, so the badge follows at once when the pointer turns back.
                            relativeMoveX = (int) event.getRawX();
                            relativeMoveY = (int) event.getRawY();
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        if (isIntercept) {
                            // Replaces the gravity-based params with plain top-left margins at the
                            // current spot, so later layout passes keep the dragged position; the
                            // new params carry no gravity.
                            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            lp.setMargins(v.getLeft(), v.getTop(), 0, 0);
                            lp.width = mImageViewWidth;
                            lp.height = mImageViewHeight;
                            v.setLayoutParams(lp);
                            setImageViewNearEdge(v);
                        }
                        break;
                }
                return isIntercept;
            }
        });
    }

    /**
     * Slides the badge sideways to whichever side its left edge is nearer, judged by the screen
     * midpoint, over 400 ms, then commits the end position as margins. For example, on a
     * 1080-pixel screen a 200-pixel badge at left 300 moves by -285 to x = 15, while one at left
     * 700 moves by 1080 - 700 - 200 - 15 = 165 to x = 865.
     */
    private void setImageViewNearEdge(View view) {
        //自动向屏幕某一侧移动的动画
        if (view.getLeft() < (mScreenWidth / 2)) {
            Animation animation = new TranslateAnimation(0, -view.getLeft() + 15, 0, 0);
            animation.setDuration(400);
            animation.setRepeatCount(0);
            // fillAfter keeps the badge drawn at the end point until onAnimationEnd sets the
            // margins.
            animation.setFillAfter(true);
            animation.setRepeatMode(Animation.RESTART);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The animation is cleared before the new margins are applied; otherwise the
                    // kept translation would be added on top of the new position.
                    view.clearAnimation();
                    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp.setMargins(15, view.getTop(), 0, 0);
                    lp.width = mImageViewWidth;
                    lp.height = mImageViewHeight;
                    view.setLayoutParams(lp);
                    view.postInvalidateOnAnimation();
                    lastPosition[0] = 0;
                    lastPosition[1] = view.getTop();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            view.startAnimation(animation);
        } else {
            Animation animation = new TranslateAnimation(0, mScreenWidth - view.getLeft() - view.getWidth() - 15, 0, 0);
            animation.setDuration(400);
            animation.setRepeatCount(0);
            animation.setRepeatMode(Animation.RESTART);
            animation.setFillAfter(true);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    view.clearAnimation();
                    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp.setMargins(mScreenWidth - view.getWidth() - 15, view.getTop(), 0, 0);
                    lp.width = mImageViewWidth;
                    lp.height = mImageViewHeight;
                    view.setLayoutParams(lp);
                    view.postInvalidateOnAnimation();
                    lastPosition[0] = mScreenWidth - view.getWidth();
                    lastPosition[1] = view.getTop();

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            view.startAnimation(animation);
        }
    }

    /**
     * Posts to the container so the badge is added after the current layout work; only a logged-in
     * user in MainActivity gets the left image. The click opens, in MainActivity, the seven-day
     * dialog when staticPreferentialPackage is set or the activity dialog when it is null, and
     * elsewhere the VIP recharge screen when LoginUtils.goToLogin returns true. A null
     * floatDragView makes the call do nothing.
     */
    public static void showFloatDragView(FragmentActivity activity, FrameLayout views, int width, int height, FloatDragView floatDragView) {
        views.post(new Runnable() {
            @Override
            public void run() {
                if (floatDragView != null) {
                    floatDragView.addFloatDragView(false, UserUtils.isLogin(activity) && activity instanceof MainActivity, 0, views, width, height, new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (activity instanceof MainActivity) {
                                MainActivity mainActivity = (MainActivity) activity;
                                if (mainActivity.staticPreferentialPackage == null) {
                                    new NewActivityDialog(activity, mainActivity.red_packet).showAllowingStateLoss();
                                } else {
                                    new SevenDayRechargeDialog(activity, mainActivity.staticPreferentialPackage.getPreferentialPackage()).showAllowingStateLoss();
                                }
                            } else {
                                if (LoginUtils.goToLogin(activity)) {
                                    activity.startActivity(new Intent(activity, RechargeActivity.class).putExtra("RechargeTitle", LanguageUtil.getString(activity, R.string.BaoyueActivity_title)).putExtra("RechargeType", "vip"));
                                }
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Adds the recharge badge right away, without posting, with countdown and close button at
     * dp2px(90) by dp2px(81); floatDragView must be non-null. A click that passes the login check
     * opens the recharge dialog and hides the badge.
     */
    public static View showFloatDragViewFirstRecharge(MainActivity activity, FrameLayout views, FloatDragView floatDragView) {
        return floatDragView.addFloatDragView(true, true, 0, views, ImageUtil.dp2px(90), ImageUtil.dp2px(81), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LoginUtils.goToLogin(activity)) {
                    MainRechargeDialog.showRechargeDialog(activity);
                    floatDragView.mImageView.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Stores the flags and size before getFloatDragView reads them, then adds the badge only if it
     * has no parent, so repeated calls do not add it twice.
     */
    public View addFloatDragView(boolean isRecharge, boolean isLeft, int vipImg, FrameLayout views, int width, int height, View.OnClickListener onClickListener) {
        this.isRecharge = isRecharge;
        this.isLeft = isLeft;
        mViewContainer = views;
        this.mImageViewWidth = width;
        this.mImageViewHeight = height;
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(mImageViewWidth, mImageViewHeight);
        mImageView = getFloatDragView(onClickListener, vipImg, lp);
        if (mImageView.getParent() == null) {
            mViewContainer.addView(mImageView, lp);
        }
        return mImageView;
    }


    /**
     * Detaches and empties the badge and drops the reference, so the next add rebuilds it with new
     * flags and listener; mViewContainer is set here because mImageView only becomes non-null
     * through addFloatDragView.
     */
    public void remove() {
        if (mImageView != null) {
            mViewContainer.removeView(mImageView);
            mImageView.removeAllViews();
            mImageView = null;
        }
    }


    /**
     * Posted on the main activity's root layout; shows a badge with a fixed image on the default
     * side, whose click opens the gift-bag dialog or, when showGiftBagDialog is false, the
     * SmallRedBookService dialog on the application's current activity.
     */
    public static void showFloatDragView(MainActivity mainActivity, PayModel pay, int width, int height, FloatDragView floatDragView, boolean showGiftBagDialog) {
        mainActivity.layout.post(new Runnable() {
            @Override
            public void run() {
                if (floatDragView != null) {
                    floatDragView.addFloatDragView(false, false, R.mipmap.xiaohongshu_giftbag, mainActivity.layout, width, height, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (showGiftBagDialog) {
                                new RechargeGiftBagDialog(mainActivity, pay).showAllowingStateLoss();
                            } else {
                                SmallRedBookService.showSmallRedBookDialog(BWNApplication.applicationContext.getActivity(), pay);
                            }
                        }
                    });
                }
            }
        });
    }
}
