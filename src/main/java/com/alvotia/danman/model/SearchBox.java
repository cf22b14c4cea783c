/*
 * Describes one group of search filters: a display label, a field name and the values that can be
 * chosen. The no-argument constructor leaves all three fields null, for setters or a parser to
 * fill in later. The three-argument constructor stores the list reference it is given.
 */
package com.alvotia.danman.model;

import java.util.List;

/**
 * 搜索筛选项的item
 */

public class SearchBox {
    public String label;
    public String field;
    public List<SearchBoxValue> list;

    public SearchBox() {
    }

    public SearchBox(String label, String field, List<SearchBoxValue> list) {
        this.label = label;
        this.field = field;
        this.list = list;
    }

    public String getField() {
        return field;
    }

    public String getLabel() {
        return label;
    }

    public List<SearchBoxValue> getList() {
        return list;
    }

    public void setField(String field) {
        this.field = field;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setList(List<SearchBoxValue> list) {
        this.list = list;
    }

}
