/*
 * Activity for one proof-of-document step. It lets the user add documents by camera, gallery or
 * file, reads the names already uploaded from the shared formData, and shows a done button only
 * once the required documents are satisfied. initViews decides which documents are required,
 * either from the verify-code list or from the user's number info and contact type. It is rerun
 * from onCreate, onStart and onResume, so the done button follows the latest state. onResume also
 * warns once when only one side of a front/back ID pair has been uploaded, and a camera result is
 * forwarded to PreviewDocument.
 */
package com.pelrenor.app.views;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import app.callbacks.AnalyticsEvent;
import app.callbacks.AnalyticsLogger;
import app.callbacks.AppDialogs;
import app.callbacks.DialogClickHandler;
import app.callbacks.ImagePicker;
import app.callbacks.MultiActionClickListener;
import app.callbacks.ToolbarHelper;
import app.contacts2.ExceptionFormatter;
import androidx.appcompat.app.AlertDialog;
import permissions.PermissionResultHandler;
import com.pelrenor.app.R;
import com.pelrenor.app.models.ContactType;
import com.pelrenor.app.models.InternationalNumberInfo;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.views.form.UploadFilesSubform;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings("ResultOfMethodCallIgnored")
public class ProofOfXXX extends BaseActivity {
    public static final int DEFAULT_FLAG_VALUE = 0;
    public ProofOfXXX self;
    public LinearLayout uploadDocumentLayout;
    public LinearLayout doneButtonLayout;
    /**
     * Set the first time the missing-side prompt is shown; while it is true onResume skips the
     * whole front/back check, so the prompt appears at most once per activity instance.
     */
    public boolean dialogShown = false;
    public ImagePicker documentHelper;

    /**
     * Required documents for this screen, filled by initViews; isDocumentSatisfied and
     * isDocumentPairComplete inspect it, and onResume reads it as the initViews call in onStart
     * left it.
     */
    public HashMap infoMap;
    /**
     * Names of uploaded documents read from formData; when it is null or empty, onResume skips the
     * front/back check.
     */
    public String[] documentNames;
    public final String defaultKey = "";
    /**
     * Front and back image paths from the intent extras id_front and id_back; null when the
     * launching intent did not supply them.
     */
    public String idFrontPath;
    public String idBackPath;
    public final UploadFilesSubform documentSubform = new UploadFilesSubform();

    public ProofOfXXX() {
        new ArrayList<>();
        new ArrayList<>();
    }

    /**
     * Builds a three-item chooser (camera, gallery, file) for the given document value. Matching
     * is by substring, so any value that merely contains one of the listed keys counts. For a
     * government ID or one of the address-proof kinds, an instruction alert is shown first and the
     * chooser builder is handed to its OK callback rather than shown here; any other value shows
     * the chooser at once.
     */
    @Override
    public final void showDocumentOptions(String value) {
        final String takePhoto = getString(R.string.upload_head_image_option_camera);
        final String fromGallery = getString(R.string.upload_head_image_option_photo);
        final String fromFile = getString(R.string.upload_head_image_option_file);
        final CharSequence[] items = new CharSequence[]{takePhoto, fromGallery, fromFile};
        AlertDialog.Builder builder = AppDialogs.createCenteredMessageDialog(this, getString(R.string.upload_choose_options));
        builder.setItems(items, new DialogClickHandler(this, items, takePhoto, fromGallery, fromFile, 4));
        if (value.contains("foreign_number_document_government_id")) {
            String message = getString(R.string.passport_id_instruction_title);
            AppDialogs.showAlertDialog(this, message, null, this.getString(R.string.dialog_ok), new RunnableTask(builder, 1));
        } else if (value.contains("correspondence_with") || value.contains("utility_bill") || value.contains("tax_notice") || value.contains("rent_receipt") || value.contains("government_communication")) {
            String message = getString(R.string.address_document_instruction_title);
            AppDialogs.showAlertDialog(this, message, null, this.getString(R.string.dialog_ok), new RunnableTask(builder, 1));
        } else {
            builder.show();
        }
    }

