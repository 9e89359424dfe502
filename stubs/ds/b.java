// Stand-in for Kotlin's DeepRecursiveScope, as named by R8.
package ds;

public abstract class b {
}
