// Stand-in for the Facebook SDK in-app purchase auto-logging (the SDK is not served): one purchase query result; no query is ever made here.
package app.billing;

public class ConfirmDialog {
}
