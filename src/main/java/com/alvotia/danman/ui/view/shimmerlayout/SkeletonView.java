/*
 * Shows a shimmer placeholder view over a root ViewGroup and later restores the original views.
 * showShimmer makes the listed views invisible and adds the shimmer view filling the root.
 * stopShimmer stores the given time and either calls recoverView at once or defers it through
 * MyToast. recoverView removes the shimmer view and shows the listed views again, unless the
 * stored time is 488.
 */
package com.alvotia.danman.ui.view.shimmerlayout;

import android.view.View;
import android.view.ViewGroup;

import com.alvotia.danman.ui.utils.MyToast;
import com.alvotia.danman.ui.utils.UiUtils;

import java.util.List;

/**
 * 描述：SkeletonView控制类(骨架控制类)
 */
public class SkeletonView {

    /**
     * Set only by stopShimmer; a deferred recoverView reads the latest value.
     */
    public int SkeletonShowTime;
    private ViewGroup rootView;//根布局
    private List<View> listHide;//要隐藏的组件
    private View shimmerLayout;//骨架View

    public SkeletonView(ViewGroup rootView, View shimmerLayout, List<View> listHide) {
        this.rootView = rootView;
        this.shimmerLayout=shimmerLayout;
        this.listHide = listHide;
    }

    /**
     * 恢复View
     */
    public void recoverView() {
        // Exceptions are swallowed, so a failure partway can leave some listed views invisible.
        try {
            shimmerLayout.setVisibility(View.GONE);
            rootView.removeView(shimmerLayout);
            if(SkeletonShowTime!=488){//时长为488时不恢复隐藏的组件
                if (listHide != null && !listHide.isEmpty()) {
                    for (View view : listHide) {
                        if(view!=null){
                            view.setVisibility(View.VISIBLE);//恢复显示
                        }
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * 显示底层Shimmer
     * 已经添加过的View不要再添加，不然该View相关的事件会被屏蔽掉(点击事件长按事件等)
     */
    public void showShimmer() {
        if (listHide != null&&listHide.size()>0) {//要隐藏的组件
            for (View view : listHide) {
                if (view != null) {
                    // INVISIBLE, unlike GONE, keeps the views' layout space.
                    view.setVisibility(View.INVISIBLE);//隐藏组件
                }
            }
        }
        UiUtils.removeParent(shimmerLayout);
        // addView throws if shimmerLayout still has a parent.
        rootView.addView(shimmerLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * 停止Shimmer(隐藏骨架)
     * @param SkeletonShowTime 时长
     */
    public void stopShimmer(int SkeletonShowTime) {
        this.SkeletonShowTime=SkeletonShowTime;
        // Example: 0 or -5 recovers now; 300 defers.
        if (SkeletonShowTime > 0) {//时长大于0时延迟恢复
            MyToast.setDelayedHandle(SkeletonShowTime, new MyToast.DelayedHandle() {
                @Override
                public void handle() {
                  recoverView();
                }
            });
        } else {
            recoverView();
        }

    }
}
