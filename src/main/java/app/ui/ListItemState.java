/*
 * Mutable holder for one list row's flags, counter, texts and option list, with no behaviour of
 * its own.
 */
package app.ui;

import java.util.ArrayList;

public final class ListItemState {
    public boolean visible;
    public boolean enabled;
    public boolean expanded;
    public boolean selected;
    public int count;
    public String title;
    public String subtitle;
    public String value;
    public ArrayList options;
}
