// Stand-in for the TapResearch SDK's internal placement-request callback, as named by R8.
package zp;

public interface b {
    /** The placement offer arrived (null when the server sent none). */
    void a(Object offer);

    /** The placement request failed. */
    void s(TR.i.h_2 error);
}
