/*
 * Fills a list of proof-of-document rows, each with an icon, a bold title and a status line. No
 * constructor sets items, context, number or subform, so the caller must set all four before the
 * list asks for views. For each row, getView rebuilds the map of document states. It builds the
 * map from the verify-code documents for number, or else from the user's required documents for
 * their user type. It then marks the row complete or pending by its footer key and writes the new
 * text and icon back into the ProofOfItem.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrenor.app.R;
import com.pelrenor.app.models.ContactType;
import com.pelrenor.app.models.InternationalNumberInfo;
import com.pelrenor.app.models.ProofOfItem;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.views.form.UploadFilesSubform;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public final class ProofOfXAdapter extends BaseAdapter {
    public List items;
    public Context context;
    public String number;
    public UploadFilesSubform subform;
    public HashMap numberInfoMap;

    @Override
    public final View getView(int position, View view, ViewGroup viewGroup) {
        ProofItemHolder proofItemHolder;
        List list = this.items;
        Context context = this.context;
        // A fresh view gets its holder stored as the tag, and a recycled view hands it back, so
        // findViewById runs once per view.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.activity_list_view_item_proof_of_xxx, viewGroup, false);
            proofItemHolder = new ProofItemHolder();
            proofItemHolder.icon = (ImageView) view.findViewById(R.id.imageview);
            proofItemHolder.boldText = (TextView) view.findViewById(R.id.bold_textview);
            proofItemHolder.text = (TextView) view.findViewById(R.id.textview);
            view.setTag(proofItemHolder);
        } else {
            proofItemHolder = (ProofItemHolder) view.getTag();
        }
        ProofOfItem proofOfItem = (ProofOfItem) list.get(position);
        String footer = ((ProofOfItem) list.get(position)).footer;
        InternationalNumberInfo numberInfo = UserInfo.getNumberInfo();
        ContactType contactType = UserInfo.getUserType();
        // The map is reloaded on every getView call, so a change in stored documents shows the
        // next time a row is drawn.
        if (this.subform.isFromVerifyCodeNumberModule) {
            this.numberInfoMap = InternationalNumberInfo.loadVerifyCodeDocuments(this.number);
        } else {
            this.numberInfoMap = numberInfo.getRequiredDocuments(contactType);
        }
        new HashSet().addAll(this.numberInfoMap.keySet());
        // A row counts as complete only when both checks pass for its footer; if either fails, the
        // row shows the start prompt and the warning icon.
        if (InternationalNumberInfo.isDocumentSatisfied(footer, this.numberInfoMap) && InternationalNumberInfo.isDocumentPairComplete(footer, this.numberInfoMap)) {
            proofOfItem.text = context.getString(R.string.complete_yes);
            // The drawable is looked up by name at run time; getIdentifier returns 0 if no
            // drawable has that name.
            proofOfItem.imageResId = context.getResources().getIdentifier("ic_check_mark", "drawable", context.getPackageName());
        } else {
            proofOfItem.text = context.getString(R.string.click_to_get_start);
            proofOfItem.imageResId = context.getResources().getIdentifier("ic_warning", "drawable", context.getPackageName());
        }
        proofItemHolder.icon.setImageResource(proofOfItem.imageResId);
        proofItemHolder.boldText.setText(proofOfItem.boldText);
        proofItemHolder.text.setText(proofOfItem.text);
        return view;
    }

    @Override // android.widget.Adapter
    public final int getCount() {
        return this.items.size();
    }

    @Override // android.widget.Adapter
    public final Object getItem(int position) {
        return this.items.get(position);
    }

    @Override // android.widget.Adapter
    public final long getItemId(int position) {
        return (long) position;
    }
}
