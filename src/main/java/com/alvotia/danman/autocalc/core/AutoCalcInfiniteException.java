/*
 * Checked exception with a fixed message, thrown by fact for inputs too large to compute.
 */
package com.alvotia.danman.autocalc.core;

public class AutoCalcInfiniteException  extends Exception  {
    public AutoCalcInfiniteException() {
        super("Calc Infinite");
    }
}
