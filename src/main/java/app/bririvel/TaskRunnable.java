/*
 * Runs one of many unrelated deferred tasks, chosen by the kind passed to the constructor, so
 * callers can post work to a Handler or looper through a single Runnable type. The manager object
 * is the receiver and the message object is the argument. Each case casts both to the types it
 * expects, so a caller must pair a kind with matching objects or run throws ClassCastException.
 * For example, CatalogCallback posts kind 0 with a product list, and ResultConsumer posts kind 3
 * with a sync exception or null. Each run executes exactly one case, and steps share nothing but
 * locals.
 */
package app.bririvel;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import app.callbacks.ActivityDialogClickListener;
import app.callbacks.AnalyticsEvent;
import app.callbacks.AppDialogs;
import app.callbacks.AppUtils;
import app.callbacks.DialogCancelListener;
import app.callbacks.DialogClickListener;
import app.callbacks.DialogDismissListener;
import source.MediaPeriodKey;
import app.ads2.PlayerEventHandler;
import app.extrapoints.ListCallback;
import app.dispatch4.VerifyCodeChannelTask;
import app.pricing.ProductCallback;
import app.tasks7.CallbackHandler;
import app.tasks7.CompletionCallback;
import app.locale.IapProduct;
import solneto.SolneToCallback;

import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.journeyapps.barcodescanner.CaptureActivity;
import com.pelrenor.app.R;
import com.pelrenor.app.feature_expired_plan.ui.DedicatedNumberOffer;
import com.pelrenor.app.feature_extra_points.PointsPurchase;
import com.pelrenor.app.feature_get_plan.NumberOnlyAnnualPlanActivity;
import com.pelrenor.app.models.AddonProduct;
import com.pelrenor.app.models.CreditProduct;
import com.pelrenor.app.models.PhoneNumberProduct;
import com.pelrenor.app.models.ServerResponseCallback;
import com.pelrenor.app.models.SubscriptionPlan;
import com.pelrenor.app.tabs.feature_chat_streak.SolneToActivity;
import com.pelrenor.app.views.TrackableActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.UnaryOperator;

import setup.ResourceSetupListener;
import com.google.zxing.ResultMetadataType;
import decoding.ScanResult;
import app.listeners.ServerConnectionCallback;
import modelasset.ChannelLimits;
import imaging.FrameData;

public final class TaskRunnable implements Runnable {
    /**
     * Selects the case in run; every value above 16 falls to the default add-on plan case.
     */
    public final int switching_field;
    /**
     * Receiver of the task; its type depends on the kind.
     */
    public final Object txManager;
    /**
     * Argument of the task, such as a product list, a state, an exception or a scan payload; its
     * type depends on the kind.
     */
    public final Object txMessage;

    public TaskRunnable(int kind, Object manager, Object message) {
        this.switching_field = kind;
        this.txManager = manager;
        this.txMessage = message;
    }

