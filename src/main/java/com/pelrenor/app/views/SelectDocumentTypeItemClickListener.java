/*
 * Item-click listener that finishes SelectDocumentType on any item click. The position, id and
 * view are ignored, so no choice is passed back from here.
 */
package com.pelrenor.app.views;

import android.view.View;
import android.widget.AdapterView;

public final class SelectDocumentTypeItemClickListener implements AdapterView.OnItemClickListener {
    public final SelectDocumentType activity;

    public SelectDocumentTypeItemClickListener(SelectDocumentType activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.activity.finish();
    }
}
