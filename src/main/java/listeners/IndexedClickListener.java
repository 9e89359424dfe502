package listeners;

import android.view.View;

/**
 * A click listener whose kind tells what the tap does. Kind 11: a header shows or hides its
 * details group, and turns the toggle arrow to match (180 degrees while open).
 */
public final class IndexedClickListener implements View.OnClickListener {
    public final int kind;
    public final View target;
    public final View toggle;

    public IndexedClickListener(int kind, View target, View toggle) {
        this.kind = kind;
        this.target = target;
        this.toggle = toggle;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 11:
            default: {
                boolean open = target.getVisibility() != View.VISIBLE;
                target.setVisibility(open ? View.VISIBLE : View.GONE);
                toggle.setRotation(open ? 180f : 0f);
                return;
            }
        }
    }
}
