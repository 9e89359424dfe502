package results;

/** Builds a result from what it collected. */
public interface ResultBuilder {
    Result buildResult();
}
