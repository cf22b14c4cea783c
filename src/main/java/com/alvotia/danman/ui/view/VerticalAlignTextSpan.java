/*
 * Replacement span that draws its text, optionally at its own pixel size, vertically centred in
 * the line instead of on the shared baseline. `getSize` and `draw` build the same derived paint,
 * so the measured width matches the drawn text.
 */
package com.alvotia.danman.ui.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.style.ReplacementSpan;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class VerticalAlignTextSpan extends ReplacementSpan {
    //自定义大小的大小（px）
    private float fontSizeSp = -1;

    public VerticalAlignTextSpan(){

    }

    public VerticalAlignTextSpan(float fontSizeSp){
        this.fontSizeSp = fontSizeSp;
    }

    /**
     * 获取CustomTextPaint
     * @param paint
     * @return
     */
    private TextPaint getCustomTextPaint(Paint paint){
        TextPaint textPaint = new TextPaint(paint);
        //自定义的字体大小
        if (fontSizeSp != -1){
            textPaint.setTextSize(fontSizeSp);
        }
        return textPaint;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        TextPaint customTextPaint = getCustomTextPaint(paint);
        Paint.FontMetricsInt metricsInt = customTextPaint.getFontMetricsInt();
        // 绘制文本，调整垂直位置
        int textY = y - ((metricsInt.descent + metricsInt.ascent + y + y) / 2 - (top + bottom) / 2);
        canvas.drawText(text, start, end, x, textY, customTextPaint);
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fm) {
        TextPaint customTextPaint = getCustomTextPaint(paint);
        // The shown code leaves `fm` unchanged and reports only the width.
        return (int)customTextPaint.measureText(text, start, end);
    }
}
