package app.columns;

/** A page of a form, with the view model that owns it. */
public final class Column {
    public final Object owner;

    public Column(Object owner) {
        this.owner = owner;
    }
}
