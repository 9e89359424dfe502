/*
 * Receives the outcome of a unified OAuth sign-in, with an optional picker-launch hook.
 */
package app.callbacks;

public interface OAuthCallback {

    void onSuccess(String name, String email);

    void onFailed(int reason);

    default void onPickerLaunched() {
    }
}
