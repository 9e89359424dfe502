/*
 * Single-method receiver for a double score value, implemented by both binders.
 */
package app.binding;

public interface DoubleSink {
   void setScore(double value);
}
