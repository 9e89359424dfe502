// Stand-in for an R8-named SDK internal class (cb.y_2), used as a crash-guard key; its SDK is not served.
package cb;

public final class y_2 {
    private y_2() {
    }
}
