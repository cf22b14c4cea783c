/*
 * Math helpers for angle conversion, logarithms, factorials and random integers. The conversions
 * round half-up to the scale given by the owning AutoCalc, so a non-null AutoCalc is required.
 */
package com.alvotia.danman.autocalc.core;

import java.math.BigDecimal;
import java.util.Random;

public class AutoCalcMath {
    private AutoCalc autoCalc;
    public AutoCalcMath(AutoCalc autoCalc) {
        this.autoCalc = autoCalc;
    }
    public static double PI = Math.PI;

    //**角度（度数计量）
    public BigDecimal d2g(BigDecimal deg) {
        // For example, 180 gives 180·π/180 = π, rounded to getNumberScale() places.
        return deg.multiply(BigDecimal.valueOf(Math.PI)).divide(BigDecimal.valueOf(180.0), autoCalc.getNumberScale(), BigDecimal.ROUND_HALF_UP);
    }

   //**角度（弧度计量）
    public BigDecimal g2d(BigDecimal gr) {
        return gr.multiply(BigDecimal.valueOf(180.0)).divide(BigDecimal.valueOf(Math.PI), autoCalc.getNumberScale(), BigDecimal.ROUND_HALF_UP);
    }

   //*对数
    public BigDecimal log(BigDecimal num, BigDecimal base) {
        // Computed in double precision; if the quotient is NaN or infinite, such as for num ≤ 0 or
        // base 1, BigDecimal.valueOf throws NumberFormatException.
        return BigDecimal.valueOf(Math.log(num.doubleValue()) / Math.log(base.doubleValue()));
    }

    //*阶乘：返回从 1 到 num 的所有整数之积
    public BigDecimal fact(BigDecimal num) throws AutoCalcInfiniteException {
        // Inputs of 10000 or more are rejected; a non-integer multiplies up to its floor, so 3.5
        // gives 6, and zero or negative inputs give 1.
        if (num.compareTo(BigDecimal.valueOf(10000L)) >= 0)
            throw new AutoCalcInfiniteException();
        BigDecimal last = BigDecimal.valueOf(1);
        BigDecimal one = BigDecimal.valueOf(1);
        BigDecimal i = BigDecimal.valueOf(1);
        while (i.compareTo(num) <= 0) {
            last = last.multiply(i);
            i = i.add(one);
        }
        return last;
    }

    //*随机数 （最小值、最大值）
    public Long rand(Long min, Long max) {
        // [0,1) 的随机比例乘以区间长度，再加上最小值
        Random random = new Random();
        // The result lies in [min, max); for example, min 5, max 10 and a ratio of 0.99 give 5 +
        // (long) 4.95 = 9, and null arguments throw on unboxing.
        return min + (long) (random.nextDouble() * (max - min));
    }
}
