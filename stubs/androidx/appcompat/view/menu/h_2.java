// Stand-in for appcompat's delayed submenu-hover action as R8 named it in the shipped code: after the hover delay, the hovered item's submenu would open.
package androidx.appcompat.view.menu;

import android.view.MenuItem;

public class h_2 implements Runnable {
    public final Object owner;
    public final i_2 next;
    public final MenuItem item;
    public final MenuBuilder menu;
    public final int kind;

    public h_2(Object owner, i_2 next, MenuItem item, MenuBuilder menu, int kind) {
        this.owner = owner;
        this.next = next;
        this.item = item;
        this.menu = menu;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (next != null) {
            next.b.close(false);
        }
        if (item.isEnabled() && item.hasSubMenu()) {
            menu.performItemAction(item, 4);
        }
    }
}
