/*
 * One message entry built on PublicIntent, with private fields behind accessors and a public
 * isOpen flag.
 */
package com.alvotia.danman.model;

public class MessageListBean extends PublicIntent {

    /**
     * The comic accessors sit above the field declarations, which Java allows because members are
     * visible throughout the class.
     */
    public BaseComic getComic() {
        return comic;
    }

    public void setComic(BaseComic comic) {
        this.comic = comic;
    }

    private boolean is_read;
    private String content;
    private String message_id;

    private BaseComic comic;
    private String date;
    /**
     * isOpen is both a public field and a method name, which Java keeps apart; setOpen assigns the
     * field directly.
     */
    public boolean isOpen;

    public boolean isIs_read() {
        return is_read;
    }

    public void setIs_read(boolean is_read) {
        this.is_read = is_read;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getMessage_id() {
        return message_id;
    }

    public void setMessage_id(String message_id) {
        this.message_id = message_id;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }
}
