package mediasource;

/** A source that loads in steps and asks its callback before each next step. */
public interface ContinuousLoader {
    boolean continueLoading(long positionUs);
}
