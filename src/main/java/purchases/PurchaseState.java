package purchases;

/** Where a purchase flow stands; 1 means the flow is over and the screen may go on. */
public final class PurchaseState {
    public static final int IDLE = 0;
    public static final int DONE = 1;

    public final int state;

    public PurchaseState(int state) {
        this.state = state;
    }
}
