/*
 * Models a comic as a stored ObjectBox entity that also carries bookshelf, reading-position,
 * download and cover-color state, plus an in-memory chapter cache. The asynchronous
 * getComicChapterList first takes a snapshot of the chapters stored for comic_id. It then requests
 * "/comic/catalog" and passes the response to getDataList. getDataList compares an MD5 of the raw
 * JSON with the stored Chapter_text and, based on that, stores a first list, keeps the old one, or
 * merges old reading state into the new list before saving. Static helpers send comma-joined ids
 * to the favorite add and delete endpoints, but only for logged-in users. bindComicFormBaseComic
 * copies display fields from a BaseComic onto a reused, looked-up or new Comic.
 */
package com.alvotia.danman.model;

import android.app.Activity;
import android.text.TextUtils;

import com.alvotia.danman.net.HttpUtils;
import com.alvotia.danman.net.ReaderParams;
import com.alvotia.danman.utils.ObjectBoxUtils;
import com.alvotia.danman.utils.UserUtils;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import io.objectbox.annotation.Transient;

import java.util.ArrayList;
import java.util.List;

@Entity
public class Comic implements Comparable<Comic> {
    /**
     * assignable = true lets the app supply the id, so a comic is stored under its server comic_id
     * rather than an id chosen by the box.
     */
    @Id(assignable = true)
    public long comic_id;
    public String log_id;
    public String name;
    public String author;
    public String description;
    public String vertical_cover;
    public String total_views;//总热度
    @Transient
    public String horizontal_cover;//横版封面
    public int is_vip;//是否VIP漫画
    public float rating;// 漫画评分
    public float user_rate;//用户评分
    public int total_chapters;
    public int new_chapter;// 最新章节编号
    public String rating_count;//评分计数
    @Transient
    public List<BaseTag> tag;
    public String last_chapter_time;// 最新章节时间
    public int coverMainColor;//封面主色
    public int coverDeepColor;//封面深色
    public int coverDeepColorSub;//封面深色间隔色
    /**
     * The only key used by compareTo.
     */
    public long AddShelfTime;//加入书架时间

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getLog_id() {
        return log_id;
    }

    public long getAddShelfTime() {
        return AddShelfTime;
    }

    public void setAddShelfTime(long addShelfTime) {
        AddShelfTime = addShelfTime;
    }

        @Override
    public int compareTo(Comic comic) {
        // Sorts ascending by shelf time, so the earliest-added comic comes first. Long.compare
        // avoids the overflow that subtracting two longs and casting could cause.
        return Long.compare(AddShelfTime, comic.AddShelfTime);
    }

    public long current_chapter_id;// 阅读章节编号
    public String current_chapter_name;// 阅读章节名称

    private String finished;
    public boolean ad_comic;//广告漫画
    public boolean isRecommend;//是否已在推荐列表

    /**
     * Caps the text at "10" and otherwise prints the float as is: 8.5f gives "8.5", 9f gives "9.0"
     * and 12f gives "10".
     */
    public String getRatingString() {
        if (rating >= 10) {
            return "10";
        }
        return rating + "";
    }

    public List<ComicChapter> getComicChapterList() {
      // A null or empty cache falls through to the chapters stored for comic_id. That result is
      // returned but not written into comicChapterList.
      if(comicChapterList==null||comicChapterList.isEmpty())
      return    ObjectBoxUtils.getComicChapterItemfData(comic_id);
        return comicChapterList;
    }

    @Transient
    public List<ComicChapter> comicChapterList;

    public int current_display_order;
    public int last_chapter_display_order;
    /**
     * A non-empty cache is delivered at once on the caller's thread, before the method returns;
     * otherwise the callback fires later from the request listener.
     */
    public void getComicChapterList(Activity activity,GetComicChapterList list) {
        if (comicChapterList != null&&!comicChapterList.isEmpty()) {
            list.getComicChapterList(comicChapterList);
            return;
        }
        // Read before the request so that the same stored list serves as the error fallback and as
        // oldList for the merge in getDataList.
        List<ComicChapter> chapterList = getComicChapterList();
        ReaderParams readerParams = new ReaderParams(activity);
        readerParams.putExtraParams("comic_id", comic_id);
        HttpUtils.getInstance().sendRequestRequestParamsSubThread(activity, "/comic/catalog", readerParams.generateParamsJson(), new HttpUtils.ResponseListener() {
            @Override
            public void onErrorResponse(String json) {
                // Error code "750" yields null, and callers must handle it. Any other error falls
                // back to the stored list, which may be empty. These error callbacks are
                // posted to the UI thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                if(!TextUtils.isEmpty(json)&&json.equals("750"))
                {
                    list.getComicChapterList(null);
                }
                else
                {list.getComicChapterList(chapterList);
                }
                    }
                });
            }

