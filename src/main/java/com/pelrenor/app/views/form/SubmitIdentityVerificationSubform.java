/*
 * Shows one list row for each document category the current user must prove, and checks on
 * validation that every category is satisfied. setView copies the required-document map from
 * UserInfo's number info into an ordered map, then turns each entry into a ProofOfItem in the
 * static list that the adapter draws from. Tapping a row, or failing validation, opens ProofOfXXX
 * with that row's category and accepted document names. Data is held in static fields, list and
 * mData, so every instance of this page shares them.
 */
package com.pelrenor.app.views.form;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.callbacks.AnalyticsLogger;

import com.pelrenor.app.R;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.models.InternationalNumberInfo;
import com.pelrenor.app.models.PerNumberTypePrefs;
import com.pelrenor.app.models.ProofOfItem;
import com.pelrenor.app.models.ContactType;
import com.pelrenor.app.views.ProofOfXXX;

import app.ui.ProofOfXAdapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Document-proof page; it keeps no input of its own, so save does nothing and load only redraws
 * the list.
 */
public class SubmitIdentityVerificationSubform extends Subform {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private ProofOfXAdapter proofOfXXXListViewAdapter;
    /**
     * Static, so inside this class it hides the inherited instance field of the same name;
     * Subform's constructor and isFieldEmpty write both.
     */
    public static PerNumberTypePrefs mData;
    private View rootview;
    /**
     * Category key to its accepted document names; a LinkedHashMap keeps keys in insertion order,
     * which sets the row order on screen.
     */
    private final Map<String, ArrayList<String>> requiredDocumentsInResName = new LinkedHashMap<String, ArrayList<String>>();
    private final ArrayList<String> documentsType = new ArrayList<>();
    /**
     * Only its isFromVerifyCodeNumberModule flag is read, in validate, to choose where the
     * required documents come from.
     */
    private UploadFilesSubform uploadFilesSubform = new UploadFilesSubform();
    /**
     * Country code used to load verify-code documents; the Builder constructor replaces this
     * default with the Builder's value, which is null unless it was set.
     */
    public String verifyCodeNumberCountryCode = "";

    private ArrayList<String> activitylist = new ArrayList<>();
    /**
     * Shared by every instance and by the adapter and click handler, so setView clears and refills
     * it each time.
     */
    public static List<ProofOfItem> list = new ArrayList<ProofOfItem>();
    private Map<String, ArrayList<String>> mRequiredDocuments;

    public SubmitIdentityVerificationSubform() {}

    /**
     * Builds requiredDocumentsInResName from the user's required documents, giving each category
     * its own new list; a null list of names becomes an empty list.
     */
    public void ForeignNumberDocumentsSubform() {
        InternationalNumberInfo numberInfo = UserInfo.getNumberInfo();

        LinkedHashMap<String, ArrayList<String>> requiredDocuments = numberInfo.getRequiredDocuments(UserInfo.getUserType());
        for (ArrayList<String> list : requiredDocuments.values()) {
            for (String s : list) {
                if (!documentsType.contains(s)) documentsType.add(s);
            }
        }

        for (String key : requiredDocuments.keySet()) {
            ArrayList<String> value = requiredDocuments.get(key);
            ArrayList<String> arrayList = new ArrayList<>();
            if (value != null) {
                for (String item : value) {
                    arrayList.add(item);
                }
            }
            // put replaces the entry for a key already present, so running this again on each
            // setView does not duplicate rows for the same categories.
            requiredDocumentsInResName.put(key, arrayList);
        }
    }

