package balances;

/** The app-wide balance sync; the last refreshed balance is kept here. */
public final class BalanceSync {
    private static final BalanceSync INSTANCE = new BalanceSync();

    public volatile Object lastBalance;

    private BalanceSync() {
    }

    public static BalanceSync getInstance() {
        return INSTANCE;
    }
}
