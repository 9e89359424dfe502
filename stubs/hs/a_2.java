// Stand-in for Kotlin's coroutine intrinsics markers, as named by R8.
package hs;

public enum a_2 {
    COROUTINE_SUSPENDED,
    UNDECIDED,
    RESUMED
}
