/*
 * Lets the user attach documents by camera, photo picker or PDF picker and checks that they cover
 * every required document category. initData, run in onCreate, loads the category map for the
 * current user, either from number info or from verify-code documents by country code. setView
 * creates the file picker and the list adapter; picked files come back through onActivityResult,
 * which restores any stored list with load before adding the new item. Adapter lists are stored in
 * mData under "document_paths" and "document_names". validate reads them back and checks that
 * something is present, that each category is covered, and that ID front and back images come in
 * pairs.
 */
package com.pelrenor.app.views.form;

import app.support.CallbackHub;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.callbacks.AnalyticsEvent;
import app.callbacks.AnalyticsLogger;
import app.callbacks.ContactUtils;
import app.callbacks.DialogClickHandler;
import app.callbacks.AppDialogs;
import app.callbacks.ImagePicker;
import app.callbacks.SwitchingClickListener;

import com.pelrenor.app.R;
import com.pelrenor.app.db.AppContextHolder;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.models.InternationalNumberInfo;
import com.pelrenor.app.models.PerNumberTypePrefs;
import com.pelrenor.app.models.ContactType;
import com.pelrenor.app.views.RunnableTask;

import app.ui.UploadFilesAdapter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import app.contacts2.ExceptionFormatter;

import com.canhub.cropper.CropImage;
import androidx.appcompat.app.AlertDialog;

/**
 * Upload page; its required categories are fixed when onCreate runs.
 */
public class UploadFilesSubform extends Subform {

    private UploadFilesAdapter mAdapter;
    private ImagePicker mFilePicker;
    /**
     * Category key to accepted document names, set by initData; validation matches stored names
     * against these values exactly.
     */
    private Map<String, ArrayList<String>> mRequiredDocuments;
    private Set<String> mRequiredDocumentTypes;
    /**
     * Rebuilt by isAllRequiredDocumentTypesSelected and then read by getMissingDocumentTypes, so
     * the check must run before the message is built.
     */
    private Set<String> mAlreadySelectedDocumentsTypes;
    private String mAddDocumentButtonTitle;
    /**
     * Tag passed with every file added to the adapter; subclasses can change it.
     */
    protected String mDocumentTag = "file";
    /**
     * Read by initData during onCreate, so it must be set before the fragment is created to change
     * the document source.
     */
    public boolean  isFromVerifyCodeNumberModule = false;
    public String verifyCodeNumberCountryCode = "";

    public UploadFilesSubform(Builder builder) {
        super(builder);
        this.mAddDocumentButtonTitle = builder.addDocumentButtonTitle;
    }

    /**
     * Builder settings stay null here, including the upload button title.
     */
    public UploadFilesSubform() {

    }

    private void initData() {
        InternationalNumberInfo numberInfo = UserInfo.getNumberInfo();
        ContactType userType = UserInfo.getUserType();

        if(isFromVerifyCodeNumberModule) {
            mRequiredDocuments = InternationalNumberInfo.loadVerifyCodeDocuments(verifyCodeNumberCountryCode);
        } else {
            mRequiredDocuments = numberInfo.getRequiredDocuments(userType);
        }

        mRequiredDocumentTypes = new HashSet<>();
        // A copy of the keys, the set of categories that must all be matched.
        mRequiredDocumentTypes.addAll(mRequiredDocuments.keySet());
    }

    /**
     * Lists each category not yet selected, each preceded by a newline; required {A, B, C} with
     * {B} selected gives "\nA\nC", in the HashSet's iteration order.
     */
    private String getMissingDocumentTypes(Set<String> allRequiredDocuments, Set<String> selected) {
        StringBuilder sb = new StringBuilder();
        for (String str : allRequiredDocuments) {
            if (!selected.contains(str)) {
                sb.append("\n");
                sb.append(str);
            }
        }
        return sb.toString();
    }

    /**
     * Two null sets count as equal and one null does not; otherwise equal sizes plus every element
     * of set1 in set2 means equal, e.g. {A, B} and {B, A}.
     */
    private boolean isSetEqual(Set<String> set1, Set<String> set2) {
        if (set1 == null && set2 == null) return true;
        if (set1 == null || set2 == null) return false;
        if (set1.size() != set2.size()) return false;
        for (String s : set1) {
            if (!set2.contains(s)) return false;
        }
        return true;
    }

    /**
     * Names are checked for "front" first, so a name containing both words counts only as a front.
     */
    private boolean isBothSidesOfIdUploaded(String[] documentNames) {
        boolean frontExists = false;
        boolean backExists = false;
        for (String documentName : documentNames) {
            if (documentName.contains("front")) frontExists = true;
            else if (documentName.contains("back")) backExists = true;
        }

        // True when both sides or neither side are present: ["id_front"] gives false, ["id_front",
        // "id_back"] true, ["passport"] true.
        return (!frontExists || backExists) && (frontExists || !backExists);
    }

