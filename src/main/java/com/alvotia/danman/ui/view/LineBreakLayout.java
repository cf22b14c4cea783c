/*
 * Builds wrapping rows of tag chips from several kinds of data. Each setter clears the old chips
 * with reset, styles one ArtFontsTextView per item, and adds it both as a child and to
 * textViewList. Each chip's click passes the item, the previously clicked index and its own index
 * to the listener, then stores its index in oldpos. onMeasure estimates the height from the rows
 * the chips need, capped by maxLines, and onLayout places the chips and clears flag when one would
 * fall past the last row. Spacing and the row limit come from XML attributes read once in the
 * constructor.
 */
package com.alvotia.danman.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alvotia.danman.R;
import com.alvotia.danman.base.BWNApplication;
import com.alvotia.danman.model.BaseTag;
import com.alvotia.danman.model.ComicSearchRecord;
import com.alvotia.danman.model.CorrectionErrorType;
import com.alvotia.danman.ui.utils.ColorsUtil;
import com.alvotia.danman.ui.utils.ImageUtil;
import com.alvotia.danman.ui.utils.MyShape;
import com.alvotia.danman.utils.SystemUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays children out left to right and wraps to a new row when the right edge passes the width
 * minus LEFT_RIGHT_SPACE. It stops at the row limit set by maxLines.
 */
public class LineBreakLayout extends ViewGroup {

    /**
     * Horizontal gap between chips, also kept free at the right edge before a row wraps.
     */
    private final int LEFT_RIGHT_SPACE;
    /**
     * Extra indent before the first chip only; wrapped rows start at x = 0.
     */
    private final int FIRST_LEFT_RIGHT_SPACE;
    /**
     * Vertical gap between rows.
     */
    private final int ROW_SPACE;
    /**
     * Row limit used by both measuring and layout; defaults to 50.
     */
    private final int maxLines;
    private final List<ArtFontsTextView> textViewList = new ArrayList<>();
    private Activity activity;
    private List<String> list;
    private int pos;
    private int pageFlag;
    private boolean isCheck;
    private IOnclickListener iOnclickListener;
    /**
     * Index of the last clicked chip, passed to listeners as oldpos. reset sets it to -1, so the
     * first click after new data reports -1 unless setcurrentpos set it first.
     */
    private int oldpos = 0;
    /**
     * One dp in pixels, which onMeasure adds four times to each chip's width estimate.
     */
    public float dp1Px;
    //flag数据是否超过限制的行数
    boolean flag = true;

    public LineBreakLayout(Context context) {
        this(context, null);
    }


    /**
     * Click callback: data is the item behind the chip, oldpos is the index clicked before, and
     * pos is this chip's index.
     */
    public interface IOnclickListener<T> {
        void onclick(T data, int oldpos, int pos, TextView textView);
    }

    /**
     * Runs at the start of every setter, so chips from earlier data are removed from both the
     * layout and textViewList, and flag loses its old result.
     */
    private void reset() {
        oldpos = -1;
        removeAllViews();
        textViewList.clear();
        flag = true;
    }

