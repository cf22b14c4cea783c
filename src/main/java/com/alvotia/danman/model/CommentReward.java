/*
 * One reward option for a comment, holding a name, a key and a selection flag.
 */
package com.alvotia.danman.model;

public class CommentReward {
    private String key;
    private String name;

    /**
     * Defaults to false, so no option counts as selected until setChoose(true) is called.
     */
    private boolean isChoose;

    public CommentReward() {
    }

    public boolean isChoose() {
        return isChoose;
    }

    public void setChoose(boolean choose) {
        isChoose = choose;
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Takes name before key, which is the reverse of the field order.
     */
    public CommentReward(String name, String key) {
        this.name = name;
        this.key = key;
    }
}
