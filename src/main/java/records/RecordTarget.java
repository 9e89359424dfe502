package records;

/** What a record is about, by name. */
public class RecordTarget {
    public final String name;

    public RecordTarget(String name) {
        this.name = name;
    }
}
