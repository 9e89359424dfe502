/*
 * Single-method callback signalling that some work has finished.
 */
package app.ads2;

public interface DoneCallback {

    public void onDone();

}
