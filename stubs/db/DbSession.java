// Stands in for Room's RoomDatabase (androidx.room; its close lock and write-ahead-logging flag are package-private
// there): a SQLite database behind a close lock, with the checks Room makes before a statement is compiled and a
// query that takes a SimpleSQLiteQuery.
package db;

import android.database.Cursor;
import android.os.Looper;

import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.concurrent.locks.ReentrantReadWriteLock;

import sqlite.OpenHelper;

public class DbSession {
    public final ReentrantReadWriteLock closeLock = new ReentrantReadWriteLock();
    public final Connection openHelper;
    public final Connection connection;
    public boolean writeAheadLogging;
    public boolean allowMainThreadQueries;

    public DbSession(SupportSQLiteDatabase database) {
        this.openHelper = new Connection(database);
        this.connection = openHelper;
        this.writeAheadLogging = database.isWriteAheadLoggingEnabled();
    }

    public boolean isOpen() {
        return openHelper.database.isOpen();
    }

    /** Room refuses database work on the main thread unless main-thread queries are allowed. */
    public void checkAccess() {
        if (!allowMainThreadQueries && Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Cannot access database on the main thread since it may potentially lock the UI for a long period of time.");
        }
    }

    /** A statement may not be compiled while the database is closed. */
    public void checkState() {
        if (!isOpen()) {
            throw new IllegalStateException("The database is closed.");
        }
    }

    public Cursor query(SimpleSQLiteQuery query) {
        checkAccess();
        return openHelper.database.query(query.getSql());
    }

    /** The open helper: hands out the writable database in both of its shapes. */
    public static final class Connection {
        public final SupportSQLiteDatabase database;

        Connection(SupportSQLiteDatabase database) {
            this.database = database;
        }

        public SupportSQLiteDatabase writableDatabase() {
            return database;
        }

        public OpenHelper getWritable() {
            return new OpenHelper(database);
        }
    }
}
