/*
 * A TextView whose typeface is chosen from a font style name, read from XML or set later. The
 * static setFontStyle is shared with ArtFontsEditText. The application's GIRL_TEXT flag picks the
 * mode: off, the name is turned into a font file name loaded through TypefaceUtils; on, one fixed
 * font is used and only the name decides fake bold.
 */
package com.alvotia.danman.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.alvotia.danman.R;
import com.alvotia.danman.base.BWNApplication;
import com.alvotia.danman.utils.TypefaceUtils;

/**
 * 粗体格式为 bold
 */
public class ArtFontsTextView extends AppCompatTextView {
    public boolean icSelect;

    public ArtFontsTextView(@NonNull Context context) {
        // Both shorter constructors chain to the three-argument one, so the attribute is read
        // however the view is created.
        this(context, null);
    }

    public void setFontStyle(String fontStyleName) {
        setFontStyle(this, getContext(), fontStyleName);
    }

    public ArtFontsTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public static void setFontStyle(TextView textView,
                                    Context context,
                                    String fontStyleName) {
        // With the flag off, a null name becomes MiSans-Regular.otf, "D-vip" gets .ttf and any
        // other name gets .otf. For example, "MiSans-Medium" loads MiSans-Medium.otf.
        if (!BWNApplication.applicationContext.GIRL_TEXT) {
            if (fontStyleName != null) {
                if (fontStyleName.equals("D-vip")) {
                    fontStyleName =  fontStyleName + ".ttf";
                } else {
                    fontStyleName =  fontStyleName + ".otf";
                }
            } else {
                fontStyleName ="MiSans-Regular.otf";
            }

            textView.setTypeface(TypefaceUtils.getTypeface(context, fontStyleName));
        } else {
            // With the flag on, every view uses girl.ttf regardless of the name.
            textView.setTypeface(TypefaceUtils.getTypeface(context, "girl.ttf"));
            // The check is case-sensitive for "bold" or "Bold": "MiSans-Semibold" contains "bold"
            // and turns fake bold on, while "MiSans-Medium" or a null name turns it off.
            textView.getPaint().setFakeBoldText(fontStyleName != null && (fontStyleName.contains("bold") || fontStyleName.contains("Bold")));
        }
    }

    public ArtFontsTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ArtFontsTextView);
        String fontStyleName = typedArray.getString(1);
        setFontStyle(this, context, fontStyleName);
        typedArray.recycle();
    }
}
