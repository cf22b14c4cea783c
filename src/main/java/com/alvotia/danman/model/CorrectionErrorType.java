/*
 * One selectable error type; type and value have getters only.
 */
package com.alvotia.danman.model;

/**
 * 报错类型 (/novel/error-list)
 */
public class CorrectionErrorType {
    private int type;
    private String value;//显示的文字
    /**
     * isSelect is public and mutable, unlike type and value.
     */
    public boolean isSelect;

    public int getType() {
        return type;
    }

    public String getValue() {
        return value;
    }
}
