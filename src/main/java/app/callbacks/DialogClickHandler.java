/*
 * Handles taps on dialog list items, where actionId picks the screen-specific handler and which
 * indexes into choices. Each case compares the tapped label with cameraLabel and photoLabel, which
 * serve as the first and second option labels even when the options have nothing to do with
 * photos. Extra holds a third label, a map entry, or a helper, depending on the case. A tap that
 * matches no expected label usually just dismisses the dialog. Actions 0 to 5 have their own
 * branches, and any other value, including the 6 set by the ad constructor, uses the ad-survey
 * branch.
 */
package app.callbacks;

import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;

import com.pelrenor.app.R;
import com.pelrenor.app.models.MobileNumber;
import com.pelrenor.app.models.MultiPurposeHandler;
import com.pelrenor.app.views.AccountManagement;
import com.pelrenor.app.views.BaseActivity;
import com.pelrenor.app.views.GetPlan;
import com.pelrenor.app.views.ProofOfXXX;
import com.pelrenor.app.views.TrackableActivity;
import com.pelrenor.app.views.form.UploadFilesSubform;

import app.ads2.AdWaterfallManager;
import app.ads2.AdTask;
import app.dispatch8.DispatchTask;

import java.util.ArrayList;
import java.util.Map;

// Shared dialog choice listener; actionId selects which handler runs.
public final class DialogClickHandler implements DialogInterface.OnClickListener {
    public final int actionId;
    /**
     * This label and photoLabel are compared with equals against the tapped choice, so they must
     * exactly match entries in choices.
     */
    public final String cameraLabel;
    public final CharSequence[] choices;
    /**
     * Typed per case: ImagePicker, a third label String, a Map.Entry or AdWaterfallManager.
     */
    public final Object extra;
    public final Object host;
    public final String photoLabel;

    /**
     * The general constructor, used for actions 1 to 5. Extra must match the cast in the chosen
     * case.
     */
    public DialogClickHandler(Object host, CharSequence[] choices, String cameraLabel, String photoLabel, Object extra, int actionId) {
        this.actionId = actionId;
        this.host = host;
        this.choices = choices;
        this.cameraLabel = cameraLabel;
        this.photoLabel = photoLabel;
        this.extra = extra;
    }

    /**
     * Fixes actionId 0 and puts the ImagePicker in extra for the image source branch.
     */
    public DialogClickHandler(CharSequence[] choices, String cameraLabel, TrackableActivity trackableActivity, ImagePicker imagePicker, String photoLabel) {
        this.actionId = 0;
        this.choices = choices;
        this.cameraLabel = cameraLabel;
        this.host = trackableActivity;
        this.extra = imagePicker;
        this.photoLabel = photoLabel;
    }

