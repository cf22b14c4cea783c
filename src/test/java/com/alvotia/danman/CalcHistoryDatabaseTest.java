package com.alvotia.danman;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alvotia.danman.autocalc.database.CalcHistoryDatabaseHelper;
import com.alvotia.danman.autocalc.database.CalcHistoryDbSchema;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CalcHistoryDatabaseTest {

    @Test
    public void historyTableKeepsFormulas() {
        SQLiteDatabase db = new CalcHistoryDatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(CalcHistoryDbSchema.CalcHistoryDTable.Cols.FORMULA, "1+2=3");
        db.insert(CalcHistoryDbSchema.CalcHistoryDTable.NAME, null, values);
        Cursor cursor = db.query(CalcHistoryDbSchema.CalcHistoryDTable.NAME, null, null, null, null, null, null);
        cursor.moveToFirst();
        assertEquals("1+2=3", cursor.getString(cursor.getColumnIndex(CalcHistoryDbSchema.CalcHistoryDTable.Cols.FORMULA)));
        cursor.close();
    }
}
