// Stands in for androidx.sqlite's FrameworkSQLiteDatabase (not served) as Room's SharedSQLiteStatement reaches it:
// the platform database that statements are compiled on.
package sqlite;

import android.database.sqlite.SQLiteDatabase;

public class OpenHelper {
    public final SQLiteDatabase database;

    public OpenHelper(SQLiteDatabase database) {
        this.database = database;
    }
}
