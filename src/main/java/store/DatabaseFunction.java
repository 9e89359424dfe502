package store;

/** A step run against the event store's database (a SQLiteDatabase); its result is returned. */
public interface DatabaseFunction {
    Object apply(Object database);
}
