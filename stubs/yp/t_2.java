// Stand-in for an R8-renamed SDK internal (yp.t_2): a listener told the results of a finished filtering.
package yp;

public interface t_2 {
    void onComplete(Object results);
}
