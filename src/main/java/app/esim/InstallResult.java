/*
 * Carries the outcome of one eSIM install; callers shown here put the order id in operationId, and
 * canRetry says whether a retry is offered.
 */
package app.esim;

public final class InstallResult {
    public final boolean canRetry;
    public final String errorCode;
    public final String operationId;
    public final boolean success;

    public InstallResult(String operationId, String errorCode, boolean success, boolean canRetry) {
        this.operationId = operationId;
        this.success = success;
        this.errorCode = errorCode;
        this.canRetry = canRetry;
    }
}
