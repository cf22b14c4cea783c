/*
 * Sets description text on a text view in one of three ways and reports through SetAutoTextOver
 * whether text was cut, along with a newLine flag. The first overload measures after layout and
 * shortens the text with an ellipsis to about three screen-width lines; later calls of that
 * overload toggle between the full and the shortened text. The second overload caps the text at
 * three lines, and the third shows all of it with no limit. The measuring call of the first
 * overload must finish before its toggle call has any effect.
 */
package com.alvotia.danman.ui.view;

import android.content.Context;
import android.graphics.Rect;
import android.text.Layout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.alvotia.danman.R;
import com.alvotia.danman.base.BWNApplication;
import com.alvotia.danman.ui.utils.ImageUtil;
import com.alvotia.danman.ui.utils.TextStyleUtils;
import com.alvotia.danman.utils.ScreenSizeUtils;

public class AutoTextView extends ArtFontsTextView {

    /**
     * isOpenDesc is true while the full text is shown; needOpenDesc is true only when the last
     * measurement had to shorten the text.
     */
    public boolean isOpenDesc;
    public boolean needOpenDesc;
    public int lengthShort;
    private int textSize;
    private int maxLines;
    /**
     * Shortened text from the last measurement, shown again when toggling back; null when the text
     * fit.
     */
    CharSequence ellipsizedText;

    public AutoTextView(Context context) {
        this(context, null);
    }

