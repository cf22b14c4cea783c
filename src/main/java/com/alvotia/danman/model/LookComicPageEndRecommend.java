/*
 * Single-method callback that hands an implementer a list of recommended comics.
 */
package com.alvotia.danman.model;

import java.util.List;

public interface LookComicPageEndRecommend {

    void getLookComicPageEndRecommend(List<BaseComic> recommendList);
}
