package app.ruleset;

/** What is known about a downloaded rule set. */
public class ProductDetails2 {
    public String name;
    public String version;
}
