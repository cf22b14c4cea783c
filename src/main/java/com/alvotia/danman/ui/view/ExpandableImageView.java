/*
 * Widens the area in which this image view handles touches: events up to extraArea beyond any edge
 * go to the normal ImageView handling, and events farther out return false.
 */
package com.alvotia.danman.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import com.alvotia.danman.ui.utils.ImageUtil;

public class ExpandableImageView extends AppCompatImageView {

    private final int extraArea = ImageUtil.dp2px(10);

    public ExpandableImageView(Context context) {
        super(context);
    }

    public ExpandableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandableImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        int width = getWidth();
        int height = getHeight();
        // Example: with a width of 100 and an extraArea of 30 px, x values from -30 to 130 pass,
        // while x = 131 is rejected.
        if(x < -extraArea || x > width + extraArea || y < -extraArea || y > height + extraArea){
            return false;
        }else{
            return super.onTouchEvent(event);
        }
    }
}
