// Stand-in for an R8 merged lambda group (fp.f_2): deferred calls; kind 26 hands a surface request back to its provider.
package fp;

public class f_2 implements Runnable {
    public final int kind;
    public final Object owner;
    public final Object argument;

    public f_2(int kind, Object owner, Object argument) {
        this.kind = kind;
        this.owner = owner;
        this.argument = argument;
    }

    @Override
    public void run() {
    }
}
