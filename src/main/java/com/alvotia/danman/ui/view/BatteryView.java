/*
 * Draws a small battery icon: an outlined body 20dp wide and 10dp high, an inner fill whose width
 * follows the level, and a solid head on the right. setLevelAndColor stores the level and color
 * and then redraws; a level of 0 draws nothing at all.
 */
package com.alvotia.danman.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.alvotia.danman.ui.utils.ImageUtil;

public class BatteryView extends View {

    private int width;//电池内容的长度
    private int height;//电池内容的高度
    /**
     * Inset of the fill from the outline, in pixels rather than dp.
     */
    private int mMargin = 4; //电量与边框的间距
    private int batteryLevel = 0; //电池电量0到100
    private Paint paint = new Paint();
    private Paint insidePaint = new Paint();
    private RectF headRect;
    /**
     * Width of the head, which is drawn to the right of the body, past width.
     */
    private int borderWidth;//电池头宽度
    private int backgroundColor;

    public BatteryView(Context context) {
        this(context, null);
    }

    public BatteryView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BatteryView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        borderWidth = ImageUtil.dp2px(context, 2);

        height = ImageUtil.dp2px(context, 10);
        width = height * 2;
        init(context);
    }

    private void init(Context context) {
        paint.setAntiAlias(true);
        insidePaint.setAntiAlias(true);
        // The head is half the body's height and centered vertically: with height 30px, the top is
        // (30 - 15) / 2 = 7 and the bottom is 7 + 15 = 22.
        headRect = new RectF(width, (height - height / 2) / 2, width + borderWidth, (height - height / 2) / 2 + height / 2);

    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A level of 0 skips all drawing, the outline included; a color of 0 falls back to black
        // for both paints.
        if (width != 0 && mMargin != 0 && batteryLevel != 0) {
            //画电池的区域
            paint.setColor(backgroundColor == 0 ? Color.BLACK : backgroundColor);
            paint.setStyle(Paint.Style.STROKE);
            RectF batteryRect = new RectF(0, 0, width, height);
            canvas.drawRect(batteryRect, paint);

            insidePaint.setColor(paint.getColor());
            int batteryOutsideSpace = mMargin;
            // The fill grows with level and is not clamped, so keep level within 0–100. With width
            // 60, mMargin 4 and level 50: (60-8)*50/100 = 26, drawn from x 4 to 31.
            int widthGap = (width - 2 * batteryOutsideSpace) * batteryLevel / 100;
            Rect rectBattery = new Rect(batteryOutsideSpace, batteryOutsideSpace, batteryOutsideSpace + widthGap + 1, height - batteryOutsideSpace + 1);
            canvas.drawRect(rectBattery, insidePaint);
            //画电池头
            paint.setStyle(Paint.Style.FILL);
            canvas.drawRect(headRect, paint);
        }
    }

    /**
     * 设置电量和颜色
     */
    public void setLevelAndColor(int battery, int backgroundColor) {
        batteryLevel = battery;
        this.backgroundColor = backgroundColor;
        invalidate();
    }

}
