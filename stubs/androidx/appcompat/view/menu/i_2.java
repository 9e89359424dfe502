// Stand-in for appcompat's CascadingMenuInfo as R8 named it in the shipped code (the real class is package-private): one shown menu.
package androidx.appcompat.view.menu;

public class i_2 {
    public final MenuBuilder b;

    public i_2(MenuBuilder menu) {
        this.b = menu;
    }
}
