package com.alvotia.danman.autocalc.core;

/**
 * 计算器
 */
public class AutoCalc {
    /**
     * Decimal places kept when AutoCalcMath divides.
     */
    private int numberScale = 10;

    public int getNumberScale() {
        return numberScale;
    }
}
