/*
 * Holds the history table's name and column names, which the helper's create statement reads.
 */
package com.alvotia.danman.autocalc.database;

public class CalcHistoryDbSchema {
    public static final class CalcHistoryDTable {
        public static final String NAME = "history";
        /**
         * Omits the _id key column.
         */
        public static final String[] COLS = { Cols.FORMULA };

        public static final class Cols {
            public static final String FORMULA = "formula";
        }
    }
}
