// Stand-in for AndroidX AppSearch (not served): an invalid schema.
package androidx.appsearch.exceptions;

public class IllegalSchemaException extends IllegalArgumentException {
    public IllegalSchemaException(String message) { super(message); }
}