    /**
     * Maps each stored name to every category listing it exactly; since only keys of the required
     * map can be added, equal sets mean every category is covered.
     */
    private boolean isAllRequiredDocumentTypesSelected(String[] documentNames) {
        mAlreadySelectedDocumentsTypes = new HashSet<>();
        for (String documentName : documentNames) {
            for (Map.Entry<String, ArrayList<String>> entry : mRequiredDocuments.entrySet()) {
                for (String resDocumentName : entry.getValue()) {
                    if (documentName.equals(resDocumentName)) {
                        mAlreadySelectedDocumentsTypes.add(entry.getKey());
                    }
                }
            }
        }
        return isSetEqual(mAlreadySelectedDocumentsTypes, mRequiredDocumentTypes);
    }

    /**
     * Builds the camera, photo or file choice dialog; for government-ID or address document
     * buttons an instruction alert is shown first and the dialog builder is handed to it,
     * otherwise the dialog opens at once.
     */
    public void askUserToOpenCameraOrAddFiles(final String addDocumentsButtonText) {
        final String cameraOption = getString(R.string.upload_head_image_option_camera);
        final String photoOption = getString(R.string.upload_head_image_option_photo);
        final String fileOption = getString(R.string.upload_head_image_option_file);
        final CharSequence items[] = new CharSequence[]{cameraOption, photoOption, fileOption};
        // The handler receives these labels and later compares the tapped entry against the option
        // strings by text.
        CharSequence[] clone = items.clone();
        String title = getString(R.string.upload_choose_options);
        AlertDialog.Builder builder = AppDialogs.createCenteredMessageDialog(getContext(), title);
        builder.setItems(clone, new DialogClickHandler(this, clone, cameraOption, photoOption, fileOption, 5));

        // Matching is by substring of the button's text, and the government-ID check comes first,
        // so it wins over the address checks.
        if (addDocumentsButtonText.contains("foreign_number_document_government_id")) {
            String s = getString(R.string.passport_id_instruction_title);
            String view = getString(R.string.dialog_ok);
            AppDialogs.showAlertDialog(getActivity(), s, null, view, new RunnableTask(builder, 1));
            return;
        }

        if (addDocumentsButtonText.contains("correspondence_with") ||
                addDocumentsButtonText.contains("utility_bill") ||
                addDocumentsButtonText.contains("tax_notice") ||
                addDocumentsButtonText.contains("rent_receipt") ||
                addDocumentsButtonText.contains("government_communication")
        ) {
            String s = getString(R.string.address_document_instruction_title);
            String view = getString(R.string.dialog_ok);
            AppDialogs.showAlertDialog(getActivity(), s, null, view, new RunnableTask(builder, 1));
            return;
        }
        builder.show();
    }

    /**
     * Finds which label was tapped by comparing its text with each option, logs an analytics event
     * and launches the matching picker; only PDF files are offered for the file option, and an
     * unmatched entry just closes the dialog.
     */
    public static void onUploadOptionSelected(UploadFilesSubform subforms, CharSequence[] items, String cameraOption, String photoOption, String fileOption, DialogInterface dialog, int which) {
        if (items[which].equals(cameraOption)) {
            AnalyticsLogger.getInstance().logEvent(subforms.getScreen(), AnalyticsEvent.openPermissionForCamera);
            subforms.mFilePicker.launchCamera();
        } else if (items[which].equals(photoOption)) {
            AnalyticsLogger.getInstance().logEvent(subforms.getScreen(), AnalyticsEvent.openPermissionForPhotoAccess);
            subforms.mFilePicker.launchAnyPicker();
        } else if (items[which].equals(fileOption)) {
            AnalyticsLogger.getInstance().logEvent(subforms.getScreen(), AnalyticsEvent.openPermissionForFileAccess);
            String mimeType = "application/pdf";
            subforms.mFilePicker.launchPicker(mimeType);
        } else {
            dialog.dismiss();
        }
    }

    /**
     * The button's own text is what askUserToOpenCameraOrAddFiles matches to decide whether an
     * instruction alert comes first.
     */
    public static void onAddDocumentClicked(UploadFilesSubform subform, View view) {
        TextView textView = (TextView) view;
        subform.askUserToOpenCameraOrAddFiles(textView.getText().toString());
    }

    /**
     * Writes the adapter's two lists into mData as String arrays, which load and validate read
     * back under the same keys; the list parameters are not read.
     */
    public static void saveDocumentLists(UploadFilesSubform subform, ArrayList imageList, ArrayList documentList) {
        subform.mData.putValue("document_paths", subform.mAdapter.names.toArray(new String[0]));
        subform.mData.putValue("document_names", subform.mAdapter.paths.toArray(new String[0]));
    }

