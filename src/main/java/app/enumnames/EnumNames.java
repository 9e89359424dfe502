package app.enumnames;

/** Stable keys for the inbox's int-coded row kinds, used to tell rows apart when the list changes. */
public final class EnumNames {
    private EnumNames() {}

    public static String nameOf(int kind) {
        return "ROW_" + kind;
    }
}
