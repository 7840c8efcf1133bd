// Stand-in for the delete statements of WorkManager's WorkProgress DAO (Room-generated; not served here): kind 0
// deletes one work's progress, kind 1 all of it.
package dao;

import database.Database;
import database.StatementPool;

public class DeleteHelper extends StatementPool {
    private final int kind;

    public DeleteHelper(Object dao, Database database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    protected String createQuery() {
        return kind == 0 ? "DELETE from WorkProgress where work_spec_id=?" : "DELETE FROM WorkProgress";
    }
}
