// Stand-in for Kotlin's DeepRecursiveFunction, as named by R8.
package d8;

public final class a_2 {
    public final Object block;

    public a_2(Object block) {
        this.block = block;
    }
}
