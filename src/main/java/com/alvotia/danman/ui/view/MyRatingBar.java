/*
 * Keeps the score as a float star count (0 to 5) that setRating and touches both write. onDraw
 * reads it to paint each star in grey, then overdraws the filled share in the accent colour
 * through a clip. The star outline is rebuilt into one shared Path for every star. Sizes come from
 * the view height: each star is a height-sized square, with a 4dp gap between stars.
 */
package com.alvotia.danman.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.alvotia.danman.R;
import com.alvotia.danman.ui.utils.ImageUtil;

/**
 * Five stars showing a score out of 10: each star is two points, so 7 shows three and a half
 * stars. With a BookScore set, tapping or dragging over the stars picks 1 to 5 whole stars and
 * reports the count.
 */
public class MyRatingBar extends LinearLayout {

    private static final int STAR_COUNT = 5;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    private final int starGap;
    private float stars;
    private BookScore bookScore;

    public MyRatingBar(Context context) {
        this(context, null);
    }

    public MyRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        starGap = ImageUtil.dp2px(context, 4);
    }

    public interface BookScore {
        void bookScore(int score);
    }

    public void setBookScore(BookScore bookScore) {
        this.bookScore = bookScore;
    }

    /**
     * rating is out of 10.
     */
    public void setRating(float rating) {
        // rating / 2 clamped to 0..5: 7 gives 3.5, 12 gives 5 and -2 gives 0.
        stars = Math.max(0, Math.min(STAR_COUNT, rating / 2));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = resolveSize(ImageUtil.dp2px(getContext(), 14), heightMeasureSpec);
        // The default height is 14dp, and the width fits five squares of that height plus four
        // gaps.
        int width = resolveSize(height * STAR_COUNT + starGap * (STAR_COUNT - 1), widthMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = getHeight();
        int empty = ContextCompat.getColor(getContext(), R.color.gray_d);
        int full = ContextCompat.getColor(getContext(), R.color.FFB83C);
        for (int i = 0; i < STAR_COUNT; i++) {
            float left = i * (size + starGap);
            setStarPath(left, size);
            paint.setColor(empty);
            canvas.drawPath(star, paint);
            // With stars = 3.5, stars 0 to 2 fill fully, star 3 gets 0.5 and is clipped to its
            // left half, and star 4 gets -0.5 and stays grey.
            float fill = Math.min(1, stars - i);
            if (fill > 0) {
                canvas.save();
                canvas.clipRect(left, 0, left + size * fill, size);
                paint.setColor(full);
                canvas.drawPath(star, paint);
                canvas.restore();
            }
        }
    }

    /**
     * A five-pointed star filling the size x size square at left.
     */
    private void setStarPath(float left, float size) {
        star.reset();
        // The centre is moved down by 5% of the size because the lowest points sit about 0.81 *
        // outer below it, while the top point sits a full outer above it.
        float cx = left + size / 2, cy = size / 2 + size * 0.05f;
        float outer = size / 2, inner = outer * 0.4f;
        for (int i = 0; i < 10; i++) {
            // Ten vertices 36 degrees apart, alternating outer and inner radius, starting from the
            // top point at -90 degrees.
            double angle = Math.PI / 5 * i - Math.PI / 2;
            float r = i % 2 == 0 ? outer : inner;
            float x = cx + (float) (r * Math.cos(angle)), y = cy + (float) (r * Math.sin(angle));
            if (i == 0) {
                star.moveTo(x, y);
            } else {
                star.lineTo(x, y);
            }
        }
        star.close();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bookScore == null) {
            return super.onTouchEvent(event);
        }
        // Every touch event (down, move, up) sets and reports a score, so a drag reports
        // repeatedly. Example: with a height of 42 and a gap of 12, the step is 54, so x = 120
        // gives 2 + 1 = 3. x beyond either end clamps to 1 or 5. The reported score counts whole
        // stars, not points out of 10.
        int score = (int) (event.getX() / (getHeight() + starGap)) + 1;
        score = Math.max(1, Math.min(STAR_COUNT, score));
        stars = score;
        invalidate();
        bookScore.bookScore(score);
        return true;
    }
}
