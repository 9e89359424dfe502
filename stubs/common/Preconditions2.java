// Stand-in for an ExoPlayer static holder read by its release step: a counter of players made.
package common;

public final class Preconditions2 {
    public static int counter;

    private Preconditions2() {
    }
}
