// Stand-in for an ad SDK's activity-result callback (the SDK is not served).
package results;

public interface ActivityResultCallback {
    void onActivityResult(Object result);
}
