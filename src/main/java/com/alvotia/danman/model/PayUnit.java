/*
 * Holds the currency unit and sub-unit strings for payment amounts; PayIndex refers to it through
 * unit_tag.
 */
package com.alvotia.danman.model;

public class PayUnit {

    public String currencyUnit;
    public String subUnit;

    public String getCurrencyUnit() {
        return currencyUnit;
    }

    public void setCurrencyUnit(String currencyUnit) {
        this.currencyUnit = currencyUnit;
    }

    public String getSubUnit() {
        return subUnit;
    }

    public void setSubUnit(String subUnit) {
        this.subUnit = subUnit;
    }
}
