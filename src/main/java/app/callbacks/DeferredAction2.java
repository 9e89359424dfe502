/*
 * Holds one deferred call and up to six arguments so the call can be posted and run later. The
 * type field picks the branch in run, and each constructor sets both the type and which Object
 * slot holds each argument. run casts the slots back, so a slot holding the wrong class fails with
 * ClassCastException only when the action runs. The typed constructors set types 1, 2, 3, 5, 7 and
 * 8, so types 0, 4 and 6 can only come from the generic constructor. Any value without its own
 * case falls to the default branch.
 */
package app.callbacks;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.ads2.AdWaterfallManager;
import app.ads2.ConsumerRunnable;
import app.rating.DelayedRatingTask;
import app.ui.MessageViewHolder;

import com.applovin.impl.i5_2;
import com.applovin.impl.mediation.MaxAdapterParametersImpl;
import com.applovin.impl.mediation.MediationServiceImpl;
import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl;
import com.applovin.impl.x4;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.adapter.MaxSignalProvider;
import com.applovin.mediation.adapter.parameters.MaxAdapterSignalCollectionParameters;
import com.ironsource.mediationsdk.ISBannerSize;
import com.pelrenor.app.feature_rating.AppRating;

import java.lang.ref.WeakReference;
import java.util.Locale;

import org.json.JSONObject;

// Runs one of several deferred actions, chosen by type, with the arguments captured at construction.
public final class DeferredAction2 implements Runnable {
    public final int type;
    public final Object firstArg;
    public final Object secondArg;
    public final Object thirdArg;
    public final Object fourthArg;
    public final Object fifthArg;
    /**
     * Despite its name, this slot is cast to String in type 4 and to View in type 6, so it holds
     * whatever the chosen branch expects.
     */
    public final Object activity;

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                // null fills the third parameter, and the other slots pass through in order.
                Navigator.fetchWithTimeout((String) this.firstArg, (Activity) this.activity, null, (MultiTaskRunnable) this.secondArg, (TaskRunnable) this.thirdArg, (DialogRunnable) this.fourthArg, (AnalyticsComponent) this.fifthArg);
                return;

            case 1: {
                AppRating appRating = (AppRating) this.secondArg;
                Activity activity = (Activity) this.activity;
                String title = (String) this.firstArg;
                String desc = (String) this.thirdArg;
                String confirmBtnText = (String) this.fourthArg;
                String denyBtnText = (String) this.fifthArg;

                // The rating task becomes the confirm action of the two-button dialog, and no deny
                // action is passed.
                DelayedRatingTask showRatingRunnable = new DelayedRatingTask(appRating, activity, 1);
                app.callbacks.AppDialogs.showTwoButtonDialog(
                        activity,
                        title,
                        desc,
                        confirmBtnText,
                        denyBtnText,
                        showRatingRunnable,
                        null);
                return;
            }

            case 2:
                // Cases 2 to 6 only cast the slots back and forward them in the order the matching
                // constructor stored them; type 3, for example, reads the ad object from secondArg
                // and the id from firstArg.
                MediationServiceImpl.f((MediationServiceImpl) this.firstArg, (x4)this.secondArg, (com.applovin.impl.mediation.h_2)this.thirdArg, (MaxAdapterParametersImpl)this.fourthArg, (i5_2)this.fifthArg, (Activity)this.activity);
                return;

            case 3:
                MaxFullscreenAdImpl.q((MaxFullscreenAdImpl)this.secondArg, (String)this.firstArg, (String)this.thirdArg, (Activity)this.activity, (ViewGroup)this.fourthArg, (androidx.lifecycle.Lifecycle)this.fifthArg);
                return;

            case 4:
                com.applovin.impl.mediation.ads.a_2.b((String)this.firstArg, (String)this.activity, (MaxAdFormat)this.secondArg, (String)this.thirdArg, (com.applovin.impl.sdk.l_2)this.fourthArg, (String)this.fifthArg);
                return;

