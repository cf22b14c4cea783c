/*
 * Static helpers for styling views and running small effects: font family names, blur, bounce and
 * press-zoom animations, keyword highlighting, grid-column gravity and show-or-hide text.
 * setComicName builds on firstToUpperCase, which uses toUpperCase, and on setMainColor, which
 * colors a character range through TextStyleUtils. lordData hands a callback to the main thread.
 * Besides the constants, the only state is held per view inside the touch listener of
 * setClickZoomEffect.
 */
package com.alvotia.danman.ui.utils;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Rect;
import android.graphics.RenderEffect;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alvotia.danman.R;
import com.alvotia.danman.base.BWNApplication;
import com.alvotia.danman.model.PublicInterface;

public class UiUtils {

    /**
     * Several names map to one face: Bold, Heavy, Semibold and Demibold all name MiSans-Semibold,
     * and Normal equals Regular.
     */
    public static final String Bold = "MiSans-Semibold";
    public static final String ExtraLight = "MiSans-ExtraLight";
    public static final String Heavy = "MiSans-Semibold";
    public static final String Light = "MiSans-Light";
    public static final String Medium = "MiSans-Medium";
    public static final String Normal = "MiSans-Regular";
    public static final String Regular = "MiSans-Regular";
    public static final String Semibold = "MiSans-Semibold";
    public static final String Thin = "MiSans-Thin";
    public static final String Demibold = "MiSans-Semibold";
    /**
     * Holds all ten constants in this order, duplicate values included.
     */
    public static final String[] AllFontStyle = {Bold, Demibold, ExtraLight, Heavy, Light, Medium,
            Normal, Regular, Semibold, Thin};

    /**
     * RenderEffect exists only from Android 12 (API 31). This blurs the view's own rendering by
     * the same radius on both axes, clamping at the edges, then replaces its background.
     */
    public static void applyBlurEffect(View view, float radius) {
        // 设置模糊效果
        RenderEffect blurEffect = RenderEffect.createBlurEffect(radius, radius, Shader.TileMode.CLAMP);
        // 将效果应用到视图上
        view.setRenderEffect(blurEffect);
        view.setBackgroundColor(0x80FFFFFF); // 设置半透明白色背景
    }

    /**
     * Upper-cases only the first character, for example "naruto" becomes "Naruto". An empty string
     * fails on arr[0] and a null string fails on toCharArray.
     */
    public static String firstToUpperCase(String errorStartSpace) {
        char[] arr = errorStartSpace.toCharArray();
        arr[0] = toUpperCase(arr[0]);
        return String.valueOf(arr);
    }

