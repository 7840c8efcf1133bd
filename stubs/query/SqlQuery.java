// Stand-in for androidx.sqlite's SupportSQLiteQuery (not served here): its SQL and the binding of its arguments.
package query;

import statement.ArgumentBinder;

public interface SqlQuery {
    String getSql();

    void bindArguments(ArgumentBinder statement);
}
