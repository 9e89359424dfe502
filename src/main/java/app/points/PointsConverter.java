package app.points;

/** Money amounts to points, at the rate UserInfo.updateBalance stores balances: 1.00 = 100 points. */
public final class PointsConverter {
    private PointsConverter() {
    }

    public static double fromAmount(double amount) {
        return amount * 100.0;
    }
}
