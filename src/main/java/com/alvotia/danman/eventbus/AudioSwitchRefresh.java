/*
 * Describes a switch between listening and reading mode, carrying an id plus a chapter id and
 * chapter name. All four values come from the constructor, and each has a plain getter and setter.
 */
package com.alvotia.danman.eventbus;

public class AudioSwitchRefresh {
    //true 听书 false看漫
    private boolean isSound;

    private long id;

    private long chapterId;

    private String chapterName;

    /**
     * No value is checked here, so chapterName may be null and the ids are stored as given.
     */
    public AudioSwitchRefresh(boolean isSound, long id, long chapterId, String chapterName) {
        this.isSound = isSound;
        this.id = id;
        this.chapterId = chapterId;
        this.chapterName = chapterName;
    }

    public long getChapterId() {
        return chapterId;
    }

    public String getChapterName() {
        return chapterName;
    }

    public long getId() {
        return id;
    }

    public boolean isSound() {
        return isSound;
    }

    public void setChapterId(long chapterId) {
        this.chapterId = chapterId;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setSound(boolean sound) {
        isSound = sound;
    }
}
