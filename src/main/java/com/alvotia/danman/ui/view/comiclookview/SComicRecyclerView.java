/*
 * When scaling is enabled, this RecyclerView adds pinch zoom, double-tap zoom and panning of the
 * zoomed content by scaling and translating the canvas its children are drawn on. Touch events go
 * first to a ScaleGestureDetector and a GestureDetectorCompat, then to the pan tracking in
 * onTouchEvent, and last to the normal RecyclerView handling, so list scrolling still works.
 * scaleFactor, translateX/Y, focusX/Y and isAnimating are shared by the touch code, the gesture
 * listeners and the zoom animator. It also reports visible item positions on scroll and reports
 * short taps through OnTouchListener.
 */
package com.alvotia.danman.ui.view.comiclookview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.GestureDetectorCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvotia.danman.R;

public class SComicRecyclerView extends RecyclerView {
    private static final String PROPERTY_SCALE = "scale";
    private static final String PROPERTY_TRANX = "tranX";
    private static final String PROPERTY_TRANY = "tranY";
    private final static float DEFAULT_SCALE_FACTOR = 1f;
    private final static float DEFAULT_MIN_SCALE_FACTOR = 0.5f;
    private final static float DEFAULT_MAX_SCALE_FACTOR = 2.0f;
    private final static int DEFAULT_SCALE_DURATION = 300;
    /**
     * Marks lastTouchX/Y as unknown; the touch code writes -1 after ACTION_UP or ACTION_CANCEL.
     */
    private final static float INVALID_TOUCH_POSITION = -1f;
    private static final String TAG = "999";
    boolean scaleEnabled = false;
    float minScale;
    float maxScale;
    float defaultScale;
    int scaleDuration;
    /**
     * scaleFactor and translateX/Y are the canvas transform used in dispatchDraw: a child point p
     * is drawn at translate + scaleFactor * p.
     */
    float scaleFactor;
    float translateX;
    float translateY;

    /**
     * Lowest allowed translation for the current scale, viewSize - viewSize * scale. At width 1000
     * and scale 2 this is -1000, so translateX stays in [-1000, 0] and the scaled content always
     * covers the view horizontally.
     */
    float minTranslateX;
    float minTranslateY;

    ScaleGestureDetector scaleDetector;
    GestureDetectorCompat gestureDetector;
    ValueAnimator zoomAnimator;


    float viewWidth;
    float viewHeight;


    float lastTouchX;
    float lastTouchY;

    /**
     * Zoom pivot in view coordinates, set by pinch, double tap or onScaleEnd and read by zoom().
     */
    float focusX;
    float focusY;

    /**
     * Pointer whose movement drives panning; -1 when no pointer is down.
     */
    int activePointerId = -1;
    /**
     * True during a pinch and while the zoom animation runs; panning is skipped while it is set.
     */
    boolean isAnimating = false;


    private ScrollViewListener scrollViewListener;
    LinearLayoutManager layoutManager;
    private long downTime;

    /**
     * Becomes true once the finger moves beyond mTouchSlop from the down point, and then stays
     * true until the next ACTION_DOWN.
     */
    boolean isMoving = false;
    /**
     * 按下位子
     */
    private int mStartY = 0;
    private int mStartX = 0;
    /**
     * 移动的临界值 下于此值未移动
     */
    public float mTouchSlop;

    private final Handler mHandler = new Handler(getContext().getMainLooper());


    public SComicRecyclerView(Context context) {
        super(context);
        init(null);
    }


