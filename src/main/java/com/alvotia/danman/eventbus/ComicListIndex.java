/*
 * Extends PublicPage with a public list of BaseComic items; the list is null until assigned.
 */
package com.alvotia.danman.eventbus;

import com.alvotia.danman.model.BaseComic;
import com.alvotia.danman.model.PublicPage;

import java.util.List;

public class ComicListIndex extends PublicPage {

    public List<BaseComic> list;

}
