/*
 * Shows the documents required for the verify-code-number country, grouped by section, and lets
 * the user choose one document type to upload. The builder constructor loads a
 * section-to-documents map for the country once and keeps it in two forms: a flat list of raw
 * names for the selection screen, and per-section translated lists for display. setView attaches a
 * SwitchingClickListener with index 13 to the upload button and fills the recycler with one group
 * per section. An upload click opens SingleSelection with request code 123, and onActivityResult
 * takes the chosen value as the document tag before asking for camera or files.
 */
package com.pelrenor.app.views.form;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DividerItemDecoration;

import app.callbacks.AppHelpers;
import app.callbacks.SwitchingClickListener;
import app.callbacks.AppUtils;

import com.pelrenor.app.R;
import com.pelrenor.app.db.AppContextHolder;
import com.pelrenor.app.models.InternationalNumberInfo;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.views.SingleSelection;

import app.ui.ItemGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import adapters.ItemAdapter;

/*
 *
 *  Extends from upload documents subform. Lists the documents required for the verify code number country
 *  and lets the user pick a document type to upload.
 */

public class VerifyCodeNumberDocumentsSubform extends UploadFilesSubform {
    /**
     * Section name to translated document names; built only in the builder constructor and read
     * only by setView.
     */
    private final Map<String, ArrayList<String>> requiredDocumentsInLocalLanguage = new HashMap<>();
    /**
     * Untranslated names from all sections in map iteration order, duplicates kept; this raw list,
     * not the translated one, is offered in the selection screen.
     */
    private final ArrayList<String> documentsType = new ArrayList<>();

    @SuppressWarnings("unchecked")
    public VerifyCodeNumberDocumentsSubform(Subform.Builder builder) {
        super(builder);
        this.isFromVerifyCodeNumberModule = true;

        this.verifyCodeNumberCountryCode = builder.verifyCodeNumberCountryCode;

        UserInfo.getNumberInfo();
        Map<String, ArrayList<String>> listOfDocuments = InternationalNumberInfo.loadVerifyCodeDocuments(builder.verifyCodeNumberCountryCode);
        // A null list adds nothing here, but its section still gets an empty translated list in
        // the loop below.
        for (ArrayList<String> list: listOfDocuments.values()) {
            if (list != null) {
                documentsType.addAll(list);
            }
        }

        for  (String section : listOfDocuments.keySet()) {
            ArrayList<String> docs = listOfDocuments.get(section);
            ArrayList<String> translatedDocs = new ArrayList<>();
            if (docs != null) {
                for (String string : docs) {
                    // Each raw name is passed to AppHelpers.getStringByName, and the returned text
                    // is what the list shows.
                    translatedDocs.add(AppHelpers.getStringByName(string));
                }
            }
            requiredDocumentsInLocalLanguage.put(section, translatedDocs);
        }
    }

    /**
     * Static entry point so a caller holding only the subform can reach the private click handler.
     */
    public static void onUploadButtonClicked(VerifyCodeNumberDocumentsSubform documentsSubform, View view) {
        documentsSubform.onUploadClicked(view);
    }

    private void onUploadClicked(View view) {
        selectDocumentType();
    }

    private void selectDocumentType() {
        Intent i = new Intent(getActivity(), SingleSelection.class);
        i.putExtra("title", R.string.select_document_type);
        i.putExtra("isFromDocumentSubform", true);
        i.putStringArrayListExtra("values", documentsType);
        // Request code 123 must match the check in onActivityResult, or the chosen type is never
        // acted on.
        startActivityForResult(i, 123);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Called first so the superclass still sees every result, including ones with other
        // request codes.
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 123) {
            // A cancelled selection or missing data leaves mDocumentTag unchanged and starts no
            // upload.
            if (resultCode == Activity.RESULT_OK && data != null) {
                mDocumentTag = data.getStringExtra("value");
                // A missing "value" extra is passed on as an empty string, while mDocumentTag
                // itself stays null.
                String docType = mDocumentTag == null ? "" : mDocumentTag;
                askUserToOpenCameraOrAddFiles(docType);
            }
        }
    }

    /**
     * This constructor fills neither collection, so the summary list and the selection screen both
     * start empty.
     */
    public VerifyCodeNumberDocumentsSubform() { }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_foreign_number_documents_subform, container, false);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Skipped when the fragment is not attached, because there is no activity to hide the
        // keyboard in.
        if (getActivity() != null)
            AppUtils.hideKeyboard(getActivity());
    }

    @Override
    public void setView() {
        super.setView();
        ((TextView)mView.findViewById(R.id.subform_upload_documents_button)).setOnClickListener(new SwitchingClickListener(this, 13));

        ItemAdapter itemAdapter =  new ItemAdapter();

        // One group per section; because the map is a HashMap, group order is not the order the
        // sections were loaded in.
        for (Map.Entry<String, ArrayList<String>> entry : requiredDocumentsInLocalLanguage.entrySet()) {

            itemAdapter.addGroup(new ItemGroup(entry.getKey(), entry.getValue()));
        }

        // The recycler is set up with the context from AppContextHolder, not the fragment's own
        // context.
        Context context = AppContextHolder.instance.getContext();
        RecyclerView recyclerView = mView.findViewById(R.id.foreign_number_documents_summary_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(itemAdapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
    }
}