    /**
     * Fixes actionId 6, which the switch handles in its default branch, with the ad manager in
     * extra.
     */
    public DialogClickHandler(AdWaterfallManager adWaterfallManager, CharSequence[] choices, String cameraLabel, TrackableActivity trackableActivity, String photoLabel) {
        this.actionId = 6;
        this.extra = adWaterfallManager;
        this.choices = choices;
        this.cameraLabel = cameraLabel;
        this.host = trackableActivity;
        this.photoLabel = photoLabel;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        int actionId = this.actionId;
        String photoLabel = this.photoLabel;
        String cameraLabel = this.cameraLabel;
        CharSequence[] choices = this.choices;
        Object host = this.host;
        Object extra = this.extra;
        switch (actionId) {
            // Image source: the camera label logs the camera permission event and launches the
            // camera, and the photo label logs the photo-access event and opens the picker.
            // Anything else closes the dialog.
            case 0:
                TrackableActivity trackableActivity = (TrackableActivity) host;
                ImagePicker imagePicker = (ImagePicker) extra;
                if (choices[which].equals(cameraLabel)) {
                    AnalyticsLogger.getInstance().logEvent(trackableActivity.getScreen(), AnalyticsEvent.openPermissionForCamera);
                    imagePicker.launchCamera();
                    return;
                } else {
                    if (!choices[which].equals(photoLabel)) {
                        dialogInterface.dismiss();
                        return;
                    }
                    AnalyticsLogger.getInstance().logEvent(trackableActivity.getScreen(), AnalyticsEvent.openPermissionForPhotoAccess);
                    imagePicker.launchAnyPicker();
                    return;
                }
            // Account-closure reason. The tapped label is logged first, and the first option goes
            // straight to cost-related options.
            case 1:
                AccountManagement accountManagement = (AccountManagement) host;
                String otherLabel = (String) extra;
                boolean z = AccountManagement.isCancelPending;
                AnalyticsLogger.getInstance().logEventWithLabel(accountManagement.getScreen(), AnalyticsEvent.closeAccount, (String) choices[which]);
                if (choices[which].equals(cameraLabel)) {
                    accountManagement.showCostRelatedOptions();
                    return;
                }
                // The title and reason key start at the generic values and are overridden by the
                // two specific labels. For example, a choice matching neither photoLabel nor
                // otherLabel keeps "found_better_app".
                String title = accountManagement.getString(R.string.found_better_app_other_title);
                String reasonKey = "found_better_app";
                if (photoLabel.equals(choices[which])) {
                    title = accountManagement.getString(R.string.found_better_app_provide_more_features_title);
                    reasonKey = "found_better_app_provide_more_features";
                } else if (otherLabel.equals(choices[which])) {
                    title = accountManagement.getString(R.string.found_better_app_provide_better_experience_title);
                    reasonKey = "found_better_app_provide_better_experience";
                }
                // Opens a text feedback prompt, and MultiPurposeHandler action 10 receives the
                // reason key with the entered feedback.
                AppDialogs.showInputDialog(accountManagement, title, "", accountManagement.getString(R.string.feedback), InputType.TYPE_CLASS_TEXT, accountManagement.getString(R.string.next_step), accountManagement.getString(com.tapjoy.sdk.R.string.no), new MultiPurposeHandler(10, accountManagement, reasonKey));
                return;
            // Document source with three options. The third label, from extra, opens a picker
            // limited to "application/pdf", and each option logs its own permission event first.
            case 2:
                BaseActivity baseActivity = (BaseActivity) host;
                String pdfLabel = (String) extra;
                ArrayList arrayList = BaseActivity.documentList;
                if (choices[which].equals(cameraLabel)) {
                    AnalyticsLogger.getInstance().logEvent(baseActivity.getScreen(), AnalyticsEvent.openPermissionForCamera);
                    baseActivity.fileHelper.launchCamera();
                    return;
                } else if (choices[which].equals(photoLabel)) {
                    AnalyticsLogger.getInstance().logEvent(baseActivity.getScreen(), AnalyticsEvent.openPermissionForPhotoAccess);
                    baseActivity.fileHelper.launchAnyPicker();
                    return;
                } else if (choices[which].equals(pdfLabel)) {
                    AnalyticsLogger.getInstance().logEvent(baseActivity.getScreen(), AnalyticsEvent.openPermissionForFileAccess);
                    baseActivity.fileHelper.launchPicker("application/pdf");
                    return;
                } else {
                    dialogInterface.dismiss();
                    return;
                }
            case 3:
                // Extra is a map entry whose key is the view the plan choice was made from.
                GetPlan getPlan = (GetPlan) host;
                Map.Entry entry = (Map.Entry) extra;
                AnalyticsLogger analyticsLogger = GetPlan.analytics;
                getPlan.getClass();
                // The second option records the decision for the current type, local or non-local,
                // and opens the registration overview. The first goes on with the plan bound to the
                // view stored as the entry key.
                if (choices[which].equals(cameraLabel)) {
                    if (getPlan.numberType == MobileNumber.Type.LOCAL) {
                        getPlan.localDecided = true;
                    } else {
                        getPlan.tollFreeDecided = true;
                    }
                    getPlan.openRegistrationOverview();
                    return;
                } else if (choices[which].equals(photoLabel)) {
                    getPlan.applySelection(getPlan.resolveSelection((View) entry.getKey()));
                    return;
                } else {
                    dialogInterface.dismiss();
                    return;
                }
            // Same three-way choice as case 2, but it goes through the ProofOfXXX document helper.
            case 4:
                ProofOfXXX proofOfXXX = (ProofOfXXX) host;
                String fileLabel = (String) extra;
                int i3 = ProofOfXXX.DEFAULT_FLAG_VALUE;
                if (choices[which].equals(cameraLabel)) {
                    AnalyticsLogger.getInstance().logEvent(proofOfXXX.getScreen(), AnalyticsEvent.openPermissionForCamera);
                    proofOfXXX.documentHelper.launchCamera();
                    return;
                } else if (choices[which].equals(photoLabel)) {
                    AnalyticsLogger.getInstance().logEvent(proofOfXXX.getScreen(), AnalyticsEvent.openPermissionForPhotoAccess);
                    proofOfXXX.documentHelper.launchAnyPicker();
                    return;
                } else if (choices[which].equals(fileLabel)) {
                    AnalyticsLogger.getInstance().logEvent(proofOfXXX.getScreen(), AnalyticsEvent.openPermissionForFileAccess);
                    proofOfXXX.documentHelper.launchPicker("application/pdf");
                    return;
                } else {
                    dialogInterface.dismiss();
                    return;
                }
            // Hands the labels, the file label from extra, the dialog and the index to
            // UploadFilesSubform, which chooses the action.
            case 5:
                UploadFilesSubform.onUploadOptionSelected((UploadFilesSubform) host, this.choices, this.cameraLabel, this.photoLabel, (String) extra, dialogInterface, which);
                return;
            // Ad survey choice. Both options show the survey guide first, and they differ only in
            // the task that runs after it: DispatchTask 15 or AdTask.
            default:
                AdWaterfallManager adWaterfallManager = (AdWaterfallManager) extra;
                TrackableActivity trackableActivity2 = (TrackableActivity) host;
                if (choices[which].equals(cameraLabel)) {
                    AdWaterfallManager.showSurveyGuide(trackableActivity2, new DispatchTask(15, adWaterfallManager, trackableActivity2));
                    return;
                } else if (choices[which].equals(photoLabel)) {
                    AdWaterfallManager.showSurveyGuide(trackableActivity2, new AdTask(adWaterfallManager, trackableActivity2));
                    return;
                } else {
                    dialogInterface.dismiss();
                    return;
                }
        }
    }
}
