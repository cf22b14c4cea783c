/*
 * Fills a RecyclerView with placeholder skeleton layouts. pageType alone picks the layout and the
 * item count, and onBindViewHolder binds no data, so the rows stay exactly as inflated.
 */
package com.alvotia.danman.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alvotia.danman.R;

import org.jetbrains.annotations.NotNull;

public class SkeletonViewAdapter extends RecyclerView.Adapter {

    private LayoutInflater layoutInflater;
    private FragmentActivity activity;

    private int pageType;//用于标识各种页面类

    public SkeletonViewAdapter(int pageType, FragmentActivity activity) {
        this.activity = activity;
        this.pageType = pageType;
        layoutInflater = LayoutInflater.from(activity);
    }

    @NonNull
    @NotNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        // Only pageType 0 has a layout here: skeleton_main.
        int layoutId = 0;
        switch (pageType) {
            case 0:
                layoutId = R.layout.skeleton_main;//主页骨架
                break;
        }
        return new ViewHolder(layoutInflater.inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull @NotNull RecyclerView.ViewHolder holder, int position) {


    }

    @Override
    public int getItemCount() {
        // pageType 0 shows ten copies of its skeleton; every other type shows one.
        return noOneCount() ? 10 : 1;
    }

    public boolean noOneCount() {
        return pageType == 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(@NonNull @NotNull View itemView) {
            super(itemView);
            if (pageType == 6) initSkeletonSize(itemView);
        }
    }

    private void initSkeletonSize(final View rootView) {

    }
}
