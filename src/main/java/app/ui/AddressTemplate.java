package app.ui;

import android.view.View;

import com.pelrenor.app.views.PhoneCallScreen;

/**
 * Button listener of the call-party rows (CallListAdapter mode 0). Kind 0 is the swap button of a
 * held call, kind 1 the conference button as the row is created (rows the binding does not give
 * another listener keep it); both swap the active and the held call: the other party is listed
 * first and the controls (the hang-up target among them) follow.
 */
public final class AddressTemplate implements View.OnClickListener {
    public final CallListAdapter adapter;
    public final int kind;

    public AddressTemplate(CallListAdapter adapter, int kind) {
        this.adapter = adapter;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        PhoneCallScreen callScreen = (PhoneCallScreen) adapter.activity;
        callScreen.primaryFirst = !callScreen.primaryFirst;
        callScreen.updateCallViews();
    }
}
