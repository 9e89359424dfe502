/*
 * Handles the keyboard action key for three screens, chosen by kind: the data tab searches, the
 * vanity number search fragment uses its own handler, and any other kind starts the welcome
 * screen's search.
 */
package datatab;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.pelrenor.app.feature_esim.ui.data_tab.DataTab;
import com.pelrenor.app.feature_welcome.vanity_number.VanityNumberSearch;
import com.pelrenor.app.feature_welcome.vanity_number.WelcomeGetVanityNumber;

import java.util.List;

public final class EditorActionListener implements TextView.OnEditorActionListener {
    public final int kind;
    /**
     * Its type must match kind, DataTab for 0, VanityNumberSearch for 1, WelcomeGetVanityNumber
     * otherwise, or the cast in onEditorAction throws ClassCastException.
     */
    public final Object target;

    public EditorActionListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, android.view.KeyEvent event) {
        boolean handled;
        switch (kind) {
            case 0: {
                DataTab tab = (DataTab) target;
                int version = DataTab.version;
                // event is null for plain IME actions, so it is checked first; only the key-down
                // of Enter counts, so one key press searches once, not twice.
                boolean isEnter = event != null
                        && event.getKeyCode() == android.view.KeyEvent.KEYCODE_ENTER
                        && event.getAction() == android.view.KeyEvent.ACTION_DOWN;
                if (isEnter || actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE) {
                    // The raw text is passed on; the view model trims it and debounces the search.
                    tab.viewModel.search(v.getText().toString());
                    handled = true;
                } else {
                    handled = false;
                }
                break;
            }
            case 1: {
                VanityNumberSearch fragment = (VanityNumberSearch) target;
                handled = VanityNumberSearch.onEditorAction(fragment, actionId);
                break;
            }
            default: {
                WelcomeGetVanityNumber fragment = (WelcomeGetVanityNumber) target;
                List numbers = WelcomeGetVanityNumber.items;
                // Only the search action is consumed here; Done or Enter on this screen falls back
                // to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    fragment.startSearch();
                    handled = true;
                } else {
                    handled = false;
                }
                break;
            }
        }
        // true consumes the action; false lets the default editor handling run.
        return handled;
    }

}
