// Stands in for androidx.sqlite's FrameworkSQLiteStatement (not served): a compiled platform statement.
package sqlite;

import android.database.sqlite.SQLiteStatement;

public class CompiledStatement {
    public final SQLiteStatement statement;

    public CompiledStatement(SQLiteStatement statement) {
        this.statement = statement;
    }
}
