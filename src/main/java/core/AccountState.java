package core;

/** Account flags the server sends with the account; a special account gets the special handling of expired numbers. */
public final class AccountState {
    private static volatile boolean specialAccount;

    private AccountState() {}

    public static boolean isSpecialAccount() {
        return specialAccount;
    }

    public static void setSpecialAccount(boolean special) {
        specialAccount = special;
    }
}
