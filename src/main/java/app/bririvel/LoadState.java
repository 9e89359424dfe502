/*
 * Progress of a load; ResponseRunnable sets READY, EMPTY or ERROR for both the catalog and the
 * snapshot.
 */
package app.bririvel;

public enum LoadState {
    IDLE,
    LOADING,
    READY,
    EMPTY,
    ERROR;

    LoadState() {
    }
}
