package com.cyvalia.lenovo.dailyexpensesmanagement_moneyplanning;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens expense.db, the same file that the category screens open with openOrCreateDatabase and
 * that Database_Details exports and imports, and runs the SQL the screens build. Callers pass
 * (context, null, null, 0); the file name and the version are fixed here.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "expense.db";
    private static final int DATABASE_VERSION = 1;

    public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, DATABASE_NAME, factory, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // "if not exists": the category screens may have created the file, or an import brought it.
        db.execSQL("create table if not exists category(_id integer primary key autoincrement, title text)");
        db.execSQL("create table if not exists expense(_id integer primary key autoincrement, title text, detail text, amount real, expdate text, categorytitle text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Runs a select; null when the statement fails, which every caller checks for.
     */
    public Cursor query(String sql) {
        try {
            return getReadableDatabase().rawQuery(sql, null);
        } catch (SQLException e) {
            return null;
        }
    }

    /**
     * Runs an insert, update or delete: 1 when it ran, 0 when it failed.
     */
    public int execute(String sql) {
        try {
            getWritableDatabase().execSQL(sql);
            return 1;
        } catch (SQLException e) {
            return 0;
        }
    }

    public long countRows(String table) {
        return DatabaseUtils.queryNumEntries(getReadableDatabase(), table);
    }

    /**
     * The sum of the amounts of all expenses, 0 when there are none.
     */
    public double getTotalAmount() {
        Cursor cursor = getReadableDatabase().rawQuery("select sum(amount) from expense", null);
        double total = cursor.moveToFirst() ? cursor.getDouble(0) : 0;
        cursor.close();
        return total;
    }
}
