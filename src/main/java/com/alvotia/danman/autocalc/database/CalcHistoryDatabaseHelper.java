/*
 * Creates and opens the SQLite database holding calculation history, building its one table from
 * the names in CalcHistoryDbSchema.
 */
package com.alvotia.danman.autocalc.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class CalcHistoryDatabaseHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "calcHistory.db";
    /**
     * SQLiteOpenHelper compares this with the stored version, and raising it triggers onUpgrade.
     */
    private static final int VERSION = 1;

    public CalcHistoryDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // Runs only when the database file does not exist yet; the formula column has no declared
        // type.
        sqLiteDatabase.execSQL("create table " + CalcHistoryDbSchema.CalcHistoryDTable.NAME + "(" +
                "_id integer primary key autoincrement" +
                ", " + CalcHistoryDbSchema.CalcHistoryDTable.Cols.FORMULA + ")");
    }

    /**
     * An upgrade leaves the existing table unchanged.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {
        //什么都不做
    }
}
