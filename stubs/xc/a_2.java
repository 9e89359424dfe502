// Stand-in for Google datatransport's EventStoreConfig (not served), as named by R8: b_3 is how many events one load returns at most.
package xc;

public class a_2 {
    public int b_3 = 200;
}
