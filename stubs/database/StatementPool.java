// Stand-in for Room's SharedSQLiteStatement (Room is not served at a version that links here): one compiled
// statement, reused while no one else holds it.
package database;

import sqlite.SqlStatement;

public abstract class StatementPool {
    private final Database database;
    private SqlStatement statement;
    private boolean inUse;

    protected StatementPool(Database database) {
        this.database = database;
    }

    protected abstract String createQuery();

    public synchronized SqlStatement acquire() {
        database.assertNotMainThread();
        if (inUse) {
            return new SqlStatement(database.db.compileStatement(createQuery()));
        }
        inUse = true;
        if (statement == null) {
            statement = new SqlStatement(database.db.compileStatement(createQuery()));
        }
        return statement;
    }

    public synchronized void release(SqlStatement released) {
        if (released == statement) {
            inUse = false;
        }
    }
}
