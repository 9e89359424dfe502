// Stand-in for Google datatransport's SQLiteEventStore.Function (not served), as named by R8: work done with the database.
package xc;

public interface f_2 {
    Object apply_2(Object database);
}
