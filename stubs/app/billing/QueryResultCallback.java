// Stand-in for the Facebook SDK in-app purchase auto-logging (the SDK is not served): receives the subscription query result.
package app.billing;

public interface QueryResultCallback {
    void onSubsQueryResult(ConfirmDialog subsQueryResult);
}
