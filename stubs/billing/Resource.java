// Stand-in for Play Billing's internal billing logger passed to its purchases-updated broadcast manager (R8-renamed, not served).
package billing;

public interface Resource {
}
