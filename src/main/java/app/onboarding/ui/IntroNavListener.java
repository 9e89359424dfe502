package app.onboarding.ui;

import android.view.View;

import com.pelrenor.app.feature_esim.ui.data_introduction.DataIntroductionFragment;

/**
 * Navigation click listener for the eSIM introduction pages.
 *
 * <p>Handles two actions via {@code type}:
 * <ul>
 *   <li>{@link #TYPE_SKIP} (0) — closes the introduction immediately.</li>
 *   <li>any other type — advances the ViewPager2 to the next page, or closes the
 *       introduction when on the last page or when there are no pages.</li>
 * </ul>
 * </p>
 */
public final class IntroNavListener implements View.OnClickListener {
    static final int TYPE_SKIP = 0;

    public final int type;
    public final DataIntroductionFragment fragment;

    public IntroNavListener(DataIntroductionFragment fragment, int type) {
        this.fragment = fragment;
        this.type = type;
    }

    @Override
    public void onClick(View view) {
        switch (type) {
            case TYPE_SKIP:
                fragment.sendCloseResult();
                break;
            default:
                // Page count comes from the adapter's list and the position from the pager. With
                // four pages, index 2 moves to 3 and index 3 closes.
                int pageCount = fragment.pagerAdapter.items.size();
                int currentPage = fragment.pager.getCurrentItem();
                // An empty list closes instead of advancing to a page that does not exist.
                if (pageCount == 0) {
                    fragment.sendCloseResult();
                } else if (currentPage >= pageCount - 1) {
                    // On last page → close
                    fragment.sendCloseResult();
                } else {
                    // Advance to next page
                    fragment.pager.setCurrentItem(currentPage + 1);
                }
                break;
        }
    }
}
