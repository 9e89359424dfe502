/*
 * Runs a document upload screen. onCreate builds the instruction text from the "documentList"
 * extra and fills a ListView with the document types stored under the page title. Choosing a type
 * stores it in selectedValue and opens a three-option chooser, after an instruction dialog for ID
 * and address types. A picked image or PDF goes to PreviewDocument under request 140, and a
 * confirmed preview adds the file path to the adapter under selectedValue. formData is shared with
 * SubmitIdentityVerificationSubform.mData, and onResume refills an empty adapter from it.
 */
package com.pelrenor.app.views;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import app.callbacks.AnalyticsEvent;
import app.callbacks.AnalyticsLogger;
import app.callbacks.AppDialogs;
import app.callbacks.AppHelpers;
import app.callbacks.ContactUtils;
import app.callbacks.DialogClickHandler;
import app.callbacks.ImagePicker;
import app.contacts2.ExceptionFormatter;
import com.canhub.cropper.CropImage;
import app.ui.UploadFilesAdapter;

import com.pelrenor.app.R;
import com.pelrenor.app.models.NumberType;
import com.pelrenor.app.models.PerNumberTypePrefs;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.views.form.SubmitIdentityVerificationSubform;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class BaseActivity extends TrackableActivity {
    public ImagePicker fileHelper;
    /**
     * Read from the static subform field at construction. onCreate creates a FOREIGN-type instance
     * when it is null and writes it back, so the activity and the subform hold one object.
     */
    public PerNumberTypePrefs formData = SubmitIdentityVerificationSubform.mData;
    public UploadFilesAdapter documentAdapter;
    public String proofName;
    public String documentName;
    /**
     * Type of the slot being filled. It is set by onDocumentTypeSelected or by a request-123
     * result, and it becomes the label of the file that a confirmed preview adds.
     */
    public String selectedValue = "tag";
    public String documentTitle;
    public ArrayList documentTypes = new ArrayList();
    /**
     * Static, so every instance shares it. Each onCreate replaces it with the intent's list, which
     * is null when the extra is absent.
     */
    public static ArrayList documentList = new ArrayList();
    public TextView instructionText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_proof_of_xxx);
        fileHelper = new ImagePicker(this);
        if (formData == null) {
            formData = SubmitIdentityVerificationSubform.mData = new PerNumberTypePrefs(NumberType.FOREIGN);
        }

        // Maps each document title to the document types that the current user type must supply.
        LinkedHashMap uploadDoumentsData = UserInfo.getNumberInfo().getRequiredDocuments(UserInfo.getUserType());
        Intent intent = getIntent();
        documentName = intent.getStringExtra("documentName");
        proofName = intent.getStringExtra("proofOfxxxName");
        documentList = intent.getStringArrayListExtra("documentList");
        documentTitle = intent.getStringExtra("documentTitle");
        // Without a "documentTitle" extra, the proof name is the lookup key. A key missing from
        // the map leaves documentTypes null.
        if (documentTitle == null) {
            documentTitle = proofName;
        }

        documentTypes = (ArrayList) uploadDoumentsData.get(documentTitle);

        instructionText = (TextView) findViewById(R.id.instruction);

        String instruction = "";
        // The null check sits in the loop condition, so a missing list gives an empty instruction.
        // For names a and b the text is point, a, enter, point, b, enter, with each name first
        // resolved to a string resource.
        for (int i = 0; documentList != null && i < documentList.size(); i++) {
            String name = AppHelpers.getStringByName((String) documentList.get(i));
            instruction += getString(R.string.point) + name + getString(R.string.enter);
        }

        String instructionString = getString(R.string.proof_of_xxx_accept_documents_instruction_top) + instruction +
                getString(R.string.proof_of_xxx_accept_documents_instruction_bottom);

        instructionText.setText(instructionString);

        // The adapter's list changes are stored in the form data (MultiActionCallback.onResult).
        documentAdapter = new UploadFilesAdapter(this, documentTypes, new MultiActionCallback(this, 1));

        ListView filesListView = (ListView) findViewById(R.id.document_listview);
        filesListView.setAdapter(documentAdapter);
    }

    public void onDocumentTypeSelected(String type) {
        selectedValue = type;
        showDocumentOptions(selectedValue);
    }

    public void showDocumentOptions(final String type) {
        String cameraText = getString(R.string.upload_head_image_option_camera);
        String libraryText = getString(R.string.upload_head_image_option_photo);
        String pdfText = getString(R.string.upload_head_image_option_file);

        final CharSequence[] options = new CharSequence[]{cameraText, libraryText, pdfText}.clone();

        AlertDialog.Builder appDialog = AppDialogs.createCenteredMessageDialog(this, getString(R.string.upload_choose_options));

        DialogClickHandler clickHandler = new DialogClickHandler(this, options, cameraText, libraryText, pdfText, 2);
        appDialog.setItems(options, clickHandler);

        // The checks run in order, so a type that matches both keyword lists gets the ID dialog.
        // That dialog's OK button then shows the chooser, while types that match neither list open
        // the chooser directly.
        if (type.contains("_id")) {
            final AlertDialog.Builder finalAppDialog = appDialog;
            AppDialogs.showSimpleDialog(this,
                    getString(R.string.passport_id_instruction_title),
                    null,
                    getString(R.string.dialog_ok),
                    () -> finalAppDialog.show()
            );
        } else if (type.contains("correspondence_with") || type.contains("utility_bill") || type.contains("tax_notice") || type.contains("rent_receipt") || type.contains("government_communication")) {
            final AlertDialog.Builder finalAppDialog = appDialog;
            AppDialogs.showSimpleDialog(this,
                    getString(R.string.address_document_instruction_title),
                    null,
                    getString(R.string.dialog_ok),
                    () -> finalAppDialog.show()
            );
        } else {
            appDialog.show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // onCreate has set the adapter by now. An empty names list means nothing is shown, so the
        // paths and names saved in formData are loaded back; otherwise the adapter only redraws.
        final int documentCount = documentAdapter.names.size();
        if (documentCount == 0) {
            if (formData != null) {
                String[] paths = (String[]) formData.getValue("document_paths", String[].class);
                String[] names = (String[]) formData.getValue("document_names", String[].class);
                documentAdapter.setItems(paths, names);
            }
        } else {
            documentAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Uri uri;
        Intent previewIntent = new Intent(this, PreviewDocument.class);

        if (requestCode == 123 && resultCode == RESULT_OK) {
            if (data != null) {
                selectedValue = data.getStringExtra("value");
                // A missing "value" becomes "" so the substring checks cannot throw. The empty
                // string matches no keyword and opens the plain chooser.
                showDocumentOptions(selectedValue == null ? "" : selectedValue);
            }
            return;
        }

        if (requestCode == 140 && resultCode == RESULT_OK) { // result from preview
            if (data != null) {
                String uriString = data.getStringExtra("uriString");
                uri = Uri.parse(uriString);
                if (uri != null) {
                    String type = this.getContentResolver().getType(uri);
                    if (type == null) { // a file:// Uri has no content type; its name tells it
                        // String.valueOf turns a failed guess into the text "null", which does not
                        // start with "image", so such files take the non-image path.
                        type = String.valueOf(java.net.URLConnection.guessContentTypeFromName(uri.getPath()));
                    }
                    String filePath;

                    // Images are stored under the path that the crop step returns. Other files are
                    // resolved to a path from the URI.
                    if (type.startsWith("image")) {
                        filePath = fileHelper.cropImage(uri);
                    } else {
                        filePath = ContactUtils.getFilePath(this, uri);
                    }

                    documentAdapter.addItem(filePath, selectedValue);
                }
            }
            return;
        }

        // A picked image goes to the preview tagged "image". The preview's answer comes back under
        // request 140, whose branch above adds the file. The PDF branch below does the same with
        // "pdf" and no crop call.
        if (requestCode == 42 && resultCode == RESULT_OK) {
            if (data != null) {
                uri = data.getData();
                if (uri != null) {
                    fileHelper.cropImage(uri);
                    previewIntent.putExtra("uri", uri.toString());
                    previewIntent.putExtra("fileType", "image");
                    previewIntent.putExtra("requestCode", 140);
                    previewIntent.putExtra("value", selectedValue);
                    startActivityForResult(previewIntent, 140);
                }
            }
            return;
        }
        if (requestCode == 43 && resultCode == RESULT_OK) {
            if (data != null) {
                uri = data.getData();
                if (uri != null) {
                    previewIntent.putExtra("uri", uri.toString());
                    previewIntent.putExtra("fileType", "pdf");
                    previewIntent.putExtra("requestCode", 140);
                    previewIntent.putExtra("value", selectedValue);
                    startActivityForResult(previewIntent, 140);
                }
            }
            return;
        }
        if (requestCode == 102 && resultCode == RESULT_OK) {

        }
        if (requestCode == 203) { // result from crop page
            CropImage.ActivityResult c = data == null ? null
                    : (CropImage.ActivityResult) data.getParcelableExtra(CropImage.CROP_IMAGE_EXTRA_RESULT);
            if (resultCode == RESULT_OK && c != null) { //crop image success
                startActivity(previewIntent);
            } else if (resultCode == 204 && c != null) { // crop failed
                // The crop error is formatted onto a "crop_image_failed_" prefix and logged as a
                // reportException event for this screen.
                String tag2 = ExceptionFormatter.format(c.getError(), new StringBuilder("crop_image_failed_"));
                AnalyticsLogger.getInstance().logEventWithLabel(this.getScreen(), AnalyticsEvent.reportException, tag2);
            }
        }
    }

}
