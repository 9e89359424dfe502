/*
 * Receives server responses for two callers, chosen by the integer passed at construction. With 0
 * the target is an InboxRowHolder: a reply updates NumberOffers and posts a follow-up runnable to
 * the row's view so that it runs on the UI thread, and connection errors are dropped. With any
 * other value the target is a MyChannelsActivity: a reply updates the user's balance and rebuilds
 * the channel list when the view model exists, and connection errors are reported.
 */
package app.ui;

import com.pelrenor.app.feature_verify_code.ui.verify_code_channels.my_channels.MyChannelsActivity;
import com.pelrenor.app.models.NumberOffers;
import com.pelrenor.app.network.ServerRequestException;
import com.pelrenor.app.views.TrackableActivity;

import app.callbacks.AnalyticsLogger;
import app.verify.channels.ChannelVerifyViewModel;

import org.json.JSONObject;

public final class ServerCallback implements com.pelrenor.app.network.ResponseErrorHandler {

    public final Object target;
    public final int owner;

    public ServerCallback(Object obj, int i) {
        this.owner = i;
        this.target = obj;
    }

    private final void ignoreError(ServerRequestException serverRequestException) {
    }

    @Override
    public final void handleRevenue(JSONObject jSONObject) {
        switch (owner) {
            case 0:
                NumberOffers.update(jSONObject);
                ((InboxRowHolder) target).rowView.post(new com.applovin.impl.sdk.v_2(this, 29));
                return;
            default:
                TrackableActivity.userInfo.updateBalance(jSONObject);
                ChannelVerifyViewModel channelVerifyViewModel = ((MyChannelsActivity) target).viewModel;
                if (channelVerifyViewModel != null) {
                    channelVerifyViewModel.rebuildChannelList();
                }
                return;
        }
    }

    @Override
    public final void onConnectionError(ServerRequestException serverRequestException) {
        switch (owner) {
            case 0:
                return;
            default:
                AnalyticsLogger.getInstance().reportError(serverRequestException);
                return;
        }
    }
}
