/*
 * Formats a byte count using the largest binary unit it reaches, in powers of 1024.
 */
package com.alvotia.danman.ui.bwad;

import java.text.DecimalFormat;

public class StringUtils {
    /** Kilobyte in bytes. */
    private static final long K = 1024L;
    /** Megabyte in bytes. */
    private static final long M = K*K;
    /** Gigabyte in bytes. */
    private static final long G = M*K;
    /** Terabyte in bytes. */
    private static final long T = G*K;

    private static String format(long value, long divisor, String unit) {
        double result = divisor > 1 ? (double) value / (double) divisor : (double) value;
        // The #.## pattern keeps at most two decimals, so 1536 gives 1.5 KB and 1048576 gives 1
        // MB.
        return new DecimalFormat("#.##").format(result) + " " + unit;
    }

    public static String bytesToHuman(long size) {
        long[] dividers = new long[] { T, G, M, K,1 };
        String[] units = new String[] { "TB", "GB", "MB", "KB","B" };
        // Zero and negative sizes return 0 B; any size of 1 or more matches at least the final
        // divider of 1, so result is set.
        if(size<1){
            return "0 "+units[4];
        }
        String result = null;
        for(int i=0;i<dividers.length;i++){
            final long divider = dividers[i];
            if(size >=divider){
                result = format (size, divider, units[i]);
                break;
            }
        }
        return result;
    }
}
