// Stand-in for kotlinx.serialization's JSON lexer (kotlinx.serialization is not served), as named by R8:
// token codes as in the library (0 unquoted, 1 string, 4 comma, 5 colon, 6/7 braces, 8/9 brackets).
package hd;

public abstract class f_2 {
    /** Current position in the input. */
    public int b_3;

    /** peekNextToken */
    public abstract byte z();

    /** consumeNextToken(expected): fails unless the next token is the expected one. */
    public abstract byte g(byte expected);

    /** consumeNextToken */
    public abstract byte f();

    /** canConsumeValue */
    public abstract boolean c();

    /** consumeString */
    public abstract String j();

    /** consumeStringLenient */
    public abstract String l();

    /** fail: reports malformed input. */
    public static void q(f_2 lexer, String message, int position, String hint, int defaultsMask) {
        throw new IllegalArgumentException(message + " at position " + (lexer == null ? position : lexer.b_3));
    }
}
