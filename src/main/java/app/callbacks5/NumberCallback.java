/*
 * A single-method callback that receives one string value.
 */
package app.callbacks5;

public interface NumberCallback {
    void accept(String str);
}
