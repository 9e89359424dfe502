/*
 * Backs a list of files to upload, held as two parallel lists. names gives each file's name in the
 * upload storage directory, and paths gives the string resource name shown as its label. addItem
 * and setItems change both lists, refresh the list and pass both lists to the ResultCallback. The
 * count comes from names, so both lists must stay the same length. When a selected list is given,
 * getView hides rows whose paths entry it does not contain.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.callbacks.AppHelpers;
import app.callbacks.ContactUtils;
import app.callbacks.MultiModeTask;
import app.tasks7.ContactLookup;

import com.pelrenor.app.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public final class UploadFilesAdapter extends BaseAdapter {

    public final ResultCallback listener;
    public final Activity owner;
    /**
     * Null means every row is shown.
     */
    public ArrayList selected = null;
    public ArrayList names = new ArrayList();
    public final LayoutInflater inflater;
    public ArrayList paths = new ArrayList();


    public UploadFilesAdapter(FragmentActivity activity, ArrayList selected, ResultCallback listener) {
        this.owner = activity;
        this.inflater = LayoutInflater.from(activity);
        this.selected = selected;
        this.listener = listener;
    }

    public final void addItem(String name, String role) {
        names.add(name);
        paths.add(role);
        notifyDataSetChanged();
        listener.onResult(names, paths);
    }

    /**
     * Does nothing unless both arrays are given; the arrays are copied into new lists.
     */
    public final void setItems(String[] names, String[] role) {
        if (names == null || role == null) {
            return;
        }
        this.names = new ArrayList(Arrays.asList(names));
        this.paths = new ArrayList(Arrays.asList(role));
        notifyDataSetChanged();
        listener.onResult(this.names, this.paths);
    }

    @Override
    public final int getCount() {
        return names.size();
    }

    @Override
    public final Object getItem(int position) {
        // Returns the position itself rather than any list data.
        return Integer.valueOf(position);
    }

    @Override
    public final long getItemId(int position) {
        return (long) position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ItemViews views;
        // On first use the row's child views are inflated and cached in the tag, and a recycled
        // row reuses them. The layout params from inflation are saved so that a row hidden earlier
        // can get its full size back.
        if (convertView == null) {
            views = new ItemViews();
            View inflate = inflater.inflate(R.layout.list_view_row_upload_files, parent, false);
            views.labelView = (TextView) inflate.findViewById(R.id.file_name_text_view);
            views.detailView = (TextView) inflate.findViewById(R.id.delete_button);
            views.iconView = (ImageView) inflate.findViewById(R.id.image_review);
            views.layoutParams = inflate.getLayoutParams();
            inflate.setTag(views);
            convertView = inflate;
        } else {
            ItemViews existing = (ItemViews) convertView.getTag();
            views = existing;
        }
        views.labelView.setText(AppHelpers.getStringByName((String) paths.get(position)));
        // A new delete handler is made on each bind with the current position, because a recycled
        // row may have shown a different position before.
        views.detailView.setOnClickListener(new ClickHandler(position, 1, this));
        Context context = inflater.getContext();

        String fileName = (String) names.get(position);
        File file = new File(ContactUtils.getStorageDir(context, "upload"), fileName);
        // Starts a thumbnail load for the file into the row's icon view every time the row is
        // bound.
        ContactLookup.startConnection(false, inflater.getContext(), new MultiModeTask(file, views.iconView, inflater.getContext()));
        ArrayList arrayList = selected;
        if (arrayList == null) {
            return convertView;
        }
        if (arrayList.contains(paths.get(position))) {
            convertView.setVisibility(View.VISIBLE);
            convertView.setLayoutParams(views.layoutParams);
        } else {
            convertView.setVisibility(View.GONE);
            // A hidden row also gets a layout 1 pixel high, and the saved params are reapplied
            // when a recycled row is shown again.
            convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 1));
        }
        return convertView;
    }
}
