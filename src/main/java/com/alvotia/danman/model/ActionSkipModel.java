/*
 * Carries the fields that decide where a tap leads and turns them into an Intent through
 * IntentClickSkipUtils.BannerPushSkip. One overload builds the Intent from this object's own
 * skip_type, skip_content, content_type and title, then starts it. The other builds it from a
 * given PublicIntent and only returns it, so the caller decides whether to start it. ad_type,
 * android_key and push_id are public fields with no accessors here.
 */
package com.alvotia.danman.model;

import android.app.Activity;
import android.content.Intent;

import com.alvotia.danman.ui.utils.IntentClickSkipUtils;

public class ActionSkipModel {
    public String action;
    public int ad_type;
    public String android_key;
    public int content_type;
    public String image;
    public int push_id;
    public String skip_content;
    public int skip_type;
    public String title;

    public String getAction() {
        return this.action;
    }

    public int getContent_type() {
        return this.content_type;
    }

    public String getImage() {
        return this.image;
    }

    public String getSkip_content() {
        return this.skip_content;
    }

    public int getSkip_type() {
        return this.skip_type;
    }

    public String getTitle() {
        return this.title;
    }

    /**
     * Nothing is started when BannerPushSkip returns null, so a skip type it does not map is
     * silently ignored.
     */
    public void intentBannerTo(Activity activity) {
        Intent intent = IntentClickSkipUtils.BannerPushSkip(activity, this.skip_type, this.skip_content, this.content_type, this.title);
        if (intent != null) {
            activity.startActivity(intent);
        }
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setContent_type(int content_type) {
        this.content_type = content_type;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setSkip_content(String skip_content) {
        this.skip_content = skip_content;
    }

    public void setSkip_type(int skip_type) {
        this.skip_type = skip_type;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Reads every argument from publicIntent, not from this. The argument is not null-checked, so
     * a null publicIntent throws NullPointerException.
     */
    public Intent intentBannerTo(Activity activity, PublicIntent publicIntent) {
        return IntentClickSkipUtils.BannerPushSkip(activity, publicIntent.skip_type, publicIntent.skip_content, publicIntent.content_type, publicIntent.title);
    }
}