            case 5:
                com.applovin.impl.mediation.h_2.s((com.applovin.impl.mediation.h_2)this.firstArg, (MaxSignalProvider)this.secondArg, (MaxAdapterSignalCollectionParameters)this.thirdArg, (Activity)this.activity, (i5_2)this.fourthArg, (x4)this.fifthArg);
                return;

            case 6:
                com.ironsource.mediationsdk.j_2.b((com.ironsource.mediationsdk.o_2)this.firstArg, (View)this.activity, (ISBannerSize)this.secondArg, (Context)this.thirdArg, (FrameLayout.LayoutParams)this.fourthArg, (com.ironsource.s3_2)this.fifthArg);
                return;

            case 7: {
                final Activity activity2 = (Activity) this.activity;
                final String url = (String) this.firstArg;
                final LinkInfo linkInfo = (LinkInfo) this.secondArg;
                final String linkText = (String) this.thirdArg;
                final String position = (String) this.fourthArg;
                final Context context = (Context) this.fifthArg;

                // A link that the special-promotion router handles, with source "in_app_card",
                // ends here. linkInfo must be non-null because its promoUrl is read first.
                if (SpecialPromotionLinkRouter.routeSpecialPromotionLink(activity2, url, (String) linkInfo.promoUrl, linkText, position, null, "in_app_card")) return;

                final Uri parsedUri = Uri.parse(url);
                if (!"https".equalsIgnoreCase(parsedUri.getScheme())) return;
                if (TextUtils.isEmpty(parsedUri.getHost())) return;

                // Links to an app store page count as rating clicks.
                boolean isRatingLink = false;

                if (url != null && !url.isEmpty()) {
                    // Matching runs on a lowercased copy, so hosts in mixed case still count.
                    final String normalizedUrl = url.toLowerCase(Locale.US);

                    if (normalizedUrl.contains("apps.apple.com") || normalizedUrl.contains("itunes.apple.com") ||
                            normalizedUrl.startsWith("market://") || normalizedUrl.contains("market.android.com")) {
                        isRatingLink = true;
                    } else if (normalizedUrl.contains("play.google.com")) {
                        final Uri ratingUri = Uri.parse(url);
                        final String pathLower = ratingUri.getPath() == null ? "" : ratingUri.getPath().toLowerCase(Locale.US);
                        if (pathLower.contains("/store/apps")) {
                            isRatingLink = true;
                        }
                    }
                }

                if (isRatingLink) {
                    final JSONObject eventObject = new JSONObject();
                    try {
                        // The anchor is added only for a non-empty position, and position must be
                        // non-null. A JSON failure leaves the event without an anchor.
                        if (!position.isEmpty()) eventObject.put("anchor", position);
                    } catch (Exception ignored) {
                    }
                    final String payload = app.billing.AppUtils.buildJsonEvent("special_promo_rating_clicked", eventObject);
                    // The report is sent only when an event payload was built.
                    if (payload != null) app.billing.AppUtils.sendAppInfoReport(null, payload, true, null);
                }

                final Uri browserUri = Uri.parse(url);
                final Intent browserIntent = new Intent(Intent.ACTION_VIEW, browserUri);

                // With an activity, the intent goes through openBrowserSafely. With only a plain
                // context, Android requires FLAG_ACTIVITY_NEW_TASK to start an activity.
                if (activity2 != null) {
                    AppUtils.openBrowserSafely(activity2, browserIntent);
                } else {
                    browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(browserIntent);
                }
                return;
            }

