// Stands in for the open helper's writable database as Room's SharedSQLiteStatement reaches it (androidx.sqlite's
// FrameworkSQLiteDatabase, whose constructor is package-private): the database that statements are compiled on.
package sqlite;

import androidx.sqlite.db.SupportSQLiteDatabase;

public class OpenHelper {
    public final SupportSQLiteDatabase database;

    public OpenHelper(SupportSQLiteDatabase database) {
        this.database = database;
    }
}
