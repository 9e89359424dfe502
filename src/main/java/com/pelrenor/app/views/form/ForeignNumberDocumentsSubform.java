/*
 * Upload subform that lists the documents a number requires and lets the user pick a document type
 * before adding files. The Builder constructor reads the required-documents map for the current
 * user type once and derives a deduplicated list of raw document names for the picker and, per
 * group, the names translated by AppHelpers.getStringByName for the summary. setView renders those
 * groups in a RecyclerView; the upload button leads to selectDocumentType, and onActivityResult
 * turns the chosen value into mDocumentTag before asking for camera or files.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DividerItemDecoration;

import app.callbacks.AppHelpers;
import app.callbacks.SwitchingClickListener;
import app.callbacks.AppUtils;

import com.pelrenor.app.R;
import com.pelrenor.app.db.AppContextHolder;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.views.SingleSelection;

import app.ui.ItemGroup;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import adapters.ItemAdapter;

public class ForeignNumberDocumentsSubform extends UploadFilesSubform {

    /**
     * Used for showing all the documents and their types in local language
     */
    @NonNull private final Map<String, ArrayList<String>> requiredDocumentsInLocalLanguage = new LinkedHashMap<>();
    /**
     * Used for showing single selection dialog
     */
    @NonNull private final ArrayList<String> documentsType = new ArrayList<>();

    public ForeignNumberDocumentsSubform(Builder builder) {
        super(builder);

        // The per-group map filled below is a LinkedHashMap, so setView shows the groups in this
        // map's insertion order.
        final LinkedHashMap<String, ArrayList<String>> info =
                UserInfo.getNumberInfo().getRequiredDocuments(UserInfo.getUserType());
        // Keeps the first occurrence of each name in map order, e.g. groups A:[id, bill] and
        // B:[bill, lease] give [id, bill, lease]; contains is a linear scan for each value.
        for (final ArrayList<String> stringList : info.values()) {
            for (final String value : stringList) {
                if (!documentsType.contains(value)) {
                    documentsType.add(value);
                }
            }
        }

        for (final String key : info.keySet()) {
            final ArrayList<String> requiredDocumentsInRawForm = info.get(key);
            final ArrayList<String> requiredDocumentsInLocalLanguage = new ArrayList<>();
            // A null group list still puts its key with an empty list, so the group is shown with
            // no items.
            if (requiredDocumentsInRawForm != null) {
                for (final String documentType : requiredDocumentsInRawForm) {
                    requiredDocumentsInLocalLanguage.add(AppHelpers.getStringByName(documentType));
                }
            }
            this.requiredDocumentsInLocalLanguage.put(key, requiredDocumentsInLocalLanguage);
        }
    }

    /**
     * Leaves both collections empty, so the summary shows no groups and the picker offers no
     * values.
     */
    public ForeignNumberDocumentsSubform() {
        super();
    }

    // Invoked by the upload documents button listener.
    public static void onUploadDocumentsClick(ForeignNumberDocumentsSubform subform, View view) {
        subform.selectDocumentType();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_foreign_number_documents_subform, container, false);

        return view;
    }
    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() != null)
            AppUtils.hideKeyboard(getActivity());
    }

    @Override
    public void setView() {
        super.setView();
        ((TextView)mView.findViewById(R.id.subform_upload_documents_button))
                .setOnClickListener(new SwitchingClickListener(this, 8));

        ItemAdapter adapter = new ItemAdapter();
        for (Map.Entry<String, ArrayList<String>> operation : requiredDocumentsInLocalLanguage.entrySet()) {
            adapter.addGroup(new ItemGroup(operation.getKey(), operation.getValue()));
        }
        // The app-wide context is used for the layout manager and divider rather than the
        // fragment's own.
        Context context = AppContextHolder.instance.getContext();
        RecyclerView summaryRecyclerView = mView.findViewById(R.id.foreign_number_documents_summary_recycler);
        summaryRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        summaryRecyclerView.setAdapter(adapter);
        summaryRecyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or data-less result leaves mDocumentTag as it was.
        if (requestCode == 123 && resultCode == Activity.RESULT_OK && data != null) {
            mDocumentTag = data.getStringExtra("value");
            // A missing extra still stores null in mDocumentTag; only the value passed on becomes
            // empty.
            askUserToOpenCameraOrAddFiles(mDocumentTag == null ? "" : mDocumentTag);
        }
    }

    private void selectDocumentType() {
        Intent intent = new Intent(getActivity(), SingleSelection.class);
        // The title goes as an int resource id, not text; the values are the raw document names,
        // while the summary shows the translated ones.
        intent.putExtra("title", R.string.select_document_type);
        intent.putExtra("isFromDocumentSubform", true);
        intent.putStringArrayListExtra("values", documentsType);
        startActivityForResult(intent, 123);
    }

}
