/*
 * Handles input-bar actions on the new-message screen. Cancel passes a tooltip tap to the toolbar
 * helper. Confirm logs a camera tap, then opens the camera once attaching is allowed and no unlock
 * dialog takes over. shouldBlock closes an active search.
 */
package app.callbacks4;

import android.widget.EditText;

import app.binding.NewMessageBinding;
import app.callbacks.AnalyticsEvent;
import app.callbacks.AppDialogs;
import app.callbacks.AppUtils;
import app.jaltara.SchedulePanelController;

import com.pelrenor.app.feature_sms.NewMessageNew;
import com.pelrenor.app.views.TrackableActivity;

public final class NewMessageInputHandler implements ActionCallback {
    public final NewMessageNew host;

    public NewMessageInputHandler(NewMessageNew host) {
        this.host = host;
    }

    @Override
    public void onCancel() {
        SchedulePanelController tbHelper = host.toolbarHelper;
        if (tbHelper != null) {
            tbHelper.onTooltipTapped();
        }
    }

    @Override
    public void onConfirm() {
        // Logged before the checks, so the tap is counted even when the camera does not open.
        TrackableActivity.analytics.logEventWithLabel(host.getScreen(), AnalyticsEvent.tapButton, "camera");
        if (!host.checkCanAttach()) return;
        if (AppDialogs.showUnlockPhotoDialog(host, host.contact, NewMessageNew.phoneNumber)) return;
        host.cameraHelper.open();
    }

    @Override
    public boolean shouldBlock() {
        // Returns false without side effects when no search is active; otherwise it leaves search
        // mode, clears input focus, hides the keyboard and returns true.
        if (!host.searchActive) return false;
        host.waitingForInput = false;
        host.updateSearchMode(false);
        ((EditText) ((NewMessageBinding) NewMessageNew.bindingOf(host)).inputBar.messageInput).clearFocus();
        AppUtils.hideKeyboard(host);
        return true;
    }
}
