// Stand-in for a bundled JSON model (R8-renamed): any JSON element.
package jsonmodel;

public interface JsonNode {
}
