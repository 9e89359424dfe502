// Stand-in for androidx.emoji2's TypefaceEmojiSpan (emoji2 is not served), as named by R8: marks
// an emoji drawn from the emoji font.
package b3;

public class y_2 {
    public final x_2 a;

    public y_2(x_2 rasterizer) {
        this.a = rasterizer;
    }
}
