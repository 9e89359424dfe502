package ui;

/** Opens links; the work is done by the runnable it builds. */
public class UrlOpener {
}
