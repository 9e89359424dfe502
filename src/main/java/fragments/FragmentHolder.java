package fragments;

import androidx.fragment.app.Fragment;

/**
 * Holds the fragment an object is attached to.
 */
public final class FragmentHolder {
    public final Fragment fragment;

    public FragmentHolder(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public String toString() {
        return String.valueOf(fragment);
    }
}
