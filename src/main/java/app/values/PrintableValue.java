package app.values;

/**
 * A value written into log lines through its toString.
 */
public interface PrintableValue {
}
