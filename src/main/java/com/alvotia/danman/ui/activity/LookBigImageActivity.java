/*
 * Shows one or more images full screen in a horizontal pager of zoomable PhotoViews.
 * startLookBigImageActivity puts either a URL list or, when the list is null, a single URL into
 * the intent, together with the tapped index. initView reads these back into bigImageUrls and the
 * adapter loads each page through MyGlide. When the isAppCamouflage extra is true the URLs are
 * ignored and two bundled drawables are shown instead. An "n/total" title appears only for more
 * than one URL and follows page changes.
 */
package com.alvotia.danman.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.github.chrisbanes.photoview.PhotoView;
import com.alvotia.danman.R;
import com.alvotia.danman.base.BaseActivity;
import com.alvotia.danman.ui.utils.ImageUtil;
import com.alvotia.danman.ui.utils.MyGlide;
import com.alvotia.danman.utils.SystemUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("NonConstantResourceId")
public class LookBigImageActivity extends BaseActivity {
    private ViewPager2 bigImageViewPager2;

    /**
     * Stays empty in camouflage mode, where the adapter counts pages without it.
     */
    private List<String> bigImageUrls;

    /**
     * Zero-based index of the page being shown; the title displays it plus one.
     */
    private int clickPosition;

    private boolean isAppCamouflage;

    public static void startLookBigImageActivity(Activity activity, String bigImageUrl, List<String> bigImageUrls, int clickPosition) {
        Intent intent = new Intent(activity, LookBigImageActivity.class);
        intent.putExtra("click_position", clickPosition);
        // A non-null list wins over the single URL, which is then not put into the intent at all.
        if (bigImageUrls != null){
            intent.putExtra("bigImageUrls", (Serializable) bigImageUrls);
        }else {
            if (bigImageUrl != null){
                intent.putExtra("bigImageUrl", bigImageUrl);
            }
        }
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.activity_right_left_open, R.anim.activity_left_right_close);
    }

    @Override
    public int initContentView() {
        applyLayoutPadding = false;
        DEFAULT_STATUS_COLOR = 1;
        return R.layout.activity_lookbigimage;
    }

    @Override
    public void onThemeChanged() {
        hostActivity.setTheme(SystemUtil.getTheme(this));
    }

    @Override
    public void initData() {

    }

    @Override
    public void bindView(View contentView) {
        super.bindView(contentView);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) titleLayout.getLayoutParams();
        // Pushes the title down by TOP_HEIGHT plus 10dp so it sits below the status area.
        layoutParams.topMargin = TOP_HEIGHT + ImageUtil.dp2px(10);
        bigImageViewPager2 = findViewById(R.id.big_image_ViewPager2);
    }

    @Override
    public void initInfo(String data) {

    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initView() {
        isAppCamouflage = formIntent.getBooleanExtra("isAppCamouflage",false);
        bigImageUrls = new ArrayList<>();
        if (!isAppCamouflage){
            List<String> bigImageUrlList = (List<String>) formIntent.getSerializableExtra("bigImageUrls");
            if (bigImageUrlList != null && !bigImageUrlList.isEmpty()){
                bigImageUrls.addAll(bigImageUrlList);
            }else{
                // With no list or an empty one, the single URL extra becomes the only page; it is
                // null when that extra was never supplied and goes to MyGlide as-is.
                bigImageUrls.add(formIntent.getStringExtra("bigImageUrl"));
            }
        }
        clickPosition = formIntent.getIntExtra("click_position",0);
        bigImageViewPager2.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        bigImageViewPager2.setAdapter(bigImageAdapter);
        // For clickPosition 2 of 5 URLs the title reads "3/5" and the pager jumps to page 2
        // without a smooth scroll; with one image the first page is already current.
        if (bigImageUrls.size() > 1){
            titleTextView.setText( (clickPosition + 1)+ "/" + bigImageUrls.size());
            bigImageViewPager2.setCurrentItem(clickPosition,false);
        }
        bigImageViewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // With one image the title is never written, so page changes leave it alone.
                if (bigImageUrls.size() > 1){
                    clickPosition = position;
                    titleTextView.setText( (clickPosition + 1) + "/" + bigImageUrls.size());
                }
            }
        });
    }

    /**
     * Its methods read isAppCamouflage and bigImageUrls when called, which is why initView fills
     * both before setAdapter.
     */
    RecyclerView.Adapter<ViewHolder> bigImageAdapter = new RecyclerView.Adapter<ViewHolder>() {

        @Override
        public int getItemCount() {
            // Camouflage mode always has exactly two pages, one for each bundled drawable.
            return isAppCamouflage ? 2 : bigImageUrls.size();
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            if (!isAppCamouflage){
                MyGlide.GlideImageNoSize(hostActivity, bigImageUrls.get(position),holder.itemComicWatchImage);
            }else {
                // Page 0 shows tips1 and page 1 shows tips2.
                holder.itemComicWatchImage.setImageResource(position == 0 ? R.drawable.tips1 : R.drawable.tips2);
            }
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(layoutInflater.inflate(R.layout.item_lookbigimage_img, parent, false));
        }
    };

    @Override
    public void finish() {
        super.finish();
        // Uses the same slide pair that startLookBigImageActivity applies when opening.
        overridePendingTransition(R.anim.activity_right_left_open, R.anim.activity_left_right_close);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private PhotoView itemComicWatchImage;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            itemComicWatchImage = itemView.findViewById(R.id.item_comic_watch_image);
        }
    }
}