    public SComicRecyclerView(Context context,
                              @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public SComicRecyclerView(Context context,
                              @Nullable AttributeSet attrs,
                              int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    /**
     * Clamps the stored translation in place, using the bounds for the current scale.
     */
    private void correctTranslateXY() {
        float[] t = correctTranslateXY(translateX, translateY);
        translateX = t[0]; translateY = t[1];
    }
    private void init(AttributeSet attrs) {
        // Touch slop separates a tap from a drag in the ACTION_MOVE handling.
        mTouchSlop = ViewConfiguration.get(getContext())
                .getScaledTouchSlop();
        scaleDetector = new ScaleGestureDetector(getContext(), new ScaleListener());
        gestureDetector = new GestureDetectorCompat(getContext(), new GestureListener());

        if (attrs != null) {
            final TypedArray a = getContext().obtainStyledAttributes(
                    attrs, R.styleable.SComicRecyclerView, 0, 0);
            // The styleable values are read by index: 0 default scale, 1 max scale, 2 min scale, 3
            // animation duration in ms.
            minScale = a.getFloat(2,
                    DEFAULT_MIN_SCALE_FACTOR);
            maxScale = a.getFloat(1,
                    DEFAULT_MAX_SCALE_FACTOR);
            defaultScale = scaleFactor = a.getFloat(0,
                    DEFAULT_SCALE_FACTOR);
            scaleDuration = a.getInteger(3,
                    DEFAULT_SCALE_DURATION);
            a.recycle();
        } else {
            maxScale = DEFAULT_MAX_SCALE_FACTOR;
            minScale = DEFAULT_MIN_SCALE_FACTOR;
            defaultScale = DEFAULT_SCALE_FACTOR;
            scaleFactor = DEFAULT_SCALE_FACTOR;
            scaleDuration = DEFAULT_SCALE_DURATION;
        }

    }

    /**
     * Builds the single reusable animator; each update copies the animated scale and translation
     * into the fields and redraws.
     */
    private void newZoomAnimation() {
        zoomAnimator = new ValueAnimator();
        zoomAnimator.setInterpolator(new DecelerateInterpolator());
        zoomAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                // Each update sets the scale and translation together, so the focus point stays
                // where it was on screen throughout the animation.
                scaleFactor = (float) animation.getAnimatedValue(PROPERTY_SCALE);
                setTranslateXY((float) animation.getAnimatedValue(PROPERTY_TRANX),
                        (float) animation.getAnimatedValue(PROPERTY_TRANY));
                invalidate();
            }
        });
        zoomAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                isAnimating = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                isAnimating = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                isAnimating = false;
            }

        });
    }

    private void setTranslateXY(float tx, float ty) {
        translateX = tx;
        translateY = ty;
    }

    /**
     * Animates from scale start to end around (focusX, focusY). A call made while an animation is
     * still running does nothing.
     */
    private void zoom(float start, float end) {

        if (zoomAnimator == null) {
            newZoomAnimation();
        }
        if (zoomAnimator.isRunning()) {
            return;
        }
        // Bounds are computed for the end scale before clamping, so the final translation fits the
        // zoomed-in or zoomed-out content.
        minTranslateX = viewWidth - (viewWidth * end);
        minTranslateY = viewHeight - (viewHeight * end);
        PropertyValuesHolder scaleHolder;
        PropertyValuesHolder translateXHolder;
        PropertyValuesHolder translateYHolder;
        float startTx = translateX;
        float startTy = translateY;
        float dScale = end - start;
        // Moving by -focus * dScale keeps the focus point fixed. Example: start 1, end 2, focus
        // (300, 400), translation 0 gives an end translation of (-300, -400). correctTranslateXY
        // checks the current scaleFactor, which equals start here, so this result is clamped only
        // when start is above 1.
        float[] translateValues = correctTranslateXY(startTx - (focusX * dScale),
                startTy - (focusY * dScale));
        float endTx = translateValues[0];
        float endTy = translateValues[1];

        scaleHolder = PropertyValuesHolder.ofFloat(PROPERTY_SCALE, start, end);
        translateXHolder = PropertyValuesHolder.ofFloat(PROPERTY_TRANX, startTx, endTx);
        translateYHolder = PropertyValuesHolder.ofFloat(PROPERTY_TRANY, startTy, endTy);


        zoomAnimator.setValues(scaleHolder, translateXHolder, translateYHolder);
        zoomAnimator.setDuration(scaleDuration);
        zoomAnimator.start();

    }


    @SuppressLint("WrongConstant")
    @Override
    protected void dispatchDraw(@NonNull Canvas canvas) {
        // Translation is applied before scale, and save/restore keeps the transform limited to the
        // children, not to anything drawn after them.
        canvas.save();
        canvas.translate(translateX, translateY);
        canvas.scale(scaleFactor, scaleFactor);
        super.dispatchDraw(canvas);
        canvas.restore();
    }


    public boolean isEnableScale() {
        return this.scaleEnabled;
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // Stores the measured size for the translation bounds before the RecyclerView measures
        // itself.
        viewWidth = View.MeasureSpec.getSize(widthSpec);
        viewHeight = View.MeasureSpec.getSize(heightSpec);
        super.onMeasure(widthSpec, heightSpec);

    }


    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);

        if (scrollViewListener != null) {
            // The layout manager is cast to LinearLayoutManager and kept, so any other layout
            // manager type fails this cast.
            if (layoutManager == null){
                layoutManager = (LinearLayoutManager) this.getLayoutManager();
            }
            if (null != layoutManager) {
                // Passes, in order, the first fully visible, first visible, last fully visible and
                // last visible positions as the listener's four arguments.
                this.scrollViewListener.onScroll(layoutManager.findFirstCompletelyVisibleItemPosition(),
                        layoutManager.findFirstVisibleItemPosition(),
                        layoutManager.findLastCompletelyVisibleItemPosition(),
                        layoutManager.findLastVisibleItemPosition()
                );
            }


        }
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent ev) {

        // With scaling off the view acts as a plain RecyclerView.
        if (!scaleEnabled)
            return super.onTouchEvent(ev);

        boolean handled = false;

        // Using |= means both detectors get every event, whatever the first one returns.
        handled |= scaleDetector.onTouchEvent(ev);
        handled |= gestureDetector.onTouchEvent(ev);
        int pointerIndex;
        float nextTouchX, nextTouchY;

        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                isMoving = false;
                mStartX = (int) ev.getX();
                mStartY = (int) ev.getY();
                downTime = System.currentTimeMillis();

                // The no-argument clickScreen runs on every down, before it is known whether the
                // touch will become a tap.
                if (this.touchListener != null) {
                    this.touchListener.clickScreen();
                }

                pointerIndex = ev.getActionIndex();
                nextTouchX = ev.getX(pointerIndex);
                nextTouchY = ev.getY(pointerIndex);
                lastTouchX = nextTouchX;
                lastTouchY = nextTouchY;
                activePointerId = ev.getPointerId(0);
                break;
            case MotionEvent.ACTION_UP:
                activePointerId = -1;
                lastTouchX = -1;
                lastTouchY = -1;


                if (this.touchListener != null) {
                    long touchSpaceTime = System.currentTimeMillis() - downTime;
                    // A tap counts only when under 150 ms, not moved past the slop and not during
                    // a pinch or zoom animation; x is always passed as 0.
                    if (touchSpaceTime < 150 && !isAnimating && !isMoving) {
                        this.touchListener.clickScreen(0, ev.getY(), ev.getRawY());
                    }
                }


                break;
            case MotionEvent.ACTION_CANCEL:

                activePointerId = -1;
                lastTouchX = -1;
                lastTouchY = -1;

                break;


            case MotionEvent.ACTION_POINTER_UP:

                pointerIndex = ev.getActionIndex();
                int pointerId = ev.getPointerId(pointerIndex);
                // If the tracked finger lifts, tracking moves to the other finger (index 1 or 0)
                // and the last position is reset to it, so the pan does not jump.
                if (pointerId == activePointerId) {

                    int newPointerIndex = pointerIndex == 0 ? 1 : 0;

                    lastTouchX = ev.getX(newPointerIndex);
                    lastTouchY = ev.getY(newPointerIndex);
                    activePointerId = ev.getPointerId(newPointerIndex);
                }
                break;
            case MotionEvent.ACTION_MOVE:

                try {
                    if (!isMoving) {
                        isMoving = (Math.abs(this.mStartX - ev.getX()) > mTouchSlop || Math.abs(this.mStartY - ev.getY()) > mTouchSlop);
                    }
                    // findPointerIndex returns -1 for an unknown id such as -1, and getX then
                    // throws. The catch block uses the primary pointer instead.
                    pointerIndex = ev.findPointerIndex(activePointerId);
                    nextTouchX = ev.getX(pointerIndex);
                    nextTouchY = ev.getY(pointerIndex);


                    // Panning is allowed only when zoomed in past 1; it is then clamped so no gap
                    // shows at the edges.
                    if (!isAnimating &&
                            scaleFactor > DEFAULT_SCALE_FACTOR) {

                        float dx = nextTouchX - lastTouchX;
                        float dy = nextTouchY - lastTouchY;

                        // translate starts from finger's position on first zooming
                        // so it could be far from center of view and image
                        // correction should be done
                        setTranslateXY(translateX + dx, translateY + dy);
                        correctTranslateXY();
                    }

                    invalidate();

                    lastTouchX = nextTouchX;
                    lastTouchY = nextTouchY;
                } catch (Exception e) {
                    nextTouchX = ev.getX();
                    nextTouchY = ev.getY();

                    if (!isAnimating &&
                            scaleFactor > DEFAULT_SCALE_FACTOR) {
                        // A -1 last position means no earlier point exists, so no delta is applied
                        // for this move.
                        if (lastTouchX != INVALID_TOUCH_POSITION) {
                            float dx = nextTouchX - lastTouchX;
                            float dy = nextTouchY - lastTouchY;

                            // translate starts from finger's position on first zooming
                            // so it could be far from center of view and image
                            // correction should be done
                            setTranslateXY(translateX + dx, translateY + dy);
                            correctTranslateXY();
                        }
                    }

                    invalidate();

                    lastTouchX = nextTouchX;
                    lastTouchY = nextTouchY;
                }
                break;
            default:
                break;
        }

        return super.onTouchEvent(ev) || handled;
    }

    public void setEnableScale(boolean enable) {


        if (this.scaleEnabled == enable) {
            return;
        }

        this.scaleEnabled = enable;

        // Turning scaling off animates back to scale 1 around the last focus.
        if (!enable && this.scaleFactor != DEFAULT_SCALE_FACTOR) {
            zoom(this.scaleFactor, DEFAULT_SCALE_FACTOR);
        }
    }


    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    //------------------------------------click----------------------------
    private OnTouchListener touchListener;

    public void setTouchListener(OnTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    private class ScaleListener implements ScaleGestureDetector.OnScaleGestureListener {


        @Override
        public boolean onScale(ScaleGestureDetector detector) {

            float previousScaleFactor = scaleFactor;
            // The detector gives the ratio since the last event, so the scale is multiplied by it
            // and then clamped to [minScale, maxScale].
            scaleFactor = previousScaleFactor * detector.getScaleFactor();
            scaleFactor = Math.max(minScale,
                    Math.min(scaleFactor, maxScale));

            minTranslateX = viewWidth - (viewWidth * scaleFactor);
            minTranslateY = viewHeight - (viewHeight * scaleFactor);

            focusX = detector.getFocusX();
            focusY = detector.getFocusY();

            // Shifts the translation by focus * (old - new) so the content under the fingers stays
            // in place. Example: 1 to 1.5 at focusX 200 moves translateX by -100. This result is
            // not clamped here; the next pan clamps it.
            setTranslateXY(translateX + (focusX * (previousScaleFactor - scaleFactor)),
                    translateY + (focusY * (previousScaleFactor - scaleFactor)));

            // Setting isAnimating during the pinch stops ACTION_MOVE from panning at the same
            // time.
            isAnimating = true;

            invalidate();

            return true;
        }


        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            return true;
        }


        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            if (scaleFactor <= defaultScale) {
                //scaledown
                // scale down occurs from top-left corner of screen
                // so focus is calculated as if default focus was at top-left corner
                focusX = -translateX / (scaleFactor - 1);
                focusY = -translateY / (scaleFactor - 1);

                // if focus was NaN reset it to 0
                focusX = Float.isNaN(focusX) ? 0 : focusX;
                focusY = Float.isNaN(focusY) ? 0 : focusY;
                zoom(scaleFactor, defaultScale);

            }

            // isAnimating stays true only while the zoom animation that was just started is still
            // running.
            isAnimating = zoomAnimator != null && zoomAnimator.isRunning();
        }
    }


    private class GestureListener extends GestureDetector.SimpleOnGestureListener {


        @Override
        public boolean onDoubleTap(MotionEvent e) {

            float targetScale = defaultScale;
            float fromScale = scaleFactor;
            // At the default scale, a double tap zooms to maxScale around the tap. Otherwise it
            // returns to defaultScale around the fixed point of the current transform, or around
            // the tap when the scale is exactly 1, where that formula would divide by zero.
            if (scaleFactor == defaultScale) {

                focusX = e.getX();
                focusY = e.getY();
                targetScale = maxScale;
            } else {
                focusX = scaleFactor == DEFAULT_SCALE_FACTOR ? e.getX() : -translateX / (scaleFactor - 1);
                focusY = scaleFactor == DEFAULT_SCALE_FACTOR ? e.getY() : -translateY / (scaleFactor - 1);


            }
            zoom(fromScale, targetScale);

            return super.onDoubleTap(e);
        }

    }


    private float[] correctTranslateXY(float x, float y) {

        // At scale 1 or less no clamping is done, so the content can sit anywhere.
        if (scaleFactor <= DEFAULT_SCALE_FACTOR) {
            return new float[]{x, y};
        }


        // Each axis is clamped to [minTranslate, 0], so the left and top edges never move inward
        // and the right and bottom edges never move past the view.
        if (x > 0) {
            x = 0;
        } else if (x < minTranslateX) {
            x = minTranslateX;
        }

        if (y > 0) {
            y = 0;
        } else if (y < minTranslateY) {
            y = minTranslateY;
        }

        return new float[]{x, y};
    }


    /**
     * clickScreen() fires on every ACTION_DOWN, and the three-argument form fires after a short
     * tap without movement.
     */
    public interface OnTouchListener {
        /*单击屏幕*/
        void clickScreen();

        /*单击屏幕*/
        void clickScreen(float mTouchX, float mTouchY, float rawY);

    }

    public interface ScrollViewListener {

        void onScroll(int pos, int firstVisibleItem, int visibleItemCount, int totalItemCount);
    }


}
