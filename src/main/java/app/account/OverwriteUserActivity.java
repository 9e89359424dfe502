package app.account;

/**
 * A screen of the account-overwrite flow: told the outcome of the overwrite request
 * ("overwrite_user_success" or a failure label).
 */
public interface OverwriteUserActivity {
    void onOverwriteUserResult(String result);
}
