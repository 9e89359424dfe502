/*
 * Dispatches ViewPager2 page events according to a type fixed at construction, casting the shared
 * target to whatever that type acts on. Types 0 and 2 react only to page selection, and type 1
 * reacts to both selection and scroll-state changes. Type 3 forwards all three events, in list
 * order, to a list of callbacks. A type above 3 forwards selection to that list but ignores
 * scrolling and scroll-state events.
 */
package app.onboarding.ui;

import com.pelrenor.app.feature_esim.ui.data_introduction.DataIntroductionFragment;
import com.pelrenor.app.feature_welcome.campaign_guide_flow.CampaignGuideFlowActivity;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;

import androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback;

import toggle.ToggleTarget;

/**
 * Page change callback shared by several screens; {@code type} selects the behaviour:
 * 0 updates the eSIM introduction step indicator, 1 resets a {@link ToggleTarget},
 * 2 updates the campaign guide flow and 3 forwards every event to a list of callbacks.
 */
public final class CallbackDispatcher extends OnPageChangeCallback {

    /**
     * Chooses the cast applied to target in every callback, so a type that does not match the
     * target's class fails with ClassCastException on the first event, not at construction.
     */
    public final int type;
    public final Object target;

    /**
     * The arguments are target first, then type.
     */
    public CallbackDispatcher(Object target, int i) {
        type = i;
        this.target = target;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        switch (type) {
            // Runs on every scroll-state transition as well as on selection, so the toggle is
            // cleared as soon as paging starts, not only when a page settles.
            case 1:
                ((ToggleTarget) target).setToggled(false);
                break;
            case 3:
                try {
                    ArrayList callbacks = (ArrayList) target;
                    // The size is read once before the loop, and callbacks run in list order
                    // starting at index 0.
                    int size = callbacks.size();
                    for (int index = 0; index < size; index++) {
                        ((OnPageChangeCallback) callbacks.get(index)).onPageScrollStateChanged(state);
                    }
                } catch (ConcurrentModificationException e) {
                    // The ConcurrentModificationException is kept as the cause of the
                    // IllegalStateException.
                    throw new IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported",
                            e);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Only type 3 forwards scroll progress; every other type, including values above 3, drops
        // these frequent events.
        switch (type) {
            case 3:
                try {
                    ArrayList callbacks = (ArrayList) target;
                    int size = callbacks.size();
                    for (int index = 0; index < size; index++) {
                        ((OnPageChangeCallback) callbacks.get(index)).onPageScrolled(position, positionOffset,
                                positionOffsetPixels);
                    }
                } catch (ConcurrentModificationException e) {
                    throw new IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported",
                            e);
                }
                break;
            default:
                break;
        }

    }

    @Override
    public final void onPageSelected(int state) {
        switch (type) {
            case 0:
                ((DataIntroductionFragment) target).updateStepIndicator(state);
                break;
            case 1:
                ((ToggleTarget) target).setToggled(false);
                break;
            // The button text is updated before the indicator, and both receive the same position.
            case 2:
                ((CampaignGuideFlowActivity) target).updateActionButtonText(state);
                ((CampaignGuideFlowActivity) target).updateIndicatorSelection(state);
                break;
            // Every type other than 0, 1 and 2 takes this branch, so target must then be a list of
            // OnPageChangeCallback callbacks.
            default:
                try {
                    ArrayList callbacks = (ArrayList) target;
                    int size = callbacks.size();
                    for (int index = 0; index < size; index++) {
                        ((OnPageChangeCallback) callbacks.get(index)).onPageSelected(state);
                    }
                } catch (ConcurrentModificationException e) {
                    throw new IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported",
                            e);
                }
                break;
        }

    }

    /**
     * Builds a type-3 fan-out dispatcher whose list starts empty with capacity 3, so events go
     * nowhere until callbacks are added to target.
     */
    public CallbackDispatcher() {
        super();
        type = 3;
        target = new ArrayList(3);
    }
}
