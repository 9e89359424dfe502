// Stand-in for an R8-renamed SDK internal (f2.e_2): a cancellation listener, told when an operation is cancelled.
package f2;

public interface e_2 {
    void onCancel();
}
