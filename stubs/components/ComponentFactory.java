// Stand-in for a library function interface (value in, value out) used by the media code (the library is not served).
package components;

public interface ComponentFactory {
    Object apply(Object input);
}
