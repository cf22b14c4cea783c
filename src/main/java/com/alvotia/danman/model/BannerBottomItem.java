/*
 * Describes one tappable bottom-banner entry. It builds on the title, skip and action fields of
 * PublicIntent and adds an icon string, an int share_icon and a start and end colour. Each
 * constructor fills a different subset of fields. intentOption turns the entry into an Intent and
 * starts it.
 */
package com.alvotia.danman.model;

import android.app.Activity;
import android.content.Intent;

import com.alvotia.danman.R;
import com.alvotia.danman.utils.LanguageUtil;

public class BannerBottomItem extends PublicIntent {
    private String end_color;
    private String icon;
    private int share_icon;
    private String start_color;

    public BannerBottomItem() {
    }

    /**
     * Sets title, share_icon and the skip_type/skip_content pair; action, icon and both colours
     * are not set here.
     */
    public BannerBottomItem(String title, int share_icon, int skip_type, String skip_content) {
        this.share_icon = share_icon;
        this.title = title;
        this.skip_type = skip_type;
        this.skip_content = skip_content;
    }

    /**
     * Action-based variant: skip_type, skip_content and both colours are not set here.
     */
    public BannerBottomItem(String title, int share_icon, String action) {
        this.title = title;
        this.share_icon = share_icon;
        this.action = action;
    }

    /**
     * Colour variant: sets skip_type and both colours but leaves skip_content and action unset.
     */
    public BannerBottomItem(int skip_type, String title, String start_color, String end_color, int share_icon) {
        this.skip_type = skip_type;
        this.title = title;
        this.start_color = start_color;
        this.end_color = end_color;
        this.share_icon = share_icon;
    }

    public String getAction() {
        return this.action;
    }

    public String getEnd_color() {
        return this.end_color;
    }

    public String getIcon() {
        return this.icon;
    }

    public int getShare_icon() {
        return this.share_icon;
    }

    public String getStart_color() {
        return this.start_color;
    }

    public String getTitle() {
        return this.title;
    }

    /**
     * Builds the Intent from this item through the inherited intentBannerTo overload and starts it
     * only when one comes back. When skip_type is 74, the title extra is the localized
     * BaoyueActivity_center string instead of this item's title. For any other skip_type, such as
     * 3 with the title "Top", the extra is "Top".
     */
    public void intentOption(Activity activity, int position) {
        Intent intent = intentBannerTo(activity, this);
        if (intent != null) {
            if (this.skip_type == 74) {
                intent.putExtra("title", LanguageUtil.getString(activity, R.string.BaoyueActivity_center));
            } else {
                intent.putExtra("title", this.title);
            }
            activity.startActivity(intent);
        }
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setEnd_color(String end_color) {
        this.end_color = end_color;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setShare_icon(int share_icon) {
        this.share_icon = share_icon;
    }

    public void setStart_color(String start_color) {
        this.start_color = start_color;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
