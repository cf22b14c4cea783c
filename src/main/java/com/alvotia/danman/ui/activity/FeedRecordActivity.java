/*
 * Shows the user's past feedback entries fetched from /answer/feedback-list, or a no-data layout
 * when there are none. initView creates the adapter over list before initData starts the request,
 * and initInfo parses the JSON response into that list and refreshes the view.
 */
package com.alvotia.danman.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvotia.danman.R;
import com.alvotia.danman.base.BaseActivity;
import com.alvotia.danman.model.AnswerFeedBackBean;
import com.alvotia.danman.model.AnswerFeedBackListBean;
import com.alvotia.danman.net.ReaderParams;
import com.alvotia.danman.ui.adapter.FeedRecordAdapter;
import com.alvotia.danman.ui.utils.ColorsUtil;
import com.alvotia.danman.ui.view.screcyclerview.SCRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class FeedRecordActivity extends BaseActivity {
    private SCRecyclerView recyclerView;
    /**
     * Final, so the adapter built in initView keeps the same list object, which initInfo refills
     * in place.
     */
    private final List<AnswerFeedBackListBean> list = new ArrayList<>();
    private FeedRecordAdapter feedRecordAdapter;
    private LinearLayout noResultLayout;
    TextView noDataTextView;
    private String feedContent;

    @Override
    public void bindView(View view) {
        super.bindView(view);
        layout.setBackgroundColor(ColorsUtil.getF61B(hostActivity));
        titleTextView.setText("反馈记录");
        noDataTextView = findViewById(R.id.public_no_data_text);
        noDataTextView.setText("您还未反馈问题");
        recyclerView = findViewById(R.id.public_recyclerview);
        noResultLayout = findViewById(R.id.public_no_data_lay);
    }

    @Override
    public void initInfo(String info) {
        // Cleared first so a repeated response replaces the shown entries instead of appending to
        // them.
        list.clear();
        AnswerFeedBackBean answerFeedBackBean = gson.fromJson(info, AnswerFeedBackBean.class);
        list.addAll(answerFeedBackBean.list);
        feedRecordAdapter.notifyDataSetChanged();
        // After each response exactly one of the list and the empty-state layout is visible.
        if (list.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            noResultLayout.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            noResultLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public int initContentView() {
        return R.layout.activity_feed_record;
    }

    @Override
    public void initView() {
        setupRecyclerView(recyclerView, 0);
        // Entries come from the one request made in initData, so load-more is turned off.
        recyclerView.setLoadingMoreEnabled(false);
        feedRecordAdapter = new FeedRecordAdapter(hostActivity, list);
        recyclerView.setAdapter(feedRecordAdapter);
    }

    @Override
    public void initData() {
        readerParams = new ReaderParams(hostActivity);
        startHttp("/answer/feedback-list");
    }
}
