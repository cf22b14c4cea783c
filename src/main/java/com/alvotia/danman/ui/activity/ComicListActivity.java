/*
 * Shows one paged list whose endpoint, adapter and layout are chosen by the integer pageType
 * passed in the launch intent. Types 25, 45 and 104 list records through GoldRecordAdapter, and
 * the other known types list comics through ComicListAdapter. initView picks requestUrl and the
 * adapter, initData builds the request parameters and starts it, and initInfo takes the JSON
 * string, parses it and appends to the list the adapter shares. Types 7 and 77 add a seven-column
 * category grid as a list header; picking a category updates searchBoxValueMap, resets to page 1
 * and reloads. Scrolling past the grid fades in a collapsed summary bar.
 */
package com.alvotia.danman.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvotia.danman.R;
import com.alvotia.danman.base.BaseActivity;
import com.alvotia.danman.constant.Constant;
import com.alvotia.danman.model.BaseComic;
import com.alvotia.danman.model.CategoryItem;
import com.alvotia.danman.model.ComicListIndex;
import com.alvotia.danman.model.PublicPage;
import com.alvotia.danman.model.RechargeRecord;
import com.alvotia.danman.model.RechargeRecordIndex;
import com.alvotia.danman.model.SearchBox;
import com.alvotia.danman.model.SearchBoxValue;
import com.alvotia.danman.net.ReaderParams;
import com.alvotia.danman.ui.adapter.CategoryAdapter;
import com.alvotia.danman.ui.adapter.ComicListAdapter;
import com.alvotia.danman.ui.adapter.GoldRecordAdapter;
import com.alvotia.danman.ui.utils.ColorsUtil;
import com.alvotia.danman.ui.utils.ImageUtil;
import com.alvotia.danman.ui.utils.IntentUtils;
import com.alvotia.danman.ui.utils.MyToast;
import com.alvotia.danman.ui.view.DrawableTextView;
import com.alvotia.danman.ui.view.screcyclerview.MyGridLayoutManager;
import com.alvotia.danman.ui.view.screcyclerview.SCRecyclerView;
import com.alvotia.danman.utils.ScreenSizeUtils;
import com.alvotia.danman.utils.SystemUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("NonConstantResourceId")
public class ComicListActivity extends BaseActivity {

    /**
     * Read in initContentView; bindView, initView, initData and initInfo all branch on it, so it
     * must be set before they run.
     */
    private int pageType;
    private SCRecyclerView recyclerView;
    private FrameLayout comicListLay, comicListCategoryLay;
    private DrawableTextView comicListCategorySubText;
    private RecyclerView comicListCategoryList, comicListCategoryListSub;
    private LinearLayout noResultLayout;
    private CategoryAdapter categoryAdapters, categoryAdaptersSub;
    /**
     * Holds the single checked value for each filter field, keyed by field; initData sends every
     * entry as a request parameter. It is created only in initSortLay, so only types 7 and 77 have
     * it.
     */
    private Map<String, SearchBoxValue> searchBoxValueMap;
    /**
     * Shared by both category adapters, so one notify pair refreshes the header grid and the
     * drop-down together.
     */
    private List<SearchBoxValue> categoryList;
    private List<RechargeRecord> rechargeRecordList;
    private List<BaseComic> baseComics;
    /**
     * 0 means no recommend_id parameter is sent.
     */
    private int recommend_id;

    /**
     * isMoreScrollHeight is true once the list scroll reaches ScrollHeight; isBackTop stops the
     * scroll listener from fading the bar while backTop resets the list.
     */
    public boolean isMoreScrollHeight, isBackTop;
    /**
     * Pixel height of the category grid; it stays 0 until categories load.
     */
    public int ScrollHeight;

    public static void startComicListActivity(Context context, int type, String title, int recommend_id) {
        context.startActivity(new Intent(context, ComicListActivity.class).putExtra("title", title).putExtra("pageType", type).putExtra("recommend_id", recommend_id));
    }

    @Override
    public int initContentView() {
        pageType = formIntent.getIntExtra("pageType", 0);
        recommend_id = formIntent.getIntExtra("recommend_id", 0);
        return R.layout.activity_comic_list;
    }

