package app.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.pelrenor.app.feature_esim.ui.data_tab.DataTab;
import com.pelrenor.app.tabs.InboxTabNew;
import com.pelrenor.app.tabs.PointsTab;
import com.pelrenor.app.tabs.SettingsTab;

/**
 * ViewPager adapter for the main app tab bar.
 */
public final class TabPagerAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {

    /**
     * Flag that forces a full fragment reload when set to {@code true}.
     * When set, {@link #getItemPosition} returns POSITION_NONE
     * so that the ViewPager recreates its fragments instead of reusing them.
     */
    public boolean needsRefresh = false;

    /** Total number of tabs. Used to branch fragment creation. */
    public final int tabCount;

    /**
     * Creates a new TabPagerAdapter.
     *
     * @param fm       the FragmentManager used to build the pager
     * @param tabCount the total number of tab items
     */
    public TabPagerAdapter(FragmentManager fm, int tabCount) {
        super(fm);
        this.tabCount = tabCount;
    }

    /**
     * Returns the total number of tabs.
     *
     * @return tab count passed at construction time
     */
    @Override
    public int getCount() {
        return tabCount;
    }

    /**
     * Creates the Fragment for the given tab position.
     *
     * <ul>
     *   <li><b>Pos 0:</b> {@link InboxTabNew}</li>
     *   <li><b>Pos 1:</b> an empty {@link Fragment}</li>
     *   <li><b>Pos 2:</b> {@link DataTab}</li>
     *   <li><b>Pos 3:</b> {@link PointsTab}, or {@link SettingsTab} when there are exactly four tabs</li>
     *   <li><b>Other:</b> {@link SettingsTab}</li>
     * </ul>
     *
     * @param position 0-based tab index
     * @return the Fragment for that tab
     */
    @Override
    public Fragment getItem(int position) {
        // Checked before the switch so that with exactly four tabs, position 3 is Settings rather
        // than Points. With five tabs, position 3 is Points and position 4 is Settings.
        if (tabCount == 4 && position == 3) {
            return new SettingsTab();
        }
        switch (position) {
            case 0:
                return new InboxTabNew();
            case 1:
                // Position 1 is a bare Fragment with no content of its own.
                return new Fragment();
            case 2:
                return new DataTab();
            case 3:
                return new PointsTab();
            default:
                return new SettingsTab();
        }
    }

    /**
     * Requests full fragment recreation when {@link #needsRefresh} is {@code true}.
     *
     * @param object the fragment object being evaluated
     * @return {@link #POSITION_NONE} when refresh is requested, otherwise the default behaviour
     */
    @Override
    public int getItemPosition(Object object) {
        // needsRefresh is never reset here. While it is true, every notifyDataSetChanged recreates
        // all tab fragments instead of keeping existing ones.
        return (needsRefresh) ? POSITION_NONE : super.getItemPosition(object);
    }
}
