/*
 * Builds a shareable card for selected book text and can render it into a Bitmap. The
 * constructor's position picks one of five header images and colour sets in initView. initData
 * then fills the title, description, invite code and a QR code for the share link from the
 * ShareBean. bindView must run before both, and initView must run before initData, because
 * initData uses the bitmapCache and bitmapwidth that initView sets. QR bitmaps live in the shared
 * BitmapCache under a key built from novel_id.
 */
package com.alvotia.danman.ui.fragment;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvotia.danman.R;
import com.alvotia.danman.base.BaseFragment;
import com.alvotia.danman.model.GetShareImage;
import com.alvotia.danman.model.ShareBean;
import com.alvotia.danman.ui.utils.ImageUtil;
import com.alvotia.danman.ui.utils.MyShape;
import com.alvotia.danman.ui.view.SizeColorClickTextview;
import com.alvotia.danman.utils.LanguageUtil;
import com.alvotia.danman.utils.ScreenSizeUtils;
import com.alvotia.danman.utils.cache.BitmapCache;

public class SelectTextShareFragment extends BaseFragment {
    ImageView topImage, appQrCode;
    TextView bookName, bookAuthor, bookText, chapterTitle, appDesc;
    View nestedScrollView;
    RelativeLayout bottomLayout;
    FrameLayout topLayout;
    SizeColorClickTextview appName;
    private BitmapCache bitmapCache;
    private int bitmapwidth;
    private int position;
    private long novel_id;
    private long chapter_id;
    private ShareBean shareBean;

    /**
     * Each colour string goes through Color.parseColor, so a malformed value throws. The null
     * passed for appDescColor by positions 0–2 is never parsed here. The top layout background is
     * built by MyShape from two 8dp values, two zeros and the parsed topLayoutColor.
     */
    private void setImgColor(int res, String bookNameColor, String bookAuthorColor, String bookTextColor, String chapterTitleColor, String topLayoutColor, String appDescColor) {
        topImage.setImageResource(res);
        bookName.setTextColor(Color.parseColor(bookNameColor));
        bookAuthor.setTextColor(Color.parseColor(bookAuthorColor));
        bookText.setTextColor(Color.parseColor(bookTextColor));
        chapterTitle.setTextColor(Color.parseColor(chapterTitleColor));

        topLayout.setBackground(MyShape.setMyshape(ImageUtil.dp2px(8), ImageUtil.dp2px(8), 0, 0, Color.parseColor(topLayoutColor)));

    }

    @Override
    public void onThemeChanged() {

    }

    /**
     * With this constructor shareBean stays null, so initData returns before filling anything, and
     * position 0 selects the first theme.
     */
    public SelectTextShareFragment() {

    }

    /**
     * A non-zero novel_id makes initData wrap the title in book-title brackets and also keys the
     * cached QR code.
     */
    public SelectTextShareFragment(int position, long novel_id, long chapter_id, ShareBean shareBean) {
        this.novel_id = novel_id;
        this.chapter_id = chapter_id;
        this.shareBean = shareBean;
        this.position = position;
    }

    @Override
    public void bindView(View v) {
        nestedScrollView = v.findViewById(R.id.fragment_select_text_share_NestedScrollView);
        topLayout = v.findViewById(R.id.fragment_select_text_share_top_FrameLayout);
        topImage = v.findViewById(R.id.fragment_select_text_share_top_ImageView);
        bookName = v.findViewById(R.id.fragment_select_text_share_top_book_name);
        bookAuthor = v.findViewById(R.id.fragment_select_text_share_top_book_author);
        bookText = v.findViewById(R.id.fragment_select_text_share_book_text);
        chapterTitle = v.findViewById(R.id.fragment_select_text_share_chapter_title);
        bottomLayout = v.findViewById(R.id.fragment_select_text_share_bottom_bg);
        appName = v.findViewById(R.id.fragment_select_text_share_app_name);
        appDesc = v.findViewById(R.id.fragment_select_text_share_app_des);
        appQrCode = v.findViewById(R.id.fragment_select_text_share_app_erweima);
        // The book name field shows the app name string rather than a value from shareBean.
        bookName.setText(LanguageUtil.getString(activity, R.string.appName));
    }