    /**
     * Posting always queues the callback on the main looper, so it runs later on the UI thread
     * even when called from that thread.
     */
    public static void lordData(PublicInterface publicInterface) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                publicInterface.publicInterface();
            }
        });
    }

    /**
     * Shrinks to 0.9 over 300 ms from the current scale, then jumps to 1.2 and settles to 1 over
     * 500 ms with overshoot.
     */
    public static void playBounceAnimation(View view) {
        ObjectAnimator scaleUpX = ObjectAnimator.ofFloat(view, "scaleX", 0.9f);
        ObjectAnimator scaleUpY = ObjectAnimator.ofFloat(view, "scaleY", 0.9f);
        scaleUpX.setDuration(300);
        scaleUpY.setDuration(300);

        ObjectAnimator scaleDownX = ObjectAnimator.ofFloat(view, "scaleX", 1.2f, 1f);
        ObjectAnimator scaleDownY = ObjectAnimator.ofFloat(view, "scaleY", 1.2f, 1f);
        scaleDownX.setDuration(500);
        scaleDownY.setDuration(500);
        scaleDownX.setInterpolator(new OvershootInterpolator());
        scaleDownY.setInterpolator(new OvershootInterpolator());

        AnimatorSet bounceAnimatorSet = new AnimatorSet();
        // The enlarge-and-settle pair starts only after scaleUpX ends.
        bounceAnimatorSet.play(scaleDownX).with(scaleDownY).after(scaleUpX);
        // scaleUpY is paired with scaleUpX so both axes shrink together in the first phase.
        bounceAnimatorSet.play(scaleUpX).with(scaleUpY);

        bounceAnimatorSet.start();
    }

    public static void removeParent(View view) {
        if (view == null) {
            return;
        }

        try {
            // A parent that is not a ViewGroup makes this cast throw ClassCastException, which the
            // catch below prints instead of rethrowing.
            ViewGroup viewGroup = (ViewGroup) view.getParent();
            if (viewGroup == null) {
                return;
            }

            viewGroup.removeView(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void scaleTo(View v, float scale) {
        v.setScaleX(scale);
        v.setScaleY(scale);
    }

    /**
     * Picks a horizontal gravity from the column index position % spanCount. With spanCount 3,
     * positions 0 and 3 get START, 2 and 5 get END, and 1 and 4 get CENTER_HORIZONTAL. With
     * spanCount 1 every position gets START, and spanCount 0 throws ArithmeticException.
     */
    public static void setCenterVisibility(FrameLayout.LayoutParams layoutParams,
                                           int spanCount,
                                           int position) {
        if (position % spanCount == 0) {
            //左
            layoutParams.gravity = Gravity.START;
        } else if (position % spanCount == spanCount - 1) {
            //右
            layoutParams.gravity = Gravity.END;
        } else {
            //中
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        }
    }

    /**
     * Pressing scales the view to 1.2. Moving outside its bounds resets the scale to 1 and sets a
     * flag. Release or cancel resets the scale unless the move already did, then clears the flag.
     */
    public static void setClickZoomEffect(final View view) {
        if (view != null) {
            view.setOnTouchListener(new View.OnTouchListener() {
                // The rect and the flag belong to this listener, so each view that gets the effect
                // has its own.
                Rect mRect = new Rect();
                boolean isMoveOutside;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            scaleTo(view, 1.2f);
                            break;
                        case MotionEvent.ACTION_MOVE:
                            // The bounds are read once on the first move and then cached, so later
                            // size changes are not seen. getDrawingRect uses the view's own
                            // coordinates, which match event.getX and getY.
                            if (mRect.isEmpty()) {
                                //获取v绘制时所在矩形坐标
                                view.getDrawingRect(mRect);
                            }
                            if (!mRect.contains((int) event.getX(), (int) event.getY())) {
                                //判断是否移出当前视图范围
                                scaleTo(view, 1f);
                                isMoveOutside = true;
                            }
                            break;
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            if (!isMoveOutside) {
                                scaleTo(view, 1f);
                            } else {
                                isMoveOutside = false;
                            }
                            break;
                    }
                    // Returning false lets the view's own touch handling, such as clicks, still
                    // run. Later events arrive only if that handling consumes ACTION_DOWN.
                    return false;
                }
            });
        }
    }

    /**
     * Colors the first match of keyword. If the exact keyword is missing, it retries with the
     * first letter upper-cased; for example, "naruto" in "Naruto Shippuden" misses, then "Naruto"
     * is found at 0 and range 0 to 6 is colored. If both tries miss, the text is shown plain.
     */
    public static void setComicName(Activity activity,
                                    TextView tvSource,
                                    String keyword,
                                    String alltext) {
        if (keyword == null) {
            tvSource.setText(alltext);
        } else {
            int start = alltext.indexOf(keyword, 0);
            if (start == -1) {
                keyword = UiUtils.firstToUpperCase(keyword);
                start = alltext.indexOf(keyword, 0);
            }

            if (start == -1) {
                tvSource.setText(alltext);
            } else {
                setMainColor(tvSource, activity, alltext, start, start + keyword.length());
            }
        }
    }

    /**
     * The text is inserted into the markup unescaped, so characters such as < or & in it are
     * parsed as HTML.
     */
    public static void setDeleteLine(TextView textView, String text) {
        textView.setText(Html.fromHtml("<s>" + text + "</s>"));
    }

    public static void setMainColor(TextView tvSource,
                                    Activity activity,
                                    String alltext,
                                    int fromindex,
                                    int toindex) {
        // A null alltext leaves the TextView unchanged.
        if (alltext != null) {
            TextStyleUtils styleUtils = new TextStyleUtils(activity, alltext, tvSource);
            styleUtils.setColorSpan(ContextCompat.getColor(activity, R.color.main_color), fromindex, toindex).setSpanner();
        }
    }

    /**
     * Sets a gradient background from main_color_start to main_color, with cornerWidth converted
     * from dp to pixels.
     */
    public static void setMainDrawable(View imageViewSingleton, int cornerWidth) {
        imageViewSingleton.setBackground(MyShape.setGradient(
                ContextCompat.getColor(BWNApplication.applicationContext, R.color.main_color_start),
                ContextCompat.getColor(BWNApplication.applicationContext, R.color.main_color),
                ImageUtil.dp2px(BWNApplication.applicationContext, cornerWidth), 0)
        );
    }

    /**
     * Returns whether the text is shown. Null or empty text hides the view with GONE, so it takes
     * no space, and its old text stays.
     */
    public static boolean setTextVisibility(TextView textView, String text) {
        if (!TextUtils.isEmpty(text)) {
            textView.setText(text);
            textView.setVisibility(View.VISIBLE);
            return true;
        } else {
            textView.setVisibility(View.GONE);
            return false;
        }
    }

    /**
     * Handles ASCII only: subtracting 32 maps 'a' to 'z' onto 'A' to 'Z', for example 'b' (98)
     * becomes 'B' (66). Any other character, including accented letters, is returned unchanged.
     */
    public static char toUpperCase(char chr) {
        if (chr >= 'a' && chr <= 'z') {
            return (char) (chr - 32);
        }

        return chr;
    }

    /**
     * The offsets add to the current translation rather than setting an absolute position. A
     * duration of zero or less falls back to 300 ms, and a null view is ignored.
     */
    public static void translateView(View view,
                                     float translationX,
                                     float translationY,
                                     long duration) {
        if (view == null) {
            return;
        }

        // 使用动画的方式移动视图
        view.animate()
                // 水平方向移动到目标位置
                .translationXBy(translationX)
                // 垂直方向移动到目标位置
                .translationYBy(translationY)
                // 移动动画的持续时间（毫秒）
                .setDuration(duration > 0 ? duration : 300)
                // 使用加速减速插值器使移动平滑
                .setInterpolator(new AccelerateDecelerateInterpolator())
                // 启动动画
                .start();
    }

}
