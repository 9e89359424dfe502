package app.dispatch9;

/**
 * The owner a list buffer is set up for.
 */
public final class Host {
}