    /**
     * Refreshes documentNames from formData; it is called on create, restart and resume, and
     * inside initViews, so names stored by other screens are picked up.
     */
    public final void loadDocumentNames() {
        String[] paths = (String[]) formData.get("document_paths", String[].class);
        documentNames = (String[]) formData.get("document_names", String[].class);
    }

    /**
     * Binds the layouts, creates the ImagePicker and stores self for use with dialogs. Because it
     * runs on every onCreate, onStart and onResume, the done-button listener and visibility are
     * reset each time.
     */
    public final void initViews() {
        uploadDocumentLayout = (LinearLayout) findViewById(R.id.upload_document_linearlayout);
        LinearLayout listViewLayout = (LinearLayout) findViewById(R.id.listview_linearlayout);
        doneButtonLayout = (LinearLayout) findViewById(R.id.done_button_linearlayout);
        documentHelper = new ImagePicker(this);
        self = this;

        InternationalNumberInfo numberInfo = UserInfo.getNumberInfo();

        final ContactType contactType = UserInfo.getUserType();

        // The verify-code flow uses its own document list; otherwise the required documents depend
        // on the user's number info and contact type.
        if (documentSubform.isFromVerifyCodeNumberModule) {
            infoMap = InternationalNumberInfo.loadVerifyCodeDocuments(defaultKey);
        } else {
            infoMap = numberInfo.getRequiredDocuments(contactType);
        }

        HashSet selectedDocuments = new HashSet();
        selectedDocuments.addAll(infoMap.keySet());

        // The done button needs both checks to pass: the documents for documentTitle satisfied
        // and, for paired documents, both sides present. For example, a satisfied title whose pair
        // lacks its back side leaves the button GONE, so it takes no space.
        boolean isComplete = InternationalNumberInfo.isDocumentSatisfied(documentTitle, infoMap) && InternationalNumberInfo.isDocumentPairComplete(documentTitle, infoMap);

        doneButtonLayout.setVisibility(isComplete ? View.VISIBLE : View.GONE);

        // When the screen was opened to upload a back side, the done button gets a different
        // handler than in the normal flow.
        String activitySource = getIntent().getStringExtra("activitySource");
        if (activitySource != null && activitySource.equals("uploadBackSide")) {
            doneButtonLayout.setOnClickListener(new ActivityClickListener(this, 1));
        } else {
            doneButtonLayout.setOnClickListener(new ViewClickDispatcher(this, 18));
        }

        Log.d("Intent", "Intent is not null!");
        Log.d("Intent", String.valueOf(getIntent().getClass()));
        idFrontPath = getIntent().getStringExtra("id_front");
        idBackPath = getIntent().getStringExtra("id_back");
        Log.d("id front ", "id front is " + idFrontPath);
        Log.d("id back ", "id back is " + idBackPath);
        loadDocumentNames();
    }

    public final void openDocumentTypeSelection() {
        Intent intent = new Intent(this, SingleSelection.class);
        intent.putExtra("title", R.string.select_document_type);
        intent.putExtra("isFromDocumentSubform", true);
        intent.putStringArrayListExtra("values", BaseActivity.documentList);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivityForResult(intent, 123);
    }

