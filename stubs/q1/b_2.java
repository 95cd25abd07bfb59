// Stands in for androidx.sqlite's FrameworkSQLiteDatabase (not served) as the shrunk build named it (q1.b_2): m is
// the platform database; a, f and b begin, mark successful and end a transaction.
package q1;

import android.database.sqlite.SQLiteDatabase;

public class b_2 {
    public final SQLiteDatabase m;

    public b_2(SQLiteDatabase database) {
        this.m = database;
    }

    public void a() {
        m.beginTransaction();
    }

    public void f() {
        m.setTransactionSuccessful();
    }

    public void b() {
        m.endTransaction();
    }
}
