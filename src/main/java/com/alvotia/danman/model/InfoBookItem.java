/*
 * Bundles an advert, a book, its comments and its labels into one object, with get and set pairs
 * over public fields.
 */
package com.alvotia.danman.model;

import com.alvotia.danman.ui.bwad.BaseAd;

import java.util.List;

public class InfoBookItem {

    public BaseAd advert;
    public InfoBook book;
    public List<Comment> comment;
    public List<BaseLabelBean> label;

    public BaseAd getAdvert() {
        return advert;
    }

    public void setAdvert(BaseAd advert) {
        this.advert = advert;
    }

    public InfoBook getBook() {
        return book;
    }

    public void setBook(InfoBook book) {
        this.book = book;
    }

    /**
     * Returns the stored list itself, so changes made through it show up in this item; the setters
     * likewise keep the caller's reference.
     */
    public List<Comment> getComment() {
        return comment;
    }

    public void setComment(List<Comment> comment) {
        this.comment = comment;
    }

    public List<BaseLabelBean> getLabel() {
        return label;
    }

    public void setLabel(List<BaseLabelBean> label) {
        this.label = label;
    }

}