    @Override
    public void bindView(View v) {
        super.bindView(v);
        // Record pages get their own background colour.
        if (pageType == 25 || pageType == 104 || pageType == 45)
            layout.setBackgroundColor(ColorsUtil.getF61B(hostActivity));
        comicListLay = findViewById(R.id.comic_list_lay);
        recyclerView = findViewById(R.id.comic_list_recyclerView);
        comicListCategoryLay = findViewById(R.id.comic_list_category_lay);
        comicListCategorySubText = findViewById(R.id.comic_list_category_subText);
        comicListCategorySubText.setDrawableSize(ContextCompat.getDrawable(hostActivity, SystemUtil.isAppDarkMode(hostActivity) ? R.mipmap.sort_b : R.mipmap.sort_w), 2);

        // For grid types the header list is created in code rather than taken from the layout, and
        // the search icon is shown; the other types get 15dp side margins instead.
        if (pageType == 7 || pageType == 77) {
            comicListCategoryList = new RecyclerView(hostActivity);
            publicTitleTipsImg.setVisibility(View.VISIBLE);
            publicTitleTipsImg.setImageResource(SystemUtil.isAppDarkMode(hostActivity) ? R.mipmap.main_search_white : R.mipmap.main_search_black);
        } else {
            FrameLayout.LayoutParams recyclerViewLayoutParams = (FrameLayout.LayoutParams) recyclerView.getLayoutParams();
            recyclerViewLayoutParams.leftMargin = recyclerViewLayoutParams.rightMargin = ImageUtil.dp2px(15f);
        }
        comicListCategoryListSub = findViewById(R.id.comic_list_category_sub);
        noResultLayout = findViewById(R.id.public_no_data_lay);
    }

    @Override
    public void initView() {
        setupRecyclerView(recyclerView, pageType == 7 || pageType == 77 ? 3 : 0);
        switch (pageType) {
            case 7:
                requestUrl = "/comic/list";
                initSortLay();
                break;
            case 8:
                requestUrl = "/comic/recommend";
                break;
            case 10:
                requestUrl = "/comic/free-time";
                break;
            case 71:
                requestUrl = "/comic/free";
                break;
            case 72:
                requestUrl = "/comic/finish";
                break;
            case 73:
                requestUrl = "/rank/index";
                break;
            case 75:
                requestUrl = "/comic/fresh";
                break;
            case 77:
                requestUrl = "/comic/baoyue-list";
                initSortLay();
                break;
            case 25:
                requestUrl = "/reward/gift-log";
                break;
            case 45:
                requestUrl = "/pay/gold-detail";
                break;
            case 104:
                requestUrl = "/user/recharge-log";
                break;
        }

        if (pageType == 7 || pageType == 77)
            recyclerView.addHeaderView(comicListCategoryList);

        if (pageType == 25 || pageType == 104 || pageType == 45) {
            rechargeRecordList = new ArrayList<>();
            recyclerView.setAdapter(new GoldRecordAdapter(hostActivity, pageType, rechargeRecordList));
        } else {
            baseComics = new ArrayList<>();
            // Style 1 is used for the category-grid pages, and 0 for the rest.
            recyclerView.setAdapter(new ComicListAdapter(hostActivity, (pageType == 7 || pageType == 77) ? 1 : 0, baseComics));
        }
    }

    @Override
    public void initData() {
        // Types with no case in initView leave requestUrl null, so nothing is requested.
        if (requestUrl == null) return;
        // The skeleton shows only while the backing list is still empty.
        if ((baseComics != null && baseComics.isEmpty()) || (rechargeRecordList != null && rechargeRecordList.isEmpty()))
            startSkeletonView(0, (pageType == 25 || pageType == 104 || pageType == 45) ? R.layout.skeleton_recharge_record : R.layout.skeleton_comic_list_1, comicListLay, recyclerView);
        this.readerParams = new ReaderParams(hostActivity);
        if (pageType == 7 || pageType == 77) {
            // Each checked filter value goes out as a parameter named by its field.
            for (Map.Entry<String, SearchBoxValue> entry : searchBoxValueMap.entrySet()) {
                readerParams.putExtraParams(entry.getKey(), entry.getValue().getValue());
            }
            readerParams.putExtraParams("page_size", "27");
        } else if (recommend_id != 0) {
            readerParams.putExtraParams("recommend_id", recommend_id);
        }
        readerParams.putExtraParams("channel_id", "2");
        readerParams.putExtraParams("page_num", currentPage + "");
        startHttp(requestUrl);
    }

    @Override
    public void onClick(View v) {
        if (Constant.CanOnClick()) {
            if (v.getId() == R.id.public_title_tipsImg) {
                IntentUtils.StartActivity(SearchActivity.class);
            } else {
                // Any other click handled here opens the drop-down category list.
                showCategoryListSub(true);
            }
        }
    }

