/*
 * Carries one pooled ad: its data, rendered view, list position, and book and chapter ids.
 * Equality and hashCode use only position, so a map or set keeps one entry per position.
 */
package com.alvotia.danman.ui.bwad;

import android.view.View;

import androidx.annotation.Nullable;

public class AdPoolBeen {
    public BaseAd baseAd;
    public View view;
    public int position;
    public int positionFlag;
    public long chapter_id;
    public long book_id;
    public long addTime;

    @Override
    public boolean equals(@Nullable Object obj) {
        // A null argument or one that is not an AdPoolBeen throws inside the try and falls through
        // to false.
        try {
            AdPoolBeen adPoolBeen = (AdPoolBeen) obj;
            return this.position == adPoolBeen.position;
        }catch (Exception e){

        }
        return false;
    }

    @Override
    public int hashCode() {
        return position;
    }
}