    /**
     * Restores stored documents only while the adapter is empty, so items added in this session
     * are not replaced; mAdapter must already exist, which onViewCreated ensures by calling
     * setView first.
     */
    @Override
    public void load() {
        if (mAdapter.names.size() == 0) {
            if (mData != null) {
                String[] paths = (String[]) mData.getValue("document_paths", String[].class);
                String[] names = (String[]) mData.getValue("document_names", String[].class);
                mAdapter.setItems(paths, names);
            } else {
                // With no data object yet, a fresh one is made for this form type so later reads
                // find an object.
                mData = new PerNumberTypePrefs(mFormType);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Context appContext = AppContextHolder.instance.getAppContext();
        super.onActivityResult(requestCode, resultCode, data);
        FragmentActivity a = this.getActivity();

        // These two codes carry the chosen file's Uri in the result Intent; a missing Intent or
        // Uri adds nothing.
        if (requestCode == 42 || requestCode == 43) {
            if (resultCode == Activity.RESULT_OK) {
                if (data == null)
                    return;
                Uri uri = data.getData();
                if (uri == null)
                    return;
                // The Uri is turned into a filesystem path before it is added to the list.
                String realURI = ContactUtils.getRealPathFromUri(appContext, uri);
                // load runs before addItem because load restores the stored list only while the
                // adapter is empty; adding first would make that restore skip.
                this.load();
                mAdapter.addItem(realURI, mDocumentTag);
            }
        } else if (requestCode == 102) {
            if (resultCode == Activity.RESULT_OK) {
                try {
                    // This result carries no Uri; the image location is the one ImagePicker kept
                    // in pendingUri.
                    Uri pendingUri = ImagePicker.pendingUri;
                    if (pendingUri != null && a != null) {
                        String newRealURI = this.mFilePicker.cropImage(pendingUri);
                        this.load();

                        this.mAdapter.addItem(newRealURI, mDocumentTag);
                    }
                } catch (Exception e) {
                    // Failures here are logged as an analytics exception event and not rethrown,
                    // so the page stays open.
                    String description = ExceptionFormatter.format(e, new StringBuilder("AccountInfo.ActivityResult_FromCamera_"));
                    AnalyticsLogger.getInstance().logEventWithLabel(getScreen(), AnalyticsEvent.reportException, description);
                }
            }
        }else if(requestCode == 203){
            // result of the image crop screen; 204 reports a failed crop
            CropImage.ActivityResult result = data == null ? null : (CropImage.ActivityResult) data.getParcelableExtra(CropImage.CROP_IMAGE_EXTRA_RESULT);
            // A missing Intent leaves result null, so neither branch runs.
            if (resultCode == Activity.RESULT_OK && result != null) {
                Uri uri = result.getUriContent();
                String newRealURI = this.mFilePicker.cropImage(uri);
                this.load();
                this.mAdapter.addItem(newRealURI, mDocumentTag);
            } else if (resultCode == 204 && result != null) {
                String description = ExceptionFormatter.format(result.getError(), new StringBuilder("crop_image_failed_"));
                AnalyticsLogger.getInstance().logEventWithLabel(getScreen(), AnalyticsEvent.reportException, description);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Required categories are loaded here, before any validate call, using the flag and
        // country code as they stand now.
        initData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_upload_files_subform, container, false);
    }

    @Override
    public void save() { }

    @Override
    public void setView() {
        super.setView();
        // A new picker is made with each view, tied to this fragment.
        mFilePicker = new ImagePicker(this);

        TextView btnUpload = mView.findViewById(R.id.subform_upload_documents_button);
        ListView uploadFileList = mView.findViewById(R.id.subform_upload_documents_list);

        // Shows the Builder's button text; with the no-arg constructor this is null.
        btnUpload.setText(mAddDocumentButtonTitle);
        btnUpload.setOnClickListener(new SwitchingClickListener(this, 12));
        mAdapter = new UploadFilesAdapter(this.getActivity(), null, new CallbackHub(this, 28));
        uploadFileList.setAdapter(mAdapter);
    }

    /**
     * Checks in order: something stored, names present, every category covered, and front/back
     * paired; each failure except missing names shows a dialog, and returns false.
     */
    @Override
    public boolean validate(FormActivity activity) {
        // mData must exist by now; load creates one when it was null.
        String[] paths = (String[]) mData.getValue("document_paths", String[].class);
        final String defaultPositiveButtonText = activity.getString(R.string.okay_got_it);
        if (getActivity() == null) {
            logging.Logger2.logError("activity is null", AnalyticsLogger.getInstance());
            return false;
        } else {
            if (paths == null || paths.length == 0) {
                AppDialogs.showSimpleDialogNoCallback(this.getActivity().getString(R.string.empty_document), activity, null, defaultPositiveButtonText);
                return false;
            }

            String[] names = (String[]) mData.getValue("document_names", String[].class);
            // Missing names fail without a dialog.
            if (names == null) return false;

            if (!isAllRequiredDocumentTypesSelected(names)) {
                // The dialog shows the missing_document text followed by each missing category on
                // its own line.
                AppDialogs.showSimpleDialogNoCallback(getString(R.string.missing_document) + getMissingDocumentTypes(mRequiredDocumentTypes, mAlreadySelectedDocumentsTypes), activity, null, defaultPositiveButtonText);
                return false;
            }
            if (!isBothSidesOfIdUploaded(names)) {
                AppDialogs.showSimpleDialogNoCallback(getString(R.string.instruction_upload__both_sides_of_id), activity, null, defaultPositiveButtonText);
                return false;
            }
        }
        return true;
    }

}
