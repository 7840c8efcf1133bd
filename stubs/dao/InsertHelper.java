// Stand-in for the insert statement of WorkManager's WorkProgress DAO (Room-generated; not served here).
package dao;

import database.Database;
import database.StatementPool;

public class InsertHelper extends StatementPool {
    public InsertHelper(Object dao, Database database, int kind) {
        super(database);
    }

    @Override
    protected String createQuery() {
        return "INSERT OR REPLACE INTO `WorkProgress` (`work_spec_id`,`progress`) VALUES (?,?)";
    }
}
