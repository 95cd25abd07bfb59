/*
 * Hands out compiled statements for the SQL a subclass supplies, compiled against the session's
 * writable connection. The inUse flag is claimed atomically, so only one caller at a time holds
 * the shared statement, and concurrent callers get one-off statements. Callers must pass whatever
 * they received to release, which frees only the shared one.
 */
package db;

import java.util.concurrent.atomic.AtomicBoolean;

import sqlite.CompiledStatement;
import sqlite.OpenHelper;

// Держит один переиспользуемый statement. Пока он занят, выдаются новые,
// которые не сохраняются.
public abstract class CachedStatement {
    public final DbSession dbSession;
    public volatile CompiledStatement statement;
    public final AtomicBoolean inUse = new AtomicBoolean(false);

    public CachedStatement(DbSession dbSession) {
        this.dbSession = dbSession;
    }

    public final CompiledStatement getStatement() {
        dbSession.checkAccess();
        // Общий statement отдаётся только если он свободен, иначе создаётся новый.
        if (inUse.compareAndSet(false, true)) {
            // The first caller to hold the shared statement compiles it, and later holders reuse
            // it.
            if (statement == null) {
                String sql = getSql();
                dbSession.checkAccess();
                dbSession.checkState();
                OpenHelper helper = (OpenHelper) dbSession.connection.getWritable();
                statement = new CompiledStatement(helper.database.compileStatement(sql));
            }
            return statement;
        } else {
            String sql = getSql();
            dbSession.checkAccess();
            dbSession.checkState();
            OpenHelper helper = (OpenHelper) dbSession.connection.getWritable();
            return new CompiledStatement(helper.database.compileStatement(sql));
        }
    }

    public final void release(CompiledStatement statement) {
        // This is an identity check, so releasing a one-off statement leaves the flag untouched.
        if (statement == this.statement) {
            inUse.set(false);
        }
    }

    public abstract String getSql();
}