            @Override
            public void onResponse(String json) {
                // Parsing, hashing and ObjectBox writes happen on whichever thread delivers
                // onResponse; only the cache assignment and the final callback are posted to the
                // UI thread.
                getDataList(json, Comic.this, chapterList, new GetComicChapterList() {
                    @Override
                    public void getComicChapterList(List<ComicChapter> comicChapterList) {
                        // The success path posts to the UI thread. The cache update and the
                        // callback therefore run there.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Comic.this.comicChapterList =comicChapterList;
                                list.getComicChapterList(Comic.this.comicChapterList);
                            }
                        });

                    }
                });
            }
        });


    }

    /**
     * Receives the raw catalog JSON and the stored list, updates ad_comic and total_chapters on
     * the given comic, and answers through the callback in one of four ways: empty result, first
     * load, unchanged catalog, or changed catalog with a merge.
     */
    final void getDataList(String json, Comic comic, List<ComicChapter> oldList, GetComicChapterList list) {
        ComicChapterListIndex index = HttpUtils.getGson().fromJson(json, ComicChapterListIndex.class);
        comic.ad_comic = index.ad_comic;
        List<ComicChapter> chapterList = index.chapter_list;
        // With no chapters the callback gets a fresh empty list; nothing is saved, Chapter_text is
        // not touched, and total_chapters keeps its old value.
        if (chapterList == null || chapterList.isEmpty()) {
            list.getComicChapterList(new ArrayList<ComicChapter>());
        } else {
            comic.total_chapters = chapterList.size();
            // The hash covers the whole response string, so a change in any field, not only in the
            // chapters, counts as a changed catalog.
            String chapter_text = UserUtils.MD5(json);
            // With nothing stored yet, the comic and its hash are saved and the server list is
            // stored unchanged. If the stored list is not empty and the new hash equals
            // Chapter_text, the old list is returned and nothing is written; total_chapters is
            // still updated in memory.
            if (oldList.isEmpty()) {
                comic.setChapter_text(chapter_text);
                ObjectBoxUtils.addData(comic, Comic.class);
                ObjectBoxUtils.addData(chapterList, ComicChapter.class);
                list.getComicChapterList(chapterList);
            } else if (!TextUtils.isEmpty(comic.getChapter_text()) && comic.getChapter_text().equals(chapter_text)) {
                //无变化
                list.getComicChapterList(oldList);
            } else//整理数据
            {
                //变化了
                comic.setChapter_text(chapter_text);
                // The comic is saved with the new hash before the chapters are merged.
                ObjectBoxUtils.addData(comic, Comic.class);
                // The old list's size bounds the fast lookup that uses display_order as an index
                // into oldList.
                int size = oldList.size();
                for (ComicChapter bean : chapterList) {
                    ComicChapter comicChapter = null;
                    // The fast path assumes oldList is ordered by display_order. For example, a
                    // new chapter with display_order 3 and an old list of 10 takes oldList.get(3),
                    // but only if that entry's chapter_id is the same.
                    if (bean.display_order < size) {//对应数据
                        comicChapter = oldList.get(bean.display_order);
                        if (comicChapter.chapter_id != bean.chapter_id) {//id不等
                            comicChapter = null;
                        }
                    }
                    if (comicChapter == null) {
                        // The fallback searches the whole old list with ComicChapter.equals when
                        // the slot at display_order does not match.
                        int index1 = oldList.indexOf(bean);
                        if (index1 != -1) {
                            comicChapter = oldList.get(index1);
                        }
                    }
                    // A matched chapter passes on its read position, read flag, ImagesText and
                    // download status. New chapters with no match keep the values sent by the
                    // server.
                    if (comicChapter != null) {
                        bean.setCurrent_read_img_image_id(comicChapter.getCurrent_read_img_image_id());
                        bean.setCurrent_read_img_order(comicChapter.getCurrent_read_img_order());
                        bean.IsRead = comicChapter.IsRead;
                        bean.ImagesText = comicChapter.ImagesText;
                        bean.downStatus = comicChapter.downStatus;
                    }
                }
                // The whole old set is removed before the new list is added; because chapter_id is
                // the box id of each chapter, deleting afterwards could remove rows that were just
                // written with the same ids.
                ObjectBoxUtils.deletALLeData(oldList, ComicChapter.class);
                ObjectBoxUtils.addData(chapterList, ComicChapter.class);
                list.getComicChapterList(chapterList);
            }
        }


    }

    public int is_read;// 是否有阅读记录
    public int is_collect;// 是否已收藏
    public long last_chapter_id;
    public String last_chapter_title;

    private String flag;
    public long down_time;
    public int down_chapters;//已下载章节数

    /**
     * Copies only the download count and download time; every other field of this instance stays
     * as it was.
     */
    public void updateDown(Comic comic) {
        this.down_chapters = comic.down_chapters;
        this.down_time = comic.down_time;
    }

    @Transient
    public boolean remove;

    public void setUser_rate(float user_rate) {
        this.user_rate = user_rate;
    }

    public long chapter_id;
    /**
     * Persisted; getDataList stores the MD5 of the last catalog response here and compares it
     * against the next one.
     */
    public String Chapter_text;
    public int chapter_index;

    public long getChapter_id() {
        return chapter_id;
    }

    public String getChapter_text() {
        return Chapter_text;
    }

    public int getChapter_index() {
        return chapter_index;
    }

    public void setChapter_id(long chapter_id) {
        this.chapter_id = chapter_id;
    }

    public void setChapter_text(String chapter_text) {
        Chapter_text = chapter_text;
    }

    public void setChapter_index(int chapter_index) {
        this.chapter_index = chapter_index;
    }

    public void setLog_id(String log_id) {
        this.log_id = log_id;
    }


    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public long getComic_id() {
        return comic_id;
    }

    public void setAd_comic(boolean ad_comic) {
        this.ad_comic = ad_comic;
    }

    public boolean isAd_comic() {
        return ad_comic;
    }

    public int getDown_chapters() {
        return down_chapters;
    }

    public void setDown_chapters(int down_chapters) {
        this.down_chapters = down_chapters;
    }

    public Comic() {
    }

    public Comic(long comic_id) {
        this.comic_id = comic_id;
    }

    public float getUser_rate() {
        return user_rate;
    }

    public String getFinished() {
        return finished;
    }

    public int getCurrent_display_order() {
        return current_display_order;
    }

    public String getTotal_views() {
        return total_views;
    }

    public long getCurrent_chapter_id() {
        return current_chapter_id;
    }

    public void setCurrent_chapter_id(long current_chapter_id) {
        this.current_chapter_id = current_chapter_id;
    }

    public String getCurrent_chapter_name() {
        return current_chapter_name;
    }

    public void setCurrent_chapter_name(String current_chapter_name) {
        this.current_chapter_name = current_chapter_name;
    }

    public int getTotal_chapters() {
        return total_chapters;
    }

    public int getNew_chapter() {
        return new_chapter;
    }

    public void setNew_chapter(int new_chapter) {
        this.new_chapter = new_chapter;
    }

    public String getHorizontal_cover() {
        return horizontal_cover;
    }

    public void setHorizontal_cover(String horizontal_cover) {
        this.horizontal_cover = horizontal_cover;
    }

    public int getIs_collect() {
        return is_collect;
    }

    public void setIs_collect(int is_collect) {
        this.is_collect = is_collect;
    }

    @Override
    public boolean equals(Object o) {
        // Identity rests on comic_id alone, so indexOf or contains match comics built from
        // different sources whenever their ids are equal.
        Comic comic = (Comic) o;
        return comic_id == comic.comic_id;
    }

    @Override
    public int hashCode() {
        // The cast keeps the low 32 bits, so ids that differ by 2^32 share a hash; equal ids still
        // give equal hashes, as equals needs.
        return (int) comic_id;
    }

    public int getIs_vip() {
        return is_vip;
    }

    public int getIs_read() {
        return is_read;
    }

    public void setIs_read(int is_read) {
        this.is_read = is_read;
    }

    public long getLast_chapter_id() {
        return last_chapter_id;
    }

    public void setLast_chapter_id(long last_chapter_id) {
        this.last_chapter_id = last_chapter_id;
    }

    public String getLast_chapter_title() {
        return last_chapter_title;
    }

    public void setLast_chapter_title(String last_chapter_title) {
        this.last_chapter_title = last_chapter_title;
    }

    public String getLast_chapter_time() {
        return last_chapter_time;
    }

    public void setLast_chapter_time(String last_chapter_time) {
        this.last_chapter_time = last_chapter_time;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public float getComic_rate() {
        return rating;
    }

    public String getVertical_cover() {
        return vertical_cover;
    }

    public boolean isRecommend() {
        return isRecommend;
    }

    public void setRecommend(boolean isRecommend) {
        this.isRecommend = isRecommend;
    }

    public boolean isRemove() {
        return remove;
    }

    public void setRemove(boolean remove) {
        this.remove = remove;
    }

    public void setComic_id(long comic_id) {
        this.comic_id = comic_id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setVertical_cover(String vertical_cover) {
        this.vertical_cover = vertical_cover;
    }

    public void setTotal_views(String total_views) {
        this.total_views = total_views;
    }

    public void setIs_vip(int is_vip) {
        this.is_vip = is_vip;
    }

    public void setComic_rate(float comic_rate) {
        this.rating = comic_rate;
    }

    public void setCurrent_display_order(int current_display_order) {
        this.current_display_order = current_display_order;
    }

    public void setFinished(String finished) {
        this.finished = finished;
    }

    /**
     * Does nothing when no user is logged in or the list is empty. The empty check also keeps
     * substring(1) from running on an empty builder, where it would throw.
     */
    public static void addBookShelfToService(final Activity activity, List<Comic> comics) {
//将漫画数据加入书架
        if (!UserUtils.isLogin(activity)) {
            return;
        }
        if (comics.isEmpty()) {
            return;
        }


        StringBuilder stringBuilder = new StringBuilder();
        for (Comic comic : comics) {
            // Each id gets a leading comma: ids 12 and 34 build ",12,34", and substring(1) sends
            // "12,34".
            stringBuilder.append("," + comic.comic_id);
        }
        ReaderParams readerParams = new ReaderParams(activity);

        readerParams.putExtraParams("comic_id", stringBuilder.substring(1));


        // A null listener means the server's reply is not handled here and no local state changes.
        HttpUtils.getInstance().sendRequestRequestParams(activity, "/fav/add", readerParams.generateParamsJson(), null);

    }

    public void setLast_chapter_display_order(int last_chapter_display_order) {
        this.last_chapter_display_order = last_chapter_display_order;
    }

    public int getLast_chapter_display_order() {
        return last_chapter_display_order;
    }

    /**
     * Same id joining and guards as addBookShelfToService, sent to the delete endpoint instead.
     */
    public static void deleteShelfFromService(Activity activity, List<Comic> comics) {
        if (!UserUtils.isLogin(activity)) {
            return;
        }
        if (comics.isEmpty()) {
            return;
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (Comic comic : comics) {
            stringBuilder.append("," + comic.comic_id);
        }


        ReaderParams readerParams = new ReaderParams(activity);
        readerParams.putExtraParams("comic_id", stringBuilder.substring(1));

        HttpUtils.getInstance().sendRequestRequestParams(activity, "/fav/del", readerParams.generateParamsJson(), null);

    }

    /**
     * The builder must start with one separator character, because the first character is dropped:
     * ",5,9" is sent as "5,9". The length check keeps substring(1) from throwing on an empty
     * builder.
     */
    public static void deleteShelfFromService(Activity activity, StringBuilder stringBuilder) {
        if (!UserUtils.isLogin(activity)) {
            return;
        }
        if (stringBuilder.length() <= 0) {
            return;
        }

        ReaderParams readerParams = new ReaderParams(activity);
        readerParams.putExtraParams("comic_id", stringBuilder.substring(1));

        HttpUtils.getInstance().sendRequestRequestParams(activity, "/fav/del", readerParams.generateParamsJson(), null);

    }

    /**
     * When commic is null, the target is, in order, the Comic already linked to the BaseComic, a
     * comic looked up by id, or a new Comic with that id. The result is linked back into
     * comic.comic, so later binds of the same BaseComic reuse it. Its display fields are then
     * overwritten.
     */
    public static Comic bindComicFormBaseComic(Comic commic, BaseComic comic) {
//对接漫画信息数据对接方法
        if (commic == null) {
            commic = comic.comic;
            if (commic == null) {
                commic = ObjectBoxUtils.getComic(comic.comic_id);
                if (commic == null) {
                    commic = new Comic(comic.comic_id);
                }
            } else {
                // Clearing the cache of a reused instance makes the next getComicChapterList call
                // read the store and the server again; a commic passed in by the caller keeps its
                // cache.
                commic.comicChapterList = null;
            }

        }

//重新设置数据
        comic.comic = commic;
        commic.setVertical_cover(comic.vertical_cover);
        commic.setHorizontal_cover(comic.horizontal_cover);
        commic.setName(comic.name);
        commic.setIs_vip(comic.is_vip);
        // The BaseComic's hot_num is what fills total_views here.
        commic.setTotal_views(comic.hot_num);
        commic.tag = comic.tag;
        commic.setAuthor(comic.author);
        commic.setDescription(comic.description);
        commic.setComic_rate(comic.rating);
        commic.setUser_rate(comic.user_rate);
        commic.setTotal_chapters(comic.total_chapters);
        commic.setFinished(comic.finished);
        commic.setFlag(comic.flag);

        // Set on every bind, whatever the value of is_collect.
        comic.isCollete = true;
        return commic;
    }

    public void setTotal_chapters(int total_chapters) {
        this.total_chapters = total_chapters;
    }
}
