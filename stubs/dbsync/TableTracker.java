// Stands in for Room's InvalidationTracker (androidx.room, where this state is package-private): the state its refresh
// runnable (CaseRunnable case 9) reads: the database, whether a refresh is pending, the observers and the statement
// that clears the log.
package dbsync;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.LinkedHashMap;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import db.DbSession;

public class TableTracker {
    public final DbSession database;
    public final AtomicBoolean pendingRefresh = new AtomicBoolean(false);
    /** The registered observers, walked as map entries (observer to its table set). */
    public final Set observers = new LinkedHashMap().entrySet();
    public SupportSQLiteStatement cleanupStatement;

    public TableTracker(DbSession database) {
        this.database = database;
    }

    /** Ready once the database is open and the statement that resets the log is compiled. */
    public boolean ensureReady() {
        if (!database.isOpen()) {
            return false;
        }
        if (cleanupStatement == null) {
            cleanupStatement = database.openHelper.writableDatabase().compileStatement(
                    "UPDATE room_table_modification_log SET invalidated = 0 WHERE invalidated = 1 ");
        }
        return true;
    }
}