    //初始化分类视图
    private void initSortLay() {
        searchBoxValueMap = new HashMap<>();
        categoryAdapters = new CategoryAdapter(false, categoryList = new ArrayList<>(), this);
        categoryAdaptersSub = new CategoryAdapter(true, categoryList, this);
        comicListCategoryList.setLayoutManager(new MyGridLayoutManager(hostActivity, 7, LinearLayoutManager.VERTICAL, false, false));
        comicListCategoryListSub.setLayoutManager(new MyGridLayoutManager(hostActivity, 7, LinearLayoutManager.VERTICAL, false, false));
        comicListCategoryList.setAdapter(categoryAdapters);
        comicListCategoryListSub.setAdapter(categoryAdaptersSub);
        // The bar alpha follows scroll progress. With ScrollHeight 300 and yDis 150, alpha is 0.5;
        // at 300 or more the drop-down is hidden. The ScrollHeight check skips the division before
        // categories load.
        recyclerView.setScrollHeightListener((isScrolled, yDis) -> {
            isMoreScrollHeight = yDis >= ScrollHeight;
            if (!isBackTop && isScrolled && ScrollHeight != 0) {
                comicListCategoryLay.setAlpha((float) yDis / (float) ScrollHeight);
                if (yDis >= ScrollHeight) {
                    showCategoryListSub(false);
                }
            }
        });
    }

    //添加 充值记录 数据
    private void addRechargeRecordList(RechargeRecordIndex rechargeRecordIndex) {
        // Page 1 replaces the list and re-enables loading more; setRecyclerView then recomputes
        // that flag from the page counts.
        if (currentPage == 1) {
            recyclerView.setLoadingMoreEnabled(true);
            rechargeRecordList.clear();
        }
        // Items are appended only for a page within range that has data.
        if (rechargeRecordIndex.current_page <= rechargeRecordIndex.total_page && !rechargeRecordIndex.list.isEmpty()) {
            rechargeRecordList.addAll(rechargeRecordIndex.list);
        }
        // Passes the size of the received list even when nothing was appended.
        setRecyclerView(rechargeRecordIndex, rechargeRecordIndex.getList().size());
    }

    //添加 漫画列表 数据
    private void addComicList(ComicListIndex comicListIndex) {
        if (currentPage == 1) {
            recyclerView.setLoadingMoreEnabled(true);
            baseComics.clear();
        }
        if (comicListIndex.current_page <= comicListIndex.total_page && !comicListIndex.list.isEmpty()) {
            baseComics.addAll(comicListIndex.list);
        }
        setRecyclerView(comicListIndex, comicListIndex.getList().size());
    }

    //添加 分类数据 并返回 漫画列表 数据
    private CategoryItem addCategoryItem(String info) {
        CategoryItem categoryItem = gson.fromJson(info, com.alvotia.danman.model.CategoryItem.class);
        // Categories are built from the first page response, once. Type 8 also parses a
        // CategoryItem but has no category list, so it skips this.
        if (pageType != 8 && currentPage == 1) {
            if (categoryList.isEmpty()) {
                addCategoryList(categoryItem.getSearch_box());
            }
            if (isBackTop) {
                // Clears isBackTop a second later, so the scroll from backTop settles before the
                // fade logic runs again.
                MyToast.setDelayedHandle(1000, () -> isBackTop = false);
            }
        }
        return categoryItem;
    }

