/*
 * Shows category filter chips in a row sized for seven per screen width, and passes a tapped chip
 * back to the hosting ComicListActivity. A chip that has a field draws its selected state from
 * checked == 1. A chip without a field shows its position number, plus an optional up-arrow in sub
 * lists.
 */
package com.alvotia.danman.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.alvotia.danman.R;
import com.alvotia.danman.base.BaseRecAdapter;
import com.alvotia.danman.base.BaseRecViewHolder;
import com.alvotia.danman.constant.Constant;
import com.alvotia.danman.model.SearchBoxValue;
import com.alvotia.danman.ui.activity.ComicListActivity;
import com.alvotia.danman.ui.utils.ColorsUtil;
import com.alvotia.danman.ui.view.ArtFontsTextView;
import com.alvotia.danman.utils.ScreenSizeUtils;
import com.alvotia.danman.utils.SystemUtil;

import java.util.List;

public class CategoryAdapter extends BaseRecAdapter<SearchBoxValue, CategoryAdapter.ViewHolder> {
    private final ComicListActivity comicListActivity;
    private final boolean isSub;

    public CategoryAdapter(boolean isSub, List<SearchBoxValue> list, Activity activity) {
        super(list, activity);
        this.isSub = isSub;
        // The host must be a ComicListActivity, otherwise this cast throws. Clicks are sent back
        // to it through selectCategory.
        comicListActivity = (ComicListActivity) activity;
        // Each cell takes a seventh of the screen width. For example, 1080 / 7f gives 154 px,
        // which onHolder applies to every item.
        Width = (int) (ScreenSizeUtils.getInstance(activity).getScreenWidth() / 7f);
    }

    @Override
    public void onClick(int onclickType, SearchBoxValue datum, ViewHolder holder, int position) {
        super.onClick(onclickType, datum, holder, position);
        // selectCategory is reached only when Constant.CanOnClick() returns true.
        if (Constant.CanOnClick())
            comicListActivity.selectCategory(datum);
    }

    @Override
    public ViewHolder onCreateHolder() {
        return new ViewHolder(getViewByRes(R.layout.item_category));
    }

    @Override
    public void onHolder(ViewHolder holder, SearchBoxValue datum, int position) {
        ViewGroup.LayoutParams layoutParams = holder.itemCategoryLay.getLayoutParams();
        layoutParams.width = Width;
        holder.itemCategoryLay.setLayoutParams(layoutParams);

        if (datum.field!=null){
            holder.itemCategoryUp.setVisibility(View.GONE);
            holder.itemCategoryName.setText(datum.getDisplay());
            // Passing null as the font style resets a reused view back to the default font after
            // it showed a selected chip.
            holder.itemCategoryName.setFontStyle(datum.checked == 1 ? "MiSans-Semibold" : null);
            holder.itemCategoryName.setTextColor(datum.checked == 1 ? ContextCompat.getColor(activity, R.color.main_color) : ColorsUtil.getFontWhiteOrBlackColor(activity));
            holder.itemCategoryHeart.setVisibility(datum.checked == 1 ? View.VISIBLE : View.INVISIBLE);
        }else {
            // Without a field, the chip's text is its list position. The arrow appears only in sub
            // lists and only when a display value exists.
            holder.itemCategoryName.setText(position+"");
            holder.itemCategoryHeart.setVisibility(View.INVISIBLE);
            holder.itemCategoryUp.setVisibility(isSub&&datum.getDisplay()!=null?View.VISIBLE:View.GONE);
        }

        setOnClickListener(datum, holder, position, holder.itemCategoryLay);
    }

    public class ViewHolder extends BaseRecViewHolder {
        private View itemCategoryLay;
        private ArtFontsTextView itemCategoryName;
        private ArtFontsTextView itemCategoryHeart;
        private ImageView itemCategoryUp;

        public ViewHolder(View view) {
            super(view);
            itemCategoryUp = view.findViewById(R.id.item_category_up);
            // The null check allows for a layout that has no arrow view. The icon is picked once,
            // from the dark-mode state when the holder is created, and turned 180 degrees.
            if (itemCategoryUp!=null){
                itemCategoryUp.setImageResource(SystemUtil.isAppDarkMode(CategoryAdapter.this.activity)?R.mipmap.sort_b:R.mipmap.sort_w);
                itemCategoryUp.setRotation(180);
            }

            itemCategoryLay = view.findViewById(R.id.item_category_lay);
            itemCategoryName = view.findViewById(R.id.item_category_name);
            itemCategoryHeart = view.findViewById(R.id.item_category_heart);
        }
    }
}
