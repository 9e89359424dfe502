/*
 * Lets the user pick a carrier before importing a number. The carrier list is built from a static
 * JSON array, and clickChangeCarrier sends the carrier names to SingleSelection. The index that
 * comes back selects the matching carrier, because the names and the list share one order.
 * Continue saves the chosen carrier and opens ImportNumberForm, or reopens the picker while
 * nothing is chosen.
 */
package com.pelrenor.app.views;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.callbacks.AppDialogs;
import app.callbacks.AppleAuthManager;
import app.callbacks.ToolbarHelper;

import com.pelrenor.app.R;
import com.pelrenor.app.models.ImportNumberForm2;

import java.util.ArrayList;
import java.util.Iterator;

public class ChooseCarrier extends TrackableActivity {
    public static final int DEFAULT_INDEX = 0;

    public final ArrayList<ImportNumberForm2> carriers;

    public EditText carrierEdit;
    public boolean fromAreaCodePage = false;
    /**
     * defaultInstance marks that nothing is chosen yet; clickContinue compares against it with
     * equals.
     */
    public ImportNumberForm2 selectedCarrier = ImportNumberForm2.defaultInstance;

    /**
     * Runs for each instance. Every JSON entry from position 0 to length minus 1 becomes one
     * carrier, in array order.
     */
    public ChooseCarrier() {
        ArrayList<ImportNumberForm2> myArrayList = new ArrayList<>();
        int pos = 0;
        while (pos < ImportNumberForm2.carrierList.length()) {
            myArrayList.add(new ImportNumberForm2(ImportNumberForm2.carrierList.optJSONObject(pos)));
            pos++;
        }
        carriers = myArrayList;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_carrier);

        Intent intent = getIntent();
        fromAreaCodePage = intent.getBooleanExtra("isFromSelectAreaCodePage", false);

        TextView headerLeftView = (TextView) findViewById(R.id.toolbar_left);

        // Arriving from the area code page, the left label reads Skip instead of Back, matching
        // the skip confirmation in onBackPressed.
        ToolbarHelper.setToolbarTitles(this, R.string.import_number, fromAreaCodePage ? R.string.skip : R.string.back, null);
        headerLeftView.setOnClickListener(new ViewClickDispatcher(this, 6));

        carrierEdit = (EditText) findViewById(R.id.carrier_edit);
        carrierEdit.setText(selectedCarrier.name);
    }

    public void clickChangeCarrier(View view) {
        Intent intent = new Intent(this, SingleSelection.class);
        // The title is sent as a string resource id, an int, not as text.
        intent.putExtra("title", R.string.select_carrier);
        ArrayList<String> carrierList = new ArrayList<String>();
        Iterator<ImportNumberForm2> it = carriers.iterator();
        while(it.hasNext())
        {
            ImportNumberForm2 form = it.next();
            carrierList.add(form.name);
        }
        intent.putStringArrayListExtra("values", carrierList);
        startActivityForResult(intent,121);
    }

    public void clickContinue(View view) {
        if(!selectedCarrier.equals(ImportNumberForm2.defaultInstance))
        {
            AppleAuthManager.getInstance().putValue(selectedCarrier, "import_number_carrier");
            startActivity(new Intent(this, ImportNumberForm.class));
        }
        else
        {
            clickChangeCarrier(view);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 121 && resultCode ==RESULT_OK)
        {
            int index = data.getIntExtra("index", -1);
            // -1 means no index came back. Otherwise an index of 2, say, picks the third carrier,
            // the same one whose name was third in the list sent out.
            if (index >= 0) {
                selectedCarrier = carriers.get(index);
                carrierEdit.setText(selectedCarrier.name);
            }
        }
    }

    @Override
    public final void onBackPressed() {
        // From the area code page, back opens a confirmation dialog whose buttons carry "confirm"
        // and "cancel" tags for the handler; elsewhere it is the normal back.
        if (fromAreaCodePage) {
            AppDialogs.showTwoButtonDialogWithTags(this, getString(R.string.skip_submit_document_title),
                    getString(R.string.skip_import_number_message),
                    getString(R.string.skip), getString(R.string.cancel),
                    "confirm", "cancel", new ActivityActionHandler(this, 2));
        } else {
            super.onBackPressed();
        }
    }


}
