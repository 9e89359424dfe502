package reflect;

/**
 * Makes a new instance of one type.
 */
public interface TypeCreator {
    Object createInstance();
}
