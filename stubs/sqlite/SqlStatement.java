// Stand-in for SupportSQLiteStatement (androidx.sqlite is not served at a version that links here): a compiled
// statement over the platform SQLiteStatement.
package sqlite;

import android.database.sqlite.SQLiteStatement;

public class SqlStatement {
    private final SQLiteStatement statement;

    public SqlStatement(SQLiteStatement statement) {
        this.statement = statement;
    }

    public void bindNull(int index) {
        statement.bindNull(index);
    }

    public void bindString(int index, String value) {
        statement.bindString(index, value);
    }

    public void execute() {
        statement.execute();
    }
}
