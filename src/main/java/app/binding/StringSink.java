/*
 * Single-method receiver for a string label, implemented by both binders.
 */
package app.binding;

public interface StringSink {
   void setLabel(String value);
}
