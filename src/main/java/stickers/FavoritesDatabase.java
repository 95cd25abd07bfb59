/*
 * SQLiteOpenHelper for the favourites file. onCreate creates the star table if it is absent, and
 * onUpgrade simply runs onCreate again. Both lookups use getReadableDatabase with bound parameters
 * and close their cursors in finally blocks.
 */
package stickers;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The favourites database: table T_BR_EMO_STAR, one row per sticker, keyed by the sticker's name
 * in the column context (schema as MainActivity.onShare creates it). MainActivity reads, adds and
 * deletes the rows; this class answers whether the table and a name are there.
 */
public class FavoritesDatabase extends SQLiteOpenHelper {
    public static final String TABLE = "T_BR_EMO_STAR";

    public FavoritesDatabase(Context context) {
        // Fixed file name, version 1; a higher version here would trigger onUpgrade.
        super(context, "hi_br_emo.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // IF NOT EXISTS lets onUpgrade call this again on an existing database without an error.
        db.execSQL("CREATE TABLE IF NOT EXISTS T_BR_EMO_STAR (id INTEGER PRIMARY KEY AUTOINCREMENT,context TEXT NOT NULL,category TEXT,source_id INTEGER,length INTEGER,other TEXT,updateTEXT) ");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Version 1 is the only schema.
        onCreate(db);
    }

    /**
     * True when sqlite_master lists a table named T_BR_EMO_STAR; isFavorite checks this first so
     * that it never queries an absent table.
     */
    public boolean tableExists() {
        Cursor cursor = getReadableDatabase().rawQuery(
                "SELECT name FROM sqlite_master WHERE type = ? AND name = ?", new String[]{"table", TABLE});
        try {
            return cursor.getCount() > 0;
        } finally {
            cursor.close();
        }
    }

    /**
     * Whether the sticker of this name is a favourite.
     */
    public boolean isFavorite(String name) {
        // A null name, or an absent table, means not a favourite.
        if (name == null || !tableExists()) {
            return false;
        }
        // Any row whose context equals the name counts, so duplicate rows still give true.
        Cursor cursor = getReadableDatabase().rawQuery(
                "SELECT context FROM T_BR_EMO_STAR WHERE context = ?", new String[]{name});
        try {
            return cursor.getCount() > 0;
        } finally {
            cursor.close();
        }
    }
}
