/*
 * Shows the voicemail-to-text benefits layout with back and info titles, and sends clicks on the
 * right toolbar item to an ActionClickListener with selector 3.
 */
package com.pelrenor.app.views;

import android.os.Bundle;
import android.widget.TextView;

import app.callbacks.ToolbarHelper;
import com.pelrenor.app.R;

public class VoicemailToText extends TrackableActivity {
    public final static int defaultFlag = 0;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voicemail_benefits);

        TextView toolbarRight = findViewById(R.id.toolbar_right);
        ToolbarHelper.setToolbarTitles(this, R.string.voicemail_benefits_voicemail_to_text, R.string.back, R.string.info);
        toolbarRight.setOnClickListener(new ActionClickListener(this, 3));
    }
}
