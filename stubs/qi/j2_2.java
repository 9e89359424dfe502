// Stand-in for a Firebase Crashlytics report model (R8 name qi.j2_2): one session event.
package qi;

public class j2_2 {
}