    /**
     * Rendering happens on a worker thread and the result is posted back to the UI thread. If
     * loadBitmapFromView returns null the callback is never invoked, so callers must not wait on
     * it.
     */
    public void getShareImage(final GetShareImage getShareImage) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap shareImage = ImageUtil.loadBitmapFromView(nestedScrollView);
                if (shareImage != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            getShareImage.getShareImage(shareImage);
                        }
                    });
                }
            }
        }).start();

    }

    @Override
    public int initContentView() {
        return R.layout.fragment_selecttextshare;
    }

    @Override
    public void initData() {
        if (shareBean == null) {
            return;
        }
        // The invite line is set only when my_code is non-empty. The code is wrapped in ###
        // markers before being handed to setMyText with the extra arguments 0, -1 and 0.
        if (!TextUtils.isEmpty(shareBean.my_code)) {
            appName.setMyText(activity,"我的邀请码："+"###"+shareBean.my_code+"###", 0,-1, 0);
        }
        // For example, title "X" with novel_id 5 shows "《X》", while novel_id 0 shows "X"
        // unchanged.
        String myTitle = "";
        if (novel_id != 0) {
            myTitle = "《" + shareBean.title + "》";
        }else {
            myTitle = shareBean.title;
        }
        chapterTitle.setText(myTitle);
        bookText.setText(shareBean.desc);
        Bitmap erweimaBitmap;
        // Only links starting with "www" or "http" get a generated QR code; any other or empty
        // link falls back to the app icon drawable.
        if (!TextUtils.isEmpty(shareBean.link) && (shareBean.link.startsWith("www") || shareBean.link.startsWith("http"))) {
            // The key depends only on novel_id, for example "select_text12" for novel_id 12. Cards
            // with the same novel_id therefore reuse one QR bitmap even if their links differ.
            erweimaBitmap = bitmapCache.getBitmapFromCache("select_text" + novel_id);
            if (erweimaBitmap != null) {
                appQrCode.setImageBitmap(erweimaBitmap);
            } else {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        String erHttp = shareBean.link;
                        // QR generation runs off the UI thread at bitmapwidth by bitmapwidth
                        // pixels, which is 80dp square as set in initView.
                        final Bitmap myerweima = ImageUtil.Create2DCode(activity, false, erHttp, bitmapwidth, bitmapwidth);
                        // The bitmap is cached before being posted, so a later initData for the
                        // same novel_id takes the synchronous cache path.
                        bitmapCache.addBitmapToCache("select_text" + novel_id, myerweima);
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                appQrCode.setImageBitmap(myerweima);
                            }
                        });
                    }
                }).start();
            }
        } else {
            appQrCode.setImageResource(R.drawable.appic);
        }
    }

    @Override
    public void initInfo(String packageName) {

    }

    @Override
    public void initView() {
        this.bitmapCache = BitmapCache.getInstance();
        bitmapwidth = ImageUtil.dp2px(activity, 80);
        //调整背景图片的大小
        ViewGroup.LayoutParams layoutParams = topImage.getLayoutParams();
        // Width is the screen width minus 60dp, and height keeps a 311 to 131.5 ratio. For
        // example, a 1080px screen where 60dp is 180px gives width 900 and height (int)(900 ×
        // 131.5 / 311) = 380.
        layoutParams.width = ScreenSizeUtils.getInstance(activity).getScreenWidth() - ImageUtil.dp2px(60);
        layoutParams.height = (int) (layoutParams.width * 131.5f / 311f);
        topImage.setLayoutParams(layoutParams);
        bottomLayout.setBackground(MyShape.setMyShapeRadiusWithBg(activity, 0, 0, 5, 5, 0xffffffff));

        // Position selects the header image and text colours. Values outside 0–4 match no case and
        // keep the layout's own defaults.
        switch (position) {
            case 0:
                setImgColor(R.mipmap.read_share_0, "#E3DCC0", "#E3DCC0", "#E3DCC0", "#E3DCC0", "#414141", null);

                break;
            case 1:
                setImgColor(R.mipmap.read_share_1, "#FFFFFF", "#FFFFFF", "#FFFFFF", "#FFFFFF", "#9EB5A3", null);

                break;
            case 2:

                setImgColor(R.mipmap.read_share_2, "#EBD8A8", "#B5A989", "#EBD8A8", "#B5A989", "#1B1C20", null);

                break;
            case 3:
                setImgColor(R.mipmap.read_share_3, "#333333", "#999999", "#333333", "#999999", "#FFFFFF", "#DDDDDD");

                break;
            case 4:
                setImgColor(R.mipmap.read_share_4, "#704C0D", "#8B6F3E", "#704C0D", "#8B6F3E", "#FFFFFF", "#EEEEEE");

                break;
        }
    }

}
