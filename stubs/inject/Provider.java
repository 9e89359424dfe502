// Stand-in for Firebase's component Provider: hands out a lazily made value.
package inject;

public interface Provider {
    Object get();
}
