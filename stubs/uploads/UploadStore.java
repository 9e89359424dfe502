// Stand-in for Google Analytics for Firebase's upload queue store: no batches are ever queued here.
package uploads;

public class UploadStore {
    public void deleteBatch(long batchId) {
    }

    public void markBatchFailed(long batchId) {
    }

    public boolean hasQueuedBatches(String appId) {
        return false;
    }
}
