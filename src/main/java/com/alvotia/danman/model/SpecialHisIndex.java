/*
 * Holds past special topics, next to the fields inherited from PublicPage.
 */
package com.alvotia.danman.model;

import java.util.List;

/**
 * 往期专题
 */

public class SpecialHisIndex extends PublicPage {
    public List<SpecialModel> list;
}
