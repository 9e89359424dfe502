package app.query;

import com.pelrenor.app.db.DbSession;

/** Runs one query in a database session. */
public interface QueryRunner {
    Object run(DbSession session);
}
