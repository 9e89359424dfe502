/*
 * Code point consumer that appends each letter or digit to the shared builder in lower case and
 * drops every other code point, such as spaces and punctuation. Both modes behave the same. For
 * example, feeding in the code points of "Ab-1" leaves "ab1" in the builder.
 */
package app.contacts2;

import java.util.function.IntConsumer;

public final class LettersDigitsLowercaser implements IntConsumer {
    public final StringBuilder builder;
    public final int mode;

    public LettersDigitsLowercaser(int i, StringBuilder sb) {
        this.mode = i;
        this.builder = sb;
    }

    @Override
    public final void accept(int codePoint) {
        switch (this.mode) {
            case 0:
                if (Character.isLetterOrDigit(codePoint)) {
                    this.builder.appendCodePoint(Character.toLowerCase(codePoint));
                    return;
                }
                return;
            default:
                if (Character.isLetterOrDigit(codePoint)) {
                    this.builder.appendCodePoint(Character.toLowerCase(codePoint));
                    return;
                }
                return;
        }
    }
}
