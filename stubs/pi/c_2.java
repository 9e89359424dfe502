// Stand-in for Firebase Crashlytics' session (R8 name pi.c_2): a is the session id.
package pi;

public class c_2 {
    public String a;
}
