/*
 * Text view that styles parts of its text with spans. One overload sets a dp font size on a single
 * character. The other treats text wrapped in "###" pairs as marked segments, strips the markers,
 * and applies size or semibold typeface, colour and click spans to those segments only.
 */
package com.alvotia.danman.ui.view;

import android.app.Activity;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;

import com.alvotia.danman.R;
import com.alvotia.danman.ui.utils.ImageUtil;
import com.alvotia.danman.ui.utils.PublicCallBackSpan;

import java.util.ArrayList;
import java.util.List;

public class SizeColorClickTextview extends ArtFontsTextView {
    public SizeColorClickTextview(Context context) {
        super(context);
    }

    public SizeColorClickTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The size is read in dp, not the default sp.
     */
    public void setDpSize(float size){
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
    }

    /**
     * Enlarges just the one character at `index` to `size` dp, converted to pixels. Null or empty
     * text leaves the view unchanged.
     */
    public void setMyText(Activity activity, String text, int size, int index){
        if (TextUtils.isEmpty(text)) return;
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        //AbsoluteSizeSpan字体
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(ImageUtil.dp2px(activity, size));
        //index是距离左边开始的角标
        builder.setSpan(sizeSpan,index, index + 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        setText(builder);
    }

    /*
    用"###"包住的文字会被设置样式
    value = -1 粗体字体， =0 不改变大小， 其他为相对大小
    color = -1 主题色， =0 无色， 其他为指定颜色
    handertype = 0 无点击， 非0 有点击
     */
    public void setMyText(Activity activity, String text, float value, int color, int handertype){
        if (text == null){
            return;
        }
        // The padding space keeps segment parity when the text starts or ends with "###". Java's
        // `split` drops trailing empty strings, so a closing "###" at the end would otherwise lose
        // its final segment.
        if (text.startsWith("###")){
            text =" "+ text;
        }
        if (text.endsWith("###")){
            text = text + " ";
        }
        // Odd-indexed pieces lie between an opening and a closing marker. For "Pay ###5### now",
        // split gives ["Pay ", "5", " now"], and index 1 ("5") is styled.
        String[] split = text.split("###");
        int num = split.length;
        // At least three pieces are needed for one marked segment. Otherwise the text is shown as
        // given.
        if (num > 2){
            text = text.replace("###","");
            SpannableStringBuilder builder = new SpannableStringBuilder(text);
            List<TextPosition> textPositionList  = new ArrayList<>();
            // Offsets are taken in the marker-free text: each piece starts where the previous one
            // ended. In the example, the pieces map to [0,4), [4,5) and [5,9) of "Pay 5 now".
            for (int i = 0; i < num ; i++) {
                if (i == 0){
                    textPositionList.add(new TextPosition(0,split[i].length()));
                }else {
                    textPositionList.add(new TextPosition(textPositionList.get(i - 1).end
                            ,textPositionList.get(i - 1).end + split[i].length()));
                }
                if (i % 2 != 0){
                    TextPosition textPosition =  textPositionList.get(i);
                    if (value == 0){
                    }else {
                        if (value != -1){
                            RelativeSizeSpan sizeSpan = new RelativeSizeSpan(value);
                            builder.setSpan(sizeSpan,textPosition.start, textPosition.end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                        }else {
                            // A `value` of -1 means a semibold typeface instead of a size change.
                            builder.setSpan(new ArtFontCustomTypefaceSpan(getContext(),"MiSans-Semibold"),textPosition.start,textPosition.end,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                    if (color == 0){
                    }else {
                        int colors;
                        // A `color` of -1 means the app's main colour; any other non-zero value is
                        // used as the colour int itself.
                        if (color == -1){
                            colors = ContextCompat.getColor(getContext(),R.color.main_color);
                        }else {
                            colors = color;
                        }
                        builder.setSpan(new ForegroundColorSpan(colors), textPosition.start, textPosition.end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                    if (handertype == 0){
                    }else {
                        // The click span gets the visible text of the segment it covers.
                        PublicCallBackSpan publicCallBackSpan = new PublicCallBackSpan(activity,null,
                                text.substring(textPosition.start,textPosition.end));
                        builder.setSpan(publicCallBackSpan,textPosition.start,textPosition.end,Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                }
            }
            //LinkMovementMethod使可点击的span能响应点击
            setMovementMethod(LinkMovementMethod.getInstance());
            setText(builder);
        }else {
            setText(text);
        }
    }


    /**
     * Start and end offsets of one piece in the marker-free text, with the end exclusive.
     */
    class TextPosition {
        public TextPosition(int myStart, int myEnd) {
            start = myStart;
            end = myEnd;
        }
        public int start;
        public int end;
    }
}
