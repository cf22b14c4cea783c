/*
 * Holds the id of one comic, set by the constructor.
 */
package com.alvotia.danman.eventbus;

public class UrgeUpdate {


    public long comic_id;

    public UrgeUpdate(long comic_id) {
        this.comic_id = comic_id;
    }
}