            default: {
                AdWaterfallManager adWaterfallManager = (AdWaterfallManager) this.firstArg;
                WeakReference weakReference = (WeakReference) this.secondArg;
                Activity activity2 = (Activity) this.activity;
                ServerResponseHandler serverResponseHandler = (ServerResponseHandler) this.thirdArg;
                Runnable runnable = (Runnable) this.fourthArg;
                Runnable runnable2 = (Runnable) this.fifthArg;

                // Compares references: if the manager's dialogActivityRef has since been replaced
                // by another WeakReference, this stale action does nothing.
                if (adWaterfallManager.dialogActivityRef == weakReference) {
                    // The response handler wraps both runnables as ConsumerRunnable modes 0 and 1.
                    adWaterfallManager.showOrSkipInterstitial(activity2, new ConsumerRunnable(serverResponseHandler, runnable, 0), new ConsumerRunnable(serverResponseHandler, runnable2, 1));
                }
                return;
            }

        }
    }

    /**
     * The view holder is not stored; the url, link info, link text, message id and context fill
     * the first through fifth slots.
     */
    public DeferredAction2(MessageViewHolder messageViewHolder, Activity activity, String clickedUrl, LinkInfo promo, String linkText, String messageId, Context context) {
        this.type = 7;
        this.activity = activity;
        this.firstArg = clickedUrl;
        this.secondArg = promo;
        this.thirdArg = linkText;
        this.fourthArg = messageId;
        this.fifthArg = context;
    }

    public DeferredAction2(MaxFullscreenAdImpl maxFullscreenAdImpl, String uid, String extra, Activity activity, ViewGroup viewGroup, androidx.lifecycle.Lifecycle lifecycle) {
        this.type = 3;
        this.secondArg = maxFullscreenAdImpl;
        this.firstArg = uid;
        this.thirdArg = extra;
        this.activity = activity;
        this.fourthArg = viewGroup;
        this.fifthArg = lifecycle;
    }

    public DeferredAction2(com.applovin.impl.mediation.h_2 adapterWrapper, MaxSignalProvider maxSignalProvider, MaxAdapterSignalCollectionParameters maxAdapterSignalCollectionParameters, Activity activity, i5_2 taskListener, x4 adapterSpec) {
        this.type = 5;
        this.firstArg = adapterWrapper;
        this.secondArg = maxSignalProvider;
        this.thirdArg = maxAdapterSignalCollectionParameters;
        this.activity = activity;
        this.fourthArg = taskListener;
        this.fifthArg = adapterSpec;
    }

    /**
     * Accepts any type, so the caller must put each argument in the slot that type's branch reads.
     */
    public DeferredAction2(Object firstValue, Object activityValue, Object secondValue, Object thirdValue, Object fourthValue, Object fifthValue, int type) {
        this.type = type;
        this.firstArg = firstValue;
        this.activity = activityValue;
        this.secondArg = secondValue;
        this.thirdArg = thirdValue;
        this.fourthArg = fourthValue;
        this.fifthArg = fifthValue;
    }

    public DeferredAction2(AppRating appRating, Activity activity, String title, String desc, String confirmBtnText, String denyBtnText) {
        this.type = 1;
        this.secondArg = appRating;
        this.activity = activity;
        this.firstArg = title;
        this.thirdArg = desc;
        this.fourthArg = confirmBtnText;
        this.fifthArg = denyBtnText;
    }

    public DeferredAction2(MediationServiceImpl mediationServiceImpl, x4 adapterSpec, com.applovin.impl.mediation.h_2 adapterWrapper, MaxAdapterParametersImpl maxAdapterParametersImpl, i5_2 taskListener, Activity activity) {
        this.type = 2;
        this.firstArg = mediationServiceImpl;
        this.secondArg = adapterSpec;
        this.thirdArg = adapterWrapper;
        this.fourthArg = maxAdapterParametersImpl;
        this.fifthArg = taskListener;
        this.activity = activity;
    }

    public DeferredAction2(AdWaterfallManager adWaterfallManager, WeakReference weakReference, Activity activity, ServerResponseHandler serverResponseHandler, Runnable runnable, Runnable runnable2) {
        // Type 8 has no case of its own and runs through the default branch.
        this.type = 8;
        this.firstArg = adWaterfallManager;
        this.secondArg = weakReference;
        this.activity = activity;
        this.thirdArg = serverResponseHandler;
        this.fourthArg = runnable;
        this.fifthArg = runnable2;
    }
}
