/*
 * Lists two prompt modes, STREAK and FALLBACK, with no behavior attached.
 */
package app.callbacks;

public enum PromptMode {
    STREAK,
    FALLBACK
}
