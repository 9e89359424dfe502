package app.callbacks5;

import android.app.Activity;

import app.dispatch.CountrySelectionHandler;

import java.util.List;

/**
 * Everything needed to open the phone-number country sheet again: the screen, the number (shown in
 * the titles), the raw input, the preselected row, the candidate countries, the selected region and
 * the handler told about the choice. The country chooser keeps it to go back to that sheet.
 */
public final class ChannelPayload {
    public final Activity activity;
    public final String number;
    public final String input;
    public final int requestCode;
    public final List candidates;
    public final String source;
    public final CountrySelectionHandler handler;

    public ChannelPayload(Activity activity, String number, String input, int requestCode, List candidates, String source, CountrySelectionHandler handler) {
        this.activity = activity;
        this.number = number;
        this.input = input;
        this.requestCode = requestCode;
        this.candidates = candidates;
        this.source = source;
        this.handler = handler;
    }
}
