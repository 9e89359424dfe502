/*
 * Pager adapter with a tab count fixed at construction. Position 1 shows the toll-free area-code
 * tab, and every other position shows the local tab.
 */
package app.ui;

import androidx.fragment.app.Fragment;

import com.pelrenor.app.tabs.LocalAreaCodeTab;
import com.pelrenor.app.tabs.TollFreeAreaCodeTab;

public final class AreaCodeTabsAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {

    public final int pageCount;

    public AreaCodeTabsAdapter(androidx.fragment.app.FragmentManager fm, int v) {
        super(fm);
        this.pageCount = v;
    }

    @Override
   public int getCount() {
      return this.pageCount;
   }

   @Override
   public Fragment getItem(int position) {
      // Each call builds a new fragment. Position 0, or any index other than 1, yields the local
      // tab.
      if (position != 1) {
         return new LocalAreaCodeTab();
      }
      return new TollFreeAreaCodeTab();
   }
}
