/*
 * Handles the two action buttons on the referral screen. Each reads the link stored under the
 * "referral_link" preference and logs the click to analytics first. Copying puts the link on the
 * system clipboard and confirms with a dialog. Sharing encodes the link as a 500 by 500 QR code
 * and draws it into an inflated card layout. That card is saved as a PNG and the share flow opens,
 * and a failure dialog appears if encoding or sharing fails.
 */
package app.extrapoints;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.callbacks.AnalyticsComponent;
import app.callbacks.AnalyticsEvent;
import app.callbacks.AnalyticsLogger;
import app.callbacks.AppDialogs;
import app.callbacks.AppleAuthManager;
import app.callbacks.ContactUtils;

import com.pelrenor.app.R;
import com.pelrenor.app.feature_earn_credits.UserReferral;

import java.io.FileNotFoundException;

// Variant 0 copies the referral link; other variants share it as a QR code image.
public final class ReferralButtonClickListener implements View.OnClickListener {
    /**
     * Chooses copy (0) or share (any other value) for this listener instance.
     */
    public final int variant;
    /**
     * The screen that supplies the context, strings, system services and analytics screen name.
     */
    public final UserReferral userReferral;

    public ReferralButtonClickListener(UserReferral userReferral, int i) {
        this.variant = i;
        this.userReferral = userReferral;
    }

    @Override
    public final void onClick(View view) {
        int variant = this.variant;
        UserReferral userReferral = this.userReferral;
        switch (variant) {
            case 0:
                AnalyticsLogger analyticsLogger = UserReferral.analytics;
                analyticsLogger.logEvent(userReferral.getScreen(), AnalyticsEvent.clickCopyButton);
                String referralLink = AppleAuthManager.getPrefsInstance().getString("referral_link");
                ((ClipboardManager) userReferral.getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText(userReferral.getString(R.string.copy_to_clipboard_success), referralLink));
                // The confirmation reuses showErrorDialog, with the success text as its message.
                AppDialogs.showErrorDialog(userReferral.getString(R.string.copy_to_clipboard_success), userReferral, "", userReferral.getString(R.string.account_info_save_confirm));
                return;
            default:
                AnalyticsLogger analyticsLogger2 = UserReferral.analytics;
                analyticsLogger2.logEvent(userReferral.getScreen(), AnalyticsEvent.clickShareButton);
                String link = AppleAuthManager.getPrefsInstance().getString("referral_link");
                // The view is inflated with no parent, so the card is measured, laid out and drawn
                // by hand below and is never shown on screen.
                View layout = LayoutInflater.from(userReferral).inflate(R.layout.referral_qr_code, null);
                TextView titleView = (TextView) layout.findViewById(com.tapr.R.id.title);
                ImageView imageView = (ImageView) layout.findViewById(R.id.qr_image);
                TextView descriptionView = (TextView) layout.findViewById(R.id.description);
                titleView.setText(userReferral.getString(R.string.inbox_item_welcome));
                Bitmap bitmap = null;
                try {
                    // Encodes at 500 by 500 with no hints. Any encoder exception lands in the
                    // catch, shows the failure dialog and skips the share.
                    com.google.zxing.common.BitMatrix matrix = new com.google.zxing.MultiFormatWriter().encode(link, com.google.zxing.BarcodeFormat.QR_CODE, 500, 500, null);
                    int width = matrix.getWidth();
                    int height = matrix.getHeight();
                    // Row-major buffer: the module at column x of row y goes to index y * width +
                    // x. For a width of 500, cell (3, 2) is index 2 * 500 + 3 = 1003.
                    int[] pixels = new int[(width * height)];
                    for (int y = 0; y < height; y++) {
                        for (int x = 0; x < width; x++) {
                            // Set modules get one colour value and clear modules another, so the
                            // image has exactly two tones.
                            if (matrix.get(x, y)) {
                                pixels[(y * width) + x] = -16777216;
                            } else {
                                pixels[(y * width) + x] = -1;
                            }
                        }
                    }
                    Bitmap qrBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    // The stride equals width because the buffer has no padding between rows.
                    qrBitmap.setPixels(pixels, 0, width, 0, 0, width, height);
                    bitmap = qrBitmap;
                } catch (Exception ignored) {
                    AppDialogs.showSimpleDialogNoCallback(userReferral.getString(R.string.qr_code_generate_failed), userReferral, "", userReferral.getString(R.string.account_info_save_confirm));
                    return;
                }
                imageView.setImageBitmap(bitmap);
                descriptionView.setText(userReferral.getString(R.string.share_message));
                // A detached view has no size until it is measured and then laid out, so both
                // steps must run before draw can render anything.
                layout.measure(View.MeasureSpec.makeMeasureSpec(1080, 1073741824), View.MeasureSpec.makeMeasureSpec(0, 0));
                int measuredWidth = layout.getMeasuredWidth();
                int measuredHeight = layout.getMeasuredHeight();
                layout.layout(0, 0, measuredWidth, measuredHeight);
                // The bitmap matches the measured card exactly, so nothing is cropped or padded.
                Bitmap shareBitmap = Bitmap.createBitmap(measuredWidth, measuredHeight, Bitmap.Config.ARGB_8888);
                layout.draw(new Canvas(shareBitmap));
                AnalyticsLogger.getInstance().logEventWithLabel(AnalyticsComponent.IMAGE_UTILS, AnalyticsEvent.saveSharedImage, "referral_link_qr_code.png");
                // Saved under the same file name that was just logged, in the "shared" location
                // that shareSavedImage uses.
                ContactUtils.saveBitmap(userReferral, shareBitmap, "referral_link_qr_code.png", "shared");
                // Only FileNotFoundException is caught here. It shows the same dialog as an
                // encoding failure and logs the share click again with a failure label.
                try {
                    ContactUtils.shareSavedImage(userReferral);
                    return;
                } catch (FileNotFoundException ignored) {
                    AppDialogs.showSimpleDialogNoCallback(userReferral.getString(R.string.qr_code_generate_failed), userReferral, "", userReferral.getString(R.string.account_info_save_confirm));
                    analyticsLogger2.logEventWithLabel(userReferral.getScreen(), AnalyticsEvent.clickShareButton, "Failed to share image.");
                    return;
                }
        }
    }
}
