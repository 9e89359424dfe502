// Stand-in for Firebase's LibraryVersion (firebase-common is not served), as named by R8: a library name and its version.
package qj;

public final class a_2 {
    public final String a;
    public final String b;

    public a_2(String libraryName, String version) {
        this.a = libraryName;
        this.b = version;
    }
}
