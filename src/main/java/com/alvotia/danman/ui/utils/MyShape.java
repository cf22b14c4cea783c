/*
 * Builds GradientDrawable backgrounds for views: solid or two-color linear-gradient rectangles
 * with one radius or per-corner radii, optional strokes, and ovals. Each static method creates a
 * new drawable, shares no state with the others, and returns it for the caller to set on a view;
 * only setMainShape applies one to a view itself. Methods that take a Context run radii and most
 * stroke widths through ImageUtil.dp2px, while the context-free ones pass their numbers straight
 * to GradientDrawable as pixels. An int color of 0 usually means that part is left unset, and
 * gradient direction is picked from the angles 0, 90, 180, 270 and 315.
 */
package com.alvotia.danman.ui.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.alvotia.danman.R;
import com.alvotia.danman.base.BWNApplication;

/**
 * 創建shape 指定相關 shape顏色  和  邊框
 */
public class MyShape {


    /**
     * 設置全局主要颜色 漸變色
     * @param activity
     * @return
     */
    public static GradientDrawable setMainColorGradient(Activity activity , int radius , int angle) {

        // Both ends come from the main_color_start and main_color_end color resources, resolved
        // through the given activity.
        int[] colors = new int[2];
        colors[0] = ContextCompat.getColor(activity,R.color.main_color_start); //漸變色 开始色值
        colors[1] = ContextCompat.getColor(activity,R.color.main_color_end); //漸變色 結束色值

        // The angle chooses the direction through getGradientDrawable, and radius goes through the
        // single-argument dp2px before it becomes the corner radius.
        GradientDrawable gradient = getGradientDrawable(angle, colors);
        gradient.setCornerRadius(ImageUtil.dp2px(radius));
        gradient.setGradientType(GradientDrawable.RECTANGLE);

        return gradient;

    }