    /**
     * Returns the field itself, so any change the caller makes to it affects this layout's list.
     */
    public List<ArtFontsTextView> getTextViewList() {
        return textViewList;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // cL tracks x and, after each chip, holds the next chip's left edge. cT is the bottom of
        // the current row, and crow is the row index counting from 0.
        int cL = 0, cT = 0, crow = 0;
        // 遍历布局中的子view
        for (int i = 0; i < getChildCount(); i++) {
            // Only the very first chip is indented.
            if (i == 0) {
                cL += FIRST_LEFT_RIGHT_SPACE;
            }
            View view = getChildAt(i);
            int childMeasureWidth = view.getMeasuredWidth();
            int childMeasureHeight = view.getMeasuredHeight();
            cL += childMeasureWidth;
            // Bottom of row crow. With chip height 30 and ROW_SPACE 10, row 0 ends at 30, row 1 at
            // 70 and row 2 at 110.
            cT = (childMeasureHeight + ROW_SPACE) * crow + childMeasureHeight;
            //换行
            if (cL > (r - l - LEFT_RIGHT_SPACE)) {
                crow++;
                cT = (ROW_SPACE + childMeasureHeight) * crow + childMeasureHeight;
                // crow counts from 0. The first child whose row index reaches maxLines ends this
                // pass, and it and later children are not laid out.
                if (crow >= maxLines) {
                    //数据超出最大行数
                    flag = false;
                    return;
                }
                cL = childMeasureWidth;
            }
            // The chip occupies [cL - width, cL] horizontally, within the band of the row ending
            // at cT.
            view.layout(cL - childMeasureWidth, cT - childMeasureHeight, cL, cT);
            // The next chip starts one gap to the right.
            cL = LEFT_RIGHT_SPACE + cL;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured first, because both the row estimate here and onLayout read their
        // measured sizes.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        //获得测量宽，高的规则
        int modeH = MeasureSpec.getMode(heightMeasureSpec);
        int sizeH = MeasureSpec.getSize(heightMeasureSpec);
        int sizeW = MeasureSpec.getSize(widthMeasureSpec);
        //当前剩余
        int rowLeftWidth = sizeW - FIRST_LEFT_RIGHT_SPACE;
        // Height is computed only when the parent does not fix it; with EXACTLY, the given size is
        // used as is.
        if (modeH != MeasureSpec.EXACTLY) {
            int cC = getChildCount();
            if (cC <= 0) {
                // No chips means zero height.
                sizeH = 0;
            } else {
                int cR = 1;
                int remainderWidth = rowLeftWidth;
                int tagWidth = rowLeftWidth;
                for (int i = 0; i < cC; i++) {
                    if (cR != 1) {
                        //第一次换行沿用首行宽度，之后的换行使用整行宽度
                        tagWidth = sizeW;
                    }
                    // Each chip is estimated at its measured width plus 4dp, so an 80px chip at
                    // 3px per dp counts as 92px.
                    int nextTagWidth = (int) (getChildAt(i).getMeasuredWidth() + dp1Px * 4);
                    //表示间隔的
                    int interWidth = LEFT_RIGHT_SPACE;
                    // Example with sizeW 300, no first indent, gap 10 and chips estimated at 120:
                    // after two chips 300 - 130 - 130 = 40 remains, so the third opens row 2 with
                    // 300 - 120 - 10 = 170 left.
                    if (remainderWidth >= nextTagWidth) {
                        //未换行，扣除当前标签宽度
                        remainderWidth -= nextTagWidth;
                    } else {
                        //换行后新行的剩余宽度
                        cR++;
                        remainderWidth = tagWidth - nextTagWidth;
                    }
                    // The gap is charged after every chip, even the last in a row. It can push
                    // remainderWidth below zero, which forces the next chip to wrap.
                    remainderWidth -= interWidth;
                }
                // Every row uses the first chip's height. With height 30, ROW_SPACE 10 and 3 rows
                // this gives 3 * 30 + 2 * 10 = 110, and counts above maxLines are clipped to
                // maxLines.
                int tagHeight = getChildAt(0).getMeasuredHeight();
                sizeH = tagHeight * Math.min(maxLines, cR) + ROW_SPACE * (Math.min(maxLines, cR) - 1);
            }
        }
        // Width is always the spec's size, whatever its mode.
        setMeasuredDimension(sizeW, sizeH);
    }


    public void setCheck(boolean isCheck) {
        this.isCheck = isCheck;

    }

    /**
     * Tag chips with dim white 12dp text on a faint white pill. dp5 holds 1dp in pixels, so the
     * padding is 10dp at the sides and 4dp at the top and bottom.
     */
    public void setComicInfoTags(Activity activity, List<BaseTag> list, final IOnclickListener<BaseTag> onClickListener) {
        this.activity = activity;
        reset();
        int dp5 = ImageUtil.dp2px(activity, 1.0F);
        if (list != null && !list.isEmpty()) {
            for (int i = 0; i < list.size(); i++) {
                // Stops adding chips once a layout pass has cleared flag.
                if (!flag) return;
                BaseTag tag = list.get(i);
                ArtFontsTextView textView = new ArtFontsTextView(activity);
                textView.setIncludeFontPadding(false);
                textView.setGravity(Gravity.CENTER_VERTICAL);
                textView.setFontStyle("MiSans-Regular");
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0F);
                textView.setTextColor(ContextCompat.getColor(activity, R.color.white_alpha_50));
                textView.setText(tag.getTab());
                textView.setPadding(dp5 * 10, dp5 * 4, dp5 * 10, dp5 * 4);
                textView.setBackground(MyShape.setMyShape(activity, 12, ContextCompat.getColor(activity, R.color.white_alpha_10)));

                //点击事件
                int finalI = i;
                // finalI and tag are captured per chip. The click reports oldpos before
                // overwriting it, so the listener sees the previous selection, and oldpos changes
                // only when a listener is present.
                textView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (onClickListener != null) {
                            onClickListener.onclick(tag, oldpos, finalI, textView);
                            oldpos = finalI;
                        }
                    }
                });
                addView(textView);
                textViewList.add(textView);
            }
        }
    }

    /**
     * Same build loop for error types, shown as "# " plus the value on a gray pill, with smaller
     * 10dp text and 8dp by 3dp padding.
     */
    public void setCorrectionErrorType(Activity activity, List<CorrectionErrorType> list, final IOnclickListener<CorrectionErrorType> onClickListener) {
        this.activity = activity;
        reset();
        int dp5 = ImageUtil.dp2px(activity, 1.0F);
        if (list != null && !list.isEmpty()) {
            for (int i = 0; i < list.size(); i++) {
                if (!flag) return;
                CorrectionErrorType tag = list.get(i);
                ArtFontsTextView textView = new ArtFontsTextView(activity);
                textView.setIncludeFontPadding(false);
                textView.setGravity(Gravity.CENTER_VERTICAL);
                textView.setFontStyle("MiSans-Regular");
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10.0F);
                textView.setTextColor(ContextCompat.getColor(activity, R.color.white));
                textView.setBackground(MyShape.setMyShape(activity, 5, ContextCompat.getColor(activity, R.color.C999999)));
                textView.setText("# " + tag.getValue());
                textView.setPadding(dp5 * 8, dp5 * 3, dp5 * 8, dp5 * 3);

                //点击事件
                int finalI = i;
                textView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (onClickListener != null) {
                            onClickListener.onclick(tag, oldpos, finalI, textView);
                            oldpos = finalI;
                        }
                    }
                });
                addView(textView);
                textViewList.add(textView);
            }
        }
    }

    /**
     * Takes a plain array, so tags must not be null because tags.length is read directly. The pill
     * color depends on dark mode, and the padding is 7dp by 3dp via the single-argument dp2px.
     */
    public void setFeedTags(Activity activity, String[] tags, final IOnclickListener<String> onClickListener) {
        this.activity = activity;
        reset();
        for (int i = 0; i < tags.length; i++) {
            if (!flag) return;
            ArtFontsTextView textView = new ArtFontsTextView(activity);
            textView.setIncludeFontPadding(false);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setFontStyle("MiSans-Regular");
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0F);
            textView.setText(tags[i]);
            textView.setPadding(ImageUtil.dp2px(7.0F), ImageUtil.dp2px(3.0F), ImageUtil.dp2px(7.0F), ImageUtil.dp2px(3.0F));
            textView.setTextColor(ContextCompat.getColor(activity, R.color.C999999));
            textView.setBackground(MyShape.setMyShape(activity, 10, ContextCompat.getColor(activity, SystemUtil.isAppDarkMode(activity) ? R.color.black_ad : R.color.white_ad)));
            //点击事件
            int finalI = i;
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onClickListener != null) {
                        // The listener receives the string at this chip's index in the array.
                        onClickListener.onclick(tags[finalI], oldpos, finalI, textView);
                        oldpos = finalI;
                    }
                }
            });
            addView(textView);
            textViewList.add(textView);
        }
    }

    /**
     * Search-record chips showing each record's keyWord, with background and text colors taken
     * from ColorsUtil helpers and 10dp by 5dp padding.
     */
    public void setStatusViewSearch(Activity activity, List<ComicSearchRecord> list, final IOnclickListener<ComicSearchRecord> onClickListener) {
        this.activity = activity;
        reset();
        int dp5 = ImageUtil.dp2px(activity, 1.0F);
        if (list != null && !list.isEmpty()) {
            for (int i = 0; i < list.size(); i++) {
                if (!flag) return;
                ComicSearchRecord tag = list.get(i);
                ArtFontsTextView textView = new ArtFontsTextView(activity);
                textView.setIncludeFontPadding(false);
                textView.setGravity(Gravity.CENTER_VERTICAL);
                textView.setPadding(dp5 * 10, dp5 * 5, dp5 * 10, dp5 * 5);
                textView.setFontStyle("MiSans-Regular");
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0F);
                textView.setBackground(MyShape.setMyShape(activity, 5, ColorsUtil.getAppBgWhiteOr2AColor(activity)));
                textView.setTextColor(ColorsUtil.getFontWhiteOrBlackColor(activity));

                textView.setText(tag.keyWord);

                //点击事件
                int finalI = i;
                textView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (onClickListener != null) {
                            onClickListener.onclick(tag, oldpos, finalI, textView);
                            oldpos = finalI;
                        }
                    }
                });
                addView(textView);
                textViewList.add(textView);
            }
        }
    }

    /**
     * Sets the index that the next click will report as oldpos.
     */
    public void setcurrentpos(int pos) {
        this.pos = pos;
        oldpos = pos;
    }


    public LineBreakLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineBreakLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes are read by index into R.styleable.LineBreakLayout: 1 is the chip gap
        // (default 10px), 0 the first indent (0), 3 the row gap (10px) and 2 maxLines (50).
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LineBreakLayout);
        LEFT_RIGHT_SPACE = typedArray.getDimensionPixelSize(1, 10);
        FIRST_LEFT_RIGHT_SPACE = typedArray.getDimensionPixelSize(0, 0);
        ROW_SPACE = typedArray.getDimensionPixelSize(3, 10);
        maxLines = typedArray.getInt(2, 50);
        // dp1Px comes from the application's resources, not from the context passed to this
        // constructor.
        dp1Px = BWNApplication.applicationContext.getMyResources().getDimension(R.dimen.dp_1);
        typedArray.recycle();
    }
}
