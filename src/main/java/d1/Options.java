package d1;

/**
 * Options a host passes when it sets up a list buffer.
 */
public final class Options {
}
