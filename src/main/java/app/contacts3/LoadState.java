/*
 * Load states for ContactSearchViewModel.state, which starts at IDLE and becomes LOADING.
 */
package app.contacts3;

public enum LoadState {
    IDLE,
    LOADING,
    SUCCESS,
    FAILURE
}
