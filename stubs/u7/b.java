// Stand-in for Lottie's value callback holder (Lottie is not served), as named by R8.
package u7;

public class b {
}
