/*
 * Routes a click on a data-tab view to one tab action, chosen by the code fixed at construction:
 * clear or submit the search, show the introduction, open eSIM management, or reset the query.
 */
package datatab;

import android.view.View;

import app.callbacks.Navigator;

import com.pelrenor.app.feature_esim.ui.data_tab.DataTab;

public final class DataTabClickListener implements View.OnClickListener {

    public final DataTab tab;
    public final int action;

    public DataTabClickListener(final DataTab tab, int action) {
        this.action = action;
        this.tab = tab;
    }

    @Override
    public final void onClick(View v) {
        // Codes 0 to 3 each map to one action; any other code, negative ones included, falls
        // through to resetting an empty query.
        switch (action) {
            case 0: DataTab.clearSearch(tab); break;
            case 2: {
                int version = DataTab.version;
                tab.showDataIntroduction();
                break;
            }
            case 3: {
                int version = DataTab.version;
                Navigator.openEsimManagement(tab.getContext());
                break;
            }
            case 1: DataTab.submitSearch(tab); break;
            default: DataTab.resetQueryIfEmpty(tab); break;
        }
    }
}
