// Stands in for androidx.sqlite's FrameworkSQLiteStatement (its constructor is package-private): a compiled statement.
package sqlite;

import androidx.sqlite.db.SupportSQLiteStatement;

public class CompiledStatement {
    /**
     * Argument ignored, unlike the real class, which wraps its statement.
     */
    public CompiledStatement(SupportSQLiteStatement statement) {
    }
}