    @Override
    public void load() {
        // Also runs on onResume: the list works out each row's state as it draws it, so it is
        // drawn again when the form comes back from ProofOfXXX.
        if (proofOfXXXListViewAdapter != null) proofOfXXXListViewAdapter.notifyDataSetChanged();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept in rootview because setView looks the ListView up there.
        rootview =  inflater.inflate(R.layout.fragment_submit_identity_verification_subform, container, false);
        activitylist.add("com.pelrenor.app.views..MyActivity");
        return rootview;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void save() {

    }

    @Override
    public void setView() {
        // Title and instruction are filled first, then the category map is rebuilt before the rows
        // are made from it.
        super.setView();
        ForeignNumberDocumentsSubform();

        UserInfo.getNumberInfo();

        // Without this clear, each new setView would append a second set of rows to the shared
        // list.
        list.clear();
        ListView listView = rootview.findViewById(R.id.listview);
        for (Map.Entry<String, ArrayList<String>> entry : requiredDocumentsInResName.entrySet()) {
            // Row heading is the proof_of_xxx string with the category key filled in.
            String items = getString(R.string.proof_of_xxx,entry.getKey());
            // The drawable is looked up by name at runtime; getIdentifier returns 0 when no such
            // resource exists.
            int imageResId = getResources().getIdentifier("ic_warning", "drawable", requireActivity().getPackageName());
            String text = getString(R.string.click_to_get_start);
            ProofOfItem item = new ProofOfItem();
            item.imageResId = imageResId;
            item.boldText = items;
            item.text = text;
            item.items = entry.getValue();
            // footer keeps the raw category key, which validate uses to test the row and pass its
            // category on.
            item.footer = entry.getKey();
            list.add(item);
        }

        Context context = getContext();
        ProofOfXAdapter adapter = new ProofOfXAdapter();
        adapter.subform = new UploadFilesSubform();
        adapter.number = "";
        adapter.context = context;
        adapter.items = list;
        proofOfXXXListViewAdapter = adapter;
        listView.setAdapter(adapter);
        // Position i indexes the static list directly, so the adapter's rows must stay in the same
        // order as list.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
                Intent intent = new Intent(getContext(), ProofOfXXX.class);
                intent.putExtra("activitySource", "IdentityVerification");
                intent.putExtra("documentName", list.get(i).boldText);
                intent.putExtra("documentList", list.get(i).items);
                intent.putExtra("documentTitle", list.get(i).footer);
                startActivity(intent);
            }
        });
    }

    /**
     * Loads the required documents, fails if activity is null, then tests the rows in order; the
     * first unsatisfied row is opened in ProofOfXXX and false is returned, otherwise true.
     */
    @Override
    public boolean validate(FormActivity activity) {
        InternationalNumberInfo numberInfo = UserInfo.getNumberInfo();
        ContactType userType = UserInfo.getUserType();

        // Verify-code documents are loaded by country code; otherwise they come from the number
        // info for the current user type.
        if(uploadFilesSubform.isFromVerifyCodeNumberModule) {
            mRequiredDocuments = InternationalNumberInfo.loadVerifyCodeDocuments(verifyCodeNumberCountryCode);
        } else {
            mRequiredDocuments = numberInfo.getRequiredDocuments(userType);
        }

        if (activity == null) {
            logging.Logger2.logError("activity is null", AnalyticsLogger.getInstance());
            return false;
        } else {
            if(null != list)
            {
                Integer integer = null;

                // A row counts as done by the rule its row shows "complete" by (ProofOfXAdapter), read
                // from the required documents loaded above: a page whose view was just made again
                // still shows click_to_get_start. The first unfinished row is opened and
                // validation fails. An empty list passes.
                java.util.HashMap<String, ArrayList<String>> required = (java.util.HashMap<String, ArrayList<String>>) mRequiredDocuments;
                // With rows A, B and C where only B is incomplete, the loop stops at i = 1 and B
                // is opened.
                for(int i = 0; i < list.size(); i++){
                    if(!(InternationalNumberInfo.isDocumentSatisfied(list.get(i).footer, required)
                            && InternationalNumberInfo.isDocumentPairComplete(list.get(i).footer, required)))
                    {
                        integer = i;
                        break;
                    }
                }

                if(integer != null)
                {
                    // Unlike a tap, this passes the category as proofOfxxxName and rebuilds
                    // documentName from the key, giving the same heading a tap sends.
                    Intent intent = new Intent(getContext(), ProofOfXXX.class);
                    intent.putExtra("activitySource", "IdentityVerification");
                    ProofOfItem proofOfItem = list.get(integer);
                    // A null row fails validation without opening anything.
                    if(proofOfItem == null) return false;
                    intent.putExtra("documentName", getString(R.string.proof_of_xxx, proofOfItem.footer));
                    intent.putExtra("proofOfxxxName",proofOfItem.footer);
                    intent.putExtra("documentList", proofOfItem.items);
                    startActivity(intent);
                    return false;
                }
            }
            else
                return true;
        }

        return true;
    }

    /**
     * The Builder's verify-code country code replaces the field's "" default, even when it is
     * null.
     */
    public SubmitIdentityVerificationSubform(Subform.Builder builder) {
        super(builder);
        this.verifyCodeNumberCountryCode = builder.verifyCodeNumberCountryCode;
    }
}
