/*
 * Runs a comic search screen that first loads an index of recommended comics and hot keywords,
 * then runs keyword searches one page at a time. bindView posts "/comic/search-index". initInfo
 * treats a response as index data while startPage is 0 and as a search page otherwise. startSearch
 * sets startPage and currentPage to 1 before calling initData, which posts "/comic/search". Recent
 * keywords are kept in ObjectBox and mirrored in comicSearchRecords, newest first and capped at
 * ten. The keyboard search action, the cancel view and tapped history chips all go through
 * startSearch.
 */
package com.alvotia.danman.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvotia.danman.R;
import com.alvotia.danman.base.BaseActivity;
import com.alvotia.danman.constant.Constant;
import com.alvotia.danman.model.BaseComic;
import com.alvotia.danman.model.ComicListIndex;
import com.alvotia.danman.model.ComicSearchRecord;
import com.alvotia.danman.model.SearchHot;
import com.alvotia.danman.model.SearchIndex;
import com.alvotia.danman.net.ReaderParams;
import com.alvotia.danman.ui.adapter.ComicListAdapter;
import com.alvotia.danman.ui.adapter.ComicSearchHotAdapter;
import com.alvotia.danman.ui.bwad.EventReportUtils;
import com.alvotia.danman.ui.utils.ColorsUtil;
import com.alvotia.danman.ui.utils.MyShape;
import com.alvotia.danman.ui.utils.MyToast;
import com.alvotia.danman.ui.view.DrawableTextView;
import com.alvotia.danman.ui.view.Input;
import com.alvotia.danman.ui.view.LineBreakLayout;
import com.alvotia.danman.ui.view.MyTextWatcher;
import com.alvotia.danman.ui.view.screcyclerview.MyContentLinearLayoutManager;
import com.alvotia.danman.ui.view.screcyclerview.SCRecyclerView;
import com.alvotia.danman.utils.LanguageUtil;
import com.alvotia.danman.utils.ObjectBoxUtils;
import com.alvotia.danman.utils.SystemUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class SearchActivity extends BaseActivity {

    private View activitySearchIndex;
    private ViewGroup activitySearchLay;

    private DrawableTextView activitySearchIndexHotText,
            activitySearchIndexAll,
            activitySearchIndexRank;

    private TextView activitySearchCancel;
    private EditText activitySearchEdit;
    private View activitySearchDelete;

    private View activitySearchIndexNoData; //搜索结果无数据
    private View activitySearchIndexNoResultLine;
    private DrawableTextView activitySearchIndexNoResultText;

    /**
     * Search history, newest first, kept in step with ObjectBox by addSearchRecord and the
     * clear-all click; setStatusViewSearch draws it.
     */
    private List<ComicSearchRecord> comicSearchRecords;

    private LineBreakLayout activitySearchIndexHotList;//最近搜索

    private SCRecyclerView activitySearchResultList;  //搜索结果
    private List<BaseComic> searchResultList;
    private ComicListAdapter searchResultAdapter;


    private List<BaseComic> recommendList; //推荐列表
    private RecyclerView activitySearchIndexRecommendList;
    private ComicListAdapter recommendAdapter;

    private List<ComicSearchRecord> comicSearchHotRank; //热搜榜单
    private ComicSearchHotAdapter comicSearchHotRankAdapter;
    private RecyclerView activitySearchIndexRankList;

    private View publicMainTopSelectSearch;//搜索框

    /**
     * Keyword of the last accepted search; initData sends it as the request parameter and
     * setSearchResult passes it to the result adapter.
     */
    private String keyWord;
    private ImageView activitySearchIndexHotDelete;
    private RelativeLayout activitySearchIndexHotLay;
    private View activity_search_AVLoadingIndicatorView;


    /**
     * Moves a known keyword to the front or inserts a new one, and redraws the chips only when the
     * order changed. Matching uses ComicSearchRecord's own equality. For example, [a, b, c] plus c
     * gives [c, a, b], while a repeated a changes nothing on screen.
     */
    private void addSearchRecord(ComicSearchRecord mComicSearchRecord) {
        if (!activitySearchIndexHotLay.isShown()) {
            activitySearchIndexHotLay.setVisibility(View.VISIBLE);
        }
        int location = comicSearchRecords.indexOf(mComicSearchRecord); //如果存在
        if (location != -1) {
            // The stored instance replaces the argument, so the timestamp update and save below
            // apply to the existing record.
            mComicSearchRecord = comicSearchRecords.get(location);
            if (location != 0) { //如果不是第一个，移到最前
                comicSearchRecords.remove(mComicSearchRecord);
                comicSearchRecords.add(0, mComicSearchRecord);
                setStatusViewSearch();
            }
        } else {
            // When the list holds exactly ten, the last (oldest) entry is dropped from memory and
            // from the store before the new one is put in front.
            if (comicSearchRecords.size() == 10) {
                ComicSearchRecord oldRecord = comicSearchRecords.get(comicSearchRecords.size() - 1);
                comicSearchRecords.remove(oldRecord);
                ObjectBoxUtils.deleteData(oldRecord, ComicSearchRecord.class);
            }
            comicSearchRecords.add(0, mComicSearchRecord);
            setStatusViewSearch();
        }
        // Runs in both branches, so a reused record is also written back with a fresh time.
        mComicSearchRecord.addTime = System.currentTimeMillis();
        ObjectBoxUtils.addData(mComicSearchRecord, ComicSearchRecord.class);
    }

    private void initListener() {

        // Loaded from storage and ordered by ComicSearchRecord's own comparison, then drawn before
        // any search happens.
        comicSearchRecords = ObjectBoxUtils.getAllData(ComicSearchRecord.class);
        Collections.sort(comicSearchRecords);
        setStatusViewSearch();

        // Without history, the whole recent-search section is hidden; addSearchRecord shows it
        // again on the next search.
        if (comicSearchRecords.isEmpty()) {
            activitySearchIndexHotLay.setVisibility(View.GONE);
        }

        activitySearchEdit.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // The listener returns startSearch's result, which is true only when the keyword
                // is blank.
                return startSearch(new ComicSearchRecord(activitySearchEdit.getText().toString()), false);
            }
            return false;
        });

        activitySearchEdit.addTextChangedListener(new MyTextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the text returns to the index view; the result list is only hidden, and
                // its data stays until the next first page.
                if (s.length() == 0) {
                    activitySearchDelete.setVisibility(View.GONE);
                    activitySearchResultList.setVisibility(View.GONE);
                    activitySearchIndex.setVisibility(View.VISIBLE);
                    activitySearchIndexNoData.setVisibility(View.GONE);//数据为0时，显示
                } else {
                    activitySearchDelete.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Fills the index section from the "/comic/search-index" response. A null recommendation list
     * hides that row. Each hot word becomes a ComicSearchRecord carrying its hot count as a
     * string, for the rank adapter.
     */
    private void setIndexData(String info) {
        shimmerLayout=null;

        SearchIndex searchIndex = gson.fromJson(info, SearchIndex.class);
        if (searchIndex.getList() != null) {
            recommendList.addAll(searchIndex.getList());
            recommendAdapter.notifyDataSetChanged();
        } else {
            activitySearchIndexRecommendList.setVisibility(View.GONE);
        }
        List<SearchHot> hotList = searchIndex.hot_word;
        if (hotList != null && !hotList.isEmpty()) {
            for (SearchHot hot : searchIndex.hot_word) {
                comicSearchHotRank.add(new ComicSearchRecord(hot.getKeyword(), "" + hot.getHot()));
            }
            comicSearchHotRankAdapter.notifyDataSetChanged();
        } else {
            activitySearchIndexRank.setVisibility(View.GONE);
            activitySearchIndexRankList.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the result list page by page. Page 1 clears old results and re-enables load-more
     * first, so a new keyword never mixes with the previous one.
     */
    private void setSearchResult(String info) {
        if (currentPage == 1) {
            activitySearchResultList.setLoadingMoreEnabled(true);
            searchResultList.clear();
        }
        ComicListIndex comicListIndex = gson.fromJson(info, ComicListIndex.class);
        // Items are appended only when the page is non-empty and not past the last page.
        if (comicListIndex.list != null && !comicListIndex.list.isEmpty() && comicListIndex.getCurrent_page() <= comicListIndex.getTotal_page()) {
            searchResultList.addAll(comicListIndex.list);
        }

        searchResultAdapter.searchWord = keyWord;

        // Load-more stays on only while pages remain: page 2 of 3 keeps it on, and page 3 of 3
        // turns it off.
        activitySearchResultList.setLoadingMoreEnabled(comicListIndex.getCurrent_page() < comicListIndex.getTotal_page());


        // The first argument marks a first page; the count is the size of the parsed list, or 0
        // when it is null.
        activitySearchResultList.notifyItemRangeInserted(currentPage == 1, comicListIndex.list == null ? 0 : comicListIndex.list.size());
        setVisibility();
    }

    private void setStatusViewSearch() {
        // Rebuilds every chip from comicSearchRecords. A tap passes true to startSearch so the
        // chosen keyword is also written into the edit text.
        activitySearchIndexHotList.setStatusViewSearch(hostActivity, comicSearchRecords, new LineBreakLayout.IOnclickListener<ComicSearchRecord>() {

            @Override
            public void onclick(ComicSearchRecord t, int position, int position2, TextView textView) {
                startSearch(t, true);
            }
        });
    }

    /**
     * Undoes the loading state set by initData. Only on page 1 does it choose between showing
     * results and showing the index with the no-data view; later pages leave the layout as it is.
     */
    private void setVisibility() {
        activity_search_AVLoadingIndicatorView.setVisibility(View.GONE);//进度条
        activitySearchCancel.setVisibility(View.VISIBLE);
        if (currentPage == 1) {
            if (!searchResultList.isEmpty()) {
                activitySearchIndexNoData.setVisibility(View.GONE);//数据为0时，显示
                activitySearchIndex.setVisibility(View.GONE);
                activitySearchResultList.setVisibility(View.VISIBLE);
            } else {
                activitySearchResultList.setVisibility(View.GONE);
                activitySearchIndex.setVisibility(View.VISIBLE);
                activitySearchIndexNoData.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void bindView(View v) {
        super.bindView(v);
        activitySearchIndexHotText = findViewById(R.id.activity_search_index_hot_text);
        activitySearchIndexAll = findViewById(R.id.activity_search_index_all);

        activitySearchIndexRank = findViewById(R.id.activity_search_index_Rank);
        activitySearchIndexRankList = findViewById(R.id.activity_search_index_RankList);
        activitySearchIndex = findViewById(R.id.activity_search_NestedScrollView);


        publicMainTopSelectSearch = findViewById(R.id.activity_search_edit_layout);
        activitySearchEdit = findViewById(R.id.activity_search_keywords);
        activitySearchDelete = findViewById(R.id.activity_search_edit_delete);
        activitySearchCancel = findViewById(R.id.activity_search_cancel);
        activitySearchResultList = findViewById(R.id.activity_search_result_list);

        activitySearchIndexNoData = findViewById(R.id.activity_search_index_noResultText);

        activitySearchIndexHotList = findViewById(R.id.activity_search_index_hot_list);
        activitySearchIndexRecommendList = findViewById(R.id.activity_search_index_recommend_list);

        publicMainTopSelectSearch.setBackground(MyShape.setMyShape(hostActivity, 16, ColorsUtil.getAppBgWhiteOrBlackColor(hostActivity)));
        activitySearchIndexRankList.setBackground(MyShape.setMyShape(hostActivity, 10, ColorsUtil.getAppBgWhiteOrBlackColor(hostActivity)));

        activitySearchIndexHotLay = findViewById(R.id.activity_search_index_hot_lay);
        activitySearchIndexHotDelete = findViewById(R.id.activity_search_index_hot_delete);

        activitySearchIndexHotDelete.setImageResource(SystemUtil.isAppDarkMode(hostActivity) ? R.mipmap.clear_message_w
                : R.mipmap.clear_message_b);

        activity_search_AVLoadingIndicatorView = findViewById(R.id.activity_search_AVLoadingIndicatorView);
        // A skeleton covers the index area while the index request runs; its response arrives in
        // initInfo with startPage still 0.
        startSkeletonView(500, R.layout.skeleton_search_index, activitySearchLay = findViewById(R.id.activity_search_lay), activitySearchIndex);
        startHttp("/comic/search-index");

    }

    @Override
    public int initContentView() {
        return R.layout.activity_search;
    }

    @Override
    public void initData() {
        // Does nothing unless startPage is 1, so the index phase never sends a search. The spinner
        // replaces the cancel view until setVisibility swaps them back.
        if (startPage == 1) {
            activity_search_AVLoadingIndicatorView.setVisibility(View.VISIBLE);//进度条
            activitySearchCancel.setVisibility(View.GONE);
            // The skeleton over the result area is shown only for a first page, not for load-more
            // pages.
            if (currentPage == 1) {
                startSkeletonView(488, R.layout.skeleton_comic_list_1, activitySearchLay, activitySearchIndex, activitySearchResultList);
            }
            readerParams = new ReaderParams(hostActivity);
            readerParams.putExtraParams("keyword", keyWord);
            readerParams.putExtraParams("page", currentPage);
            startHttp("/comic/search");
        }
    }

    @Override
    public void initInfo(String info) {
        if (startPage == 0) {
            setIndexData(info);
        } else {
            setSearchResult(info);
        }
    }

    @Override
    public void initView() {
        // Creates the lists that setIndexData, setSearchResult and setStatusViewSearch write into.
        // initListener reads views found in bindView, so bindView has to run before this.
        setupRecyclerView(activitySearchResultList, 0);
        searchResultAdapter = new ComicListAdapter(hostActivity, 0, searchResultList = new ArrayList<>());
        activitySearchResultList.setAdapter(searchResultAdapter, true);
        recommendAdapter = new ComicListAdapter(hostActivity, 6, recommendList = new ArrayList<>());
        activitySearchIndexRecommendList.setLayoutManager(new MyContentLinearLayoutManager(hostActivity, LinearLayoutManager.HORIZONTAL, false, true));
        activitySearchIndexRecommendList.setAdapter(recommendAdapter);

        comicSearchHotRankAdapter = new ComicSearchHotAdapter(hostActivity, comicSearchHotRank = new ArrayList<>());
        activitySearchIndexRankList.setLayoutManager(new MyContentLinearLayoutManager(hostActivity, LinearLayoutManager.VERTICAL, false, false));
        activitySearchIndexRankList.setAdapter(comicSearchHotRankAdapter);

        initListener();
    }

    @Override
    public void onClick(View v) {
        // Clicks are handled only when Constant.CanOnClick() returns true.
        if (Constant.CanOnClick()) {
            if (v.getId() == R.id.public_title_bar_back) {
                finish();
            } else if (v.getId() == R.id.activity_search_cancel) {
                // The cancel view submits the current text as a search, the same as the keyboard
                // action.
                startSearch(new ComicSearchRecord(activitySearchEdit.getText().toString()), false);
            } else if (v.getId() == R.id.activity_search_edit_delete) {
                activitySearchEdit.setText("");
            } else if (v.getId() == R.id.activity_search_index_hot_delete) {
                // Clears history in the store and in memory together, then hides the section so no
                // stale chips remain.
                ObjectBoxUtils.deletALLeData(comicSearchRecords, ComicSearchRecord.class);
                comicSearchRecords.clear();
                activitySearchIndexHotLay.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Validates the keyword, records it, resets paging and starts page 1, then hides the keyboard
     * and reports a "search" event. Empty or whitespace-only input such as "   " only shows a
     * toast and returns true. Every accepted search returns false.
     */
    public boolean startSearch(ComicSearchRecord t, boolean b) {
        // Pattern.matches tests the whole string, so "\\s*" matches only keywords made entirely of
        // whitespace.
        if (TextUtils.isEmpty(t.keyWord) || Pattern.matches("\\s*", t.keyWord)) {
            MyToast.ToastError(hostActivity, LanguageUtil.getString(hostActivity, R.string.input_Search));
            return true;
        }
        keyWord = t.keyWord;
        addSearchRecord(t);
        if (b) {
            // Setting non-empty text makes the watcher show the delete button and nothing else.
            activitySearchEdit.setText(keyWord);
        }
        // Both values must be set before initData, which reads startPage to decide whether to send
        // and currentPage to choose the skeleton and page parameter.
        currentPage = 1;
        startPage = 1;
        initData();
        if (Input.getInstance().isKeyboardVisible(hostActivity)) {
            Input.getInstance().hindInput(activitySearchEdit, hostActivity);
        }

        //搜索数埋点
        Map<String, Object> data = new HashMap<>();
        data.put("keyword", keyWord);
        EventReportUtils.EventReport(hostActivity, "search", data);
        return false;
    }

}
