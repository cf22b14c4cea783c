/*
 * Holds a checked flag that setChecked changes, redraws and reports. The click listener set in the
 * constructor sends taps through that same setChecked. onDraw paints the track from the flag and
 * the enabled state, then the knob.
 */
package com.alvotia.danman.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.alvotia.danman.R;
import com.alvotia.danman.ui.utils.ImageUtil;

/**
 * On/off switch: a rounded track, in the main colour when on, with a white knob at the left
 * (off) or right (on). A tap toggles it while enabled. The listener hears every change of state,
 * also those made by setChecked.
 */
public class SwitchButton extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean checked;
    private OnCheckedChangeListener onCheckedChangeListener;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A disabled view does not deliver clicks, so taps toggle only while enabled.
                // Calling setOnClickListener from outside replaces this toggle.
                setChecked(!checked);
            }
        });
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SwitchButton view, boolean isChecked);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener onCheckedChangeListener) {
        this.onCheckedChangeListener = onCheckedChangeListener;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        // Setting the current value again returns early: no redraw and no callback.
        if (this.checked == checked) {
            return;
        }
        this.checked = checked;
        invalidate();
        if (onCheckedChangeListener != null) {
            onCheckedChangeListener.onCheckedChanged(this, checked);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(ImageUtil.dp2px(getContext(), 44), widthMeasureSpec),
                resolveSize(ImageUtil.dp2px(getContext(), 24), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float height = getHeight();
        float radius = height / 2;
        rect.set(0, 0, getWidth(), height);
        paint.setColor(checked ? ContextCompat.getColor(getContext(), R.color.main_color) : Color.parseColor("#DDDDDD"));
        if (!isEnabled()) {
            // The alpha is set after setColor, because setColor resets the alpha to that of the
            // colour. The knob's later setColor restores full opacity.
            paint.setAlpha(128);
        }
        canvas.drawRoundRect(rect, radius, radius, paint);
        paint.setColor(Color.WHITE);
        float knobRadius = radius - ImageUtil.dp2px(getContext(), 2);
        // The knob centre sits one radius in from the chosen end. At 44x24dp the radius is 12dp,
        // so the knob (10dp radius) is centred at 12dp when off and 32dp when on.
        canvas.drawCircle(checked ? getWidth() - radius : radius, radius, knobRadius, paint);
    }
}