    /**
     * Passes every result to the superclass first, then acts only on a camera capture: request
     * code 102, RESULT_OK and a Uri left in ImagePicker.pendingUri. The photo goes to
     * PreviewDocument with the current selectedValue under request code 140. Any exception while
     * starting it is reported to analytics instead of ending the screen.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        Intent intent = new Intent(this, PreviewDocument.class);
        super.onActivityResult(requestCode, resultCode, data);
        // The Uri comes from ImagePicker's shared pendingUri rather than from data; null means
        // there is nothing to preview.
        Uri uri = ImagePicker.pendingUri;
        if (requestCode == 102 && resultCode == RESULT_OK && uri != null) {
            try {
                intent.putExtra("uri", uri.toString());
                intent.putExtra("fileType", "takeAPicture");
                intent.putExtra("value", selectedValue);
                startActivityForResult(intent, 140);
            } catch (Exception e) {
                String action = ExceptionFormatter.format(e, new StringBuilder("AccountInfo.ActivityResult_FromCamera_"));
                AnalyticsLogger.getInstance().logEventWithLabel(getScreen(), AnalyticsEvent.reportException, action);
            }
        }
    }

    /**
     * Loads names and views, titles the toolbar with documentName and a back label, and gives the
     * upload area a click listener that receives the activitySource extra, which may be null.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadDocumentNames();
        initViews();
        ToolbarHelper.setToolbarTexts(this, documentName, this.getString(R.string.back), null);
        String parent = getIntent().getStringExtra("activitySource");
        uploadDocumentLayout.setOnClickListener(new MultiActionClickListener(16, this, parent));
        String source = getIntent().getStringExtra("activitySource");
        if (source != null && source.equals("uploadBackSide")) {
            doneButtonLayout.setOnClickListener(new ActivityClickListener(this, 1));
        }
    }

    /**
     * Grant results are handed on to PermissionResultHandler together with the request code.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionResultHandler.handleResult(requestCode, grantResults);
    }

    /**
     * Reloads names when the user comes back; onStart and onResume then run again as well.
     */
    @Override
    public final void onRestart() {
        super.onRestart();
        loadDocumentNames();
    }

    /**
     * Reads proofName and documentTitle from the intent, using proofName when documentTitle is
     * absent.
     */
    @Override
    public final void onResume() {
        super.onResume();
        loadDocumentNames();
        if (!dialogShown) {
            Intent intent = getIntent();
            proofName = intent.getStringExtra("proofOfxxxName");
            documentTitle = intent.getStringExtra("documentTitle");
            if (documentTitle == null) {
                documentTitle = proofName;
            }
            String[] alreadyUploaded = documentNames;
            if (alreadyUploaded != null && alreadyUploaded.length != 0) {
                HashSet uploadedNames = new HashSet<>(Arrays.asList(alreadyUploaded));
                // Runs only when the pair is not yet complete. hasFront and hasBack are each true
                // if any entry of documentTypes passes the predicate built over the uploaded names
                // with mode 0 or 1. Front only asks for the back, back only asks for the front,
                // and both or neither shows nothing.
                if (!InternationalNumberInfo.isDocumentPairComplete(documentTitle, infoMap)) {
                    boolean hasFront = documentTypes.stream().anyMatch(new FrontBackSetPredicate(uploadedNames, 0));
                    boolean hasBack = documentTypes.stream().anyMatch(new FrontBackSetPredicate(uploadedNames, 1));
                    if (hasFront && !hasBack) {
                        String message = this.getString(R.string.please_upload_id_back);
                        String okText = this.getString(R.string.dialog_ok);
                        dialogShown = true;
                        AppDialogs.showAlertDialog(self, message, null, okText, new RunnableTask(this, 13));
                    } else if (!hasFront && hasBack) {
                        String message = this.getString(R.string.please_upload_id_front);
                        String okText = this.getString(R.string.dialog_ok);
                        dialogShown = true;
                        AppDialogs.showAlertDialog(self, message, null, okText, new RunnableTask(this, 13));
                    }
                }
            }
        }
        // Runs last so that the done-button check uses the documentTitle set above.
        initViews();
    }

    /**
     * Rebuilds the views and rereads documentNames from formData before onResume runs.
     */
    @Override
    public final void onStart() {
        super.onStart();
        initViews();
        String[] paths = (String[]) formData.get("document_paths", String[].class);
        documentNames = (String[]) formData.get("document_names", String[].class);
    }
}
