/*
 * Links the data tab to other screens: a fragment result hides the tab's introduction, and a
 * plan's package id starts the eSIM purchase activity.
 */
package datatab;

import androidx.fragment.app.FragmentResultListener;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.callbacks.AnalyticsLogger;
import app.callbacks.Navigator;

import com.pelrenor.app.R;
import com.pelrenor.app.feature_esim.ui.data_tab.DataTab;
import com.pelrenor.app.feature_esim.ui.esim_purchase.EsimPurchaseActivity;

public final class DataTabController implements FragmentResultListener {
    public final DataTab tab;

    public DataTabController(DataTab tab) {
        this.tab = tab;
    }
    /** The introduction reported it closed. */
    @Override
    public void onFragmentResult(String requestKey, Bundle result) {
        refresh(result);
    }

    /**
     * The bundle is ignored, so any call hides the introduction whatever the result holds.
     */
    public void refresh(Bundle savedInstanceState){
        DataTab.hideIntroduction(tab);
    }
    /**
     * The package id travels as an intent extra keyed by a string resource, so the purchase
     * activity must read it under that same resource string; the tab's context both builds the
     * intent and starts the activity.
     */
    public void openPurchase(String packageId) {
        int version = DataTab.version;
        DataTab tab = this.tab;
        Context context = tab.getContext();
        AnalyticsLogger logger = Navigator.logger;
        Intent intent = new Intent(context, EsimPurchaseActivity.class);
        intent.putExtra(context.getString(R.string.esim_package_id), packageId);
        context.startActivity(intent);
    }

}
