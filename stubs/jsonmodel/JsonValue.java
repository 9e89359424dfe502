// Stand-in for a bundled JSON model (R8-renamed): a wrapped JSON value.
package jsonmodel;

public class JsonValue implements JsonNode {
    public final Object value;

    public JsonValue(Object value) {
        this.value = value;
    }
}
