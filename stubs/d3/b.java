// Stand-in for emoji2's EmojiEditableFactory (R8 name d3.b; emoji2 is not served): the shared factory, its lock and the platform watcher class.
package d3;

import android.text.Editable;

public class b extends Editable.Factory {
    public static final Object a = new Object();
    public static volatile b b;
    public static Class<?> c;
}
