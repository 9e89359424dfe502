/*
 * Routes input-bar actions on the chat screen. Cancel passes a tooltip tap to the schedule
 * controller, confirm opens the camera, and shown advances the tooltip. A null controller or
 * tooltip is skipped.
 */
package app.callbacks4;

import app.callbacks.AppDialogs;
import app.tooltip.StepListener;
import app.jaltara.SchedulePanelController;

import com.pelrenor.app.views.Chat;

public final class ChatInputHandler implements ActionCallback {
    public final Chat chat;

    public ChatInputHandler(Chat chat) {
        this.chat = chat;
    }

    @Override
    public void onCancel() {
        SchedulePanelController ctrl = chat.scheduleController;
        if (ctrl != null) {
            ctrl.onTooltipTapped();
        }
    }

    @Override
    public void onConfirm() {
        // A true result means the unlock dialog was shown instead, so the camera stays closed.
        if (AppDialogs.showUnlockPhotoDialog(chat, chat.contact, Chat.phoneNumber)) return;
        chat.cameraHelper.open();
    }

    @Override
    public void onShown() {
        StepListener stepListener = chat.tooltip;
        if (stepListener != null) {
            stepListener.advance();
        }
    }
}
