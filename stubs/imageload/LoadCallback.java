// Stand-in for an image loader's load callback (R8-renamed).
package imageload;

public interface LoadCallback {
    void onSuccess();

    void onError(Exception e);
}
