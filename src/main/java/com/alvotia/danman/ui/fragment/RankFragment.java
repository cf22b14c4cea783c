/*
 * Shows one ranking's paged comic list, with a no-result view when the list is empty. initData
 * requests the current page for the label's rank_type. initInfo merges the returned page into
 * baseComics and then sets the load-more flag and the placeholder visibility from the page
 * counters.
 */
package com.alvotia.danman.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alvotia.danman.R;
import com.alvotia.danman.base.BaseFragment;
import com.alvotia.danman.model.BaseComic;
import com.alvotia.danman.model.ComicListIndex;
import com.alvotia.danman.model.PublicPage;
import com.alvotia.danman.model.RankLabel;
import com.alvotia.danman.net.ReaderParams;
import com.alvotia.danman.ui.adapter.ComicListAdapter;
import com.alvotia.danman.ui.view.screcyclerview.SCRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class RankFragment extends BaseFragment {

    private RankLabel rankLabel;
    private List<BaseComic> baseComics;
    private LinearLayout noResultLayout;
    private RelativeLayout publicRecycleviewLayout;
    private SCRecyclerView publicRecyclerview;

    /**
     * When a first page is supplied, current_page becomes 2 so the first request asks for the page
     * after it. A null list from that page falls back to an empty list.
     */
    public RankFragment(RankLabel rankLabel, ComicListIndex comicListIndex) {
        this.rankLabel = rankLabel;
        if (comicListIndex != null) {
            baseComics = comicListIndex.getList();
            current_page = 2;
        }
        if (baseComics == null) baseComics = new ArrayList<>();
    }

    @Override
    public int initContentView() {
        return R.layout.public_recyclerview;
    }

    @Override
    public void initData() {
        readerParams = new ReaderParams(activity);
        readerParams.putExtraParams("rank_type", rankLabel.rank_type);
        // The channel is fixed to 1; only rank_type and the page number vary.
        readerParams.putExtraParams("channel_id", "1");
        readerParams.putExtraParams("page_num", current_page + "");
        startHttp("/rank/comic-list");
    }

    @Override
    public void initInfo(String result) {
        ComicListIndex comicListIndex = gson.fromJson(result, ComicListIndex.class);
        // On page 1 the list is emptied and load-more is turned back on, so a refresh starts from
        // a clean state.
        if (current_page == 1) {
            publicRecyclerview.setLoadingMoreEnabled(true);
            baseComics.clear();
        }
        // Items are appended only while the reported page is within total_page and the page is
        // non-empty.
        if (comicListIndex.current_page <= comicListIndex.total_page) {
            if (!comicListIndex.list.isEmpty()) {
                baseComics.addAll(comicListIndex.list);
            }
        }
        // The count passed is the size of the returned page, even when nothing was appended.
        setRecyclerView(comicListIndex, comicListIndex.getList().size());
    }

    @Override
    public void initView() {
        noResultLayout = mView.findViewById(R.id.public_no_data_lay);
        publicRecycleviewLayout = mView.findViewById(R.id.public_recycleview_layout);
        publicRecyclerview = mView.findViewById(R.id.public_recyclerview);
        setupRecyclerView(publicRecyclerview, 0);
        baseComics = new ArrayList<>();
        publicRecyclerview.setAdapter(new ComicListAdapter(activity, 2, baseComics));
    }

    private void setRecyclerView(PublicPage publicPage, int size) {
        // Load-more stays on only while pages remain. For example, with current_page 3 and
        // total_page 3 it turns off.
        publicRecyclerview.setLoadingMoreEnabled(publicPage.current_page < publicPage.total_page);
        // Passes whether this is the first page along with the number of new items.
        publicRecyclerview.notifyItemRangeInserted(current_page == 1, size);
        addNoResultLayout();
    }

    private void addNoResultLayout() {
        if (baseComics != null && baseComics.isEmpty()) {
            // The isShown checks avoid setting the visibility again when it is already in the
            // wanted state.
            if (publicRecyclerview.isShown())
                publicRecyclerview.setVisibility(View.GONE);
            noResultLayout.setVisibility(View.VISIBLE);
        } else {
            if (!publicRecyclerview.isShown())
                publicRecyclerview.setVisibility(View.VISIBLE);
            noResultLayout.setVisibility(View.GONE);
        }
    }
}
