package providers;

import results.Result;

/** Gives the result to record. */
public interface ResultProvider {
    Result get();
}
