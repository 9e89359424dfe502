// Stand-in for a Play Core string helper (R8-renamed; Play Core is not served).
package textutil;

public final class StringConcat {
    private StringConcat() {
    }

    public static String join(String a, String b, String c, String d) {
        return a + b + c + d;
    }
}
