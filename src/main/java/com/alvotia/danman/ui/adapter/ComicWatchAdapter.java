/*
 * Binds the vertical comic reader list, where each BaseComicImage is both the data and the row
 * type: its image_id picks a head, foot, ad or page layout. getItemViewType, onCreateHolder and
 * onHolder all switch on the same image_id values, so they must stay in step when a new negative
 * id is added. Page rows are sized from the screen width captured at construction. They load from
 * a local file when one exists, otherwise from the image URL, with up to 50 re-binds on load
 * failure.
 */
package com.alvotia.danman.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alvotia.danman.R;
import com.alvotia.danman.base.BWNApplication;
import com.alvotia.danman.base.BaseRecAdapter;
import com.alvotia.danman.base.BaseRecViewHolder;
import com.alvotia.danman.constant.Constant;
import com.alvotia.danman.model.BaseComicImage;
import com.alvotia.danman.ui.activity.ComicWatchActivity;
import com.alvotia.danman.ui.bwad.AdPoolBeen;
import com.alvotia.danman.ui.bwad.BaseAd;
import com.alvotia.danman.ui.view.BigImageView.ImageSource;
import com.alvotia.danman.ui.view.BigImageView.SubsamplingScaleImageView;
import com.alvotia.danman.utils.FileManager;
import com.alvotia.danman.utils.ScreenSizeUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ComicWatchAdapter extends BaseRecAdapter<BaseComicImage, ComicWatchAdapter.ViewHolder> {

    /**
     * Negative image_id values mark rows that are not comic pages; any other id, including zero,
     * falls through to the page layout.
     */
    public static final int WATCH_COMIC_HEAD = -1;

    public static final int WATCH_COMIC_FOOT = -2;

    public static final int WATCH_COMIC_AD = -3;

    private final List<BaseComicImage> list;
    private final ComicWatchActivity activity;

    /**
     * Screen width in pixels, read once; page rows use it as their width and to scale their
     * height.
     */
    private final int WIDTH;
    private final int MAXheigth;
    private LayoutInflater layoutInflater;
    /**
     * Ad row state keyed by Integer, handed to BaseAd.lordSdkAd together with the row position on
     * every ad bind.
     */
    public Map<Integer,AdPoolBeen> viewList = new HashMap<>();

    public ComicWatchAdapter(ComicWatchActivity activity, List<BaseComicImage> list) {
        super(list, activity);
        this.list = list;
        this.activity = activity;
        WIDTH = ScreenSizeUtils.getInstance(activity).getScreenWidth();
        MAXheigth = Constant.getMAXheigth();
        layoutInflater = LayoutInflater.from(activity);
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the image_id itself, so all page images share one type and one recycled
        // holder pool while head, foot and ad each get their own.
        return list.get(position).image_id;
    }

    @Override
    public ViewHolder onCreateHolder(int viewType) {
        int layout;
        switch (viewType) {
            case WATCH_COMIC_HEAD:
                layout = R.layout.item_comic_watch_head;
                break;
            case WATCH_COMIC_FOOT:
                layout = R.layout.item_comic_watch_foot;
                break;
            case WATCH_COMIC_AD:
                layout = R.layout.list_ad_view;
                break;
            default:
                layout = R.layout.item_comic_watch;
                break;
        }
        // One ViewHolder class serves every layout, and ids missing from the inflated layout leave
        // the matching holder field null, so each onHolder case touches only the field its layout
        // contains.
        return new ViewHolder(getViewByRes(layout));
    }

    @Override
    public void onHolder(final ViewHolder holder, final BaseComicImage comicImage, final int position) {
        int image_id = comicImage.image_id;
        switch (image_id) {
            case WATCH_COMIC_FOOT:
                holder.itemComicWatchFoot.bindData(activity);
                break;
            case WATCH_COMIC_HEAD:
                holder.itemComicWatchHead.bindData(activity);
                break;
            case WATCH_COMIC_AD:
                BaseAd.lordSdkAd(activity, viewList, holder.listAdViewLayout, BWNApplication.applicationContext.comicWatchCenterAd, position);
                break;
            default:
                ViewGroup.LayoutParams layoutParams = holder.itemComicWatchImage.getLayoutParams();
                // A zero width or height means the size is unknown, so the view fills the width
                // and wraps its content instead of dividing by zero.
                if (comicImage.width == 0 || comicImage.height == 0) {
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                } else {
                    // Height keeps the image's aspect ratio at screen width, multiplying before
                    // dividing to keep integer precision: an 800x1200 image on a 1080-wide screen
                    // gets 1200*1080/800 = 1620.
                    layoutParams.height = comicImage.height * WIDTH / comicImage.width;
                    layoutParams.width = WIDTH;
                }
                holder.itemComicWatchImage.setLayoutParams(layoutParams);
                File localComicImageFile = FileManager.getLocalComicImageFile(comicImage);
                // A cached local file takes priority; the listener below, which drives the loading
                // view and retries, is attached only on the network path.
                if (localComicImageFile.exists()) {
                    holder.itemComicWatchImage.setImage(ImageSource.uri(localComicImageFile.getAbsolutePath()));
                } else {
                    holder.itemComicWatchImage.setImage(ImageSource.uri(comicImage.image));
                    holder.itemComicWatchImage.setOnImageEventListener(new SubsamplingScaleImageView.DefaultOnImageEventListener() {
                        @Override
                        public void onReady() {
                            super.onReady();
                            holder.itemComicWatchLording.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onImageLoaded() {
                            super.onImageLoaded();
                            holder.itemComicWatchLording.setVisibility(View.GONE);
                        }

                        @Override
                        public void onImageLoadError(Exception e) {
                            super.onImageLoadError(e);
                            // tryCount lives on the BaseComicImage, so it survives re-binds; each
                            // failure re-binds this row through notifyItemChanged, which calls
                            // setImage again, and because the check precedes the increment,
                            // failures at counts 0 through 49 retry and the 51st failure stops,
                            // giving at most 50 retries.
                            if (comicImage.tryCount < 50) {
                                notifyItemChanged(position);
                            }
                            comicImage.tryCount++;
                        }
                    });
                }
                break;
        }
    }

    class ViewHolder extends BaseRecViewHolder {

        private View itemComicWatchLording;
        private ComicWatchFoot itemComicWatchFoot;
        private FrameLayout listAdViewLayout;
        private ComicWatchHead itemComicWatchHead;
        private SubsamplingScaleImageView itemComicWatchImage;

        public ViewHolder(View itemView) {
            super(itemView);
            itemComicWatchLording = itemView.findViewById(R.id.item_comic_watch_lording);
            listAdViewLayout = itemView.findViewById(R.id.list_ad_view_layout);
            itemComicWatchFoot = itemView.findViewById(R.id.item_comic_watch_foot);
            itemComicWatchHead = itemView.findViewById(R.id.item_comic_watch_head);
            itemComicWatchImage = itemView.findViewById(R.id.item_comic_watch_image);
        }
    }
}
