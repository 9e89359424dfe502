package com.pelrenor.app.views;

import android.content.Intent;
import android.os.Bundle;

import com.pelrenor.app.R;
import com.pelrenor.app.models.MobileNumber;

/**
 * Offers to register the caller name of the user's number. The registration itself is a web
 * page (RegistrationCallerInfoWeb, request 141); once done, the call it was opened for starts.
 * Close (ActivityClickListener) skips registering: it closes, or places that call.
 */
public class RegisterCallerInfo extends TrackableActivity {
    public static final int REQUEST_REGISTER = 141;
    public static int initialValue;

    /** The number to call now that the caller info is registered; null when only registering. */
    public MobileNumber mobileNumber;
    /** Opened only to register ("registrationOnly"): leaving closes it instead of calling. */
    public boolean registrationOnly;
    /** The number to call once the caller info is settled ("callingNumber"). */
    public MobileNumber callingNumber;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_caller_info);
        registrationOnly = getIntent().getBooleanExtra("registrationOnly", false);
        callingNumber = getIntent().getParcelableExtra("callingNumber");
        findViewById(R.id.register_caller_info_register).setOnClickListener(new ViewClickDispatcher(this, 21));
        findViewById(R.id.register_caller_info_close).setOnClickListener(new ActivityClickListener(this, 2));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_REGISTER && resultCode == RESULT_OK) {
            // Registered: a registration-only visit closes; otherwise the call it was opened for starts.
            mobileNumber = callingNumber;
            new RegisterCallerInfoRunnable(this, registrationOnly ? 1 : 0).run();
        }
    }
}
