// Stand-in for the Vungle SDK's internal bid token error (an R8-renamed internal): the reason no bid token was collected.
package app.bidding;

public class BidTokenError {
    public final String message;

    public BidTokenError(String message) {
        this.message = message;
    }
}
