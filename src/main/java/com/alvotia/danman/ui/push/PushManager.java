/*
 * Plain data holder for a push setting that adds a label, push_key and status to PublicIntent. Its
 * type accessors read and write the inherited type field directly.
 */
package com.alvotia.danman.ui.push;

import com.alvotia.danman.model.PublicIntent;

public class PushManager extends PublicIntent {
    private String mLabel;

    private String push_key;

    private int mStatus;

    public String getLabel() {
        return mLabel;
    }

    public String getPush_key() {
        return push_key;
    }

    public int getStatus() {
        return mStatus;
    }

    @Override
    public int getType() {
        return type;
    }

    public void setLabel(String paramString) {
        mLabel = paramString;
    }

    public void setPush_key(String paramString) {
        push_key = paramString;
    }

    public void setStatus(int paramInt) {
        mStatus = paramInt;
    }

    @Override
    public void setType(int paramInt) {
        type = paramInt;
    }
}