    public AutoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        isOpenDesc = false;
    }

    public void setAutoText(final String text, boolean showMore, final SetAutoTextOver over) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // Toggle form: it acts only when needOpenDesc is set, flipping between the full text and
        // ellipsizedText; otherwise it neither changes the text nor calls over. Here over must be
        // non-null.
        if (showMore) {
            // 是否需要点击变化
            if (needOpenDesc) {
                isOpenDesc = !isOpenDesc;
                // 如果点击是要变化的
                if (isOpenDesc) {
                    setText(text);
                    over.setAutoTextOver(false, false);
                } else {
                    setText(ellipsizedText);
                    over.setAutoTextOver(true, true);
                }
            }
        } else {
            // Measurement waits for the next global layout so the view is laid out, and the
            // listener removes itself after one run.
            getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // 如果点击隐藏
                    if (isOpenDesc) {
                        setText(text);
                        // 点击 不要文字， 不要换行
                        over.setAutoTextOver(false, false);
                    } else {
                        TextPaint textPaint = getPaint();
                        float padding = BWNApplication.applicationContext.getMyResources().getDimension(R.dimen.dp_14);
                        float length = padding * 2;
                        // The budget is three lines of screen width minus 40dp, less twice 14dp
                        // and 20px. Example: with dp_40 at 120px and dp_14 at 42px on a 1080px
                        // screen, (1080 - 120) * 3 - 84 - 20 = 2776px.
                        float finalWidth = (ScreenSizeUtils.getInstance(getContext()).getScreenWidth() - BWNApplication.applicationContext.getMyResources().getDimension(R.dimen.dp_40)) * 3 - length - 20;
                        ellipsizedText = TextUtils.ellipsize(text, textPaint, finalWidth, TextUtils.TruncateAt.END);
                        // A shorter result means ellipsize had to cut, so toggling becomes
                        // available; otherwise the full text is shown and toggling is disabled.
                        if (ellipsizedText.length() < text.length()) {
                            setText(ellipsizedText);
                            needOpenDesc = true;
                            // 点击后 要文字，要换行
                            over.setAutoTextOver(true, true);
                        } else {
                            ellipsizedText = null;
                            needOpenDesc = false;
                            setText(text);
                            // 点击 不左右文字， 需要换行
                            over.setAutoTextOver(false, true);
                        }
                    }
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        }
    }

    /**
     * Caps text at three lines. autoType 2 uses a 60dp margin and builds the truncated text by
     * hand; other types use a 40dp margin and setMaxLines.
     */
    public void setAutoText(String text, int autoType, final SetAutoTextOver over) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        //赋值margin
        final int margin;
        if (autoType == 2) {
            margin = ImageUtil.dp2px(getContext(), 60);
        } else {
            margin = ImageUtil.dp2px(getContext(), 40);
        }
        //可用宽度
        final int availableWidth = ScreenSizeUtils.getInstance(getContext()).getScreenWidth() - margin;
        setText(text);
        if (autoType == 2) {

            textSize = ImageUtil.dp2px(getContext(), 13);
            final String finalText = text;
            // Runs after the view has laid out the text set just above, so getLineCount and
            // getLayout describe finalText and its offsets index that string.
            post(new Runnable() {
                @Override
                public void run() {
                    //获取给定文本行
                    int lineCount = getLineCount();
                    //需要显示的行数为行数与设置值的较小值
                    maxLines = Math.min(lineCount, 3);
                    //读取布局中的所有行
                    Layout layout = getLayout();
                    //拼接最终显示文本
                    StringBuilder showText = new StringBuilder();
                    //行指针
                    int lineIndex = 0;
                    //行末尾的指针(索引位置)
                    int lineEndIndex = 0;
                    // Copies the first maxLines lines by their layout end offsets, each one
                    // starting where the previous line ended.
                    for (int i = 0; i < maxLines; i++) {
                        //获取显示一行的末尾，未显示全时，是显示内容的末尾
                        lineEndIndex = layout.getLineEnd(i);
                        //从lineIndex到lineEndIndex为一行文本
                        String str = finalText.substring(lineIndex, lineEndIndex);
                        lineIndex = lineEndIndex;
                        if (i != maxLines - 1) {
                            showText.append(str);
                        } else {
                            //剔除换行符
                            str = str.replaceAll("\\n", "");
                            //可显示字数
                            int showWord = availableWidth / textSize;
                            // showWord estimates the characters per line as the available width
                            // divided by a 13dp glyph. Example: 1000px over 39px gives 25. If 5
                            // lines exist, a last line of 30 characters is cut to its first 12
                            // plus "...". A last line of 10 characters is kept whole and followed
                            // by "...".
                            if (str.length() <= showWord / 2 || lineCount <= maxLines) {
                                showText.append(str);
                                //如果后面还有未显示的行才显示省略号
                                if (lineCount > maxLines) {
                                    showText.append("...");
                                }
                            } else {
                                String ellipsisText = str.substring(0, showWord / 2) + "...";
                                showText.append(ellipsisText);
                            }
                        }
                    }
                    setText(showText.toString());
                    if (over != null) {
                        // The first flag is true only when lines beyond the third were dropped.
                        over.setAutoTextOver(lineCount > maxLines, true);
                    }
                }
            });
        } else {

            boolean over3lines = false;
            // The line count comes from TextStyleUtils at availableWidth; nothing here lifts a cap
            // left by an earlier call, which the no-limit overload does.
            if (TextStyleUtils.getTextViewLines(this, availableWidth) > 3) {
                over3lines = true;
            }
            if (over3lines) {
                setMaxLines(3);
            }
            if (over != null) {
                over.setAutoTextOver(over3lines, true);
            }
        }
    }

    /**
     * 不限制行数, 显示全部文字
     */
    public void setAutoText(String text, final SetAutoTextOver over) {

        if (TextUtils.isEmpty(text)) {
            return;
        }
        setMaxLines(Integer.MAX_VALUE);
        setText(text);
        if (over != null) {
            over.setAutoTextOver(false, false);
        }
    }

    /**
     * Places btn by the end of the text. If x lies left of the last character's position plus 10dp
     * and paddingLeft, the button goes below the last line; otherwise it is raised 16dp beside it.
     * Example: character at 300px, 10dp as 30px and paddingLeft 20 give 350, so x 360 gives the
     * line bottom minus 16dp. btn needs RelativeLayout params, and nothing happens before layout.
     */
    public void setBtnLocation(int x, int paddingLeft, View btn) {

        Layout layout = getLayout();
        if (layout != null) {
            //计算最后一行长度
            int lineStart = layout.getLineStart(0);  // 获取行开始的字符位置
            int count = layout.getLineCount();       // 取得总行数
            int lineEnd = layout.getLineEnd(count - 1);// 获取行结束的字符位置
            String subLine = getText().toString().substring(lineStart, lineEnd);
            //带上表情符的字符数，用这个数获取行右边位置
            int lastCharIndex = subLine.length() - 1;
            Rect rect = new Rect();
            int lineForOffset = layout.getLineForOffset(lastCharIndex);// 根据offset（起始位置），获取所在的行数
            layout.getLineBounds(lineForOffset, rect);// 得到Rect位置
            int lastDrawX = (int) layout.getSecondaryHorizontal(lastCharIndex) + ImageUtil.dp2px(getContext(), 10);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) btn.getLayoutParams();
            if (x < lastDrawX + paddingLeft) {
                lp.topMargin = rect.bottom;
            } else {
                lp.topMargin = rect.bottom - ImageUtil.dp2px(getContext(), 16);
            }
            btn.setLayoutParams(lp);
        }

    }

    public interface SetAutoTextOver {
        void setAutoTextOver(boolean show, boolean newLine);
    }
}
