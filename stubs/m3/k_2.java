// Stand-in for media3's FlagSet (R8 name m3.k_2; media3 is not served): a set of small int flags.
package m3;

public final class k_2 {
    private final android.util.SparseBooleanArray flags = new android.util.SparseBooleanArray();

    public void add(int flag) {
        flags.put(flag, true);
    }

    public boolean contains(int flag) {
        return flags.get(flag);
    }

    public int size() {
        return flags.size();
    }
}