    @Override
    public final void run() {
        // Counter used as the byte-segment index in kind 16 and as the list index in the default
        // case. Starting at 0 numbers the first segment _0.
        int i = 0;
        // Stays null when the activity is invalid, in which case kind 5 clears errorDialog.
        Dialog claimDialog = null;
        // Set only after the scan preview image has been written to a temp file.
        String imagePath = null;
        switch (this.switching_field) {
            case 0: {
                CatalogCallback catalogCallback = (CatalogCallback) this.txManager;
                List list = (List) this.txMessage;
                int i2 = DedicatedNumberOffer.DEFAULT_VALUE;
                DedicatedNumberOffer dedicatedNumberOffer = catalogCallback.offer;
                // When the offer screen is invalid, the catalog result is dropped and
                // showReactivateCta is not called.
                if (AppUtils.isActivityInvalid(dedicatedNumberOffer)) {
                    return;
                }
                Iterator it = list.iterator();
                IapProduct iapProduct = null;
                IapProduct iapProduct2 = null;
                // First pass over non-excluded products whose lower-cased id contains annual or
                // _year but not trial. The first non-promotional match is kept, and the first
                // match containing promo or promotion is kept as a fallback.
                while (it.hasNext()) {
                    IapProduct iapProduct3 = (IapProduct) it.next();
                    if (!iapProduct3.excluded) {
                        String lowerCase = iapProduct3.id.toLowerCase(Locale.US);
                        if (!lowerCase.contains("trial") && (lowerCase.contains("annual") || lowerCase.contains("_year"))) {
                            String lowerCase2 = iapProduct3.id.toLowerCase(Locale.US);
                            if (lowerCase2.contains("promotion") || lowerCase2.contains("promo")) {
                                if (iapProduct2 == null) {
                                    iapProduct2 = iapProduct3;
                                }
                            } else if (iapProduct == null) {
                                iapProduct = iapProduct3;
                            }
                        }
                    }
                }
                // Example: the ids plan_monthly, plan_annual_promo and plan_annual give
                // plan_annual; without plan_annual, the promo product is used.
                if (iapProduct == null) {
                    iapProduct = iapProduct2;
                }
                // Last resort when no annual product exists: the non-excluded product with the
                // highest price. Because the comparison is strict, the earlier product wins a tie.
                if (iapProduct == null) {
                    for (IapProduct iapProduct4 : (List<IapProduct>) list) {
                        if (!iapProduct4.excluded && (iapProduct == null || iapProduct4.price > iapProduct.price)) {
                            iapProduct = iapProduct4;
                        }
                    }
                }
                // With no usable product, offerProduct keeps its previous value and no price is
                // cached.
                if (iapProduct != null) {
                    String str = iapProduct.id;
                    SubscriptionPlan.cachePrice(str, iapProduct.price);
                    dedicatedNumberOffer.offerProduct = new PhoneNumberProduct(str, null);
                }
                // Called whenever the screen is still valid, even if no product was found.
                dedicatedNumberOffer.showReactivateCta();
                return;
            }
            case 1: {
                VelteRaViewModel2 velteRaViewModel2 = (VelteRaViewModel2) this.txManager;
                // The operator derives the next state from currentState. The result is written
                // back before setValue, so later operators build on it.
                PlanLoadState applyState = (PlanLoadState) ((UnaryOperator) this.txMessage).apply(velteRaViewModel2.currentState);
                velteRaViewModel2.currentState = applyState;
                velteRaViewModel2.uiState.setValue(applyState);
                return;
            }
            case 2: {
                VelteRaViewModel2 velteRaViewModel22 = (VelteRaViewModel2) this.txManager;
                PlanLoadState planLoadState = (PlanLoadState) this.txMessage;
                // Replaces the state outright, keeping currentState and uiState equal as kind 1
                // does.
                velteRaViewModel22.currentState = planLoadState;
                velteRaViewModel22.uiState.setValue(planLoadState);
                return;
            }
            case 3: {
                VelteRaViewModel velteRaViewModel = (VelteRaViewModel) this.txManager;
                Exception exc = (Exception) this.txMessage;
                // Results that arrive for an ended session are ignored.
                if (velteRaViewModel.isSessionValid()) {
                    // An exception ends the sync with reason account; null counts as success, and
                    // purchases are then synced with the arguments true, false.
                    if (exc != null) {
                        velteRaViewModel.onSyncFailed("account");
                        return;
                    } else {
                        velteRaViewModel.syncPurchases(true, false);
                        return;
                    }
                }
                return;
            }
            case 4: {
                VelteRaViewModel velteRaViewModel2 = (VelteRaViewModel) ((ServerResponseCallback) this.txManager).target;
                String str2 = (String) this.txMessage;
                if (velteRaViewModel2.isSessionValid()) {
                    // The failed purchase goes back to IDLE and is published before the failure is
                    // logged and classified.
                    velteRaViewModel2.phase = PurchaseState.IDLE;
                    velteRaViewModel2.publishState();
                    // A null or empty reason is logged as reason=error.
                    VelteRaViewModel.logUserAction("keep_number_buy_fail", "mode=".concat(velteRaViewModel2.getModeName()), "id=" + velteRaViewModel2.requestId, "days=" + velteRaViewModel2.days, "reason=" + (str2 != null && !str2.isEmpty() ? str2 : "error"));
                    // Insufficient credits starts a purchase sync with the arguments false, true
                    // instead of emitting an effect. The keep-number limit emits KEEP_LIMIT, and
                    // any other reason emits PURCHASE_ERROR.
                    if ("failed_insufficient_credits".equals(str2)) {
                        velteRaViewModel2.syncPurchases(false, true);
                        return;
                    } else if ("failed_keep_number_limit".equals(str2)) {
                        velteRaViewModel2.emitEffect(PurchaseError.KEEP_LIMIT);
                        return;
                    } else {
                        velteRaViewModel2.emitEffect(PurchaseError.PURCHASE_ERROR);
                        return;
                    }
                }
                return;
            }
            case 5: {
                SolneToActivity solneToActivity = (SolneToActivity) this.txManager;
                Double d = (Double) this.txMessage;
                Dialog dialog = solneToActivity.errorDialog;
                // A new claim dialog is built only if none is showing, so repeated results do not
                // stack dialogs.
                if (dialog == null || !dialog.isShowing()) {
                    SolneToCallback solneToCallback = new SolneToCallback(solneToActivity, 1);
                    showClaimDialog:
                    {
                        if (!AppUtils.isActivityInvalid(solneToActivity)) {
                            claimDialog = new Dialog(solneToActivity);
                            View view = solneToActivity.getLayoutInflater().inflate(R.layout.dialog_chat_streak_claim, null, false);
                            // Each required view is checked in turn; the id last tried names the missing one.
                            int missingId = R.id.claim_body;
                            TextView claimBody = (TextView) ViewBindings.findChildViewById(view, R.id.claim_body);
                            if (claimBody != null) {
                                missingId = R.id.claim_icon;
                                if ((ImageView) ViewBindings.findChildViewById(view, R.id.claim_icon) != null) {
                                    missingId = R.id.claim_no_thanks;
                                    View noThanksButton = (AppCompatButton) ViewBindings.findChildViewById(view, R.id.claim_no_thanks);
                                    if (noThanksButton != null) {
                                        missingId = R.id.claim_title;
                                        if ((TextView) ViewBindings.findChildViewById(view, R.id.claim_title) != null) {
                                            missingId = R.id.claim_watch_ad;
                                            View watchAdButton = (AppCompatButton) ViewBindings.findChildViewById(view, R.id.claim_watch_ad);
                                            if (watchAdButton != null) {
                                                missingId = R.id.iv_dismiss;
                                                View dismissIcon = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_dismiss);
                                                if (dismissIcon != null) {
                                                    ConstraintLayout layout = (ConstraintLayout) view;
                                                    // The body text includes the claimed amount from the
                                                    // message, formatted by ChannelLimits.formatAmount.
                                                    claimBody.setText(solneToActivity.getString(R.string.chat_streak_claim_success_body, ChannelLimits.formatAmount(d.doubleValue())));
                                                    claimDialog.setContentView(layout);
                                                    if (claimDialog.getWindow() != null) {
                                                        claimDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                                                    }
                                                    claimDialog.setCancelable(true);
                                                    claimDialog.setCanceledOnTouchOutside(true);
                                                    AppDialogs.attachAnimatedShowListener(claimDialog, layout);
                                                    claimDialog.setOnCancelListener(new DialogCancelListener());
                                                    // Dismissal is forwarded to the SolneToCallback
                                                    // built above.
                                                    claimDialog.setOnDismissListener(new DialogDismissListener(solneToCallback, 3));
                                                    dismissIcon.setOnClickListener(new DialogDismissListener(11, claimDialog));
                                                    noThanksButton.setOnClickListener(new DialogDismissListener(12, claimDialog));
                                                    // The dismiss icon and the No thanks button close
                                                    // the dialog, while Watch ad is handled by
                                                    // ActivityDialogClickListener with both the activity
                                                    // and the dialog.
                                                    watchAdButton.setOnClickListener(new ActivityDialogClickListener(solneToActivity, claimDialog, 2));
                                                    claimDialog.show();
                                                    break showClaimDialog;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            // Reached only when one of the lookups above returned null; the
                            // exception names that view's resource.
                            String resourceName = view.getResources().getResourceName(missingId);
                            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                        }
                    }
                    // Storing the dialog lets the isShowing check above see it on the next result.
                    solneToActivity.errorDialog = claimDialog;
                }
                return;
            }
            case 6: {
                playback.PlayerHolder playerHolder = (playback.PlayerHolder) this.txManager;
                synchronized ((locks.MonitorLock) this.txMessage) {
                }
                int i3 = common.Preconditions2.counter;
                player.PlaybackState playbackState = playerHolder.state;
                analytics.EventCollector listenerSet = playbackState.player.listeners;
                // Notifies the player's listeners with event code 1013, keyed by the wrapped media
                // source.
                listenerSet.sendEvent(listenerSet.wrap((MediaPeriodKey) listenerSet.mediaHolder.source), 1013, new PlayerEventHandler(28));
                return;
            }
            case 7: {
                audio.AudioCleanup audioCleanup = (audio.AudioCleanup) this.txManager;
                audio.AudioCallbackHolder audioCallbackHolder = (audio.AudioCallbackHolder) this.txMessage;
                playback.PlayerHolder playerHolder2 = ((audio.AudioPlayer) audioCleanup.service).playerHolder;
                Handler handler = playerHolder2.handler;
                // Without a handler, the callback is dropped rather than run on this thread.
                if (handler != null) {
                    handler.post(new audio.CallbackRunnable(playerHolder2, audioCallbackHolder, 2));
                    return;
                }
                return;
            }
            case 8:
                LevelPlayNativeAd.e((LevelPlayNativeAd) this.txManager, (IronSourceError) this.txMessage);
                return;
            case 9:
                ((ListCallback) this.txManager).onResult((ArrayList) this.txMessage);
                return;
            case 10: {
                PointsPurchase pointsPurchase = (PointsPurchase) this.txManager;
                promos.CachedPromo cachedPromo = (promos.CachedPromo) this.txMessage;
                int i4 = PointsPurchase.REQUEST_NONE;
                pointsPurchase.getClass();
                // Starts a credit purchase for the cached promo's product id, then logs the
                // special promotion event.
                pointsPurchase.startPurchase(new CreditProduct(cachedPromo.productId, null));
                TrackableActivity.analytics.logEvent(pointsPurchase.getScreen(), AnalyticsEvent.specialPromotionPlan);
                return;
            }
            case 11:
                ((VerifyCodeChannelTask) this.txManager).onProducts((List) this.txMessage);
                return;
            case 12:
                ((ProductCallback) this.txManager).onProducts((List) this.txMessage);
                return;
            case 13: {
                ResourceSetupListener resourceSetupListener = (ResourceSetupListener) this.txManager;
                Runnable runnable = (Runnable) this.txMessage;
                resourceSetupListener.getClass();
                try {
                    // release sits in the finally block, so the listener is released even if the
                    // task throws.
                    runnable.run();
                    return;
                } finally {
                    resourceSetupListener.release();
                }
            }
            case 14: {
                ServerConnectionCallback connection = (ServerConnectionCallback) this.txManager;
                CallbackHandler callbackHandler = (CallbackHandler) this.txMessage;
                // The worker-thread step runs before the handler is messaged, so onConnected
                // follows it on the main looper.
                connection.runInBackground();
                Message message = new Message();
                message.what = 128;
                callbackHandler.sendMessage(message);
                return;
            }
            case 15:
                ((CompletionCallback) this.txManager).onComplete(this.txMessage);
                return;
            case 16: {
                scan.ScanTask scanTask = (scan.ScanTask) this.txManager;
                ScanResult result = ((barcode.ScanPayload) this.txMessage).result;
                barcode.ActivityHolder activityHolder = (barcode.ActivityHolder) scanTask.holder;
                CaptureActivity activity = activityHolder.activity;
                // The preview image is saved only when the holder has a preview; otherwise the
                // result intent carries no image path.
                if (activityHolder.hasPreview) {
                    barcode.PreviewFrame previewFrame = ((barcode.ScanPayload) this.txMessage).preview;
                    FrameData frameData = previewFrame.frame;
                    int rotation = previewFrame.rotation;
                    int width = frameData.width;
                    int height = frameData.height;
                    Rect rect = new Rect(0, 0, width, height);
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    // The raw frame is compressed to JPEG at quality 90, then decoded with
                    // inSampleSize 2, which halves each dimension; for example, a 1280 by 720
                    // frame becomes 640 by 360.
                    new YuvImage(frameData.bytes, previewFrame.format, width, height, null).compressToJpeg(rect, 90, byteArrayOutputStream);
                    byte[] byteArray = byteArrayOutputStream.toByteArray();
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inSampleSize = 2;
                    Bitmap decodeByteArray = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length, options);
                    // The bitmap is rotated by the preview rotation in degrees, and a rotation of
                    // 0 skips the extra copy.
                    if (rotation != 0) {
                        Matrix matrix = new Matrix();
                        matrix.postRotate(rotation);
                        decodeByteArray = Bitmap.createBitmap(decodeByteArray, 0, 0, decodeByteArray.getWidth(), decodeByteArray.getHeight(), matrix, false);
                    }
                    try {
                        // A failed write only logs a warning and leaves imagePath null, so the
                        // scan result is still returned.
                        File createTempFile = File.createTempFile("barcodeimage", ".jpg", activity.getCacheDir());
                        FileOutputStream fileOutputStream = new FileOutputStream(createTempFile);
                        decodeByteArray.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                        fileOutputStream.close();
                        imagePath = createTempFile.getAbsolutePath();
                    } catch (IOException e) {
                        Log.w("g", "Unable to create temporary file and store bitmap! " + e);
                    }
                }
                String text = result.text;
                // The result intent carries the text and the format, plus the raw bytes only when
                // they are non-empty.
                Intent intent = new Intent("com.google.zxing.client.android.SCAN");
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                intent.putExtra("SCAN_RESULT", text);
                intent.putExtra("SCAN_RESULT_FORMAT", result.format.toString());
                byte[] rawBytes = result.rawBytes;
                if (rawBytes != null && rawBytes.length > 0) {
                    intent.putExtra("SCAN_RESULT_BYTES", rawBytes);
                }
                Map map = result.metadata;
                // Metadata entries are added only when present. Byte segments get numbered keys,
                // so two segments become SCAN_RESULT_BYTE_SEGMENTS_0 and
                // SCAN_RESULT_BYTE_SEGMENTS_1.
                if (map != null) {
                    ResultMetadataType metadataType = ResultMetadataType.UPC_EAN_EXTENSION;
                    if (map.containsKey(metadataType)) {
                        intent.putExtra("SCAN_RESULT_UPC_EAN_EXTENSION", map.get(metadataType).toString());
                    }
                    Number number = (Number) map.get(ResultMetadataType.ORIENTATION);
                    if (number != null) {
                        intent.putExtra("SCAN_RESULT_ORIENTATION", number.intValue());
                    }
                    String ecLevel = (String) map.get(ResultMetadataType.ERROR_CORRECTION_LEVEL);
                    if (ecLevel != null) {
                        intent.putExtra("SCAN_RESULT_ERROR_CORRECTION_LEVEL", ecLevel);
                    }
                    Iterable<byte[]> iterable = (Iterable) map.get(ResultMetadataType.BYTE_SEGMENTS);
                    if (iterable != null) {
                        for (byte[] segment : iterable) {
                            intent.putExtra("SCAN_RESULT_BYTE_SEGMENTS_" + i, segment);
                            i++;
                        }
                    }
                }
                if (imagePath != null) {
                    intent.putExtra("SCAN_RESULT_IMAGE_PATH", imagePath);
                }
                // The result is set before activityHolder.finish() is called.
                activity.setResult(Activity.RESULT_OK, intent);
                activityHolder.finish();
                return;
            }
            default: {
                app.audio.AudioCleanup audioCleanup2 = (app.audio.AudioCleanup) this.txManager;
                ArrayList arrayList = (ArrayList) this.txMessage;
                NumberOnlyAnnualPlanActivity numberOnlyAnnualPlanActivity = audioCleanup2.activity;
                // Cleared first so that a plan from an earlier list does not survive when the new
                // list has no annual product.
                numberOnlyAnnualPlanActivity.selectedPlan = null;
                int size = arrayList.size();
                while (i < size) {
                    Object obj = arrayList.get(i);
                    i++;
                    AddonProduct addonProduct = (AddonProduct) obj;
                    // Null entries are skipped, and the search stops at the first product whose id
                    // contains annual.
                    if (addonProduct == null) {
                        continue;
                    }
                    String id = addonProduct.productId;
                    if (id != null && id.contains("annual")) {
                        numberOnlyAnnualPlanActivity.selectedPlan = addonProduct;
                        break;
                    }
                }
                SubscriptionPlan subscriptionPlan2 = numberOnlyAnnualPlanActivity.selectedPlan;
                // Without an annual add-on, the screen shows its error and the call to action
                // keeps its previous text.
                if (subscriptionPlan2 == null) {
                    numberOnlyAnnualPlanActivity.showError();
                    return;
                }
                ((TextView) numberOnlyAnnualPlanActivity.binding.cta).setText(numberOnlyAnnualPlanActivity.getString(R.string.number_only_annual_plan_cta_with_price, subscriptionPlan2.getPriceTag()));
                // The call-to-action text, including the plan's price tag, is set before
                // updateCta(true) is called.
                numberOnlyAnnualPlanActivity.updateCta(true);
                return;
            }
        }
    }
}
