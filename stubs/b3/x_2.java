// Stand-in for androidx.emoji2's TypefaceEmojiRasterizer (emoji2 is not served), as named by R8:
// c the cached flags (bit 4: the system font should render it).
package b3;

public class x_2 {
    public int c;
}
