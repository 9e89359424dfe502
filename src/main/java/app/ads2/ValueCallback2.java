/*
 * Receives a fetched value and whether it passed the acceptance check.
 */
package app.ads2;

public interface ValueCallback2
{
    void onResult(double value, boolean available);
}
