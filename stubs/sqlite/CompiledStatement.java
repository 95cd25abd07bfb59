// Stands in for androidx.sqlite's FrameworkSQLiteStatement (not served): a compiled platform statement.
package sqlite;

import android.database.sqlite.SQLiteStatement;

public class CompiledStatement {
    public CompiledStatement(SQLiteStatement statement) {
    }
}
