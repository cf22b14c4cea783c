/*
 * Holds a channel label and its list of categories, where each category is a set of string fields
 * with get and set pairs; the outer object only groups them and has no logic of its own.
 */
package com.alvotia.danman.model;

import java.util.List;

public class FenleIItem {

    public String channel;
    public List<Categories> categories;

    /**
     * Not static, so every Categories instance is bound to an enclosing FenleIItem, and code
     * outside the class must create one as outer.new Categories(); the public fields can also be
     * read directly, bypassing the accessors.
     */
    public class Categories {
        public String book_num;
        public String cat;
        public String cat_name;
        public String channel_id;
        public String cover;
        public String sub_title;
        public String getBook_num() {
            return book_num;
        }
        public void setBook_num(String book_num) {
            this.book_num = book_num;
        }

        public String getCat() {
            return cat;
        }

        public void setCat(String cat) {
            this.cat = cat;
        }

        public String getCat_name() {
            return cat_name;
        }

        public void setCat_name(String cat_name) {
            this.cat_name = cat_name;
        }

        public String getChannel_id() {
            return channel_id;
        }

        public void setChannel_id(String channel_id) {
            this.channel_id = channel_id;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getSub_title() {
            return sub_title;
        }

        public void setSub_title(String sub_title) {
            this.sub_title = sub_title;
        }
    }
}
