// Stand-in for the TapResearch SDK's internal network error, as named by R8.
package TR.i;

public class h_2 extends Exception {
    public h_2(String message) {
        super(message);
    }
}
