/*
 * Runs one deferred action on NewMessageNew, selected by mode. The actions cover refreshing
 * contacts, banners, send or input state, resending the pending message with different flags, and
 * balance or number-search requests. Others open upgrade, registration, contact, FAQ or
 * verification screens, or clear a delivery marker. Mode 17 shows a rewarded ad with modes 18 and
 * 19 as its callbacks, and those hop to the UI thread to run 21 (balance check) and 20 (upgrade
 * screen). Any mode outside 0 to 22 refreshes the input state.
 */
package app.callbacks4;

import android.content.Intent;

import app.ads2.AdWaterfallManager;
import app.callbacks.Navigator;
import app.callbacks.ResponseHandler2;
import app.ui.ChatMessageAdapter;

import com.pelrenor.app.feature_sms.NewMessageNew;
import com.pelrenor.app.models.MobileNumber;
import com.pelrenor.app.network.ServerSideApi;
import com.pelrenor.app.views.ContactUs;
import com.pelrenor.app.views.FaqTopic;
import com.pelrenor.app.views.RegistrationWeb;
import com.pelrenor.app.views.UpgradeFreePlanNew;

public final class NewMessageNewActions implements Runnable {
    public final int mode;

    public final NewMessageNew screen;

    public NewMessageNewActions(NewMessageNew screen, int mode) {
        super();
        this.mode = mode;
        this.screen = screen;
    }

    public void run() {
        int mode = this.mode;
        // Both number searches, modes 7 and 12, use this toll-free type with region "US".
        MobileNumber.Type type = MobileNumber.Type.TOLLFREE;

        NewMessageNew screen = this.screen;

        switch(mode) {
            default:
                NewMessageNew.refreshInputState(screen);
                break;
            case 22:
                ChatMessageAdapter adapter = screen.chatAdapter;
                if (adapter != null) {
                    // -1 means no item is marked delivered. The id is reset before the lookup, so
                    // a second run finds -1 and skips.
                    long deliveredId = adapter.deliveredItemId;
                    if (deliveredId != -1) {
                        adapter.deliveredItemId = -1;
                        int pos = adapter.findPositionById(deliveredId);
                        if (pos != -1) {
                            // Passing a payload makes RecyclerView deliver a partial change to the
                            // row instead of a full rebind.
                            adapter.notifyItemChanged(pos, "delivered_successfully_hide");
                        }
                    }
                }

                break;
            case 21:
                ServerSideApi.getAccountBalance(screen, new ResponseHandler2(screen, 2), true);
                break;
            case 20:
                Intent intent0 = new Intent(screen, UpgradeFreePlanNew.class);
                intent0.putExtra("can_keep_ads", true);
                screen.startActivity(intent0);
                break;
            case 19:
                // Mode 19 moves to the UI thread and then opens the upgrade screen as mode 20.
                screen.runOnUiThread(new NewMessageNewActions(screen, 20));
                break;
            case 18:
                // Mode 18 moves to the UI thread and then requests the balance as mode 21.
                screen.runOnUiThread(new NewMessageNewActions(screen, 21));
                break;
            case 17:
                AdWaterfallManager.getInstance().showRewardedAd(screen, new NewMessageNewActions(screen, 18), null, new NewMessageNewActions(screen, 19));
                break;
            case 16:
                // The refresh runs only while the screen is alive and loadState is 2.
                if(!screen.isFinishing() && !screen.isDestroyed() && screen.loadState == 2) {
                    screen.refresh(true);
                }

                break;
            case 15:
                Intent webIntent = new Intent(screen, RegistrationWeb.class);
                // Mode 15 opens RegistrationWeb with isA2pRegistration false. Modes 13 and 14 open
                // it with true.
                webIntent.putExtra("isA2pRegistration", false);
                screen.startActivity(webIntent);
                break;
            case 14:
                Intent a2pIntent = new Intent(screen, RegistrationWeb.class);
                a2pIntent.putExtra("isA2pRegistration", true);
                screen.startActivity(a2pIntent);
                break;
            case 13:
                Intent a2pRegistrationIntent = new Intent(screen, RegistrationWeb.class);
                a2pRegistrationIntent.putExtra("isA2pRegistration", true);
                screen.startActivity(a2pRegistrationIntent);
                break;
            case 12:
                ServerSideApi.searchNumbers(screen, "US", type);
                break;
            case 11:
                screen.startActivity(new Intent(screen, ContactUs.class));
                break;
            case 10:
                screen.startActivity(Navigator.buildFaqIntent(screen, FaqTopic.WHY_GET_BLOCKED_BY_CARRIER));
                break;
            case 9:
                Intent intent = new Intent(screen, UpgradeFreePlanNew.class);
                intent.putExtra("can_keep_ads", true);
                screen.startActivity(intent);
                break;
            case 8:
                // Mode 8 resends the pending payload with flags false, true, false, and mode 4
                // uses true, false, false.
                screen.sendText(screen.pendingMessage.payload, false, true, false);
                break;
            case 7:
                ServerSideApi.searchNumbers(screen, "US", type);
                break;
            case 6:
                Navigator.openVerifyEmail(screen);
                break;
            case 5:
                Navigator.openVerifySms(screen);
                break;
            case 4:
                screen.sendText(screen.pendingMessage.payload, true, false, false);
                break;
            case 3:
                NewMessageNew.refreshSendState(screen);
                break;
            case 2:
                // pendingNumber is read and then cleared before the request. A later run finds it
                // empty and sends nothing.
                if(!screen.pendingNumber.isEmpty()) {
                    String pendingNumber = screen.pendingNumber;
                    screen.pendingNumber = "";
                    // ServerRequestCallback kind 1 receives the captured number for use after the
                    // balance request.
                    ServerSideApi.getAccountBalance(screen, new ServerRequestCallback(1, screen, pendingNumber), true);
                }
                break;
            case 1:
                NewMessageNew.refreshBanners(screen);
                break;
            case 0:
                NewMessageNew.refreshContacts(screen);
        }
    }
}
