/*
 * Draws a battery icon: an outlined rounded body, a small cap to its right, a white fill whose
 * width follows the level, and a bolt shape while charging. onSizeChanged derives the body and cap
 * rectangles from the view size. onDraw reads them along with the level and charging flag, and
 * updateStatus changes those two values and requests a redraw. onDraw needs onSizeChanged to have
 * run first, since the rectangles start out null.
 */
package com.alvotia.danman.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.alvotia.danman.R;

public class IOSBatteryView extends View {
    private Paint borderPaint;
    private Paint fillPaint;
    private Paint boltPaint;
    private RectF bodyRect;
    private RectF capRect;
    private RectF fillRect;
    private float cornerRadius;
    /**
     * Fill percentage, which onDraw reads as a fraction of 100. It is 70 until updateStatus sets
     * it.
     */
    private int batteryLevel = 70;
    private Path boltPath;
    private boolean isCharging = false;

    public IOSBatteryView(Context context) {
        this(context, null);
    }

    private void init() {
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2f);

        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setColor(Color.WHITE);
        fillPaint.setStyle(Paint.Style.FILL);

        boltPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        boltPaint.setColor(ContextCompat.getColor(getContext(), R.color.main_color));
        boltPaint.setStyle(Paint.Style.FILL);

        boltPath = new Path();

        // 闪电图标
        boltPath.moveTo(12, 8);
        // Bolt points are raw pixels relative to the translation applied in onDraw, so the bolt
        // keeps the same size whatever the view size.
        boltPath.lineTo(18, 8);
        boltPath.lineTo(14, 16);
        boltPath.lineTo(20, 16);
        boltPath.lineTo(10, 28);
        boltPath.close();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRoundRect(bodyRect, cornerRadius, cornerRadius, borderPaint);
        // Cap corners are a sixth of the cap height, kept apart from the body's quarter-height
        // corners because the cap is much shorter.
        float capCorner = capRect.height() / 6;
        canvas.drawRoundRect(capRect, capCorner, capCorner, borderPaint);

        // 计算内部填充宽度
        float maxFillWidth = bodyRect.width() - 8f;
        // The fill spans the body width minus a 4px inset on each side. For example, a 100px body
        // at level 70 gives (100 - 8) * 70 / 100 = 64.4px.
        float fillWidth = maxFillWidth * batteryLevel / 100f;

        // 创建填充矩形
        fillRect = new RectF(bodyRect.left + 4f, bodyRect.top + 4f, bodyRect.left + 4f + fillWidth, bodyRect.bottom - 4f);

        // 判断是否填满
        float[] radii;
        // Only a full battery rounds the fill's right end; any other level leaves the right edge
        // square. Each rounded corner uses cornerRadius - 2, just inside the body's own corners.
        if (batteryLevel == 100) {
            // 百分比达到100%，四个角都使用圆角
            radii = new float[]{cornerRadius - 2, cornerRadius - 2, // 左上角
                    cornerRadius - 2, cornerRadius - 2, // 右上角
                    cornerRadius - 2, cornerRadius - 2, // 右下角
                    cornerRadius - 2, cornerRadius - 2}; // 左下角
        } else {
            // 未填满时，只在左上角和左下角使用圆角
            radii = new float[]{cornerRadius - 2, cornerRadius - 2, // 左上角
                    0, 0, // 右上角(无圆角)
                    0, 0, // 右下角(无圆角)
                    cornerRadius - 2, cornerRadius - 2}; // 左下角
        }

        // 绘制填充部分
        Path fillPath = new Path();
        // A Path is used because Canvas.drawRoundRect takes one radius for all corners, while
        // addRoundRect accepts eight values, an x and y pair per corner starting at top-left.
        fillPath.addRoundRect(fillRect, radii, Path.Direction.CW);
        canvas.drawPath(fillPath, fillPaint);

        // 充电状态显示闪电图标
        if (isCharging) {
            // save and restore keep the translation from affecting anything drawn later.
            canvas.save();
            // 计算闪电图标的位置
            float boltY = bodyRect.top;
            // The bolt's left edge sits halfway between the body's left side and the fill's right
            // end. With the body at x = 0 and fillWidth 64.4, this gives (0 + 4 + 64.4) / 2 =
            // 34.2.
            float boltX = (bodyRect.left + 4f + fillWidth) / 2;
            canvas.translate(boltX, boltY);
            canvas.drawPath(boltPath, boltPaint);
            canvas.restore();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // For h = 40 this gives corners of 10, a body 0.8w wide at full height, and a cap 0.1w
        // wide and 12 tall starting at x = 0.85w. The cap is centered vertically, from y = 14 to y
        // = 26.
        cornerRadius = h / 4f;
        bodyRect = new RectF(0, 0, w * 0.8f, h);

        // 计算电池盖位置
        float capWidth = w * 0.1f;
        float capHeight = h * 0.3f;
        float capLeft = w * 0.85f;
        float capTop = (h - capHeight) / 2;
        capRect = new RectF(capLeft, capTop, capLeft + capWidth, (h + capHeight) / 2);
    }

    /**
     * 设置电池状态
     * @param level 电池百分比 (0-100)
     * @param isCharging 是否正在充电
     */
    public void updateStatus(int level, boolean isCharging) {
        this.batteryLevel = level;
        this.isCharging = isCharging;
        invalidate(); // 重绘
    }

    public IOSBatteryView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IOSBatteryView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // init runs only here. The other two constructors chain into this one, so every
        // construction path gets the paints and the bolt path.
        init();
    }
}
