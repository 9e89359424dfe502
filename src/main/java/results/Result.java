package results;

/** A produced result. */
public class Result {
}
