/*
 * Groups the parts of one comic detail: the comic itself, VIP info, an advert, the catalog, labels
 * and comments.
 */
package com.alvotia.danman.model;

import com.alvotia.danman.ui.bwad.BaseAd;

import java.util.List;

public class ComicInfoIndex  {

    public BaseComic comic;
    public PublicIntent vip_info;
    public BaseAd advert;
    public List<ComicChapter> catalog;
    public List<BaseLabelBean> label;
    public List<Comment> comment;


}