    //处理 分类数据 into adapter
    public void addCategoryList(List<SearchBox> searchBox) {
        StringBuilder stringBuilder = new StringBuilder();
        for (SearchBox box : searchBox) {
            int listSize = box.list.size();
            // Padding to fill the last row of seven: 10 values give 7 - 3 = 4 fillers (14 cells);
            // 7 values give 7, which fails the check below, so nothing is added.
            int fillCount = 7 - (listSize % 7);
            for (int j = 0; j < listSize; j++) {
                SearchBoxValue value = box.list.get(j);
                // Each value takes its group's field and label so that selectCategory can find the
                // group's current choice in searchBoxValueMap.
                value.field = box.field;
                value.label = box.label;
                categoryList.add(value);
                // Checked values seed the request filters and the summary text; "全部" entries are
                // left out of the summary.
                if (value.checked == 1) {//选中的分类条件
                    searchBoxValueMap.put(value.field, value);
                    if (!value.display.equals("全部"))
                        stringBuilder.append(" · ").append(value.display);
                }
            }
            if (fillCount < 7) {//填充空类目, 使每个类目的条数为 7 的倍数
                for (int k = 0; k < fillCount; k++) {
                    // Fillers keep a null field, which selectCategory treats as a click on an
                    // empty cell.
                    categoryList.add(new SearchBoxValue(k + ""));
                }
            }
        }
        if (!categoryList.isEmpty()) {
            SearchBoxValue value = categoryList.get(categoryList.size() - 1);
            if (value.display == null) value.display = "";
        }
        // Grid height is rows × 31dp: 14 cells give 2 rows, so 62dp in pixels.
        ScrollHeight = (int) Math.ceil(categoryList.size() / (float) 7) * ImageUtil.dp2px(31f);
        if (stringBuilder.length() > 3) {
            // Removes the leading three-character " · " separator.
            comicListCategorySubText.setText(stringBuilder.substring(3));//去掉开头的 " · ", 拼成 aa · bb · cc
        }
        categoryAdapters.notifyDataSetChanged();
        categoryAdaptersSub.notifyDataSetChanged();

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) noResultLayout.getLayoutParams();
        params.width = ScreenSizeUtils.getInstance(hostActivity).getScreenWidth();
        // The no-data view sits below the grid, so the grid stays visible when results are empty.
        params.topMargin = ScrollHeight;
        noResultLayout.setLayoutParams(params);
    }

    //选择 分类 实时刷新数据
    public void selectCategory(SearchBoxValue value) {
        // A filler cell was tapped; it only collapses the drop-down once the grid has scrolled
        // away.
        if (value.field == null) {
            if (isMoreScrollHeight) {
                showCategoryListSub(false);
            }
            return;
        }
        SearchBoxValue boxValue = searchBoxValueMap.get(value.field);
        // Stops if the field has no current choice or the same value was picked again, so no
        // reload happens.
        if (boxValue == null || boxValue.getValue().equals(value.getValue())) return;

        SearchBoxValue da = searchBoxValueMap.get(value.field);
        // The previous choice is unchecked so that only one value per field shows as selected.
        if (da != null) {
            da.checked = 0;
        }

        value.checked = 1;
        searchBoxValueMap.put(value.field, value);
        StringBuilder stringBuilder = new StringBuilder();
        // The summary follows HashMap iteration order, so the field order is not fixed.
        for (String key : searchBoxValueMap.keySet()) {
            SearchBoxValue value1 = searchBoxValueMap.get(key);
            if (value1 != null && !value1.display.equals("全部"))
                stringBuilder.append(" · ").append(value1.display);
        }
        categoryAdapters.notifyDataSetChanged();
        categoryAdaptersSub.notifyDataSetChanged();
        comicListCategorySubText.setText(stringBuilder.length() > 3 ? stringBuilder.substring(3) : "");
        // backTop sets currentPage to 1 before initData, so the new filters load from the first
        // page and replace the list.
        backTop();
        initData();
    }

    //处理分类条件下拉的显示与隐藏
    public void showCategoryListSub(boolean isShow) {
        if (isShow) {
            // The isShown checks stop an animation from restarting when the drop-down is already
            // in the requested state.
            if (!comicListCategoryListSub.isShown()) {
                Animation tip = AnimationUtils.loadAnimation(this, R.anim.menu_ins);//加载动画文件
                comicListCategoryListSub.startAnimation(tip);
                comicListCategoryListSub.setVisibility(View.VISIBLE);
            }
        } else {
            if (comicListCategoryListSub.isShown()) {
                Animation tip = AnimationUtils.loadAnimation(this, R.anim.menu_outs);//加载动画文件
                comicListCategoryListSub.startAnimation(tip);
                comicListCategoryListSub.setVisibility(View.GONE);
            }
        }
    }

    private void setRecyclerView(PublicPage page, int list_size) {
        // More pages are offered only while current_page is below total_page.
        recyclerView.setLoadingMoreEnabled(page.current_page < page.total_page);
        recyclerView.notifyItemRangeInserted(currentPage == 1, list_size);
        addNoResultLayout();
    }

    //根据是否有数据切换列表与无数据视图
    private void addNoResultLayout() {
        if ((baseComics != null && baseComics.isEmpty()) || (rechargeRecordList != null && rechargeRecordList.isEmpty())) {
            // For grid types the list stays visible, because the category header lives inside it.
            if (pageType != 7 && pageType != 77 && recyclerView.isShown())
                recyclerView.setVisibility(View.GONE);
            noResultLayout.setVisibility(View.VISIBLE);
        } else {
            if (pageType != 7 && pageType != 77 && !recyclerView.isShown())
                recyclerView.setVisibility(View.VISIBLE);
            noResultLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void initInfo(String info) {
        if (pageType == 25 || pageType == 104 || pageType == 45) {
            addRechargeRecordList(gson.fromJson(info, RechargeRecordIndex.class));
        } else {
            // Types 7, 77 and 8 wrap their comic page inside a CategoryItem that also carries the
            // search boxes.
            if (pageType == 8 || pageType == 77 || pageType == 7) {
                addComicList(addCategoryItem(info).getList());
            } else {
                addComicList(gson.fromJson(info, ComicListIndex.class));
            }
        }
    }

    //复原滑动列表 分类条件隐藏, 滑动高度 0 展开列表到顶部
    private void backTop() {
        // Resets paging, scroll tracking and the fade bar. isBackTop stays true until
        // addCategoryItem clears it after the next page-1 response.
        currentPage = 1;
        isBackTop = true;
        recyclerView.onScrolled_y = 0;
        recyclerView.scrollToPosition(0);
        isMoreScrollHeight = false;
        comicListCategoryLay.setAlpha(0f);
        showCategoryListSub(false);
    }
}
