/*
 * Shows a block of text cut to a fixed number of lines with an ellipsis and a toggle label in the
 * bottom end corner, and tapping anywhere on the view swaps between the cut text and the full
 * text. setText stores the full string and calls setAutoText, which waits for the next global
 * layout pass, measures with the text view's paint and decides whether a toggle is needed.
 * needOpenDesc, isOpenDesc, textOrigin and collapsedText are shared between that measuring step,
 * the click handler and setMoreStatus, which rewrites the label after every change.
 */
package com.alvotia.danman.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.alvotia.danman.R;
import com.alvotia.danman.ui.utils.ImageUtil;
import com.alvotia.danman.utils.ScreenSizeUtils;

public class ExpandableTextView extends FrameLayout {

    private static final int MAX_COLLAPSED_LINES = 4;
    /**
     * Number of lines the collapsed text is fitted into; setAutoText multiplies the per-line width
     * by it.
     */
    private int mMaxCollapsedLines;

    protected DrawableTextView expandableTextView;
    protected DrawableTextView expandCollapseView;
    protected DrawableTextView moreHintView;

    private boolean isNoIntro;
    /**
     * True only when the last measurement had to cut the text; while false, taps are ignored and
     * the label stays hidden.
     */
    private boolean needOpenDesc;
    /**
     * True while the full text is shown; reset to false each time a cut is measured.
     */
    private boolean isOpenDesc;
    private String textOrigin;
    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context paramContext, AttributeSet paramAttributeSet) {
        this(paramContext, paramAttributeSet, 0);
    }

    public ExpandableTextView(@NonNull Context paramContext, @Nullable AttributeSet paramAttributeSet, int paramInt) {
        super(paramContext, paramAttributeSet, paramInt);
        this.init(paramAttributeSet);
    }

    private void init(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ExpandableTextView);
        // Index 0 is the first attribute of the ExpandableTextView styleable; without it the
        // budget falls back to MAX_COLLAPSED_LINES (4).
        mMaxCollapsedLines = typedArray.getInt(0, MAX_COLLAPSED_LINES);
        LayoutInflater.from(this.getContext()).inflate(R.layout.expandable_text_lay, this);
        this.expandableTextView = this.findViewById(R.id.expandable_text);
        this.expandCollapseView = this.findViewById(R.id.expand_collapse);
        ((LayoutParams) this.expandCollapseView.getLayoutParams()).gravity = Gravity.BOTTOM | Gravity.END;
        typedArray.recycle();
        this.setOnClickListener(new OnClickListener() {
            public void onClick(View unused) {
                // Ignores taps when nothing is hidden; otherwise flips between textOrigin and the
                // cut collapsedText, then refreshes the label.
                if (ExpandableTextView.this.isNoIntro || ExpandableTextView.this.needOpenDesc == false) {
                    return;
                }
                ExpandableTextView.this.isOpenDesc = !ExpandableTextView.this.isOpenDesc;
                if (ExpandableTextView.this.isOpenDesc) {
                    ExpandableTextView.this.expandableTextView.setText(ExpandableTextView.this.textOrigin);
                } else{
                    ExpandableTextView.this.expandableTextView.setText(collapsedText);
                }
                ExpandableTextView.this.setMoreStatus();
            }
        });
    }

    /**
     * Does nothing when the text fits; when collapsed it shows the expand arrow and one of two
     * labels chosen by isShowVideoTime, and when expanded it removes the drawable and shows the
     * collapse label.
     */
    private void setMoreStatus() {
        if (needOpenDesc) {
            if (!isOpenDesc) {
                this.expandCollapseView.setDrawableRight(ContextCompat.getDrawable(this.getContext(), R.mipmap.post_zhankai));
                expandCollapseView.setText(isShowVideoTime ? "展开" : "更多");
            } else {
                this.expandCollapseView.setDrawableNULL();
                expandCollapseView.setText("收起");
            }
        }
    }

    /**
     * Ellipsized form of the current text, or null when the whole text fits.
     */
    CharSequence collapsedText;

    /**
     * Measurement waits for a global layout callback so it runs once the view has been laid out;
     * mode 0 uses the wide margins, and any other mode uses narrower ones that can also reserve
     * room for the video-time label.
     */
    public void setAutoText(String text, int mode) {
        ViewTreeObserver vto = getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                TextPaint textPaint = expandableTextView.getPaint();
                int textWidth = 0;
                // available width for the collapsed lines, minus room for the expand button
                if (mode == 0) {
                     // The lines are treated as one long strip: per-line width times the line
                     // budget, minus the toggle's room. For example, with a 1080-pixel screen,
                     // dp2px(30) = 90, dp2px(55) = 165 and 4 lines, the width is (1080 - 90) * 4 -
                     // 165 = 3795 pixels.
                     textWidth = (ScreenSizeUtils.getInstance(getContext()).getScreenWidth() - ImageUtil.dp2px(30)) * mMaxCollapsedLines - ImageUtil.dp2px(55);
                }else {
                     textWidth = (ScreenSizeUtils.getInstance(getContext()).getScreenWidth() - ImageUtil.dp2px((110)))*mMaxCollapsedLines -ImageUtil.dp2px(43)-(isShowVideoTime?ImageUtil.dp2px(40):0);
                }
                // TextUtils.ellipsize returns the text unchanged if it fits in textWidth, else a
                // shorter version ending in an ellipsis, so a shorter result means something was
                // hidden.
                collapsedText = TextUtils.ellipsize(text, textPaint, textWidth, TextUtils.TruncateAt.END);
                if (collapsedText.length() < text.length()) {
                    expandableTextView.setText(collapsedText);
                    needOpenDesc = true;
                    isOpenDesc = false;
                    setMoreStatus();
                    expandCollapseView.setVisibility(View.VISIBLE);
                } else {
                    needOpenDesc = false;
                    expandCollapseView.setVisibility(View.GONE);
                    collapsedText = null;
                    expandableTextView.setText(text);
                }
                // The listener removes itself so the measurement runs once per setAutoText call
                // rather than on every later layout.
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    /**
     * Read when text is measured and when the label is set; it picks the collapsed label and, in
     * non-zero modes, takes another dp2px(40) off the width.
     */
    public boolean  isShowVideoTime;
    public void setText(String text) {
        // Empty or null text only hides the toggle and leaves the text view, textOrigin and the
        // flags as they were.
        if (TextUtils.isEmpty(text)) {
            this.expandCollapseView.setVisibility(View.GONE);
            return;
        }
        this.isNoIntro = false;
        this.expandableTextView.setDrawableCenter(false);
        this.expandableTextView.setDrawableNULL();
        this.textOrigin = text;
        this.setAutoText(text,0);
    }

}