    /**
     * Maps an angle in degrees to an orientation: 0 is left to right, 90 bottom to top, 180 right
     * to left, 270 top to bottom, and 315 top-left to bottom-right. Any other value leaves the
     * result null, which is why it is marked nullable. For example, angle 90 draws colors[0] at
     * the bottom edge.
     */
    @Nullable
    private static GradientDrawable getGradientDrawable(int angle, int[] colors) {
        GradientDrawable result = null;
        if (angle ==0){
            result = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,colors);
        }else if (angle==90){
            result = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,colors);
        }else if (angle==180){
            result = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT,colors);
        }else if (angle==270){
            result = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,colors);
        }else if (angle==315){
            result = new GradientDrawable(GradientDrawable.Orientation.TL_BR,colors);
        }
        return result;
    }

    /**
     * 設置全局主要顏色
     * @param view
     */
    public static void setMainShape(View view , int radius){

        // Always a 0 degree, left-to-right main-color gradient. The activity comes from
        // BWNApplication.applicationContext, not from the view.
        GradientDrawable e = MyShape.setMainColorGradient(BWNApplication.applicationContext.getActivity() , radius , 0);
        view.setBackground(e);
    }


    /**
     * 設置背景
     *
     * @param context 上下文
     * @param radius  半徑
     */
    public static GradientDrawable setMyShape(Context context, int radius) {
        // No fill or stroke is set, so the caller adds color itself. A radius of 0 skips
        // setCornerRadius and leaves square corners.
        GradientDrawable shape = new GradientDrawable();
        if (radius != 0) {//頂角半徑
            shape.setCornerRadius(ImageUtil.dp2px(context, radius));
        }
        return shape;
    }


    /**
     * 設置指定頂角
     *
     * @param context     上下文
     * @param radius1     左上角
     * @param radius2     右上角
     * @param radius3     右下角
     * @param radius4     左下角
     * @param solidcolors 背景顏色
     */

    public static GradientDrawable setMyShapeRadiusWithBg(Context context, int radius1
            , int radius2, int radius3, int radius4, int solidcolors) {
        GradientDrawable shape = new GradientDrawable();
        // setCornerRadii takes eight floats, an x and a y radius per corner, in the order
        // top-left, top-right, bottom-right, bottom-left, so each dp value appears twice. For
        // example, radius1 = 8 fills the first two slots with dp2px(context, 8).
        float[] fs = new float[]{
                ImageUtil.dp2px(context, radius1),//左頂
                ImageUtil.dp2px(context, radius1),
                ImageUtil.dp2px(context, radius2), //右頂
                ImageUtil.dp2px(context, radius2),
                ImageUtil.dp2px(context, radius3),//右下
                ImageUtil.dp2px(context, radius3),
                ImageUtil.dp2px(context, radius4), //左下
                ImageUtil.dp2px(context, radius4)
        };
        shape.setCornerRadii(fs);
        // A value of 0 leaves the drawable without a fill, so a fully transparent color cannot be
        // requested this way.
        if (solidcolors != 0) {
            shape.setColor(solidcolors);
        }
        return shape;
    }

    /**
     * 设置矩主题矩形
     *
     * @param context
     * @param topleft
     * @param topright
     * @param bottomright
     * @param bottomleft
     * @param stroke_width
     * @param stroke_color
     * @param radius_color
     * @return
     */
    public static GradientDrawable setMyShapeStroke(Context context, int topleft, int topright, int bottomright, int bottomleft, int stroke_width, int stroke_color, int radius_color) {

        GradientDrawable shape = new GradientDrawable();

        // Uses the same eight-slot corner layout as setMyShapeRadiusWithBg, with each corner
        // converted from dp.
        shape.setCornerRadii(new float[]{
                ImageUtil.dp2px(context, topleft), ImageUtil.dp2px(context, topleft),
                ImageUtil.dp2px(context, topright), ImageUtil.dp2px(context, topright),
                ImageUtil.dp2px(context, bottomright), ImageUtil.dp2px(context, bottomright),
                ImageUtil.dp2px(context, bottomleft), ImageUtil.dp2px(context, bottomleft)
        });
        // The stroke is added only when both width and color are non-zero, and its width is
        // converted from dp.
        if (stroke_width!=0&&stroke_color!=0){
            shape.setStroke(ImageUtil.dp2px(context,stroke_width),stroke_color);
        }
        // radius_color is applied as the fill color and is skipped when 0.
        if (radius_color!=0){
            shape.setColor(radius_color);
        }
        return shape;
    }


    /**
     * 設置背景
     *
     * @param context 上下文
     * @param radius  半徑
     * @param color   颜色 背景顏色
     */
    public static GradientDrawable setMyShape(Context context, int radius, int color) {
        // Works like the two-argument setMyShape plus an optional fill. Radius and color are each
        // skipped when 0.
        GradientDrawable shape = new GradientDrawable();
        if (radius != 0) {
            shape.setCornerRadius(ImageUtil.dp2px(context, radius));
        }
        if (color != 0) {
            shape.setColor(color);
        }
        return shape;
    }


    /**
     * 設置背景, 设置透明度
     *
     * @param radius 半徑
     * @param color  颜色
     * @param alpha  透明度 0-255
     */
    public static GradientDrawable setMyShapeWithAlpha(int radius, int color, int alpha) {
        GradientDrawable shape = new GradientDrawable();
        // radius is used as pixels with no dp conversion. setAlpha scales the whole drawable, fill
        // included, by alpha/255, so 128 draws it about half transparent.
        shape.setCornerRadius(radius);

        shape.setColor(color);
        shape.setAlpha(alpha);

        return shape;
    }


    /**
     * 設置背景
     *
     * @param context  上下文
     * @param radius   半徑
     * @param wid      寬度
     * @param strcolor 線的顏色 描邊顏色
     * @return
     */
    public static GradientDrawable setMyShapeOneStroke(Context context, int radius, int wid, int strcolor) {
        GradientDrawable shape = new GradientDrawable();
        if (radius != 0) {//頂角半徑
            shape.setCornerRadius(ImageUtil.dp2px(context, radius));
        }
        // Unlike setMyShapeStroke, wid reaches setStroke unconverted, so it is a pixel width while
        // radius is still treated as dp.
        if (wid != 0 && strcolor != 0) {
            shape.setStroke(wid, strcolor);
        }

        return shape;
    }

    /**
     * 設置背景
     *
     * @param context  上下文
     * @param radius   半徑
     * @param wid      寬度
     * @param strcolor 線的顏色 描邊顏色
     * @return
     */
    public static GradientDrawable setMyShapeStroke(Context context, int radius, int wid, int strcolor) {
        // Builds an outline only: radius and wid both go through dp2px, and no fill is set.
        GradientDrawable shape = new GradientDrawable();
        if (radius != 0) {//頂角半徑
            shape.setCornerRadius(ImageUtil.dp2px(context, radius));
        }
        if (wid != 0 && strcolor != 0) {
            shape.setStroke(ImageUtil.dp2px(context, wid), strcolor);
        }
        return shape;
    }

    /**
     * 設置背景, 背景顏色跟隨應用主題
     *
     * @param context  上下文
     * @param radius   半徑
     * @param wid      寬度
     * @param strcolor 線的顏色 描邊顏色
     * @return
     */
    public static GradientDrawable setMyshapeStroke(Context context, int radius, int wid, int strcolor) {
        GradientDrawable shape = new GradientDrawable();
        if (radius != 0) {//頂角半徑
            shape.setCornerRadius(ImageUtil.dp2px(context, radius));
        }
        if (wid != 0 && strcolor != 0) {
            shape.setStroke(ImageUtil.dp2px(context, wid), strcolor);
        }
        // This fill is the only difference from setMyShapeStroke with the same parameters. It
        // comes from ColorsUtil.getAppBgWhiteOrBlackColor for this context and is always applied.
        shape.setColor(ColorsUtil.getAppBgWhiteOrBlackColor(context));
        return shape;
    }

    /**
     * 設置背景
     *
     * @param context    上下文
     * @param radius     半徑
     * @param wid        寬度
     * @param strcolor   線的顏色 描邊顏色
     * @param solidcolor 背景颜色
     * @return
     */
    public static GradientDrawable setMyshapeStroke(Context context, int radius, int wid, int strcolor, int solidcolor) {
        // Same as the four-argument variant, except that the fill is the caller's solidcolor,
        // skipped when 0.
        GradientDrawable shape = new GradientDrawable();
        if (radius != 0) {//頂角半徑
            shape.setCornerRadius(ImageUtil.dp2px(context, radius));
        }
        if (wid != 0 && strcolor != 0) {
            shape.setStroke(ImageUtil.dp2px(context, wid), strcolor);
        }
        if (solidcolor != 0) {
            shape.setColor(solidcolor);
        }
        return shape;
    }

    /**
     * 設置背景
     *
     * @param context  上下文
     * @param radius   半徑
     * @param wid      寬度
     * @param strcolor 線的顏色
     * @param color1   漸變開始顏色
     * @param color2   漸變結束顏色
     * @param angle    角度
     */
    public static GradientDrawable setMyShapeStroke(Context context, int radius, int wid, int strcolor, int color1, int color2, int angle) {

        int[] colors = new int[2];
        colors[0] = color1;//漸變色 开始色值
        colors[1] = color2; //結束

        GradientDrawable result = null;
        if (angle == 0) {
            result = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
        } else if (angle == 90) {
            result = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, colors);
        } else if (angle == 180) {
            result = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, colors);
        } else if (angle == 270) {
            result = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
        } else if (angle == 315) {
            result = new GradientDrawable(GradientDrawable.Orientation.TL_BR, colors);
        } else {
            // Unlike the other angle switches, any angle outside the five falls back to left to
            // right here, so result is never null. For example, angle 45 gives LEFT_RIGHT.
            result = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
        }


        // Radius and stroke width are both dp values. The stroke is skipped unless wid and
        // strcolor are both non-zero.
        if (radius != 0) {//頂角半徑
            result.setCornerRadius(ImageUtil.dp2px(context, radius));
        }
        if (wid != 0 && strcolor != 0) {
            result.setStroke(ImageUtil.dp2px(context, wid), strcolor);
        }

        return result;
    }


    /**
     * 設置矩形
     *
     * @param radius
     * @param color
     * @return
     */
    public static GradientDrawable setMyshape(int radius, int color) {
        // radius is used as pixels, and a color of 0 leaves no fill.
        GradientDrawable shape = new GradientDrawable();
        shape.setCornerRadius(radius);
        if (color != 0) {
            shape.setColor(color);
        }
        return shape;
    }

    /**
     * 設置矩形
     *
     * @param radius
     * @param color
     * @return
     */
    public static GradientDrawable setMyshape(int radius, String color) {
        GradientDrawable shape = new GradientDrawable();
        shape.setCornerRadius(radius);
        // Color.parseColor accepts forms such as #RRGGBB, #AARRGGBB and a few color names, and
        // throws IllegalArgumentException for anything else.
        shape.setColor(Color.parseColor(color));
        return shape;
    }

    /**
     * 設置圓形 水平漸變色
     */
    public static GradientDrawable setMyshapeOVAL(int color1, int color2) {

        int[] colors = new int[2];
        colors[0] = color1;//漸變色 开始色值
        colors[1] = color2; //結束

        // The two colors run left to right across the bounds. OVAL makes the drawable an ellipse
        // that fills the view, which is a circle only when the view is square.
        GradientDrawable result = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
        result.setShape(GradientDrawable.OVAL);//圓形
        return result;
    }


    /**
     * 設置圓形
     *
     * @param color
     * @return
     */
    public static GradientDrawable setMyshapeOVAL(int color) {
        // setMyshapeOVAL(int) and setMyShapeOVAL(int) build the same solid oval, and a color of 0
        // leaves it unfilled.
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.OVAL);//圓形

        if (color != 0) {
            shape.setColor(color);

        }

        return shape;
    }

    /**
     * 設置圓形
     *
     * @param color
     * @return
     */
    public static GradientDrawable setMyShapeOVAL(int color) {
        // Gives the same result as setMyshapeOVAL(int); only the case of the method name differs.
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.OVAL);//圓形

        if (color != 0) {
            shape.setColor(color);

        }

        return shape;
    }

    /**
     * 設置圓形 有邊線
     *
     * @param context  上下文
     * @param stroke_width 描邊寬
     * @param solidcolor 背景顏色
     * @param solidstroke 描邊顏色
     */
    public static GradientDrawable setMyShapeOVALStroke(Context context, int stroke_width, int solidcolor, int solidstroke) {
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.OVAL);//圓形

        // Stroke and fill are applied with no zero checks, so a color of 0 gives a transparent
        // stroke or fill instead of skipping it. stroke_width is in dp.
        shape.setStroke(ImageUtil.dp2px(context, stroke_width), solidstroke);
        shape.setColor(solidcolor);

        return shape;
    }


    /**
     * 设置矩主题矩形
     *
     * @param topleft
     * @param topright
     * @param bottomright
     * @param bottomleft
     * @param color
     * @return
     */
    public static GradientDrawable setMyshape(int topleft, int topright, int bottomright, int bottomleft, int color) {

        GradientDrawable shape = new GradientDrawable();
        // Radii are raw pixel values in the top-left, top-right, bottom-right, bottom-left slot
        // order, and the fill is set even when color is 0.
        shape.setCornerRadii(new float[]{
                topleft, topleft,
                topright, topright,
                bottomright, bottomright,
                bottomleft, bottomleft
        });

        shape.setColor(color);
        return shape;
    }


    /**
     * Builds a two-color, left-to-right gradient with per-corner radii in pixels, with no dp
     * conversion and no stroke.
     */
    public static GradientDrawable setMyshape(int topleft, int topright, int bottomright, int bottomleft,
                                              int color1, int color2) {

        int[] colors = new int[2];
        colors[0] = color1;//漸變色 开始色值
        colors[1] = color2; //結束

        GradientDrawable shape = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
        shape.setCornerRadii(new float[]{
                topleft, topleft,
                topright, topright,
                bottomright, bottomright,
                bottomleft, bottomleft
        });

        return shape;
    }


    /**
     * 設置頂部圓角背景, 背景顏色跟隨應用主題
     *
     * @param activity
     * @return
     */
    public static GradientDrawable setMyshapeComicBg(Activity activity) {
        // The 18 dp radius is converted once and reused for the two top corners only, so the
        // bottom corners stay square.
        int radius = ImageUtil.dp2px(activity, 18);

        GradientDrawable shape = new GradientDrawable();
        shape.setCornerRadii(new float[]{
                radius, radius,//左頂
                radius, radius,//右頂
                0, 0,//右下
                0, 0//左下
        });
        // The fill comes from ColorsUtil.getAppBgWhiteOrBlackColor for this activity.
        shape.setColor(ColorsUtil.getAppBgWhiteOrBlackColor(activity));
        return shape;
    }

    /**
     * 創建線形漸變
     *
     * @param context
     * @return
     */
    public static GradientDrawable setGradient(Activity context) {
        // A fixed three-color preset is passed to the five-argument setGradient, which builds from
        // the first and third colors. The radius is 20 dp converted here, and angle 0 makes the
        // gradient run left to right.
        return setGradient(Color.parseColor("#C99CFB"), Color.parseColor("#FB5B99"),
                Color.parseColor("#7568F0")
                , ImageUtil.dp2px(context, 20), 0);
    }


    /**
     * 創建漸變色
     *
     * @param color1 開始顏色
     * @param color2 結束
     * @param radius 弧度
     * @param angle  角度
     * @return
     */
    @SuppressLint("WrongConstant")
    public static GradientDrawable setGradient(int color1, int color2, int radius, int angle) {

        // radius is used as pixels. angle must be 0, 90, 180, 270 or 315, since only those values
        // assign result before its setters are called.
        int[] colors = new int[2];
        colors[0] = color1;//漸變色 开始色值
        colors[1] = color2; //結束

        GradientDrawable result = null;
        if (angle == 0) {
            result = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
        } else if (angle == 90) {
            result = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, colors);
        } else if (angle == 180) {
            result = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, colors);
        } else if (angle == 270) {
            result = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
        } else if (angle == 315) {
            result = new GradientDrawable(GradientDrawable.Orientation.TL_BR, colors);
        }

        result.setCornerRadius(radius);
        result.setGradientType(GradientDrawable.LINEAR_GRADIENT);//線形漸變色
        return result;

    }


    /**
     * 創建漸變色
     *
     * @param color1 開始顏色
     * @param color2 未使用
     * @param color3 結束顏色
     * @param radius 弧度
     * @param angle  角度
     * @return
     */
    @SuppressLint("WrongConstant")
    public static GradientDrawable setGradient(int color1, int color2, int color3, int radius, int angle) {

        // The gradient array takes color1 and color3 as its two ends.
        int[] colors = new int[2];
        colors[0] = color1;//漸變色 开始色值
        colors[1] = color3; //結束

        GradientDrawable result = null;
        if (angle == 0) {
            result = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
        } else if (angle == 90) {
            result = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, colors);
        } else if (angle == 180) {
            result = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, colors);
        } else if (angle == 270) {
            result = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
        } else if (angle == 315) {
            result = new GradientDrawable(GradientDrawable.Orientation.TL_BR, colors);
        }

        result.setCornerRadius(radius);
        result.setGradientType(GradientDrawable.LINEAR_GRADIENT);//線形漸變色
        return result;

    }

    /**
     * Builds a gradient fill whose direction is chosen from the same five angles as setGradient,
     * with an outline whose width is always dp2px(1) and whose color is strokeColor.
     */
    public static GradientDrawable setMyshapeStroke(int radius, int strokeColor, int color1, int color2, int angle) {

        int[] colors = new int[2];
        colors[0] = color1;//漸變色 开始色值
        colors[1] = color2; //結束

        GradientDrawable result = null;
        if (angle == 0) {
            result = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
        } else if (angle == 90) {
            result = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, colors);
        } else if (angle == 180) {
            result = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, colors);
        } else if (angle == 270) {
            result = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
        } else if (angle == 315) {
            result = new GradientDrawable(GradientDrawable.Orientation.TL_BR, colors);
        }

        result.setCornerRadius(radius);
        result.setGradientType(GradientDrawable.LINEAR_GRADIENT);//線形漸變色
        result.setCornerRadius(ImageUtil.dp2px(radius));//頂角半徑
        result.setStroke(ImageUtil.dp2px(1), strokeColor);//邊線

        return result;

    }


    /**
     * 創建漸變色
     *
     * @param activity    上下文
     * @param color1      開始顏色
     * @param color2      結束
     * @param topLeft     左上角
     * @param topRight    右上
     * @param bottomRight 右下
     * @param bottomLeft  左下角
     * @param angle       角度
     * @return
     */
    @SuppressLint("WrongConstant")
    public static GradientDrawable setGradient(Activity activity, int color1, int color2, int topLeft
            , int topRight, int bottomRight, int bottomLeft, int angle) {

        int[] colors = new int[2];
        colors[0] = color1;//漸變色 开始色值
        colors[1] = color2; //結束

        GradientDrawable result = null;
        if (angle == 0) {
            result = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
        } else if (angle == 90) {
            result = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, colors);
        } else if (angle == 180) {
            result = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, colors);
        } else if (angle == 270) {
            result = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
        } else if (angle == 315) {
            result = new GradientDrawable(GradientDrawable.Orientation.TL_BR, colors);
        }

        // Per-corner radii are converted from dp against the activity, in the eight-slot order.
        // For example, topLeft = 12 fills slots 0 and 1 with dp2px(activity, 12).
        float[] fs = new float[]{
                ImageUtil.dp2px(activity, topLeft),//左上
                ImageUtil.dp2px(activity, topLeft),
                ImageUtil.dp2px(activity, topRight), //右上
                ImageUtil.dp2px(activity, topRight),
                ImageUtil.dp2px(activity, bottomRight), //右下
                ImageUtil.dp2px(activity, bottomRight),
                ImageUtil.dp2px(activity, bottomLeft),//左下
                ImageUtil.dp2px(activity, bottomLeft)
        };
        result.setCornerRadii(fs);


        result.setGradientType(GradientDrawable.LINEAR_GRADIENT);//線形漸變色
        return result;

    }


    /**
     * 設置有邊主題的 獨立主題
     * @param topleft
     * @param topright
     * @param bottomright
     * @param bottomleft
     * @return
     */
    public static GradientDrawable setMyshape(int topleft, int topright,
                                              int bottomright, int bottomleft,
                                              int strokesize , int strokecolor,int  radiuscolor) {

        // All sizes are raw pixels. strokesize is applied only together with a non-zero
        // strokecolor, and radiuscolor is always set as the fill.
        GradientDrawable shape = new GradientDrawable();
        shape.setCornerRadii(new float[]{
                topleft, topleft,
                topright, topright,
                bottomright, bottomright,
                bottomleft, bottomleft

        });
        shape.setColor(radiuscolor);

        if (strokesize != 0 && strokecolor != 0) {
            shape.setStroke(strokesize, strokecolor);
        }

        return shape;

    }

}
