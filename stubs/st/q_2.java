// Stand-in for kotlinx.serialization's JSON lexer helpers (kotlinx.serialization is not served), as named by R8.
package st;

import hd.f_2;

public final class q_2 {
    private q_2() {
    }

    /** Fails on a trailing comma in the given entity ("object" or "array"). */
    public static void m(f_2 lexer, String entity) {
        f_2.q(lexer, "Trailing comma before the end of JSON " + entity, 0, null, 6);
    }

    /** Describes a token code for error messages. */
    public static String s(byte token) {
        switch (token) {
            case 0: return "literal";
            case 1: return "quotation mark '\"'";
            case 4: return "comma ','";
            case 5: return "colon ':'";
            case 6: return "start of the object '{'";
            case 7: return "end of the object '}'";
            case 8: return "start of the array '['";
            case 9: return "end of the array ']'";
            case 10: return "end of the input";
            default: return "valid token";
        }
    }
}
