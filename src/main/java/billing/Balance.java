package billing;

/** An account balance: its amount, in points for free plans, else in US dollars. */
public final class Balance {
    public final double amount;
    public final boolean points;

    public Balance(double amount, boolean points) {
        this.amount = amount;
        this.points = points;
    }
}
