// Stand-in for androidx.emoji2's EmojiProcessor.EmojiProcessCallback (emoji2 is not served), as
// named by R8: i handleEmoji, s getResult.
package b3;

public interface q_2 {
    boolean i(CharSequence text, int start, int end, x_2 rasterizer);

    Object s();
}
