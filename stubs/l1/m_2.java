// Stands in for Room's RoomDatabase as the build's short name l1.m_2 (work-runtime's DAO code inlined
// into app.core.Delegate calls it so): b() assertNotMainThread, c() beginTransaction,
// h() setTransactionSuccessful, f() endTransaction, each passed on to the real database.
package l1;

import androidx.room.RoomDatabase;

public class m_2 {
    public final RoomDatabase database;

    public m_2(RoomDatabase database) {
        this.database = database;
    }

    public void b() {
        database.assertNotMainThread();
    }

    public void c() {
        database.beginTransaction();
    }

    public void h() {
        database.setTransactionSuccessful();
    }

    public void f() {
        database.endTransaction();
    }
}
